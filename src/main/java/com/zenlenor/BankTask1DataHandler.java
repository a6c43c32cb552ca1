package com.zenlenor;

import android.util.Log;

import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BankTask1DataHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final BankTask1Activity activity;
	
	BankTask1DataHandler(BankTask1Activity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable error) {
		Log.e("hck", " onFailure"+error.toString());
		// The page the refresh listener advanced to did not arrive, so step back and allow the
		// pull again; the next pull asks for the same page.
		activity.pageIndex = String.valueOf(Integer.parseInt(activity.pageIndex) - 1);
		activity.refreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		activity.refreshListView.onRefreshComplete();
		activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String response) {
		Log.i("hck_task1", "onSuccess :"+response);
		try {
			JSONObject object = new JSONObject(response);
			// getInt throws if "ret" is missing, so control jumps to the catch and then to
			// dismissLoading.
			int ret = object.getInt("ret");
			if(ret==0){
				String errormsg =object.getJSONObject("retinfo").getString("errormsg");
				Log.i("获取错误", errormsg);
				activity.refreshListView.onRefreshComplete();
			}
			// Only ret 1 fills the list; any other value falls through to dismissLoading.
			if(ret==1){
				JSONObject retinfo = object.optJSONObject("retinfo");
				Log.i("retinfo_task", retinfo.toString());
				activity.topicName = retinfo.getJSONObject("page").getString("allpage");
				JSONArray array = retinfo.optJSONArray("data");
				for(int i=0;i<array.length();i++)
				{
					JSONObject jsonObject = array.getJSONObject(i);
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
					// Unlike the optString fields, a missing addtitle throws and ends parsing,
					// leaving earlier items of this page in displayedItems.
					item.setAddTitle(jsonObject.getString("addtitle"));
					// Appends rather than replaces, so each loaded page accumulates after the
					// previous ones.
					activity.displayedItems.add(item);
				}
				activity.listAdapter.notifyDataSetChanged();
				
				//载入题库完成，关闭下拉刷新
				activity.refreshListView.onRefreshComplete();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Runs whether parsing succeeded or threw a JSONException.
		activity.dismissLoading();
	} 
	
}
