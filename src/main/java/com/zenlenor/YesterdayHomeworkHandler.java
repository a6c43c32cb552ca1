/*
 * Builds one row per homework entry on ret 1, showing the member's avatar, user id, completion
 * state, practice count and in-team comment count, each followed by a separator line. On ret 0 it
 * shows the server's error message. Rows are appended to listLayout without clearing it first.
 * Each row's avatar is tagged with its entry JSON, so the activity's shared itemClickListener can
 * tell which entry was tapped.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the activity's list from the homework response. Every outcome, including failure, ends in
 * dismissLoading, so the loading state is always cleared.
 */
class YesterdayHomeworkHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final YesterdayHomeworkActivity activity;

	YesterdayHomeworkHandler(YesterdayHomeworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable arg0) {
		this.activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String arg0) {
		Log.i("groupuserworkinfo", arg0);
		try {
			JSONObject object = new JSONObject(arg0);
			int ret = object.getInt("ret");
			JSONObject retinfo = object.getJSONObject("retinfo");
			if (ret == 0) {
				this.activity.showToast(retinfo.getString("errormsg"));
			}
			if (ret == 1) {
				JSONObject listobj = retinfo.getJSONObject("list");
				JSONObject pageobj = listobj.getJSONObject("page");
				String allpage = pageobj.getString("allpage");
				JSONArray dataarr = listobj.getJSONArray("data");

				for (int i = 0; i < dataarr.length(); i++) {
					JSONObject dataobj = dataarr.getJSONObject(i);
					// Each row is inflated with a null parent, so it is added to listLayout by
					// hand further down.
					RelativeLayout itemelayout = (RelativeLayout) View.inflate(
							this.activity.getApplication(),
							R.layout.yesterdayhomework_item, null);
					ImageView headelement = (ImageView) itemelayout
							.findViewById(R.id.yestedayhomework_item_head);
					TextView nameelement = (TextView) itemelayout
							.findViewById(R.id.yestedayhomework_item_name);
					TextView workelement = (TextView) itemelayout
							.findViewById(R.id.yestedayhomework_item_work);
					TextView testelement = (TextView) itemelayout
							.findViewById(R.id.yestedayhomework_item_test);
					TextView commentelement = (TextView) itemelayout
							.findViewById(R.id.yestedayhomework_item_comment);
					JSONObject userobj = dataobj.getJSONObject("user");
					String face = userobj.getString("face");
					// The avatar is fetched through the activity's loadImage straight into the
					// row's head view.
					this.activity.loadImage(face, headelement);
					String userid = userobj.getString("userid");
					nameelement.setText(userid);
					String stateinfo = dataobj.getString("stateinfo");
					workelement.setText(stateinfo);
					// Only the three known state strings get a background colour; any other text
					// keeps the layout's default background.
					if (stateinfo.equals("已完成")) {
						workelement.setBackgroundColor(Color.rgb(146, 207, 104));
					} else if (stateinfo.equals("未完成")) {
						workelement.setBackgroundColor(Color.rgb(249, 175, 51));
					} else if (stateinfo.equals("未做任务")) {
						workelement
								.setBackgroundColor(Color.rgb(255, 92, 93));				
					}
					testelement
							.setText("练习:" + dataobj.getString("testnum"));
					commentelement.setText("圈内评论:"
							+ dataobj.getString("inteamcomments"));

					// separator line between items
					TextView lineView = new TextView(
							this.activity.getApplication());
					float density = this.activity.getResources()
							.getDisplayMetrics().density;
					// Converts 12 dp to pixels and adds 0.5 before truncating so the result
					// rounds: density 1.5 gives 18.5, which becomes 18, and density 2.0 gives 24.
					// The result is used as the separator's height.
					int marginTop = (int) (12.0f * density + 0.5f);
					LinearLayout.LayoutParams lineview_blp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, marginTop);
					lineView.setLayoutParams(lineview_blp);
					lineView.setBackgroundColor(Color.parseColor("#eeeeee"));

					// The row is added before its separator, so each entry, including the last
					// one, is followed by a line.
					this.activity.listLayout.addView(itemelayout);
					this.activity.listLayout.addView(lineView);
					// Only the avatar gets the tag and the click listener from this code.
					headelement.setTag(dataobj);
					headelement.setOnClickListener(this.activity.itemClickListener);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		this.activity.dismissLoading();
	}
}
