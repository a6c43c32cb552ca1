/*
 * Handles the server's reply to an add-favorite request from the adapter's addFavor and reports
 * the result as a toast on the adapter's activity.
 */
package com.zenlenor.adapter;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenlenor.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

class AddFavorCallback extends AsyncHttpResponseHandler {
	final ForecastListAdapter adapter;
	
	AddFavorCallback(ForecastListAdapter adapter){
		this.adapter = adapter;
	}
	/**
	 * Network failures are ignored, so the row keeps the star and count the click already drew.
	 */
	@Override
	public void onFailure(Throwable arg0) {
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
	}
	
	@Override
	public void onSuccess(String response) {
		Log.i("adapteraddfav", response);
		// ret 0 shows a fixed prompt and ret 1 shows the server's errormsg; any other ret shows
		// nothing. A missing ret or retinfo throws before either toast and leaves only a stack
		// trace. Unlike the delete reply, this leaves adapter.collected unchanged.
		try {
		      JSONObject object = new JSONObject(response);
		      int ret = object.getInt("ret");
		      JSONObject retinfo = object.getJSONObject("retinfo");
		      if(ret == 0)
		      {
		          ((BaseActivity)adapter.activity).showToast("请先登录后在进行收藏");
		      }
		      if(ret == 1)
		      	((BaseActivity)adapter.activity).showToast(retinfo.getString("errormsg"));	     
		  } catch(JSONException ex)
		  {
		      ex.printStackTrace();
		  }	 
	}

}
