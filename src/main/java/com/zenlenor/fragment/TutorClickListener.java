/*
 * Opens TutorinfoActivity for the user whose "mid" is in the tapped view's JSON tag, passing it as
 * the "showmid" extra; a missing mid prints the stack trace and opens nothing.
 */
package com.zenlenor.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlenor.TutorinfoActivity;

import org.json.JSONException;
import org.json.JSONObject;

class TutorClickListener implements View.OnClickListener {
	
	final HelpFragment fragment;
	
	TutorClickListener(HelpFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		JSONObject json = (JSONObject)view.getTag();
		try {
			String imageWhich = json.getString("mid");
			Intent intent = new Intent(fragment.getActivity(),TutorinfoActivity.class);
			intent.putExtra("showmid",imageWhich);
			fragment.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
