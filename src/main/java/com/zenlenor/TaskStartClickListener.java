/*
 * Holds one task's JSON and, on click, passes it to handleRecommendation on the activity reached
 * through its owning EverydayTasksClickListener. That owner installs it on a row after a tap on a
 * started task.
 */
package com.zenlenor;

import android.view.View;

import org.json.JSONObject;

class TaskStartClickListener implements View.OnClickListener {

	final EverydayTasksClickListener owner;
	
	private final JSONObject task;
	
	TaskStartClickListener(EverydayTasksClickListener owner, JSONObject task) {
		this.owner = owner;
		this.task = task;		
	}
	
	@Override
	public void onClick(View v) {
		owner.activity.handleRecommendation(this.task);
	}
}
