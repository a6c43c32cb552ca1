/*
 * Handles the reply to a save request from the user centre. It dismisses the loading dialog, shows
 * the server's errormsg whatever ret is, and re-enables markImage.
 */
package com.zenlenor.fragment;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class SaveResultResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final UsercenterFragment host;
    /**
     * Failure only dismisses the dialog, so markImage keeps whatever enabled state it had.
     */
    public void onFailure(Throwable throwable)
    {
        host.dismissLoadingDialog();
    }

    public void onFinish()
    {
        super.onFinish();
    }

    public void onSuccess(String response)
    {
        Log.i("mark", response);
        host.dismissLoadingDialog();
        try
        {
            JSONObject jsonobject = new JSONObject(response);
            String errorMSG = jsonobject.getJSONObject("retinfo").getString("errormsg");
            host.showToast(errorMSG);
            // markImage is re-enabled only after errormsg has been read, so a reply without
            // errormsg leaves it unchanged.
            host.markImage.setEnabled(true);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    SaveResultResponseHandler(UsercenterFragment usercenterFragment) {
        super();
        host = usercenterFragment;
    }
}
