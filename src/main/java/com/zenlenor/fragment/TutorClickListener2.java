/*
 * Opens TutorinfoActivity with the tapped item's mid as the showmid extra. Unlike
 * CommentTutorClickListener, it does not call stopPlayback first.
 */
package com.zenlenor.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlenor.TutorinfoActivity;

import org.json.JSONException;
import org.json.JSONObject;

class TutorClickListener2 implements View.OnClickListener {
    final ZankFragment host;
    public void onClick(View view)
    {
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
            // A tag without mid opens nothing.
            jsonexception.printStackTrace();
        }
    }

    TutorClickListener2(ZankFragment zankFragment) {
        host = zankFragment;
    }
}
