/*
 * Handles the response to changing the phone number. ret 0 shows errormsg. ret 1 stores the
 * returned retinfo and its userinfo on the activity, persists them through saveLoginResult and
 * saveMember, and closes the screen.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

//修改手机
class UpdateMobileCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	ModifyPhoneNum phoneActivity;
	
	UpdateMobileCallback(ModifyPhoneNum phoneActivity){
		this.phoneActivity = phoneActivity;
	}
	
	@Override
	public void onFailure(Throwable error) {
		phoneActivity.showToast("网络错误，请稍后重试...");
		phoneActivity.dismissLoading();
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		phoneActivity.dismissLoading();
	}

	@Override
	public void onSuccess(String respond) {
		Log.i("updatemobile", respond);
		try {
			JSONObject response = new JSONObject(respond);
			int ret = response.getInt("ret");
			if(ret == 0){
				JSONObject retInfo = response.getJSONObject("retinfo");
				phoneActivity.showToast(retInfo.getString("errormsg"));
			}
			if(ret == 1){
				// The fields are assigned first, so saveLoginResult and saveMember receive the
				// objects just parsed. finish runs only after both save calls return.
				phoneActivity.retInfo = response.getJSONObject("retinfo");
				phoneActivity.userInfo = phoneActivity.retInfo.getJSONObject("userinfo");
				phoneActivity.saveLoginResult(phoneActivity.retInfo);
				phoneActivity.saveMember(phoneActivity.userInfo);
				phoneActivity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
