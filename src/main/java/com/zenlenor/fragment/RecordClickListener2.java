/*
 * Opens RecordofAnswerActivity for a tapped recording row. The view's tag must be a JSONObject
 * holding chapter and recordid.
 */
package com.zenlenor.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlenor.MyApplication;
import com.zenlenor.RecordofAnswerActivity;
import com.zenlenor.VoicePlayer;

import org.json.JSONException;
import org.json.JSONObject;

/// 点击录音记录，跳转到答题记录页
class RecordClickListener2 implements View.OnClickListener {
    final GuessFragment fragment;

    RecordClickListener2(GuessFragment guessFragment) {
        fragment = guessFragment;
    }

    @Override
    public void onClick(View v) {
        // Playback is stopped before the tag is read, so it stops even if the JSON turns out to be
        // incomplete.
        VoicePlayer.stopPlaying(fragment.currentPlayButton);
        JSONObject jsonObject = (JSONObject) v.getTag();
        try {
            // The static appFlavor is set app-wide: "speak" gives kouyu, and any other chapter
            // gives xiezuo. If recordid is then missing, the flavor stays changed and no activity
            // opens.
            if (jsonObject.getString("chapter").equals("speak")) {
                MyApplication.appFlavor = "kouyu";
            } else {
                MyApplication.appFlavor = "xiezuo";
            }
            // The id is kept in playingRecordId as well as passed to the activity as the recordid
            // extra.
            fragment.playingRecordId = jsonObject.getString("recordid");
            Intent intent = new Intent(fragment.getActivity(), RecordofAnswerActivity.class);
            intent.putExtra("recordid", fragment.playingRecordId);
            fragment.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
