/*
 * Shows a tapped image full screen. It takes imgsrc from the view's JSON tag, clears
 * shareContainer, loads the image into a new zoomable PhotoView that fills the container, and
 * makes the container and its exit control visible. The exit control gets an ImageCloseListener
 * that hides both again.
 */
package com.zenlenor;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

class ImageClickListener implements View.OnClickListener {
	final RecordofAnswerActivity activity;

	ImageClickListener(RecordofAnswerActivity paramRecordofAnswerActivity) {
		this.activity = paramRecordofAnswerActivity;
	}

	public void onClick(View paramView) {
		JSONObject localJSONObject = (JSONObject) paramView.getTag();
		try {
			// Clearing first makes each tap replace the previously shown image rather than stack a
			// new PhotoView on it.
			this.activity.shareContainer.removeAllViews();
			this.activity.shareContainer.setVisibility(View.VISIBLE);
			this.activity.sharelayoutExit.setVisibility(View.VISIBLE);
			// If imgsrc is missing, the container is already visible but empty, and the exit
			// control keeps its earlier listener, if any.
			String str = localJSONObject.getString("imgsrc");
			PhotoView localPhotoView = new PhotoView(this.activity);
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			activity.loadImage(str, localPhotoView);
			this.activity.shareContainer.setGravity(Gravity.CENTER);
			this.activity.shareContainer.addView(localPhotoView, localLayoutParams);
			this.activity.sharelayoutExit.setOnClickListener(new ImageCloseListener(this));
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
	}
}
