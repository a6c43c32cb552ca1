/*
 * Appends the next page of questions to BankTask4Activity's tasks list after the refresh listener
 * has advanced the page counter and requested that page. A reply with ret 1 also updates
 * searchKeyword with the server's page total. After any reply the adapter is notified, the pull
 * animation ends and the dialog closes. A failed request undoes the page step and enables pulling
 * again.
 */
package com.zenlenor;

import android.util.Log;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Task4PageHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final BankTask4Activity activity;

	Task4PageHandler(BankTask4Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(String response) {
		Log.i("hck_task4", "onSuccess :" + response);

		try {
			JSONObject json_data = new JSONObject(response);

			// ret 0 logs the server's errormsg and adds nothing; codes other than 0 and 1 are
			// ignored.
			switch (json_data.getInt("ret")) {
			case 0:
				Log.i("获取错误", json_data.getJSONObject("retinfo").getString("errormsg"));
				break;
			case 1:
				JSONObject info_data = json_data.optJSONObject("retinfo");
				activity.searchKeyword = info_data.getJSONObject("page").getString("allpage");
				JSONArray array = info_data.optJSONArray("data");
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
					// A missing addtitle throws here and ends parsing of this page.
					questionItem.setAddtitle(jsonobject.getString("addtitle"));
					// 添加到activity中的list中
					activity.tasks.add(questionItem);
				}
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 交由适配器去维护
		activity.questionAdapter.notifyDataSetChanged();
		// Ending the refresh lets the user pull again for the following page.
		activity.pullRefreshList.onRefreshComplete();
		activity.dismissLoading();

	}

	@Override
	public void onFailure(Throwable error) {
		Log.e("hck", " onFailure" + error.toString());
		// The page the refresh listener advanced to did not arrive, so step back and allow the
		// pull again; the next pull asks for the same page.
		activity.page = String.valueOf(Integer.parseInt(activity.page) - 1);
		activity.pullRefreshList.setMode(Mode.PULL_UP_TO_REFRESH);
		activity.pullRefreshList.onRefreshComplete();
		activity.dismissLoading();

	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

}
