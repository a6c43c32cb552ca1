/*
 * Applies a sign-in reply to the row chosen by the last tap. When ret is 1, activity.submitButton
 * gets the done background and label and activity.rewardText is hidden. dismissLoading sits after
 * the try block, so it runs on parse errors too; a network failure calls it along with its own
 * toast.
 */
package com.zenlenor;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class SignInCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final EverydayTasksActivity activity;
	
	SignInCallback(EverydayTasksActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable t) {
		activity.dismissLoading();
		activity.showToast("签到失败");
	}        
       
	@Override
	public void onFinish() {
		super.onFinish();
	}
	
    @Override
    public void onSuccess(String content) {
		   // Any parseable reply with retinfo shows errormsg. Only ret 1 marks the row signed in.
		   try { 
              JSONObject result = new JSONObject(content);
              JSONObject retinfo = result.getJSONObject("retinfo");
       			 
              activity.showToast(retinfo.getString("errormsg"));
              if (result.getInt("ret") == 1) {
                  activity.submitButton.setBackgroundResource(R.drawable.marked_bg);
                  activity.submitButton.setText("已签到");
                  // rewardText holds whatever view was last stored there, such as the tapped row's
                  // rest-time text.
                  activity.rewardText.setVisibility(View.GONE);
              }
		   }
		   catch (JSONException el) {
			   el.printStackTrace();
		   }		   
              activity.dismissLoading();
		  
    }
}
