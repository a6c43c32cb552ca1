/*
 * Lists medals as an image and a name, picking a grey or a colour version of each medal's picture
 * from the app assets by its status. Rows are recycled through a MedalHolder kept in the view tag.
 * The picture is decoded from the asset stream on every getView call.
 */
package com.zenlenor.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlenor.R;
import com.zenlenor.model.MedalInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MedalAdapter extends BaseAdapter {

	private List items;
	private Context context;
	
	public MedalAdapter(Context context, List items) {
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
		MedalHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.medalall_item, null);
			holder = new MedalHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.medal_item_image);
			holder.name = (TextView) convertView.findViewById(R.id.medal_item_name);
			convertView.setTag(holder);
		}
		else {
			holder = (MedalHolder) convertView.getTag();
		}
		MedalInfo medal = (MedalInfo) items.get(position);
		AssetManager assets = context.getResources().getAssets();
		InputStream is;
		Bitmap bitmap;
		int status = medal.getStatus();
		try {
			// Status 0 selects the grey folder, and every other status selects the colour one.
			// Both paths wrap the image name in the same prefix and suffix.
			if (status == 0) {
				is = assets.open("140-grey/140_" + medal.getImageName() + "@2x.png");
				bitmap = BitmapFactory.decodeStream(is);
			}
			else {
				is = assets.open("140-color/140_" + medal.getImageName() + "@2x.png");
				bitmap = BitmapFactory.decodeStream(is);
			}
			
			holder.image.setImageBitmap(bitmap);
			holder.name.setText(medal.getName());
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return convertView;
	}

}
