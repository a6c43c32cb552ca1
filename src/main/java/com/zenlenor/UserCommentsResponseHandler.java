/*
 * Handles the server reply for one page of a tutor's comments and appends the rows to
 * TutorinfoActivity's list container. On ret 1 it stores the page count in the activity's
 * pendingAction, sets up the load-more text against the activity's current page, then inflates one
 * row per comment with avatar, name, text, badge and a divider. Row taps go to
 * CommentItemClickListener2, lock taps to TutorIntroClickListener2 and load-more to
 * CommentsNextPageClickListener, which reach the activity through this handler. Loading is
 * dismissed on failure and at the end of every success call.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.tools.RoundImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserCommentsResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	/**
	 * Shared with the click listeners, which read and write page and remarkText and start
	 * activities through it.
	 */
	final TutorinfoActivity activity;

	UserCommentsResponseHandler(TutorinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
		// Failure only removes the loading indicator; the list and load-more text keep their
		// previous state.
		this.activity.dismissLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String response) {
		Log.i("userinfo_comments", response);
		try {
			JSONObject ret = new JSONObject(response);
			// ret 0 carries an error message to toast; for any value other than 1 the list is left
			// untouched.
			int responseCode = ret.getInt("ret");
			JSONObject retinfo = ret.getJSONObject("retinfo");
			if (responseCode == 0) {
				this.activity.showToast(retinfo.getString("errormsg"));
			}
			if (responseCode == 1) {
				JSONObject userinfo = retinfo.getJSONObject("list");
				// allpage is kept as a string in pendingAction and compared with the activity's
				// page string after parsing both.
				activity.pendingAction = userinfo.getJSONObject("page").getString("allpage");
				// Example: with allpage 0 and page "1" neither later check matches, so the
				// empty-list message stays shown.
				if (Integer.parseInt(activity.pendingAction) == 0) {
					activity.loadMoreText.setVisibility(View.VISIBLE);
					activity.loadMoreText.setText("还没有参与任何点评");
				}
				// Example: allpage 3 and page "1" shows load-more wired to fetch page 2; once page
				// is "3" the next check hides it.
				if (Integer.parseInt(activity.pendingAction) > Integer.parseInt(activity.page)) {
					activity.loadMoreText.setVisibility(View.VISIBLE);
					activity.loadMoreText.setOnClickListener(new CommentsNextPageClickListener(UserCommentsResponseHandler.this));
				}
				if (Integer.parseInt(activity.pendingAction) == Integer.parseInt(activity.page)) {
					activity.loadMoreText.setVisibility(View.GONE);
				}
				JSONArray mArray = userinfo.getJSONArray("data");
				// Rows are appended, not replaced, so each loaded page adds to what earlier pages
				// put in listContainer.
				for (int i = 0; i < mArray.length(); i++) {
					RelativeLayout commentItem = (RelativeLayout) View.inflate(activity,
							R.layout.userhome_comments_item, null);
					RoundImageView headView = (RoundImageView) commentItem
							.findViewById(R.id.userhome_comments_item_head);
					TextView nameView = (TextView) commentItem.findViewById(R.id.userhome_comments_item_name);
					TextView commentView = (TextView) commentItem.findViewById(R.id.userhome_comments_item_content);
					ImageView greatView = (ImageView) commentItem.findViewById(R.id.userhome_comments_item_greatcomment);
					RelativeLayout recordLayout = (RelativeLayout) commentItem.findViewById(R.id.userhome_comments_item_record);
					LinearLayout comment_item_lock = (LinearLayout) commentItem.findViewById(R.id.comment_item_lock);
					RelativeLayout feedban = (RelativeLayout) commentItem.findViewById(R.id.userhome_comments_item_feedback);
					JSONObject commentObject = mArray.getJSONObject(i);
					Log.i("data", commentObject.toString());
					JSONObject userInfoObject = commentObject.optJSONObject("userinfo");
					// A comment without userinfo still adds an inflated row and divider, but with
					// no text, tag or click listener.
					if (userInfoObject != null && userInfoObject.toString().length() != 0) {
						String headUrlString = userInfoObject.getString("face");
						@SuppressWarnings("static-access")
						com.zenlenor.tools.ImageLoader imageLoader = new com.zenlenor.tools.ImageLoader();
						imageLoader.loadImage(headView, headUrlString, R.drawable.tmpavatar);
						nameView.setText(userInfoObject.getString("userid"));
						String commentString = commentObject.getString("comment");
						String audioguid = commentObject.getString("audioguid");
						String imgguids = commentObject.getString("imgguids");
						String lockTag = commentObject.getString("locktag");
						// locktag 1 hides the feedback area, shows only short_comment and makes
						// the lock strip open the tutor intro; values other than 0 and 1 leave the
						// text unset.
						if(lockTag.equals("1")){
							feedban.setVisibility(View.GONE);
							comment_item_lock.setVisibility(View.VISIBLE);
							commentView.setText(commentObject.getString("short_comment"));
							comment_item_lock.setOnClickListener(new TutorIntroClickListener2(UserCommentsResponseHandler.this));
						} else if (lockTag.equals("0")){
							// For an unlocked comment with blank text, an audio id picks the voice
							// label first, then an image id picks the picture label; otherwise the
							// comment is shown as is, even if blank.
							if (commentString.trim().length() == 0 && audioguid.trim().length() != 0) {
								commentView.setText("语音点评");
							} else if (commentString.trim().length() == 0 && imgguids.trim().length() != 0) {
								commentView.setText("图片点评");
							} else {
								commentView.setText(commentString);
							}
						}
						// push 1 shows the highlight badge; any other number hides it.
						if (Integer.parseInt(commentObject.getString("push")) == 1) {
							greatView.setVisibility(View.VISIBLE);
						} else {
							greatView.setVisibility(View.GONE);
						}
						// The tag is the full comment JSON, from which CommentItemClickListener2
						// reads typeid, recordid and link.
						commentItem.setTag(commentObject);
						commentItem.setOnClickListener(new CommentItemClickListener2(UserCommentsResponseHandler.this));
					}
					// A 2-pixel-high gray view serves as the separator after every row.
					TextView tv = new TextView(activity.getApplication());
					tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
					tv.setBackgroundColor(Color.parseColor("#eeeeee"));
					activity.listContainer.addView(commentItem);
					activity.listContainer.addView(tv);
				}
			}

		} catch (JSONException e) {
			// A JSON error stops the loop partway, keeping the rows already added, and still falls
			// through to dismissLoading.
			e.printStackTrace();
		}
		this.activity.dismissLoading();
	}
}
