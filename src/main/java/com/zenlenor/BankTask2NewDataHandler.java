/*
 * Reloads the BankTask2Activity list from a response received after the filter changes. On ret 1
 * it clears tasks, refills it from the data array and notifies the questionAdapter already in
 * place, so that adapter must exist before this handler runs. It builds no tabs. A network
 * failure, ret 0 and JSON errors lead only to dismissLoading.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BankTask2NewDataHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final BankTask2Activity activity;
	
	BankTask2NewDataHandler (BankTask2Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable error) {

		Log.e("hck", " onFailure"+error.toString());
		activity.dismissLoading();
	}

	@Override
	public void onFinish() {

		super.onFinish();
	}

	@Override
	public void onSuccess(String response) {

		Log.i("hck_tpo_newdata", "onSuccess :"+response);
		try {
			JSONObject object = new JSONObject(response);
			int ret = object.getInt("ret");
			// On ret 0 the server's errormsg is only logged, and the current rows remain.
			if(ret==0){
				String errormsg =object.getJSONObject("retinfo").getString("errormsg");
				Log.i("获取错误", errormsg);
			}
			if(ret==1){
				JSONObject retinfo = object.optJSONObject("retinfo");
				Log.i("retinfo_new", retinfo.toString());
				// The new filter's page total replaces the old one for the refresh listener.
				activity.searchKeyword = retinfo.getJSONObject("page").getString("allpage");
				JSONArray array = retinfo.optJSONArray("data");
				// Clearing before the loop makes the list show only this response's entries. A
				// JSON error part-way leaves it partly refilled and without a notify.
				activity.tasks.removeAll(activity.tasks);
				for(int i=0;i<array.length();i++)
				{
					JSONObject jsonObject = array.getJSONObject(i);
					Log.i("data_new", jsonObject.toString());
					QuestionItem item = new QuestionItem();
					item.setContent(jsonObject.optString("content"));
					item.setLocation(jsonObject.optString("location"));
					item.setTitle(jsonObject.optString("title"));
					item.setUseNum(jsonObject.optString("usenum"));
					item.setFavNum(jsonObject.optString("favnum"));
					item.setShortType(jsonObject.optString("shorttype"));
					item.setTested(jsonObject.optInt("tested"));
					item.setIsFav(jsonObject.optString("isfav"));
					item.setMapId(jsonObject.optString("mapid"));
					item.setResId(jsonObject.optString("resid"));
					// getString throws when addtitle is missing, so the later entries are skipped.
					item.setAddTitle(jsonObject.getString("addtitle"));
					activity.tasks.add(item);
				}
				activity.questionAdapter.notifyDataSetChanged();
				
				 
			}
		}  
		catch (JSONException e) {
			e.printStackTrace();
		}
		activity.dismissLoading();
	}

}
