/*
 * Lets a user change the password. The back button closes the screen. The submit button sends a
 * "changepwd" request with the old and new password through DeviceInfoLogger.reportDeviceInfo, and
 * ChangePasswordResponseHandler receives the result.
 */
package com.zenlenor;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.DeviceInfoLogger;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener{
	
	private String requestType;
	private ImageView backButton,searchButton;
    private TextView titleView;
    private EditText oldPasswordEdit,newPasswordEdit;
    private String oldPassword,newPassword;
    private Button submitButton;
    
	private void initViews()
	{
		//标题栏的，返回按钮和标题
		backButton = (ImageView) findViewById(R.id.title_leftback);
		searchButton = (ImageView) findViewById(R.id.title_search);
		titleView = (TextView)findViewById(R.id.title_title);
		// This screen uses the title bar without a search function, so that icon is hidden.
		searchButton.setVisibility(View.GONE);
	    titleView.setText("修改密码");
	    //旧密码和新密码
		oldPasswordEdit = (EditText)findViewById(R.id.changepassword_old);
		newPasswordEdit = (EditText)findViewById(R.id.changepassword_new);
		//submit按钮
		submitButton = (Button)findViewById(R.id.changepassword_ok);
	}
	
	/**
	 * Starts the loading indicator before the input check, so the empty-input path has to dismiss
	 * it again.
	 */
	private void submitPasswordChange()
	{
		prepareRequest();
		showLoading();
		oldPassword = oldPasswordEdit.getText().toString().trim();
		newPassword = newPasswordEdit.getText().toString().trim();
		// Input is trimmed first, so a field holding only spaces counts as empty and no request is
		// sent.
		if(oldPassword.length() == 0 || newPassword.length() == 0)
		{
			dismissLoading();
			Toast.makeText(getApplication(),"旧密码或新密码不能为空" , Toast.LENGTH_SHORT).show();
		}
		else
		{
			RequestParams requestParams = createParams(requestType);
			requestParams.put("oldpwd", oldPassword);
			requestParams.put("newpwd", newPassword);
			
			DeviceInfoLogger.reportDeviceInfo(requestParams, new ChangePasswordResponseHandler(this));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
			
		case R.id.changepassword_ok:
			submitPasswordChange();
			break;
		
		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);        
        setContentView(R.layout.activity_changepassword);
        
        initViews();
        // requestType must be set before any click can reach submitPasswordChange, which hands it
        // to createParams.
        requestType = "changepwd";
        // userToken and userId are not declared in this class, so these assignments go to fields
        // inherited from BaseActivity.
        userToken = getUserToken();
	    userId = getMemberId();
	    backButton.setOnClickListener(this);
	    submitButton.setOnClickListener(this);
    }
}
