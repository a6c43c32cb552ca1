/*
 * Load-more button handler that calls loadGoods again; GoodsListCallback has already advanced
 * pageNumber to the page wanted.
 */
package com.zenlenor;

import android.view.View;

class LoadMoreClickListener3 implements View.OnClickListener {

	final GoodsListCallback parent;
	
	LoadMoreClickListener3(GoodsListCallback goodsListCallback) {
		parent = goodsListCallback;
	}

	public void onClick(View view) {
		parent.activity.loadGoods();
	}
}
