/*
 * Copies each animation frame's value into rotationAngle; the animator must produce Float values,
 * or the cast fails.
 */
package com.zenlenor.listen;

import android.animation.ValueAnimator;

class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
	final NewListenQuesitionActivity activity;
	
	ValueUpdateListener(NewListenQuesitionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		activity.rotationAngle = (Float) animation.getAnimatedValue();
	}

}
