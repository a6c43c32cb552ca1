/*
 * Handles a tap on a task row's status button, whose tag holds that row's task JSON. It first
 * stores the row's button in activity.submitButton and its rest-time view in activity.rewardText,
 * so a later sign-in or exchange reply can restyle that same row. It then dispatches on the task:
 * id 0 shows the remark tip, YB2XB exchanges coins, mhere signs in, and any other task is opened,
 * continued or rewarded according to its status.
 */
package com.zenlenor;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

class EverydayTasksClickListener implements View.OnClickListener {

	final EverydayTasksActivity activity;
	
	EverydayTasksClickListener(EverydayTasksActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {	
		try{
			JSONObject item = (JSONObject)v.getTag();
			// The tapped view's parent is expected to be the row's RelativeLayout, and the row's
			// views are looked up there.
			RelativeLayout outerView = (RelativeLayout) v.getParent();
			activity.submitButton = (Button) outerView.findViewById(R.id.everydaytasks_item_image);
			activity.rewardText = (TextView)outerView.findViewById(R.id.everydaytasks_item_resttime);
			
			int assignmentId = item.getInt("id");
			String objType = item.getString("objtype");
			
			if(assignmentId == 0){
				activity.tipsRemarkText.setText(item.getString("remark"));
				activity.tipsLayout.setVisibility(View.VISIBLE);
			}
			else{
				if(objType.equals("YB2XB")){
					activity.exchangeCoins();
				}
				else if(objType.equals("mhere")){
					activity.loadLocation();//sign in
				}
				else{
					String status = item.getString("status");
					if(status.equals("0")){//not started
						activity.openAssignment(String.valueOf(assignmentId));
					}
					else if(status.equals("1")){//started
						// A started task does nothing on this tap; it only installs a row
						// listener, so the next tap on the row calls handleRecommendation. Status
						// 3 and unknown values do nothing.
						outerView.setOnClickListener(new TaskStartClickListener(this, item));
					}
					else if(status.equals("2")){
						activity.rewardAssignment(String.valueOf(assignmentId));
					}
				}	
			}
		}
		catch(JSONException e){
			e.printStackTrace();
		}
	}
}
