/*
 * Fills RecommendActivity's itemLayout with one inflated row per entry of a recommendation list
 * response. The response's "ret" chooses between logging an error (0) and building rows (1), and
 * the app flavor chooses the JSON path, the layout and the date key. Each row's views are first
 * stored in the activity's shared fields, then filled from the entry, tagged with the entry JSON
 * and wired to the activity's click listeners. The loading indicator is dismissed after the
 * response is handled, whether or not parsing failed.
 */
package com.zenlenor;

import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecommendListHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{

	final RecommendActivity activity;

	RecommendListHandler(RecommendActivity recommendActivity)
	{
		super();
		this.activity = recommendActivity;
	}

	/**
	 * On failure only the loading indicator is hidden; no rows are added and no message is shown.
	 */
	@Override
	public void onFailure(Throwable throwable)
	{
		this.activity.dismissLoading();
	}

	@Override
	public void onFinish()
	{
		super.onFinish();
	}

	@Override
	public void onSuccess(String jsonString)
	{
		Log.i("Recommend", jsonString);
		try
		{
			JSONObject response = new JSONObject(jsonString);
			// A missing or non-integer "ret" throws and is caught below, so no rows are built.
			int i = response.getInt("ret");
			if (i == 0)
			{
				JSONObject errorObj = response.getJSONObject("retinfo");
				String errorMsg = errorObj.getString("errormsg");
				Log.i("数据获取失败", errorMsg);
			}
			if (i == 1)
			{
				JSONObject retInfo = response
						.getJSONObject("retinfo");
				int j;

				// For the "xiezuo" flavor the list is at retinfo.data, rows use writing_item, the
				// date key is "adddate", and the cover gets a fixed icon but no play listener.
				// Otherwise the list is at retinfo.records.data, rows use recommend_item, the date
				// key is "addtime", and the cover gets playClickListener.
				if (MyApplication.appFlavor.equals("xiezuo"))
				{
					JSONArray dataArray = retInfo.getJSONArray("data");
					for (j = 0; j < dataArray.length(); j++)
					{
						RelativeLayout itemView = (RelativeLayout) View
								.inflate(this.activity.getApplication(),
										R.layout.writing_item, null);
						// These activity fields are overwritten on each pass, so after the loop
						// they point at the last row's views.
						this.activity.coverImage = ((ImageView) itemView
								.findViewById(R.id.recommend_play));
						this.activity.recordDescText = ((TextView) itemView
								.findViewById(R.id.recommend_question));
						this.activity.thumbImage = ((ImageView) itemView
								.findViewById(R.id.recommend_head));
						this.activity.recordCountText = ((TextView) itemView
								.findViewById(R.id.recommend_highMaster));
						this.activity.recordTimeText = ((TextView) itemView
								.findViewById(R.id.recommend_addtime));
						this.activity.recordNameText = ((TextView) itemView
								.findViewById(R.id.recommend_name));
						this.activity.recordScoreText = ((TextView) itemView
								.findViewById(R.id.recommend_views));
						this.activity.ratingBar = (RatingBar) itemView
								.findViewById(R.id.recommend_ratingbar);
						this.activity.coverImage
								.setImageResource(R.drawable.writing_icon);
						// A missing key in an entry throws and ends the whole loop through the
						// outer catch. Rows added on earlier passes stay in the layout, and the
						// current one is never added.
						JSONObject item = dataArray
								.getJSONObject(j);
						String question = item
								.getJSONObject("taskinfo").getString("content");
						this.activity.recordDescText.setText(question);
						this.activity.recordTimeText.setText(item
								.getString("adddate"));
						// The userid from the entry's userinfo is shown as the name.
						String address = item
								.getJSONObject("userinfo").getString("userid");
						this.activity.recordNameText.setText(address);
						String count = item.getString("views");
						this.activity.recordScoreText.setText(count);
						String medalTag = item
								.getJSONObject("userinfo").getString("medaltag");
						if (medalTag.length() != 0) {
							this.activity.recordCountText
									.setVisibility(View.VISIBLE);
							AssetManager assetManager = this.activity
									.getResources().getAssets();
							try {
								InputStream inputStream = assetManager
										.open("tag-color/tag_color_" + medalTag
												+ "@2x.png");
								this.activity.recordCountText
										.setBackgroundDrawable(BitmapDrawable
												.createFromStream(
														inputStream, medalTag));
							} catch (IOException e) {
								e.printStackTrace();
							}
						} else {
							this.activity.recordCountText
									.setVisibility(View.GONE);
						}
						String face = item
								.getJSONObject("userinfo").getString("face");
						this.activity.loadFace(face, this.activity.thumbImage);
						String score = item.getString("score");
						// The score string becomes the rating; for example, "4.5" shows 4.5 stars.
						float rating = Float.parseFloat(score);
						Log.i("score", score + "..." + rating);
						this.activity.ratingBar.setRating(rating);
						// The entry JSON is set as the tag on the cover, the row and the avatar,
						// so the shared listeners can tell which entry was clicked.
						this.activity.coverImage.setTag(item);
						itemView.setTag(item);
						this.activity.thumbImage.setTag(item);
						this.activity.itemLayout
								.addView(itemView);
						this.activity.coverImage.setFocusable(false);
						itemView
								.setOnClickListener(this.activity.itemClickListener);
						this.activity.thumbImage
								.setOnClickListener(this.activity.moreClickListener);
					}
				} else {
					// Entries are read from retinfo.records.data here. The row steps match the
					// branch above except for the layout, the date key and the cover listener.
					JSONArray dataArray = retInfo.getJSONObject(
							"records").getJSONArray("data");
					for (j = 0; j < dataArray.length(); j++) {
						RelativeLayout itemView = (RelativeLayout) View
								.inflate(this.activity.getApplication(),
										R.layout.recommend_item, null);
						this.activity.coverImage = ((ImageView) itemView
								.findViewById(R.id.recommend_play));
						this.activity.recordDescText = ((TextView) itemView
								.findViewById(R.id.recommend_question));
						this.activity.thumbImage = ((ImageView) itemView
								.findViewById(R.id.recommend_head));
						this.activity.recordCountText = ((TextView) itemView
								.findViewById(R.id.recommend_highMaster));
						this.activity.recordTimeText = ((TextView) itemView
								.findViewById(R.id.recommend_addtime));
						this.activity.recordNameText = ((TextView) itemView
								.findViewById(R.id.recommend_name));
						this.activity.recordScoreText = ((TextView) itemView
								.findViewById(R.id.recommend_views));
						this.activity.ratingBar = (RatingBar) itemView
								.findViewById(R.id.recommend_ratingbar);
						JSONObject item = dataArray
								.getJSONObject(j);
						String question = item
								.getJSONObject("taskinfo").getString("content");
						this.activity.recordDescText.setText(question);
						this.activity.recordTimeText.setText(item
								.getString("addtime"));
						String address = item
								.getJSONObject("userinfo").getString("userid");
						this.activity.recordNameText.setText(address);
						String count = item.getString("views");
						this.activity.recordScoreText.setText(count);
						String medalTag = item
								.getJSONObject("userinfo").getString("medaltag");
						if (medalTag.length() != 0) {
							this.activity.recordCountText
									.setVisibility(View.VISIBLE);
							AssetManager assetManager = this.activity
									.getResources().getAssets();
							try {
								InputStream inputStream = assetManager
										.open("tag-color/tag_color_" + medalTag
												+ "@2x.png");
								this.activity.recordCountText
										.setBackgroundDrawable(BitmapDrawable
												.createFromStream(
														inputStream, medalTag));
							} catch (IOException e) {
								e.printStackTrace();
							}
						} else {
							this.activity.recordCountText
									.setVisibility(View.GONE);
						}
						String face = item
								.getJSONObject("userinfo").getString("face");
						this.activity.loadFace(face, this.activity.thumbImage);
						String score = item.getString("score");
						float rating = Float.parseFloat(score);
						Log.i("score", score + "..." + rating);
						this.activity.ratingBar.setRating(rating);
						this.activity.coverImage.setTag(item);
						itemView.setTag(item);
						this.activity.thumbImage.setTag(item);
						this.activity.itemLayout
								.addView(itemView);
						// Only this branch sets playClickListener on the cover, so only these rows
						// start audio from the cover.
						this.activity.coverImage
								.setOnClickListener(this.activity.playClickListener);
						itemView
								.setOnClickListener(this.activity.itemClickListener);
						this.activity.thumbImage
								.setOnClickListener(this.activity.moreClickListener);
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Runs after the catch, so the indicator is dismissed both on success and when parsing
		// stops partway.
		this.activity.dismissLoading();
	}
}
