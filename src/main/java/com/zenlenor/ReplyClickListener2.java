/*
 * Click handler for replying to a comment. For a logged-in member it opens the comment box, hides
 * the score, play and description areas, prefills the input with "To:#userid#:", puts the cursor
 * after it and toggles the soft keyboard. Otherwise it opens the login screen with request code 2.
 */
package com.zenlenor;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONException;
import org.json.JSONObject;

class ReplyClickListener2 implements View.OnClickListener {
	final RecordofAnswerActivity activity;

	ReplyClickListener2(RecordofAnswerActivity paramRecordofAnswerActivity) {
		this.activity = paramRecordofAnswerActivity;
	}

	public void onClick(View view) {
		// "0" means no user is logged in
		if (!(this.activity.getMemberId().equals("0"))) {
			JSONObject comment = (JSONObject) view.getTag();
			try {
				// If the tag lacks userinfo.userid, the exception is logged and nothing changes on
				// screen.
				String userId = comment.getJSONObject("userinfo").getString("userid");
				this.activity.isCommentBoxShown = true;
				this.activity.willCommentLayout.setVisibility(View.VISIBLE);
				this.activity.layoutScore.setVisibility(View.GONE);
				this.activity.playLayout.setVisibility(View.GONE);
				this.activity.descText2.setVisibility(View.GONE);
				this.activity.commentEdit.requestFocus();
				this.activity.commentEdit.setFocusable(true);
				this.activity.commentEdit.setFocusableInTouchMode(true);
				this.activity.commentEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				String replyText = "To:#" + userId + "#:";
				this.activity.commentEdit.setText(replyText);
				// For userid 42 the text is To:#42#: and the selection is placed at index 8, its
				// end.
				this.activity.commentEdit.setSelection(replyText.length());
				this.activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
			}
		} else {

			// The login result comes back to the activity under request code 2.
			Intent intent = new Intent(this.activity, LoginActivity.class);
			this.activity.startActivityForResult(intent, 2);

		}
	}
}
