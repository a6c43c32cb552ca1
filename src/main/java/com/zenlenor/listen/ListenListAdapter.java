/*
 * Shows the listening resources as list rows and manages their downloads. For each row, getView
 * shows the download icon, the progress ring or neither, based on the activity's itemEnabled and
 * secondaryItems. While clickable is set, getView also reads the stored progress from the listen
 * table for rows whose content audio file exists. Tapping a download icon checks the active
 * network: Wi-Fi calls startDownload at once, while mobile data first shows the warning panel.
 * startDownload starts one HTTP download for each URL in the row's content map, and each download
 * has its own DownloadCallback and database handle.
 */
package com.zenlenor.listen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.zenlenor.R;
import com.zenlenor.tools.RoundProgressBar;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class ListenListAdapter extends BaseAdapter implements OnClickListener {

	/**
	 * The directory for this type's files. It is set in getView while clickable is true, and
	 * startDownload reads it to build file paths.
	 */
	private String basePath;
	private File itemDir;
	/**
	 * The holder of the row bound most recently; getView reassigns it on every call.
	 */
	ViewHolder holder;
	
	final NewListenListActivity activity;
	
	ListenListAdapter(NewListenListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	public void showMobileDialog(final View v) {
		// The panel's buttons are rebound on every show, so the confirm button acts on the icon
		// tapped last.
		activity.warningLayout.setVisibility(View.VISIBLE);
		activity.warningOkButton.setOnClickListener(new DownloadConfirmListener(this, v));
		activity.warningCancelButton.setOnClickListener(new DialogDismissListener(this));
	}
	
	public void startDownload(View v) {

		// The icon's tag holds the row position, which getView sets.
		int resPos = (Integer) v.getTag();

		// Hiding the icon and adding the row to secondaryItems stops getView from showing the icon
		// again while the download runs.
		v.setVisibility(View.GONE);
		activity.secondaryItems.add(resPos);
		HashMap<String, String> map = activity.contentMaps.get(resPos);

		RelativeLayout parent = (RelativeLayout) v.getParent();
		
		// secondaryLayout and countText are shared activity fields, so they point to the views of
		// the row that started a download most recently. DownloadFinishTask hides these views.
		activity.secondaryLayout = (RelativeLayout) parent.findViewById(R.id.tpo_downloadprogreserl);
		activity.countText = (TextView) parent.findViewById(R.id.tpo_downloadtv);
		RoundProgressBar roundProgressBar = (RoundProgressBar) parent.findViewById(R.id.roundprogressbar);
		roundProgressBar.setProgress(0);
		activity.secondaryLayout.setVisibility(View.VISIBLE);
		
		roundProgressBar.setRoundWidth1((float) 2.5);
		
		HttpUtils http = new HttpUtils();

		// Files for row n go under basePath/n; for example, row 3's audio is saved as
		// content_audio.mp3 under .../listen/typeId/3.
		String basePath = this.basePath + "/" + resPos;
		for (Map.Entry<String, String> entry : map.entrySet()) {

			System.out.println("key= " + entry.getKey() + " and value= "
					+ entry.getValue());
			String url = entry.getValue();
			String key = entry.getKey();
			if (key.equals("content_audio_url")) {
				activity.extraText = basePath + "/" + "content_audio.mp3";
			} else if (key.equals("content_img_url")) {
				activity.extraText = basePath + "/" + "content_img.png";
			} else if (key.equals("structure_img_url")) {
				activity.extraText = basePath + "/" + "structure_img.png";
			} else {
				// Per-question audio keys end in the question index, so the key
				// question_audio_url2 is saved as question_audio_url2.mp3. A key that matches no
				// case leaves extraText at its previous value.
				if (key.indexOf("question_audio_url") >= 0) {
					for (int j = 0; j < activity.resources.get(resPos).getQuestions().size(); j++) {
						if (key.equals("question_audio_url" + j)) {
							activity.extraText = basePath + "/" + "question_audio_url" + j + ".mp3";
						}
					}
				}
				if (key.indexOf("question_audio1_url") >= 0) {
					for (int j = 0; j < activity.resources.get(resPos).getQuestions().size(); j++) {
						if (key.equals("question_audio1_url" + j)) {
							activity.extraText = basePath + "/" + "question_audio1_url" + j + ".mp3";
						}
					}
				}
			}
			
			// Each download gets its own database handle because a DownloadCallback can close the
			// handle it is given.
			SQLiteDatabase db = activity.openDatabase();

			// The third argument asks the xUtils download to resume a partial file.
			http.download(url, activity.extraText, true, new DownloadCallback(this, key, roundProgressBar, db, resPos));
			
			
		}

	}
	
	public int getCount() {
		return activity.resources.size();
	}

	public Object getItem(int position) {
		return activity.resources.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	@SuppressWarnings("deprecation")
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			convertView = View.inflate(activity,
					R.layout.newpractice_tpo_item, null);
			holder = new ViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tpo_title_bigtv);
			holder.shortView = (TextView) convertView
					.findViewById(R.id.tpo_short_tv);
			holder.downloadIcon = (ImageView) convertView
					.findViewById(R.id.tpo_downloadiv);
			holder.downloadText = (TextView) convertView
					.findViewById(R.id.tpo_downloadtv);
			holder.progressLayout = (RelativeLayout) convertView
					.findViewById(R.id.tpo_downloadprogreserl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// itemEnabled marks a fully downloaded row, which shows no download controls.
		if (activity.itemEnabled.get(position)) {
			holder.progressLayout.setVisibility(View.GONE);
			holder.downloadText.setVisibility(View.GONE);
			holder.downloadIcon.setVisibility(View.GONE);
		} else {
			// A row that is downloading keeps its progress ring visible across rebinds.
			if (activity.secondaryItems.contains(position)) {
				holder.downloadIcon.setVisibility(View.GONE);
				if (holder.progressLayout.getVisibility() == View.GONE) {
					holder.progressLayout.setVisibility(View.VISIBLE);
				}
			} else {
				holder.progressLayout.setVisibility(View.GONE);
				holder.downloadText.setVisibility(View.GONE);
				holder.downloadIcon.setVisibility(View.VISIBLE);
			}
		}
		
		// clickable is cleared once the last position has been bound, so the file and database
		// check below runs only until then.
		if (activity.clickable) {

			basePath = activity.getFilesDir() + "/listen" + "/" + activity.typeId;
			itemDir = new File(basePath + "/" + position);
			if (itemDir.exists()) {
				String successPath = basePath + "/" + position + "/content_audio.mp3";

				File successFile = new File(successPath);
				// A stored progress below 100 leaves the icon showing so the download can be
				// started again. A stored progress of 100 enables the row.
				if (successFile.exists()) {
					int percent = 0;
					SQLiteDatabase db = activity.openDatabase();
					Cursor cursor = db.rawQuery("select * from listen where resid =?",
							new String[] { activity.resources.get(position).getResId() });
					while (cursor.moveToNext()){
						percent = cursor.getInt(cursor.getColumnIndex("progress"));
						if (percent < 100) {
							holder.downloadIcon.setVisibility(View.VISIBLE);
							holder.downloadText.setVisibility(View.GONE);
						} else{
							holder.downloadText.setVisibility(View.GONE);
							holder.downloadIcon.setVisibility(View.GONE);
							activity.itemEnabled.set(position, true);
						}
					}

					cursor.close();;
					db.close();;

				}
			}

			if (position == activity.resources.size() - 1) {

				activity.clickable = false;

			}

		}
		holder.titleView.setText(activity.resources.get(position).getTitle());
		holder.shortView.setText(activity.resources.get(position).getShortTitle());
		// The listener is this adapter and the tag is the position; onClick and startDownload both
		// read the tag.
		holder.downloadIcon.setOnClickListener(this);
		holder.downloadIcon.setTag(position);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tpo_downloadiv:
			
			// Any other network type, or no active network, starts nothing.
			activity.networkInfo = activity.connectivityManager.getActiveNetworkInfo();
			// mobile data: ask before downloading
			if (activity.networkInfo != null
					&& activity.networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

				showMobileDialog(v);
				

			}
			// Wi-Fi: download right away
			if (activity.networkInfo != null
					&& activity.networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				
				startDownload(v);
			}
			break;

		default:
			break;
		}

	}
}
