/*
 * Handles clicks for the writing screen's back button, search toggle and search cancel, keyed on
 * view id; activity.flag mirrors whether searchLayout is shown.
 */
package com.zenlenor;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

//点击事件
class IndependentWritingClickListener implements OnClickListener {

	final IndependentWritingActivity activity;

	IndependentWritingClickListener(IndependentWritingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

		// 回退按钮
		case R.id.forecast_leftback:
			activity.finish();
			break;
		// 搜索框
		case R.id.forecast_search:
			// Each tap flips the search panel, keeping flag in step with its visibility.
			if (activity.flag == true){
				activity.searchLayout.setVisibility(View.GONE);
				activity.flag = false;
			}else{
				activity.searchLayout.setVisibility(View.VISIBLE);
				activity.flag = true;
			}			
			break;
		// 搜索框的取消
		case R.id.all_search:
			activity.searchLayout.setVisibility(View.GONE);
			activity.flag = false;
			// Cancel also hides the soft keyboard from the search field's window, but only when
			// the input method reports itself active.
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0); // 强制隐藏键盘
			}
			break;
		default:
			break;
		}
	}
}
