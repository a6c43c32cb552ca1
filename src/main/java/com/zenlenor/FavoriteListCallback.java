/*
 * Handles the reply for the first page of the user's favourite questions. The reply's "ret" picks
 * the path: 0 toasts the server's errormsg, and 1 stores the page count, shows the total count and
 * turns each element of favors.data into a QuestionItem appended to activity.items. It then binds
 * a new ForecastListAdapter to listView. onFailure and onFinish both clear isPlaying, and the
 * loading indicator is dismissed on both success and failure.
 */
package com.zenlenor;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zenlenor.adapter.ForecastListAdapter;
import com.zenlenor.model.QuestionItem;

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

	public void onSuccess(String response) {
		Log.i("myfavorsbank",response);
		try{
		JSONObject jsonobject = new JSONObject(response);
		// A ret other than 0 or 1 takes neither branch and only dismisses the loading indicator.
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
			// totalPage keeps the server's string as is; readers parse it as an integer when they
			// need to compare.
			activity.totalPage = favors.getJSONObject("page").getString("allpage");
			activity.goodsCountText.setText("共收藏了" + favors.getJSONObject("page").getString("allnum") + "道题");
			JSONArray jsonarray = favors.getJSONArray("data");
			if(jsonarray.length() == 0){
				Toast.makeText(activity.getApplication(), "您还有任何收藏哦，快去收藏一些经典的题目吧！", Toast.LENGTH_SHORT).show();
				activity.items.remove(activity.items);
			}
			// Most fields use opt* and fall back to defaults when missing. "addtitle" and
			// "chapter" use getString, so an element without them throws, ends the loop with the
			// earlier items kept, and skips the adapter binding.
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
				questionitem.setAddTitle(item.getString("addtitle"));
				questionitem.setChapter(item.getString("chapter"));
				activity.items.add(questionitem);
			}
			// A fresh adapter over the same items list replaces whatever adapter listView had.
			activity.collectionAdapter = new ForecastListAdapter(activity, activity, activity.items);
			activity.listView.setAdapter(activity.collectionAdapter);
		}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		// This sits outside the try, so a malformed reply still dismisses the loading indicator.
		activity.dismissLoading();
	}
	
}
