/*
 * Opens the profile screen for a tapped team member, passing the member's mid as the showmid
 * extra. The grid position indexes memberNames, which the members response handler fills in the
 * same order as the list backing the grid.
 */
package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MyteamMemberClickListener implements AdapterView.OnItemClickListener {
	final MyteamAllmembers allMembersActivity;
	MyteamMemberClickListener(MyteamAllmembers allMembers){
		allMembersActivity = allMembers;
	}
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(allMembersActivity, TutorinfoActivity.class);
		intent.putExtra("showmid", (String) allMembersActivity.memberNames.get(arg2));
		allMembersActivity.startActivity(intent);
	}
}
