/*
 * Handles one pull-to-refresh page of the past-questions screen. On ret 1 it appends the page's
 * questions to the activity's displayedItems, notifies the existing listAdapter and ends the
 * pull-refresh indicator. It creates no adapter of its own, so it depends on YearsQuestionHandler
 * having installed listAdapter first. A ret 0 only logs the error, and the adapter is still
 * notified and the refresh still completed.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class YearsQuestionRefreshHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final AllYearsQuestionActivity activity;

	YearsQuestionRefreshHandler(AllYearsQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable arg0) {
		Log.e("hck", " onFailure" + arg0.toString());
		// The page the refresh listener advanced to did not arrive, so step back; the next pull
		// asks for the same page.
		this.activity.pageIndex = String.valueOf(Integer.parseInt(this.activity.pageIndex) - 1);
		this.activity.refreshListView.onRefreshComplete(); // 下拉刷新完成
		this.activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String arg0) {
		Log.i("hck_yearsquestion", "onSuccess :" + arg0);
		try {
			JSONObject data = new JSONObject(arg0);
			int ret = data.getInt("ret");

			if (ret == 0) {
				JSONObject retinfo = data.getJSONObject("retinfo");
				Log.i("获取错误",
						retinfo.getString("errormsg"));
			}
			if (ret == 1) {
				JSONObject retInfo = data.optJSONObject("retinfo");
				Log.i("retinfo", retInfo.toString());
				JSONArray itemsArray = retInfo.optJSONArray("data");
				for (int i = 0; i < itemsArray.length(); i++) {
					JSONObject question = itemsArray.getJSONObject(i);
					Log.i("data_years", question.toString());

					QuestionItem item = new QuestionItem();
					// Uses the same field mapping as the first-load handler: absent fields become
					// empty strings or 0, while a missing addtitle throws and skips the notify and
					// refresh-complete calls below.
					item.setContent(question.optString("content"));
					item.setLocation(question.optString("location"));
					item.setTitle(question.optString("title"));
					item.setUseNum(question.optString("usenum"));
					item.setFavNum(question.optString("favnum"));
					item.setShortType(question.optString("shorttype"));
					item.setTested(question.optInt("tested"));
					item.setIsFav(question.optString("isfav"));
					item.setMapId(question.optString("mapid"));
					item.setResId(question.optString("resid"));
					item.setAddTitle(question.getString("addtitle"));
					// New items go after those already shown, so pages accumulate in the order
					// they arrive.
					this.activity.displayedItems.add(item);
				}
			}// end if
			// Notifying the existing adapter is enough because it wraps this same displayedItems
			// list.
			this.activity.listAdapter.notifyDataSetChanged();
			this.activity.refreshListView.onRefreshComplete(); // 下拉刷新完成
		} catch (JSONException e) {
			e.printStackTrace();
		} // end try

		this.activity.dismissLoading();
	} // end public void onSuccess()
}
