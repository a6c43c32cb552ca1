package com.zenlenor;

import android.util.Log;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刷新页面回调函数，loadmoreResponseHandler
 */
class QuestionLoadMoreResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final SearchQuestionActivity activity;

	QuestionLoadMoreResponseHandler(SearchQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
		// The page the refresh listener advanced to did not arrive, so step back and allow the
		// pull again; the next pull asks for the same page.
		activity.page = String.valueOf(Integer.parseInt(activity.page) - 1);
		activity.refreshList.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		activity.refreshList.onRefreshComplete();
		activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String content) {
		Log.i("searchtask", content);
		try {
			JSONObject result = new JSONObject(content);
			int ret = result.getInt("ret");
			JSONObject response = result.getJSONObject("retinfo");
			if (ret == 0) {
				activity.showToast(response.getString("errormsg"));
			}
			// The page total is refreshed on every page so QuestionRefreshListener sees the latest
			// allpage.
			if (ret == 1) {
				activity.unusedText = response.getJSONObject("page")
						.getString("allpage");
				activity.numText.setText("搜索结果:"
						+ response.getJSONObject("page").getString("allnum"));
				/* 将JSON数据转化为各种控件信息 */
				JSONArray data = response.getJSONArray("data");
				// addtitle is read with getString, so an item without it throws and leaves earlier
				// items already appended.
				for (int i = 0; i < data.length(); i++) {
					JSONObject ob = data.getJSONObject(i);

					QuestionItem questionItem = new QuestionItem();
					questionItem.setContent(ob.optString("content"));
					questionItem.setLocation(ob.optString("location"));
					questionItem.setTitle(ob.optString("title"));
					questionItem.setUseNum(ob.optString("usenum"));
					questionItem.setFavNum(ob.optString("favnum"));
					questionItem.setShortType(ob.optString("shorttype"));
					questionItem.setTested(ob.optInt("tested"));
					questionItem.setIsFav(ob.optString("isfav"));
					questionItem.setMapId(ob.optString("mapid"));
					questionItem.setResId(ob.optString("resid"));
					questionItem.setAddTitle(ob.getString("addtitle"));
					activity.results.add(questionItem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Uses the adapter set by the first-page response; results are appended and the list
		// notified instead of rebuilt. The refresh completes for every reply.
		activity.adapter.notifyDataSetChanged();
		activity.refreshList.onRefreshComplete();
		activity.dismissLoading();
	}
}
