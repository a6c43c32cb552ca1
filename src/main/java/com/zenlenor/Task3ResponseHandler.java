/*
 * Parses one page of questions fetched for BankTask3Activity and appends them to its tasks list,
 * then closes the loading dialog and ends the pull-to-refresh animation. On success the server's
 * page total is kept in searchKeyword for later paging. On failure the page counter is stepped
 * back and pulling up is turned on again.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Task3ResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final BankTask3Activity activity;

	Task3ResponseHandler(BankTask3Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(String response) {
		Log.i("hck_task3", "onSuccess :" + response);
		try {
			JSONObject json_data = new JSONObject(response);
			// ret 1 carries data and ret 0 an error message; any other value adds nothing, yet the
			// dialog and the refresh state are still closed below.
			switch (json_data.getInt("ret")) {
			case 0:
				Log.i("获取错误", json_data.getJSONObject("retinfo").getString("errormsg"));
				break;
			case 1:
				JSONObject info_data = json_data.optJSONObject("retinfo");
				activity.searchKeyword = info_data.getJSONObject("page").getString("allpage");
				JSONArray array = info_data.optJSONArray("data");
				// Items are appended, not replaced, so each page extends the list; a JSONException
				// partway leaves the earlier items of that page in tasks but skips the adapter
				// notification.
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonobject = array.getJSONObject(i);
					// 创建对应的实例对象
					QuestionItem questionItem = new QuestionItem();
					// 赋值该实例对象
					questionItem.setContent(jsonobject.optString("content"));
					questionItem.setLocation(jsonobject.optString("location"));
					questionItem.setTitle(jsonobject.optString("title"));
					questionItem.setUsenum(jsonobject.optString("usenum"));
					questionItem.setFavnum(jsonobject.optString("favnum"));
					questionItem.setShorttype(jsonobject.optString("shorttype"));
					questionItem.setTested(jsonobject.optInt("tested"));
					questionItem.setIsfav(jsonobject.optString("isfav"));
					questionItem.setMapid(jsonobject.optString("mapid"));
					questionItem.setResid(jsonobject.optString("resid"));
					questionItem.setAddtitle(jsonobject.getString("addtitle"));
					// 添加到activity中的list中
					activity.tasks.add(questionItem);
				}
				// 交由适配器去维护
				activity.questionAdapter.notifyDataSetChanged();
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs whether the reply held data, an error code or unparsable JSON.
		activity.dismissLoading();
		activity.pullRefreshList.onRefreshComplete();

	}

	@Override
	public void onFailure(Throwable error) {
		Log.e("hck", " onFailure" + error.toString());
		// The page the refresh listener advanced to did not arrive, so step back and allow the
		// pull again; the next pull asks for the same page.
		activity.page = String.valueOf(Integer.parseInt(activity.page) - 1);
		activity.pullRefreshList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		activity.dismissLoading();
		activity.pullRefreshList.onRefreshComplete();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

}
