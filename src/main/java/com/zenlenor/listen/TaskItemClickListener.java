/*
 * Opens the question screen for a tapped task, but only when that task's flag in itemEnabled is
 * true.
 */
package com.zenlenor.listen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenlenor.model.ListenResource;

class TaskItemClickListener implements AdapterView.OnItemClickListener {
	
	final NewListenListActivity activity;
	
	TaskItemClickListener(NewListenListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions run one ahead of resources and itemEnabled, so position 1 reads index 0,
		// and this shifted index is also what goes out as the position extra.
		if ((Boolean) activity.itemEnabled.get(position-1)) {
			Intent intent = new Intent();
			intent.setClass(activity, NewListenQuesitionActivity.class);
			intent.putExtra("position", position-1);
			intent.putExtra("resid", ((ListenResource)activity.resources.get(position-1)).getResid());
			intent.putExtra("type_id", activity.typeId);
			activity.startActivity(intent);
		}
	}

}
