/*
 * Handles the reply to saving an exam score. On ret 1 it copies the activity's scoreInput into the
 * text view chosen by scoreType, hides the score entry layout, clears the edit box and toggles the
 * soft keyboard. On ret 0 it shows the server's errormsg. The loading indicator is dismissed on
 * failure and after parsing.
 */
package com.zenlenor;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateExaminfoHandler  extends com.loopj.android.http.AsyncHttpResponseHandler
{
	final UserinfoActivity	activity;
	
	UpdateExaminfoHandler(UserinfoActivity activity) {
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
        Log.i("updateexaminfo", response);
        try {
			JSONObject result = new JSONObject(response);
			int ret = result.getInt("ret");
			JSONObject retInfo = result.getJSONObject("retinfo");
        	if (ret == 0) {
        		activity.showToast(retInfo.getString("errormsg"));
        	}
        	if (ret == 1) {
        		activity.showToast("数据保存成功");
        		// scoreType picks one of four display fields; for example, write_targetscore
        		// updates writeTargetScoreText. Any other value updates no field, but the entry
        		// form is still hidden and cleared.
        		if (activity.scoreType.equals("lastscore")) {
        			activity.lastScoreText.setText(activity.scoreInput);
        		}
        		else if (activity.scoreType.equals("targetscore")) {
        			activity.targetScoreText.setText(activity.scoreInput);
        		}
        		else if (activity.scoreType.equals("write_lastscore")) {
        			activity.writeLastScoreText.setText(activity.scoreInput);
        		}
        		else if (activity.scoreType.equals("write_targetscore")) {
        			activity.writeTargetScoreText.setText(activity.scoreInput);
        		}
        		activity.lastScoreWriteLayout.setVisibility(View.GONE);
        		activity.scoreEdit.setText("");
        		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	        	// toggleSoftInput flips the keyboard's current state with the HIDE_NOT_ALWAYS flag
	        	// rather than forcing it closed.
	        	inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
        activity.dismissLoading();
    }
}
