/*
 * Runs the account setup screen, which has two tabs: one registers a new user and one binds an
 * existing account. Each tab has name, password, phone and SMS-code fields. onCreate initialises
 * SMSSDK, registers SmsEventHandler3 as its event listener, finds the views through initViews and
 * routes every click to onClick. Asking for a code first checks the phone number and shows a
 * shared confirmation overlay. Confirming requests a code for the phone of the tab recorded in
 * userType. Committing checks name, password and a four-character code, then hands the code to
 * SMSSDK. onDestroy unregisters every SMSSDK event handler.
 */
package com.zenlenor;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import java.util.Timer;
import java.util.TimerTask;

public class SettingAccountActivity extends BaseActivity implements View.OnClickListener {

	// title
	private ImageView titleLeftBackImage;
	private ImageView titleSearchImage;
	private TextView titleText;
	// 设置选项卡
	private TextView newUserTab;
	private TextView oldUserTab;
	private LinearLayout newUserLayout;
	private LinearLayout oldUserLayout;
	// 新用户
	TextView newUserTimeText;
	private EditText newUserNameInput;
	private EditText newUserPasswordInput;
	private EditText newUserPhoneInput;
	private EditText newUserCodeInput;
	Button registerGetCodeButton;
	private Button registerCommitButton;
	// 老用户
	TextView oldUserTimeText;
	private EditText oldUserNameInput;
	private EditText oldUserPasswordInput;
	private EditText oldUserPhoneInput;
	private EditText oldUserCodeInput;
	Button oldUserGetCodeButton;
	private Button oldUserCommitButton;

	/**
	 * Countdown seconds for the get-code buttons; the tab-switch branches in onClick set them back
	 * to 60.
	 */
	int newUserCountdown = 60;
	int oldUserCountdown = 60;
	/**
	 * Holds "new" or "old", set by the intent in initViews and by the tab clicks; the
	 * confirm-overlay OK branch reads it to choose which stored phone gets the code.
	 */
	String userType = "new";
	/**
	 * Filled from the inputs only when a button is pressed, so the commit branches use the phone
	 * captured at the last get-code press, not the current text in the phone field.
	 */
	String newUserName, newUserPasswd, newUserPhone;
	String oldUserName, oldUserPasswd, oldUserPhone;
	Timer newUserTimer;
	Timer oldUserTimer;
	TimerTask newUserTimerTask;
	TimerTask oldUserTimerTask;

	private Button registerOkButton;
	private Button registerNoButton;
	private TextView registerMobileText;
	private RelativeLayout registerConfirmLayout;

	/**
	 * Each Handler is built with this activity, so it can reach the views and fields above.
	 */
	Handler newUserTickHandler = new OldUserResultHandler(this);
	Handler oldUserTickHandler = new NewUserResultHandler(this);
	Handler smsCodeHandler = new SmsCodeHandler(this);
	Handler newUserSubmitHandler = new CountdownUiHandler(this);
	Handler loginHandler = new NewAccountSmsHandler(this);

