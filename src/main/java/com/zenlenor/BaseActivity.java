/*
 * Gives every screen the same request signing, session access and dialogs. The session getters
 * read SharedPreferences on each call rather than caching, so a saveSession is seen by the next
 * createParams. Each request gets a fresh random randkey and an MD5 hashkey over action, mid, sid
 * and randkey. Share results arrive through the PlatformActionListener callbacks and are passed on
 * as messages to BaseShareHandler. The avatar is downloaded by BaseAvatarThread into the image
 * folder and read back from there.
 */
package com.zenlenor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlenor.tools.Md5Util;
import com.zenlenor.tools.UILApplication;

import java.io.File;
import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every screen: the member session, signed request parameters, the loading dialog,
 * toasts, the Y-coin pay-wall dialog, sharing, image loading, the offline database and the
 * folders for recordings and pictures.
 *
 * The session lives in the SharedPreferences file "member": "mid" ("0" for a guest), "sid"
 * ("" for a guest), "loginresult", "userinfo" and "siteinfo" (JSON texts).
 */
public class BaseActivity extends FragmentActivity implements PlatformActionListener {

	/**
	 * The 62 letters and digits that randomString draws from, each with equal chance.
	 */
	private static final String RANDOM_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	// Colours of the reward icon that createToastDrawable picks from.
	private static final int[] TOAST_COLOURS = { 0xfff9aa33, 0xff4cb050, 0xff3f8fe0 };

	/** The dialog on show: the pay-wall of showDialog, or one a screen builds itself. */
	public Dialog dialog;
	/** Member id and session id as a screen took them when it opened. */
	public String userId, userToken;
	/** Site info (the last home retinfo) and member info, see loadSiteInfo and loadMember. */
	public JSONObject siteInfo, memberInfo;
	/** Set while a playback request is on its way, so further taps are ignored. */
	public boolean busy;
	/** The file of the photo being taken or picked, in getImageDir() for a new photo. */
	public String imagePath;
	/** Screen density, set in onCreate, for dp to pixel sums. */
	public float density;
	/** The share content; emptied by the share menus before each share. */
	public HashMap<String, Object> shareItems = new HashMap<String, Object>();

