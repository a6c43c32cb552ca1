package com.zenlenor;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zenlenor.model.QuestionItem;

/**
 * Appends a further favourites page to activity.items and refreshes the adapter that
 * FavoriteListCallback created, which must already exist.
 */
class FavoriteMoreCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final MyCollectionActivity activity;
	
	FavoriteMoreCallback(MyCollectionActivity myCollectionActivity) {
		super();
		activity = myCollectionActivity;
	}

	public void onFailure(Throwable throwable) {
		activity.bankListView.onRefreshComplete();
		activity.dismissLoading();
	}

	public void onFinish() {
		super.onFinish();
	}

	public void onSuccess(String s) {
		Log.i("myfavorsbank",s);
		try{
		JSONObject jsonobject = new JSONObject(s);
		int i = jsonobject.getInt("ret");
		if(i == 0){
			JSONObject jsonobject1 = jsonobject.getJSONObject("retinfo");
			String s1 = jsonobject1.getString("errormsg");
			Toast.makeText(activity.getApplication(), s1, Toast.LENGTH_SHORT).show();
			Log.i("数据出错", s1);
		}
		if(i == 1){
			JSONObject jsonobject2 = jsonobject.getJSONObject("retinfo");
			JSONObject jsonobject3 = jsonobject2.getJSONObject("favors");
			activity.totalPage = jsonobject3.getJSONObject("page").getString("allpage");
			JSONArray jsonarray = jsonobject3.getJSONArray("data");
			// An empty page still reaches the refresh calls below.
			if(jsonarray.length() == 0)
				Toast.makeText(activity.getApplication(), "您还有任何收藏哦，快去收藏一些经典的题目吧！",  Toast.LENGTH_SHORT).show();
			for(int i1 = 0; i1 < jsonarray.length(); i1++){
				JSONObject jsonobject4 = jsonarray.getJSONObject(i1);
				Log.i("data_new", jsonobject4.toString());
				QuestionItem questionitem = new QuestionItem();
				questionitem.setContent(jsonobject4.optString("content"));
				questionitem.setLocation(jsonobject4.optString("location"));
				questionitem.setTitle(jsonobject4.optString("title"));
				questionitem.setUseNum(jsonobject4.optString("usenum"));
				questionitem.setFavNum(jsonobject4.optString("favnum"));
				questionitem.setShortType(jsonobject4.optString("shorttype"));
				questionitem.setTested(jsonobject4.optInt("tested"));
				questionitem.setFav(jsonobject4.optString("isfav"));
				questionitem.setMapId(jsonobject4.optString("mapid"));
				questionitem.setResId(jsonobject4.optString("resid"));
				// chapter is not read here, so appended items get no chapter set.
				questionitem.setAddTitle(jsonobject4.getString("addtitle"));
				activity.items.add(questionitem);
			}
		}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		// Every reply notifies the list and ends the pull.
		activity.collectionAdapter.notifyDataSetChanged();
		activity.bankListView.onRefreshComplete();
		// Runs after a JSONException too, so the loading indicator is always dismissed.
		activity.dismissLoading();
	}
	
	
	
}
