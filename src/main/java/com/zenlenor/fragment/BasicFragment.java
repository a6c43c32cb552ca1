/*
 * Gives fragments the session, request-building, dialog, image and sharing helpers of their
 * BaseActivity host by forwarding each call through getActivity(). A request starts with
 * buildRequest, which also records the member id and session id it used; a later saveMember stores
 * those back as the session. After each load, the loaded site and member info are mirrored into
 * fields. Sharing passes this fragment as the platform listener, and its three callbacks post a
 * result code to a Handler, so ShareResultHandler deals with it on that handler's thread.
 */
package com.zenlenor.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.loopj.android.http.RequestParams;
import com.zenlenor.BaseActivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Base of the fragments. Every host is a BaseActivity, which keeps the session, signs the
 * requests and shows the dialogs; these methods hand on to it.
 */
public abstract class BasicFragment extends Fragment implements PlatformActionListener {

	/** The Y-coin pay-wall of showConfirmDialog. */
	public Dialog confirmDialog;
	/**
	 * Member id and session id of the last request built here (a logout sets "0" and "") -
	 * saveMember keeps them as the session, so a reply sent as a guest logs the member out.
	 */
	public String memberId, sid;
	/** Saved site info (the home retinfo) and member info, see loadSiteInfo and loadMember. */
	public JSONObject siteInfo, memberInfo;
	/** Set while a playback request is on its way, so further taps are ignored. */
	public boolean loaded;
	/** The share content; emptied by the share menu before each share. */
	public HashMap<String, Object> shareItems = new HashMap<String, Object>();

	/**
	 * Created with the fragment, so it is bound to the looper of the thread that constructs it;
	 * the share callbacks only post to it.
	 */
	private final Handler shareResultHandler = new ShareResultHandler(this);

	/** The context to build views and intents with. */
	protected abstract Context getHostContext();

	/**
	 * Every helper goes through this cast. The fragment must therefore be attached to a
	 * BaseActivity: getActivity() is null after detach, and any other host fails the cast.
	 */
	private BaseActivity host() {
		return (BaseActivity) getActivity();
	}

	public String getMemberId() {
		return host().getMemberId();
	}

	public String getSid() {
		return host().getUserToken();
	}

	/** The signed fields of a request (see BaseActivity.createParams); memberId and sid follow. */
	public RequestParams buildRequest(String action) {
		// These are recorded before the params are built, so memberId and sid match the request
		// whose reply saveMember may later store.
		memberId = getMemberId();
		sid = getSid();
		return host().createParams(action);
	}

	public String randomString(int length) {
		return host().randomString(length);
	}

	public String signParams(String action, String mid, String sid, String randkey) {
		return host().makeHashKey(action, mid, sid, randkey);
	}

	public void loadSiteInfo() {
		host().loadSiteInfo();
		// The field takes the host's value after the load and does not follow later changes until
		// loadSiteInfo runs again.
		siteInfo = host().siteInfo;
	}

	public void loadMember() {
		host().loadMember();
		// As with loadSiteInfo, memberInfo reflects the host only as of this call.
		memberInfo = host().memberInfo;
	}

	public void saveSiteInfo(JSONObject info) {
		host().saveSiteInfo(info);
	}

	public void saveMember(JSONObject info) {
		host().saveMember(info);
		// memberId stays null until buildRequest has run once, so a fragment that never built a
		// request leaves the stored session alone.
		if (memberId != null) {
			host().saveSession(memberId, sid);
		}
	}

	public String getVersionName() {
		return host().getVersion();
	}

	public void showToast(String message) {
		host().showToast(message);
	}

	public void showLoadingDialog() {
		host().showLoading();
	}

	public void dismissLoadingDialog() {
		host().dismissLoading();
	}

	/** The Y-coin pay-wall (errorcode 88888), see BaseActivity.showDialog. */
	public void showConfirmDialog(String message) {
		// Each call builds a new dialog and replaces the reference. GetYbClick and
		// DismissDialogClick receive this fragment, not the host.
		confirmDialog = host().createPayDialog(message, new GetYbClick(this), new DismissDialogClick(this));
		confirmDialog.show();
	}

	public Drawable createToastDrawable() {
		return host().createToastDrawable();
	}

	public void hideKeyboard() {
		host().hideKeyboard();
	}

	public void displayImage(String url, ImageView view) {
		host().loadImage(url, view);
	}

	public void saveAvatar(String url) {
		host().saveAvatar(url);
	}

	public void shareToWechat(String title, String text, String imageUrl, String url) {
		// shareItems and this fragment go to the host's static share, so every share reports back
		// through onComplete, onError or onCancel below.
		BaseActivity.share(getActivity(), shareItems, Wechat.NAME, title, text, imageUrl, url, this);
	}

	public void shareToWechatMoments(String title, String text, String imageUrl, String url) {
		BaseActivity.share(getActivity(), shareItems, WechatMoments.NAME, title, text, imageUrl, url, this);
	}

	public void shareToSina(String title, String text, String imageUrl, String url) {
		BaseActivity.share(getActivity(), shareItems, SinaWeibo.NAME, title, text, imageUrl, url, this);
	}

	public void shareToQQ(String title, String text, String imageUrl, String url) {
		BaseActivity.share(getActivity(), shareItems, QQ.NAME, title, text, imageUrl, url, this);
	}

	public void shareToQzone(String title, String text, String imageUrl, String url) {
		BaseActivity.share(getActivity(), shareItems, QZone.NAME, title, text, imageUrl, url, this);
	}

	// Share results reach ShareResultHandler as arg1 1 (done), 2 (failed) or 3 (cancelled).
	private void postShareResult(int result) {
		Message msg = shareResultHandler.obtainMessage();
		msg.arg1 = result;
		shareResultHandler.sendMessage(msg);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		postShareResult(1);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		postShareResult(2);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		postShareResult(3);
	}
}
