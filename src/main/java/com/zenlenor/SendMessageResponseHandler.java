/*
 * Handles the reply to a send request. On ret 0 it sends stopRecordHandler a message whose arg2 is
 * 1 if the activity is loading and 0 otherwise, then logs the server error. On ret 1 it sends an
 * empty message 0 to recordTimeHandler. Loading is dismissed on failure, on finish, and at the end
 * of onSuccess.
 */
package com.zenlenor;

import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class SendMessageResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
	final MsgDetailsActivity activity;

	SendMessageResponseHandler(MsgDetailsActivity activity)
	{
		this.activity = activity;
	}

	public void onFailure(Throwable error)
	{
		// dismissLoading can run up to three times per request (failure or success, plus finish), so
		// repeated calls must be harmless.
		activity.dismissLoading();
	}

	public void onFinish()
	{
		super.onFinish();
		activity.dismissLoading();
	}

	public void onSuccess(String content)
	{
		Log.i("sendmsg", content);
		try
		{
			JSONObject json = new JSONObject(content);
			int ret = json.getInt("ret");

			JSONObject retinfo = json.getJSONObject("retinfo");
			if (ret == 0)
			{
				Message msg = new Message();
				if (activity.isLoading)
					msg.arg2 = 1;
				else
					msg.arg2 = 0;

				activity.stopRecordHandler.sendMessage(msg);
				Log.i("发送失败", retinfo.getString("errormsg"));
			}
			if (ret == 1)
			{
				activity.recordTimeHandler.sendEmptyMessage(0);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Also reached after a JSONException has been logged.
		activity.dismissLoading();
	}
}
