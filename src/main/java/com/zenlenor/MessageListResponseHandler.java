/*
 * Turns one page of conversation JSON into chat bubble views. On ret 1 it may start the
 * auto-refresh timer and shows or hides the load-more control by comparing the requested page with
 * the total. It then builds a vertical container with one inflated row per message: the left
 * layout for other members, the right one for the current user. That container is inserted at the
 * top of the message list, so each newly loaded page sits above the rows already shown. The
 * activity fields avatarImage, subtitleText, detailText, statusText and voiceIcon1 serve as
 * pointers to the current row's widgets while it is filled.
 */
package com.zenlenor;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.tools.ImageLoader;
import com.zenlenor.tools.RoundImageView;
import com.zenlenor.tools.TextUtil;

import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
	final MsgDetailsActivity activity;

	MessageListResponseHandler(MsgDetailsActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Only logs the error and hides the loading indicator; the list is left as it was.
	 */
	public void onFailure(Throwable error)
	{
		Log.e("hck", " onFailure" + error.toString());
		activity.dismissLoading();
	}

	/**
	 * Loading is hidden in onSuccess and onFailure, not here.
	 */
	public void onFinish()
	{
		super.onFinish();
	}

	public void onSuccess(String content)
	{
		Log.i("viewMessage", content);
		try
		{
			JSONObject json = new JSONObject(content);
			JSONObject retinfo = json.getJSONObject("retinfo");
			int ret = json.getInt("ret");
			// ret 0 shows the server's error text. Any ret other than 0 or 1 builds nothing and
			// only dismisses loading.
			if (ret == 0)
			{
				activity.showToast(retinfo.getString("errormsg"));
			}
			if (ret == 1)
			{
				String autoLoad = retinfo.getString("autoload");
				// autoload is a period in milliseconds. The first successful response with a
				// positive value starts the screen's single Timer (cancelled in onDestroy), which
				// reloads at once and then once per period on the Timer's thread.
				if (Integer.parseInt(autoLoad) > 0 && activity.autoLoadTimer == null)
				{
					activity.autoLoadTimer = new Timer();
					activity.autoLoadTimer.schedule(new PageRefreshTask(this), 0, Integer.parseInt(autoLoad));
				}

				JSONObject user = retinfo.getJSONObject("userinfo");

				JSONObject list = retinfo.getJSONObject("list");

				JSONObject pages = list.getJSONObject("page");
				// dateText here holds allpage, the total page count, as a string.
				activity.dateText = pages.getString("allpage");
				Log.i("allpage", activity.dateText + "");
				// Equal page numbers hide the control: pageNumber "2" with allpage "2" hides it,
				// while "1" with "3" shows it. A pageNumber above allpage changes neither.
				if (Integer.parseInt(activity.pageNumber) == Integer.parseInt(activity.dateText))
					activity.loadMoreText.setVisibility(View.GONE);

				if (Integer.parseInt(activity.pageNumber) < Integer.parseInt(activity.dateText))
				{
					activity.loadMoreText.setVisibility(View.VISIBLE);
					// Each qualifying response attaches a new listener, which replaces the
					// previous one.
					activity.loadMoreText.setOnClickListener(new NextPageClickListener(this));
				}

				// Each response gets its own container, built with the Application context.
				activity.contentLayout = new LinearLayout(activity.getApplication());
				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				activity.contentLayout.setLayoutParams(layoutParam);
				activity.contentLayout.setOrientation(LinearLayout.VERTICAL);

				JSONArray data = list.getJSONArray("data");

				// toUserId starts as the userinfo mid and every row overwrites it. After the loop
				// it holds the last row's sender when that row came from another member, or its
				// tomid when it came from the current user. With no data it stays the mid.
				activity.toUserId = user.getString("mid");
				for (int j = 0; j < data.length(); j++)
				{
					// Exactly one of these is set per row, because the two branches below test
					// equality and its negation.
					RelativeLayout manLayout = null, selfLayout = null;
					JSONObject json1 = data.getJSONObject(j);
					Log.i("data", json1.toString());
					String userId = json1.getString("frommid");

					String picUrl;
					if (!userId.equals(activity.userId))
					{
						activity.toUserId = userId;

						manLayout = (RelativeLayout) View.inflate(activity, R.layout.msgdetails_left, null);

						LinearLayout textLayout = (LinearLayout) manLayout.findViewById(R.id.msgdetails_other_text);
						activity.avatarImage = (RoundImageView) manLayout.findViewById(R.id.msgdetails_other_head);

						activity.subtitleText = (TextView) manLayout.findViewById(R.id.msgdetails_other_time);
						activity.detailText = (TextView) manLayout.findViewById(R.id.msgdetails_other_content);

						Button viewButton = (Button) manLayout.findViewById(R.id.msgdetails_other_button);

						RelativeLayout voiceLayout = (RelativeLayout) manLayout.findViewById(R.id.msgdetails_other_record);
						activity.statusText = (TextView) manLayout.findViewById(R.id.msgdetails_other_record_time);
						// The voice area carries the whole message JSON so its click listener can
						// read the message from the tag.
						voiceLayout.setTag(json1);
						voiceLayout.setOnClickListener(activity.playClickListener);

						RelativeLayout pictureLayout = (RelativeLayout) manLayout.findViewById(R.id.msgdetails_other_pic);
						activity.voiceIcon1 = (ImageView) manLayout.findViewById(R.id.msgdetails_other_pic_image);

						String phone = json1.getString("audioguid");
						JSONArray imageArray = json1.getJSONArray("images");

						// Rows from other members show the userinfo face as avatar, not a
						// per-message image.
						String imageUrl = user.getString("face");
						ImageLoader imageLoader = new ImageLoader();
						imageLoader.display(activity.avatarImage, imageUrl, R.drawable.tmpavatar);

						// Only linktype "object" or "linkurl" shows an enabled view button
						// carrying the message JSON. Any other value hides and disables it.
						String linkType = json1.getString("linktype");
						if (linkType.equals("object") || linkType.equals("linkurl"))
						{
							viewButton.setVisibility(View.VISIBLE);
							viewButton.setEnabled(true);
							viewButton.setTag(json1);
							viewButton.setOnClickListener(activity.viewClickListener);
						} else
						{
							viewButton.setVisibility(View.GONE);
							viewButton.setEnabled(false);
						}

						// Non-empty audioguid shows only the voice area. An empty audioguid with
						// images shows only the picture area. An empty audioguid with no images
						// keeps the layout's default visibilities.
						if ((phone == null) || (phone.length() == 0))
						{
							if (imageArray.length() != 0)
							{
								textLayout.setVisibility(View.GONE);
								voiceLayout.setVisibility(View.GONE);
								pictureLayout.setVisibility(View.VISIBLE);
							}
						} else
						{
							textLayout.setVisibility(View.GONE);
							voiceLayout.setVisibility(View.VISIBLE);
							pictureLayout.setVisibility(View.GONE);
						}

					}

					// Mirrors the branch above with the right-hand layout, using tomid as the peer
					// and the current user's own avatar URL.
					if (userId.equals(activity.userId))
					{
						activity.toUserId = json1.getString("tomid");

						selfLayout = (RelativeLayout) View.inflate(activity, R.layout.msgdetails_right, null);
						selfLayout.setHorizontalGravity(Gravity.RIGHT);

						LinearLayout textLayout = (LinearLayout) selfLayout.findViewById(R.id.msgdetails_mine_text);
						activity.avatarImage = (RoundImageView) selfLayout.findViewById(R.id.msgdetails_mine_head);

						activity.subtitleText = (TextView) selfLayout.findViewById(R.id.msgdetails_mine_time);
						activity.detailText = (TextView) selfLayout.findViewById(R.id.msgdetails_mine_content);

						Button viewButton = (Button) selfLayout.findViewById(R.id.msgdetails_mine_button);

						RelativeLayout voiceLayout = (RelativeLayout) selfLayout.findViewById(R.id.msgdetails_mine_record);
						activity.statusText = (TextView) selfLayout.findViewById(R.id.msgdetails_mine_record_time);
						voiceLayout.setTag(json1);
						voiceLayout.setOnClickListener(activity.playClickListener);

						RelativeLayout pictureLayout = (RelativeLayout) selfLayout.findViewById(R.id.msgdetails_mine_pic);
						activity.voiceIcon1 = (ImageView) selfLayout.findViewById(R.id.msgdetails_mine_pic_image);

						String phone = json1.getString("audioguid");
						JSONArray imageArray = json1.getJSONArray("images");

						String imageUrl = activity.getAvatarUrl();
						ImageLoader imageLoader = new ImageLoader();
						imageLoader.display(activity.avatarImage, imageUrl, R.drawable.tmpavatar);
						String linkType = json1.getString("linktype");
						if (linkType.equals("object") || linkType.equals("linkurl"))
						{
							viewButton.setVisibility(View.VISIBLE);
							viewButton.setEnabled(true);
							viewButton.setTag(json1);
							viewButton.setOnClickListener(activity.viewClickListener);
						} else
						{
							viewButton.setVisibility(View.GONE);
							viewButton.setEnabled(false);
						}

						if ((phone == null) || (phone.length() == 0))
						{
							if (imageArray.length() != 0)
							{
								textLayout.setVisibility(View.GONE);
								voiceLayout.setVisibility(View.GONE);
								pictureLayout.setVisibility(View.VISIBLE);
							}
						} else
						{
							textLayout.setVisibility(View.GONE);
							voiceLayout.setVisibility(View.VISIBLE);
							pictureLayout.setVisibility(View.GONE);
						}

					}
					// These fill whichever row the branch just pointed the activity fields at.
					activity.subtitleText.setText(json1.getString("addtime"));
					activity.detailText.setText(json1.getString("content"));

					String timeLength = json1.getString("audiotimelen");
					// audiotimelen must be numeric text. It is parsed to a long and formatted as
					// the row's duration label.
					activity.lastTimestamp = Long.parseLong(timeLength);
					String duration1 = TextUtil.formatDuration(activity.lastTimestamp);
					activity.statusText.setText(duration1);

					JSONArray imageList = json1.getJSONArray("images");
					// Every image of a row targets the same thumbnail view, so its tag and
					// listener end up taken from the last image.
					for (int k = 0; k < imageList.length(); k++)
					{
						JSONObject json2 = imageList.getJSONObject(k);
						picUrl = json2.getString("thumb");
						Log.i("picurl", picUrl);

						activity.voiceIcon1.setScaleType(ImageView.ScaleType.FIT_XY);

						activity.loadImage(picUrl, activity.voiceIcon1);
						activity.voiceIcon1.setTag(json2);
						activity.voiceIcon1.setOnClickListener(activity.viewClickListener2);
					}

					LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// The margins are in pixels: 10 above and 10 below each row.
					leftParams.setMargins(0, 10, 0, 10);

					activity.contentLayout.addView(manLayout != null ? manLayout : selfLayout, leftParams);
				}

				// Index 0 places this page above everything already in the list.
				activity.msgListLayout.addView(activity.contentLayout, 0);

				// isBusy is true when the load came from the load-more click. For other loads the
				// hint is hidden and showLayoutTask runs after 800 ms. The flag is cleared after
				// every ret 1 response.
				if (!activity.isBusy)
				{
					activity.hideLayoutText.setVisibility(View.GONE);
					activity.mainHandler.postDelayed(activity.showLayoutTask, 800);
				}
				activity.isBusy = false;
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Reached both after success and after a logged JSONException.
		activity.dismissLoading();
	}
}
