/*
 * Parses the first page of a comment list whose entries also carry typeid and link, and binds it
 * to the comment activity's list. On ret 1 the total page count goes into activity.keyword, each
 * data entry becomes a CommentItem appended to activity.items, and a new MessageAdapter is set on
 * listView. On ret 0 the server's errormsg is shown as a toast. The loading indicator is dismissed
 * on success, failure and parse errors alike.
 */
package com.zenlenor;

import android.util.Log;
import android.widget.Toast;

import com.zenlenor.adapter.MessageAdapter;
import com.zenlenor.model.CommentItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentFirstPageWithLinkHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final MyCommentActivity activity;

	CommentFirstPageWithLinkHandler(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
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
				// allpage is kept as a string; the refresh listener parses it with
				// Integer.parseInt.
				activity.keyword = comments.getJSONObject("page").getString(
						"allpage");
				Log.i("mycomment", activity.keyword);
				JSONArray data = comments.getJSONArray("data");
					if(data.length()==0)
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
					// typeid and link are required here: if either is missing, getString throws,
					// the loop stops, and the adapter is not set.
					commentItem.setTypeId(item.getString("typeid"));
					commentItem.setLink(item.getString("link"));
					activity.items.add(commentItem);

				}
				activity.commentAdapter = new MessageAdapter(activity,
						activity.items);
				activity.listView.setAdapter(activity.commentAdapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.dismissLoading();
	}
}
