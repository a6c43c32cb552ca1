/*
 * Lists comment messages. Each row shows a round avatar, the author name, the content and the
 * time, and the alert icon is always hidden. Rows are recycled through a MessageHolder stored in
 * the view tag. The avatar is passed to a new ImageLoader on each getView call, with the default
 * avatar as the placeholder.
 */
package com.zenlenor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlenor.R;
import com.zenlenor.model.CommentItem;
import com.zenlenor.tools.ImageLoader;
import com.zenlenor.tools.RoundImageView;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

	private List items;
	private Context context;

	public MessageAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		// Logs the list size. A null list fails here with NullPointerException rather than on
		// first use.
		Log.i("list.....", items.size() + "");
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.mymsg_item, null);
			holder = new MessageHolder(this);
			holder.avatar = (RoundImageView) convertView.findViewById(R.id.mymsg_item_head);
			holder.name = (TextView) convertView.findViewById(R.id.mymsg_item_name);
			holder.content = (TextView) convertView.findViewById(R.id.mymsg_item_content);
			holder.time = (TextView) convertView.findViewById(R.id.mymsg_item_time);
			holder.alertIcon = (ImageView) convertView.findViewById(R.id.mymsg_item_tishi);
			convertView.setTag(holder);
		} else {
			holder = (MessageHolder) convertView.getTag();
		}
		// Each field is read by casting the item to CommentItem again, so any other element type
		// throws ClassCastException.
		String path = ((CommentItem) items.get(position)).getAvatarUrl();
		Log.i("path", path);
		ImageLoader imageLoader = new ImageLoader();
		imageLoader.displayImage(holder.avatar, path, R.drawable.tmpavatar);
		
		holder.content.setText(((CommentItem) items.get(position)).getContent());
		holder.time.setText(((CommentItem) items.get(position)).getTime());
		holder.name.setText(((CommentItem) items.get(position)).getName());
		// Hidden on every bind, so no row shows the icon whatever state a recycled view was in.
		holder.alertIcon.setVisibility(View.GONE);
		return convertView;
	}

}
