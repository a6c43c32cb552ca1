/*
 * Fills the writing home screen's counters from the home response. On ret 1 it shows the
 * independent and comprehensive question counts, their topic and ask-type counts, and their sum in
 * the title; on ret 0 it shows the server's error message.
 */
package com.zenlenor;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class WritingHomeHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final YiouWriting40Activity activity;

	WritingHomeHandler(YiouWriting40Activity activity) {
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
		Log.i("yeeaoo40home", arg1);
		try {
			JSONObject object = new JSONObject(arg1);
			int ret = object.getInt("ret");
			JSONObject retinfo = object.getJSONObject("retinfo");
			if (ret == 0) {
				this.activity.showToast(retinfo.getString("errormsg"));
			}
			if (ret == 1) {
				String writenum = retinfo.getString("write_num");
				int i_writenum = Integer.parseInt(writenum);
				String zongwritenum = retinfo.getString("zong_write_num");
				int i_zongwritenum = Integer.parseInt(zongwritenum);
				// The title shows the sum of both counts: write_num "30" and zong_write_num "20"
				// give "核心50题". Both strings must parse as decimal integers.
				i_writenum = i_writenum + i_zongwritenum;
				this.activity.titleText.setText("核心" + i_writenum + "题");
				this.activity.momText.setText("核心题" + i_writenum + "题");
				// This line uses the raw write_num string, not i_writenum, because i_writenum now
				// holds the sum.
				this.activity.independentNumText.setText("核心题" + writenum + "道");
				this.activity.independentTopicNumText.setText(retinfo
						.getString("write_num_by_tasktype") + "个话题");
				this.activity.independentAskNumText.setText(retinfo
						.getString("write_num_by_asktype") + "种问法");
				this.activity.comprehensiveNumText.setText("核心题"
						+ retinfo.getString("zong_write_num") + "道");
				this.activity.comprehensiveTopicNumText.setText(retinfo
						.getString("zong_write_num_by_tasktype") + "个话题");
				this.activity.comprehensiveAskNumText.setText(retinfo
						.getString("zong_write_num_by_asktype") + "种问法");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Also reached after a JSON parse error, since the catch only prints the trace.
		this.activity.dismissLoading();
	}
}
