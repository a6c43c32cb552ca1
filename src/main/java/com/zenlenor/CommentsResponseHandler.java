/*
 * Turns one page of the good-comments reply into rows that are appended to the activity's
 * commendList. First it updates the load-more link from the page count. Then, for each entry, it
 * inflates a comment_item and fills in the user, date, three ratings, text, audio and image views.
 * Each part is wired to one of the activity's shared listeners, and the entry's JSON is stored as
 * the view tag for those listeners to read. Locked entries show only the short comment and a link
 * to the tutor page. Rows are only ever added, so each further page extends the list. The loading
 * indicator is dismissed on success, on a parse error and on failure.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.tools.RoundImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentsResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final MoreGreateCommendActivity activity;

    CommentsResponseHandler(MoreGreateCommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(final String hotuserstmp) {
        try {
            Log.i("goodcomments", hotuserstmp);
            JSONObject jsonRes = new JSONObject(hotuserstmp);
            int ret = jsonRes.getInt("ret");
            JSONObject retinfo = jsonRes.getJSONObject("retinfo");

            if(ret == 0) {
                activity.showToast(retinfo.getString("errormsg"));
            }

            if(ret == 1) {
                JSONObject commentlist = retinfo.getJSONObject("commentlist");
                JSONObject pager = commentlist.getJSONObject("page");
                // sortOrder holds the total page count as a string and page holds the current
                // page; both go through Integer.parseInt, and a NumberFormatException is not
                // caught by the JSONException handler below.
                activity.sortOrder = pager.getString("allpage");
                // A total of zero pages hides the link entirely.
                if(Integer.parseInt(activity.sortOrder) == 0) {
                    activity.commendMoreText.setVisibility(View.GONE);
                } else {
                    activity.commendMoreText.setVisibility(View.VISIBLE);
                    activity.commendMoreText.setText("加载更多评论");

                    // With allpage 3 and page 1 the link stays visible and gets a new listener;
                    // once page reaches 3 the next check hides it. A page beyond allpage leaves
                    // the link visible with whatever listener it already had.
                    if(Integer.parseInt(activity.sortOrder) > Integer.parseInt(activity.page)) { //还能继续加载
                        activity.commendMoreText.setVisibility(View.VISIBLE);
                        activity.commendMoreText.setOnClickListener(new LoadMoreCommentsClickListener(this));
                    }

                    if(Integer.parseInt(activity.sortOrder) == Integer.parseInt(activity.page)) {
                        activity.commendMoreText.setVisibility(View.GONE);
                    }
                }

                JSONArray data = commentlist.getJSONArray("data");
                // An empty data array adds no rows, but the load-more link has still been updated
                // above.
                for(int j = 0; j < data.length(); j++) {
                    JSONObject contents = data.getJSONObject(j);

                    Log.i("data", contents.toString());

                    // Each row is inflated with the application context and no parent, and it is
                    // appended to commendList at the end of the iteration.
                    RelativeLayout temp = (RelativeLayout) View.inflate(activity.getApplication(), R.layout.comment_item, null);
                    RoundImageView head = (RoundImageView) temp.findViewById(R.id.comment_item_head);
                    TextView name = (TextView) temp.findViewById(R.id.comment_item_name);
                    ImageView tutor = (ImageView) temp.findViewById(R.id.comment_item_tutor);
                    TextView addtime = (TextView) temp.findViewById(R.id.comment_item_addtime);
                    TextView comment = (TextView) temp.findViewById(R.id.comment_item_content);

                    RatingBar bar_a = (RatingBar) temp.findViewById(R.id.comment_item_bar_a);
                    RatingBar bar_b = (RatingBar) temp.findViewById(R.id.comment_item_bar_b);
                    RatingBar bar_c = (RatingBar) temp.findViewById(R.id.comment_item_bar_c);

                    TextView text_a = (TextView) temp.findViewById(R.id.comment_item_star_a);
                    TextView text_b = (TextView) temp.findViewById(R.id.comment_item_star_b);
                    TextView text_c = (TextView) temp.findViewById(R.id.comment_item_star_c);

                    // Writing entries get three rating captions for vocabulary and grammar,
                    // structure, and argument; other chapters keep the captions from the layout.
                    if(contents.getString("chapter").equals("write")) {
                        text_a.setText("词汇语法:");
                        text_b.setText("结构合理:");
                        text_c.setText("观点与论证:");
                    }

                    LinearLayout star = (LinearLayout) temp.findViewById(R.id.comment_item_star);           //星星分布

                    RelativeLayout record = (RelativeLayout) temp.findViewById(R.id.comment_item_record);           //语音
                    RelativeLayout feedback = (RelativeLayout) temp.findViewById(R.id.comment_item_feedback);       //反馈
                    TextView feedback_text = (TextView) temp.findViewById(R.id.comment_item_feedback_text);      //反馈提示
                    feedback_text.setText("查看");

                    LinearLayout pic = (LinearLayout) temp.findViewById(R.id.comment_item_pic);                 //图片

                    LinearLayout lock = (LinearLayout) temp.findViewById(R.id.comment_item_lock);                 //lock

                    JSONObject userinfo = contents.getJSONObject("userinfo");
                    String tmphead = userinfo.getString("face");
                    activity.loadImage(tmphead, head);
                    name.setText(userinfo.getString("userid"));
                    String istutor = userinfo.getString("istutor");
                    // Only istutor "1" shows the tutor badge; its tag is the userinfo object
                    // rather than the whole entry, so playListener receives user fields only.
                    if(istutor.equals("1")) {
                        tutor.setVisibility(View.VISIBLE);
                        tutor.setTag(userinfo);
                        tutor.setOnClickListener(activity.playListener);
                    } else {
                        tutor.setVisibility(View.GONE);
                    }

                    addtime.setText(contents.getString("date"));

                    // The scores arrive as strings, and Float.parseFloat throws on non-numeric
                    // text. The rating block is hidden only when all three scores are zero: 0/0/0
                    // hides it, while 0/3.5/0 shows it.
                    float star_a = Float.parseFloat(contents.getString("score"));
                    float star_b = Float.parseFloat(contents.getString("score_b"));
                    float star_c = Float.parseFloat(contents.getString("score_c"));
                    if ((star_a == 0) && (star_b == 0) && (star_c == 0)) {
                        star.setVisibility(View.GONE);
                    } else {
                        star.setVisibility(View.VISIBLE);
                        bar_a.setRating(star_a);
                        bar_b.setRating(star_b);
                        bar_c.setRating(star_c);
                    }

                    String locktag = contents.getString("locktag");

                    // locktag "1" hides the record, feedback and picture views and shows the short
                    // comment with a lock link; "0" shows the full comment and its media; any
                    // other value leaves the layout defaults and sets no comment text.
                    if(locktag.equals("1")) {
                        record.setVisibility(View.GONE);
                        feedback.setVisibility(View.GONE);
                        pic.setVisibility(View.GONE);
                        lock.setVisibility(View.VISIBLE);
                        comment.setText(contents.getString("short_comment"));

                        lock.setOnClickListener(new TutorWebClickListener(this));
                    } else if(locktag.equals("0")) {
                        comment.setText(contents.getString("comment"));

                        // The audio field is parsed as an integer, and zero hides the voice
                        // section.
                        if(Integer.parseInt(contents.getString("audio")) == 0) {
                            record.setVisibility(View.GONE);
                        } else {
                            record.setVisibility(View.VISIBLE);
                        }

                        // The head and play views both carry the whole comment entry as their tag
                        // for the activity's listeners.
                        head.setTag(contents);
                        head.setOnClickListener(activity.headClickListener);

                        ImageView play = (ImageView) temp.findViewById(R.id.comment_item_play);             //播放按钮

                        play.setTag(contents);
                        play.setOnClickListener(activity.tabHotusersListener);

                        String imgguid = contents.getString("imgguids");
                        // An empty imgguids string means there are no pictures; otherwise every
                        // entry of the images array adds one thumbnail, loaded from its thumb URL.
                        if(imgguid.equals("")) {
                            pic.setVisibility(View.GONE);
                        } else {
                            JSONArray images = contents.getJSONArray("images");
                            for(int k = 0; k < images.length(); k++) {
                                JSONObject thum_imgs_list = images.getJSONObject(k);
                                ImageView thum_img = new ImageView(activity.getApplication());
                                // Converts 50 dp to pixels, rounding to nearest: at density 2.0,
                                // 50 * 2.0 + 0.5 = 100.5, which is cast to 100 px. Width and
                                // height are equal, so the thumbnails are square.
                                int width = (int) (50 * activity.density + 0.5f);
                                int high = (int) (50 * activity.density + 0.5f);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, high);
                                // The 10 px right margin spaces the thumbnails along the row; the
                                // last one also keeps it.
                                params.setMargins(0, 0, 10, 0);
                                // 设置缩放类型为居中裁剪。缩放图片时不改变图片的比例，所以一般不会全部显示，只是显示中间的部份。
                                thum_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                activity.loadImage(thum_imgs_list.getString("thumb"), thum_img);
                                pic.addView(thum_img, params);
                                thum_img.setTag(thum_imgs_list);
                                thum_img.setOnClickListener(activity.hotusersMoreListener);
                            }
                        }
                    }

                    //标签
                    ImageView greatcomment = (ImageView) temp.findViewById(R.id.comment_item_greatcomment);
                    // push 1 shows the great-comment badge; any other number hides it.
                    int push = Integer.parseInt(contents.getString("push"));
                    if(push == 1) {
                        greatcomment.setVisibility(View.VISIBLE);
                    } else {
                        greatcomment.setVisibility(View.GONE);
                    }

                    ImageView greatanswer_image = (ImageView) temp.findViewById(R.id.comment_item_greatanswer_image);
                    TextView greatanswer_text = (TextView) temp.findViewById(R.id.comment_item_greatanswer_text);
                    // The great-answer marker is always hidden in this list.
                    greatanswer_image.setVisibility(View.GONE);
                    greatanswer_text.setVisibility(View.GONE);

                    // Tapping anywhere else on the row passes the whole entry to
                    // commendMoreListener.
                    temp.setTag(contents);
                    temp.setOnClickListener(activity.commendMoreListener);

                    // A full-width, 13 px high light grey strip is added after every row as a
                    // separator.
                    TextView line = new TextView(activity.getApplication());
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 13);
                    line.setLayoutParams(lp);
                    line.setBackgroundColor(Color.rgb(238, 238, 238));

                    activity.commendList.addView(temp);
                    activity.commendList.addView(line);
                }
            }
        } catch (JSONException e) {
            // A missing key stops the loop partway through a page, and the rows already added stay
            // in the list.
            e.printStackTrace();
        }
        activity.dismissLoading();
    }

    @Override
    public void onFailure(Throwable e) {
        // On failure the list is left unchanged and only the loading indicator is removed.
        activity.dismissLoading();
    }
}
