/*
 * Builds MyTutorActivity's service list from one page of the "tutorrecords" reply. onSuccess
 * stores allpage in the activity's extraParam and allows pull-up only while more pages remain. It
 * then appends one mytutor_item row per record, or an empty-state label when the page is empty.
 * Each row and its avatar carry the record as tag, for servicingListener and stoppedListener. The
 * spinner is closed in onFinish, and also in onFailure.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenlenor.tools.RoundImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生看自己的 tutor 服务（tutorrecords）：每条服务一行，行打开服务详情，头像打开 tutor 介绍。
 */
class MyTutorResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final MyTutorActivity activity;

	MyTutorResponseHandler(MyTutorActivity activity) {
		this.activity = activity;
	}

	public void onFailure(Throwable arg0) {
		activity.dismissLoading();
		activity.showToast("网络错误");
	}

	public void onFinish() {
		super.onFinish();
		activity.dismissLoading();
	}

	public void onSuccess(String response) {
		Log.i("tutorrecords", response);
		try {
			JSONObject result = new JSONObject(response);
			JSONObject retInfo = result.getJSONObject("retinfo");
			if (result.getInt("ret") == 0) {
				activity.showToast(retInfo.getString("errormsg"));
				return;
			}
			JSONObject list = retInfo.getJSONObject("list");
			// allpage overwrites extraParam on every reply, as a string.
			activity.extraParam = list.getJSONObject("page").getString("allpage");
			// Example: allpage "3" with pageNumber "1" enables pull-up, and at pageNumber "3"
			// pull-up is disabled. A non-numeric value throws NumberFormatException, which the
			// JSONException catch does not take.
			activity.scrollView.setMode(Integer.parseInt(activity.extraParam) > Integer.parseInt(activity.pageNumber)
					? PullToRefreshBase.Mode.PULL_UP_TO_REFRESH : PullToRefreshBase.Mode.DISABLED);
			JSONArray data = list.getJSONArray("data");
			// Only an empty page adds the label. Its text depends on currentTab: 1 gets the
			// no-ongoing-services text, and any other value gets the no-stopped-services text.
			if (data.length() == 0) {
				activity.emptyText = new TextView(activity.getApplication());
				activity.emptyText.setText(activity.currentTab == 1 ? "暂无正在进行的服务" : "暂无已停止的服务");
				activity.emptyText.setTextColor(Color.parseColor("#4c5466"));
				activity.listLayout.addView(activity.emptyText);
			}
			for (int i = 0; i < data.length(); i++) {
				JSONObject item = data.getJSONObject(i);
				LinearLayout layout = (LinearLayout) View.inflate(activity.getApplication(), R.layout.mytutor_item, null);
				RoundImageView head = (RoundImageView) layout.findViewById(R.id.mytutor_item_head);
				activity.loadImage(item.getString("tutor_face"), head);
				head.setTag(item);
				head.setOnClickListener(activity.stoppedListener);
				((TextView) layout.findViewById(R.id.mytutor_item_name)).setText(item.getString("tutor_uname"));
				TextView type = (TextView) layout.findViewById(R.id.mytutor_item_type);
				type.setText(item.getString("servertype"));
				// optString does not throw on a missing key, so rows without a colour keep the
				// layout's own styling.
				String typeColor = item.optString("servertype_color");
				if (typeColor.length() > 0) {
					try {
						// The colour is parsed before anything is set. An unparseable value such
						// as "blue-ish" therefore throws before the text turns white, and the type
						// label stays unchanged.
						int typeBg = Color.parseColor(typeColor);
						type.setTextColor(Color.parseColor("#ffffff"));
						type.setBackgroundColor(typeBg);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				}
				((TextView) layout.findViewById(R.id.mytutor_item_score)).setText("已提供点评服务:" + item.getString("tutor_commentnum") + "条");
				((TextView) layout.findViewById(R.id.mytutor_item_price)).setText(item.getString("tutor_server_msg"));
				layout.setTag(item);
				layout.setOnClickListener(activity.servicingListener);
				activity.listLayout.addView(layout);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
