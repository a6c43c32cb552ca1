/*
 * Tracks the download of one file for one list entry, and copies progress to the progress ring and
 * the listen table only for the content audio key. Progress is stored under the resid of the
 * resource at resPos, which lets the list restore it later. When a content audio callback reports
 * current equal to total, the entry is marked enabled, saved as 100 and removed from the
 * in-progress set, and a DownloadFinishTask is posted to run after 1500 ms.
 */
package com.zenlenor.listen;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zenlenor.tools.RoundProgressBar;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;

class DownloadCallback extends RequestCallBack<File> {

	final ListenListAdapter adapter;
	private final String key;
	private final RoundProgressBar progressBar;
	private final SQLiteDatabase db;
	private final int resPos;
	private Handler handler = new Handler();
	private boolean finished;
	
	DownloadCallback(ListenListAdapter adapter, String key, RoundProgressBar progressBar, SQLiteDatabase db, int resPos){
		this.adapter = adapter;
		this.key = key;
		this.progressBar = progressBar;
		this.db = db;
		this.resPos = resPos;
	}

	@Override
	public void onSuccess(ResponseInfo<File> arg0) {
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		Log.i("----onFailure----", arg0.getMessage());
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// Percent is rounded down: 512 of 1024 bytes gives 0.5, so 50.
		if (total > current) {
			NumberFormat nf = new DecimalFormat("0");
			Double d = new Double((double) current / total);
			int percent = (int) (d * 100);
			String text = nf.format(percent);
			if (key.equals("content_audio_url")) {
				Log.i("download_progress", "\u5DF2\u4E0B\u8F7D" + text + "%");
				progressBar.setProgress(percent);
				ContentValues values = new ContentValues();
				values.put("progress", percent);
				db.update("listen", values, "resid=?",
						new String[] { adapter.activity.resources.get(resPos).getResId() });
			}
		} else if (total > 0 && !finished) {

			if (key.equals("content_audio_url")) {
				// finished limits this block to a single run, even if onLoading reports the full
				// size again.
				finished = true;

				adapter.activity.itemEnabled.set(resPos, true);
				ContentValues values = new ContentValues();
				values.put("progress", 100);
				db.update("listen", values, "resid=?",
						new String[] { adapter.activity.resources.get(resPos).getResId() });
				// The database handle given to this callback is closed once the final progress row
				// has been written.
				db.close();;

				adapter.activity.secondaryItems.remove(new Integer(resPos));
				handler.postDelayed(new DownloadFinishTask(this), 1500);
			}

		}

		super.onLoading(total, current, isUploading);
	}

	@Override
	public void onStart() {


		super.onStart();
	}

}
