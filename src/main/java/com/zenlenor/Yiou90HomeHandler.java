/*
 * Fills the home screen from its response. On ret 1 it shows the total core and add-on counts from
 * info, then inflates one row per list entry with its title, subtitle and per-entry counts. Each
 * row is tagged with its entry JSON and given the activity's clickListener, which
 * Yiou90ItemClickListener reads to find the entry's part. On ret 0 it shows the server's error
 * message. Rows are appended without clearing listLayout.
 */
package com.zenlenor;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Yiou90HomeHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final Yiou90Activity activity;

	Yiou90HomeHandler(Yiou90Activity activity) {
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
	public void onSuccess(int statusCode, String arg1) {
		Log.i("yeeaoo90home", arg1);
		try {
			JSONObject object = new JSONObject(arg1);
			int ret = object.getInt("ret");
			JSONObject retinfo = object.getJSONObject("retinfo");
			if (ret == 0) {
				this.activity.showToast(retinfo.getString("errormsg"));
			}
			if (ret == 1) {
				JSONObject infoobj = retinfo.getJSONObject("info");
				String corenum = infoobj.getString("corenum");
				this.activity.momText.setText("核心题" + corenum + "道");
				String addonnum = infoobj.getString("addonnum");
				this.activity.sonText.setText("辅题" + addonnum + "道");

				JSONArray majorarr = retinfo.getJSONArray("list");

				for (int i = 0; i < majorarr.length(); i++) {
					JSONObject majorobj = majorarr.getJSONObject(i);
					RelativeLayout lineobj = (RelativeLayout) View.inflate(
							this.activity.getApplication(),
							R.layout.yiou90_item, null);
					TextView majortitle = (TextView) lineobj
							.findViewById(R.id.yiou90_item_title);
					TextView subtitle = (TextView) lineobj
							.findViewById(R.id.yiou90_item_subtitle);
					TextView momlabel = (TextView) lineobj
							.findViewById(R.id.yiou90_item_mom);
					TextView sonlabel = (TextView) lineobj
							.findViewById(R.id.yiou90_item_son);

					majortitle.setText(majorobj.getString("title"));
					subtitle.setText(majorobj.getString("subtitle"));
					momlabel.setText("核心题  " + majorobj.getString("core") + "道");
					sonlabel.setText("辅题  " + majorobj.getString("addon") + "道");

					// The tag must be the entry JSONObject, because the click listener casts it
					// back and reads part from it.
					lineobj.setTag(majorobj);
					this.activity.listLayout.addView(lineobj);
					lineobj.setOnClickListener(this.activity.clickListener);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Also reached after a caught JSONException, so the loading indicator clears even if
		// parsing failed partway through the list; rows added before the failure stay on screen.
		this.activity.dismissLoading();
	}
}
