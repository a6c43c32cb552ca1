/*
 * Handles the HTTP reply for one page of BankTask5Activity's question list and writes directly
 * into the activity's fields. When ret is 1, it stores the page total in pageTag. It then turns
 * each entry of data into a QuestionItem appended to loadedItems, redraws the adapter, and ends
 * the pull and the loading indicator. On failure it takes one off page and turns pull-up back on,
 * so page must already hold the page that was requested.
 */
package com.zenlenor;

import android.util.Log;

import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BankTask5LoadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	private final BankTask5Activity activity;
	
	BankTask5LoadHandler(BankTask5Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable arg0) {
		Log.e("hck", " onFailure"+arg0.toString());	
		// The page the refresh listener advanced to did not arrive, so step back and allow the
		// pull again; the next pull asks for the same page.
		activity.page = String.valueOf(Integer.parseInt(activity.page) - 1);
		activity.taskList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		activity.taskList.onRefreshComplete();
		activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String response) {
		Log.i("hck_task5", "onSuccess :" + response);
		try {
			JSONObject js = new JSONObject(response);
			int rst = js.getInt("ret");
			// ret 0 carries an error message in retinfo, which is only logged, so the list and
			// pageTag stay as they were.
			if (rst==0){
			JSONObject info=js.getJSONObject("retinfo");
			Log.i("获取错误",info.getString("errormsg"));
			}
			if (rst==1)
			{
				JSONObject info = js.optJSONObject("retinfo");
				JSONObject page=info.getJSONObject("page");
				// allpage is kept as the string the server sent, not parsed here.
				activity.pageTag=page.getString("allpage");
				JSONArray item = info.optJSONArray("data");
				// Items are appended to whatever loadedItems already holds, so a later page adds
				// below the earlier ones rather than replacing them.
				for (int i = 0; i < item.length(); i++) {
					JSONObject question_item = item.getJSONObject(i);
					QuestionItem temp = new QuestionItem();
					temp.setContent(question_item.optString("content"));
					temp.setLocation(question_item.optString("location"));
					temp.setTitle(question_item.optString("title"));
					temp.setUsenum(question_item.optString("usenum"));
					temp.setFavnum(question_item.optString("favnum"));
					temp.setShorttype(question_item.optString("shorttype"));
					temp.setTested(question_item.optInt("tested"));
					temp.setIsfav(question_item.optString("isfav"));
					temp.setMapid(question_item.optString("mapid"));
					temp.setResid(question_item.optString("resid"));	
					// getString throws if addtitle is missing, ending the loop.
					temp.setAddtitle(question_item.getString("addtitle"));
					
					activity.loadedItems.add(temp);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// These three calls come after the try, so the adapter is notified and the pull and
		// loading indicator end even when parsing throws or ret is not 1.
		activity.dataModel.notifyDataSetChanged();
		activity.taskList.onRefreshComplete();
		activity.dismissLoading();
		
	}

}
