/*
 * Lists lectures with a cover image, a title, an author line and a play count, and reuses rows
 * through a WeiclassHolder in the view tag. A title may get an inline icon in front of it. The
 * icon comes from an HTML img tag whose src is a numeric drawable id, which the matching image
 * getter turns into a drawable. The cover is loaded by a new ImageLoader on each bind, with the
 * default avatar as the placeholder.
 */
package com.zenlenor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlenor.R;
import com.zenlenor.model.Lecture;
import com.zenlenor.tools.ImageLoader;

import java.util.List;

public class WeiclassAdapter extends BaseAdapter {

	/**
	 * Package-visible so both image getters can reach the resources through it.
	 */
	Context context = null;
	private List items;

	public WeiclassAdapter(Context context, List items) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeiclassHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.weiclass_item, null);
			holder = new WeiclassHolder(this);
			holder.image = (ImageView) convertView
					.findViewById(R.id.weiclass_imageView);
			holder.title = (TextView) convertView
					.findViewById(R.id.weiclass_title);
			holder.author = (TextView) convertView.findViewById(R.id.weiclass_by);
			holder.playCount = (TextView) convertView
					.findViewById(R.id.weiclass_num);
			convertView.setTag(holder);
		} else {
			holder = (WeiclassHolder) convertView.getTag();
		}
		String type = ((Lecture)items.get(position)).getType();
		// the img src is a drawable resource id, resolved by the image getter
		if (((Lecture)items.get(position)).getLevel().equals("1")) {
			String imgPath = "<img src=\"2130838028\" />  " + ((Lecture)items.get(position)).getTitle();
			WeiclassImageGetter imgGetter = new WeiclassImageGetter(this);
			holder.title.setText(Html.fromHtml(imgPath, imgGetter, null));
		}
		else if (type.equals("1")) {
			String imgPath = "<img src=\"2130838066\" />  " + ((Lecture)items.get(position)).getTitle();
			WeiclassImageGetter2 imgGetter = new WeiclassImageGetter2(this);
			holder.title.setText(Html.fromHtml(imgPath, imgGetter, null));
		}
		else {
			holder.title.setText(((Lecture)items.get(position)).getTitle());
		}
		holder.author.setText("by  " + ((Lecture)items.get(position)).getAuthor());
		// The play count is followed by a fixed text suffix.
		holder.playCount.setText(((Lecture)items.get(position)).getPlayCount() + "次播放");
		String imagePath = ((Lecture) items.get(position)).getImageUrl();
		ImageLoader imageLoader = new ImageLoader();
		imageLoader.displayImage(holder.image, imagePath, R.drawable.tmpavatar);
		return convertView;
	}

}
