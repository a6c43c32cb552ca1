package com.zenlenor;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;

/**
 * Loads the first favourites page and builds a fresh adapter over activity.items.
 */
class FavoriteListCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final MyCollectionActivity activity;
	
	FavoriteListCallback(MyCollectionActivity myCollectionActivity) {
		super();
		activity = myCollectionActivity;
	}

	public void onFailure(Throwable throwable) {
		activity.dismissLoading();
		activity.isPlaying= false;
	}

	public void onFinish() {
		super.onFinish();
		activity.isPlaying= false;
	}

	/**
	 * ret 0 shows the server's errormsg. ret 1 reads retinfo.favors, with its page info and data
	 * array.
	 */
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
			// totalPage is stored as a string from allpage. The label uses allnum, so "12" gives
			// 共收藏了12道题.
			activity.totalPage = jsonobject3.getJSONObject("page").getString("allpage");
			activity.goodsCountText.setText("共收藏了" + jsonobject3.getJSONObject("page").getString("allnum") + "道题");
			JSONArray jsonarray = jsonobject3.getJSONArray("data");
			if(jsonarray.length() == 0){
				Toast.makeText(activity.getApplication(), "您还有任何收藏哦，快去收藏一些经典的题目吧！", Toast.LENGTH_SHORT).show();
				activity.items.remove(activity.items);
			}
			for(int i1 = 0; i1 < jsonarray.length(); i1++){
				JSONObject jsonobject4 = jsonarray.getJSONObject(i1);
				Log.i("data_new", jsonobject4.toString());
				QuestionItem questionitem = new QuestionItem();
				// optString and optInt turn missing fields into "" or 0. addtitle and chapter use
				// get and throw if absent, which drops the remaining rows.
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
				questionitem.setAddTitle(jsonobject4.getString("addtitle"));
				questionitem.setChapter(jsonobject4.getString("chapter"));
				activity.items.add(questionitem);
			}
			// The adapter built here is the one FavoriteMoreCallback later refreshes with
			// notifyDataSetChanged.
			activity.collectionAdapter = new ForecastListAdapter(activity, activity, activity.items);
			activity.listView.setAdapter(activity.collectionAdapter);
		}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		// Runs after a JSONException too, so the loading indicator is always dismissed.
		activity.dismissLoading();
	}
	
}
