/*
 * Opens TutorinfoActivity for a tapped row, passing userinfo.mid from the view's JSONObject tag as
 * the showmid extra.
 */
package com.zenlenor.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlenor.TutorinfoActivity;
import com.zenlenor.VoicePlayer;

import org.json.JSONException;
import org.json.JSONObject;

///  跳转到教练信息页
class TutorClickListener3 implements View.OnClickListener {
    final GuessFragment fragment;

    TutorClickListener3(GuessFragment guessFragment) {
        fragment = guessFragment;
    }

    @Override
    public void onClick(View v) {
        JSONObject jsonObject = (JSONObject) v.getTag();
        try {
            JSONObject userinfo = jsonObject.getJSONObject("userinfo");
            String mid = userinfo.getString("mid");
            Intent intent = new Intent(fragment.getActivity(), TutorinfoActivity.class);
            intent.putExtra("showmid", mid);
            // Playback stops only after both keys have been read, so a tag without userinfo or mid
            // leaves playback running and opens nothing.
            VoicePlayer.stopPlaying(fragment.currentPlayButton);
            fragment.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
