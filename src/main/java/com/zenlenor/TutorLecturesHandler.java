/*
 * Fills the tutor info screen's list with one page of lectures from a JSON reply and sets up
 * paging. For each lecture it inflates a row, fills in the title, user id, view count and image,
 * and appends the row plus a divider to the activity's list container. It tags each row with its
 * lecture JSON and wires it to the activity's shared item click listener. Afterwards it stores the
 * total page count and attaches a NextPageClickListener4, which advances the page and calls back
 * into the activity to load more. On the last page the load-more text is hidden.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlenor.tools.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TutorLecturesHandler  extends com.loopj.android.http.AsyncHttpResponseHandler
{
	final TutorinfoActivity	activity;

	TutorLecturesHandler(TutorinfoActivity activity) {
		this.activity = activity;
	}
	
    @Override
	public void onFailure(Throwable error) {  
    	activity.dismissLoading();		
    }

    @Override
	public void onFinish() {
		super.onFinish();
    }

    @Override
	public void onSuccess(String response) {
    	Log.i("userinfo_lectures", response);
        try {
			JSONObject result = new JSONObject(response);
			int ret = result.getInt("ret");
			JSONObject retInfo = result.getJSONObject("retinfo");
        	if (ret == 0) {
        		activity.showToast(retInfo.getString("errormsg"));
        	}
        	
        	// Any missing key throws JSONException, which skips the rest of this block, but
        	// dismissLoading below still runs.
        	if (ret == 1) {
        		JSONObject lists = retInfo.getJSONObject("list");
        		JSONArray lectures = lists.getJSONArray("data");
        		// This method only adds views to listContainer and never removes them, so each
        		// loaded page appears below the rows already shown.
        		for(int i=0; i < lectures.length(); i++ ) {
					LinearLayout lectureItem = (LinearLayout) View.inflate(activity,R.layout.weiclass_item, null);
					
					ImageView lectureImage = (ImageView) lectureItem.findViewById(R.id.weiclass_imageView);
					TextView lectureTitle = (TextView) lectureItem.findViewById(R.id.weiclass_title);
					TextView authorName = (TextView) lectureItem.findViewById(R.id.weiclass_by);
					TextView lectureNum = (TextView) lectureItem.findViewById(R.id.weiclass_num);
					
					JSONObject lecture = lectures.getJSONObject(i);
					String title = lecture.getString("title");
					lectureTitle.setText(title);
					String uid = lecture.getString("userid");
					authorName.setText(uid);
					String viewNum = lecture.getString("views");
					lectureNum.setText(viewNum);
					String imgUrl = lecture.getString("imgurl");
					ImageLoader imageLoader = new ImageLoader();
					imageLoader.displayImage(lectureImage, imgUrl, R.drawable.tmpavatar); 
					TextView divider = new TextView(activity);
					divider.setBackgroundColor(Color.rgb(238, 238, 238));
					// The divider is full width and one pixel high, and its light grey background
					// draws the separating line between rows.
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
					activity.listContainer.addView(lectureItem);
					activity.listContainer.addView(divider,params);
					// The row carries its lecture JSON as its tag so the shared itemClickListener
					// can read that record from the clicked view.
					lectureItem.setTag(lecture);
					lectureItem.setOnClickListener(activity.itemClickListener);
        		}
        		
        		JSONObject pageinfo = lists.getJSONObject("page");
        		// allpage is the total page count, kept as a string in pendingAction and compared
        		// numerically with the current page string.
        		activity.pendingAction = pageinfo.getString("allpage");
        		// Example: with allpage 3 and page 2 the listener is attached and the text stays
        		// visible. With allpage 3 and page 3 the listener is attached, but the next check
        		// hides the text.
        		if (Integer.parseInt(activity.pendingAction) >= Integer.parseInt(activity.page)) {
        			activity.loadMoreText.setOnClickListener(new NextPageClickListener4(this));
        		}
        		if (Integer.parseInt(activity.pendingAction) == Integer.parseInt(activity.page)) {
        			activity.loadMoreText.setVisibility(View.GONE);
        		}
        	}
        	
		} catch (JSONException e) {
			e.printStackTrace();
		}
        activity.dismissLoading();
    }
}
