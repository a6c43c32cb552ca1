/*
 * Builds one page of answer-recording rows in the activity's listLayout and manages the
 * player-busy and filter state around that request. onSuccess stores the total page count in
 * tempValue to show or hide the "more" control. It then inflates a row per record with question
 * text, time, user, views, medal tag, avatar, score and listened icon. onFinish frees the player
 * and, when filterChanged is set, flips isFiltered and swaps the filter icon, so the filter state
 * changes only once the reload ends.
 */
package com.zenlenor;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlenor.tools.ImageLoader;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

class ListenRecordCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final MyListenActivity activity;

    ListenRecordCallback(MyListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable arg0) {
        // Clears playerBusy so play clicks are accepted again after a failed load.
        activity.dismissLoading();
        activity.playerBusy = false;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.playerBusy = false;
        // Example: with isFiltered true and filterChanged true, this sets the select icon and
        // isFiltered false; the opposite case sets the selected icon and true. filterChanged is
        // cleared either way.
        if (activity.filterChanged) {
            if (activity.isFiltered) {
                activity.selectImage.setImageResource(R.drawable.mylisten_select2x);
                activity.isFiltered = false;
            } else {
                activity.selectImage.setImageResource(R.drawable.mylisten_selected2x);
                activity.isFiltered = true;
            }
        }
        activity.filterChanged = false;
    }

    @Override
    public void onSuccess(String response) {
        Log.i("mylistenrecord", response);
        String responseString = response;
        try {
            JSONObject recordResultSet = new JSONObject(responseString);
            JSONObject RecordContent = recordResultSet.getJSONObject("retinfo");
            int resultNumber = recordResultSet.getInt("ret");
            if (resultNumber == 0) {
                String errorMsg = RecordContent.getString("errormsg");
                Toast.makeText(activity.getApplication(), errorMsg, Toast.LENGTH_SHORT).show();
                Log.i("数据获取失败", errorMsg);
            }
            if (resultNumber == 1) {
                activity.tempValue = RecordContent.getJSONObject("records").getJSONObject("page")
                        .getString("allpage");
                Log.i("allpage", activity.tempValue);
                // With page "1" of allpage "3", the more control appears and loads the next page
                // when clicked. At page "3" of "3" it is hidden. A page beyond allpage leaves its
                // visibility unchanged.
                if (Integer.parseInt(activity.page) < Integer.parseInt(activity.tempValue)) {
                    activity.moreText.setVisibility(View.VISIBLE);
                    activity.moreText.setOnClickListener(new ListenPageClickListener(this));
                }
                if (Integer.parseInt(activity.page) == Integer.parseInt(activity.tempValue)) {
                    activity.moreText.setVisibility(View.GONE);
                }
                JSONArray jsonArray = RecordContent.getJSONObject("records").getJSONArray("data");
                activity.recordText.setText("答题录音");
                for (int i = 0; i < jsonArray.length(); i++) {
                    RelativeLayout listItems = (RelativeLayout) View.inflate(activity.getApplication(),
                            R.layout.recommend_item, null);
                    // These view references live on the activity and are overwritten for each row,
                    // so after the loop they point at the last row's views.
                    activity.decorIconA = (ImageView) listItems.findViewById(R.id.recommend_play);
                    activity.tipText = (TextView) listItems.findViewById(R.id.recommend_question);
                    activity.decorIconB = (ImageView) listItems.findViewById(R.id.recommend_head);
                    activity.hintText = (TextView) listItems.findViewById(R.id.recommend_highMaster);
                    activity.infoText = (TextView) listItems.findViewById(R.id.recommend_addtime);
                    activity.statusText = (TextView) listItems.findViewById(R.id.recommend_name);
                    activity.noteText = (TextView) listItems.findViewById(R.id.recommend_views);
                    activity.ratingBar = (RatingBar) listItems.findViewById(R.id.recommend_ratingbar);
                    JSONObject record = jsonArray.getJSONObject(i);
                    JSONObject taskObject = record.getJSONObject("taskinfo");
                    String content = taskObject.getString("content");
                    activity.tipText.setText(content);
                    String addTime = record.getString("addtime");
                    activity.infoText.setText(addTime);
                    JSONObject infoObject = record.getJSONObject("userinfo");
                    String userName = infoObject.getString("userid");
                    activity.statusText.setText(userName);
                    String views = record.getString("views");
                    activity.noteText.setText(views);
                    activity.decorIconD = (ImageView) listItems.findViewById(R.id.recommend_views_image);
                    String medalTag = record.getJSONObject("userinfo").getString("medaltag");
                    // A non-empty medaltag chooses an asset image for the tag background, at the
                    // path tag-color/tag_color_ plus medaltag plus @2x.png.
                    if (medalTag.length() != 0) {
                        activity.hintText.setVisibility(View.VISIBLE);
                        AssetManager assetManager = activity.getResources().getAssets();
                        // If the asset is missing, open throws IOException. The outer catch then
                        // ends the loop; rows added earlier remain and this row is not added.
                        InputStream inputStream = assetManager.open("tag-color/tag_color_" + medalTag + "@2x.png");
                        Drawable background = Drawable.createFromStream(inputStream, medalTag);
                        activity.hintText.setBackgroundDrawable(background);
                    } else {
                        activity.hintText.setVisibility(View.GONE);
                    }
                    String face = record.getJSONObject("userinfo").getString("face");
                    new ImageLoader().loadImage(activity.decorIconB, face, R.drawable.tmpavatar);
                    String Strscore = record.getString("score");
                    // The score string is parsed as a float and set directly as the rating, e.g.
                    // "3.5" sets a rating of 3.5.
                    float score = Float.parseFloat(Strscore);
                    Log.i("score", Strscore + "");
                    activity.ratingBar.setRating(score);
                    // A listened value of "0" shows the unplayed view icon; any other value shows
                    // the listened icon.
                    if (record.getString("listened").equals("0")) {
                        activity.decorIconD.setImageResource(R.drawable.view2x);
                    } else {
                        activity.decorIconD.setImageResource(R.drawable.listened_icon2x);
                    }
                    // Both the play icon and the row carry the record JSON; the icon is wired to
                    // listClickListener and the row to itemClickListener.
                    activity.decorIconA.setTag(record);
                    activity.listLayout.addView(listItems);
                    listItems.setTag(record);
                    activity.decorIconA.setOnClickListener(activity.listClickListener);
                    listItems.setOnClickListener(activity.itemClickListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when parsing or row building throws, since every Exception is caught above.
        activity.dismissLoading();
    }
}
