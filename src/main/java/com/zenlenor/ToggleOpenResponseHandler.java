/*
 * Handles the reply to making the saved recording public or private. The action passed to the
 * constructor tells which was requested. When ret is 1 the message is shown. For "open", the label
 * and recordOpened switch to the opened state and an alert may appear. Any other action restores
 * the label and sets recordOpened false.
 */
package com.zenlenor;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class ToggleOpenResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
	final DoQuestionActivity activity;
	private final String action;
	
	ToggleOpenResponseHandler(DoQuestionActivity doquestionactivity, String s)
	{
		activity = doquestionactivity;
		action = s;
	}

	public void onFailure(Throwable throwable)
	{
		activity.dismissLoading();
	}

	public void onFinish()
	{
		super.onFinish();
	}

	public void onSuccess(String response)
	{
		Log.i("openrecording", response);
		int j;
		JSONObject jsonInfo;
		try
		{
			JSONObject jsonObj = new JSONObject(response);
			jsonInfo = jsonObj.getJSONObject("retinfo");
		    // retinfo is fetched before ret, so a reply without retinfo throws and neither branch
		    // runs.
		    j = jsonObj.getInt("ret");
			if (j == 0)
			{
				activity.showToast(jsonInfo.getString("errormsg"));
			}
			if (j == 1)
			{
				activity.showToast(jsonInfo.getString("errormsg"));
				if (action.equals("open"))
				{
					activity.openText.setText("取消公开");
					activity.recordOpened = true;
					// optString does not throw when actionalert is absent, so a missing flag falls
					// to the plain-toast branch.
					if (jsonInfo.optString("actionalert").equals("1"))
					{
						activity.toastLayout.setVisibility(View.VISIBLE);
						activity.toastText.setText(jsonInfo.getString("actionalertmsg"));
						// Only the value "1" shows the in-page toastLayout, with actionalertmsg as
						// its text and a drawable built by createToastDrawable.
						Drawable gradientDraw = activity.createToastDrawable();
						activity.toastImage.setImageDrawable(gradientDraw);
					}
					else
					{
						activity.showToast(jsonInfo.getString("errormsg"));
						
					}
					
				} 
				else
						        {
					activity.openText.setText("公开录音");
					activity.recordOpened = false;
				          }
			}
		} 
		catch (JSONException jsonexception)
		{
		    jsonexception.printStackTrace(); 
		
		}
		activity.dismissLoading();
	}
}
