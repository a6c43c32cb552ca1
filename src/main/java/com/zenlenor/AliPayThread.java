/*
 * Runs an Alipay payment off the UI thread and hands the raw result string back to the activity's
 * handler as a message whose what is 1.
 */
package com.zenlenor;

import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;

class AliPayThread extends Thread{
	final GetYbActivity activity;
	private final String payInfo;
	
	AliPayThread(GetYbActivity getybActivity, String payinfo){
		activity = getybActivity;
		payInfo = payinfo;
	}

	/**
	 * pay returns its result synchronously, so the call is made on this thread, and the result is
	 * posted to the handler so that any UI work happens on the handler's thread.
	 */
	@Override
    public void run() {
        // 构造AliPay 对象
        
        AliPay alipay = new AliPay(activity, activity.handler);
        
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo);
        Log.i("pay", "result = " + result);
        
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
        Log.i("payHandler", "send msg done");
        
    }

}
