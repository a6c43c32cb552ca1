/*
 * Handles the HTTP reply that lists comments for a ZankFragment. It parses the JSON and shows
 * either the server's error as a toast or the comment total, and it decides whether the load-more
 * control appears. It then inflates one comment_item row and a grey divider per entry into the
 * fragment's listLayout. Paging state is shared with LoadMoreCommentsClick through the fragment's
 * page, token and isLoading fields, and locked comments hand off to TutorHelpClick. Each row keeps
 * its JSON in view tags so the fragment's shared listeners can read it, and the loading dialog is
 * dismissed on failure, on finish and after parsing.
 */
package com.zenlenor.fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.R;
import com.zenlenor.tools.RoundImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentListResponse extends com.loopj.android.http.AsyncHttpResponseHandler {
    /**
     * Owning fragment. Every UI and paging field this handler touches lives on it, and the click
     * handlers created here reach it through this field.
     */
    final ZankFragment fragment;

    CommentListResponse(ZankFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable problem) {
        // Only the dialog is dismissed; the list and the paging fields keep their previous values.
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after either success or failure, so the dialog is closed whichever way the request
        // ends.
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(String response) {
        String userId;
        String face;
        Log.i("goodcomments", response);

        try {
            JSONObject e = new JSONObject(response);
            // ret 0 means an error described by retinfo.errormsg, and ret 1 carries the comment
            // list. Any other value skips both branches and goes straight to the flag reset
            // without touching the list.
            int ret = e.getInt("ret");
            JSONObject retInfo = e.getJSONObject("retinfo");
            if (ret == 0) {
                String errorMsg = retInfo.getString("errormsg");
                fragment.showToast(errorMsg);
            }

            if (ret == 1) {
                JSONObject commentList = retInfo.getJSONObject("commentlist");
                // token keeps the page count (allpage) as a string and is compared with page
                // below. For example, allpage "3" with page "1" shows the load-more text with a
                // click handler, while page "3" hides it.
                fragment.token = commentList.getJSONObject("page").getString("allpage");
                userId = commentList.getJSONObject("page").getString("allnum");
                fragment.titleText.setText("共有" + userId + "个优秀点评");
                // Zero pages hides the control. Otherwise it is shown, gets a handler only while
                // allpage exceeds page, and is hidden again when the two are equal.
                if (Integer.parseInt(fragment.token) == 0) {
                    fragment.moreText.setVisibility(View.GONE);
                } else {
                    fragment.moreText.setVisibility(View.VISIBLE);
                    fragment.moreText.setText("点击加载更多评论");
                    if (Integer.parseInt(fragment.token) > Integer.parseInt(fragment.page)) {
                        fragment.moreText.setVisibility(View.VISIBLE);
                        fragment.moreText.setOnClickListener(new LoadMoreCommentsClick(this));
                    }

                    if (Integer.parseInt(fragment.token) == Integer.parseInt(fragment.page)) {
                        fragment.moreText.setVisibility(View.GONE);
                    }
                }

                // isLoading is true while a further page is being appended. A first load or a
                // refresh therefore replaces the rows, and a load-more keeps them.
                if (!fragment.isLoading) {
                    fragment.listLayout.removeAllViews();
                }

                JSONArray data = commentList.getJSONArray("data");

                for (int i = 0; i < data.length(); ++i) {
                    final JSONObject item = data.getJSONObject(i);
                    Log.i("data", item.toString());
                    // Inflated without a parent; the row joins the screen only when it is added to
                    // listLayout at the end of this pass.
                    RelativeLayout itemView = (RelativeLayout) View.inflate(fragment.getActivity(), R.layout.comment_item, (ViewGroup) null);
                    RoundImageView headImage = (RoundImageView) itemView.findViewById(R.id.comment_item_head);
                    TextView nameText = (TextView) itemView.findViewById(R.id.comment_item_name);
                    ImageView tutorLogo = (ImageView) itemView.findViewById(R.id.comment_item_tutor);
                    TextView timeText = (TextView) itemView.findViewById(R.id.comment_item_addtime);
                    TextView commentText = (TextView) itemView.findViewById(R.id.comment_item_content);
                    RatingBar ratingBarA = (RatingBar) itemView.findViewById(R.id.comment_item_bar_a);
                    RatingBar ratingBarB = (RatingBar) itemView.findViewById(R.id.comment_item_bar_b);
                    RatingBar ratingBarC = (RatingBar) itemView.findViewById(R.id.comment_item_bar_c);
                    TextView textView = (TextView) itemView.findViewById(R.id.comment_item_star_a);
                    TextView scoreATitle = (TextView) itemView.findViewById(R.id.comment_item_star_b);
                    TextView scoreBTitle = (TextView) itemView.findViewById(R.id.comment_item_star_c);
                    // writing tasks are rated on different criteria
                    if (item.getString("chapter").equals("write")) {
                        // Only the three labels change for the write chapter; other chapters keep
                        // the labels from the layout.
                        textView.setText("词汇语法:");
                        scoreATitle.setText("结构合理:");
                        scoreBTitle.setText("观点与论证:");
                    }

                    LinearLayout starView = (LinearLayout) itemView.findViewById(R.id.comment_item_star);
                    RelativeLayout recordView = (RelativeLayout) itemView.findViewById(R.id.comment_item_record);
                    RelativeLayout feedbackView = (RelativeLayout) itemView.findViewById(R.id.comment_item_feedback);
                    TextView feedbackText = (TextView) itemView.findViewById(R.id.comment_item_feedback_text);
                    feedbackText.setText("查看");
                    LinearLayout imagePanel = (LinearLayout) itemView.findViewById(R.id.comment_item_pic);
                    final LinearLayout lockLayout = (LinearLayout) itemView.findViewById(R.id.comment_item_lock);
                    // userinfo is required. A missing key throws JSONException, which abandons the
                    // remaining rows, skips the isLoading reset, and leaves rows already added in
                    // place.
                    final JSONObject userInfo = item.getJSONObject("userinfo");
                    face = userInfo.getString("face");
                    fragment.displayImage(face, headImage);
                    nameText.setText(userInfo.getString("userid"));
                    String seek = userInfo.getString("istutor2");
                    // Teacher status takes precedence over tutor status. optString yields an empty
                    // string for a missing istutorteacher, whereas istutor2 is read with getString
                    // and must be present. The badge carries the user JSON for seekListener.
                    if (userInfo.optString("istutorteacher").equals("1")) {
                        tutorLogo.setImageResource(R.drawable.teacher_tip);
                        tutorLogo.setVisibility(View.VISIBLE);
                        tutorLogo.setTag(userInfo);
                        tutorLogo.setOnClickListener(fragment.seekListener);
                    } else if (seek.equals("1")) {
                    	tutorLogo.setImageResource(R.drawable.tutor_tip);
                        tutorLogo.setVisibility(View.VISIBLE);
                        tutorLogo.setTag(userInfo);
                        tutorLogo.setOnClickListener(fragment.seekListener);
                    } else {
                        tutorLogo.setVisibility(View.GONE);
                    }

                    timeText.setText(item.getString("date"));
                    // The three scores become the three bars' ratings. When all three are exactly
                    // 0, the whole star row is hidden instead.
                    float j = Float.parseFloat(item.getString("score"));
                    float categoryId = Float.parseFloat(item.getString("score_b"));
                    float title = Float.parseFloat(item.getString("score_c"));
                    if (j == 0.0F && categoryId == 0.0F && title == 0.0F) {
                        starView.setVisibility(View.GONE);
                    } else {
                        starView.setVisibility(View.VISIBLE);
                        ratingBarA.setRating(j);
                        ratingBarB.setRating(categoryId);
                        ratingBarC.setRating(title);
                    }

                    String recordId = item.getString("locktag");
                    // locktag "1" shows only short_comment and a lock panel that opens the tutor
                    // page. "0" shows the full comment with audio and images. Any other value
                    // leaves these views as inflated, with the comment text unset.
                    if (recordId.equals("1")) {
                        recordView.setVisibility(View.GONE);
                        feedbackView.setVisibility(View.GONE);
                        imagePanel.setVisibility(View.GONE);
                        lockLayout.setVisibility(View.VISIBLE);
                        commentText.setText(item.getString("short_comment"));
                        lockLayout.setOnClickListener(new TutorHelpClick(this));
                    } else if (recordId.equals("0")) {
                        commentText.setText(item.getString("comment"));
                        // audio is parsed as an integer, and 0 hides the recording row.
                        if (Integer.parseInt(item.getString("audio")) == 0) {
                            recordView.setVisibility(View.GONE);
                        } else {
                            recordView.setVisibility(View.VISIBLE);
                        }

                        // The head image and the play icon carry the item JSON, so playListener
                        // and shareListener read it from the tag.
                        headImage.setTag(item);
                        headImage.setOnClickListener(fragment.playListener);
                        ImageView iconView = (ImageView) itemView.findViewById(R.id.comment_item_play);
                        iconView.setTag(item);
                        iconView.setOnClickListener(fragment.shareListener);
                        String imgGuids = item.getString("imgguids");
                        // An empty imgguids string hides the picture panel; otherwise one
                        // thumbnail is added per entry of images.
                        if (imgGuids.equals("")) {
                            imagePanel.setVisibility(View.GONE);
                        } else {
                            JSONArray images = item.getJSONArray("images");

                            for (int k = 0; k < images.length(); ++k) {
                                final JSONObject newImage = images.getJSONObject(k);
                                ImageView iconImage = new ImageView(fragment.getActivity());
                                // Converts 50 dp to pixels and rounds. For example, density 2.0
                                // gives 100.5, truncated to a 100 px square, with a 10 px right
                                // margin between thumbnails.
                                int size = (int) (50.0F * fragment.density + 0.5F);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                                params.setMargins(0, 0, 10, 0);
                                iconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                face = newImage.getString("thumb");
                                fragment.displayImage(face, iconImage);
                                imagePanel.addView(iconImage, params);
                                iconImage.setTag(newImage);
                                iconImage.setOnClickListener(fragment.commentListener);
                            }
                        }
                    }

                    ImageView greatCommentView = (ImageView) itemView.findViewById(R.id.comment_item_greatcomment);
                    // push equal to 1 shows the greatcomment badge; any other integer hides it.
                    if (Integer.parseInt(item.getString("push")) == 1) {
                        greatCommentView.setVisibility(View.VISIBLE);
                    } else {
                        greatCommentView.setVisibility(View.GONE);
                    }

                    ImageView greatAnswerImage = (ImageView) itemView.findViewById(R.id.comment_item_greatanswer_image);
                    TextView greatAnswerText = (TextView) itemView.findViewById(R.id.comment_item_greatanswer_text);
                    // Both great-answer views are hidden for every comment row.
                    greatAnswerImage.setVisibility(View.GONE);
                    greatAnswerText.setVisibility(View.GONE);

                    // The whole row's tag is the item JSON, which downloadListener reads on click.
                    itemView.setTag(item);
                    itemView.setOnClickListener(fragment.downloadListener);
                    TextView divider = new TextView(fragment.getActivity());
                    // The divider spans the full width and is 13 px tall.
                    divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 13));
                    divider.setBackgroundColor(Color.rgb(238, 238, 238));
                    // Adds the row and then the divider, so every entry, the last included, is
                    // followed by a divider.
                    fragment.listLayout.addView(itemView);
                    fragment.listLayout.addView(divider);
                }
            }

            // Reached only when parsing completes, so a JSONException leaves isLoading as it was.
            fragment.isLoading = false;
            fragment.dismissLoadingDialog();
        } catch (JSONException ex) {
            // Parse errors are only logged; rows added before the failure stay on screen.
            ex.printStackTrace();
        }

        // Placed after the catch, so the dialog also closes after a parse error.
        fragment.dismissLoadingDialog();
    }
}
