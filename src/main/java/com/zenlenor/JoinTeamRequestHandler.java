/*
 * Handles the reply to a join-team request. A ret of 0 shows errormsg as a toast, except for
 * errorcode 2001, which shows it in the inline tips panel. A ret of 1 toasts success and opens
 * MyTeamsActivity for the owner's teamId. Loading is dismissed on failure and after every success,
 * including after a JSONException.
 */
package com.zenlenor;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class JoinTeamRequestHandler extends AsyncHttpResponseHandler {
	
	final JoinTeamsActivity owner;

	JoinTeamRequestHandler(final JoinTeamsActivity owner) {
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
		Log.i("grouptojoin", content);
		try {
			final JSONObject result = new JSONObject(content);
			final int ret = result.getInt("ret");
			final JSONObject info = result.getJSONObject("retinfo");
			if (ret == 0) {
				final String errorCode = info.getString("errorcode");
				if (errorCode.equals("0")) {
					this.owner.showToast(info.getString("errormsg"));
				} else if (errorCode.equals("2001")) {
					this.owner.tipsLayout.setVisibility(View.VISIBLE);
					this.owner.tipsTextView
							.setText(info.getString("errormsg"));
				} else {
					this.owner.showToast(info.getString("errormsg"));
				}
			}
			if (ret == 1) {
				this.owner.showToast("加入成功");
				// The join screen is not finished here, so it stays beneath MyTeamsActivity.
				final Intent intent = new Intent(this.owner,
						MyTeamsActivity.class);
				intent.putExtra("teamid", this.owner.teamId);
				this.owner.startActivity(intent);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		this.owner.dismissLoading();
	}
	
}
