/*
 * Opens TutorinfoActivity for the tapped grid member and passes that member's mid under showmid.
 * The grid position indexes midList, which TeamInfoResponseHandler fills in the same row order as
 * the adapter's lists.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TeamMemberClickListener implements AdapterView.OnItemClickListener {
	final TeamsActivity activity;

	TeamMemberClickListener(TeamsActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Intent intent = new Intent(activity, TutorinfoActivity.class);
		intent.putExtra("showmid", this.activity.midList.get(position));
		activity.startActivity(intent);
	}
}