	// 初始化控件
	private void initViews() {
		// Every view reference is looked up here, so initViews must run before any listener is
		// attached or any view field is used.
		titleLeftBackImage = (ImageView) findViewById(R.id.title_leftback);
		titleSearchImage = (ImageView) findViewById(R.id.title_search);
		titleText = (TextView) findViewById(R.id.title_title);
		newUserTab = (TextView) findViewById(R.id.newuser_accountSetting);
		oldUserTab = (TextView) findViewById(R.id.olduser_accountSetting);

		titleSearchImage.setVisibility(View.GONE);
		// 浮动窗口
		// 确认手机号的一些控件
		registerMobileText = (TextView) findViewById(R.id.register_mobile_text);
		registerOkButton = (Button) findViewById(R.id.register_mobile_ok);
		registerNoButton = (Button) findViewById(R.id.register_mobilenum_no);
		registerConfirmLayout = (RelativeLayout) findViewById(R.id.register_queren_layout);

		titleText.setText("账号设置");
		newUserLayout = (LinearLayout) findViewById(R.id.newuser_accountSetting_layout);
		newUserTimeText = (TextView) findViewById(R.id.register_time);
		newUserNameInput = (EditText) findViewById(R.id.register_name);
		newUserPasswordInput = (EditText) findViewById(R.id.register_password);
		newUserPhoneInput = (EditText) findViewById(R.id.register_telnum);
		newUserCodeInput = (EditText) findViewById(R.id.register_code);
		registerGetCodeButton = (Button) findViewById(R.id.register_getcode);
		registerCommitButton = (Button) findViewById(R.id.register_commit);
		oldUserLayout = (LinearLayout) findViewById(R.id.olduser_accountSetting_layout);
		oldUserTimeText = (TextView) findViewById(R.id.olduser_time);
		oldUserNameInput = (EditText) findViewById(R.id.olduser_name);
		oldUserPasswordInput = (EditText) findViewById(R.id.olduser_password);
		oldUserPhoneInput = (EditText) findViewById(R.id.olduser_telnum);
		oldUserCodeInput = (EditText) findViewById(R.id.olduser_code);
		oldUserGetCodeButton = (Button) findViewById(R.id.olduser_getcode);
		oldUserCommitButton = (Button) findViewById(R.id.olduser_commit);

		// The "olduser_tag" extra chooses the starting tab: "0" opens the new-user tab and "1"
		// opens the existing-user tab, each prefilled from the "name", "passwd" and "mobile"
		// extras. A missing or other value leaves the layouts as inflated and userType at "new".
		String user_type = getIntent().getStringExtra("olduser_tag");
		if (user_type != null) {
			if (user_type.equals("0")) {
				userType = "new";
				oldUserLayout.setVisibility(View.GONE);
				// The selected tab gets the pale rgb(245, 249, 249) background and the other tab
				// gets white; the tab clicks in onClick repeat the same styling.
				newUserTab.setBackgroundColor(Color.rgb(245, 249, 249));
				oldUserTab
						.setBackgroundColor(Color.parseColor("#ffffff"));
				newUserLayout.setVisibility(View.VISIBLE);
				newUserNameInput.setText(getIntent().getStringExtra("name"));
				newUserPasswordInput.setText(getIntent().getStringExtra("passwd"));
				newUserPhoneInput.setText(getIntent().getStringExtra("mobile"));
			} else if (user_type.equals("1")) {
				userType = "old";
				newUserLayout.setVisibility(View.GONE);
				oldUserTab.setBackgroundColor(Color.rgb(245, 249, 249));
				newUserTab
						.setBackgroundColor(Color.parseColor("#ffffff"));
				oldUserLayout.setVisibility(View.VISIBLE);
				oldUserNameInput.setText(getIntent().getStringExtra("name"));
				oldUserPasswordInput.setText(getIntent().getStringExtra("passwd"));
				oldUserPhoneInput.setText(getIntent().getStringExtra("mobile"));
			}
		}

	}
	/**
	 * Returns false for null or empty input; otherwise the whole trimmed string must match the
	 * pattern, because String.matches anchors at both ends.
	 */
	public boolean isValidPhone(String phone){
        if(TextUtils.isEmpty(phone)){
            return false;
        }else{
            // Accepts 11-digit numbers with prefixes 13, 145/147, 15 (any third digit but 4), 18
            // (any but 3 or 4) and 170/176/177/178. For example, "13912345678" passes and
            // "15412345678" fails.
            String check = "13\\d{9}|14[57]\\d{8}|15[012356789]\\d{8}|18[01256789]\\d{8}|17[0678]\\d{8}";
            if(phone.matches(check)){
                return true;
            }else{
                return false;
            }
        }
    }

