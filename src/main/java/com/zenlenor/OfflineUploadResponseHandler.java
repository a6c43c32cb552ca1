/*
 * Finishes the saverec upload of LocationRecordofAnswer's current question. The result is written
 * to the local records table and to the question object, so both show the row as uploaded.
 * onFinish closes the loading spinner whatever the outcome.
 */
package com.zenlenor;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.json.JSONObject;

/**
 * Reply to uploading a local answer (saverec). On success the local row is marked uploaded
 * (records.status 1) and the upload button shows "已上传" and is disabled; ret 0 shows the
 * server's errormsg.
 */
class OfflineUploadResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
	final LocationRecordofAnswer activity;

	OfflineUploadResponseHandler(LocationRecordofAnswer activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error) {
		Log.e("offlineUpload", "onFailure " + error);
		activity.showToast("上传失败");
	}

	@Override
	public void onFinish() {
		activity.dismissLoading();
	}

	@Override
	public void onSuccess(String response) {
		Log.i("offlineUpload", "onSuccess " + response);
		try {
			JSONObject result = new JSONObject(response);
			JSONObject retInfo = result.getJSONObject("retinfo");
			if (result.getInt("ret") == 0) {
				activity.showToast(retInfo.getString("errormsg"));
				return;
			}
			// The database is opened and closed around this single update, so nothing keeps it
			// open between uploads.
			SQLiteDatabase db = activity.openDatabase();
			db.execSQL("update records set status = 1 where id = ?",
					new Object[] { activity.question.getRecordId() });
			db.close();
			// The in-memory question is updated too, so the screen agrees with the table without
			// reloading it.
			activity.question.setStatus(1);
			activity.uploadIcon.setImageResource(R.drawable.iconfont_uploaded2x);
			activity.uploadLayout.setEnabled(false);
			activity.uploadText.setText("已上传");
			activity.showToast("上传成功");
		} catch (Exception e) {
			Log.e("offlineUpload", e.toString());
		}
	}
}
