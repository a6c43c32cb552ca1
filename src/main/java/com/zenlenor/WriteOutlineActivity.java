/*
 * Lets the user write an outline for a resource and save it either into the local database or
 * through a network request. onCreate reads the content, resid and answerId extras, binds the
 * views and sends four click targets to onClick. The fields note, recordId and saved carry state
 * between a save and the close action. Closing returns those values to the caller as result
 * extras. MyApplication.debugMode and the application's session id decide which record id goes
 * with each save.
 */
package com.zenlenor;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlenor.tools.DeviceInfoLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WriteOutlineActivity extends BaseActivity implements OnClickListener {
	/**
	 * Starts as the answerId extra, is replaced on every save by the session id or "0", and is
	 * returned as answerId on close.
	 */
	String recordId;
	/**
	 * Set to true in this class only after a local save gets through all its steps; it is returned
	 * as isSaved.
	 */
	public boolean saved;

	EditText outlineInput;
	private LinearLayout webLayout;

	private TextView newText,saveText;

	private ImageView closeImage;
	private TextView subjectRequirementsText;
	private String dataTigang,resId;

	private String content,note,writing,action;

	MyApplication myApplication;

	/**
	 * Starts MipcaActivityCapture with CLEAR_TOP, passing the live input text, resId and recordId
	 * so that screen can carry on from this outline.
	 */
	private void openScanner() {
		Intent i = new Intent();
		i.setClass(WriteOutlineActivity.this, MipcaActivityCapture.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		i.putExtra("note", outlineInput.getText().toString());
		i.putExtra("resid", resId);
		i.putExtra("recordid", recordId);
		startActivity(i);

	}

	/**
	 * Inserts a records row, writes note to a text file named after the new row id, stores that
	 * path in the row's mp3url column, and adds one to task_res.recnum. Any exception skips the
	 * remaining steps and shows a failure toast, for example parseInt throwing on a non-numeric
	 * resId. db.close runs after the catch in both outcomes.
	 */
	private void saveRecordLocally() {
		SQLiteDatabase db = openDatabase();
		ContentValues values = new ContentValues();

		try {
			Date d = new Date();
			SimpleDateFormat dformat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			String drq = dformat.format(d);
			values.put("content", content);
			values.put("mid", getMemberId());
			Log.i("resid", "resid = " + Integer.parseInt(resId));
			// resid is stored as an int, so resId must be a decimal string; "12" is stored as 12,
			// and "abc" throws into the catch.
			values.put("resid", Integer.parseInt(resId));
			values.put("addtime", drq);
			Log.i("note", note);
			values.put("note", note);
			values.put("state", 0);
			values.put("chapter", getIntent().getStringExtra("chapter"));

			// The row id is needed first because both the file name and the later update are keyed
			// on it.
			long newrecid = db.insert("records", null, values);
			Log.i("saveRecToLocal", "newrecid:" + String.valueOf(newrecid)
					+ "...." + resId);

			// An insert that returns 42 gives the file name writr_42.txt, placed under
			// getRecordDir().
			String writingfileurl = "writr_" + String.valueOf(newrecid)
					+ ".txt";

			String writingresultdir = getRecordDir() + writingfileurl;
			File f = new File(writingresultdir);
			FileOutputStream fo = new FileOutputStream(f);
			fo.write(note.getBytes());
			fo.close();

			ContentValues values2 = new ContentValues();
			values2.put("mp3url", writingresultdir);

			String args[] = { String.valueOf(newrecid) };
			db.update("records", values2, "id = ?", args);
			// resId and the member id are spliced into the SQL text, so only the task_res row for
			// this resource and this member is incremented.
			db.execSQL("update task_res set recnum = recnum + 1 where resid = "
					+ resId + " and mid = " + getMemberId());


			showToast("保存成功");
			saved = true;

		} catch (Exception e) {
			Log.e("saveRecToLocal", e.toString());
			Toast.makeText(getApplication(), "保存失败", Toast.LENGTH_SHORT).show();
		}


		db.close();

	}

	private void bindViews() {
		subjectRequirementsText = (TextView) findViewById(R.id.tv_subject_requirements);
		outlineInput = (EditText) findViewById(R.id.et_writingoutline);
		closeImage = (ImageView) findViewById(R.id.iv_close);
		newText = (TextView) findViewById(R.id.xinjian);
		saveText = (TextView) findViewById(R.id.baocun);

		webLayout = (LinearLayout) findViewById(R.id.writeoutline_gotoweb);

		// A non-empty "datigang" extra fills the input and becomes note; a null extra shows a hint
		// instead; an empty string changes neither, and note stays null.
		dataTigang = getIntent().getStringExtra("datigang");
		if (dataTigang != null) {
			if (dataTigang.length() != 0) {
				outlineInput.setText(dataTigang);
				note = dataTigang;
			}
		} else {
			outlineInput.setHint("写提纲");
		}

	}

	/**
	 * Sends a saverecwrite request with the live input text, resId, recordId and writing;
	 * SaveOutlineHandler receives this activity and handles the reply.
	 */
	private void saveRecordOnline() {
		prepareRequest();
		showLoading();

		action = "saverecwrite";

		com.loopj.android.http.RequestParams params = createParams(action);

		params.put("resid", resId);
		params.put("recordid", recordId);
		params.put("note", outlineInput.getText().toString());
		params.put("writing", writing);
		params.put("point", "");

		DeviceInfoLogger.reportDeviceInfo(params, new SaveOutlineHandler(this));
	}

	/**
	 * Builds the same request as saveRecordOnline but gives the reply to SaveOutlineResultHandler;
	 * it is package-visible and is not called inside this class.
	 */
	final void saveRecordOnlineQuiet() {
		prepareRequest();
		showLoading();

		action = "saverecwrite";

		com.loopj.android.http.RequestParams params = createParams(action);

		params.put("resid", resId);
		params.put("recordid", recordId);
		params.put("note", outlineInput.getText().toString());
		params.put("writing", writing);
		params.put("point", "");

		DeviceInfoLogger.reportDeviceInfo(params, new SaveOutlineResultHandler(this));
	}

	/**
	 * The confirm and cancel listeners both receive this activity and carry out the follow-up; the
	 * dialog is stored in the inherited dialog field.
	 */
	private void showSaveDraftDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(WriteOutlineActivity.this);
		builder.setMessage("是否要保存已写的提纲？");
		builder.setPositiveButton("保存", new ClearOutlineConfirmListener(this));
		builder.setNegativeButton("取消", new ClearOutlineCancelListener(this));
		dialog = builder.create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.xinjian:
			String note1 = outlineInput.getText().toString();
			Log.i("note1", note1);
			// An empty input makes the new-outline tap do nothing.
			if (!note1.equals("")) {

				// an outline unchanged since the last save is cleared without asking
				if (MyApplication.debugMode && note.equals(note1)){
					outlineInput.setText("");
					// Clearing also resets debugMode and empties the session id, so the next save
					// sends recordId "0".
					MyApplication.debugMode = false;
					myApplication.setSessionId("");
				}else{
					showSaveDraftDialog();
				}
			}

			break;

		case R.id.baocun:
			note = outlineInput.getText().toString();
			if (note.equals("")) {
				showToast("请至少先写提纲再保存");
			} else {

				Log.i("myapplication_save", MyApplication.debugMode + "");
				// With debugMode on, the save reuses the session id as record id; with it off, "0"
				// is sent.
				if(MyApplication.debugMode){
					recordId = myApplication.getSessionId();
				}else{
					recordId = "0";
				}
				Log.i("myapplication_recordid", recordId);
				// The isOffline extra defaults to false, so without it the outline is always saved
				// online.
				if (getIntent().getBooleanExtra("isOffline", false)) {
					saveRecordLocally();
				} else {
					saveRecordOnline();
				}

			}
			break;

		case R.id.iv_close:
			// The live text, the saved flag and recordId go back to the caller through setResult
			// before finish, and the exit animation is set right after.
			Intent it = new Intent();
			note = outlineInput.getText().toString();
			Log.i("writedatigang", note);
			it.putExtra("datigang", note);
			it.putExtra("isSaved", saved);
			it.putExtra("answerId", recordId);
			this.setResult(RESULT_OK, it);
			finish();
			overridePendingTransition(R.anim.activity_close_anim, R.anim.open_anim);
			break;

		case R.id.writeoutline_gotoweb:
			note = outlineInput.getText().toString();
			openScanner();
			break;

		default:

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_writingoutline);

		content = getIntent().getStringExtra("content");
		resId = getIntent().getStringExtra("resid");
		recordId = getIntent().getStringExtra("answerId");

		// The cast requires the app's Application class to be MyApplication; the member id goes
		// into the inherited userId field.
		myApplication = (MyApplication)getApplication();
		userId = getMemberId();
		bindViews();
		// bindViews must run first so that subjectRequirementsText is bound before the content
		// extra is shown.
		subjectRequirementsText.setText(content);

		newText.setOnClickListener(this);
		saveText.setOnClickListener(this);
		closeImage.setOnClickListener(this);
		webLayout.setOnClickListener(this);
	}

}
