/*
 * Parses a paged list of answer records from a JSON response and appends one inflated row per
 * record to the activity's recordList. It also updates the total-count label and the pull-up
 * loading state. The activity owns page and sortOrder: this handler stores the server's page count
 * in sortOrder and compares it with page to decide whether more pages exist. Each row carries its
 * JSON object as a tag so the activity's play and record click listeners can read it. The loading
 * indicator is dismissed after failure and after any success response.
 */
package com.zenlenor;

import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenlenor.tools.ImageLoader;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AllHighScorerecordResponseHandler extends AsyncHttpResponseHandler{
    final AllHighScorerecordActivity activity;
    
	AllHighScorerecordResponseHandler(AllHighScorerecordActivity allhighscorerecordActivity)
	{
		activity = allhighscorerecordActivity;
	}
    /**
     * Only hides the loading indicator; no message is shown and no rows are added.
     */
    public void onFailure(Throwable arg0) {
    	activity.dismissLoading();
    }
    public void onFinish() {
    	super.onFinish();
    }

    public void onSuccess(String arg0) {
    	Log.i("lastshares", arg0);
		try {
			JSONObject resultJson = new JSONObject(arg0);
			int retCode = resultJson.getInt("ret");
			JSONObject retinfo = resultJson.getJSONObject("retinfo");
			// ret 0 shows the server's error message and ret 1 carries records; any other code
			// adds nothing and only dismisses loading.
			if (retCode == 0)
			{
				activity.showToast(retinfo.getString("errormsg"));
			}
			if (retCode == 1)
			{

				JSONObject records = retinfo.getJSONObject("records");
				JSONObject page = records.getJSONObject("page");
				String allnum = page.getString("allnum");
				activity.numText.setText("共有" + allnum +"个答题记录");
				activity.sortOrder = page.getString("allpage");
				
				// When the current page equals the page count (for example page 3 of 3), nothing
				// more can be fetched, so the load-more text is hidden and pulling is disabled. If
				// page is greater than the count, neither branch runs and the previous state
				// stays.
				if ( Integer.parseInt(activity.sortOrder) == Integer.parseInt(activity.page))
	            {
					activity.moreText.setVisibility(View.GONE);
					activity.refreshScrollView.setMode(Mode.DISABLED);
	            }
	            
	            if (Integer.parseInt(activity.sortOrder) > Integer.parseInt(activity.page))
	            {
					activity.moreText.setVisibility(View.VISIBLE);
					activity.moreText.setText("上拉加载更多");
					activity.refreshScrollView.setMode(Mode.PULL_UP_TO_REFRESH);
	            }
				
				
	            RelativeLayout item = null;
	           
				// Rows are appended, not replaced, so each page's records are added below those
				// already shown.
				JSONArray data = records.getJSONArray("data");
				
				for (int i = 0; i < data.length(); i++)
				{		
					JSONObject chapterObject = data.getJSONObject(i);
					Log.i("data", chapterObject.toString());
					String chapter = chapterObject.getString("chapter");
					
					// speak records use a layout with a listened indicator, and listened "0" shows
					// the unlistened icon; all other chapters use the writing layout, which must
					// hold the same view ids looked up below.
					if (chapter.equals("speak"))
					{
						item = (RelativeLayout) View.inflate(activity, R.layout.recommend_item, null);
						ImageView viewsImage = (ImageView)item.findViewById(R.id.recommend_views_image);
						
						if (chapterObject.getString("listened").equals("0"))
						{
							viewsImage.setImageResource(R.drawable.view2x);
						}
						else
						{
							viewsImage.setImageResource(R.drawable.listened_icon2x);
						}
	
					}
					else 
					{
						item = (RelativeLayout) View.inflate(activity, R.layout.writing_item, null);
					}
					
					
					ImageView playImage = (ImageView)item.findViewById(R.id.recommend_play);
					ImageView headImage = (ImageView)item.findViewById(R.id.recommend_head);

					TextView questionText = (TextView)item.findViewById(R.id.recommend_question);
					TextView highMasterText = (TextView)item.findViewById(R.id.recommend_highMaster);
					TextView nameText = (TextView)item.findViewById(R.id.recommend_name);
					TextView addtimeText = (TextView)item.findViewById(R.id.recommend_addtime);
					TextView viewsText = (TextView)item.findViewById(R.id.recommend_views);
					RatingBar ratingbar = (RatingBar)item.findViewById(R.id.recommend_ratingbar);
					LinearLayout moneyLayout = (LinearLayout)item.findViewById(R.id.recommend_money);
					TextView money_num = (TextView)item.findViewById(R.id.recommend_money_num);
					
					
					questionText.setText(chapterObject.getJSONObject("taskinfo").getString("content"));
					// isreward "0" hides the reward block; any other value shows it with reward_yb
					// as the amount.
					if (chapterObject.getString("isreward").equals("0"))
					{
						moneyLayout.setVisibility(View.GONE);
					}
					else
					{
						moneyLayout.setVisibility(View.VISIBLE);
						money_num.setText(chapterObject.getString("reward_yb"));
					}
					addtimeText.setText(chapterObject.getString("date"));
					nameText.setText(chapterObject.getJSONObject("userinfo").getString("userid"));
					viewsText.setText(chapterObject.getString("views"));

					
					String medaltag = chapterObject.getJSONObject("userinfo").getString("medaltag");
					
					// A non-empty medal tag selects an asset image named after the tag as the
					// badge background. If that asset can't be opened, the badge stays visible
					// without the image.
					if (medaltag.length() != 0)
					{
						highMasterText.setVisibility(View.VISIBLE);
						AssetManager assets = activity.getResources().getAssets();
				        // open a file on the asset folder
						try {
							InputStream input = assets.open("tag-color/tag_color_" + medaltag + "@2x.png");
							 highMasterText.setBackgroundDrawable(BitmapDrawable.createFromStream(input, medaltag));
						
						} catch (IOException e) {
							 e.printStackTrace();
						}
	
					}
					else
					{
						highMasterText.setVisibility(View.GONE);
					}
					
					String faceUrl = chapterObject.getJSONObject("userinfo").getString("face");
	    			// A new ImageLoader is created for every row, and the placeholder avatar shows
	    			// until the face image is displayed.
	    			ImageLoader imageLoader = new ImageLoader();
	    			
	    			imageLoader.displayImage(headImage, faceUrl, R.drawable.tmpavatar);

					ratingbar.setRating(Float.parseFloat(chapterObject.getString("score")));

					ratingbar.setIsIndicator(true);
					
					
					// Only speak rows get an enabled play button tagged with the record; other
					// rows show the writing icon and are disabled, though the same listener is
					// still attached below.
					if (chapter.equals("speak"))
					{
						playImage.setEnabled(true);
						playImage.setTag(chapterObject);
					}
					else
					{
						playImage.setImageResource(R.drawable.writing_icon);
						playImage.setEnabled(false);
					}
					
					// The whole record is the tag, so recordClickListener can read any field from
					// it.
					item.setTag(chapterObject);
					playImage.setOnClickListener(activity.playClickListener);
					item.setOnClickListener(activity.recordClickListener);
					
					activity.recordList.addView(item);

					
				}
    			
			}

		} catch (JSONException e) {
			// A missing or mistyped field stops the loop here, and the rows added before it stay
			// in the list.
			e.printStackTrace();
		}
    
    	// Runs after the success path and after a parse error alike.
    	activity.dismissLoading();
    }
}
