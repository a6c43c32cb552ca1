/*
 * Parses one page of comments for a recording and appends one inflated comment_item view per
 * comment, plus a separator, to commendListLayout. pageNo and totalPages are strings shared with
 * PageIncrementClickListener: that listener advances pageNo and reloads, and onFailure steps it
 * back. Each item's avatar, play icon, feedback area and thumbnails get the comment JSON as their
 * tag and a click listener owned by the activity. Locked comments show only a short text and a
 * lock row that opens the tutor page through TutorLinkClickListener4.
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

class CommentListHandler extends com.loopj.android.http.AsyncHttpResponseHandler{
	RecordofAnswerActivity activity;
	
	CommentListHandler(RecordofAnswerActivity activity){
		
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable error) {
			// The comment page the "more" text advanced to did not arrive, so step back; the next
			// tap asks for the same page.
			activity.pageNo = String.valueOf(Integer.parseInt(activity.pageNo) - 1);
			activity.dismissLoading();
	}
	/**
	 * onFinish follows both success and failure, so the loading indicator is cleared even when
	 * onSuccess stops early.
	 */
	@Override
	public void onFinish() {
		super.onFinish();
			activity.dismissLoading();
	}
	@Override
	public void onSuccess(String content) {
		
			Log.i("recordinfo", content);
			try {
				JSONObject commentResponse = new JSONObject(content);
				int ret = commentResponse.getInt("ret");
				// retinfo is read before ret is checked, so a reply without it goes straight to
				// the JSONException catch and adds no items.
				JSONObject retinfo = commentResponse.getJSONObject("retinfo");

				if(ret == 0){
					activity.showToast(retinfo.getString("errormsg"));
				}
				if(ret == 1){
					JSONObject commentlist = retinfo.getJSONObject("commentlist");
					// allpage is kept as a string and parsed again at each comparison below.
					activity.totalPages = commentlist.getJSONObject("page").getString("allpage");
					
					// With zero pages the more text is reused to say the recording has no comments
					// yet; the data array is still read below.
					if(Integer.parseInt(activity.totalPages) == 0){
						
						
						activity.commendMoreText.setText("当前录音还没有获得任何评论");
					}else{
										
						
						// Example: allpage 3 with pageNo 1 shows the more text and attaches a new
						// PageIncrementClickListener, while pageNo 3 hides it. A pageNo above
						// allpage matches neither test and leaves the text as it was.
						if(Integer.parseInt(activity.totalPages) > Integer.parseInt(activity.pageNo)){
							activity.commendMoreText.setVisibility(View.VISIBLE);
							activity.commendMoreText.setOnClickListener(new PageIncrementClickListener(this));
							
						}
						
						if(Integer.parseInt(activity.totalPages) == Integer.parseInt(activity.pageNo)){
							activity.commendMoreText.setVisibility(View.GONE);
						}
					}
					
					JSONArray dataList = commentlist.getJSONArray("data");
					for(int i=0; i<dataList.length(); i++){
						JSONObject singleData = dataList.getJSONObject(i);
						Log.i("data", singleData.toString());
						// Each comment gets its own inflated layout, so every lookup below
						// searches inside that item only.
						RelativeLayout commentItemLayout =  (RelativeLayout) View.inflate(activity.getApplication(), R.layout.comment_item, null);
						RoundImageView headImage = (RoundImageView) commentItemLayout.findViewById(R.id.comment_item_head);
						TextView userNameText = (TextView) commentItemLayout.findViewById(R.id.comment_item_name);
						ImageView tutorIcon = (ImageView) commentItemLayout.findViewById(R.id.comment_item_tutor);
						TextView commentTimeText = (TextView) commentItemLayout.findViewById(R.id.comment_item_addtime);
						TextView commentText = (TextView) commentItemLayout.findViewById(R.id.comment_item_content);
					
						RatingBar ratingBar1 = (RatingBar) commentItemLayout.findViewById(R.id.comment_item_bar_a);
					
						RatingBar ratingBar2 = (RatingBar) commentItemLayout.findViewById(R.id.comment_item_bar_b);
					
						RatingBar ratingBar3 = (RatingBar) commentItemLayout.findViewById(R.id.comment_item_bar_c);
				
						TextView star_1 = (TextView) commentItemLayout.findViewById(R.id.comment_item_star_a);
						TextView star_2 = (TextView) commentItemLayout.findViewById(R.id.comment_item_star_b);
						TextView star_3 = (TextView) commentItemLayout.findViewById(R.id.comment_item_star_c);
					

						// For chapter "write" the three star labels are replaced with writing
						// criteria; other chapters keep the layout's own labels.
						if(singleData.getString("chapter").equals("write")){
							star_1.setText("词汇语法:");
							star_2.setText("结构合理:");
							star_3.setText("观点与论证:");
							
						}
						
						
						LinearLayout starLayout = (LinearLayout) commentItemLayout.findViewById(R.id.comment_item_star);
						LinearLayout lockLayout =(LinearLayout) commentItemLayout.findViewById(R.id.comment_item_lock);
						JSONObject userinfo = singleData.getJSONObject("userinfo");
						String photoPath = userinfo.getString("face");
						// The avatar is loaded through the activity's loadImage; photoPath is
						// reused later for thumbnail URLs.
						activity.loadImage(photoPath, headImage);
						userNameText.setText(userinfo.getString("userid"));
						if(userinfo.getString("istutor").equals("1")){
							tutorIcon.setVisibility(View.VISIBLE);
						}else{
							tutorIcon.setVisibility(View.GONE);
						}
						commentTimeText.setText( singleData.getString("date"));
						float score_a =  Float.parseFloat(singleData.getString("score"));
						float score_b =  Float.parseFloat(singleData.getString("score_b"));
						float score_c =  Float.parseFloat(singleData.getString("score_c"));
	
						// Only all three scores at zero hide the star row. For example, 0, 3.5, 0
						// shows all three bars, set to 0, 3.5 and 0.
						if(score_a == 0 && score_b ==0 && score_c == 0){
							starLayout.setVisibility(View.GONE);
						}else{
							starLayout.setVisibility(View.VISIBLE);
							ratingBar1.setRating(score_a);
							ratingBar2.setRating(score_b);
							ratingBar3.setRating(score_c);
						}
						RelativeLayout recordLayout = (RelativeLayout) commentItemLayout.findViewById(R.id.comment_item_record);
						RelativeLayout feedbackLayout = (RelativeLayout) commentItemLayout.findViewById(R.id.comment_item_feedback);
						LinearLayout imageLayout =  (LinearLayout) commentItemLayout.findViewById(R.id.comment_item_pic);
					
						// locktag "1" hides the audio, feedback and image areas and shows
						// short_comment with the lock row. "0" shows the full comment and its
						// areas. Any other value leaves these areas as inflated.
						String isLocked = singleData.getString("locktag");
						if(isLocked.equals("1")){

							recordLayout.setVisibility(View.GONE);
							feedbackLayout.setVisibility(View.GONE);
							imageLayout.setVisibility(View.GONE);
							lockLayout.setVisibility(View.VISIBLE);
							commentText.setText(singleData.getString("short_comment"));
							lockLayout.setOnClickListener(new TutorLinkClickListener4(this));
							
						}else{
							
							if(isLocked.equals("0")){
								commentText.setText(singleData.getString("comment"));
								// audio is parsed as a number; 0 hides the play area for this
								// comment.
								int audioDuration = Integer.parseInt(singleData.getString("audio"));
								if(audioDuration == 0){
									recordLayout.setVisibility(View.GONE);
									
								}else{
									recordLayout.setVisibility(View.VISIBLE);
									
								}
								
										
								// The comment JSON is set as each clickable view's tag because a
								// single activity-wide listener serves the views of every item.
								headImage.setTag(singleData);
								headImage.setOnClickListener(activity.shareClickListener);
								
								ImageView playImage = (ImageView) commentItemLayout.findViewById(R.id.comment_item_play);
								playImage.setTag(singleData);
								playImage.setOnClickListener(activity.pickClickListener);
								
								
								feedbackLayout.setTag(singleData);
								feedbackLayout.setOnClickListener(activity.stopClickListener);
								String imgGuids = singleData.getString("imgguids");
								// An empty imgguids string hides the image row; otherwise the
								// images array fills the thumbnails.
								if(imgGuids.equals("")){
									imageLayout.setVisibility(View.GONE);
								}else{
									ImageView image_1 = (ImageView) commentItemLayout.findViewById(R.id.comment_item_pic_one);
									ImageView image_2 = (ImageView) commentItemLayout.findViewById(R.id.comment_item_pic_two);
									
									imageLayout.setVisibility(View.VISIBLE);
									JSONArray imageArray  = singleData.getJSONArray("images");
									for(int j=0; j<imageArray.length(); j++){
										
										// The tests use only the array length, not j: length 1
										// fills image_1, length 2 fills image_1 and image_2, and
										// other lengths set neither. Each thumbnail's tag is its
										// own image JSON for repeatClickListener.
										if(imageArray.length() == 1){
											JSONObject oneImage = imageArray.getJSONObject(0);
											photoPath = oneImage.getString("thumb");
											activity.loadImage(photoPath, image_1);
											image_1.setTag(oneImage);
											image_1.setOnClickListener(activity.repeatClickListener);
											
										}	
										
										
										
										if(imageArray.length() == 2){
											
											JSONObject oneImage = imageArray.getJSONObject(0);
											photoPath = oneImage.getString("thumb");
											activity.loadImage(photoPath, image_1);
											image_1.setTag(oneImage);
											
											image_1.setOnClickListener(activity.repeatClickListener);
											
											JSONObject twoImage = imageArray.getJSONObject(1);
											photoPath = twoImage.getString("thumb");
											activity.loadImage(photoPath, image_2);
											image_2.setTag(twoImage);
											image_2.setOnClickListener(activity.repeatClickListener);
											
											
										}
										
									}
								}
							}
							
						}
						
						ImageView greatcommentImage =  (ImageView) commentItemLayout.findViewById(R.id.comment_item_greatcomment);
						String isGreatComment = singleData.getString("push");
						// push "1" shows the featured-comment badge; any other number hides it.
						if(Integer.parseInt(isGreatComment) == 1){
							greatcommentImage.setVisibility(View.VISIBLE);
						
						}else{
							greatcommentImage.setVisibility(View.GONE);
						}
						
						ImageView greatAnswerCheckImage = (ImageView) commentItemLayout.findViewById(R.id.comment_item_greatanswer_image);
					
						TextView greatAnswerCheckText =  (TextView) commentItemLayout.findViewById(R.id.comment_item_greatanswer_text);
						String comid = singleData.getString("comid");
						// Best-answer marks appear only when isReward is "1". A rewardCommentId of
						// "0" means no best comment has been chosen, so the accept label is shown.
						// A positive id marks only the comment whose comid matches it.
						if(activity.isReward.equals("1")){
							if(activity.rewardCommentId.equals("0")){
								//no best comment chosen yet
								greatAnswerCheckImage.setVisibility(View.GONE);
								greatAnswerCheckText.setVisibility(View.VISIBLE);
								greatAnswerCheckText.setText("采纳为最佳");
								
								
									// Only when lastUserId equals getMemberId() is the label
									// enabled and given the comment JSON for
									// greatAnswerClickListener; for anyone else it is hidden.
									if(activity.lastUserId.equals(activity.getMemberId())){
										
										greatAnswerCheckText.setEnabled(true);
										greatAnswerCheckText.setTag(singleData);
										greatAnswerCheckText.setOnClickListener(activity.greatAnswerClickListener);
									}else{
										//not the same user
										greatAnswerCheckImage.setVisibility(View.GONE);
										greatAnswerCheckText.setVisibility(View.GONE);
										greatAnswerCheckText.setVisibility(View.GONE);
										greatAnswerCheckText.setEnabled(false);
									}
									

								
							}else{
								//best comment already chosen
								
								if(Integer.parseInt(activity.rewardCommentId) > 0){
									// Example: with rewardCommentId "42", only the item whose
									// comid is "42" shows the badge and the best-comment label.
									if(activity.rewardCommentId.equals(comid)){
										greatAnswerCheckImage.setVisibility(View.VISIBLE);
										greatAnswerCheckText.setVisibility(View.VISIBLE);
										greatAnswerCheckText.setText("最佳点评");
									}else{
										greatAnswerCheckImage.setVisibility(View.GONE);
										greatAnswerCheckText.setVisibility(View.GONE);
										
									}
								}

							}

						}else{
							
								greatAnswerCheckImage.setVisibility(View.GONE);
								greatAnswerCheckText.setVisibility(View.GONE);
							}
						
					

						// A 13-pixel grey TextView follows each item as a separator.
						TextView tv = new TextView(activity.getApplication());
						tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 13));
						tv.setBackgroundColor(Color.rgb(238, 238, 238));
						activity.commendListLayout.addView(commentItemLayout);
						activity.commendListLayout.addView(tv);
						
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
	
			// This also runs after the catch, so a parse error still clears the loading indicator.
			activity.dismissLoading();
	}

}
