/*
 * Handles the reply to saving the recorded answer. When ret is 1 it stores the returned recordid
 * and marks isSaved. It then swaps the record controls for the playback button, repositions
 * hideLayout, shows the invite buttons, clears myRecordList and reloads the task info. onFinish
 * resets the buttons after every request.
 */
package com.zenlenor;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import org.json.JSONObject;

class SaveAnswerResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
	final DoQuestionActivity activity;
	
	SaveAnswerResponseHandler(DoQuestionActivity doquestionactivity)
	{
		activity = doquestionactivity;
	}

	public void onFailure(Throwable throwable)
	{
		Log.e("hck", " onFailure" + throwable);
        activity.dismissLoading();
	}

	public void onFinish()
	{
		activity.resetButtons();
		Log.i("hck", "onFinish");
	}

	public void onSuccess(String response)
	{
		JSONObject jsonInfo;
		Log.i("hck_save", "onSuccess" + response);
		try
		{
			JSONObject jsonObj = new JSONObject(response);
			int j = jsonObj.getInt("ret");
			jsonInfo = jsonObj.getJSONObject("retinfo");
			if (j == 0)
			{
				activity.showToast(jsonInfo.getString("errormsg"));
			}
			if (j == 1)
			{
				jsonInfo = jsonObj.getJSONObject("retinfo");
				activity.recordId = jsonInfo.getString("recordid");
				activity.isSaved = true;				
				activity.showToast("保存成功");
				activity.recordButton.setVisibility(View.GONE);
				activity.hideRecordedButtons();
				activity.recordPlayButton.setVisibility(View.VISIBLE);
				// The width is layoutOffsetX plus three icon spacings (12/4 = 3). The top margin
				// is half of layoutHeight minus a third of layoutOffsetY; for example, a
				// layoutHeight of 800 and a layoutOffsetY of 90 give 370.
				RelativeLayout.LayoutParams hideLayoutParams = new RelativeLayout.LayoutParams((int)(activity.layoutOffsetX + activity.iconSpacing*12.0F/4.0F),RelativeLayout.LayoutParams.WRAP_CONTENT);
				hideLayoutParams.setMargins(40, (int)(activity.layoutHeight/2.0F - activity.layoutOffsetY/3.0F), 0, 0); 
				activity.hideLayout.setLayoutParams(hideLayoutParams); 
				activity.hideLayout.setPadding(0, 5, 0, 5); 
				activity.showInviteButtons();
				activity.myRecordList.removeAllViews();
				activity.reloadTaskInfo();
			}
		}
		catch (Exception e)
		{
			Log.e("hck", e.toString());
		}
		activity.dismissLoading();
	}
}
