package com.zenlenor;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

class InvateFriendsRemoveClickListener implements OnClickListener {

	final InvateFriendsActivity activity;
	
	InvateFriendsRemoveClickListener(InvateFriendsActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Each array shrinks by one and is refilled from the current selection, skipping the tapped
	 * entry. The match is a reference comparison, so the tag must be the very String instance held
	 * in mids.
	 */
	@Override
	public void onClick(View v) {
		String[] mids = activity.selectedMids, names = activity.selectedNames, faces = activity.selectedFaces;
		activity.selectedMids = new String[activity.selectedMids.length - 1];
		activity.selectedNames = new String[activity.selectedNames.length - 1];
		activity.selectedFaces = new String[activity.selectedFaces.length - 1];
		String mid = (String) v.getTag();
		activity.friendsLayout.removeView(v);
		int j = 0;
		for (int i = 0; i < mids.length && j < activity.selectedMids.length; i++) {
			if (mids[i] != mid) {
				activity.selectedMids[j] = mids[i];
				activity.selectedNames[j] = names[i];
				activity.selectedFaces[j] = faces[i];
				activity.friendMap.put(activity.selectedMids[j],
						activity.selectedFaces[j]);
				j++;
			}
		}
		Log.i("长度", "usermid_new:" + activity.selectedMids.length + ",name_new:"
				+ activity.selectedNames.length);
	}
}