	@Override
	public void onClick(View v) {
		// Every clickable view registered in onCreate sends its click here, and the view id
		// chooses the branch.
		switch (v.getId()) {
		case R.id.title_leftback:
			finish();
			break;
		case R.id.newuser_accountSetting:
			// When both the timer and its task exist, they are cancelled, newUserCountdown goes
			// back to 60, oldUserTimeText is hidden and oldUserGetCodeButton is enabled again with
			// its normal background and listener.
			if (newUserTimer != null & newUserTimerTask != null) {
				newUserTimer.cancel();
				newUserTimerTask.cancel();
				oldUserTimeText.setVisibility(View.GONE);
				newUserCountdown = 60;
				oldUserGetCodeButton.setEnabled(true);
				oldUserGetCodeButton
						.setBackgroundResource(R.drawable.getcode_bg2x);
				oldUserGetCodeButton.setOnClickListener(this);
			}
			userType = "new";
			oldUserLayout.setVisibility(View.GONE);
			newUserTab.setBackgroundColor(Color.rgb(245, 249, 249));
			oldUserTab
					.setBackgroundColor(Color.parseColor("#ffffff"));
			newUserLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.olduser_accountSetting:
			if (oldUserTimer != null & oldUserTimerTask != null) {
				oldUserTimer.cancel();
				oldUserTimerTask.cancel();
				newUserTimeText.setVisibility(View.GONE);
				oldUserCountdown = 60;
				registerGetCodeButton.setEnabled(true);
				registerGetCodeButton
						.setBackgroundResource(R.drawable.getcode_bg2x);
				registerGetCodeButton.setOnClickListener(this);
			}
			userType = "old";
			newUserLayout.setVisibility(View.GONE);
			oldUserTab.setBackgroundColor(Color.rgb(245, 249, 249));
			newUserTab
					.setBackgroundColor(Color.parseColor("#ffffff"));
			oldUserLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.register_getcode:

			// Stores the trimmed phone number so the confirm-overlay OK branch can send it after
			// the user confirms.
			newUserPhone = newUserPhoneInput.getText().toString().trim();

			// An empty number shows a toast and leaves the branch early, so the keyboard stays
			// open; any non-empty number, valid or not, continues on and hides the keyboard.
			if (newUserPhone.length() == 0) {
				showToast("请先输入手机号再获取验证码");
				break;
			} else {
				if (isValidPhone(newUserPhone)) {
					registerConfirmLayout.setVisibility(View.VISIBLE);
					registerMobileText
							.setText("请确认您的手机号码:" + newUserPhone);
				} else {
					showToast("请输入正确的手机号码");
				}
			}
			// peekDecorView returns null if the window has no decor yet, so the keyboard is hidden
			// only when a window token exists.
			View vieww = getWindow().peekDecorView();
			if (vieww != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(vieww.getWindowToken(), 0);
			}
			break;
		case R.id.register_mobilenum_no:
			registerConfirmLayout.setVisibility(View.GONE);
			break;
		// Hides the overlay and asks SMSSDK for a code with country code "86", using the phone of
		// the tab in userType, then shows the loading indicator.
		case R.id.register_mobile_ok:
			registerConfirmLayout.setVisibility(View.GONE);
			SMSSDK.getSupportedCountries();
	        if(userType.equals("new")){
	        	SMSSDK.getVerificationCode("86", newUserPhone);
	        	showLoading();
	        }else {
	        	SMSSDK.getVerificationCode("86", oldUserPhone);
	        	showLoading();
			}
	        
			break;
		case R.id.register_commit:
			newUserName = newUserNameInput.getText().toString().trim();
			newUserPasswd = newUserPasswordInput.getText().toString().trim();
			
			// The code must be exactly four characters; for example, "123" or "12345" gives the
			// error toast and no submission.
			String old_code=newUserCodeInput.getText().toString().trim();
			Log.i("old_code", old_code.length()+"..."+newUserPhone);
			// Name and password are checked before the code, so an empty name gives the
			// credentials toast even when the code is also wrong.
			if (newUserName == null || newUserName.length() <= 0||newUserPasswd == null || newUserPasswd.length() <= 0) {
				showToast("用户名密码不能为空");
			} else if (old_code.length() == 0||old_code.length() != 4) {
				showToast("请正确输入验证码");
				dismissLoading();
			} else {
				// Submits with newUserPhone as captured at the last get-code press; if get-code
				// was never pressed, that field is still null here.
				SMSSDK.submitVerificationCode("86", newUserPhone, old_code);
				showLoading();
			}
			break;
		case R.id.olduser_getcode:
			// Same flow as the new-user get-code branch, but stores the number in oldUserPhone for
			// the confirm-overlay OK branch.
			oldUserPhone = oldUserPhoneInput.getText().toString().trim();
			if (oldUserPhone.length() == 0) {
				showToast("请先输入手机号再获取验证码");
				break;
			} else {
				if (isValidPhone(oldUserPhone)) {
					registerConfirmLayout.setVisibility(View.VISIBLE);
					registerMobileText
							.setText("请确认您的手机号码:" + oldUserPhone);
				} else {
					showToast("请输入正确的手机号码");
				}
				
			}
			vieww = getWindow().peekDecorView();
			if (vieww != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(vieww.getWindowToken(), 0);
			}
			break;
		case R.id.olduser_commit:
			oldUserName = oldUserNameInput.getText().toString().trim();
			oldUserPasswd = oldUserPasswordInput.getText().toString()
					.trim();
			old_code=oldUserCodeInput.getText().toString().trim();
			// Existing-user commit checks name and password first, then requires a four-character
			// code before submitting it with oldUserPhone.
			if (oldUserName == null || oldUserName.length() <= 0||oldUserPasswd == null || oldUserPasswd.length() <= 0) {
				showToast("用户名密码不能为空");
			} else {
				Log.i("old_code", old_code.length()+"..."+newUserPhone);
				if (old_code.length() == 0 || old_code.length()  != 4) {
					showToast("请正确输入验证码");
					dismissLoading();
				} else {
					SMSSDK.submitVerificationCode("86", oldUserPhone, old_code);
					showLoading();
				}
			}
			
			break;
		default:
			break;
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_settingaccount);

        // 初始化短信验证码
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY",
				"YOUR_SMSSDK_APP_SECRET");
		// The SMSSDK event handler is registered once per creation and released by onDestroy's
		// unregisterAllEventHandler.
		SMSSDK.registerEventHandler(new SmsEventHandler3(this));

        // initViews must run before the listeners below are attached, because it assigns every
        // view field they use.
        initViews();
        titleLeftBackImage.setOnClickListener(this);
        registerCommitButton.setOnClickListener(this);
        newUserTab.setOnClickListener(this);
        oldUserTab.setOnClickListener(this);
        registerCommitButton.setOnClickListener(this);
        registerGetCodeButton.setOnClickListener(this);
        oldUserGetCodeButton.setOnClickListener(this);
        oldUserCommitButton.setOnClickListener(this);
        // 点击确定或者修改
        registerNoButton.setOnClickListener(this);
        registerOkButton.setOnClickListener(this);

        // The two tab layouts are also given this listener; their ids match no case in onClick, so
        // those clicks fall to default.
        newUserLayout.setOnClickListener(this);
        oldUserLayout.setOnClickListener(this);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes all SMSSDK event handlers, including the one registered in onCreate, so no
		// callback reaches this activity after it is destroyed.
		SMSSDK.unregisterAllEventHandler();
	}
}
