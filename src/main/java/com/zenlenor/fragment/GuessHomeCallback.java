/*
 * Fills GuessFragment's home page from one response: banner images go into the flipper, and three
 * arrays of recording rows (youcanhelp, randmp3s, recommendrec) go into helpItem, listenItem and
 * introduceItem. Each row is made with createRecommendItem and then bindRecommendItem, and
 * afterwards its time text is written through fragment.addTimeView. The text lands on the new row
 * only if one of those two calls leaves addTimeView pointing at that row's view. Rows are
 * appended, so the containers are emptied elsewhere before a reload.
 */
package com.zenlenor.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/// 获取轮播图、可帮助的录音、随机录音和高分推荐
class GuessHomeCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final GuessFragment fragment;

    GuessHomeCallback(GuessFragment guessFragment) {
        fragment = guessFragment;
    }

    @Override
    public void onFailure(Throwable t) {
        // Hides the white layer, tells the user to retry later, and dismisses the loading dialog.
        fragment.whiteLayer.setVisibility(View.GONE);
        fragment.showToast("网络出错，请稍后重试...");
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Clears the white layer and the dialog once the request ends, because onSuccess dismisses
        // only the dialog.
        fragment.whiteLayer.setVisibility(View.GONE);
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(String content) {
        Log.i("broadcastv2", content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            int ret = jsonObject.getInt("ret");
            JSONObject retObject = jsonObject.getJSONObject("retinfo");
            if (ret == 0) {
                fragment.showToast(retObject.getString("errormsg"));
            }
            if (ret == 1) {
                JSONArray focusArray = retObject.getJSONArray("focus");
                // pageItems is rebuilt on every response, and each banner keeps its focus JSON as
                // a tag for focusClickListener to read.
                fragment.pageItems = new ArrayList<ImageView>();
                for (int i = 0; i < focusArray.length(); i++) {
                    ImageView imageView = new ImageView(fragment.getActivity());
                    JSONObject focusItem = focusArray.getJSONObject(i);
                    String imgUrl = focusItem.getString("img");
                    fragment.displayImage(imgUrl, imageView);
                    imageView.setTag(focusItem);
                    imageView.setOnClickListener(fragment.focusClickListener);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    fragment.pageItems.add(imageView);
                }

                fragment.flipper.removeAllViews();
                for (int j = 0; j < fragment.pageItems.size(); j++) {
                    fragment.flipper.addView(fragment.pageItems.get(j));
                }

                // Auto-scroll and the page dots start only when at least one banner arrived; an
                // empty focus array leaves the flipper empty, with no timer and no dots.
                if (fragment.pageItems.size() != 0) {
                    fragment.scheduleAutoScroll();
                    fragment.buildPageDots();
                }

                // recnum is stored before any rows are built. A missing key throws here and skips
                // all three row lists.
                fragment.recommendCount = retObject.getInt("recnum");
                JSONArray youandyouType = retObject.getJSONArray("youcanhelp");
                for (int i = 0; i < youandyouType.length(); i++) {
                    JSONObject recommendItem = youandyouType.getJSONObject(i);
                    RelativeLayout recommendLayout = fragment.createRecommendItem(recommendItem);
                    fragment.bindRecommendItem(recommendItem);
                    fragment.addTimeView.setText(recommendItem.getString("date"));
                    fragment.helpItem.addView(recommendLayout);
                }

                JSONArray randMp3s = retObject.getJSONArray("randmp3s");
                for (int i = 0; i < randMp3s.length(); i++) {
                    JSONObject mp3Item = randMp3s.getJSONObject(i);
                    RelativeLayout radMp3s = fragment.createRecommendItem(mp3Item);
                    fragment.bindRecommendItem(mp3Item);
                    fragment.addTimeView.setText(mp3Item.getString("date"));
                    fragment.listenItem.addView(radMp3s);
                }
                /// 高分推荐
                JSONArray recommends = retObject.getJSONArray("recommendrec");
                // High-score rows show 推荐时间: followed by rmdtime instead of the date field that
                // the other two lists use.
                for (int i = 0; i < recommends.length(); i++) {
                    JSONObject introJsonObject = recommends.getJSONObject(i);
                    RelativeLayout introLayout = fragment.createRecommendItem(introJsonObject);
                    fragment.bindRecommendItem(introJsonObject);
                    Log.i("高分推荐", introJsonObject.toString());
                    fragment.addTimeView.setText("推荐时间:" + introJsonObject.getString("rmdtime"));
                    fragment.introduceItem.addView(introLayout);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragment.dismissLoadingDialog();
    }
}
