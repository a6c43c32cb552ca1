/*
 * Adds one page of the lecture reply to activity.lectureList, under the activity's loading dialog.
 * onSuccess parses the JSON. When ret is 0 it shows errormsg. When ret is 1 it stores the page
 * count, shows or hides moreText against activity.page, and appends a row and a divider for each
 * lecture. Rows are only ever appended, so the list keeps the earlier pages.
 */
package com.zenlenor;

import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenlenor.tools.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends one page of lectures to AllLecturesActivity's list (the first page fills the empty list),
 * a row plus a divider per lecture; "more" (CounterClickListener2) asks for the next page.
 */
class AllLecturesResponseHandler extends AsyncHttpResponseHandler {
	final AllLecturesActivity activity;

	AllLecturesResponseHandler(AllLecturesActivity allLecturesActivity) {
		activity = allLecturesActivity;
	}

	@Override
	public void onFailure(Throwable error) {
		// A network failure leaves the list and page fields as they were; it only closes the
		// loading dialog.
		activity.dismissLoading();
	}

	@Override
	public void onSuccess(String content) {
		Log.i("lectures", content);
		try {
			JSONObject root = new JSONObject(content);
			// retinfo is read before ret is checked, so a reply without it throws at once and
			// neither branch runs.
			JSONObject retInfo = root.getJSONObject("retinfo");
			if (root.getInt("ret") == 0) {
				activity.showToast(retInfo.getString("errormsg"));
			}
			if (root.getInt("ret") == 1) {
				JSONObject lectures = retInfo.getJSONObject("lectures");
				// sortType keeps the page count (allpage); "more" shows while pages remain.
				activity.sortType = lectures.getJSONObject("page").getString("allpage");
				// Both values are compared as numbers. With allpage "3" and page "2" the text
				// shows; with allpage "2" and page "2" it is hidden.
				if (Integer.parseInt(activity.sortType) > Integer.parseInt(activity.page)) {
					activity.moreText.setVisibility(View.VISIBLE);
					activity.moreText.setOnClickListener(new CounterClickListener2(this));
				} else {
					activity.moreText.setVisibility(View.GONE);
				}
				JSONArray data = lectures.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject lecture = data.getJSONObject(i);
					LinearLayout item = (LinearLayout) View.inflate(activity, R.layout.weiclass_item, null);
					ImageView imageView = (ImageView) item.findViewById(R.id.weiclass_imageView);
					TextView title = (TextView) item.findViewById(R.id.weiclass_title);
					TextView by = (TextView) item.findViewById(R.id.weiclass_by);
					TextView num = (TextView) item.findViewById(R.id.weiclass_num);
					// The teacher icon wins over the tutor icon; both are drawable ids (DrawableImageGetter, HtmlDrawableGetter).
					JSONObject userinfo = lecture.getJSONObject("userinfo");
					// optString gives "" when istutorteacher is missing, so the row falls through
					// to the next check. istutor2 is read with getString, so if it is missing the
					// loop ends and the rows added so far stay.
					if (userinfo.optString("istutorteacher").equals("1")) {
						title.setText(Html.fromHtml("<img src=\"" + R.drawable.teachericon + "\" />  " + lecture.getString("title"),
								new DrawableImageGetter(this), null));
					} else if (userinfo.getString("istutor2").equals("1")) {
						title.setText(Html.fromHtml("<img src=\"" + R.drawable.tutoricon + "\" />  " + lecture.getString("title"),
								new HtmlDrawableGetter(this), null));
					} else {
						title.setText(lecture.getString("title"));
					}
					by.setText("by  " + lecture.getString("userid"));
					num.setText(lecture.getString("views") + " 次播放");
					new ImageLoader().displayImage(imageView, lecture.getString("imgurl"), R.drawable.tmpavatar);
					TextView line = new TextView(activity);
					line.setBackgroundColor(Color.rgb(238, 238, 238));
					activity.lectureList.addView(item);
					activity.lectureList.addView(line, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
					// The lecture's JSON is kept on the row so activity.clickListener can tell
					// which lecture was tapped.
					item.setTag(lecture);
					item.setOnClickListener(activity.clickListener);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This call is outside the try, so the dialog closes after rows are added, after ret 0 and
		// after a JSON error alike.
		activity.dismissLoading();
	}
}
