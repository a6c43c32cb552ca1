/*
 * Receives the message AliPayThread posts, parses the payment result string in msg.obj and shows a
 * toast: the memo when the result code isn't 9000, and a success text when it is. Any error is
 * only logged.
 */
package com.zenlenor;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenlenor.tools.PayResult;

class PayResultHandler extends Handler{
	final GetYbActivity activity;

	PayResultHandler(GetYbActivity getybActivity){
		activity = getybActivity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        try {
            PayResult payResult = new PayResult((String) msg.obj);
            payResult.parse();
            Log.i("pay result", payResult.getMemo() + "-" + payResult.resultStatus + " code :" + payResult.getResultCode());
  
            // Integer.valueOf throws on a non-numeric code, which lands in the catch below with no
            // toast.
            if (Integer.valueOf(payResult.getResultCode()) != 9000)
            {
            	activity.showToast(payResult.getMemo());
            }
            else
            {
            	activity.showToast("购买Y币成功。");
            }
            
            
        } catch (Exception e) {
            Log.e("result", e.toString());
            
        }
    }

}
