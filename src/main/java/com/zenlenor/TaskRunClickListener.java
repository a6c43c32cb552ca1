/*
 * Binds one task's JSON to a row; on click it passes that JSON to handleRecommendation on the
 * activity reached through the owning AssignmentsCallback.
 */
package com.zenlenor;

import android.view.View;

import org.json.JSONObject;

class TaskRunClickListener implements View.OnClickListener {

	final AssignmentsCallback owner;
	
	private final JSONObject task;
	
	TaskRunClickListener(AssignmentsCallback owner, JSONObject task) {
		this.owner = owner;
		this.task = task;		
	}
	
	@Override
	public void onClick(View v) {
		owner.activity.handleRecommendation(this.task);
	}
}
