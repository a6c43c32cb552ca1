/*
 * On a click, the view's Integer tag becomes the adapter's selection. The selection is applied and
 * then passed to the listener, if one is registered.
 */
package com.zenlenor.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener{
	final OptionAdapter adapter;

	ItemClickListener(OptionAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.selected = (Integer) v.getTag();
		adapter.setSelection(adapter.selected);
		if (adapter.selectListener != null) {
			adapter.selectListener.onItemClick(v, adapter.selected);
		}
	}
}
