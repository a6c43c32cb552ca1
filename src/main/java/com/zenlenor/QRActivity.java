/*
 * Sends a writing record to the web session named by a scanned code. With no recordid in the
 * intent, the main button first saves the writing with a "saverecwrite" request; otherwise it
 * sends the "qrcode" request at once, and onWritingSaved also leads to that request. Both requests
 * go out through DeviceInfoLogger.reportDeviceInfo with their own callbacks. Close and cancel both
 * simply finish the screen.
 */
package com.zenlenor;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.DeviceInfoLogger;

public class QRActivity extends BaseActivity implements View.OnClickListener {
    /**
     * All of these except requestAction are read from intent extras in onCreate and stay fixed for
     * the screen's life.
     */
    private String requestAction;
    private String resId;
    private String scanResult;
    private String noteText;
    private String writingText;
    // 按钮
    private TextView writingWebpageButton;
    private TextView closeText;
    private TextView cancelText;

    /**
     * Null or empty means the writing has not been saved yet, which sends the button through
     * saveWriting.
     */
    String recordId;

    /**
     * 成员函数初始化
     */
    private void initViews() {
        writingWebpageButton = (TextView) findViewById(R.id.bt_writingwebpage);
        closeText = (TextView) findViewById(R.id.tv_close);
        cancelText = (TextView) findViewById(R.id.tv_cancle);
    }

    /**
     * 发起请求
     */
    private void saveWriting() {
        prepareRequest();
        showLoading();
        requestAction = "saverecwrite";
        // The save request carries recordid "0" and an empty point along with the note and the
        // writing text.
        RequestParams requestparams = createParams(requestAction);
        requestparams.put("resid", resId); // 资源id
        requestparams.put("recordid", "0");
        requestparams.put("note", noteText);
        requestparams.put("writing", writingText);
        requestparams.put("point", "");
        DeviceInfoLogger.reportDeviceInfo(requestparams, new SaveWritingCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                finish();
                break;
            case R.id.bt_writingwebpage:
                // Null and empty are treated the same, and both save before the web step.
                if (recordId == null || recordId.length() == 0) {
                    saveWriting();
                    break;
                } else {
                    requestQrCode();
                    break;
                }
            case R.id.tv_cancle:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_scanresult);
        resId = getIntent().getStringExtra("resid");
        scanResult = getIntent().getStringExtra("result");
        noteText = getIntent().getStringExtra("note");
        writingText = getIntent().getStringExtra("writing");
        recordId = getIntent().getStringExtra("recordid");
        initViews();
        writingWebpageButton.setOnClickListener(this);
        closeText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        return;
    }

    /**
     * Builds the auth fields by hand. One random key feeds both hashes and is sent twice, as
     * randkey and sync_randkey. The scanned value goes out as websid, with step "1".
     */
    protected void requestQrCode() {
        requestAction = "qrcode";
        String memberId = getMemberId();
        String sessionId = getUserToken();
        String randKey = randomString(32);
        String hashKey = makeHashKey(requestAction, memberId, sessionId, randKey);
        String syncHashKey = makeSyncHashKey(memberId, sessionId, randKey);
        RequestParams requestparams = new RequestParams();
        requestparams.put("action", requestAction);
        requestparams.put("mid", memberId);
        requestparams.put("sid", sessionId);
        requestparams.put("randkey", randKey);
        requestparams.put("hashkey", hashKey);
        requestparams.put("sync_hashkey", syncHashKey);
        requestparams.put("sync_randkey", randKey);
        requestparams.put("willgo", "writingtest");
        requestparams.put("websid", scanResult);
        requestparams.put("resid", resId);
        requestparams.put("recordid", recordId);
        requestparams.put("step", "1");
        DeviceInfoLogger.reportDeviceInfo(requestparams, new QrResultCallback2(this));

    }

    /**
     * 习作已保存（recordId已有），接着把它交给网页
     */
    final void onWritingSaved() {
        requestQrCode();
    }
}
