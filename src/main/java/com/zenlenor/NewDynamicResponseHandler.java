/*
 * Appends one page of dynamics-feed entries to the activity's list. With ret 1, it stores the page
 * count and shows or hides the "more" view by comparing that count with the current page. It
 * inflates a row per entry holding avatar, shortened content and date, each followed by a 1px
 * separator. Rows carry their JSON as a tag for the activity's click listener. With ret 0, the
 * server error is toasted, and the loading indicator is hidden after every response.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.tools.RoundImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewDynamicResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final NewDynamicActivity dynamicActivity;

	NewDynamicResponseHandler(NewDynamicActivity dynamicActivity) {
		this.dynamicActivity = dynamicActivity;
	}

	public void onFailure(Throwable arg0) {
		dynamicActivity.dismissLoading();
	}

	public void onFinish() {
		super.onFinish();
	}

	public void onSuccess(String response) {
		Log.i("lastdynamic", response);
		try {
			JSONObject result = new JSONObject(response);
			int ret = result.getInt("ret");
			JSONObject retInfo = result.getJSONObject("retinfo");
			if (ret == 0) {
				dynamicActivity.showToast(retInfo.getString("errormsg"));
			}
			if (ret == 1) {
				JSONObject list = retInfo.getJSONObject("list");
				JSONObject page = list.getJSONObject("page");
				dynamicActivity.extraText = page.getString("allpage");
				// On the last page the "more" view is hidden, so allpage 4 at page 4 hides it.
				if (Integer.parseInt(dynamicActivity.extraText) == Integer.parseInt(dynamicActivity.pageNumber)) {
					dynamicActivity.moreText.setVisibility(View.GONE);
				}
				// With pages left, e.g. allpage 4 at page 2, the view is shown and a fresh
				// listener that advances the page is attached. If allpage is below the page
				// number, neither branch runs and visibility stays as it was.
				if (Integer.parseInt(dynamicActivity.extraText) > Integer.parseInt(dynamicActivity.pageNumber)) {
					dynamicActivity.moreText.setVisibility(View.VISIBLE);
					dynamicActivity.moreText.setOnClickListener(new NewDynamicMoreClickListener(this));
				}
				JSONArray data = list.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					RelativeLayout layout = (RelativeLayout) View.inflate(dynamicActivity, R.layout.circledynamic_item, null);
					RoundImageView head = (RoundImageView) layout.findViewById(R.id.circledynamic_item_head);
					TextView content = (TextView) layout.findViewById(R.id.circledynamic_item_content);
					TextView date = (TextView) layout.findViewById(R.id.circledynamic_item_time);

					JSONObject dynamic = data.getJSONObject(i);
					String avatar = dynamic.getString("useravatar");
					// A new loader per row shows tmpavatar as the placeholder for this avatar.
					com.zenlenor.tools.AsyncImageLoader imageLoader = new com.zenlenor.tools.AsyncImageLoader();
					imageLoader.displayImage(head, avatar, R.drawable.tmpavatar);
					String contentString = dynamic.getString("limitcontent");
					content.setText(contentString);
					String dateString = dynamic.getString("date");
					date.setText(dateString);

					TextView blankText = new TextView(dynamicActivity);
					LinearLayout.LayoutParams blankParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
					blankText.setLayoutParams(blankParams);
					blankText.setBackgroundColor(android.graphics.Color.rgb(238, 238, 238));

					layout.setTag(dynamic);
					layout.setOnClickListener(dynamicActivity.clickListener);

					// The row goes in before its separator, so every entry, including the last, is
					// followed by a grey line.
					dynamicActivity.dynamicList.addView(layout);
					dynamicActivity.dynamicList.addView(blankText);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		dynamicActivity.dismissLoading();
	}
}
