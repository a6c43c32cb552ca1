/*
 * Handles the response to a load-more request for the writing question list. On success it reads
 * the total page count into activity.extra, appends one QuestionItem per data entry to
 * selectedItems, then refreshes the adapter and ends the pull state. On failure it rolls pageNum
 * back and re-enables pulling up.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class IndependentWritingLoadMoreHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final IndependentWritingActivity activity;
	
	IndependentWritingLoadMoreHandler(IndependentWritingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable arg0) {
		Log.e("hck", " onFailure" + arg0.toString());
		// The page the refresh listener advanced to did not arrive, so step back and allow the
		// pull again; the next pull asks for the same page.
		activity.pageNum = String.valueOf(Integer.parseInt(activity.pageNum) - 1);
		// Pulling may have been disabled by the refresh listener once pageNum passed extra, so it
		// is switched back on here.
		activity.listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		activity.listView.onRefreshComplete();
		activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String response) {
		Log.i("hck_task1", "onSuccess :" + response);
		try {
			JSONObject josnObject = new JSONObject(response);

			int ret = josnObject.getInt("ret");
			if (ret == 0) {
				JSONObject retinfo = josnObject.getJSONObject("retinfo");
				Log.i("获取错误", retinfo.getString("errormsg"));

			}
			if (ret == 1) {
				JSONObject retinfo = josnObject.optJSONObject("retinfo");
				Log.i("retinfo_task", retinfo.toString());
				JSONObject pageObject =retinfo.getJSONObject("page");
				// extra is the string the pull-refresh listener compares with pageNum to decide
				// whether another page exists.
				activity.extra = pageObject.getString("allpage");
				JSONArray array = retinfo.optJSONArray("data");

				for (int i = 0; i < array.length(); i++) {
					JSONObject juObject = array.getJSONObject(i);

					QuestionItem item = new QuestionItem();
					item.setContent(juObject.optString("content"));
					item.setLocation(juObject.optString("location"));
					item.setTitle(juObject.optString("title"));
					item.setUseNum(juObject.optString("usenum"));
					item.setFavNum(juObject.optString("favnum"));
					item.setShortType(juObject.optString("shorttype"));
					// optInt gives 0 when tested is missing or not a number, while the optString
					// fields default to an empty string.
					item.setTested(juObject.optInt("tested"));
					item.setIsFav(juObject.optString("isfav"));
					item.setMapId(juObject.optString("mapid"));
					item.setResId(juObject.optString("resid"));
					// A missing addtitle throws here and ends parsing of this page.
					item.setAddTitle(juObject.getString("addtitle"));

					// Items are appended, so earlier pages stay in the list.
					activity.selectedItems.add(item);

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// These run whatever ret was and after a caught JSONException, so the spinner and pull
		// state always end.
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
		activity.dismissLoading();

	}

}
