/*
 * A member id of "0" puts plays on a counter kept in MyApplication through getCurrentPage and
 * setCurrentPage, so the count is shared across the whole app rather than per fragment. Any other
 * id plays with no limit.
 */
package com.zenlenor.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlenor.LoginActivity;
import com.zenlenor.MyApplication;
import com.zenlenor.VoicePlayer;

/// 播放录音，未登录时最多播放5次，之后跳转到登录页
class PlayCountClickListener implements View.OnClickListener {
    final GuessFragment fragment;

    PlayCountClickListener(GuessFragment guessFragment) {
        fragment = guessFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getMemberId().equals("0")) {
            int count = ((MyApplication) fragment.getActivity().getApplication()).getCurrentPage();
            // Traced from a count of 4: the click plays and stores 5. The next click sees 5, stops
            // playback and opens LoginActivity, so five plays are allowed.
            if (count < 5) {
                fragment.openPlayCommon(v);

                MyApplication my = ((MyApplication) fragment.getActivity().getApplication());

                // The pre-increment stores count plus one.
                my.setCurrentPage(++count);
            } else {
                VoicePlayer.stopPlaying(fragment.currentPlayButton);
                Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                fragment.startActivity(intent);
            }
        } else {
            fragment.openPlayCommon(v);
        }
    }
}
