/*
 * Handles the friend-search reply. On ret 1 it reads retinfo.list.search.data and appends one
 * inflated row per entry to the activity's searchList, filling in the avatar, name and four
 * counters. Each row's choice icon is tagged with its JSON object and given the activity's
 * clickListener, so later selection works from that tag. The page count decides whether the "more"
 * text is shown with a listener that calls search() again. The loading indicator is dismissed on
 * failure and at the end of every success call.
 */
package com.zenlenor;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlenor.tools.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendSearchResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final SearchFriendsActivity activity;

	FriendSearchResponseHandler(SearchFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
		// On failure it only hides the loading indicator; the list is left as it was.
		activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String content) {
		Log.i("changefriends", content);
		// 处理response数据，将返回的list数据逐项添加到列表
		try {
			JSONObject response = new JSONObject(content);

			// 如果ret为1，记录错误信息
			// 如果ret为0，添加搜索结果
			int ret = response.getInt("ret");
			// ret 0 carries retinfo.errormsg, which is only logged. Any ret other than 0 or 1
			// leaves the list untouched.
			if (ret == 0) {
				JSONObject retinfo = response.getJSONObject("retinfo");
				String errormsg = retinfo.getString("errormsg");
				Log.i("数据获取错误", errormsg);
			}
			if (ret == 1) {
				JSONObject retinfo = response.getJSONObject("retinfo");
				JSONObject data = retinfo.getJSONObject("list")
						.getJSONObject("search");
				JSONArray ja = data.getJSONArray("data");

				// 如果ja长度大于0，添加数据项，否则显示空数据提示
				if (ja.length() > 0) {
					RelativeLayout friend_item;
					ImageView friend_head;
					TextView friend_name;
					ImageView friend_choice;
					TextView friend_commend;
					TextView friend_tested;
					TextView friend_fans;
					TextView friend_attention;
					// Rows are added without clearing searchList, so results from a later search()
					// call appear below earlier ones.
					for (int i = 0; i < ja.length(); i++) {
						friend_item = (RelativeLayout) View
								.inflate(activity.getApplication(),
										R.layout.invatefriends_item, null);
						friend_head = (ImageView) friend_item
								.findViewById(R.id.invatefriends_item_head);
						friend_choice = (ImageView) friend_item
								.findViewById(R.id.invatefriends_item_choice);
						friend_name = (TextView) friend_item
								.findViewById(R.id.invatefriends_item_name);
						friend_commend = (TextView) friend_item
								.findViewById(R.id.invatefriends_item_commend);
						friend_tested = (TextView) friend_item
								.findViewById(R.id.invatefriends_item_tested);
						friend_fans = (TextView) friend_item
								.findViewById(R.id.invatefriends_item_fans);
						friend_attention = (TextView) friend_item
								.findViewById(R.id.invatefriends_item_attention);

						// A missing field in any entry throws and ends the loop. Rows already
						// added stay visible, and dismissLoading below still runs.
						JSONObject jo = ja.getJSONObject(i);
						String userface = jo.getString("face");
						// A fresh ImageLoader is created for each row, with tmpavatar as the
						// placeholder.
						ImageLoader imageLoader = new ImageLoader();
						imageLoader.display(friend_head, userface,
								R.drawable.tmpavatar);

						String userid = jo.getString("userid");
						friend_name.setText(userid);
						String commendnum = jo.getString("commentnum");
						friend_commend.setText("已评" + "(" + commendnum + ")");
						String recnum = jo.getString("recnum");
						friend_tested.setText("练习" + "(" + recnum + ")");
						String fansnum = jo.getString("fansnum");
						friend_fans.setText("粉丝" + "(" + fansnum + ")");
						String follownum = jo.getString("follownum");
						friend_attention.setText("关注" + "(" + follownum + ")");
						// 动态为imageview添加点击效果，当出现未选择图标时，存储好友的mid
						// 点击选中图标时，mid存储状态改变
						friend_choice.setTag(jo);
						friend_choice.setOnClickListener(activity.clickListener);
						activity.searchList.addView(friend_item);
					}

				} else {
					Toast.makeText(activity.getApplication(), "搜索结果为空", Toast.LENGTH_SHORT)
							.show();
				}

				// 如果分页数不多于一页，隐藏更多按钮，否则显示更多按钮
				int allpage = Integer
						.parseInt(data.getJSONObject("page").getString(
								"allpage"));
				// Example: allpage "3" gives 3 > 1, so the more text is shown and wired to
				// search(); "1" hides it. Each reply sets a new listener, replacing the previous
				// one.
				if (allpage > 1) {
					activity.moreText.setVisibility(View.VISIBLE);
					activity.moreText
							.setOnClickListener(new LoadMoreClickListener6(this));
				} else {
					activity.moreText.setVisibility(View.GONE);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs after both ret branches and after a caught JSONException.
		activity.dismissLoading();
	}
}
