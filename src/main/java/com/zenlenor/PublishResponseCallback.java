/*
 * Handles the server reply to a publish request. Failure only logs and hides the loading view,
 * while success parses the JSON reply and acts on its ret code. ret 0 shows retinfo's errormsg.
 * ret 1 stops recording, clears the form, pictures and recording state, and finishes the activity
 * with RESULT_OK and a back flag.
 */
package com.zenlenor;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PublishResponseCallback extends RequestCallBack {

	final PublishTopicActivity activity;
	
	PublishResponseCallback(PublishTopicActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException error, String msg)
	{
		Log.i("faile",msg);
		activity.dismissLoading();
	}

	
	/**
	 * The body is cast to String and must be JSON with an int "ret" and an object "retinfo". Parse
	 * errors are printed, and dismissLoading still runs after the try.
	 */
	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		try{
			Log.i("content",(String) responseInfo.result);
			JSONObject json_obj = new JSONObject((String) responseInfo.result);
			int ret_type = json_obj.getInt("ret");
			JSONObject retinfo = json_obj.getJSONObject("retinfo");
			// Any other ret value does nothing except hide the loading view after the switch.
			switch (ret_type)
			{
			case 0:
			{
				activity.showToast(retinfo.getString("errormsg"));
				activity.dismissLoading();
				break;
			}
			case 1:
			{
				activity.requestStopRecording();
				activity.showToast("发布成功");
				activity.titleEdit.setText("");
				activity.contentEdit.setText("");
				activity.topRecLayout.setVisibility(View.GONE);
				activity.topPicLayout.setVisibility(View.GONE);
				activity.pictureLayout.setVisibility(View.GONE);
				activity.recordingActive = false;
				activity.audioFile = null;
				activity.topPicLayout.removeAllViews();
				//删除图片缓存 
				activity.pictureBitmaps.removeAll(activity.pictureBitmaps);
				activity.pictureFiles.removeAll(activity.pictureFiles);
				activity.playButton.setVisibility(View.GONE);
				activity.recordButton.setVisibility(View.VISIBLE);
				activity.recordButton.setEnabled(true);
				activity.recordOkButton.setEnabled(true);
				activity.switchRecordButton.setVisibility(View.GONE);
				activity.switchPlayButton.setVisibility(View.GONE);
				activity.recordOkButton.setVisibility(View.VISIBLE);
				activity.recordOkButton.setImageResource(R.drawable.comment_stop_gray2x);
				
				// The activity's own launching intent is reused as the result, with back set to
				// true for the caller.
				Intent intent=activity.getIntent();
				intent.putExtra("back", true);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
				
				break;
			}
			}
		}catch(JSONException e) { e.printStackTrace(); }
		
		// This runs on every path that reaches it, so after ret 0 dismissLoading is called twice.
		activity.dismissLoading();
	}
}
