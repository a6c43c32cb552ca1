/*
 * Fills the user profile screen from a JSON reply. The user id, phone, email and avatar come from
 * userinfo. When hasexaminfo is 1, the speaking and writing scores, next exam date and place come
 * from examinfo. The phone row is hidden when mobile is empty. After parsing, the loading
 * indicator is dismissed and whiteLayout is hidden.
 */
package com.zenlenor;

import android.util.Log;
import android.view.View;

import com.zenlenor.tools.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

class UserinfoLoadHandler  extends com.loopj.android.http.AsyncHttpResponseHandler
{
	final UserinfoActivity	activity;

	UserinfoLoadHandler(UserinfoActivity activity) {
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
	public void onSuccess(String response) {
    	
    	Log.i("myinfo", response);
        try {
			JSONObject result = new JSONObject(response);
			int ret = result.getInt("ret");
			JSONObject retInfo = result.getJSONObject("retinfo");
        	if (ret == 0) 
        	{
        		Log.i("数据获取错误", retInfo.getString("errormsg"));
        		activity.showToast(retInfo.getString("errormsg"));
        	}
        	if (ret == 1) 
        	{
        		JSONObject userInfo = retInfo.getJSONObject("userinfo");
        		activity.nameText.setText(userInfo.getString("userid"));
        		String phone = userInfo.getString("mobile");
        		// An empty mobile string hides the whole phone row. Otherwise the row is made
        		// visible again, so a later load with a number restores it.
        		if (phone.length() == 0) {
        			activity.phoneNumLayout.setVisibility(View.GONE);
        		}
        		else {
        			activity.phoneNumLayout.setVisibility(View.VISIBLE);
        			activity.phoneNumText.setText(phone);
        		}
        		activity.emailText.setText(userInfo.getString("email"));
        		String url = userInfo.getString("avatar");
        		ImageLoader imgLoader = new ImageLoader();
				imgLoader.displayImage(activity.headImage, url, R.drawable.tmpavatar);
				// hasexaminfo is read from retinfo, not from userinfo, and any value other than 1
				// takes the placeholder branch.
				int hasexam = retInfo.getInt("hasexaminfo");
				if (hasexam == 1) {
					JSONObject examInfo = retInfo.getJSONObject("examinfo");
					activity.lastScoreText.setText(examInfo.getString("l_speak"));
					activity.targetScoreText.setText(examInfo.getString("n_speak"));
					activity.writeLastScoreText.setText(examInfo.getString("l_write"));
					activity.writeTargetScoreText.setText(examInfo.getString("n_write"));
					activity.nextExamText.setText(examInfo.getString("nextexamdate"));
					activity.examRoomText.setText(examInfo.getString("placename"));
				}
				else {
					// The placeholders cover four fields only, so the two writing score fields
					// keep whatever text they already had.
					activity.lastScoreText.setText("?");
					activity.targetScoreText.setText("?");
					activity.nextExamText.setText("?");
					activity.examRoomText.setText("?");
				}
        		
        		
        	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
        activity.dismissLoading();
    	// This runs after a JSON error too, so whiteLayout is hidden whether or not the fields
    	// were filled.
    	activity.whiteLayout.setVisibility(View.GONE);
    }
}
