/*
 * Shows OfflineItem entries as read-only rows of content plus a time/type/source line. It uses the
 * same recycle-and-holder pattern as the forecast list but has no favorites or click handling.
 */
package com.zenlenor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlenor.R;
import com.zenlenor.model.OfflineItem;

import java.util.List;

public class OfflineListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list whose elements are cast to OfflineItem when bound.
     */
    private List items;

    public OfflineListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not item identities.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OfflineViewHolder holder;
        // Views are inflated only when no recycled view is supplied; the holder in the tag carries
        // the two looked-up text views.
        if(convertView == null)
        {
            convertView = View.inflate(context, R.layout.offline_list_item, null);
            holder = new OfflineViewHolder(this);
            holder.contentView = (TextView)convertView.findViewById(R.id.question_content);
            holder.timeView = (TextView)convertView.findViewById(R.id.question_time);
            convertView.setTag(holder);
        }else
        {
            holder = (OfflineViewHolder)convertView.getTag();
        }
        if(items.size() != 0)
        {   String str;
        	str = ((OfflineItem)items.get(position)).getContent();
            // Content must be non-null, because its length is read directly. Empty content falls
            // back to the fallback text.
            if(str.length() != 0){
            	holder.contentView.setText(str);
            }else{
            	holder.contentView.setText(((OfflineItem)items.get(position)).getFallbackContent());
            }
           
            // Parts are joined by two spaces between time, type and source.
            holder.timeView.setText(((OfflineItem)items.get(position)).getTime() + "  " +
                    ((OfflineItem)items.get(position)).getType() + "  " + ((OfflineItem)items.get(position)).getSource());
        }
        return convertView;
    }
}
