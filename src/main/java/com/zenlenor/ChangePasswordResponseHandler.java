/*
 * Handles the server reply to ChangePasswordActivity's request. ret 0 toasts the server's
 * errormsg, and ret 1 toasts success and closes the screen.
 */
package com.zenlenor;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class ChangePasswordResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	private final ChangePasswordActivity activity;
	
	ChangePasswordResponseHandler(ChangePasswordActivity activity){
		this.activity=activity;
	}
	@Override
	public void onFailure(Throwable arg0) {
	
		// A network failure only hides the loading indicator and shows no message.
		activity.dismissLoading();
		
	}
	@Override
	public void onFinish() {
		super.onFinish();
		
	}
	@Override
	public void onSuccess(String response) {
		Log.i("changepwd",response);
		try {
			JSONObject js = new JSONObject(response);
			int rst = js.getInt("ret");
			// retinfo is read before ret is checked, so a reply without it throws, no toast
			// appears, and only the loading indicator is dismissed below.
			JSONObject retinfo=js.getJSONObject("retinfo");
			
			if (rst==0){
			Toast.makeText(activity.getApplication(), retinfo.getString("errormsg"), Toast.LENGTH_SHORT).show();
			}
			
			if(rst==1){
				
				Toast.makeText(activity,"密码修改成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.dismissLoading();
	}
	
}
