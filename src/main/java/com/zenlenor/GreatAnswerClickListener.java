/*
 * Handles a tap on a comment's great-answer control. It stores on the activity the tapped
 * comment's id and that row's image and status views, then shows the confirm layout so a later
 * step can act on them.
 */
package com.zenlenor;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

class GreatAnswerClickListener implements View.OnClickListener {

	final RecordofAnswerActivity activity;

	GreatAnswerClickListener(
			RecordofAnswerActivity recordofAnswerActivity) {
		this.activity = recordofAnswerActivity;
	}

	@Override
	public void onClick(View view) {
		RelativeLayout parent = (RelativeLayout) view.getParent();
		this.activity.pickImage = ((ImageView) parent
				.findViewById(R.id.comment_item_greatanswer_image));
		this.activity.pickStatusText = ((TextView) parent
				.findViewById(R.id.comment_item_greatanswer_text));
		// The tag must be a JSONObject holding "comid". Without it the stack trace is printed and
		// the confirm layout stays hidden, though the picked views are already stored.
		JSONObject tag = (JSONObject) view.getTag();
		try {
			this.activity.commentId = tag.getString("comid");
			this.activity.answerConfirmLayout.setVisibility(View.VISIBLE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
