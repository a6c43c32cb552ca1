/*
 * Shows the settings screen and handles each of its rows through one click handler. onCreateView
 * inflates the layout, initializes ShareSDK and a OnekeyShare instance, binds the rows and wires
 * them to onClick, and fills in the share title, text, image and link. Tapping exit opens a
 * confirmation overlay, and confirming calls logout(). logout() switches the inherited member id
 * and sid to guest values and sends a signed "home" request. Help and feedback replace the
 * container R.id.setting_fragment with another fragment. removeSocialAccounts() signs out of each
 * share platform that still reports a valid account.
 */
package com.zenlenor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.zenlenor.AboutMeActivity;
import com.zenlenor.R;
import com.zenlenor.tools.CacheCleaner;
import com.zenlenor.tools.DeviceInfoLogger;

public class SettingFragment extends BasicFragment implements OnClickListener {

	private TextView exitText;
	private RelativeLayout exitLayout;
	private Button exitOkButton;
	private Button exitNoButton;
	private TextView versionText;
	/**
	 * Values of the most recent logout request. They are kept as fields and rebuilt on every
	 * logout() call.
	 */
	private String action;
	private String midValue;
	private String sidValue;
	private String randomKey;
	private String hashKey;

	private FragmentManager fragmentManager;
	private RelativeLayout shareToFriendLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout clearCacheLayout;
	private RelativeLayout helpLayout;
	private RelativeLayout inviteLayout;
	
	/**
	 * Share content is set in onCreateView. These fields are package-private, unlike the view
	 * fields, so other classes in this package, such as the listeners built with this fragment,
	 * can read them.
	 */
	String shareImageUrl;
	String shareTitle;
	String shareText;
	String shareUrl;
	RelativeLayout shareLayout;
	boolean shareFlag;
	private OnekeyShare oneKeyShare;

	@Override
	protected Context getHostContext() {
		return getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_setting, container,
				false);
		
		// ShareSDK is initialized here, before the OnekeyShare is built and before
		// removeSocialAccounts() looks up any platform.
		ShareSDK.initSDK(getActivity());
		oneKeyShare = new OnekeyShare();
		oneKeyShare.disableSSOWhenAuthorize();

		fragmentManager = getActivity().getSupportFragmentManager();

		shareToFriendLayout = (RelativeLayout) rootView
				.findViewById(R.id.setting_sharetofriend);
		feedbackLayout = (RelativeLayout) rootView
				.findViewById(R.id.setting_yijianfankui);
		clearCacheLayout = (RelativeLayout) rootView
				.findViewById(R.id.setting_qingchuhuancun);
		helpLayout = (RelativeLayout) rootView
				.findViewById(R.id.setting_setting_bangzhu);
		inviteLayout = (RelativeLayout) rootView
				.findViewById(R.id.setting_setting_yiou);
		exitText = (TextView) rootView.findViewById(R.id.setting_exit);
		exitLayout = (RelativeLayout) rootView
				.findViewById(R.id.setting_exit_layout);
		exitNoButton = (Button) rootView.findViewById(R.id.setting_exit_no);
		exitOkButton = (Button) rootView.findViewById(R.id.setting_exit_ok);
		versionText = (TextView) rootView.findViewById(R.id.setting_version);
		// The label is the fixed prefix plus whatever getVersionName() returns. Nothing here
		// checks it for null.
		versionText.setText("版本号:V" + getVersionName());
		
		shareLayout = (RelativeLayout) rootView.findViewById(R.id.setting_share);

		shareToFriendLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		inviteLayout.setOnClickListener(this);
		exitText.setOnClickListener(this);
		exitLayout.setOnClickListener(this);
		exitNoButton.setOnClickListener(this);
		exitOkButton.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		ImageView setting_button_back = (ImageView) getActivity().findViewById(
				R.id.title_leftback);
		// The back arrow lives in the host's title bar, not in this fragment's layout, so it is
		// looked up through getActivity().
		setting_button_back.setOnClickListener(new ExitConfirmClickListener(
				this));
		
		
		// These values are reassigned each time the view is created, so they always hold these
		// literals once onCreateView has run.
		shareTitle = "超赞的APP-示例托福口语";
		shareText = "不仅可以练习到机经预测、全套的真题，还能跟其他同学互评，听大牛的答案，总之棒棒哒！";
		shareImageUrl = "http://www.share-host.example/images/app-qrcode.png";
		shareUrl = "http://www.share-host.example/mobileapp/weixin/";

		return rootView;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Exit works in two steps: setting_exit shows exitLayout, then OK logs out. Both No and a
		// tap on the overlay itself only hide the overlay again.
		case R.id.setting_exit_ok:
			logout();
			break;
		case R.id.setting_exit_no:
			exitLayout.setVisibility(View.GONE);
			break;
		case R.id.setting_exit:
			exitLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.setting_exit_layout:
			exitLayout.setVisibility(View.GONE);
			break;

		case R.id.setting_sharetofriend:

