/*
 * Copies the amount and price from the tapped option's tagged JSON onto the activity, then calls
 * prepareOrder; the fields are set first so they are already in place when that call runs.
 */
package com.zenlenor;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class GetYbAmountClickListener implements View.OnClickListener{
	final GetYbActivity activity;
	
	GetYbAmountClickListener(GetYbActivity getybActivity){
		activity = getybActivity;
	}
	@Override
	public void onClick(View v) {
		JSONObject jsonObject = (JSONObject)v.getTag();
		try {
			activity.amount = jsonObject.getString("amount");
			activity.price = jsonObject.getString("price");
			
			activity.prepareOrder();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}

}
