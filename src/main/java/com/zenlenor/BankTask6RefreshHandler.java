package com.zenlenor;

import android.util.Log;

import com.zenlenor.model.QuestionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends the next JSON page for BankTask6Activity and ends the pull-to-refresh state.
 */
final class BankTask6RefreshHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	private final BankTask6Activity activity;
	
	BankTask6RefreshHandler(BankTask6Activity activity) {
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
	public void onSuccess(String arg0) {
		Log.i("hck_task6", "onSuccess :" + arg0);
		try {
			JSONObject js = new JSONObject(arg0);
			int rst = js.getInt("ret");
			if (rst==0){
			JSONObject info1=js.getJSONObject("retinfo");
			Log.i("获取错误",info1.getString("errormsg"));
			}
			if (rst==1)
			{
				JSONObject info = js.optJSONObject("retinfo");
				JSONObject page=info.getJSONObject("page");
				// pageTag is refreshed from every page, so a changed page count takes effect on
				// the next pull.
				activity.pageTag=page.getString("allpage");
				JSONArray item = info.optJSONArray("data");
				for (int i = 0; i < item.length(); i++) {
					JSONObject question_item = item.getJSONObject(i);
					
					Log.i("data_task", question_item.toString());
					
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
					// A missing addtitle throws and ends this page early; the items added
					// so far are still shown and the refresh is still completed.
					temp.setAddtitle(question_item.getString("addtitle"));
					
					activity.loadedItems.add(temp);
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.dataModel.notifyDataSetChanged();
		activity.taskList.onRefreshComplete();
		// Runs on every path that reaches here, including a JSONException.
		activity.dismissLoading();
		
	}

}
