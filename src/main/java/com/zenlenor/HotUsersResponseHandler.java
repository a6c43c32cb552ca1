/*
 * Builds rows for the hot-users list from one page of the server reply and appends each row,
 * followed by a one-pixel separator, to AllHotusersActivity.memberList. For each user it loads the
 * avatar, fills in the name and info text, shows a medal image from the app assets when medaltag
 * is set, and labels the follow button from the two follow flags. The row and the follow button
 * both carry the user's JSON as their tag and are wired to the activity's listeners. While more
 * pages remain, the load-more link stays visible with a CounterClickListener built around this
 * handler.
 */
package com.zenlenor;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.tools.ImageLoader;
import com.zenlenor.tools.RoundImageView;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HotUsersResponseHandler extends
        com.loopj.android.http.AsyncHttpResponseHandler {
    final AllHotusersActivity activity;

    HotUsersResponseHandler(AllHotusersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(final String hotuserstmp){
        Log.i("userslist",hotuserstmp);
        try{
            JSONObject jsonRes = new JSONObject(hotuserstmp);
            int ret = jsonRes.getInt("ret");
            JSONObject retinfo = jsonRes.getJSONObject("retinfo");
            if(ret == 0) {
                activity.showToast(retinfo.getString("errormsg"));
            }
            if(ret == 1) {
                JSONObject list = retinfo.getJSONObject("list");
                JSONObject pager = list.getJSONObject("page");
                // unusedType holds the total page count string and is compared numerically with
                // page. With allpage 4, page 4 hides the link and page 2 shows it; a page beyond
                // the total matches neither check, so the link keeps its current state.
                activity.unusedType = pager.getString("allpage");
                if(Integer.parseInt(activity.unusedType) == Integer.parseInt(activity.page)) {
                    activity.moreText.setVisibility(View.GONE);
                }
                if(Integer.parseInt(activity.unusedType) > Integer.parseInt(activity.page)) { //还能继续加载
                    activity.moreText.setVisibility(View.VISIBLE);
                    activity.moreText.setOnClickListener(new CounterClickListener(this));
                }
                JSONArray data = list.getJSONArray("data");
                // An empty data array adds nothing, but the link state has already been updated.
                for(int j = 0; j < data.length(); j++) {
                    JSONObject isfollow = data.getJSONObject(j);
                    RelativeLayout temp = (RelativeLayout)View.inflate(activity,R.layout.friends_item,null);
                    RoundImageView face = (RoundImageView)temp.findViewById(R.id.friends_item_head);
                    TextView time = (TextView)temp.findViewById(R.id.friends_item_time);
                    TextView isScoreMaster = (TextView)temp.findViewById(R.id.friends_item_isscoremaster);     //徽章
                    TextView nick = (TextView)temp.findViewById(R.id.friends_item_name);
                    TextView follow = (TextView)temp.findViewById(R.id.friends_item_follow);
                    String face_src = isfollow.getString("face");
                    ImageLoader queueImageLoader = new ImageLoader();
                    queueImageLoader.display(face,face_src,R.drawable.tmpavatar);
                    nick.setText(isfollow.getString("userid"));
                    time.setText(isfollow.getString("addinfo"));

                    String badge = isfollow.getString("medaltag");

                    // An empty medaltag hides the badge; otherwise the badge background is decoded
                    // from the asset tag-color/tag_color_<medaltag>@2x.png.
                    if(badge.length() == 0) {
                        isScoreMaster.setVisibility(View.GONE);
                    } else {
                        isScoreMaster.setVisibility(View.VISIBLE);
                        AssetManager assetManager = activity.getResources().getAssets();
                        try {
                            isScoreMaster.setBackgroundDrawable(BitmapDrawable.createFromStream(assetManager.open("tag-color/tag_color_" + badge + "@2x.png"), badge));
                        } catch(IOException e) {
                            // A missing asset is only logged, which leaves the badge visible
                            // without that background.
                            e.printStackTrace();
                        }
                    }

                    String followhim = isfollow.getString("isfollowhim");
                    String followme = isfollow.getString("isfollowme");

                    // isfollowhim 1 shows the unfollow text, and if isfollowme is also 1 the
                    // second check overwrites it with the mutual-follow text; isfollowhim 0 keeps
                    // the layout's default text.
                    if(Integer.parseInt(followhim) == 1) {
                        follow.setText("取消关注");
                    }
                    if(Integer.parseInt(followhim) == 1 && Integer.parseInt(followme) == 1) {
                        follow.setText("相互关注");
                    }
                    // The row goes to exitClickListener and the follow button to
                    // moreClickListener, and both receive the user's JSON object as the view tag.
                    temp.setTag(isfollow);
                    temp.setOnClickListener(activity.exitClickListener);
                    follow.setTag(isfollow);
                    follow.setOnClickListener(activity.moreClickListener);
                    TextView line = new TextView(activity);
                    line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1));
                    line.setBackgroundColor(Color.rgb(238, 238, 238));
                    activity.memberList.addView(temp);
                    activity.memberList.addView(line);
                }
            }
        } catch (JSONException e) {
            // A missing key stops the loop partway through, and rows already added remain in the
            // list.
            e.printStackTrace();
        }
        activity.dismissLoading();
    }

    @Override
    public void onFailure(Throwable e) {
        // On failure nothing is added; only the loading indicator is removed.
        activity.dismissLoading();
    }
}
