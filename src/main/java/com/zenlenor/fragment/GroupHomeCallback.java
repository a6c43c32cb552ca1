/*
 * Parses the group home response and fills a HelpFragment's widgets from it: the new-activity
 * reminder, the online count, the banner flipper and its dots, up to three "my circle" slots, up
 * to three recommended-circle slots, and the discussion rows. Every view and list it touches is a
 * field of the fragment given to the constructor, so the fragment's views must already exist when
 * the response arrives. A ret of 0 shows the server's errormsg, a ret of 1 renders everything, and
 * any other value renders nothing. Each way out of the request dismisses the loading dialog and
 * hides whiteLayout.
 */
package com.zenlenor.fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.R;
import com.zenlenor.model.TeamInfo;
import com.zenlenor.tools.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1. 获取在线人数 2. 获取banner广告 3. 我的圈子 4. 推荐圈子 5. 讨论广场
 */
class GroupHomeCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    /**
     * Fragment whose fields this callback reads and writes; it is set once, in the constructor.
     */
    final HelpFragment fragment;

    GroupHomeCallback(HelpFragment helpFragment) {
        fragment = helpFragment;
    }

    @Override
    public void onFailure(Throwable t) {
        // On a network failure only the loading state is cleared; no message is shown and the page
        // keeps its previous content.
        fragment.dismissLoadingDialog();
        fragment.whiteLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFinish() {
        // Repeats the cleanup from onSuccess and onFailure, so the dialog and white layer are
        // cleared when the request finishes, whatever its outcome.
        super.onFinish();
        fragment.dismissLoadingDialog();
        fragment.whiteLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String content) {
        Log.i("grouphomev2", content);
        try {
            // retinfo is read before ret is checked, so a response without a retinfo object throws
            // here, and neither the error message nor any content is shown.
            JSONObject jsonObject = new JSONObject(content);
            int ret = jsonObject.getInt("ret");
            JSONObject retObject = jsonObject.getJSONObject("retinfo");
            if (ret == 0) {
                fragment.showToast(retObject.getString("errormsg"));
            }
            if (ret == 1) {
                String newdynamic = retObject.getString("newdynamic");
                // Only the exact string "1" shows the reminder; "0", an empty string or any other
                // value hides it.
                if (newdynamic.equals("1")) {
                    fragment.friendsReminder.setVisibility(View.VISIBLE);
                } else {
                    fragment.friendsReminder.setVisibility(View.GONE);
                }
                // 在线人数
                String onlinenum = retObject.getString("onlinenum");
                // The count is inserted verbatim, so an onlinenum of "12" displays as 共12人在线.
                fragment.togetherNum.setText("共" + onlinenum + "人在线");
                // 顶部的广告位
                fragment.dynamicArray = retObject.getJSONArray("focus");
                // The focus array is kept on the fragment, and teams is replaced with a new list
                // on every response. Each banner ImageView carries its focus JSON object as a tag
                // so that communicationClick can read the item that was tapped.
                fragment.teams = new ArrayList<ImageView>();
                for (int i = 0; i < fragment.dynamicArray.length(); i++) {
                    ImageView imageView = new ImageView(fragment
                            .getActivity());
                    JSONObject focusItem = fragment.dynamicArray.getJSONObject(i);
                    String img = focusItem.getString("img");
                    fragment.displayImage(img, imageView);
                    imageView.setTag(focusItem);
                    imageView
                            .setOnClickListener(fragment.communicationClick);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    fragment.teams.add(imageView);
                }
                // The flipper is emptied before the new banners are added, so a repeated response
                // replaces the banners rather than doubling them.
                fragment.bannerFlipper.removeAllViews();
                for (int i = 0; i < fragment.teams.size(); i++) {
                    fragment.bannerFlipper.addView(fragment.teams.get(i));
                }

                // Auto-scroll and the dots are set up after the flipper has been filled, whatever
                // number of banners arrived.
                fragment.scheduleAutoScroll();
                fragment.buildDots();
                // 我的圈子
                JSONArray myTeams = retObject.getJSONArray("myteams");
                // An empty myteams hides the whole section. More than three shows the "more"
                // control and fills three slots. One to three fills only as many slots as there
                // are teams.
                if (myTeams.length() != 0) {
                    fragment.myCircle.setVisibility(View.VISIBLE);
                    if (myTeams.length() > 3) {
                        fragment.myCircleMore.setVisibility(View.VISIBLE);
                        fragment.myCircleMore.setEnabled(true);
                        fragment.myCircleMoreText.setText("更多");
                        fragment.myCircleMoreImage
                                .setBackgroundResource(R.drawable.pic_corners_bg);
                        fragment.myCircleMoreImage
                                .setImageResource(R.drawable.more);
                        // Only entries 0 to 2 are copied. With five teams, for example, two are
                        // never stored in myCircleTeams.
                        for (int i = 0; i < 3; i++) {
                            JSONObject myTeam = myTeams.getJSONObject(i);
                            TeamInfo teamInfo = new TeamInfo();
                            teamInfo.setId(myTeam.getString("id"));
                            teamInfo.setTitle(myTeam.getString("title"));
                            teamInfo.setImgUrl(myTeam.getString("imgurl"));
                            // The slot bindings below read positions 0 to 2 of myCircleTeams, so
                            // they assume the list was empty before this loop began.
                            fragment.myCircleTeams.add(teamInfo);
                        }
                        fragment.myCircleImage1
                                .setBackgroundResource(R.drawable.pic_corners_bg);
                        fragment.displayImage(fragment.myCircleTeams.get(0).getImgUrl(),
                                fragment.myCircleImage1);
                        fragment.myCircleText1.setText(fragment.myCircleTeams.get(0).getTitle());
                        fragment.myCircleImage2
                                .setBackgroundResource(R.drawable.pic_corners_bg);
                        fragment.displayImage(fragment.myCircleTeams.get(1).getImgUrl(),
                                fragment.myCircleImage2);
                        fragment.myCircleText2.setText(fragment.myCircleTeams.get(1).getTitle());
                        fragment.myCircleImage3
                                .setBackgroundResource(R.drawable.pic_corners_bg);
                        fragment.displayImage(fragment.myCircleTeams.get(2).getImgUrl(),
                                fragment.myCircleImage3);
                        fragment.myCircleText3.setText(fragment.myCircleTeams.get(2).getTitle());

                    }
                    // 不超过3个
                    else {
                        for (int i = 0; i < myTeams.length(); i++) {
                            JSONObject myTeam = myTeams.getJSONObject(i);
                            TeamInfo teamInfo = new TeamInfo();
                            teamInfo.setId(myTeam.getString("id"));
                            teamInfo.setTitle(myTeam.getString("title"));
                            teamInfo.setImgUrl(myTeam.getString("imgurl"));
                            fragment.myCircleTeams.add(teamInfo);
                        }
                        // Slot 1 is always filled, because this branch runs only with one to three
                        // teams. Slots 2 and 3 and the "more" control are disabled first and then
                        // re-enabled according to the count.
                        fragment.myCircleImage1
                                .setBackgroundResource(R.drawable.pic_corners_bg);
                        fragment.myCircleImage2.setEnabled(false);

                        fragment.myCircleImage3.setEnabled(false);
                        fragment.myCircleMore.setEnabled(false);
                        fragment.displayImage(fragment.myCircleTeams.get(0).getImgUrl(),
                                fragment.myCircleImage1);
                        fragment.myCircleText1.setText(fragment.myCircleTeams.get(0).getTitle());

                        // Traced for two teams: image2 is re-enabled and bound to entry 1, while
                        // image3 and "more" stay disabled. For a single team, neither block runs
                        // and only slot 1 shows data.
                        if (myTeams.length() == 2) {
                            fragment.myCircleImage2.setEnabled(true);
                            fragment.myCircleImage3.setEnabled(false);
                            fragment.myCircleMore.setEnabled(false);
                            fragment.myCircleImage2
                                    .setBackgroundResource(R.drawable.pic_corners_bg);
                            fragment.displayImage(fragment.myCircleTeams.get(1).getImgUrl(),
                                    fragment.myCircleImage2);
                            fragment.myCircleText2.setText(fragment.myCircleTeams.get(1).getTitle());
                        }
                        if (myTeams.length() == 3) {
                            fragment.myCircleImage2.setEnabled(true);
                            fragment.myCircleImage3.setEnabled(true);
                            fragment.myCircleMore.setEnabled(false);
                            fragment.myCircleImage2
                                    .setBackgroundResource(R.drawable.pic_corners_bg);
                            fragment.displayImage(fragment.myCircleTeams.get(1).getImgUrl(),
                                    fragment.myCircleImage2);
                            fragment.myCircleText2.setText(fragment.myCircleTeams.get(1).getTitle());
                            fragment.myCircleImage3
                                    .setBackgroundResource(R.drawable.pic_corners_bg);
                            fragment.displayImage(fragment.myCircleTeams.get(2).getImgUrl(),
                                    fragment.myCircleImage3);
                            fragment.myCircleText3.setText(fragment.myCircleTeams.get(2).getTitle());
                        }
                    }

                } else {
                    fragment.myCircle.setVisibility(View.GONE);
                }

                // 推荐圈子
                JSONArray teams = retObject.getJSONArray("teams");
                // More than three recommended teams shows recommendCircleMore and binds the first
                // three. Otherwise every team is stored, and the slots matching the exact count of
                // one, two or three are bound.
                if (teams.length() > 3) {
                    fragment.recommendCircleMore.setVisibility(View.VISIBLE);
                    for (int i = 0; i < 3; i++) {
                        JSONObject team = teams.getJSONObject(i);
                        TeamInfo teamInfo = new TeamInfo();
                        teamInfo.setId(team.getString("id"));
                        teamInfo.setTitle(team.getString("title"));
                        teamInfo.setImgUrl(team.getString("imgurl"));
                        fragment.recommendTeams.add(teamInfo);
                    }
                    fragment.displayImage(fragment.recommendTeams.get(0).getImgUrl(),
                            fragment.recommendCircleImage1);
                    fragment.recommendCircleText1.setText(fragment.recommendTeams.get(0)
                            .getTitle());
                    fragment.displayImage(fragment.recommendTeams.get(1).getImgUrl(),
                            fragment.recommendCircleImage2);
                    fragment.recommendCircleText2.setText(fragment.recommendTeams.get(1)
                            .getTitle());
                    if (fragment.recommendTeams.size() > 2) {
                        fragment.displayImage(fragment.recommendTeams.get(2).getImgUrl(),
                                fragment.recommendCircleImage3);
                        fragment.recommendCircleText3.setText(fragment.recommendTeams
                                .get(2).getTitle());
                    }

                } else {
                    // With zero teams, the loop and all three count checks are skipped, so the
                    // recommended slots keep whatever they showed before.
                    for (int i = 0; i < teams.length(); i++) {
                        JSONObject team = teams.getJSONObject(i);
                        TeamInfo teamInfo = new TeamInfo();
                        teamInfo.setId(team.getString("id"));
                        teamInfo.setTitle(team.getString("title"));
                        teamInfo.setImgUrl(team.getString("imgurl"));
                        fragment.recommendTeams.add(teamInfo);
                    }
                    if (teams.length() == 1) {
                        fragment.displayImage(fragment.recommendTeams.get(0).getImgUrl(),
                                fragment.recommendCircleImage1);

                        fragment.recommendCircleText1.setText(fragment.recommendTeams.get(0)
                                .getTitle());
                    }
                    if (teams.length() == 2) {
                        fragment.displayImage(fragment.recommendTeams.get(0).getImgUrl(),
                                fragment.recommendCircleImage1);

                        fragment.recommendCircleText1.setText(fragment.recommendTeams.get(0)
                                .getTitle());
                        fragment.displayImage(fragment.recommendTeams.get(1).getImgUrl(),
                                fragment.recommendCircleImage2);
                        fragment.recommendCircleText2.setText(fragment.recommendTeams
                                .get(1).getTitle());
                    }
                    if (teams.length() == 3) {
                        fragment.displayImage(fragment.recommendTeams.get(0).getImgUrl(),
                                fragment.recommendCircleImage1);
                        fragment.recommendCircleText1.setText(fragment.recommendTeams.get(0)
                                .getTitle());
                        fragment.displayImage(fragment.recommendTeams.get(1).getImgUrl(),
                                fragment.recommendCircleImage2);
                        fragment.recommendCircleText2.setText(fragment.recommendTeams
                                .get(1).getTitle());
                        fragment.displayImage(fragment.recommendTeams.get(2).getImgUrl(),
                                fragment.recommendCircleImage3);
                        fragment.recommendCircleText3.setText(fragment.recommendTeams
                                .get(2).getTitle());
                    }
                }

                // 讨论广场
                JSONArray friends = retObject.getJSONArray("discusslist");
                // Each discussion becomes an inflated friendscircle_item row followed by a 1px
                // #eeeeee divider. Both are appended to disscussItem, which is not cleared here,
                // so it must be emptied before a reload.
                for (int i = 0; i < friends.length(); i++) {
                    RelativeLayout friésndsLayout = (RelativeLayout) View.inflate(
                            fragment.getActivity(),
                            R.layout.friendscircle_item, null);
                    ImageView head = (ImageView) friésndsLayout
                            .findViewById(R.id.friendscircle_item_head);
                    TextView name = (TextView) friésndsLayout
                            .findViewById(R.id.friendscircle_item_name);
                    TextView num = (TextView) friésndsLayout
                            .findViewById(R.id.friendscircle_item_num);
                    ImageView to = (ImageView) friésndsLayout
                            .findViewById(R.id.friendscircle_item_to);
                    JSONObject discussion = friends.getJSONObject(i);
                    Log.i("teams", discussion.toString());
                    String imgurl = discussion.getString("imgurl");
                    // A fresh ImageLoader per row loads the avatar and uses tmpavatar as the
                    // placeholder image.
                    ImageLoader imageLoader = new ImageLoader();
                    imageLoader.display(head, imgurl,
                            R.drawable.tmpavatar);
                    name.setText(discussion.getString("title"));
                    // For example, a topicnum of "7" displays as 主题:7个.
                    num.setText("主题:" + discussion.getString("topicnum") + "个");
                    TextView line = new TextView(
                            fragment.getActivity());
                    line.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    line.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
                    // The discussion JSON is attached as the row's tag so that findFriendsClick
                    // can identify the row that was tapped.
                    friésndsLayout.setTag(discussion);
                    friésndsLayout.setOnClickListener(fragment.findFriendsClick);
                    fragment.disscussItem.addView(friésndsLayout);
                    fragment.disscussItem.addView(line);

                }

            }

        } catch (JSONException e) {
            // Rendering stops at the first missing or mistyped field; any widgets already updated
            // keep their new values.
            e.printStackTrace();
        }

        // Runs after a successful response whether or not parsing completed, so the loading state
        // never outlives the response.
        fragment.dismissLoadingDialog();
        fragment.whiteLayout.setVisibility(View.GONE);
    }
}
