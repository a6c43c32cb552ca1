/*
 * Replaces FancyCoverFlowAdapter of the FancyCoverFlow library (at.technikum.mti.fancycoverflow),
 * which no registry serves: our own code, written from the app's calls. Subclasses make their
 * items in getCoverFlowItem.
 */
package at.technikum.mti.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class FancyCoverFlowAdapter extends BaseAdapter {

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Returns the item itself, whereas the library's adapter wraps each item in its own
		// wrapper view.
		return getCoverFlowItem(position, convertView, parent);
	}

	public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
