/*
 * Builds the shared-records list from one page of a server response. With ret 1, it stores the
 * page count, toggles the "more" view and inflates one row per record. MyApplication.appFlavor
 * chooses each row's layout and click wiring. The "xiezuo" flavor uses the writing layout, with a
 * fixed icon and the content type beside the date. Any other flavor uses the recommend layout,
 * whose play button is tagged and handed to the activity's clickListener. Each row is held in the
 * activity's container field, then appended to listLayout, and with ret 0 the server error is
 * toasted.
 */
package com.zenlenor;

import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShareRecordResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler{
	NewShareRecordActivity shareRecordActivity;

	ShareRecordResponseHandler(NewShareRecordActivity shareRecordActivity){
		this.shareRecordActivity = shareRecordActivity;
	}

	/**
	 * Failure toasts a network error and hides the loading indicator, while onFinish only calls
	 * the base class.
	 */
	public void onFailure(Throwable arg0) {
		shareRecordActivity.showToast("网络错误");
		shareRecordActivity.dismissLoading();
	}

	public void onFinish() {
		super.onFinish();
	}

	public void onSuccess(String response) {
		Log.i("sharesoftask", response);
		try {
			JSONObject result;
			result = new JSONObject(response);
			int ret = result.getInt("ret");
			JSONObject retInfo = result.getJSONObject("retinfo");
			if (ret == 0) {
				shareRecordActivity.showToast(retInfo.getString("errormsg"));
			}
			if (ret == 1) {
				JSONObject records = retInfo.getJSONObject("records");
				JSONObject pageObj = records.getJSONObject("page");
				shareRecordActivity.extraValue = pageObj.getString("allpage");

				// The last page (page equal to allpage) hides the "more" view. With pages left,
				// e.g. page 1 of 3, the view is shown with a new listener that loads the next
				// page. A page above allpage leaves it unchanged.
				if (Integer.parseInt(shareRecordActivity.page) == Integer.parseInt(shareRecordActivity.extraValue)) {
					shareRecordActivity.moreText.setVisibility(View.GONE);
				}
				if (Integer.parseInt(shareRecordActivity.page) < Integer.parseInt(shareRecordActivity.extraValue)) {
					shareRecordActivity.moreText.setVisibility(View.VISIBLE);
					shareRecordActivity.moreText.setOnClickListener(new ShareRecordMoreClickListener(this));
				}
				final JSONArray data = records.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					// The flavor check runs once per record, so every row of a page gets the same
					// layout.
					if(MyApplication.appFlavor.equals("xiezuo")){
						shareRecordActivity.container = (RelativeLayout) View.inflate(shareRecordActivity.getApplication(), R.layout.writing_item, null);
						ImageView playImage = (ImageView) shareRecordActivity.container.findViewById(R.id.recommend_play);
						// In this layout the play icon is swapped for the writing icon and gets no
						// click listener.
						playImage.setImageResource(R.drawable.writing_icon);
						ImageView head = (ImageView) shareRecordActivity.container.findViewById(R.id.recommend_head);
						TextView content = (TextView) shareRecordActivity.container.findViewById(R.id.recommend_question);
						TextView highMaster = (TextView) shareRecordActivity.container.findViewById(R.id.recommend_highMaster);
						TextView name = (TextView) shareRecordActivity.container.findViewById(R.id.recommend_name);
						TextView addtime = (TextView) shareRecordActivity.container.findViewById(R.id.recommend_addtime);
						TextView views = (TextView) shareRecordActivity.container.findViewById(R.id.recommend_views);
						RatingBar ratingBar = (RatingBar) shareRecordActivity.container.findViewById(R.id.recommend_ratingbar);
						JSONObject record = data.getJSONObject(i);
						LinearLayout moneyLayout = (LinearLayout) shareRecordActivity.container.findViewById(R.id.recommend_money);
						TextView moneyText = (TextView) shareRecordActivity.container.findViewById(R.id.recommend_money_num);
						JSONObject taskinfo = record.getJSONObject("taskinfo");
						String contentString = taskinfo.getString("content");
						content.setText(contentString);
						
						// An isreward of "0" hides the reward block, and any other value shows the
						// reward_yb amount.
						String isreward = record.getString("isreward");
						if(isreward.equals("0")){
							moneyLayout.setVisibility(View.GONE);
						}else{
							moneyLayout.setVisibility(View.VISIBLE);
							moneyText.setText(record.getString("reward_yb"));
						}
						
						String dateString = record.getString("date");
						String ContentType = record.getString("content_type");
						// Two spaces separate the date from the content type in one label.
						addtime.setText(dateString+"  "+ContentType);
						JSONObject userinfo = record.getJSONObject("userinfo");
						name.setText(userinfo.getString("userid"));
						views.setText(record.getString("views"));
						String medaltag = userinfo.getString("medaltag");
						if(medaltag.length()!=0){
							highMaster.setVisibility(View.VISIBLE);
							AssetManager asm = shareRecordActivity.getResources().getAssets(); // 使用getResources().getAssets()获取assets管理器
							InputStream is;
							// If the asset cannot be opened, the IOException is only logged and
							// the badge stays visible without that background.
							try {
								is = asm.open("tag-color/tag_color_" + medaltag + "@2x.png");
								Drawable d = BitmapDrawable.createFromStream(is, medaltag);
								highMaster.setBackgroundDrawable(d);// 把图片当背景图
							} catch (IOException e) {
								e.printStackTrace();
							}
						}else{
							highMaster.setVisibility(View.GONE);
						}
						String face = userinfo.getString("face");
						com.zenlenor.tools.AsyncImageLoader imageLoader = new com.zenlenor.tools.AsyncImageLoader();
						imageLoader.displayImage(head, face, R.drawable.tmpavatar);

						// score must be a numeric string, e.g. "3.5" shows three and a half stars.
						// setIsIndicator makes the bar display-only.
						ratingBar.setRating(Float.parseFloat(record.getString("score")));
						ratingBar.setIsIndicator(true);
						
						playImage.setFocusable(false);
						
						shareRecordActivity.container.setTag(record);
						// Tapping the whole row opens the record through
						// ShareRecordItemClickListener, which reads the tag set just above.
						shareRecordActivity.container.setOnClickListener(new ShareRecordItemClickListener(this));
					}else{
						// The default flavor fills the same fields, but the date stands alone and
						// the play button is wired up.
						shareRecordActivity.container = (RelativeLayout) View.inflate(shareRecordActivity.getApplication(), R.layout.recommend_item, null);
						ImageView playImage = (ImageView) shareRecordActivity.container.findViewById(R.id.recommend_play);
						ImageView head = (ImageView) shareRecordActivity.container.findViewById(R.id.recommend_head);
						TextView content = (TextView) shareRecordActivity.container.findViewById(R.id.recommend_question);
						TextView highMaster = (TextView) shareRecordActivity.container.findViewById(R.id.recommend_highMaster);
						TextView name = (TextView) shareRecordActivity.container.findViewById(R.id.recommend_name);
						TextView addtime = (TextView) shareRecordActivity.container.findViewById(R.id.recommend_addtime);
						TextView views = (TextView) shareRecordActivity.container.findViewById(R.id.recommend_views);
						RatingBar ratingBar = (RatingBar) shareRecordActivity.container.findViewById(R.id.recommend_ratingbar);
						JSONObject record = data.getJSONObject(i);
						LinearLayout moneyLayout = (LinearLayout) shareRecordActivity.container.findViewById(R.id.recommend_money);
						TextView moneyText = (TextView) shareRecordActivity.container.findViewById(R.id.recommend_money_num);
						JSONObject taskinfo = record.getJSONObject("taskinfo");
						String contentString = taskinfo.getString("content");
						content.setText(contentString);
						
						String isreward = record.getString("isreward");
						if(isreward.equals("0")){
							moneyLayout.setVisibility(View.GONE);
						}else{
							moneyLayout.setVisibility(View.VISIBLE);
							moneyText.setText(record.getString("reward_yb"));
						}
						
						String dateString = record.getString("date");
						addtime.setText(dateString);
						JSONObject userinfo = record.getJSONObject("userinfo");
						name.setText(userinfo.getString("userid"));
						views.setText(record.getString("views"));
						// Same badge lookup as the other branch: an empty tag hides it, and a
						// failed asset open is only logged.
						String medaltag = userinfo.getString("medaltag");
						if(medaltag.length()!=0){
							highMaster.setVisibility(View.VISIBLE);
							AssetManager asm = shareRecordActivity.getResources().getAssets(); // 使用getResources().getAssets()获取assets管理器
							InputStream is;
							try {
								is = asm.open("tag-color/tag_color_" + medaltag + "@2x.png");
								Drawable d = BitmapDrawable.createFromStream(is, medaltag);
								highMaster.setBackgroundDrawable(d);// 把图片当背景图
							} catch (IOException e) {
								e.printStackTrace();
							}
						}else{
							highMaster.setVisibility(View.GONE);
						}
						String face = userinfo.getString("face");
						com.zenlenor.tools.AsyncImageLoader imageLoader = new com.zenlenor.tools.AsyncImageLoader();
						imageLoader.displayImage(head, face, R.drawable.tmpavatar);

						ratingBar.setRating(Float.parseFloat(record.getString("score")));
						ratingBar.setIsIndicator(true);
						
						// The play button carries the same record JSON, so the activity's
						// clickListener can tell which record it belongs to.
						playImage.setTag(record);
						playImage.setOnClickListener(shareRecordActivity.clickListener);
						
						shareRecordActivity.container.setTag(record);
						// Row taps go to ShareRecordRecommendClickListener, which stops playback
						// and opens the record screen.
						shareRecordActivity.container.setOnClickListener(new ShareRecordRecommendClickListener(this));
					}
					// container is overwritten for every record, so after the loop it refers only
					// to the last row added.
					shareRecordActivity.listLayout.addView(shareRecordActivity.container);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after JSON errors as well, since the catch above only logs them.
		shareRecordActivity.dismissLoading();
	}
}
