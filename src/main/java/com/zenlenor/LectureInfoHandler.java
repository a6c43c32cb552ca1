/*
 * Turns the lecture-detail reply into screen content. It fills the header, author, counters and
 * like icon, and stores the title, URLs and share text on the activity. It then rebuilds the
 * comment list for the current page. Each comment row is inflated from comment_item and shown in
 * one of two states, locked or open, decided by locktag. Clicks go to the activity's shared
 * listeners, to NextCommentPageListener, which reloads with the next page, or to
 * TutorLinkClickListener. dismissLoading runs at the end unless a non-JSON exception escapes
 * first.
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

import com.zenlenor.tools.ImageLoader;
import com.zenlenor.tools.RoundImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LectureInfoHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{

	final ListenLectureActivity activity;

	LectureInfoHandler(ListenLectureActivity listenlectureactivity)
	{
		super();
		activity = listenlectureactivity;
	}

	/**
	 * A failed request only hides the loading indicator; views keep what they showed before.
	 */
	@Override
	public void onFailure(Throwable throwable)
	{
		activity.dismissLoading();
	}

	@Override
	public void onFinish()
	{
		super.onFinish();
	}

	@Override
	public void onSuccess(String jsonText)
	{
		Log.i("lectureinfo", jsonText);
		JSONObject response;
		int ret;
		JSONObject retInfo;
		try
		{
			response = new JSONObject(jsonText);
			ret = response.getInt("ret");
			retInfo = response.getJSONObject("retinfo");
			// A ret of 0 shows the server's message and a ret of 1 fills the views. Any other
			// value only reaches the final dismissLoading.
			if (ret == 0)
				activity.showToast(retInfo.getString("errormsg"));
			if (ret == 1)
			{
				JSONObject lectureInfo = retInfo.getJSONObject("lectureinfo");
				// A chapter of "speak" gets one title background. Any other chapter gets another
				// background and also a different comment button image.
				if (lectureInfo.getString("chapter").equals("speak"))
					activity.titleLayout.setBackgroundResource(R.drawable.bottom_bg);
				else
				{
					activity.titleLayout.setBackgroundResource(R.drawable.dibudaohang);
					activity.commentImageButton.setImageResource(R.drawable.answerofrecord_commend2x_writing);
				}
				activity.lectureContent = lectureInfo.getString("content");
				activity.summaryListText.setText(activity.lectureContent);
				String topImgUrl = lectureInfo.getString("topimgurl");
				String avatarUrl = lectureInfo.getString("imgurl");
				activity.lectureTitle = lectureInfo.getString("title");
				activity.shareUrl = lectureInfo.getJSONObject("userinfo").getString("url");
				Log.i("shareurl", activity.shareUrl);
				activity.lectureUrl = lectureInfo.getString("url");
				activity.topImageUrl = lectureInfo.getString("topimgurl");
				String content = lectureInfo.getString("content");
				// Share text is cut so that title and text stay within 100 characters
				if (content.length() >= 99 - activity.lectureTitle.length())
					activity.shareText = "\u8D5E\u5F97\u4E0D\u80FD\u518D\u8D5E\u7684\u9AD8\u5206\u7F51\u53CB\u539F\u521B\u5FAE\u8BFE!(\u6765\u81EA\u4EA6\u9E25\u7F51\u53CB" + lectureInfo.getString("userid") + ")" + content.substring(0, 99 - activity.lectureTitle.length());
				else
					activity.shareText = "\u8D5E\u5F97\u4E0D\u80FD\u518D\u8D5E\u7684\u9AD8\u5206\u7F51\u53CB\u539F\u521B\u5FAE\u8BFE!(\u6765\u81EA\u4EA6\u9E25\u7F51\u53CB" + lectureInfo.getString("userid") + ")" + content;
				// The top image and the author's avatar each show their own placeholder until
				// loaded.
				ImageLoader imageloader = new ImageLoader();
				imageloader.display(activity.lectureImage, topImgUrl, R.drawable.netimgholderbig2x);
				imageloader.display(activity.headImage, avatarUrl, R.drawable.tmpavatar);
				activity.nameText.setText(lectureInfo.getString("userid"));
				activity.timeText.setText(lectureInfo.getString("date"));
				activity.commentCountText.setText(lectureInfo.getString("commentnum"));
				activity.viewsText.setText(lectureInfo.getString("views"));
				activity.likesText.setText(lectureInfo.getString("likenum"));
				// Any liked value other than exactly "false" shows the liked icon.
				if (lectureInfo.getString("liked").equals("false"))
					activity.likeImage.setImageResource(R.drawable.likeicon2x);
				else
					activity.likeImage.setImageResource(R.drawable.liked_icon2x);
				JSONObject commentListJson = retInfo.getJSONObject("commentlist");
				// allpage and pageNumber must be decimal integer strings. A NumberFormatException
				// is not caught here, so it also skips dismissLoading.
				activity.totalPages = commentListJson.getJSONObject("page").getString("allpage");
				// With allpage 3, "more" shows on pages 1
				// and 2 and is hidden on page 3. Past the last page its visibility is left
				// unchanged.
				if (Integer.parseInt(activity.totalPages) >= Integer.parseInt(activity.pageNumber))
				{
					activity.moreText.setVisibility(View.VISIBLE);
					activity.moreText.setOnClickListener(new NextCommentPageListener(this));
				}
				if (Integer.parseInt(activity.totalPages) == Integer.parseInt(activity.pageNumber))
					activity.moreText.setVisibility(View.GONE);
				JSONArray comments = commentListJson.getJSONArray("data");
				// Rows are cleared first, so a new page of comments replaces the previous one
				// rather than being appended.
				activity.commentList.removeAllViews();
				int j = 0;
				// The loop with a break at its top visits indices 0 to length - 1. An empty data
				// array leaves the list empty.
				do
				{
					if (j >= comments.length())
						break;
					JSONObject comment = comments.getJSONObject(j);
					Log.i("data", comment.toString());
					RelativeLayout itemLayout = (RelativeLayout)View.inflate(activity.getApplication(), R.layout.comment_item, null);
					((RelativeLayout)itemLayout.findViewById(R.id.comment_item_greatanswer)).setVisibility(View.GONE);
					RoundImageView headView = (RoundImageView)itemLayout.findViewById(R.id.comment_item_head);
					TextView nameView = (TextView)itemLayout.findViewById(R.id.comment_item_name);
					TextView timeView = (TextView)itemLayout.findViewById(R.id.comment_item_addtime);
					TextView contentView = (TextView)itemLayout.findViewById(R.id.comment_item_content);
					ImageView tutorIcon = (ImageView)itemLayout.findViewById(R.id.comment_item_tutor);
					RatingBar ratingBarA = (RatingBar)itemLayout.findViewById(R.id.comment_item_bar_a);
					RatingBar ratingBarB = (RatingBar)itemLayout.findViewById(R.id.comment_item_bar_b);
					RatingBar ratingBarC = (RatingBar)itemLayout.findViewById(R.id.comment_item_bar_c);
					RelativeLayout recordLayout = (RelativeLayout)itemLayout.findViewById(R.id.comment_item_record);
					RelativeLayout feedbackLayout = (RelativeLayout)itemLayout.findViewById(R.id.comment_item_feedback);
					LinearLayout picLayout = (LinearLayout)itemLayout.findViewById(R.id.comment_item_pic);
					LinearLayout lockLayout = (LinearLayout)itemLayout.findViewById(R.id.comment_item_lock);
					String faceUrl = comment.getJSONObject("userinfo").getString("face");
					(new ImageLoader()).display(headView, faceUrl, R.drawable.tmpavatar);
					nameView.setText(comment.getJSONObject("userinfo").getString("userid"));
					timeView.setText(comment.getString("addtime"));
					// The three scores must parse as floats. A NumberFormatException is not
					// caught, so it ends the method before dismissLoading.
					ratingBarA.setRating(Float.parseFloat(comment.getString("score")));
					ratingBarB.setRating(Float.parseFloat(comment.getString("score_b")));
					ratingBarC.setRating(Float.parseFloat(comment.getString("score_c")));
					((LinearLayout)itemLayout.findViewById(R.id.comment_item_star)).setVisibility(View.GONE);
					String isTutor = comment.getJSONObject("userinfo").getString("istutor");
					// istutor values other than "0" and "1" leave the icon as the layout inflated
					// it.
					if (isTutor.equals("0"))
						tutorIcon.setVisibility(View.GONE);
					else
					if (isTutor.equals("1"))
						tutorIcon.setVisibility(View.VISIBLE);
					String lockTag = comment.getString("locktag");
					// A locked comment shows only short_comment, hides the audio and feedback
					// areas, and its lock area opens the tutor page. A locktag that is neither "1"
					// nor "0" leaves the content text unset.
					if (lockTag.equals("1"))
					{
						recordLayout.setVisibility(View.GONE);
						feedbackLayout.setVisibility(View.GONE);
						lockLayout.setVisibility(View.VISIBLE);
						contentView.setText(comment.getString("short_comment"));
						lockLayout.setOnClickListener(new TutorLinkClickListener(this));
					} else
					if (lockTag.equals("0"))
					{
						contentView.setText(comment.getString("comment"));
						String audio = comment.getString("audio");
						String audioGuid = comment.getString("audioguid");
						if (Integer.parseInt(audio) == 0)
							recordLayout.setVisibility(View.GONE);
						else
							recordLayout.setVisibility(View.VISIBLE);
						// This test replaces the audio result above, so audioguid alone decides
						// the visibility. For example, audio "0" with audioguid "ab" still shows
						// the record area. audio must still be a decimal integer string, or
						// parseInt throws.
						if (audioGuid.length() != 0)
							recordLayout.setVisibility(View.VISIBLE);
						else
							recordLayout.setVisibility(View.GONE);
						ImageView playView = (ImageView)itemLayout.findViewById(R.id.comment_item_play);
						// One listener instance serves every row, and the comment object stored as
						// the view's tag is what differs between rows.
						playView.setTag(comment);
						playView.setOnClickListener(activity.commentPlayListener);
						feedbackLayout.setTag(comment);
						feedbackLayout.setOnClickListener(activity.commentFeedbackListener);
						// An imgguids of "" hides the picture strip.
						if (comment.getString("imgguids").equals(""))
						{
							picLayout.setVisibility(View.GONE);
						} else
						{
							ImageView picOne = (ImageView)itemLayout.findViewById(R.id.comment_item_pic_one);
							ImageView picTwo = (ImageView)itemLayout.findViewById(R.id.comment_item_pic_two);
							picLayout.setVisibility(View.VISIBLE);
							JSONArray images = comment.getJSONArray("images");
							// Only arrays of one or two images load thumbnails. With two images,
							// both are loaded again on each of the two passes. Three or more leave
							// the strip visible with nothing loaded.
							for (int k = 0; k < images.length(); k++)
							{
								if (images.length() == 1)
								{
									JSONObject image = images.getJSONObject(0);
									activity.loadImage(image.getString("thumb"), picOne);
									picOne.setTag(image);
									picOne.setOnClickListener(activity.imagePreviewListener);
								}
								if (images.length() == 2)
								{
									JSONObject firstImage = images.getJSONObject(0);
									activity.loadImage(firstImage.getString("thumb"), picOne);
									picOne.setTag(firstImage);
									picOne.setOnClickListener(activity.imagePreviewListener);
									JSONObject secondImage = images.getJSONObject(1);
									activity.loadImage(secondImage.getString("thumb"), picTwo);
									picTwo.setTag(secondImage);
									picTwo.setOnClickListener(activity.imagePreviewListener);
								}
							}
						}
					}
					// Every row is preceded by a light grey divider, so the list starts with one.
					TextView divider = new TextView(activity.getApplication());
					// The height is 13 raw pixels.
					divider.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 13));
					divider.setBackgroundColor(Color.rgb(238, 238, 238));
					activity.commentList.addView(divider);
					activity.commentList.addView(itemLayout);
					j++;
				} while (true);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Runs after ret 0, ret 1, any other ret, or a caught JSONException.
		activity.dismissLoading();
	}
}
