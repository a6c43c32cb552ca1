/*
 * Fills the tutor list of a tutor screen from one page of a server response. In onSuccess, ret 0
 * shows the server's error message. With ret 1, it stores the page count on the activity and turns
 * pull-up loading on or off by comparing that count with the current page. It then appends either
 * an empty-state label or one inflated row per tutor to listLayout. Both onFailure and onFinish
 * hide the loading indicator. Rows carry their tutor JSON as a tag for the activity's
 * servicingListener.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zenlenor.tools.RoundImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyTutorResponseHandler2 extends com.loopj.android.http.AsyncHttpResponseHandler {
	final MyTutorActivity tutorActivity;
	MyTutorResponseHandler2(MyTutorActivity myTutorActivity) {
		tutorActivity = myTutorActivity;
	}

	public void onFailure(Throwable arg0) {
		tutorActivity.dismissLoading();
		tutorActivity.showToast("网络错误");
	}

	public void onFinish() {
		super.onFinish();
		tutorActivity.dismissLoading();
	}

	public void onSuccess(String response) {
		Log.i("tutorstudent", response);
		try {
			JSONObject result = new JSONObject(response);
			int ret = result.getInt("ret");
			JSONObject retInfo = result.getJSONObject("retinfo");
			if (ret == 0) {
				tutorActivity.showToast(retInfo.getString("errormsg"));
			}
			if (ret == 1) {
				JSONObject list = retInfo.getJSONObject("list");
				JSONObject pageObj = list.getJSONObject("page");
				tutorActivity.extraParam = pageObj.getString("allpage");
				// Pull-up stays enabled only while pages remain: allpage 3 at page 1 enables it,
				// and allpage 1 at page 1 disables it.
				if (Integer.parseInt(tutorActivity.extraParam) > Integer.parseInt(tutorActivity.pageNumber)) {
					tutorActivity.scrollView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
				} else {
					tutorActivity.scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
				}
				JSONArray data = list.getJSONArray("data");
				// An empty page adds a message chosen by currentTab. Only tabs 1 and 2 have text,
				// so any other tab adds a blank label.
				if(data.length()==0){
					tutorActivity.emptyText = new TextView(tutorActivity.getApplication());
					if(tutorActivity.currentTab==1){
						tutorActivity.emptyText.setText("暂无正在进行的服务");
					}
					if(tutorActivity.currentTab==2){
						tutorActivity.emptyText.setText("暂无已停止的服务");
					}
					tutorActivity.emptyText.setTextColor(Color.parseColor("#4c5466"));
					tutorActivity.emptyText.setTextSize(15);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, 50, 0, 0);
					tutorActivity.emptyText.setGravity(Gravity.CENTER);
					tutorActivity.listLayout.addView(tutorActivity.emptyText,params);
				}else{
					for (int i = 0; i < data.length(); i++) {
						JSONObject tutor = data.getJSONObject(i);
						LinearLayout layout = (LinearLayout) View.inflate(tutorActivity.getApplication(), R.layout.mytutor_item, null);
						RoundImageView head = (RoundImageView) layout.findViewById(R.id.mytutor_item_head);
						TextView mid = (TextView) layout.findViewById(R.id.mytutor_item_name);
						TextView grade = (TextView) layout.findViewById(R.id.mytutor_item_tip);
						TextView stage = (TextView) layout.findViewById(R.id.mytutor_item_type);
						RatingBar ratingBar = (RatingBar)layout.findViewById(R.id.mytutor_item_ratingbar);
						TextView line = (TextView)layout.findViewById(R.id.mytutor_item_line);
						TextView score = (TextView)layout.findViewById(R.id.mytutor_item_score);
						TextView price = (TextView)layout.findViewById(R.id.mytutor_item_price);
						// The tip, rating bar and divider views of this row layout are hidden for
						// this list.
						grade.setVisibility(View.GONE);
						String face = tutor.getString("tutor_face");
						tutorActivity.loadImage(face, head);
						String name = tutor.getString("tutor_uname");
						mid.setText(name);
						
						String major = tutor.getString("servertype");
						stage.setText(major);
						
						// optString yields an empty string when the field is absent, so the badge
						// keeps its layout colors. An unparsable color is caught and likewise
						// leaves them.
						String typeColor = tutor.optString("servertype_color");
						if(typeColor.length()>0){
							try {
								int typeBg = Color.parseColor(typeColor);
								stage.setTextColor(Color.parseColor("#ffffff"));
								stage.setBackgroundColor(typeBg);
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							}
						}
						
						ratingBar.setVisibility(View.GONE);
						line.setVisibility(View.GONE);
						score.setText("已提供点评服务:"+tutor.getString("tutor_commentnum")+"条");
						String priceString = tutor.getString("tutor_server_msg");
						price.setText(priceString);

						// 10dp separator above each item
						TextView text = new TextView(tutorActivity.getApplication());
						text.setBackgroundColor(Color.parseColor("#eeeeee"));
						// Converts 10dp to pixels, rounded to the nearest pixel: at density 1.5,
						// 10 × 1.5 + 0.5 = 15.5, cast to 15.
						int height = (int) (10 * tutorActivity.density + 0.5f);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
						tutorActivity.listLayout.addView(text, params);

						tutorActivity.listLayout.addView(layout);
						// The tag lets the click listener read this tutor's JSON.
						layout.setTag(tutor);
						layout.setOnClickListener(tutorActivity.servicingListener);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
