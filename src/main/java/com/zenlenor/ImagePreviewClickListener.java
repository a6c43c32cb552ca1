/*
 * Opens a full-screen preview of a comment picture. It reads the image JSON from the clicked
 * view's tag and clears the activity's shared overlay. It then loads "imgsrc" into a zoomable
 * PhotoView centred in the overlay and shows the exit button, whose click handler hides both
 * again.
 */
package com.zenlenor;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

class ImagePreviewClickListener implements View.OnClickListener {
	final ListenLectureActivity activity;

	ImagePreviewClickListener(ListenLectureActivity li) {
		activity = li;
	}

	public void onClick(View view) {
		JSONObject image = (JSONObject) view.getTag();
		try {
			// Old children are removed first, so only one preview sits in the overlay even after
			// repeated opens.
			activity.shareOverlay.removeAllViews();
			activity.shareOverlay.setVisibility(View.VISIBLE);

			Button exitButton = (Button) activity
					.findViewById(R.id.sharelayout_exit);
			exitButton.setVisibility(View.VISIBLE);

			// The row shows the "thumb" field, while the preview loads the separate "imgsrc"
			// field.
			String src = image.getString("imgsrc");

			PhotoView photoView = new PhotoView(activity);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			activity.loadImage(src, photoView);
			activity.shareOverlay.setGravity(Gravity.CENTER);
			activity.shareOverlay.addView(photoView, params);

			// A new close listener is set on each open, bound to this exit button.
			exitButton.setOnClickListener(new PreviewCloseClickListener(this, exitButton));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
