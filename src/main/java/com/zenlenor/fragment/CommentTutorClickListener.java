/*
 * Opens the tutor profile screen for the tapped comment, passing the comment's mid as the showmid
 * extra.
 */
package com.zenlenor.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlenor.TutorinfoActivity;

import org.json.JSONException;
import org.json.JSONObject;

class CommentTutorClickListener implements View.OnClickListener {
    final ZankFragment host;
    public void onClick(View view)
    {
        // Playback is stopped before leaving the screen. A tag without mid throws before the
        // intent is built, so nothing opens.
        host.stopPlayback();
        JSONObject jsonObject = (JSONObject)view.getTag();
        try
        {
            String mid = jsonObject.getString("mid");
            Intent intent = new Intent(host.getActivity(), TutorinfoActivity.class);
            intent.putExtra("showmid", mid);
            host.startActivity(intent);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    CommentTutorClickListener(ZankFragment zankFragment) {
        host = zankFragment;
    }
}
