/*
 * Handles the xUtils reply to posting a comment. On ret 0 it toasts the server's errormsg. On ret
 * 1 it resets all compose state on the activity: it hides the keyboard and compose panel, clears
 * the text, recording and picked images, restores the recording buttons and reloads the lecture
 * from page 1.
 */
package com.zenlenor;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CommentPostCallback extends RequestCallBack<String> {

	final ListenLectureActivity activity;

	CommentPostCallback(ListenLectureActivity li) {
		activity = li;
	}
	
	public void onSuccess(ResponseInfo<String> response) {
		try {
			Log.i("content", response.result);
			JSONObject root = new JSONObject(response.result);
			int ret = root.getInt("ret");
			JSONObject ret_info = root.getJSONObject("retinfo");
			if (ret == 0) {
				activity.showToast(ret_info.getString("errormsg"));
				activity.dismissLoading();
				
			}
			if (ret == 1) {
				activity.hideKeyboard(activity.willCommentLayout);
				activity.showToast("发表点评成功");
				activity.commentEdit.setText("");
				activity.willCommentLayout.setVisibility(View.GONE);
				activity.inCommentMode = false;
				// The page counter is reset before the reload so the list is rebuilt starting from
				// the first page.
				activity.pageNumber = "1";
				activity.reloadLectureDetail();
				activity.audioFile = null;
				// Calling removeAll with the list itself empties it; the same holds for
				// imageFileList below.
				activity.imagePathList.removeAll(activity.imagePathList);
				activity.imageFileList.removeAll(activity.imageFileList);
				activity.recordPlayButton.setVisibility(View.GONE);
				activity.recordButton.setVisibility(View.VISIBLE);
				activity.recordButton.setEnabled(true);
				activity.recordOkButton.setEnabled(true);
				activity.commentSwitch1.setVisibility(View.GONE);
				activity.commentSwitch2.setVisibility(View.GONE);
				activity.recordOkButton.setVisibility(View.VISIBLE);
				activity.recordOkButton.setImageResource(R.drawable.comment_stop_gray2x);
				// Cleared along with audioFile so that the compose state shows no pending
				// recording.
				activity.hasRecording = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();

		}
		
		activity.dismissLoading();
	}
	
	public void onFailure(HttpException error, String msg) {
		activity.showToast(msg);
		activity.dismissLoading();
	}
	
}
