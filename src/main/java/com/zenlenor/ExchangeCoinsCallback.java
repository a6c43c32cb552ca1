/*
 * Applies a coin-exchange result to the row chosen by the last tap, which activity.submitButton
 * points at. onFailure is empty, so a failed request shows no toast and does not call
 * dismissLoading from this class.
 */
package com.zenlenor;

import org.json.JSONException;
import org.json.JSONObject;

class ExchangeCoinsCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final EverydayTasksActivity activity;
	
	ExchangeCoinsCallback(EverydayTasksActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable t) {
	}        
       
	@Override
	public void onFinish() {
		super.onFinish();
	}
	
    @Override
    public void onSuccess(String content) {
		   try { 
              JSONObject result = new JSONObject(content);
              int is_success = result.getInt("ret");
                
              // Only ret 1 marks the row exchanged. Progress is hidden either way, also when parsing
              // fails.
              if(is_success == 1) {
            	  activity.showToast("兑换成功");
            	  // submitButton is whatever button was stored last, normally by the tap that
            	  // started this exchange.
            	  activity.submitButton.setBackgroundResource(R.drawable.marked_bg);
            	  activity.submitButton.setText("已兑换");
              }
              activity.dismissLoading();
		   }
		   catch (JSONException el) {
			   el.printStackTrace();
			   activity.dismissLoading();
		   }
	}
}
