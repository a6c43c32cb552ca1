/*
 * Handles a refresh of the writing question list: on success it replaces every item in
 * selectedItems with the response's data, updates the total page count in activity.extra and
 * notifies the adapter. Failure only dismisses loading and leaves the list as it was.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class IndependentWritingRefreshHandler extends com.loopj.android.http.AsyncHttpResponseHandler{
	
	final IndependentWritingActivity activity;
	
	IndependentWritingRefreshHandler(IndependentWritingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable arg0) {
		Log.e("hck", " onFailure" + arg0.toString());
		activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String response) {
		Log.i("hck_tpo_newdata", "onSuccess :" + response);
		try {
			JSONObject josnObject = new JSONObject(response);

			int ret = josnObject.getInt("ret");
			if (ret == 0) {
				JSONObject retinfo = josnObject.getJSONObject("retinfo");
				Log.i("获取错误", retinfo.getString("errormsg"));

			}
			if (ret == 1) {
				JSONObject retinfo = josnObject.optJSONObject("retinfo");
				
				Log.i("retinfo_new", retinfo.toString());
				JSONObject pageObject =retinfo.getJSONObject("page");
				activity.extra = pageObject.getString("allpage");
				JSONArray array = retinfo.optJSONArray("data");
				// Removing the list from itself empties it; this happens only after retinfo and
				// page have been read, so a response failing earlier keeps the old items.
				activity.selectedItems.removeAll(activity.selectedItems);
				Log.i("刷新数据未充填前", activity.selectedItems.size()+"");
				
				for (int i = 0; i < array.length(); i++) {
					JSONObject juObject = array.getJSONObject(i);
					Log.i("data_new", juObject.toString());
					QuestionItem item = new QuestionItem();
					
					item.setContent(juObject.optString("content"));
					item.setLocation(juObject.optString("location"));
					item.setTitle(juObject.optString("title"));
					item.setUseNum(juObject.optString("usenum"));
					item.setFavNum(juObject.optString("favnum"));
					item.setShortType(juObject.optString("shorttype"));
					item.setTested(juObject.optInt("tested"));
					
					item.setIsFav(juObject.optString("isfav"));
					item.setMapId(juObject.optString("mapid"));
					item.setResId(juObject.optString("resid"));
					// getString throws when addtitle is absent, ending the loop with only the
					// earlier items in the list.
					item.setAddTitle(juObject.getString("addtitle"));

					activity.selectedItems.add(item);//填充

				}
				// The adapter is notified only when the whole page parsed, inside the ret 1
				// branch.
				activity.adapter.notifyDataSetChanged();

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs after any ret and after a caught JSONException.
		activity.dismissLoading();

	}


	
}
