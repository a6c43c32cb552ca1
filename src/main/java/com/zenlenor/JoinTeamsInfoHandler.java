/*
 * Reads the team details response before a join and prepares the date the join will send. Today's
 * year, month and day are stored first and then overwritten by the next exam date when the
 * response has exam info, so the order of these assignments matters. The join and removal rules
 * are filled only in that exam-info case. A ret of 0 only shows errormsg, and loading is dismissed
 * on failure and after every success.
 */
package com.zenlenor;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the team-info response for JoinTeamsActivity. It stores the next exam date, or else the
 * current year, month and day, on the owner.
 */
class JoinTeamsInfoHandler extends AsyncHttpResponseHandler {
	
	final JoinTeamsActivity owner;

	JoinTeamsInfoHandler(final JoinTeamsActivity owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void onFailure(final Throwable throwable) {
		this.owner.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(final String content) {
		Log.i("grouppreparejoin", content);
		try {
			final JSONObject result = new JSONObject(content);
			final int ret = result.getInt("ret");
			final JSONObject info = result.getJSONObject("retinfo");
			if (ret == 0) {
				this.owner.showToast(info.getString("errormsg"));
			}

			if (ret == 1) {
				final JSONObject teaminfo = info.getJSONObject("teaminfo");

				this.owner.titleText.setText(teaminfo.getString("title"));
				this.owner.year = teaminfo.getString("nowyear");
				this.owner.month = teaminfo.getString("nowmonth");
				this.owner.day = teaminfo.getString("nowday");

				final int hasexamInfo = info.getInt("hasexaminfo");
				if (hasexamInfo == 1) {
					final JSONObject examinfo = info.getJSONObject("examinfo");
					this.owner.biduView.setText(teaminfo.getString("joinrule"));
					this.owner.tuiquanView
							.setText(teaminfo.getString("removerule"));
					final String nextexamdateString = examinfo
							.getString("nextexamdate");
					this.owner.examTimeView.setText(nextexamdateString);
					// The join sends the date shown, so it replaces today's date.
					final String[] nextexamdate = nextexamdateString.split("-");
					this.owner.year = nextexamdate[0];
					this.owner.month = nextexamdate[1];
					this.owner.day = nextexamdate[2];
				} else {
					// Without exam info, the owner keeps today's values stored above, and the view
					// shows them joined by dashes.
					this.owner.examTimeView.setText((teaminfo.getString("nowyear")+"- ")+teaminfo.getString("nowmonth")+"-"+teaminfo.getString("nowday"));
				}
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		this.owner.dismissLoading();
	}

}
