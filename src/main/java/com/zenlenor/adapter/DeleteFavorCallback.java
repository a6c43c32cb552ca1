/*
 * Handles the server's reply to a delete-favorite request from the adapter's deleteFavor and
 * toasts the server's errormsg for ret 0 or 1.
 */
package com.zenlenor.adapter;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenlenor.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteFavorCallback extends AsyncHttpResponseHandler {
	final ForecastListAdapter adapter;
	
	DeleteFavorCallback(ForecastListAdapter adapter){
		this.adapter = adapter;
	}
	/**
	 * Failures are ignored; the row keeps the removal the click already drew.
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
		Log.i("deletefavor", response);
		try {
		      JSONObject object = new JSONObject(response);
		      int ret = object.getInt("ret");
		      JSONObject retinfo = object.getJSONObject("retinfo");
		      if(ret == 0)
		      {
		          ((BaseActivity)adapter.activity).showToast(retinfo.getString("errormsg"));
		      }
		      // Only ret 1 clears adapter.collected. The next getView or click overwrites that
		      // shared field again, so the change lasts only until then.
		      if(ret == 1)
		      {	
		    	  adapter.collected = false;
		          ((BaseActivity)adapter.activity).showToast(retinfo.getString("errormsg"));	  
		      }	  
		  } catch(JSONException ex)
		  {
		      ex.printStackTrace();
		  }
	}

}
