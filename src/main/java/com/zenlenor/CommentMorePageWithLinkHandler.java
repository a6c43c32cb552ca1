/*
 * Appends a later page of comments that carry typeid and link to the comment activity's list after
 * a pull-up refresh. On ret 1 the total page count is refreshed into activity.keyword, each entry
 * becomes a CommentItem with record, type and link fields appended to activity.items, and the
 * existing adapter is notified. On ret 0 errormsg is shown as a toast. Success and failure both
 * end the refresh animation and dismiss loading.
 */
package com.zenlenor;

import android.util.Log;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenlenor.model.CommentItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentMorePageWithLinkHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final MyCommentActivity activity;

	CommentMorePageWithLinkHandler(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
		// The page the refresh listener advanced to did not arrive, so step back and allow the
		// pull again; the next pull asks for the same page.
		activity.pageNumber = String.valueOf(Integer.parseInt(activity.pageNumber) - 1);
		// Pull-up is re-enabled here because the refresh listener disables it once pageNumber
		// passes the page count.
		activity.pullListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		activity.pullListView.onRefreshComplete();
		activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String content) {
		Log.i("mycommend", content);
		try {
			JSONObject response = new JSONObject(content);
			int ret = response.getInt("ret");
			JSONObject retinfo = response.getJSONObject("retinfo");
			// 取出错误信息
			if (ret == 0) {
				String errmsg = retinfo.getString("errormsg");
				Toast.makeText(activity.getApplication(), errmsg,
						Toast.LENGTH_SHORT).show();
				Log.i("数据获取失败", errmsg);
			}
			// 如果获取数据成功
			if (ret == 1) {
				JSONObject comments = retinfo.getJSONObject("comments");
				activity.keyword = comments.getJSONObject("page").getString(
						"allpage");
				JSONArray data = comments.getJSONArray("data");
				if (data.length() == 0)
					Toast.makeText(activity.getApplication(), "您此项没有任何数据",
							Toast.LENGTH_SHORT).show();
				int i;
				for (i = 0; i < data.length(); i++) {
					JSONObject item = data.getJSONObject(i);
					CommentItem commentItem = new CommentItem();
					commentItem.setFace(item.getJSONObject("userinfo")
							.getString("face"));
					commentItem.setUserId(item.getJSONObject("userinfo")
							.getString("userid"));
					commentItem.setComment(item.getString("comment"));
					commentItem.setAddTime(item.getString("addtime"));
					commentItem.setRecordId(item.getString("recordid"));
					commentItem.setTypeId(item.getString("typeid"));
					// If typeid or link is missing, getString throws, the rest of the page is
					// skipped, and the list is not refreshed.
					commentItem.setLink(item.getString("link"));
					activity.items.add(commentItem);
				}
				// Only the existing adapter is notified, so commentAdapter must already wrap
				// activity.items, as the first-page handler sets it.
				activity.commentAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after a parse error too, so the pull indicator does not stay spinning.
		activity.pullListView.onRefreshComplete();
		activity.dismissLoading();
	}
}
