/*
 * Removes a chosen friend when its view in the selected strip is clicked. The view's Integer tag
 * is an index into the parallel lists selectedMids, selectedFaces, selectedNames and friendItems.
 * All four lose that entry together, along with the friend's avatarMap entry and the preference
 * keyed by its mid. The strip's root layout stays visible only while at least one friend remains
 * selected.
 */
package com.zenlenor;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

class SelectedFriendRemoveListener implements View.OnClickListener {

	final SelectFriendsActivity activity;

	SelectedFriendRemoveListener(SelectFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.selectedList.removeView(view);
		// The tag must be a valid index into all four lists, since each list is indexed by it
		// below.
		int position = ((Integer) view.getTag()).intValue();
		String mid = (String) this.activity.selectedMids.get(position);
		this.activity.avatarMap.remove(mid);
		// The mid is read before the lists shrink, because it keys both avatarMap and the
		// preference removed below.
		this.activity.selectedMids.remove(position);
		this.activity.selectedFaces.remove(position);
		this.activity.selectedNames.remove(position);
		((ImageView) this.activity.friendItems.get(position))
				.setImageResource(R.drawable.mynote_nochoice2x);
		this.activity.friendItems.remove(position);
		this.activity.prefsEditor.remove(mid);
		this.activity.prefsEditor.commit();
		this.activity.showSelected = false;
		Log.i(
				"list_quxiao",
				this.activity.selectedMids.size() + "..."
						+ this.activity.selectedFaces.size() + "..."
						+ this.activity.selectedNames.size() + "...");
		// Worked case: removing the last of one selected friend leaves selectedMids empty, so the
		// root layout is hidden.
		if (this.activity.selectedMids.size() != 0) {
			this.activity.rootLayout.setVisibility(View.VISIBLE);
			return;
		}
		this.activity.rootLayout.setVisibility(View.GONE);
	}
}
