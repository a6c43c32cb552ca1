/*
 * Appends one inflated goods_item row to recordList for each element of favors.data, tags it with
 * its JSON object and opens it through GoodsItemClickListener. It also updates the count text and
 * totalPage and manages the load-more button. When more pages remain, it advances pageNumber and
 * wires LoadMoreClickListener3, whose loadGoods call brings the next page, so rows build up page
 * by page.
 */
package com.zenlenor;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoodsListCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final MyCollectionActivity activity;
	
	GoodsListCallback(MyCollectionActivity myCollectionActivity) {
		super();
		activity = myCollectionActivity;
	}

	public void onFailure(Throwable throwable) {
		activity.dismissLoading();
	}

	public void onFinish() {
		super.onFinish();
	}

	public void onSuccess(String response) {
		Log.i("myfavorsgoods",response);
		try{
		JSONObject jsonobject = new JSONObject(response);
		// retinfo is read before ret is checked, so a reply without it throws and shows nothing
		// beyond the dismissed loading indicator.
		JSONObject retinfo = jsonobject.getJSONObject("retinfo");
		int i = jsonobject.getInt("ret");
		if(i == 0){
			String errorMsg = retinfo.getString("errormsg");
			activity.showToast(errorMsg);
		}
		if(i == 1){
			JSONObject favors = retinfo.getJSONObject("favors");
			activity.totalPage = favors.getJSONObject("page").getString("allpage");
			activity.goodsCountText.setText("共收藏了" + favors.getJSONObject("page").getString("allnum") + "道题");
			// The pages are compared as integers. On page 2 of 2 the button hides. On page 1 of 3
			// it shows and pageNumber becomes "2" for the next click. If pageNumber is above
			// totalPage, neither branch runs and the button keeps its visibility.
			if(Integer.parseInt(activity.pageNumber) == Integer.parseInt(activity.totalPage))
				activity. loadMoreButton.setVisibility(View.GONE);
			if(Integer.parseInt(activity.pageNumber) < Integer.parseInt(activity.totalPage)){
				activity.loadMoreButton.setVisibility(View.VISIBLE);
				activity.pageNumber = String.valueOf(1 + Integer.parseInt(activity.pageNumber));
				// A new listener replaces the previous one on each page, and both act the same.
				activity.loadMoreButton.setOnClickListener(new LoadMoreClickListener3(this));
			}
			JSONArray jsonarray = favors.getJSONArray("data");
			if(jsonarray.length() == 0)
				Toast.makeText(activity.getApplication(), "您还有任何收藏哦，快去收藏一些经典的素材吧！", Toast.LENGTH_SHORT).show();
			for(int j = 0; j < jsonarray.length(); j++){
				JSONObject item = jsonarray.getJSONObject(j);
				LinearLayout linearlayout = (LinearLayout)View.inflate(activity.getApplication(), R.layout.goods_item, null);
				TextView textview = (TextView)linearlayout.findViewById(R.id.tv_goods);
				textview.setText(item.getString("title"));
				// GoodsItemClickListener reads "contentid" back from this tag.
				linearlayout.setTag(item);
				activity.recordList.addView(linearlayout);
				linearlayout.setOnClickListener(new GoodsItemClickListener(this));
			}

		}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		// Runs after the try as well, so a JSON error still dismisses the loading indicator.
		activity.dismissLoading();
	}

	
	
}
