/*
 * Handles the reply for a later page of favourites fetched after a pull on bankListView. ret
 * handling matches the first-page callback, but items are appended to activity.items and the
 * existing collectionAdapter is notified instead of a new adapter being built. Every outcome ends
 * the pull and dismisses the loading indicator.
 */
package com.zenlenor;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zenlenor.model.QuestionItem;

class FavoriteMoreCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final MyCollectionActivity activity;
	
	FavoriteMoreCallback(MyCollectionActivity myCollectionActivity) {
		super();
		activity = myCollectionActivity;
	}

	public void onFailure(Throwable throwable) {
		// The page the refresh listener advanced to did not arrive, so step back; the next pull
		// asks for the same page.
		activity.pageNumber = String.valueOf(Integer.parseInt(activity.pageNumber) - 1);
		// For example, a failed request for page "3" leaves pageNumber at "2". Releasing the
		// refresh indicator lets the user pull again.
		activity.bankListView.onRefreshComplete();
		activity.dismissLoading();
	}

	public void onFinish() {
		super.onFinish();
	}

	public void onSuccess(String response) {
		Log.i("myfavorsbank",response);
		try{
		// A JSONException jumps past the parsing to the notify and refresh-complete steps, so the
		// pull never stays stuck.
		JSONObject jsonobject = new JSONObject(response);
		int i = jsonobject.getInt("ret");
		if(i == 0){
			JSONObject retinfo = jsonobject.getJSONObject("retinfo");
			String errorMsg = retinfo.getString("errormsg");
			Toast.makeText(activity.getApplication(), errorMsg, Toast.LENGTH_SHORT).show();
			Log.i("数据出错", errorMsg);
		}
		if(i == 1){
			JSONObject retinfo = jsonobject.getJSONObject("retinfo");
			JSONObject favors = retinfo.getJSONObject("favors");
			activity.totalPage = favors.getJSONObject("page").getString("allpage");
			JSONArray jsonarray = favors.getJSONArray("data");
			// An empty page only shows a toast; nothing is appended and the adapter is still
			// notified.
			if(jsonarray.length() == 0)
				Toast.makeText(activity.getApplication(), "您还有任何收藏哦，快去收藏一些经典的题目吧！",  Toast.LENGTH_SHORT).show();
			for(int index = 0; index < jsonarray.length(); index++){
				JSONObject item = jsonarray.getJSONObject(index);
				Log.i("data_new", item.toString());
				QuestionItem questionitem = new QuestionItem();
				questionitem.setContent(item.optString("content"));
				questionitem.setLocation(item.optString("location"));
				questionitem.setTitle(item.optString("title"));
				questionitem.setUseNum(item.optString("usenum"));
				questionitem.setFavNum(item.optString("favnum"));
				questionitem.setShortType(item.optString("shorttype"));
				questionitem.setTested(item.optInt("tested"));
				questionitem.setFav(item.optString("isfav"));
				questionitem.setMapId(item.optString("mapid"));
				questionitem.setResId(item.optString("resid"));
				// getString throws when "addtitle" is missing, which ends the loop with the items
				// already added kept. Unlike the first-page parser, chapter is not read here.
				questionitem.setAddTitle(item.getString("addtitle"));
				activity.items.add(questionitem);
			}
		}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		// Every reply notifies the list and ends the pull.
		activity.collectionAdapter.notifyDataSetChanged();
		activity.bankListView.onRefreshComplete();
		activity.dismissLoading();
	}
	
	
	
}
