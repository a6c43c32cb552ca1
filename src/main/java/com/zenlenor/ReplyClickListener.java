/*
 * Starts a reply to a comment. A logged-in member gets the compose panel opened, prefilled with a
 * "To:#userid#:" prefix, and the keyboard toggled. A member id of "0" counts as logged out and
 * sends the user to LoginActivity with request code 1.
 */
package com.zenlenor;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONException;
import org.json.JSONObject;

class ReplyClickListener implements View.OnClickListener {
	final ListenLectureActivity activity;

	ReplyClickListener(ListenLectureActivity li) {
		activity = li;
	}

	public void onClick(View v) {
		if (!activity.getMemberId().equals("0")) {
			// The tag is the comment JSON stored on the row, and its userinfo.userid names the
			// reply target.
			JSONObject commentItem = (JSONObject) v.getTag();
			try {
				String userid = commentItem.getJSONObject("userinfo").getString("userid");
				// CommentPostCallback clears inCommentMode again after a successful post.
				activity.inCommentMode = true;
				activity.willCommentLayout.setVisibility(View.VISIBLE);
				activity.playLayout.setVisibility(View.GONE);
				activity.hintText.setVisibility(View.GONE);
				activity.commentEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
				
				String starttext = "To:#" + userid + "#:";
				
				activity.commentEdit.setFocusable(true);
				activity.commentEdit.setFocusableInTouchMode(true);
				activity.commentEdit.requestFocus();
				activity.commentEdit.setText(starttext);
				// The cursor goes after the prefix: userid "42" gives "To:#42#:" and selection
				// index 8.
				activity.commentEdit.setSelection(starttext.length());
				
				activity.commentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				
				InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
				// toggleSoftInput flips the keyboard state, so the keyboard appears only if it was
				// hidden.
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			activity.showToast("请登录后再发表回复");
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivityForResult(intent, 1);
		}
	}
}
