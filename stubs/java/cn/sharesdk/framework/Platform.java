/*
 * Stand-in for a ShareSDK platform (Weibo, QZone, WeChat: sign-in services that can't be had here).
 * Behaviour:
 * - Each platform has one fixed test account derived from its name: user id "test_<name lower case>",
 *   user name "<name> test user", no icon, token "token_<name lower case>", expiring 30 days after
 *   sign-in. Wechat answers also carry "unionid" = "union_wechat".
 * - showUser(account) signs in at once with that account: it fills PlatformDb (kept in the app's
 *   preferences, so isValid() stays true until removeAccount) and calls the listener's
 *   onComplete(platform, 8, result) on the calling thread; 8 is the user-info action the callers
 *   compare. result holds "id", "nickname" (and "unionid" for Wechat). Without a listener the
 *   account is still filled.
 * - SSOSetting does nothing (there is no client app to hand over to).
 * - removeAccount clears PlatformDb, so isValid() turns false.
 * - share(params) sends nothing: it reports the share done, onComplete(platform, 9, null) on the
 *   calling thread (9 is the share action). lastShared() names the platform of the latest share.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public abstract class Platform {
	private static final int ACTION_USER_INFO = 8;
	private static final int ACTION_SHARE = 9;
	private static final long EXPIRES_IN = 30L * 24 * 60 * 60 * 1000;

	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;

	protected Platform(Context context, String name) {
		this.name = name;
		this.db = new PlatformDb(context, name);
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		String id = db.getUserId();
		return id != null && id.length() > 0;
	}

	public void removeAccount() {
		db.clear();
	}

	public void removeAccount(boolean removeCookie) {
		db.clear();
	}

	public void SSOSetting(boolean disabled) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * This sign-in reaches no service, while ShareSDK's showUser authorizes the account through
	 * the platform before it calls the listener.
	 */
	public void showUser(String account) {
		String key = name.toLowerCase();
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("id", "test_" + key);
		result.put("nickname", name + " test user");
		String unionId = unionId();
		if (unionId != null) {
			result.put("unionid", unionId);
		}
		db.fill("test_" + key, name + " test user", "", "token_" + key,
				System.currentTimeMillis() + EXPIRES_IN);
		if (listener != null) {
			listener.onComplete(this, ACTION_USER_INFO, result);
		}
	}

	/** The union id a platform's user-info answer carries, or null when it has none. */
	protected String unionId() {
		return null;
	}

	private static String lastShared;

	/** The name of the platform the latest share went to (nothing is sent anywhere), or null. */
	public static String lastShared() {
		return lastShared;
	}

	public void share(ShareParams params) {
		// Nothing is posted here, while ShareSDK's share sends the content to the platform.
		lastShared = name;
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, null);
		}
	}

	/** Share content (title, titleUrl, text, imageUrl, url); the stand-in sends none of it. */
	public static class ShareParams {
		public ShareParams(HashMap<String, Object> values) {
		}
	}
}
