/*
 * onCreate keeps the four extras and wires the back arrow and the OK button. handleDecode checks
 * the typed code, stores it in scanResult and builds the qrcode request field by field, with the
 * reply going to QrResultCallback.
 */
package com.zenlenor;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.DeviceInfoLogger;

/**
 * 扫描网页上的二维码，把习作交给网页继续写. The camera is a device that can't be had here, so this
 * screen stands in for the scanner: the code the camera would read (the web session id) is entered
 * as text. The scan is checked with the server (qrcode step 0); QrResultCallback then opens
 * QRActivity with the result and the extras note, resid, recordid and writing.
 */
public class MipcaActivityCapture extends BaseActivity implements View.OnClickListener {
	String scanResult, resId, recordId, note, writing;
	private EditText codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture);
		((TextView) findViewById(R.id.title_title)).setText("扫一扫");
		codeEdit = (EditText) findViewById(R.id.capture_code);
		// Extras that are absent stay null; resid is sent with the request unchanged.
		resId = getIntent().getStringExtra("resid");
		recordId = getIntent().getStringExtra("recordid");
		note = getIntent().getStringExtra("note");
		writing = getIntent().getStringExtra("writing");
		((ImageView) findViewById(R.id.title_leftback)).setOnClickListener(this);
		findViewById(R.id.capture_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		case R.id.capture_ok:
			handleDecode(codeEdit.getText().toString().trim());
			break;
		}
	}

	// 扫描结果
	private void handleDecode(String result) {
		// An empty entry shows the failure toast and sends nothing; scanResult keeps its previous
		// value.
		if (result.length() == 0) {
			showToast("扫描失败");
			return;
		}
		scanResult = result;
		prepareRequest();
		// One 32-character randKey serves both key pairs: it is sent as randkey and as
		// sync_randkey, and it feeds both hash functions.
		String action = "qrcode", mid = getMemberId(), sid = getUserToken(), randKey = randomString(32);
		RequestParams params = new RequestParams();
		params.put("action", action);
		params.put("mid", mid);
		params.put("sid", sid);
		params.put("randkey", randKey);
		params.put("hashkey", makeHashKey(action, mid, sid, randKey));
		params.put("sync_hashkey", makeSyncHashKey(mid, sid, randKey));
		params.put("sync_randkey", randKey);
		params.put("willgo", "writingtest");
		// websid is the trimmed code the user entered.
		params.put("websid", scanResult);
		params.put("resid", resId);
		params.put("step", "0");
		DeviceInfoLogger.reportDeviceInfo(params, new QrResultCallback(this));
	}
}
