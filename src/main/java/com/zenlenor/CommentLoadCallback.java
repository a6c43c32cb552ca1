/*
 * Turns one page of a lecture's comments from a JSON reply into views appended to the activity's
 * commentList, and decides whether the "more" link is offered. Each comment becomes an inflated
 * comment_item row preceded by a grey divider. The row's widgets are filled from the item and
 * wired to the activity's shared play, feedback and image-preview listeners, which read the item
 * back from the view tag. Locked comments show only a short text and a lock area that opens the
 * tutor page. The page counters are strings held on the activity and compared as integers.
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

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenlenor.tools.ImageLoader;
import com.zenlenor.tools.RoundImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentLoadCallback extends AsyncHttpResponseHandler {
	
	final ListenLectureActivity activity;

	CommentLoadCallback(ListenLectureActivity li) {
		activity = li;
	}
	
	public void onSuccess(String content) {
		Log.i("lectureinfo",content);
		try {
			JSONObject root = new JSONObject(content);
			int ret = root.getInt("ret");
			
			JSONObject ret_info = root.getJSONObject("retinfo");
			
			if (ret == 0) {
				String errmsg = ret_info.getString("errormsg");
				activity.showToast(errmsg);
			}
			if (ret == 1) {
				JSONObject commentlist = ret_info.getJSONObject("commentlist");
				// Paging compares the activity's string counters: with totalPages "3" and
				// pageNumber "2" the more link stays visible and its click loads page 3, and when
				// both are "3" the next check hides it. A fresh click listener is set on each page
				// that still has more.
				if(Integer.parseInt(activity.totalPages) > Integer.parseInt(activity.pageNumber)){
					
						activity.moreText.setVisibility(View.VISIBLE);
				
					activity.moreText.setOnClickListener(new LoadMoreClickListener(this));
				}
				if(Integer.parseInt(activity.totalPages) == Integer.parseInt(activity.pageNumber)){
					activity.moreText.setVisibility(View.GONE);
				}

				// Rows are only appended here, so comments from earlier pages stay above the new
				// ones.
				JSONArray data = commentlist.getJSONArray("data");
			
				//处理点评评论相关数据
				for (int i = 0; i < data.length(); i++) {
					JSONObject commentItem = data.getJSONObject(i);
					Log.i("data", commentItem.toString());
					// Inflated with the application context and no parent, so the row stays
					// detached until it is added to commentList at the end of the loop.
					RelativeLayout item_frame = (RelativeLayout) View.inflate(
						activity.getApplication(), R.layout.comment_item, null);
					
					RelativeLayout layout = (RelativeLayout)item_frame.findViewById(R.id.comment_item_greatanswer);
					// The great-answer block and, further down, the star section are hidden for
					// every row.
					layout.setVisibility(View.GONE);
					RoundImageView user_head = (RoundImageView) item_frame
						.findViewById(R.id.comment_item_head);
					TextView user_name = (TextView) item_frame
							.findViewById(R.id.comment_item_name);
					TextView comment_addtime = (TextView) item_frame.findViewById(R.id.comment_item_addtime);
					
					TextView comment_content = (TextView) item_frame.findViewById(R.id.comment_item_content);

					ImageView myhead = (ImageView) item_frame
							.findViewById(R.id.comment_item_tutor);

					RatingBar bar_a = (RatingBar) item_frame
							.findViewById(R.id.comment_item_bar_a);
					RatingBar bar_b = (RatingBar) item_frame
							.findViewById(R.id.comment_item_bar_b);
					RatingBar bar_c = (RatingBar) item_frame
							.findViewById(R.id.comment_item_bar_c);

					RelativeLayout play_layout = (RelativeLayout) item_frame
							.findViewById(R.id.comment_item_record);
					RelativeLayout feedback_layout = (RelativeLayout) item_frame
							.findViewById(R.id.comment_item_feedback);

					LinearLayout comment_item_pic_layout = (LinearLayout) item_frame
							.findViewById(R.id.comment_item_pic);

					LinearLayout comment_item_lock_layout = (LinearLayout) item_frame
							.findViewById(R.id.comment_item_lock);
					
					String url = commentItem.getJSONObject("userinfo").getString("face");
					//加载用户头像
					new ImageLoader().displayImage(user_head, url,R.drawable.tmpavatar);
					user_name.setText(commentItem.getJSONObject("userinfo").getString("userid"));
					comment_addtime.setText(commentItem.getString("addtime"));
					// Scores arrive as strings and are parsed to floats; a non-numeric score
					// throws NumberFormatException, which the JSONException handler below does not
					// catch.
					bar_a.setRating(Float.parseFloat(commentItem.getString("score")));
					bar_b.setRating(Float.parseFloat(commentItem.getString("score_b")));
					bar_c.setRating(Float.parseFloat(commentItem.getString("score_c")));
					
					LinearLayout star_layout = (LinearLayout)item_frame.findViewById(R.id.comment_item_star);
					star_layout.setVisibility(View.GONE);
					
					// An istutor value other than "0" or "1" leaves the tutor badge at its layout
					// default.
					String is_tutor = commentItem.getJSONObject("userinfo").getString("istutor");
					if (is_tutor.equals("0")) {
						myhead.setVisibility(View.GONE);
					} else if (is_tutor.equals("1")) {
						myhead.setVisibility(View.VISIBLE);
					}
					// A locktag of "1" hides recording and feedback and shows short_comment plus
					// the tutor link, and "0" shows the full comment with audio, feedback and
					// pictures. Any other value sets no content at all.
					String is_lock = commentItem.getString("locktag");
					if(is_lock.equals("1")){
						play_layout.setVisibility(View.GONE);
						feedback_layout.setVisibility(View.GONE);
						comment_item_lock_layout.setVisibility(View.VISIBLE);
						comment_content.setText(commentItem.getString("short_comment"));
						comment_item_lock_layout.setOnClickListener(new TutorLinkClickListener2(this));
					}else if(is_lock.equals("0")){
						comment_content.setText(commentItem.getString("comment"));
						String audioid_head = commentItem.getString("audio");
						String audioguid = commentItem.getString("audioguid");
						// Two checks run in sequence, and the audioguid check runs second, so it
						// decides the final visibility: audio "5" with an empty audioguid ends up
						// hidden.
						if (Integer.parseInt(audioid_head) == 0) {
							play_layout.setVisibility(View.GONE);
						} else {
							play_layout.setVisibility(View.VISIBLE);
						}
						if (audioguid.length() != 0) {
							play_layout.setVisibility(View.VISIBLE);
						} else {
							play_layout.setVisibility(View.GONE);
						}

						ImageView play_button = (ImageView) item_frame
								.findViewById(R.id.comment_item_play);

						// The whole JSON item is stored as the tag so that the activity's shared
						// listeners can read audioguid, userinfo and the rest without any per-row
						// state.
						play_button.setTag(commentItem);

						play_button.setOnClickListener(activity.commentPlayListener);

						feedback_layout.setTag(commentItem);
						feedback_layout.setOnClickListener(activity.commentFeedbackListener);
						
						// An empty imgguids hides the picture strip. Otherwise the images array
						// fills at most two thumbnails, and an array of three or more fills none.
						if (commentItem.getString("imgguids").equals("")) {
							comment_item_pic_layout.setVisibility(View.GONE);
						} else {
							ImageView pic_one = (ImageView) item_frame
									.findViewById(R.id.comment_item_pic_one);
							ImageView pic_two = (ImageView) item_frame
									.findViewById(R.id.comment_item_pic_two);
							comment_item_pic_layout.setVisibility(View.VISIBLE);
							JSONArray images = commentItem.getJSONArray("images");

							// Each pass repeats the same one- or two-image assignment, so the
							// result equals running it once.
							for (int j = 0; j < images.length(); j++) {
								if (images.length() == 1) {
									JSONObject image = images.getJSONObject(0);
									activity.loadImage(image.getString("thumb"),pic_one);
									pic_one.setTag(image);

									pic_one.setOnClickListener(activity.imagePreviewListener);
								}
								if (images.length() == 2) {
									JSONObject image = images.getJSONObject(0);
									activity.loadImage(image.getString("thumb"),pic_one);
									pic_one.setTag(image);

									pic_one.setOnClickListener(activity.imagePreviewListener);

									JSONObject image2 = images.getJSONObject(1);
									activity.loadImage(image2.getString("thumb"),pic_two);
									pic_two.setTag(image2);

									pic_two.setOnClickListener(activity.imagePreviewListener);
								}
							}
						}
					}
					
					// The divider is 13 raw pixels high and is added before its row, so each
					// comment sits below its own separator.
					TextView divider = new TextView(activity.getApplication());
					ViewGroup.LayoutParams divider_params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 13);
					divider.setLayoutParams(divider_params);
					divider.setBackgroundColor(Color.rgb(238, 238, 238));

					activity.commentList.addView(divider);
					activity.commentList.addView(item_frame);
				}
				
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached after success, an error code or a JSON failure, so loading is always dismissed
		// on the success path.
		activity.dismissLoading();
	}
	public void onFailure(Throwable error) {
		// A network failure shows a network-error toast.
		activity.showToast("网络错误");
		activity.dismissLoading();  
	}
	public void onFinish() {

		super.onFinish();
	}
}
