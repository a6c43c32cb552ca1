package com.zenlenor;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

class MyMsgDetailClickListener implements android.view.View.OnClickListener {
    final MyMsgActivity myMsgActivity;

    MyMsgDetailClickListener(MyMsgActivity mymsgactivity) {
        super();
        myMsgActivity = mymsgactivity;
    }

    /**
     * The clicked row's tag must be a JSONObject with pid and user.userid. The unread marker is
     * hidden only after both ids were read. A malformed tag leaves the marker
     * shown and opens nothing.
     */
    public void onClick(View view) {
        JSONObject jsonobject = (JSONObject) view.getTag();
        ImageView tipImage = (ImageView) view.findViewById(R.id.mymsg_item_tishi);
        try {
            Intent intent = new Intent(myMsgActivity, MsgDetailsActivity.class);
            String pid = jsonobject.getString("pid");
            String userId = jsonobject.getJSONObject("user").getString("userid");
            intent.putExtra("pid", pid);
            intent.putExtra("userid", userId);
            tipImage.setVisibility(View.GONE);
            myMsgActivity.startActivityForResult(intent, 1);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
