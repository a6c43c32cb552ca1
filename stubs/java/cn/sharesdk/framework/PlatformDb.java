/*
 * Stand-in for ShareSDK's per-platform account store: the signed-in test account of one platform
 * (see Platform), kept in the app's preferences under the platform's name.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
	private final SharedPreferences prefs;
	private final String name;

	PlatformDb(Context context, String name) {
		this.prefs = context.getSharedPreferences("sharesdk_standin", Context.MODE_PRIVATE);
		this.name = name;
	}

	public String getUserId() {
		return prefs.getString(name + ".userId", null);
	}

	public String getUserName() {
		return prefs.getString(name + ".userName", null);
	}

	public String getUserIcon() {
		return prefs.getString(name + ".userIcon", null);
	}

	public String getToken() {
		return prefs.getString(name + ".token", null);
	}

	public long getExpiresTime() {
		return prefs.getLong(name + ".expiresTime", 0L);
	}

	void fill(String userId, String userName, String userIcon, String token, long expiresTime) {
		prefs.edit().putString(name + ".userId", userId).putString(name + ".userName", userName)
				.putString(name + ".userIcon", userIcon).putString(name + ".token", token)
				.putLong(name + ".expiresTime", expiresTime).commit();
	}

	void clear() {
		prefs.edit().remove(name + ".userId").remove(name + ".userName").remove(name + ".userIcon")
				.remove(name + ".token").remove(name + ".expiresTime").commit();
	}
}
