/*
 * Opens the saved answer screen for a tapped record, first setting the global
 * MyApplication.appFlavor from the record's chapter.
 */
package com.zenlenor.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlenor.MyApplication;
import com.zenlenor.RecordofAnswerActivity;

import org.json.JSONException;
import org.json.JSONObject;

class RecordClickListener implements View.OnClickListener {
    final ZankFragment host;

    public void onClick(View view) {
        host.stopPlayback();
        JSONObject jsonobject = (JSONObject) view.getTag();
        try {
            String chapter = jsonobject.getString("chapter");
            // Only the exact chapter speak selects kouyu. Every other value selects xiezuo.
            if (chapter.equals("speak")) {
                MyApplication.appFlavor = "kouyu";
            } else {
                MyApplication.appFlavor = "xiezuo";
            }
            // A missing recordid throws after appFlavor has been changed, so the flag can change
            // without any screen opening.
            String recordId = jsonobject.getString("recordid");
            Intent intent=new Intent(host.getActivity(), RecordofAnswerActivity.class);
            intent.putExtra("recordid", recordId);
            host.startActivity(intent);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    RecordClickListener(ZankFragment zankFragment) {
        host = zankFragment;
    }
}