			// The menu is inflated from share_item on each tap and added to shareLayout. All seven
			// of its items, including the close button, share one listener.
			shareLayout.setVisibility(View.VISIBLE);
			RelativeLayout shareItemLayout = (RelativeLayout) View.inflate(getActivity(),
					R.layout.share_item, null);
			LinearLayout share_item_yiou = (LinearLayout) shareItemLayout
					.findViewById(R.id.share_item_yiou);
			LinearLayout share_item_wechat = (LinearLayout) shareItemLayout
					.findViewById(R.id.share_item_wechat);
			LinearLayout share_item_wechat_mon = (LinearLayout) shareItemLayout
					.findViewById(R.id.share_item_wechat_mon);
			LinearLayout share_item_sina = (LinearLayout) shareItemLayout
					.findViewById(R.id.share_item_sina);
			LinearLayout share_item_qq = (LinearLayout) shareItemLayout
					.findViewById(R.id.share_item_qq);
			LinearLayout share_item_qzone = (LinearLayout) shareItemLayout
					.findViewById(R.id.share_item_qzone);
			Button share_item_exit = (Button) shareItemLayout
					.findViewById(R.id.share_item_exit);

			// shareItemClickListener is a field initializer, so it already exists when the view is
			// first created and clicked.
			share_item_yiou.setOnClickListener(shareItemClickListener);
			share_item_wechat.setOnClickListener(shareItemClickListener);
			share_item_wechat_mon.setOnClickListener(shareItemClickListener);
			share_item_sina.setOnClickListener(shareItemClickListener);
			share_item_qq.setOnClickListener(shareItemClickListener);
			share_item_qzone.setOnClickListener(shareItemClickListener);
			share_item_exit.setOnClickListener(shareItemClickListener);

			shareLayout.addView(shareItemLayout);
			break;

		case R.id.setting_qingchuhuancun:
			// Both CacheCleaner calls run on the UI thread between showing and dismissing the
			// dialog. The toast appears only after both have returned.
			showLoadingDialog();
			CacheCleaner.clearCache(getHostContext());
			CacheCleaner.clearData(getHostContext());
			dismissLoadingDialog();
			showToast("缓存清除成功");
			break;
		case R.id.setting_setting_yiou:
			Intent intent = new Intent(getActivity(), AboutMeActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.setting_setting_bangzhu:
			// The replacement fragment goes into the activity's R.id.setting_fragment container.
			// Without addToBackStack, the system back stack gets no entry for it.
			fragmentManager.beginTransaction().replace(R.id.setting_fragment, new UseHelpFragment())
					.commit();
			break;
		case R.id.setting_yijianfankui:
			fragmentManager.beginTransaction()
					.replace(R.id.setting_fragment, new FeedbackFragment()).commit();
			break;
		default:
			break;
		}
	}

	// Requests the home data again as a guest (mid "0", empty sid)
	private void logout() {
		// Dismissing first means a dialog left over from an earlier request is closed before the
		// new one is shown.
		dismissLoadingDialog();
		showLoadingDialog();

		action = "home";
		// The chained assignments also overwrite the inherited memberId and sid, so any later
		// request built from them goes out as a guest (mid "0", empty sid), whatever this request
		// returns.
		midValue = memberId = "0";
		sidValue = sid = "";
		// A fresh 32-character random key is made per call. signParams combines it with the
		// action, mid and sid, and the result is sent as "hashkey" next to them.
		randomKey = randomString(32);
		hashKey = signParams(action, midValue, sidValue, randomKey);

		RequestParams requestParams = new RequestParams();
		requestParams.put("action", action);
		requestParams.put("mid", midValue);
		requestParams.put("sid", sidValue);
		requestParams.put("randkey", randomKey);
		requestParams.put("hashkey", hashKey);
		// The request goes through DeviceInfoLogger. LogoutResponseHandler, which holds this
		// fragment, receives the reply.
		DeviceInfoLogger.reportDeviceInfo(requestParams,
				new LogoutResponseHandler(this));
	}
	
	/**
	 * Both objects are built when the fragment is constructed and receive this fragment, so they
	 * can reach its package-private fields and methods.
	 */
	private Handler handler5 = new SettingShareHandler(this);
	private OnClickListener shareItemClickListener = new ShareMenuClickListener(
			this);

	// Signs out of every share platform that is still authorized
	final void removeSocialAccounts() {
		// Each platform is checked with isValid() first, so only platforms that still hold an
		// account are cleared. removeAccount() is called with and without the true flag.
		Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		if (sinaWeibo.isValid()) {
			sinaWeibo.removeAccount();
			sinaWeibo.removeAccount(true);
		}
		Platform qzone = ShareSDK.getPlatform(getHostContext(), QZone.NAME);
		if (qzone.isValid()) {
			qzone.removeAccount();
			qzone.removeAccount(true);
		}
		Platform wechat = ShareSDK.getPlatform(getHostContext(), Wechat.NAME);
		if (wechat.isValid()) {
			wechat.removeAccount();
			wechat.removeAccount(true);
		}
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause(); the page name must be the same in both calls for the visit
		// to be counted.
		MobclickAgent.onPageStart("SettingActivity");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page visit that onResume() started, under the same page name.
		MobclickAgent.onPageEnd("SettingActivity");
	}

}
