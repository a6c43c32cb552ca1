/*
 * Toggles following for the user shown in a tapped list item. Guests (member id "0") are sent to
 * login. For anyone else, the item's JSON tag supplies mid, isfollowhim and isfollowme, which are
 * copied into fragment fields before requestFollow() runs. A per-user boolean read from the
 * "clickstate" preferences, together with the stored isfollowhim value, decides whether the tap
 * follows or unfollows, and the button label is changed to match.
 */
package com.zenlenor.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.zenlenor.LoginActivity;
import com.zenlenor.R;

import org.json.JSONException;
import org.json.JSONObject;

class FollowClickListener implements View.OnClickListener {

    final HelpFragment fragment;

    FollowClickListener(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if(fragment.getMemberId().equals("0")){
            Intent i = new Intent(fragment.getActivity(),LoginActivity.class);
            fragment.startActivityForResult(i,1);
        }else {
                TextView clickFollow = (TextView) view.findViewById(R.id.friends_item_follow);
                JSONObject json = (JSONObject)view.getTag();
                try {
                    // These go into fragment fields rather than parameters because requestFollow()
                    // takes no arguments.
                    fragment.fmid = json.getString("mid");
                    fragment.isFollowHim = json.getString("isfollowhim");
                    fragment.isFollowMe = json.getString("isfollowme");
                    // isfollowhim and isfollowme must be numeric text, because parseInt throws
                    // NumberFormatException and only JSONException is caught here.
                    fragment.clickStateEditor.putInt("isfollowhim", Integer.parseInt(fragment.isFollowHim));
                    fragment.clickStateEditor.commit();
                    SharedPreferences getPre = fragment.getActivity().getSharedPreferences("clickstate",Context.MODE_PRIVATE);
                    // The flag is keyed by the user's mid and reads false for a user who has never
                    // been tapped.
                    boolean isClicked = getPre.getBoolean(fragment.fmid, false);
                    // With isfollowhim 0 the flag marks a follow sent from here: the first tap
                    // follows and sets it to true, and the next tap unfollows and clears it.
                    if (getPre.getInt("isfollowhim", 0) == 0) {
                        if (!isClicked) {
                            fragment.followType = "follow";
                            fragment.clickStateEditor.putBoolean(fragment.fmid, true);
                            fragment.clickStateEditor.commit();
                            // isfollowme 1 means the other user already follows back, so the label
                            // reads "mutual follow"; 0 gives the "unfollow" label.
                            if (Integer.parseInt(fragment.isFollowMe) == 1) { //相互关注
                                clickFollow.setText("相互关注");
                            }
                            if (Integer.parseInt(fragment.isFollowMe) == 0) { //已关注
                                clickFollow.setText("取消关注");
                            }
                            fragment.requestFollow();
                        } else {
                            fragment.clickStateEditor.putBoolean(fragment.fmid, false);
                            fragment.clickStateEditor.commit();
                            fragment.followType = "unfollow";
                            fragment.requestFollow();
                            // The label returns to plain "follow" after an unfollow.
                            clickFollow.setText("关注");
                        }
                    } else {
                        if (isClicked) {
                            fragment.followType = "follow";
                            fragment.clickStateEditor.putBoolean(fragment.fmid, false);
                            fragment.clickStateEditor.commit();
                            if (Integer.parseInt(fragment.isFollowMe) == 1) {
                                clickFollow.setText("相互关注");
                            }
                            if (Integer.parseInt(fragment.isFollowMe) == 0) {
                                clickFollow.setText("取消关注");
                            }
                            fragment.requestFollow();
                        } else {
                            fragment.clickStateEditor.putBoolean(fragment.fmid, true);
                            fragment.clickStateEditor.commit();
                            fragment.followType = "unfollow";
                            fragment.requestFollow();
                            clickFollow.setText("关注");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
    }
}
