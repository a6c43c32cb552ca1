/*
 * Toggles one friend's selection on the select-friends screen. It keeps four parallel collections
 * (mids, faces, names and choice icons) and prefsEditor in step, and redraws the selected-friends
 * strip after each change. The friend's JSON comes from the clicked view's tag. A five-friend cap
 * is enforced after adding by undoing that addition.
 */
package com.zenlenor;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class SelectFriendClickListener implements View.OnClickListener {
	final SelectFriendsActivity activity;
	
	SelectFriendClickListener(SelectFriendsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ImageView imageView = (ImageView) v
				.findViewById(R.id.invatefriends_item_choice);
		String mid;
		String face;
		String userid;
		// 在选择好友之前，获取好友mid
		JSONObject friendItem = (JSONObject) v.getTag();
		try {
			// mid, face and userid must all be present; a missing key throws before any state
			// changes.
			mid = friendItem.getString("mid");
			face = friendItem.getString("face");
			userid = friendItem.getString("userid");

			// 获取点击状态
			SharedPreferences pref = activity.getSharedPreferences("clickstate",
					Context.MODE_PRIVATE);
			// Whether mid is already in selectedMids decides whether this click selects or
			// deselects; absent means unselected.
			boolean showStar = activity.selectedMids.contains(mid);
			if (showStar) {
				imageView.setImageResource(R.drawable.mynote_nochoice2x);
				// The index is taken before mid is removed, so the face at the same position can
				// be dropped. selectedFaces.remove(int) removes by position, while
				// selectedNames.remove(userid) removes the first equal string.
				int index = activity.selectedMids.indexOf(mid);
				activity.selectedMids.remove(mid);
				activity.selectedFaces.remove(index);
				activity.selectedNames.remove(userid);
				activity.friendItems.remove(imageView);
				activity.prefsEditor.remove(mid);
				activity.prefsEditor.commit();
				activity.showSelected = false;
				Log.i("list1", "" + activity.selectedMids.size());
				// The strip is rebuilt from scratch while any friend remains, and hidden when the
				// last one is removed.
				if (activity.selectedMids.size() != 0) {
					activity.rootLayout.setVisibility(View.VISIBLE);
					activity.selectedList.removeAllViews();
					activity.renderSelected();
				} else
					activity.rootLayout.setVisibility(View.GONE);
			} else {
				imageView.setImageResource(R.drawable.choicefriend2x);
				activity.showSelected = true;
				activity.prefsEditor.putBoolean(mid, activity.showSelected);
				activity.prefsEditor.commit();
				activity.selectedMids.add(mid);
				activity.selectedFaces.add(face);
				activity.selectedNames.add(userid);
				activity.friendItems.add(imageView);
				// avatarMap is keyed by mid, with the face as its value.
				activity.avatarMap.put(mid, face);
				Log.i("list", "" + activity.selectedMids.size());
				activity.rootLayout.setVisibility(View.VISIBLE);
				activity.selectedList.removeAllViews();
				activity.renderSelected();
			}

			// Example: with five selected, a sixth click appends to all four lists (size 6). This
			// block then removes that entry from each, leaving five, and redraws the strip.
			if (activity.selectedMids.size() > 5) {
				Toast.makeText(activity.getApplication(), "每次最多只能选择5名好友", Toast.LENGTH_SHORT)
						.show();
				imageView.setImageResource(R.drawable.mynote_nochoice2x);
				int index = activity.selectedMids.indexOf(mid);
				activity.selectedMids.remove(mid);
				activity.selectedFaces.remove(index);
				activity.selectedNames.remove(userid);
				activity.friendItems.remove(imageView);
				activity.prefsEditor.remove(mid);
				activity.prefsEditor.commit();
				Log.i("list2", "" + activity.selectedMids.size());
				activity.rootLayout.setVisibility(View.VISIBLE);
				activity.selectedList.removeAllViews();
				activity.renderSelected();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
