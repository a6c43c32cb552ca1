/*
 * onCreate reads recordid and calls loadRecordInfo, and the buttons then act on the fields that
 * reply fills in, such as isOpen, rewardYb and the teacher status. Save and go-to-web both call
 * saveWrite and differ only in the webClicked flag they set first. Inviting a teacher comes back
 * through onActivityResult with request code 3, which reloads the record, and close reports
 * RESULT_OK only when saved is true.
 */
package com.zenlenor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlenor.tools.DeviceInfoLogger;

/**
 * 修改习作：读取自己的写作记录（提纲和作文），修改后保存；也可以公开或取消公开、邀请好友和老师点评。
 * Started by RecordofAnswerActivity with the extra "recordid" (request code 7); a saved change
 * returns RESULT_OK so the record page reloads.
 */
public class ModifyWriteActivity extends BaseActivity implements View.OnClickListener {
	private ImageView leftBackView, searchView;
	private TextView titleView, saveText, webText;
	TextView contentText, openText, friendText, teacherText, dateText, wordCountText;
	EditText tigangEdit, zuowenEdit;
	View zuowenLayout;

	String recordId, resId, note, writing, originalNote, originalWriting;
	String teacherComment, friendName, teacherStatus, status, teacherReason;
	String rewardYb, rewardExpireDate, teacherRecordId;
	/**
	 * isOpen picks the next publicrecord op, saved decides whether close reports a change, and
	 * webClicked records which save button was pressed.
	 */
	boolean isOpen, saved, webClicked;

	private void initViews() {
		leftBackView = (ImageView) findViewById(R.id.title_leftback);
		searchView = (ImageView) findViewById(R.id.title_search);
		searchView.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.title_title);
		titleView.setText("修改习作");

		contentText = (TextView) findViewById(R.id.modifywrite_content);
		openText = (TextView) findViewById(R.id.modifywrite_openorclose);
		friendText = (TextView) findViewById(R.id.modifywrite_invatefriends);
		teacherText = (TextView) findViewById(R.id.modifywrite_invateteacher);
		dateText = (TextView) findViewById(R.id.modifywrite_date);
		tigangEdit = (EditText) findViewById(R.id.modifywrite_tigang);
		zuowenLayout = findViewById(R.id.modifywrite_zuowenlayout);
		zuowenEdit = (EditText) findViewById(R.id.modifywrite_zuowen);
		wordCountText = (TextView) findViewById(R.id.modifywrite_wordcount);
		saveText = (TextView) findViewById(R.id.modifywrite_save);
		webText = (TextView) findViewById(R.id.modifywrite_gotoweb);
	}

	/** 读取习作记录，结果由 RecordInfoCallback 填入界面 */
	private void loadRecordInfo() {
		showLoading();
		prepareRequest();
		com.loopj.android.http.RequestParams params = createParams("recordinfo");
		params.put("recordid", recordId);
		params.put("page", "1");
		DeviceInfoLogger.reportDeviceInfo(params, new RecordInfoCallback(this));
	}

	/** 保存修改后的提纲和作文（同一条记录） */
	private void saveWrite() {
		// The texts are read at call time, so note and writing hold exactly what is sent; point is
		// always sent empty.
		note = tigangEdit.getText().toString();
		writing = zuowenEdit.getText().toString();
		showLoading();
		prepareRequest();
		com.loopj.android.http.RequestParams params = createParams("saverecwrite");
		params.put("resid", resId);
		params.put("recordid", recordId);
		params.put("note", note);
		params.put("writing", writing);
		params.put("point", "");
		DeviceInfoLogger.reportDeviceInfo(params, new SaveWriteCallback(this));
	}

	/** 公开或取消公开，op 为 "open" 或 "close" */
	private void setRecordPublic(String op) {
		showLoading();
		prepareRequest();
		com.loopj.android.http.RequestParams params = createParams("publicrecord");
		params.put("recordid", recordId);
		params.put("op", op);
		// op goes to the callback as well as into the request.
		DeviceInfoLogger.reportDeviceInfo(params, new OpenRecordingCallback(this, op));
	}

	private void close() {
		// Without a save, the activity finishes with the default RESULT_CANCELED, so the caller
		// has nothing to reload.
		if (saved) {
			setResult(RESULT_OK, new Intent().putExtra("isSaved", true));
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.title_leftback:
			close();
			break;
		case R.id.modifywrite_save:// 保存
			// webClicked is set before saveWrite, so it is already in place when the save reply
			// comes back.
			webClicked = false;
			saveWrite();
			break;
		case R.id.modifywrite_gotoweb:// 保存后去网页继续写
			webClicked = true;
			saveWrite();
			break;
		case R.id.modifywrite_openorclose:// 公开或取消公开
			setRecordPublic(isOpen ? "close" : "open");
			break;
		case R.id.modifywrite_invatefriends:// 邀请好友
			intent = new Intent(this, InvateFriendsActivity.class);
			intent.putExtra("recordid", recordId);
			// A missing or zero reward sends no reward extras. For example, rewardYb "5" adds
			// reward_yb 5 together with its expiry date.
			if (rewardYb != null && Integer.parseInt(rewardYb) != 0) {
				intent.putExtra("reward_yb", rewardYb);
				intent.putExtra("reward_expiredate", rewardExpireDate);
			}
			startActivity(intent);
			break;
		case R.id.modifywrite_invateteacher:// 邀请老师
			// With teacherStatus 1, status decides the outcome: -3 shows teacherReason, 2 opens
			// the teacher's comment by teacherRecordId, and any other value shows the waiting
			// toast.
			if ("1".equals(teacherStatus)) {
				if (status.equals("-3")) {
					showToast(teacherReason);
				} else if (status.equals("2")) {
					intent = new Intent(this, TeacherCommentActivity.class);
					intent.putExtra("recordid", teacherRecordId);
					startActivity(intent);
				} else {
					showToast("老师正在帮你点评，请耐心等待");
				}
			} else {
				intent = new Intent(this, InvateTeacherActivity.class);
				intent.putExtra("recordid", recordId);
				// Request code 3 is matched in onActivityResult, which reloads the record when the
				// result is RESULT_OK.
				startActivityForResult(intent, 3);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 3 && resultCode == RESULT_OK) {
			loadRecordInfo();
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes through close, so a saved change is still reported to the caller.
		close();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modifywrite);
		initViews();
		// recordId must be read before loadRecordInfo, because that request sends it.
		recordId = getIntent().getStringExtra("recordid");
		loadRecordInfo();

		leftBackView.setOnClickListener(this);
		saveText.setOnClickListener(this);
		webText.setOnClickListener(this);
		openText.setOnClickListener(this);
		friendText.setOnClickListener(this);
		teacherText.setOnClickListener(this);
	}
}