	/**
	 * Created by the first showLoading and reused after that.
	 */
	private ProgressDialog loadingDialog;
	/**
	 * Receives the share result codes posted by onComplete, onError and onCancel.
	 */
	private final Handler shareResultHandler = new BaseShareHandler(this);
	// Sizes are in KB (see BaseBitmapCache): an eighth of the memory the process may use.
	private final BaseBitmapCache bitmapCache = new BaseBitmapCache(this,
			(int) (Runtime.getRuntime().maxMemory() / 1024 / 8));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once here. density is 0 until onCreate has run, and the dp sums in createPayDialog
		// and createToastDrawable depend on it.
		density = getResources().getDisplayMetrics().density;
	}

	/**
	 * Every session read and write goes through this private file, so the getters always return
	 * what was last committed.
	 */
	private SharedPreferences memberPrefs() {
		return getSharedPreferences("member", MODE_PRIVATE);
	}

	/** The member id of the session, "0" for a guest. */
	public String getMemberId() {
		return memberPrefs().getString("mid", "0");
	}

	/** The session id, "" for a guest. */
	public String getUserToken() {
		return memberPrefs().getString("sid", "");
	}

	/** Makes (mid, sid) the session every later request is signed with. */
	public void saveSession(String mid, String sid) {
		// commit writes synchronously, so the new session is stored before the next request is
		// built.
		memberPrefs().edit().putString("mid", mid).putString("sid", sid).commit();
	}

	/** Keeps a login-type retinfo and starts the session it carries in "mid" and "sid". */
	public void saveLoginResult(JSONObject loginResult) {
		memberPrefs().edit().putString("loginresult", loginResult.toString()).commit();
		// The optString defaults mean a retinfo without mid or sid leaves a guest session, "0" and
		// "".
		saveSession(loginResult.optString("mid", "0"), loginResult.optString("sid", ""));
	}

	public void saveSiteInfo(JSONObject info) {
		memberPrefs().edit().putString("siteinfo", info.toString()).commit();
	}

	public void saveMember(JSONObject info) {
		memberPrefs().edit().putString("userinfo", info.toString()).commit();
	}

	/** siteInfo becomes the saved site info, or null when none was saved. */
	public void loadSiteInfo() {
		siteInfo = readJson("siteinfo");
	}

	/** memberInfo becomes the saved member info, or null when none was saved. */
	public void loadMember() {
		memberInfo = readJson("userinfo");
	}

	/**
	 * Returns null both when the key was never saved and when the saved text is not valid JSON, so
	 * callers cannot tell the two apart.
	 */
	private JSONObject readJson(String key) {
		String text = memberPrefs().getString(key, null);
		try {
			return text == null ? null : new JSONObject(text);
		} catch (JSONException e) {
			return null;
		}
	}

	/** Warns when the device has no network; the request is still sent and fails in its handler. */
	public void prepareRequest() {
		// getActiveNetworkInfo returns null when no network is active, which counts as offline
		// here.
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			showToast("网络不可用，请检查网络设置");
		}
	}

	/** The fields every request carries: action, mid, sid, a 32-character randkey and hashkey. */
	public RequestParams createParams(String action) {
		String mid = getMemberId();
		String sid = getUserToken();
		// A new randkey is made on every call, so each request is signed afresh.
		String randkey = randomString(32);
		RequestParams params = new RequestParams();
		params.put("action", action);
		params.put("mid", mid);
		params.put("sid", sid);
		params.put("randkey", randkey);
		// The hashkey uses the same mid and sid values put into the params above, read once, so
		// the two always match.
		params.put("hashkey", makeHashKey(action, mid, sid, randkey));
		return params;
	}

	/** length letters and digits, e.g. the randkey of a request. */
	public String randomString(int length) {
		// A new SecureRandom is made on every call; each character is chosen by an index from 0 to
		// 61 into RANDOM_CHARS.
		SecureRandom random = new SecureRandom();
		StringBuilder text = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			text.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
		}
		return text.toString();
	}

	/** The request signature: the MD5 hex of action, mid, sid and randkey joined as they are. */
	public String makeHashKey(String action, String mid, String sid, String randkey) {
		// The parts are joined with no separator. Action "loginfromapp", a guest's mid "0" and sid
		// "" give toMd5("loginfromapp0" + randkey).
		return Md5Util.toMd5(action + mid + sid + randkey);
	}

	/** The signature of the web session a scanned code hands over: as makeHashKey without action. */
	public String makeSyncHashKey(String mid, String sid, String randkey) {
		// Uses the same joining as makeHashKey, only without the action in front.
		return Md5Util.toMd5(mid + sid + randkey);
	}

	/** The app's version name, sent as "ver" with multipart posts. */
	public String getVersion() {
		try {
			// If the package is not found, it is treated as having no version, and "" is returned.
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The push registration id, sent as "iospushtoken" with multipart posts. */
	public String getPushToken() {
		return JPushInterface.getRegistrationID(this);
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/** Shows the loading dialog; a second call while it shows changes nothing. */
	public void showLoading() {
		// The dialog is made once and kept, so its message is set only here.
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("加载中...");
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/** Closes the loading dialog if it shows; handlers may call it more than once. */
	public void dismissLoading() {
		// Calling it before any showLoading, or after the dialog has closed, does nothing.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/** The Y-coin pay-wall (errorcode 88888): the message, a way to GetYbActivity and a close button. */
	public void showDialog(String message) {
		// Each call builds a new dialog and overwrites the dialog field, so the field always
		// points to the newest one.
		dialog = createPayDialog(message, new BaseGetYbListener(this), new BaseDismissListener(this));
		dialog.show();
	}

	/** Builds the pay-wall dialog; the fragments give their own two listeners. */
	public Dialog createPayDialog(String message, View.OnClickListener getYbListener,
			View.OnClickListener closeListener) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// 16 dp in pixels. Adding 0.5 before the cast rounds to nearest: density 1.33 gives 21.28
		// + 0.5, cast to 21; density 2 gives exactly 32.
		int padding = (int) (16 * density + 0.5f);
		layout.setPadding(padding, padding, padding, padding);
		TextView text = new TextView(this);
		text.setText(message);
		layout.addView(text);
		Button getYbButton = new Button(this);
		getYbButton.setText("获取Y币");
		getYbButton.setOnClickListener(getYbListener);
		layout.addView(getYbButton);
		Button closeButton = new Button(this);
		closeButton.setText("取消");
		closeButton.setOnClickListener(closeListener);
		layout.addView(closeButton);
		Dialog payDialog = new Dialog(this);
		// requestWindowFeature must come before setContentView, or Android throws.
		payDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		payDialog.setContentView(layout);
		return payDialog;
	}

	/** A reward icon for the action-alert toast, in one of a few colours at random. */
	public Drawable createToastDrawable() {
		GradientDrawable icon = new GradientDrawable();
		icon.setShape(GradientDrawable.OVAL);
		// Picks one of the three colours, each with equal chance, on every call.
		icon.setColor(TOAST_COLOURS[new SecureRandom().nextInt(TOAST_COLOURS.length)]);
		// The icon is a 40 dp square; at density 3 that is 120 pixels.
		int size = (int) (40 * density + 0.5f);
		icon.setSize(size, size);
		return icon;
	}

	public void hideKeyboard() {
		// peekDecorView does not create the window's views and returns null if there are none yet;
		// the overload below then does nothing.
		hideKeyboard(getWindow().peekDecorView());
	}

	/** Hides the soft keyboard of the window that view is in. */
	public void hideKeyboard(View view) {
		if (view != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public void shareToWechat(String title, String text, String imageUrl, String url) {
		// All five share methods send through the shared shareItems map and report to this
		// activity's listener methods.
		share(this, shareItems, Wechat.NAME, title, text, imageUrl, url, this);
	}

	public void shareToWechatMoments(String title, String text, String imageUrl, String url) {
		share(this, shareItems, WechatMoments.NAME, title, text, imageUrl, url, this);
	}

	public void shareToSina(String title, String text, String imageUrl, String url) {
		share(this, shareItems, SinaWeibo.NAME, title, text, imageUrl, url, this);
	}

	public void shareToQQ(String title, String text, String imageUrl, String url) {
		share(this, shareItems, QQ.NAME, title, text, imageUrl, url, this);
	}

	public void shareToQzone(String title, String text, String imageUrl, String url) {
		share(this, shareItems, QZone.NAME, title, text, imageUrl, url, this);
	}

	/** Puts the content into items and shares it on the platform named; listener hears the result. */
	public static void share(Context context, HashMap<String, Object> items,
			String platformName, String title, String text, String imageUrl, String url,
			PlatformActionListener listener) {
		// Keys already in items stay unless they are overwritten here. The title link and the url
		// are both set to the given url.
		items.put("title", title);
		items.put("titleUrl", url);
		items.put("text", text);
		items.put("imageUrl", imageUrl);
		items.put("url", url);
		// The SDK is set up before each lookup, because share is static and may be called before
		// anything else has set it up.
		ShareSDK.initSDK(context);
		Platform platform = ShareSDK.getPlatform(context, platformName);
		// For the share methods above, the listener is the activity itself.
		platform.setPlatformActionListener(listener);
		platform.share(new Platform.ShareParams(items));
	}

	// Share results reach BaseShareHandler as arg1 1 (done), 2 (failed) or 3 (cancelled).
	private void postShareResult(int result) {
		// obtainMessage takes a pooled message that is already aimed at shareResultHandler.
		Message msg = shareResultHandler.obtainMessage();
		msg.arg1 = result;
		shareResultHandler.sendMessage(msg);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		// The callbacks only post a code; BaseShareHandler acts on it.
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

	/** Shows the picture at url in view (Universal Image Loader, set up on first use). */
	public void loadImage(String url, ImageView view) {
		imageLoader(this).displayImage(url, view);
	}

	static ImageLoader imageLoader(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		// The global loader is set up once, with the application context, the first time any
		// caller needs it.
		if (!loader.isInited()) {
			UILApplication.initImageLoader(context.getApplicationContext());
		}
		return loader;
	}

	/** Keeps bitmap in memory under key; the first bitmap kept for a key stays. */
	public void cacheBitmap(String key, Bitmap bitmap) {
		if (loadCachedBitmap(key) == null) {
			bitmapCache.put(key, bitmap);
		}
	}

	/** The bitmap kept under key, or null. */
	public Bitmap loadCachedBitmap(String key) {
		return (Bitmap) bitmapCache.get(key);
	}

	File avatarFile() {
		// getImageDir ends with a separator, so the file name is appended directly.
		return new File(getImageDir() + "avatar.png");
	}

	/** Keeps the member's avatar for the offline screens; an empty url (a guest) drops it. */
	public void saveAvatar(String url) {
		if (url == null || url.length() == 0) {
			avatarFile().delete();
		} else {
			// The download runs on its own thread, so a loadAvatar called right after may still
			// return the old file or null.
			new BaseAvatarThread(this, url).start();
		}
	}

	/** The avatar kept by saveAvatar, or null. */
	public Bitmap loadAvatar() {
		// decodeFile gives null when the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(avatarFile().getPath());
	}

	/** The offline database: downloaded tasks (task_res), own records and listening progress. */
	public SQLiteDatabase openDatabase() {
		// Each call opens the database and creates any missing table. Existing tables are kept as
		// they are, so a column added to these statements reaches only new databases. The caller
		// gets its own handle and should close it.
		SQLiteDatabase db = openOrCreateDatabase("offline.db", MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS task_res (id INTEGER PRIMARY KEY AUTOINCREMENT, mid TEXT,"
				+ " resid TEXT, title TEXT, addtitle TEXT, content TEXT, tasktype TEXT, tasknum TEXT,"
				+ " typename TEXT, location TEXT, answer TEXT, reading TEXT, listen_txt TEXT,"
				+ " listen_audio TEXT, postedby TEXT, ideas TEXT, askideas TEXT, maxsec INTEGER,"
				+ " chapter TEXT, status INTEGER DEFAULT 0, recnum INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE IF NOT EXISTS records (id INTEGER PRIMARY KEY AUTOINCREMENT, mid TEXT,"
				+ " resid INTEGER, content TEXT, addtime TEXT, reclen INTEGER, note TEXT DEFAULT '', chapter TEXT,"
				+ " mp3url TEXT, state INTEGER DEFAULT 0, status INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE IF NOT EXISTS listen (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " resid TEXT, content TEXT, topic_name TEXT, progress INTEGER DEFAULT 0)");
		return db;
	}

	/** The folder for recordings and saved writings, ending in a separator. */
	public String getRecordDir() {
		return folder("record");
	}

	/** The folder for photos and pictures, ending in a separator. */
	public String getImageDir() {
		return folder("image");
	}

	private String folder(String name) {
		// getExternalFilesDir returns null when shared storage is not available. The private files
		// folder is used instead and is created if missing.
		File dir = getExternalFilesDir(name);
		if (dir == null) {
			dir = new File(getFilesDir(), name);
			dir.mkdirs();
		}
		// The trailing separator lets callers append a file name, as avatarFile does.
		return dir.getPath() + File.separator;
	}
}
