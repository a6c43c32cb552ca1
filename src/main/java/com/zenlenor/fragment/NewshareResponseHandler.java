/*
 * Turns one page of shared practice records into rows in NewshareFragment.listLayout. When ret is
 * 0, retinfo.errormsg is shown as a toast. When ret is 1, the page count goes into extraParam, the
 * total is shown, and listMoreText is toggled. Each record then inflates recommend_item if its
 * chapter is "speak" and writing_item otherwise, and both layouts are filled through the same view
 * ids. The refreshing flag, set by NewshareLoadMoreListener, decides whether rows are appended. It
 * is reset once parsing ends without a JSONException.
 */
package com.zenlenor.fragment;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenor.R;
import com.zenlenor.tools.ImageLoader;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewshareResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final NewshareFragment newshareFragment;

	NewshareResponseHandler(NewshareFragment newsharefragment) {
		newshareFragment = newsharefragment;
	}
	
	@Override
	public void onFailure(Throwable arg0) {
		newshareFragment.dismissLoadingDialog();
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String response) {
		Log.i("lastshares", response);
		try {
			JSONObject o = new JSONObject(response);
			int ret = o.getInt("ret");
			JSONObject responseInfo = o.getJSONObject("retinfo");

			if (ret == 0) {

				String errorMsg = responseInfo.getString("errormsg");

				newshareFragment.showToast(errorMsg);
			}

			if (ret == 1) {
				JSONObject records = responseInfo.getJSONObject("records");
				JSONObject page = records.getJSONObject("page");
				newshareFragment.extraParam = page.getString("allpage");
				String allnum = page.getString("allnum");
				newshareFragment.recNumText.setText("共有" + allnum + "个练习记录");

				// Example: allpage "4" with page "4" hides the more text. Page "2" shows it and
				// attaches a new NewshareLoadMoreListener. Unlike the lecture handler, allpage "0"
				// with page "1" matches neither branch.
				if (Integer.parseInt(newshareFragment.extraParam) == Integer
						.parseInt(newshareFragment.page)) {

					newshareFragment.listMoreText.setVisibility(View.GONE);
				}

				if (Integer.parseInt(newshareFragment.extraParam) > Integer
						.parseInt(newshareFragment.page)) {

					newshareFragment.listMoreText.setVisibility(View.VISIBLE);
					newshareFragment.listMoreText
							.setOnClickListener(new NewshareLoadMoreListener(
									this));
				}

				// A fresh load clears old rows, while a load-more keeps them.
				if (!newshareFragment.refreshing) {
					newshareFragment.listLayout.removeAllViews();
				}

				JSONArray data = records.getJSONArray("data");


		      for(int i=0; i<data.length();i++){

				JSONObject item = data.getJSONObject(i);
                Log.i("data", item.toString());
                
                RelativeLayout listItem;
                
                String chapter= item.getString("chapter");
                
                if(chapter.equals("speak")){
				    
				    listItem = (RelativeLayout) View.inflate(
							newshareFragment.getHostContext(),
							R.layout.recommend_item,
							null);
				    
				    // Only the speak layout's listened icon is set: "0" shows view2x, and any
				    // other value shows listened_icon2x.
				    ImageView listened =(ImageView)listItem.findViewById(R.id.recommend_views_image);
				    if(item.getString("listened").equals("0")){
		    			
						listened.setImageResource(R.drawable.view2x);
					}
				    else{
				    	
						listened.setImageResource(R.drawable.listened_icon2x);
					}
				    
				   
			    }
                else{
                	
                	listItem = (RelativeLayout) View.inflate(
							newshareFragment.getHostContext(),
							R.layout.writing_item,
							null);
                	
                }

				// These ids are looked up in whichever layout was inflated. An id missing from
				// that layout returns null here.
				ImageView play = (ImageView) listItem
						.findViewById(R.id.recommend_play);
				
				ImageView head = (ImageView) listItem
						.findViewById(R.id.recommend_head);

				TextView question = (TextView) listItem
						.findViewById(R.id.recommend_question);
				TextView highMaster=(TextView)listItem.findViewById(R.id.recommend_highMaster);
				TextView name= (TextView) listItem
						.findViewById(R.id.recommend_name);
				
				
				TextView addtime = (TextView) listItem
						.findViewById(R.id.recommend_addtime);

				TextView views = (TextView) listItem
						.findViewById(R.id.recommend_views);
								
				RatingBar ratingBar = (RatingBar) listItem
						.findViewById(R.id.recommend_ratingbar);
				
				LinearLayout moneyLayout = (LinearLayout)listItem
						.findViewById(R.id.recommend_money);

				ImageView monkey = (ImageView) listItem
						.findViewById(R.id.recommend_monkey_image);

				TextView moneyNam = (TextView) listItem
						.findViewById(R.id.recommend_money_num);
				
				JSONObject taskinfo = item.getJSONObject("taskinfo");
				question.setText(taskinfo.getString("content"));

				// An isreward of "0" hides the reward block. Otherwise reward_yb is shown, and a
				// reward_comid other than "0" switches to the dollar_gray2x icon with gray #4c5466
				// text.
				if (item.getString("isreward").equals("0")) {

					moneyLayout.setVisibility(View.GONE);

				} else {

					moneyLayout.setVisibility(View.VISIBLE);
					moneyNam.setText(item.getString("reward_yb"));
					if (!item.getString("reward_comid").equals("0")) {

						monkey.setImageResource(R.drawable.dollar_gray2x);
						moneyNam.setTextColor(Color.parseColor("#4c5466"));
					}

				}
				
				String addtimeStr=item.getString("date");
  			     
  		         addtime.setText(addtimeStr);
				
				JSONObject userinfo = item.getJSONObject("userinfo");

				name.setText(userinfo.getString("userid"));

				views.setText(item.getString("views"));

				String medaltag = item.getJSONObject("userinfo").getString(
						"medaltag");

				if (!(medaltag.length() == 0)) {

					highMaster.setVisibility(View.VISIBLE);
					
					AssetManager am = newshareFragment.getResources()
							.getAssets();

					try {

						// If the asset is missing, the IOException is only printed and highMaster
						// stays visible without that background.
						InputStream is = am.open("tag-color/tag_color_"
								+ medaltag + "@2x" +".png");
						
						Drawable drawable = BitmapDrawable
								.createFromStream(is, medaltag);
					
						highMaster.setBackgroundDrawable(drawable);

					} catch (IOException e) {
						e.printStackTrace();
					}

				} else {

					highMaster.setVisibility(View.GONE);

				}

				String face = userinfo.getString("face");

				new ImageLoader().displayImage(head, face,
						R.drawable.tmpavatar);

				// The score string is parsed as a float, for example "3.5" gives a rating of 3.5.
				// setIsIndicator makes the bar display-only.
				ratingBar.setRating(Float
						.parseFloat(item.getString("score")));

				ratingBar.setIsIndicator(true);
				
				// Only speak rows get an enabled play button tagged with the record. Other rows
				// show writing_icon, and their disabled button carries no tag.
				if(chapter.equals("speak")){
					play.setEnabled(true);
					play.setTag(item);
					
				}
				else{
					
					play.setImageResource(R.drawable.writing_icon);
				    play.setEnabled(false);
				}
				
				listItem.setTag(item);
				// Both listeners are attached to every row. A disabled play button does not
				// deliver clicks.
				play.setOnClickListener(newshareFragment.shareClickListener);
				listItem.setOnClickListener(newshareFragment.itemClickListener);

				newshareFragment.listLayout.addView(listItem);

			}
		}

			// Skipped when a JSONException is thrown, so refreshing then keeps its value.
			newshareFragment.refreshing = false;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Runs after a JSONException as well, so the dialog is always closed here.
		newshareFragment.dismissLoadingDialog();
	}
}
