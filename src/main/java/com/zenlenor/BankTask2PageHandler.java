/*
 * Appends a further page of BankTask2Activity questions after the pull-up refresh listener has
 * advanced page. On ret 1 the entries join the end of tasks, the page total is updated and the
 * pull indicator is released. Each path ends with dismissLoading.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BankTask2PageHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final BankTask2Activity activity;
	
	BankTask2PageHandler(BankTask2Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable error) {

		Log.e("hck", " onFailure"+error.toString());
		// The page the refresh listener advanced to did not arrive, so step back and allow the
		// pull again; the next pull asks for the same page.
		activity.page = String.valueOf(Integer.parseInt(activity.page) - 1);
		activity.pullRefreshList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		activity.pullRefreshList.onRefreshComplete();
		activity.dismissLoading();
	}

	@Override
	public void onFinish() {

		super.onFinish();
	}

	@Override
	public void onSuccess(String response) {

		Log.i("hck_task2", "onSuccess :"+response);
		try {
			JSONObject object = new JSONObject(response);
			// A missing "ret" throws here and goes to the catch, which still releases the pull
			// indicator.
			int ret = object.getInt("ret");
			if(ret==0){
				String errormsg =object.getJSONObject("retinfo").getString("errormsg");
				Log.i("获取错误", errormsg);
			}
			if(ret==1){
				JSONObject retinfo = object.optJSONObject("retinfo");

				// Storing the newest total lets the refresh listener decide which page is the last
				// one.
				activity.searchKeyword = retinfo.getJSONObject("page").getString("allpage");
				JSONArray array = retinfo.optJSONArray("data");
				for(int i=0;i<array.length();i++)
				{
					JSONObject jsonObject = array.getJSONObject(i);
					Log.i("data_task", jsonObject.toString());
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
					item.setAddTitle(jsonObject.getString("addtitle"));
					// Rows are appended, so the entries of page 3 follow those of pages 1 and 2
					// already in tasks.
					activity.tasks.add(item);
				}
				
				// The adapter already wraps tasks, so notifying it shows the appended rows without
				// building a new adapter.
				activity.questionAdapter.notifyDataSetChanged();
				activity.pullRefreshList.onRefreshComplete();
				
			}
		} 
		catch (JSONException e) {
			e.printStackTrace();
			// Releasing the indicator after a malformed response lets the user pull again.
			activity.pullRefreshList.onRefreshComplete();
		}
		activity.dismissLoading();
	}

}
