/*
 * Fills the discussion list from one page of server data. The response's total page count is
 * stored in activity.extra and compared with activity.pageNum to show the "more" view or, on the
 * last page, hide it and disable pull-to-refresh. Each item becomes an inflated row, followed by a
 * grey divider, appended to listLayout with the item's JSON as its tag and the activity's shared
 * click listener. Loading is dismissed on failure and after every success path.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zenlenor.tools.RoundImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DiscussHomeHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final HappyTeamsActivity activity;

	DiscussHomeHandler(HappyTeamsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable arg0) {
		activity.dismissLoading();
		activity.showToast("网络错误");
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String arg0) {
		Log.i("disscusshome", arg0);
		try {

			JSONObject josnObject = new JSONObject(arg0);

			int ret = josnObject.getInt("ret");

			JSONObject object1 = josnObject.getJSONObject("retinfo");
			if (ret == 0) {
				// 提示用户错误信息

				String errormsg = object1.getString("errormsg");
				activity.showToast(errormsg);
			}

			if (ret == 1) {

				// 判断页数
				JSONObject object2 = object1.getJSONObject("list");
				JSONObject object3 = object2.getJSONObject("page");

				activity.extra = object3.getString("allpage");

				// Both counts are strings parsed each time; a non-numeric value throws
				// NumberFormatException, which the JSONException handler does not catch. For
				// allpage 3 and pageNum 1 the more view shows; for 3 and 3, or allpage 0, it hides
				// and pulling is disabled; pageNum 4 with allpage 3 changes neither.
				if (Integer.parseInt(activity.extra) > Integer
						.parseInt(activity.pageNum)) {
					activity.moreView.setVisibility(View.VISIBLE);
				}

				if (Integer.parseInt(activity.extra) == Integer
						.parseInt(activity.pageNum)
						|| Integer.parseInt(activity.extra) == 0) {
					activity.moreView.setVisibility(View.GONE);
					activity.scrollView
							.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);

				}

				JSONArray object4 = object2.getJSONArray("data");

				for (int i = 0; i < object4.length(); i++) {

					JSONObject item = object4.getJSONObject(i);
					Log.i("disscusshome", item.toString());
					LinearLayout layout = (LinearLayout) View
							.inflate(activity.getApplication(),
									R.layout.disscuss_details_item, null);

					RoundImageView avatar = (RoundImageView) layout
							.findViewById(R.id.disscuss_details_item_head);
					TextView nameView = (TextView) layout
							.findViewById(R.id.disscuss_details_item_name);
					TextView talkTimeView = (TextView) layout
							.findViewById(R.id.disscuss_details_item_time);
					TextView topicView = (TextView) layout
							.findViewById(R.id.disscuss_details_item_title);
					TextView textView = (TextView) layout
							.findViewById(R.id.disscuss_details_item_content);
					ImageView imageView = (ImageView) layout
							.findViewById(R.id.disscuss_details_item_image);
					TextView talkNumView = (TextView) layout
							.findViewById(R.id.disscuss_details_item_num);

					ImageView tutorView = (ImageView) layout
							.findViewById(R.id.disscuss_details_item_tutor);

					String face = item.getJSONObject("author")
							.getString("face");
					activity.loadImage(face, avatar);

					nameView.setText(item.getJSONObject("author").getString(
							"userid"));

					String istutor = item.getJSONObject("author").getString(
							"istutor");

					// Values other than "1" and "0" leave the tutor badge as the layout inflated
					// it.
					if (istutor.equals("1")) {
						tutorView.setVisibility(View.VISIBLE);
					} else if (istutor.equals("0")) {
						tutorView.setVisibility(View.GONE);
					}

					talkTimeView.setText(item.getString("date"));
					topicView.setText(item.getString("title"));
					textView.setText(item.getString("content"));
					String url = item.getString("img");

					// An empty img string hides the picture, so rows without one take no space.
					if (url == null || url.length() == 0) {
						imageView.setVisibility(View.GONE);
					} else {
						imageView.setVisibility(View.VISIBLE);
						activity.loadImage(url, imageView);
					}
					talkNumView.setText(item.getString("replies"));

					// A 10-pixel strip with a light grey background separates consecutive rows;
					// one is added after each row.
					TextView textViews = new TextView(activity
							.getApplication());

					LayoutParams layoutParams = new LayoutParams(
							LayoutParams.MATCH_PARENT, 10);
					textViews.setLayoutParams(layoutParams);
					textViews.setBackgroundColor(Color.parseColor("#eeeeee"));
					activity.listLayout.addView(layout);

					activity.listLayout.addView(textViews);
					// The tag lets the one shared click listener tell which item's row was tapped.
					layout.setTag(item);
					layout.setOnClickListener(activity.clickListener);

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs after either ret branch and after a caught JSONException, so the loading indicator
		// always closes.
		activity.dismissLoading();
	}

}
