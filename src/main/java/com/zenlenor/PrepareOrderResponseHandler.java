/*
 * Turns a prepare-order response into a signed order string and starts Alipay payment through the
 * activity. The activity builds the unsigned string from orderinfo. This handler RSA-signs that
 * string, appends the URL-encoded signature in quotes together with the activity's sign-type part,
 * and passes the result to startAlipay.
 */
package com.zenlenor;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zenlenor.tools.RsaSignUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class PrepareOrderResponseHandler extends AsyncHttpResponseHandler{
	final GetYbActivity activity;
	
	PrepareOrderResponseHandler(GetYbActivity getybActivity){
		activity = getybActivity;
	}
	
    public void onFailure(Throwable arg0) {
    	activity.dismissLoading();
        
    }

    public void onFinish() {
    	super.onFinish();
    	
    }

    public void onSuccess(String arg0) {
    	Log.i("prepairOrder", arg0);
		try {
			JSONObject resultJson = new JSONObject(arg0);
			int retCode = resultJson.getInt("ret");
			JSONObject retinfo = resultJson.getJSONObject("retinfo");
			if (retCode == 0)
			{
				activity.showToast(retinfo.getString("errormsg"));
			}
			if (retCode == 1)
			{			
				JSONObject orderinfo = retinfo.getJSONObject("orderinfo");
				
				String orderinfoStr = "";
				
				orderinfoStr = activity.buildOrderInfo(orderinfo);
				
				String sign = RsaSignUtil.sign(orderinfoStr, "YOUR_RSA_PRIVATE_KEY");
				// The result has the shape info&sign="encodedSignature"&signType, with the
				// signature URL-encoded as UTF-8 so its characters survive inside the string.
				orderinfoStr = orderinfoStr + "&sign=" + "\"" + URLEncoder.encode(String.valueOf(sign), "UTF-8") + "\"&" + activity.getSignType();
				Log.i("orderinfoStr", orderinfoStr);
				activity.startAlipay(orderinfoStr);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	// Reached after success and after either caught exception.
    	activity.dismissLoading();
    }
}
