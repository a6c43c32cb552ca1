/*
 * Builds the list of ways to earn Y coins. For each entry in getyblist it inflates a row with the
 * title and description, tags the row with its JSON object for markOkListener, and appends it to
 * getYbListLayout followed by a grey spacer. When ret is 0, the server's error message is shown
 * instead.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoodsListResponseHandler extends AsyncHttpResponseHandler{
	final GetYbActivity activity;
	
	GoodsListResponseHandler(GetYbActivity getybActivity){
		activity = getybActivity;
	}
    @Override
	public void onFailure(Throwable arg0) {

    }
    @Override
    public void onSuccess(String arg0)
    {
    	Log.i("goodslist", arg0);
    	try {
			JSONObject resultJson = new JSONObject(arg0);
			int retCode = resultJson.getInt("ret");
			JSONObject retinfo = resultJson.getJSONObject("retinfo");
			if (retCode == 0)
			{
				activity.showToast(retinfo.getString("errormsg"));
			}
			if (retCode == 1)
			{
				JSONArray getyblist = retinfo.getJSONArray("getyblist");
				for (int i = 0; i < getyblist.length(); i++)
				{
					 
					JSONObject getyblistObject = getyblist.getJSONObject(i);
					// Rows are appended to whatever the layout already holds, so a second response
					// adds a second set of rows.
					LinearLayout item = (LinearLayout) View.inflate(activity.getApplication(), R.layout.getyblist, null); 
					TextView item_text1 = (TextView)item.findViewById(R.id.getyblist_text1);
					TextView item_text2 = (TextView)item.findViewById(R.id.getyblist_text2);
					
					item_text1.setText(getyblistObject.getString("title"));
					item_text2.setText(getyblistObject.getString("desc"));
					item.setTag(getyblistObject);
					item.setOnClickListener(activity.markOkListener);
					
					TextView blankText = new TextView(activity.getApplication());
					// Converts 10 dp to pixels, rounded to the nearest pixel: at density 1.5 this
					// gives 10 * 1.5 + 0.5 = 15.5, which truncates to 15.
					float scale = activity.getResources().getDisplayMetrics().density;
					int dpValue = 10;
					int pixelValue = (int) (dpValue * scale + 0.5f);
					// The spacer fills the parent's width and is exactly that many pixels high.
					LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,pixelValue);
					
					blankText.setBackgroundColor(Color.parseColor("#eeeeee"));

					activity.getYbListLayout.addView(item);
					activity.getYbListLayout.addView(blankText, params);
					

				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    @Override
    public void onFinish() {
    	super.onFinish();
    	
    }
}
