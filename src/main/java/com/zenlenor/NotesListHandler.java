/*
 * Turns the notes-list response into rows appended to the activity's testLayout. It reads ret: 0
 * shows the server's errormsg, and 1 stores the total page count in extraName, shows or hides the
 * more link by comparing it with the current page, and builds one inflated item per record. Each
 * row and its play or write icon carry the record JSONObject as their tag, so the activity's
 * itemClickListener and moreClickListener can act on it. This handler only adds rows, so
 * successive pages accumulate below earlier ones.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler for note list API response
 */
class NotesListHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final MyNotesActivity activity;

    NotesListHandler(MyNotesActivity myNotesActivity) {
        super();
        activity = myNotesActivity;
    }

    public void onFailure(Throwable throwable) {
        activity.dismissLoading();
    }

    public void onFinish() {
        super.onFinish();
    }

    public void onSuccess(String response) {
        Log.i("mytest", "onSuccess :" + response);
        try {
            JSONObject jsonobject = new JSONObject(response);
            int i = jsonobject.getInt("ret");
            // retinfo is read before ret is checked, so a reply without it throws JSONException
            // and goes straight to dismissLoading.
            JSONObject retinfo = jsonobject.getJSONObject("retinfo");
            if (i == 0)
                activity.showToast(retinfo.getString("errormsg"));
            if (i == 1) {
                activity.extraName = retinfo.getJSONObject("records").getJSONObject("page").getString("allpage");
                // On the last page the link is hidden. With page "2" and allpage
                // "3" it stays visible. A page beyond allpage leaves it unchanged.
                if (Integer.parseInt(activity.page) == Integer.parseInt(activity.extraName))
                    activity.moreText.setVisibility(View.GONE);
                if (Integer.parseInt(activity.page) < Integer.parseInt(activity.extraName)) {
                    activity.moreText.setVisibility(View.VISIBLE);
                    // A fresh NextPageClickListener2 replaces any earlier one on each page that is
                    // not the last.
                    activity.moreText.setOnClickListener(new NextPageClickListener2(this));
                }
                JSONArray data = retinfo.getJSONObject("records").getJSONArray("data");
                // An empty list adds one centred placeholder row, full width and 50
                // px high.
                if (data.length() == 0) {
                    TextView textview = new TextView(activity.getApplication());
                    textview.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 50));
                    textview.setTextColor(Color.parseColor("#4c5466"));
                    textview.setText("\u8fd8\u6ca1\u6709\u4efb\u4f55\u8bb0\u5f55");
                    textview.setGravity(Gravity.CENTER);
                    activity.testLayout.addView(textview);
                } else {
                    // One LayoutParams instance is shared by all rows added in this loop.
                    android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    for (int j = 0; j < data.length(); j++) {
                        JSONObject record = data.getJSONObject(j);
                        // Inflated with the Application context and no parent; the shared
                        // layoutparams are applied when the row is added.
                        RelativeLayout item = (RelativeLayout) View.inflate(activity.getApplication(), R.layout.mytest_item, null);
                        ((TextView) item.findViewById(R.id.mytest_title)).setText(record.getString("addtime"));
                        ((TextView) item.findViewById(R.id.mytest_commen)).setText(record.getString("commentnum"));
                        ((TextView) item.findViewById(R.id.mytest_view)).setText(record.getString("views"));
                        ((TextView) item.findViewById(R.id.mytest_like)).setText(record.getString("likenum"));
                        ((RatingBar) item.findViewById(R.id.mytest_star)).setRating(Float.parseFloat(record.getString("score")));
                        TextView highScoreText = (TextView) item.findViewById(R.id.mytest_ishighscore);
                        // isrecommendrec arrives as a string; 0 hides the highlight label, and any
                        // other number leaves the label at its layout's default visibility.
                        if (Integer.parseInt(record.getString("isrecommendrec")) == 0)
                            highScoreText.setVisibility(View.GONE);
                        TextView contentTypeText = (TextView) item.findViewById(R.id.mytest_write);
                        ImageView imageview = (ImageView) item.findViewById(R.id.mytest_play);
                        // For the xiezuo flavor the icon becomes a disabled writing icon and the
                        // content_type label is shown; otherwise it is an enabled play icon with
                        // the label hidden.
                        if (MyApplication.appFlavor.equals("xiezuo")) {
                            contentTypeText.setVisibility(View.VISIBLE);
                            imageview.setImageResource(R.drawable.writing_icon);
                            imageview.setEnabled(false);
                            contentTypeText.setText(record.getString("content_type"));
                        } else {
                            imageview.setImageResource(R.drawable.playing2x);
                            imageview.setEnabled(true);
                            contentTypeText.setVisibility(View.GONE);
                        }
                        imageview.setTag(record);
                        imageview.setOnClickListener(activity.moreClickListener);
                        item.setTag(record);
                        item.setOnClickListener(activity.itemClickListener);
                        activity.testLayout.addView(item, layoutparams);
                    }
                }
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        // Runs after both the success path and a caught JSONException.
        activity.dismissLoading();
    }
}
