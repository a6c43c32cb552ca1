// Stand-in for the app's server (see Backend): account actions (login; later regist, loginwithopenid,
// loginfromapp, checkphoneexists, changepwd, myinfo, ...).
package backend;

import org.json.JSONObject;

public class AccountActions {
	static void register(Backend b) {
		b.on("login", AccountActions::login);
	}

	static JSONObject login(Backend.Request r) throws Exception {
		JSONObject m = r.store.memberByName(r.get("username").trim());
		if (m == null)
			throw new Backend.Fail("用户名不存在", "20001");
		if (!m.optString("password").equals(r.get("passwd")))
			throw new Backend.Fail("密码错误", "20002");
		return loginReply(r.store, m);
	}

	/** A login-type retinfo: a new session for the member, {"mid","sid","userinfo"}. */
	public static JSONObject loginReply(Store s, JSONObject m) throws Exception {
		String mid = m.getString("mid");
		return new JSONObject().put("mid", mid).put("sid", s.openSession(mid)).put("userinfo", HomeActions.userinfo(s, m));
	}
}
