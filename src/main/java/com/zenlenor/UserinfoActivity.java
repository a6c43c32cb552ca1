/*
 * Shows and edits the signed-in member's profile: avatar, email, speaking and writing scores, and
 * exam date and place. onCreate binds the views, sends a "myinfo" load request and registers this
 * activity as the one click listener, so onClick routes every tap by view id. Each server change
 * follows the same order: prepareRequest, showLoading, set action, createParams(action), add
 * fields, then sendRequest with a handler that gets this activity. The action field is shared
 * state that createParams reads. An avatar change goes through onActivityResult: camera (code 3)
 * or gallery (code 2), then crop (code 4), then a saved file that uploadAvatar posts.
 */
package com.zenlenor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlenor.tools.DeviceInfoLogger;
import com.zenlenor.tools.RoundImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserinfoActivity extends BaseActivity implements View.OnClickListener{
	private ImageView leftBackIcon; //导航栏左侧返回图标
	private TextView titleText; //导航栏标题
	private TextView titleEdit;
	private RelativeLayout titleLayout; //导航栏布局
	
	private RelativeLayout headLayout;  //头像布局
	RelativeLayout phoneNumLayout; //手机号布局
	private RelativeLayout emailLayout; //邮箱布局
	private RelativeLayout changePasswordLayout; // "更改密码" 布局
	private RelativeLayout lastScoreLayout; // "托福口语上次成绩"布局
	private RelativeLayout targetScoreLayout; //"托福口语目标分数"布局
	private RelativeLayout nextExamLayout; //"下次考试时间"布局
	private RelativeLayout examRoomLayout; //"考场地点"布局
	
	private RelativeLayout changeHeadLayout; //提示修改头像的布局
	private RelativeLayout changeHeadPhotoLayout; //拍照按钮
	private RelativeLayout changeHeadLocationLayout; //本地上传按钮
	private RelativeLayout changeHeadExitLayout; //退出更改头像布局内容按钮

    RelativeLayout lastScoreWriteLayout; //填写上次成绩的布局
	private RelativeLayout writeLastScoreLayout; // "托福写作上次成绩"布局
	private RelativeLayout writeTargetScoreLayout; //"托福写作目标分数"布局



	
	TextView nameText; //姓名，不可修改
	TextView phoneNumText; //手机号
	TextView emailText; //邮箱
	TextView lastScoreText; //"托福口语上次成绩"
	TextView targetScoreText; //"托福口语目标分数"
	TextView nextExamText; //"下次考试时间"
	TextView examRoomText; //"考场地点"
	TextView writeLastScoreText; //托福写作上次成绩
	TextView writeTargetScoreText; //托福写作目标分数

	/**
	 * Holds the kind of the latest request; each request method overwrites it before building
	 * params.
	 */
	private String action;
	/**
	 * Set in the code 4 crop result and read by uploadAvatar as the upfile part.
	 */
	private File avatarFile;
	/**
	 * A non-empty value sends the back navigation to TestCenterActivity instead of simply
	 * finishing.
	 */
	private String newDate;  //请求码10返回的日期值。
	RoundImageView headImage; //用户头像
	
	private EditText emailEdit; //输入修改的邮箱地址
	private Button changeEmailOkButton; //确定修改按钮
	private Button changeEmailCancelButton; //取消修改按钮

	private Button lastScoreOkButton; //填写托福分数中的确定按钮
	private Button lastScoreCancelButton; //填写托福分数中的取消按钮



	
	private boolean startWithEmailPanel;  //标志位，为true时直接出现修改邮箱界面
	
	RelativeLayout changeEmailLayout; //输入修改的邮箱地址布局
	
	RelativeLayout whiteLayout; //白色底布局
	RelativeLayout toastLayout; //提示上传成功后，出现与消失的弹出框

	EditText scoreEdit;

	
	private ImageView toastExitIcon; //提示上传成功出现弹出框的关闭按钮
	ImageView toastImage; //成功图片ui
	TextView toastText; //提示上传成功or失败ui
	
	/**
	 * Server field name and value for updateExamInfo; the score confirm button sets both just
	 * before the call.
	 */
	private String scoreKey;
	private String scoreValue;
    private String scoreState = "0";
    String scoreInput="0"; // 填写的分数
    /**
     * One of lastscore, targetscore, write_lastscore or write_targetscore, set by the score row
     * that opened the input panel.
     */
    String scoreType=""; // 填写的是哪一项成绩
    boolean fromTestCenter = false; // 为true时返回考试中心

	/**
	 * Opens the system crop activity on uri with a 1:1 aspect ratio and a 250×250 output. Because
	 * return-data is true, the cropped bitmap comes back in the result intent's "data" extra,
	 * which onActivityResult reads under request code 4.
	 */
	private void cropImage(final Uri uri) {
		final Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(uri, "image/*");
		cropIntent.putExtra("crop", "true");

		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);

		cropIntent.putExtra("outputX", 250);
		cropIntent.putExtra("outputY", 250);

		cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		cropIntent.putExtra("noFaceDetection", true); // no face detection
		cropIntent.putExtra("return-data", true);
		startActivityForResult(cropIntent, 4);
	}
	//修改邮箱
	private void updateEmail(final String email) {
		prepareRequest();
		showLoading();
		// action names the request kind and is set before createParams reads it.
		action = "updateemail";
		final RequestParams params = createParams(action);
		params.put("email", email);

		// UpdateEmailHandler receives both this activity and the submitted address.
		DeviceInfoLogger.sendRequest(params, new UpdateEmailHandler(this,email));
	}

	/**
	 * Looks up every view that later code uses, so it must run after setContentView and before any
	 * listener or visibility call. Those fields stay null until then. It also styles the
	 * navigation bar with the dark back icon, the navibg2 background and both title texts in
	 * #4c5466.
	 */
	private void bindViews() {
		leftBackIcon = (ImageView) findViewById(R.id.title1_leftback);
		leftBackIcon.setImageResource(R.drawable.questionbank_leftbackicon_black2x);
		titleEdit = (TextView) findViewById(R.id.title1_edit);
		titleText = (TextView) findViewById(R.id.title1_title);
		titleLayout = (RelativeLayout) findViewById(R.id.layout_title1);
		
		titleLayout.setBackgroundResource(R.drawable.navibg2);
		titleEdit.setText("个人用户");
		titleText.setText("个人信息");
		titleText.setTextColor(Color.parseColor("#4c5466"));
		titleEdit.setTextColor(Color.parseColor("#4c5466"));
		
		headImage = (RoundImageView) findViewById(R.id.userinfo_head_image);
		nameText = (TextView) findViewById(R.id.userinfo_name_text);
		phoneNumText = (TextView) findViewById(R.id.userinfo_phonenum_text);
		emailText = (TextView) findViewById(R.id.userinfo_email_text);
		lastScoreText = (TextView) findViewById(R.id.userinfo_lastscore_text);
        writeLastScoreText = (TextView) findViewById(R.id.userinfo_write_lastscore_text);
        writeTargetScoreText = (TextView) findViewById(R.id.userinfo_write_targetscore_text);
		targetScoreText = (TextView) findViewById(R.id.userinfo_targetscore_text);
		nextExamText = (TextView) findViewById(R.id.userinfo_nextexam_text);
		examRoomText = (TextView) findViewById(R.id.userinfo_examroom_text);

		headLayout = (RelativeLayout) findViewById(R.id.userinfo_head);
		phoneNumLayout = (RelativeLayout) findViewById(R.id.userinfo_phonenum);
		emailLayout = (RelativeLayout) findViewById(R.id.userinfo_email);
		changePasswordLayout = (RelativeLayout) findViewById(R.id.userinfo_changepassword);
		lastScoreLayout = (RelativeLayout) findViewById(R.id.userinfo_lastscore);
		targetScoreLayout = (RelativeLayout) findViewById(R.id.userinfo_targetscore);
		nextExamLayout = (RelativeLayout) findViewById(R.id.userinfo_nextexam);
		examRoomLayout = (RelativeLayout) findViewById(R.id.userinfo_examroom);
        writeLastScoreLayout = (RelativeLayout) findViewById(R.id.userinfo_write_lastscore);
        writeTargetScoreLayout = (RelativeLayout) findViewById(R.id.userinfo_write_targetscore);
		
		changeHeadLayout = (RelativeLayout) findViewById(R.id.userinfo_changehead);
		changeHeadPhotoLayout = (RelativeLayout) findViewById(R.id.userinfo_changehead_photo);
		changeHeadLocationLayout = (RelativeLayout) findViewById(R.id.userinfo_changehead_location);
		changeHeadExitLayout = (RelativeLayout) findViewById(R.id.userinfo_changehead_exit);

        lastScoreWriteLayout = (RelativeLayout) findViewById(R.id.userinfo_lastscore_write);
            scoreEdit = (EditText) findViewById(R.id.userinfo_lastscore_write_score);
            lastScoreOkButton = (Button) findViewById(R.id.userinfo_lastscore_write_ok);
            lastScoreCancelButton = (Button) findViewById(R.id.userinfo_lastscore_write_no);
        changeEmailLayout = (RelativeLayout) findViewById(R.id.userinfo_changeemail);
            emailEdit = (EditText)findViewById(R.id.userinfo_changeemail_name);
            changeEmailOkButton = (Button)findViewById(R.id.userinfo_changeemai_ok);
            changeEmailCancelButton =(Button) findViewById(R.id.userinfo_changeemaie_no);
		whiteLayout = (RelativeLayout) findViewById(R.id.userinfo_white);
		toastLayout = (RelativeLayout) findViewById(R.id.userinfo_toast);
		toastExitIcon = (ImageView) findViewById(R.id.userinfo_toast_exit);
		toastImage = (ImageView) findViewById(R.id.userinfo_toast_image);
		toastText = (TextView) findViewById(R.id.userinfo_toast_text);
	}
	
	//加载用户信息
	final void loadUserInfo() {
		prepareRequest();
		showLoading();

		action = "myinfo";
		final RequestParams params = createParams(action);

		// UserinfoLoadHandler receives this activity to act on the response.
		DeviceInfoLogger.sendRequest(params, new UserinfoLoadHandler(this));
	}

	// 更改考试信息
	private void updateExamInfo() {
		prepareRequest();
		showLoading();

		action = "updateexaminfo";
		final RequestParams params = createParams(action);
		params.put(scoreKey, scoreValue);
        Log.i("updateexaminfo...",action+"..."+scoreState+"..."+scoreInput);
		DeviceInfoLogger.sendRequest(params, new UpdateExaminfoHandler(this));

	}

	/**
	 * Posts avatarFile as the upfile part of an uploadavatar request. A FileNotFoundException is
	 * printed, and the request is still sent.
	 */
	private void uploadAvatar() {
		prepareRequest();
		showLoading();

		action = "uploadavatar";
		final RequestParams params = createParams(action);
		try {
			params.put("upfile", avatarFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		DeviceInfoLogger.sendRequest(params, new UploadAvatarHandler(this));
	}
	
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The exam-time row and the exam-city row both start their screens with code 10, so a
		// newdate extra from either one updates newDate and nextExamText.
		if(requestCode == 10 && resultCode == RESULT_OK){
			newDate = data.getStringExtra("newdate");
			nextExamText.setText(newDate);
		}
		if (requestCode == 3 && resultCode == RESULT_OK) {
			// 相机图片
			cropImage(Uri.fromFile(new File(imagePath)));
		}

		if (requestCode == 2 && resultCode == RESULT_OK) {
			// 选取图片
			cropImage(data.getData());

		}

		if (requestCode == 4 && resultCode == RESULT_OK) {

			Log.i("crop", "crop....");
			if (data != null) {

				// This is the bitmap that cropImage requested through return-data.
				final Bitmap bmp = data.getParcelableExtra("data");
				new DateFormat();
				// The name is the local time formatted as yyyyMMdd_hhmmss followed by .jpg, where
				// hh is a 12-hour field.
				final String filename = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))
						+ ".jpg";
				imagePath = getImageDir() + File.separator + filename;

				try {
					avatarFile = new File(imagePath);
					final FileOutputStream fos = new FileOutputStream(avatarFile);

					// The image is written at quality 100, and the stream is flushed and closed
					// before uploadAvatar reads the file.
					bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);

					fos.flush();
					fos.close();

					// The bitmap is not used after the write, so it is recycled to release its
					// pixel memory.
					bmp.recycle();
					System.gc();

				} catch (final FileNotFoundException e1) {
					e1.printStackTrace();
				} catch (final IOException e1) {
					e1.printStackTrace();
				}

				// Uploads the file that avatarFile was just pointed at.
				uploadAvatar();

			}

		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		
		case R.id.title1_leftback:
			// Back opens TestCenterActivity when a new exam date came back or fromTestCenter is
			// set. FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
			// TestCenterActivity. Otherwise the screen just finishes, and onKeyDown applies the
			// same rule to the hardware back key.
			if((newDate == null || newDate.length() == 0) && !fromTestCenter ){
				finish();
			}else{ // 跳转到考试中心
				Intent intent = new Intent();
				intent.setClass(getApplication(), TestCenterActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
			break;
			
		case R.id.title1_edit: //修改基本信息
			Intent intent = new Intent();
			intent.setClass(this, TutorinfoActivity.class);
			// The member id is passed under the showmid extra.
			intent.putExtra("showmid", getMemberId());
			startActivity(intent);
			break;
			
		case R.id.userinfo_head:
			changeHeadLayout.setVisibility(View.VISIBLE);
			break;
			
		case R.id.userinfo_phonenum:
			startActivity(new Intent(this,ModifyPhoneNum.class));
			break;
		
		case R.id.userinfo_email:
			// Shows the email panel, focuses the field and toggles the soft keyboard so the user
			// can start typing at once.
			changeEmailLayout.setVisibility(View.VISIBLE);
			emailEdit.requestFocus();
			emailEdit.setFocusable(true);
			emailEdit.setFocusableInTouchMode(true);
			InputMethodManager inputMethodManager =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
			
		case R.id.userinfo_changepassword:
			startActivity(new Intent(this,ChangePasswordActivity.class));
			break;
			
		case R.id.userinfo_lastscore: // 托福口语上次成绩布局
            // All four score rows share one input panel; only scoreType and the hint change. The
            // confirm button reads scoreType to choose the server key.
            scoreType = "lastscore";
            lastScoreWriteLayout.setVisibility(View.VISIBLE);
            scoreEdit.setHint("请输入您上次的托福口语成绩");
			break;
			
		case R.id.userinfo_targetscore: // 托福口语目标分数布局
            scoreType = "targetscore";
            lastScoreWriteLayout.setVisibility(View.VISIBLE);
            scoreEdit.setHint("请输入您托福口语的目标分数");
            break;
        case R.id.userinfo_write_lastscore: // 托福写作上次成绩布局
            scoreType = "write_lastscore";
            lastScoreWriteLayout.setVisibility(View.VISIBLE);
            scoreEdit.setHint("请输入您上次托福写作的分数");
            break;

        case R.id.userinfo_write_targetscore: // 托福写作目标分数布局
            scoreType = "write_targetscore";
            lastScoreWriteLayout.setVisibility(View.VISIBLE);
            scoreEdit.setHint("请输入您托福写作的目标分数");
            break;

		case R.id.userinfo_nextexam: // 下次考试时间
                Intent intent_ExamTimeActivity = new Intent(UserinfoActivity.this,ExamTimeActivity.class);
                // Passes where=true; the chosen value returns under request code 10 as a newdate
                // extra.
                intent_ExamTimeActivity.putExtra("where", true);
                startActivityForResult(intent_ExamTimeActivity, 10);
                break;
			
		case R.id.userinfo_examroom:
			Intent intent_ExamCityActivity = new Intent(this,ExamCityActivity.class);
			startActivityForResult(intent_ExamCityActivity,10);
			break;
		
		case R.id.userinfo_changehead_exit:
			changeHeadLayout.setVisibility(View.GONE);
			break;
			
		case R.id.userinfo_changehead_location:
			// Asks for any openable JPEG content, which returns under code 2; the chooser panel is
			// hidden as soon as the picker starts.
			final Intent intentPicture = new Intent(Intent.ACTION_GET_CONTENT);
			intentPicture.addCategory(Intent.CATEGORY_OPENABLE);
			intentPicture.setType("image/jpeg");
			startActivityForResult(intentPicture, 2);
			changeHeadLayout.setVisibility(View.GONE);
			break;
		
		case R.id.userinfo_changehead_photo: //拍照
			final Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			new DateFormat();
			final String filename = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))
					+ ".jpg";
			// Builds a timestamped path under getImageDir and gives it to the camera as
			// EXTRA_OUTPUT. imagePath keeps this path for the code 3 result, because the camera
			// writes the photo there.
			imagePath = getImageDir() + File.separator + filename;
			intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
			startActivityForResult(intentCamera, 3);
			changeHeadLayout.setVisibility(View.GONE);
			break;
		
		case R.id.userinfo_changeemai_ok: //"确定按钮"修改邮箱
			// The local part may use letters, digits, _, - or ., followed by @. Next come either
			// dotted name labels or a bracketed start of a numeric address, and the value must end
			// in 2 to 4 letters or 1 to 3 digits. A value with no dot after @ fails.
			String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
			// The text is trimmed, so surrounding spaces neither fail the pattern nor get sent.
			String email = emailEdit.getText().toString().trim().toString();
			if(email!=null && !"".equals(email)){
				Pattern pattern = Pattern.compile(regex);
				Matcher m = pattern.matcher(email);
				boolean eBool = m.matches();
				
				if(eBool){
					updateEmail(email);
					// The field is cleared only after a valid address is sent; a rejected address
					// stays in the field so it can be corrected.
					emailEdit.setText("");
				}else{
					showToast("您输入的邮箱地址有误，请重新输入");
				}
			} else{
				showToast("请输入您的邮箱地址");
			}
			// The keyboard is hidden in every branch, but this case leaves the panel visible.
			hideKeyboard();
			break;
			
		case R.id.userinfo_changeemaie_no: // "取消按钮"修改邮箱
			changeEmailLayout.setVisibility(View.GONE);
			hideKeyboard();
			break;
		case R.id.userinfo_lastscore_write_ok: // 填写托福成绩
                // Accepts whole numbers from 0 to 30 inclusive. Non-numeric text becomes -1, so it
                // fails the same range check. For example, "31" and "2.5" are rejected with a
                // toast, and "27" is sent.
                scoreInput = scoreEdit.getText().toString().trim();
                if(!scoreInput.equals("")){
                    int score;
                    try {
                        score = Integer.parseInt(scoreInput);
                    } catch (NumberFormatException e) {
                        score = -1;
                    }
                    if(score<0 || score>30){
                        scoreEdit.setText("");
                        showToast("请填写正确的分数");
                    }else{
                        scoreEdit.setText("");
                        if(scoreType.equals("lastscore")){  //修改上次口语成绩
                            scoreKey = "l_speak";
                        }else if(scoreType.equals("targetscore")){ //更改目标口语分数
                            scoreKey = "n_speak";
                        }
                        else if(scoreType.equals("write_lastscore")){  //修改上次写作成绩
                            scoreKey = "l_write";
                        }else if(scoreType.equals("write_targetscore")){ //更改目标写作分数
                            scoreKey = "n_write";
                        }
                        // Both fields have to be set here because updateExamInfo reads them from
                        // the fields, not from arguments.
                        scoreValue = scoreInput;
                        updateExamInfo();

                    }
                }else{
                    scoreEdit.setText("");
                    showToast("请填写正确的分数");
                }

                break;

            case R.id.userinfo_lastscore_write_no: // "取消按钮"填写托福分数
                // Cancel hides the panel and the keyboard without sending anything.
                lastScoreWriteLayout.setVisibility(View.GONE);
                hideKeyboard();
                break;
		case R.id.userinfo_toast_exit: //退出上传头像成功提示框
			toastLayout.setVisibility(View.GONE);
			break;
		}
	}
	
	@Override
	    protected void onCreate(final Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.activity_userinfo);
	        
	        bindViews();
	        action = "myinfo";
	        // userId and userToken are set before loadUserInfo builds the first request.
	        userId = getMemberId();
	        userToken = getUserToken();
	        
	        loadUserInfo();

	        leftBackIcon.setOnClickListener(this);
		headLayout.setOnClickListener(this);
		phoneNumLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		changePasswordLayout.setOnClickListener(this); 
		lastScoreLayout.setOnClickListener(this);
		targetScoreLayout.setOnClickListener(this);
        writeTargetScoreLayout.setOnClickListener(this);
        writeLastScoreLayout.setOnClickListener(this);
        nextExamLayout.setOnClickListener(this);
		examRoomLayout.setOnClickListener(this);
		changeHeadPhotoLayout.setOnClickListener(this);
		changeHeadLocationLayout.setOnClickListener(this);
		changeHeadExitLayout.setOnClickListener(this);
		toastExitIcon.setOnClickListener(this);
                changeEmailCancelButton.setOnClickListener(this);
                changeEmailOkButton.setOnClickListener(this);
                titleEdit.setOnClickListener(this);
                lastScoreCancelButton.setOnClickListener(this);
                lastScoreOkButton.setOnClickListener(this);
	        startWithEmailPanel = getIntent().getBooleanExtra("where", false);

	        if(startWithEmailPanel){
	        		changeEmailLayout.setVisibility(View.VISIBLE);
		    	}
	    }
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
          if ((keyCode == KeyEvent.KEYCODE_BACK) ) {
              if((newDate == null || newDate.length() == 0) && !fromTestCenter ){
                  finish();
              }else{ // 跳转到考试中心
                  Intent intent = new Intent();
                  intent.setClass(getApplication(), TestCenterActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  startActivity(intent);
                  finish();
              }
              return true;
          }
          return super.onKeyDown(keyCode, event);
    }

}
