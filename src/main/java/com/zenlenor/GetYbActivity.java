/*
 * onCreate sends yblist and goodslist together under one loading indicator, and each reply goes to
 * its own handler. Buying runs in order: amount and price are set, prepareOrder asks the server
 * for an order, buildOrderInfo and getSignType form the Alipay fields, and startAlipay runs the
 * payment on AliPayThread with the result posted to handler. loadMhere sends mhere, and markLayout
 * shows its result until dismissed.
 */
package com.zenlenor;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.DeviceInfoLogger;

import org.json.JSONObject;

/**
 * 获取Y币: Y币套餐（yblist，点击即下单并用支付宝付款）和免费获取Y币的方式（goodslist）。
 */
public class GetYbActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout ybListLayout, getYbListLayout;
	View markLayout;
	TextView markText;
	// 套餐按钮 / 获取方式条目
	View.OnClickListener leftBackListener = new GetYbAmountClickListener(this);
	View.OnClickListener markOkListener = new GetYbActionClickListener(this);
	Handler handler = new PayResultHandler(this);
	String amount, price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_getyb);
		((TextView) findViewById(R.id.title_title)).setText("获取Y币");
		ImageView leftBack = findViewById(R.id.title_leftback);
		leftBack.setImageResource(R.drawable.questionbank_leftbackicon_black2x);
		leftBack.setOnClickListener(this);
		ybListLayout = findViewById(R.id.getyb_yblist);
		getYbListLayout = findViewById(R.id.getyb_goodslist);
		markLayout = findViewById(R.id.getyb_mark_layout);
		markText = findViewById(R.id.getyb_mark_text);
		findViewById(R.id.getyb_mark_ok).setOnClickListener(this);
		prepareRequest();
		showLoading();
		DeviceInfoLogger.reportDeviceInfo(createParams("yblist"), new YbListResponseHandler(this));
		DeviceInfoLogger.reportDeviceInfo(createParams("goodslist"), new GoodsListResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_leftback) {
			finish();
		} else {
			// Apart from the back arrow, only getyb_mark_ok uses this listener, so any other click
			// closes the mark panel.
			markLayout.setVisibility(View.GONE);
		}
	}

	/** 签到（任务 mhere），结果显示在 markLayout。 */
	void loadMhere() {
		prepareRequest();
		showLoading();
		DeviceInfoLogger.reportDeviceInfo(createParams("mhere"), new MarkResponseHandler(this));
	}

	/** 为选中的套餐（amount 个Y币，price 元）向后台下单。 */
	void prepareOrder() {
		// amount and price must be set before this call, because both are read here.
		prepareRequest();
		showLoading();
		RequestParams params = createParams("prepairOrder");
		params.put("amount", amount);
		params.put("price", price);
		DeviceInfoLogger.reportDeviceInfo(params, new PrepareOrderResponseHandler(this));
	}

	/** 后台给出的订单字段拼成支付宝的订单串（签名前）。 */
	String buildOrderInfo(JSONObject orderinfo) {
		// Each key becomes key="value"& in this fixed order. optString gives an empty string for a
		// missing key, so a reply without body still yields body=""&.
		String[] keys = { "partner", "seller_id", "out_trade_no", "subject", "body", "total_fee", "notify_url" };
		StringBuilder info = new StringBuilder();
		for (String key : keys) {
			info.append(key).append("=\"").append(orderinfo.optString(key)).append("\"&");
		}
		// The fixed fields come last with no trailing &, so the string always ends in
		// it_b_pay="30m".
		info.append("service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"");
		return info.toString();
	}

	String getSignType() {
		// A fixed signing-type field, in the same key="value" form that buildOrderInfo uses.
		return "sign_type=\"RSA\"";
	}

	/** 在后台线程调用支付，结果交给 handler。 */
	void startAlipay(String orderInfo) {
		// The payment runs off the main thread, so its result comes back only through handler.
		new AliPayThread(this, orderInfo).start();
	}
}
