/*
 * On a room tap, copies the room's pid into cityId and its id into placeId, then calls updateRoom;
 * both fields are set before that call.
 */
package com.zenlenor;

import android.view.View;

class ExamRoomItemClickListener implements View.OnClickListener {
	
	final ExamRoomAdapter adapter;
	private final int position;
	
	ExamRoomItemClickListener(ExamRoomAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.activity.cityId = adapter.activity.rooms.get(position).getPid();
		adapter.activity.placeId = adapter.activity.rooms.get(position).getId();
		adapter.activity.updateRoom();
	}

}
