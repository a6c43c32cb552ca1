/*
 * Stores the position reported by the item-click callback into the activity's price field and logs
 * it.
 */
package com.zenlenor;

import android.util.Log;
import android.view.View;

import com.zenlenor.tools.ItemClickCallback;

/**
 * 记录点击位置
 */
class ItemPositionListener implements ItemClickCallback {

	final SearchFriendsActivity activity;
	
	ItemPositionListener(SearchFriendsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onValueChanged(View view, int position) {
		// The raw position index is stored; no amount is looked up from it.
		activity.price = position;
		Log.i("pricey", "...." + activity.price);
	}

}
