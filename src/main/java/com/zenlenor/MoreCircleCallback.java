/*
 * Fills the circle list screen from an HTTP response. ret 0 shows errormsg. ret 1 takes the
 * myteams or teams array, depending on the activity's whichMore value, and appends one inflated,
 * clickable row plus a thin divider to listLayout for each team.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MoreCircleCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	MoreCircleActivity circleActivity;

	MoreCircleCallback(MoreCircleActivity circleActivity) {
		this.circleActivity = circleActivity;
	}

	/**
	 * Failures leave the list unchanged and show no message.
	 */
	@Override
	public void onFailure(Throwable error) {
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String respond) {
		Log.i("morecircle", respond);
		try {
			JSONObject response = new JSONObject(respond);
			int ret = response.getInt("ret");
			JSONObject retInfo = response.getJSONObject("retinfo");
			if (ret == 0) {
				circleActivity.showToast(retInfo.getString("errormsg"));
			}
			if (ret == 1) {
				JSONArray list = null;
				if (circleActivity.whichMore.equals("mycircle")) {
					// my circle list
					list = retInfo.getJSONArray("myteams");
				}
				if (circleActivity.whichMore.equals("recommendcircle")) {
					// recommend circle list
					list = retInfo.getJSONArray("teams");
				}
				for (int i = 0; i < list.length(); i++) {
					RelativeLayout v = circleActivity.inflateItem();
					JSONObject teamInfo = list.getJSONObject(i);
					circleActivity.bindCircleInfo(teamInfo);
					circleActivity.listLayout.addView(v);
					// The row's tag holds the team JSON, so circleActivity.clickListener can read
					// the team back when the row is tapped.
					v.setTag(teamInfo);
					v.setOnClickListener(circleActivity.clickListener);
					TextView dividor = new TextView(circleActivity.getApplication());
					// A full-width view 2 pixels high, tinted #eeeeee, separates rows. One is also
					// added after the last row.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
					dividor.setLayoutParams(lp);
					dividor.setBackgroundColor(Color.parseColor("#eeeeee"));
					circleActivity.listLayout.addView(dividor);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
