/*
 * Builds the Y coin purchase options. Each entry in list becomes a row with its info text and a
 * price button, followed by a 10 dp grey spacer, all appended to ybListLayout. Each button carries
 * its entry's JSON and uses the activity's leftBackListener. Loading is dismissed on failure and
 * after any success response.
 */
package com.zenlenor;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class YbListResponseHandler extends AsyncHttpResponseHandler{
	final GetYbActivity activity;
	
	YbListResponseHandler(GetYbActivity getybActivity){
		activity = getybActivity;
	}
    public void onFailure(Throwable arg0) {
    	activity.dismissLoading();
    }
    public void onFinish() {
    	super.onFinish();
    	
    }

    public void onSuccess(String arg0) {
    	Log.i("yblist", arg0);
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
				JSONArray list = retinfo.getJSONArray("list");
				for (int i = 0; i < list.length(); i++)
				{
					 
					JSONObject listObject = list.getJSONObject(i);
					LinearLayout item = (LinearLayout) View.inflate(activity.getApplication(), R.layout.gety_item, null); 
					TextView item_text = (TextView)item.findViewById(R.id.gety_item_text);
					Button item_button = (Button)item.findViewById(R.id.gety_item_button);
					
					
					item_text.setText(listObject.getString("info"));
					// A price of "6" is shown as "¥ 6.00".
					item_button.setText("¥ "+ listObject.getString("price") + ".00");
					// The tag lets the click listener read this option's fields.
					item_button.setTag(listObject);
					item_button.setOnClickListener(activity.leftBackListener);
					
					TextView blankText = new TextView(activity);
					float scale = activity.getResources().getDisplayMetrics().density;
					int dpValue = 10;
					// At density 2.0, 10 dp becomes (int) 20.5 = 20 pixels.
					int pixelValue = (int) (dpValue * scale + 0.5f);
					// Here the size is set on the spacer itself rather than passed to addView.
					blankText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, pixelValue));
					blankText.setBackgroundColor(Color.parseColor("#eeeeee"));

					activity.ybListLayout.addView(item);
					activity.ybListLayout.addView(blankText);
					

				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
    
    	activity.dismissLoading();
    }
}
