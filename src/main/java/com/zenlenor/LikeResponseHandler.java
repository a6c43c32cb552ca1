/*
 * Handles the reply to a like request. ret 0 toasts the server's errormsg, and ret 1 toasts the
 * same field and switches zankImage to the liked icon. Loading is dismissed in every case,
 * including after a parse error.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class LikeResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler{
	RecordofAnswerActivity activity;
	LikeResponseHandler(RecordofAnswerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
			activity.dismissLoading();
	}
	@Override
	public void onFinish() {
		super.onFinish();
	}
	@Override
	public void onSuccess(String content) {
		
			Log.i("likethis", content);
			try {
				JSONObject likeResponse = new JSONObject(content);
				// retinfo is read before ret, so a reply without it changes nothing except the
				// loading state.
				JSONObject retinfo = likeResponse.getJSONObject("retinfo");
				int ret = likeResponse.getInt("ret");
				if(ret == 0){
					activity.showToast(retinfo.getString("errormsg"));
					Log.i("error",retinfo.getString("errormsg") );
				}
				if(ret == 1){
					activity.showToast(retinfo.getString("errormsg"));
					activity.zankImage.setImageResource(R.drawable.liked_icon2x);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
	
			activity.dismissLoading();
	}

}
