/*
 * Handles the reply to a feedback submission for a FeedbackFragment. ret 0 toasts the server's
 * error message. ret 1 thanks the user, clears both inputs, hides the keyboard, and returns to the
 * settings page just as FeedbackBackClick does, including tagging backButton with true.
 */
package com.zenlenor.fragment;

import android.util.Log;

import com.zenlenor.R;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackSubmitResponse extends com.loopj.android.http.AsyncHttpResponseHandler {
    final FeedbackFragment fragment;

    FeedbackSubmitResponse(FeedbackFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable problem) {
    	this.fragment.dismissLoadingDialog();
    }

    @Override
    public void onFinish() {
        // Unlike the list handlers, onFinish leaves the dialog alone; onFailure and the end of
        // onSuccess close it instead.
        super.onFinish();
    }

    @Override
    public void onSuccess(String response) {
        Log.i("addsuggest", response);

        try {
            JSONObject e = new JSONObject(response);
            int ret = e.getInt("ret");
            JSONObject retInfo = e.getJSONObject("retinfo");
            if (ret == 0) {
                String errorMsg = retInfo.getString("errormsg");
                this.fragment.showToast(errorMsg);
            }

            if (ret == 1) {
                this.fragment.showToast("意见反馈成功，感谢您的参与");
                this.fragment.contentInput.setText("");
                this.fragment.contactInput.setText("");
                this.fragment.hideKeyboard();
                this.fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.setting_fragment, new SettingFragment()).commit();
                this.fragment.titleView.setText("设置");
                boolean back = true;
                this.fragment.backButton.setTag(Boolean.valueOf(back));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        
        // After the catch, so a malformed reply still closes the dialog.
        this.fragment.dismissLoadingDialog();
    }
}
