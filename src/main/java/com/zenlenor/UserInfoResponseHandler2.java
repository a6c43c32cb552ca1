/*
 * Handles the server reply for a tutor's profile and fills TutorinfoActivity: follow state,
 * counters, medals, the teacher or tutor badge with course list, the avatar, and one page of
 * practice records. Write and speak records are inflated and appended to listContainer, with taps
 * routed to WriteRecordClickListener, SpeakRecordClickListener, TutorCourseClickListener and the
 * activity's moreClickListener. The page count is kept in pendingAction and compared with page to
 * wire NextPageClickListener3, which bumps page and calls loadUserRecords so a new reply comes
 * back here. Every success call ends by dismissing loading and hiding whiteLayout, even after a
 * parse error.
 */
package com.zenlenor;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoResponseHandler2 extends com.loopj.android.http.AsyncHttpResponseHandler {
	/**
	 * Exposed to the listeners so they can reach the activity's page, remarkText, playback and
	 * startActivity.
	 */
	final TutorinfoActivity activity;

	UserInfoResponseHandler2(TutorinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
		// Failure only dismisses loading; whiteLayout stays as it is, since only onSuccess hides
		// it.
		this.activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String response) {
		Log.i("userinfo", response);
		try {
			JSONObject ret = new JSONObject(response);
			int responseCode = ret.getInt("ret");
			JSONObject retinfo = ret.getJSONObject("retinfo");
			// ret 0 toasts the server's errormsg; only ret 1 fills the screen, and the cleanup at
			// the end runs either way.
			if (responseCode == 0) {
				this.activity.showToast(retinfo.getString("errormsg"));
			}
			if (responseCode == 1) {
				JSONObject userinfo = retinfo.getJSONObject("userinfo");
				// isfollowhim goes into selectedTag and isfollowme into sharedLink, both kept as
				// strings on the activity.
				activity.selectedTag = userinfo.getString("isfollowhim");
				activity.sharedLink = userinfo.getString("isfollowme");
				// The label is picked in order: 0 gives the follow label, 1 the unfollow label,
				// and 1 together with isfollowme 1 overrides it with the mutual label; followed is
				// set true only in the first case.
				if (Integer.parseInt(activity.selectedTag) == 0) {
					activity.followText.setText("关注TA");
					activity.followed = true;
				}
				if (Integer.parseInt(activity.selectedTag) == 1) {
					activity.followText.setText("取消关注");
					activity.followed = false;
				}
				if (Integer.parseInt(activity.selectedTag) == 1 && Integer.parseInt(activity.sharedLink) == 1) {
					activity.followText.setText("相互关注");
					activity.followed = false;
				}
				// userid becomes tutorUserId and is also shown as the display name.
				activity.tutorUserId = userinfo.getString("userid");
				activity.nameText.setText(activity.tutorUserId);
				activity.ageText.setText(userinfo.getString("age") + "  Y岁");
				activity.testedText.setText(userinfo.getString("recnum"));
				activity.commentText.setText(userinfo.getString("commentnum"));
				activity.fansText.setText(userinfo.getString("fansnum"));
				activity.viewsText.setText(userinfo.getString("follownum"));
				// An empty medals array hides the medal section, yet the count label is still set,
				// e.g. to (0).
				JSONArray medals = userinfo.getJSONArray("medals");
				if (medals.length() == 0) {
					activity.medalLayout.setVisibility(View.GONE);
				} else {
					activity.medalLayout.setVisibility(View.VISIBLE);
				}
				activity.medalNumText.setText("勋章成就  (" + medals.length() + ")");
				// Cleared first so a repeated reply does not duplicate the preview row.
				activity.medalListLayout.removeAllViews();
				// At most four medals are previewed: with 6 medals the first 4 are inserted and
				// the show-all text appears, while 4 or fewer are all inserted and that text is
				// hidden.
				if (medals.length() > 4) {
					for (int i = 0; i < 4; i++) {
						JSONObject itemObject = medals.getJSONObject(i);
						activity.insertMedalItem(itemObject);
					}
					activity.medalAllText.setVisibility(View.VISIBLE);
				} else {
					for (int i = 0; i < medals.length(); i++) {
						JSONObject itemObject = medals.getJSONObject(i);
						activity.insertMedalItem(itemObject);
					}
					activity.medalAllText.setVisibility(View.GONE);
				}
				// medalList is emptied and refilled with every medal, so it holds the full set
				// even when the preview shows only four.
				if (activity.medalList.size() != 0) {
					activity.medalList.removeAll(activity.medalList);
				}
				for (int i = 0; i < medals.length(); i++) {
					JSONObject itemObject = medals.getJSONObject(i);
					activity.addMedal(itemObject);
				}
				String istutor2Str = userinfo.getString("istutor2");
				// optString yields an empty string for a missing istutorteacher, while a missing
				// istutor2 throws and ends parsing.
				String istutorteacher = userinfo.optString("istutorteacher");
				// The teacher badge wins over any tutor rank; in that branch the badge and tutor
				// sections keep whatever visibility they already had.
				if (istutorteacher.equals("1")) {
					activity.markTutorText.setText("认证老师");
				} else {
					if (istutor2Str.equals("1")) {
						JSONObject tutor2info = userinfo.getJSONObject("tutor");
						String tutor2rank = tutor2info.getString("rank_level");
						// rank_level 0, 1 and 2 map to the certified, gold and diamond labels; any
						// other value leaves the previous badge text.
						if (tutor2rank.equals("0")) {
							activity.markTutorText.setText("认证Tutor");
						} else if (tutor2rank.equals("1")) {
							activity.markTutorText.setText("金牌Tutor");
						} else if (tutor2rank.equals("2")) {
							activity.markTutorText.setText("钻石Tutor");
						}
						activity.markTutorText.setVisibility(View.VISIBLE);
						// The same introduce text fills both the short and the long info views.
						activity.shortInfoText.setText(tutor2info.getString("introduce"));
						activity.longInfoText.setText(tutor2info.getString("introduce"));
						JSONArray courses = tutor2info.getJSONArray("courses");
						// The course list is rebuilt from scratch; each course gets a row followed
						// by a 1-pixel gray divider.
						activity.planListLayout.removeAllViews();
						for (int i = 0; i < courses.length(); i++) {
							JSONObject courseObject = courses.getJSONObject(i);
							LinearLayout itemLayout = (LinearLayout) View.inflate(activity.getApplication(),
									R.layout.tutor_server_list_item, null);
							ImageView itemImageView = (ImageView) itemLayout
									.findViewById(R.id.tutor_server_list_item_imageView);
							TextView itemTitle = (TextView) itemLayout
									.findViewById(R.id.tutor_server_list_item__title);
							BitmapUtils bitmapUtils = new BitmapUtils(activity.getApplication());
							bitmapUtils.display(itemImageView, courseObject.getString("pic_url"));
							itemTitle.setText(courseObject.getString("name"));
							TextView tv = new TextView(activity.getApplication());
							LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, 1);
							tv.setBackgroundColor(Color.parseColor("#eeeeee"));
							activity.planListLayout.addView(itemLayout);
							activity.planListLayout.addView(tv, tvLayoutParams);
							// The course JSON is the row's tag, from which
							// TutorCourseClickListener reads url.
							itemLayout.setTag(courseObject);
							itemLayout.setOnClickListener(new TutorCourseClickListener(UserInfoResponseHandler2.this));
						}
						activity.tutorTagLayout.setVisibility(View.VISIBLE);
						activity.planLayout.setVisibility(View.VISIBLE);
						activity.tagsLayout.setVisibility(View.VISIBLE);
					} else {
						activity.markTutorText.setVisibility(View.GONE);
						activity.tutorTagLayout.setVisibility(View.GONE);
						activity.planLayout.setVisibility(View.GONE);
						activity.tagsLayout.setVisibility(View.GONE);
					}
				}
				String headUrlString = userinfo.getString("avatar");
				@SuppressWarnings("static-access")
				com.zenlenor.tools.ImageLoader imageLoader = new com.zenlenor.tools.ImageLoader();
				imageLoader.loadImage(activity.headImage, headUrlString, R.drawable.tmpavatar);
				// Zero lectures hides the lectures section; a nonzero count never shows it again
				// here.
				if (Integer.parseInt(userinfo.getString("lecturesnum")) == 0) {
					activity.lecturesLayout.setVisibility(View.GONE);
				}
				JSONObject lists = retinfo.getJSONObject("list");
				JSONArray datas = lists.getJSONArray("data");
				// Only write and speak chapters produce rows and others are skipped; rows are
				// appended, so earlier pages stay.
				for (int i = 0; i < datas.length(); i++) {
					JSONObject chapterObject = datas.getJSONObject(i);
					String chapter = chapterObject.getString("chapter");
					if (chapter.equals("write")) {
						RelativeLayout recommendItem = (RelativeLayout) View.inflate(activity, R.layout.writing_item,
								null);
						// The activity's row view fields are reassigned for each row, so after the
						// loop they refer to the last row inserted.
						activity.avatarFrame = (ImageView) recommendItem.findViewById(R.id.recommend_play);
						activity.coverImage = (ImageView) recommendItem.findViewById(R.id.recommend_head);
						activity.statText1 = (TextView) recommendItem.findViewById(R.id.recommend_question);
						activity.statText4 = (TextView) recommendItem.findViewById(R.id.recommend_highMaster);
						activity.statText3 = (TextView) recommendItem.findViewById(R.id.recommend_name);
						activity.statText2 = (TextView) recommendItem.findViewById(R.id.recommend_addtime);
						activity.statText5 = (TextView) recommendItem.findViewById(R.id.recommend_views);
						activity.ratingBar = (RatingBar) recommendItem.findViewById(R.id.recommend_ratingbar);
						JSONObject taskinfo = chapterObject.getJSONObject("taskinfo");
						String taskInfoString = taskinfo.getString("content");
						activity.statText1.setText(taskInfoString);
						activity.statText2.setText(chapterObject.getString("addtime"));
						String userIDString = chapterObject.getJSONObject("userinfo").getString("userid");
						activity.statText3.setText(userIDString);
						activity.statText5.setText(chapterObject.getString("views"));
						String medalColorTag = chapterObject.getJSONObject("userinfo").getString("medaltag");
						// An empty medaltag hides the tag label; otherwise
						// tag-color/tag_color_<medaltag>@2x.png becomes its background, and a
						// missing asset throws IOException, ending the whole loop.
						if (medalColorTag.length() == 0) {
							activity.statText4.setVisibility(View.GONE);
						} else {
							InputStream ims = activity.getResources().getAssets()
									.open("tag-color/tag_color_" + medalColorTag + "@2x.png");
							activity.statText4
									.setBackgroundDrawable(BitmapDrawable.createFromStream(ims, medalColorTag));
							activity.statText4.setVisibility(View.VISIBLE);
						}
						String urlString = chapterObject.getJSONObject("userinfo").getString("face");
						com.zenlenor.tools.ImageLoader coverLoader = new com.zenlenor.tools.ImageLoader();
						coverLoader.loadImage(activity.coverImage, urlString, R.drawable.tmpavatar);
						// score is parsed straight into the rating bar, e.g. "3.5" becomes 3.5f.
						float score = (float) Float.parseFloat(chapterObject.getString("score"));
						activity.ratingBar.setRating(score);
						activity.avatarFrame.setFocusable(false);
						recommendItem.setTag(chapterObject);
						// Write rows open the record only through the row tap; their play view
						// gets no listener.
						recommendItem.setOnClickListener(new WriteRecordClickListener(UserInfoResponseHandler2.this));
						activity.listContainer.addView(recommendItem);

					} else if (chapter.equals("speak")) {
						// Speak rows are built like write rows but from recommend_item, and their
						// play view also carries the record JSON and uses the activity's
						// moreClickListener, separate from the row tap.
						RelativeLayout recommendItem = (RelativeLayout) View.inflate(activity, R.layout.recommend_item,
								null);
						activity.avatarFrame = (ImageView) recommendItem.findViewById(R.id.recommend_play);
						activity.coverImage = (ImageView) recommendItem.findViewById(R.id.recommend_head);
						activity.statText1 = (TextView) recommendItem.findViewById(R.id.recommend_question);
						activity.statText4 = (TextView) recommendItem.findViewById(R.id.recommend_highMaster);
						activity.statText3 = (TextView) recommendItem.findViewById(R.id.recommend_name);
						activity.statText2 = (TextView) recommendItem.findViewById(R.id.recommend_addtime);
						activity.statText5 = (TextView) recommendItem.findViewById(R.id.recommend_views);
						activity.ratingBar = (RatingBar) recommendItem.findViewById(R.id.recommend_ratingbar);

						JSONObject taskinfo = chapterObject.getJSONObject("taskinfo");
						String taskInfoString = taskinfo.getString("content");
						activity.statText1.setText(taskInfoString);
						activity.statText2.setText(chapterObject.getString("addtime"));
						String userIDString = chapterObject.getJSONObject("userinfo").getString("userid");
						activity.statText3.setText(userIDString);
						activity.statText5.setText(chapterObject.getString("views"));
						String medalColorTag = chapterObject.getJSONObject("userinfo").getString("medaltag");
						if (medalColorTag.length() == 0) {
							activity.statText4.setVisibility(View.GONE);
						} else {
							InputStream ims = activity.getResources().getAssets()
									.open("tag-color/tag_color_" + medalColorTag + "@2x.png");
							activity.statText4
									.setBackgroundDrawable(BitmapDrawable.createFromStream(ims, medalColorTag));
							activity.statText4.setVisibility(View.VISIBLE);
						}

						String urlString = chapterObject.getJSONObject("userinfo").getString("face");
						com.zenlenor.tools.ImageLoader coverLoader = new com.zenlenor.tools.ImageLoader();
						coverLoader.loadImage(activity.coverImage, urlString, R.drawable.tmpavatar);

						float score = (float) Float.parseFloat(chapterObject.getString("score"));
						activity.ratingBar.setRating(score);

						activity.avatarFrame.setTag(chapterObject);
						recommendItem.setTag(chapterObject);

						activity.avatarFrame.setOnClickListener(activity.moreClickListener);
						recommendItem.setOnClickListener(new SpeakRecordClickListener(UserInfoResponseHandler2.this));
						activity.listContainer.addView(recommendItem);
					}
				}
				// Example: allpage 4 with page "2" keeps load-more active for page 3, and equal
				// values hide it.
				JSONObject paging = lists.getJSONObject("page");
				activity.pendingAction = paging.getString("allpage");
				if (Integer.parseInt(activity.pendingAction) == 0) {
					activity.loadMoreText.setVisibility(View.VISIBLE);
					activity.loadMoreText.setText("该用户无任何公开练习记录");
					// With no pages the empty message is shown and the text is disabled so it does
					// not fetch.
					activity.loadMoreText.setEnabled(false);
				}
				if (Integer.parseInt(activity.pendingAction) > Integer.parseInt(activity.page)) {
					activity.loadMoreText.setVisibility(View.VISIBLE);
					activity.loadMoreText.setOnClickListener(new NextPageClickListener3(UserInfoResponseHandler2.this));
				}
				if (Integer.parseInt(activity.pendingAction) == Integer.parseInt(activity.page)) {
					activity.loadMoreText.setVisibility(View.GONE);
				}
			}

		} catch (JSONException e) {
			// Parse or asset errors stop filling partway; whatever was already set stays and the
			// cleanup below still runs.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.activity.dismissLoading();
		// whiteLayout is hidden after every success call, whether or not parsing completed.
		activity.whiteLayout.setVisibility(View.GONE);
	}
}
