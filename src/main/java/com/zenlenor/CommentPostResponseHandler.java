/*
 * Handles the xUtils callback after a comment is posted on the recording. On ret 1 it hides the
 * keyboard and the comment box and resets every draft input on the activity: text, score strings
 * and bars, the recorded audio, the picked image lists, the recording controls and commentBuffer.
 * It then calls loadRecordInfo to refresh the page. On ret 0 it shows the server message and
 * leaves the draft as it is.
 */
package com.zenlenor;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class CommentPostResponseHandler extends RequestCallBack<String>{
	RecordofAnswerActivity activity;
	CommentPostResponseHandler(RecordofAnswerActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		
		Log.i("faile", msg);
		activity.dismissLoading();
	}
	@Override
	public void onSuccess(ResponseInfo<String> result) {
		try {
			Log.i("content", result.result);
			JSONObject commentResponse = new JSONObject(result.result);
			int ret = commentResponse.getInt("ret");
			JSONObject retinfo = commentResponse.getJSONObject("retinfo");
			
			if(ret == 0){
				activity.showToast(retinfo.getString("errormsg"));
				activity.dismissLoading();
			}
			if(ret == 1){
				activity.hideKeyboard(activity.willCommentLayout);
				activity.showToast("发表点评成功");
				activity.commentEdit.setText("");
				activity.willCommentLayout.setVisibility(View.GONE);
				activity.scoreImage.setImageResource(R.drawable.comment_pingfen2x);
				activity.recImage.setImageResource(R.drawable.comment_rec2x);
				activity.picImage.setImageResource(R.drawable.comment_tupian2x);
				
				activity.yipingfenLayout.setVisibility(View.GONE);
				activity.commentRecordedLayout.setVisibility(View.GONE);
				activity.photoPicLayout.setVisibility(View.GONE);
				activity.photoBeforeLayout.setVisibility(View.GONE);
				activity.isScoreSubmitted = false;
				activity.isCommentBoxShown = false;
				// pageNo goes back to "1" before loadRecordInfo runs, which undoes any advance
				// made through the more text.
				activity.pageNo = "1";
				activity.loadRecordInfo();	
			    activity.scoreA = "";
			    activity.scoreB = "";
			    activity.scoreC = "";
			   
			    activity.commentBarA.setRating(0);
			    activity.commentBarB.setRating(0);
			    activity.commentBarC.setRating(0);
			    
			
			    activity.audioFile = null;
				// removeAll with the list itself as the argument empties each list in place.
				activity.imagePathList.removeAll(activity.imagePathList);
				activity.imageFileList.removeAll(activity.imageFileList);
				activity.uploadFileList.removeAll(activity.uploadFileList);
				
				
				activity.commentRecordingLayout.setVisibility(View.GONE);
				activity.commentRecordButton.setVisibility(View.VISIBLE);
				activity.commentRecordButton.setEnabled(true);
				activity.commentRecordOkImage.setEnabled(true);
				activity.commentSwitch1.setVisibility(View.GONE);
				activity.commentSwitch2.setVisibility(View.GONE);
				activity.commentRecordOkImage.setVisibility(View.VISIBLE);
				activity.commentRecordOkImage.setImageResource(R.drawable.comment_stop_gray2x);			
				activity.hasRecording = false;
				
				if(activity.commentBuffer.toString().length() != 0){
					activity.commentBuffer.delete(0, activity.commentBuffer.toString().length());
				}
				
				activity.secondPicImage.setImageResource(R.drawable.tianjiatupian2x);
				activity.secondPicClean.setVisibility(View.GONE);
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This also runs after a parse error; on ret 0 dismissLoading has already been called
		// once.
		activity.dismissLoading();
	}

}
