// Stand-in for the app's server (see Backend): account and profile actions (login, third-party login,
// register, password recovery and change, mobile, e-mail, avatar, exam scores, date and place).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Member rows keep their password and, besides the Store fields, l_speak, n_speak, l_write, n_write,
 * examcity, examplace. Third-party logins are rows of "openids" {apptype, openid, unionid, mid}.
 * Exam places are rows of "places" {id, pid, cityplace, displayorder}: pid "0" a city, else a test
 * centre in the city of that id.
 */
public class AccountActions {
	static final String NOT_BOUND = "20004";

	static void register(Backend b) {
		b.on("login", AccountActions::login);
		b.on("loginwithopenid", AccountActions::loginWithOpenId);
		b.on("loginfromapp", AccountActions::loginFromApp);
		b.on("regist", AccountActions::regist);
		b.on("checkphoneexists", AccountActions::checkPhoneExists);
		b.on("sendforgetpwdmail", AccountActions::sendForgetPwdMail);
		b.on("resetpasswd", AccountActions::resetPasswd);
		b.on("examplaceinfo", AccountActions::examPlaceInfo);
		b.on("examdatelist", r -> new JSONObject().put("list", new JSONArray(examDates())));
		b.onMember("updatemobile", AccountActions::updateMobile);
		b.onMember("changepwd", AccountActions::changePwd);
		b.onMember("myinfo", AccountActions::myInfo);
		b.onMember("updateemail", AccountActions::updateEmail);
		b.onMember("updateexaminfo", AccountActions::updateExamInfo);
		b.onMember("uploadavatar", AccountActions::uploadAvatar);
		b.onMember("updateexamplace", AccountActions::updateExamPlace);
		b.onMember("updatenextexamdate", AccountActions::updateNextExamDate);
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

	/** The member bound to that platform account (by openid, or by unionid when one is sent), or null. */
	static JSONObject boundMember(Backend.Request r) {
		String unionid = r.get("unionid");
		for (JSONObject b : r.store.where("openids", "apptype", r.get("apptype")))
			if (b.optString("openid").equals(r.get("openid")) || !unionid.isEmpty() && unionid.equals(b.optString("unionid")))
				return r.store.member(b.optString("mid"));
		return null;
	}

	static JSONObject loginWithOpenId(Backend.Request r) throws Exception {
		if (r.get("openid").isEmpty())
			throw new Backend.Fail("授权信息不完整", "20003");
		JSONObject m = boundMember(r);
		if (m == null)
			throw new Backend.Fail("该账号尚未绑定，请设置账号", NOT_BOUND);
		return loginReply(r.store, m);
	}

	/** Binds the platform account to a new (olduser_tag "0") or an existing member ("1") and logs in. */
	static JSONObject loginFromApp(Backend.Request r) throws Exception {
		if (r.get("openid").isEmpty())
			throw new Backend.Fail("授权信息不完整", "20003");
		JSONObject m;
		if (r.get("olduser_tag").equals("1")) {
			m = r.store.memberByName(r.get("username").trim());
			if (m == null)
				throw new Backend.Fail("用户名不存在", "20001");
			if (!m.optString("password").equals(r.get("passwd")))
				throw new Backend.Fail("密码错误", "20002");
			String mobile = r.get("mobile").trim();
			JSONObject owner = r.store.memberByName(mobile);
			if (owner != null && owner != m)
				throw new Backend.Fail("该手机号已被其他账号使用", "20006");
			m.put("mobile", mobile);
		} else {
			m = newMember(r);
		}
		if (boundMember(r) == null)
			r.store.table("openids").add(new JSONObject().put("apptype", r.get("apptype")).put("openid", r.get("openid"))
					.put("unionid", r.get("unionid")).put("mid", m.getString("mid")));
		if (m.optString("avatar").isEmpty())
			m.put("avatar", r.get("u_avator_url"));
		return loginReply(r.store, m);
	}

	/** A new member from username, passwd and mobile; refuses empty fields and a taken name or number. */
	static JSONObject newMember(Backend.Request r) throws Exception {
		String name = r.get("username").trim(), pwd = r.get("passwd"), mobile = r.get("mobile").trim();
		if (name.isEmpty() || pwd.isEmpty())
			throw new Backend.Fail("用户名密码不能为空", "20005");
		if (r.store.memberByName(name) != null)
			throw new Backend.Fail("该用户名已被注册", "20007");
		if (!mobile.isEmpty() && r.store.memberByName(mobile) != null)
			throw new Backend.Fail("该手机号已被注册", "20006");
		return r.store.newMember(name, pwd).put("mobile", mobile);
	}

	static JSONObject regist(Backend.Request r) throws Exception {
		JSONObject m = newMember(r);
		return loginReply(r.store, m).put("actionalert", "0").put("actionalertmsg", "");
	}

	static JSONObject checkPhoneExists(Backend.Request r) throws Exception {
		String mobile = r.get("mobile").trim();
		JSONObject m = mobile.isEmpty() ? null : r.store.find("members", "mobile", mobile);
		JSONObject reply = new JSONObject().put("found", m == null ? "0" : "1");
		if (m != null)
			reply.put("userinfo", new JSONObject().put("mid", m.getString("mid")));
		return reply;
	}

	/** Keeps the mail that would be sent (table "mails") for a registered e-mail address. */
	static JSONObject sendForgetPwdMail(Backend.Request r) throws Exception {
		String email = r.get("email").trim();
		JSONObject m = email.isEmpty() ? null : r.store.find("members", "email", email);
		if (m == null)
			throw new Backend.Fail("该邮箱未注册", "20008");
		r.store.insert("mails", "id", new JSONObject().put("to", email).put("mid", m.getString("mid")));
		return new JSONObject();
	}

	/** New password for the member found by checkphoneexists: the member id and its mobile must agree. */
	static JSONObject resetPasswd(Backend.Request r) throws Exception {
		JSONObject m = r.store.member(r.get("uid"));
		if (m == null || m.optString("mobile").isEmpty() || !m.optString("mobile").equals(r.get("mobile").trim()))
			throw new Backend.Fail("未找到该号码", "20009");
		if (r.get("newpasswd").trim().isEmpty())
			throw new Backend.Fail("新密码不能为空", "20005");
		m.put("password", r.get("newpasswd").trim());
		return new JSONObject();
	}

	static JSONObject updateMobile(Backend.Request r) throws Exception {
		String mobile = r.get("mobile").trim();
		if (mobile.isEmpty())
			throw new Backend.Fail("手机号不能为空", "20005");
		JSONObject owner = r.store.memberByName(mobile);
		if (owner != null && owner != r.member)
			throw new Backend.Fail("该手机号已被注册", "20006");
		r.member.put("mobile", mobile);
		return loginReply(r.store, r.member);
	}

	static JSONObject changePwd(Backend.Request r) throws Exception {
		if (!r.member.optString("password").equals(r.get("oldpwd")))
			throw new Backend.Fail("旧密码错误", "20002");
		if (r.get("newpwd").isEmpty())
			throw new Backend.Fail("新密码不能为空", "20005");
		r.member.put("password", r.get("newpwd"));
		return new JSONObject();
	}

	static JSONObject myInfo(Backend.Request r) throws Exception {
		JSONObject m = r.member;
		JSONObject user = new JSONObject().put("userid", m.optString("userid")).put("mobile", m.optString("mobile"))
				.put("email", m.optString("email")).put("avatar", m.optString("avatar"));
		JSONObject city = r.store.find("places", "id", m.optString("examcity"));
		JSONObject place = r.store.find("places", "id", m.optString("examplace"));
		String placename = city == null || place == null ? "" : city.optString("cityplace") + " " + place.optString("cityplace");
		JSONObject exam = new JSONObject().put("nextexamdate", m.optString("examdate")).put("placename", placename);
		boolean has = !m.optString("examdate").isEmpty() || !placename.isEmpty();
		for (String k : new String[] { "l_speak", "n_speak", "l_write", "n_write" }) {
			exam.put(k, m.optString(k));
			has |= !m.optString(k).isEmpty();
		}
		return new JSONObject().put("userinfo", user).put("hasexaminfo", has ? 1 : 0).put("examinfo", exam);
	}

	static JSONObject updateEmail(Backend.Request r) throws Exception {
		String email = r.get("email").trim();
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
			throw new Backend.Fail("邮箱地址有误", "20010");
		JSONObject owner = r.store.find("members", "email", email);
		if (owner != null && owner != r.member)
			throw new Backend.Fail("该邮箱已被使用", "20011");
		r.member.put("email", email);
		return new JSONObject();
	}

	/** One score (0 to 30) of l_speak, n_speak, l_write, n_write. */
	static JSONObject updateExamInfo(Backend.Request r) throws Exception {
		boolean any = false;
		for (String k : new String[] { "l_speak", "n_speak", "l_write", "n_write" }) {
			if (!r.params.containsKey(k))
				continue;
			int score = r.getInt(k, -1);
			if (score < 0 || score > 30)
				throw new Backend.Fail("请填写正确的分数", "20012");
			r.member.put(k, String.valueOf(score));
			any = true;
		}
		if (!any)
			throw new Backend.Fail("没有要保存的成绩", "20012");
		return new JSONObject();
	}

	static JSONObject uploadAvatar(Backend.Request r) throws Exception {
		Backend.Upload up = r.files.get("upfile");
		if (up == null || up.data.length == 0)
			throw new Backend.Fail("请选择头像图片", "20013");
		String name = up.filename.toLowerCase();
		String ext = name.endsWith(".png") ? "png" : name.endsWith(".gif") ? "gif" : "jpg";
		r.member.put("avatar", Backend.FILES + r.backend.saveFile(up.data, ext));
		return new JSONObject().put("actionalert", "0").put("actionalertmsg", "头像上传成功");
	}

	static JSONObject examPlaceInfo(Backend.Request r) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>(r.store.where("places", "pid", r.get("pid")));
		rows.sort((a, b) -> Integer.compare(a.optInt("displayorder"), b.optInt("displayorder")));
		return new JSONObject().put("list", new JSONArray(rows));
	}

	static JSONObject updateExamPlace(Backend.Request r) throws Exception {
		JSONObject place = r.store.find("places", "id", r.get("placeid"));
		if (place == null || place.optString("pid").equals("0") || !place.optString("pid").equals(r.get("cityid")))
			throw new Backend.Fail("考场不存在", "20014");
		r.member.put("examcity", r.get("cityid")).put("examplace", r.get("placeid"));
		return new JSONObject();
	}

	/** The exam days of the next 12 weeks: every Saturday and Sunday after today, as yyyy-MM-dd. */
	static List<String> examDates() {
		List<String> dates = new ArrayList<String>();
		LocalDate today = LocalDate.now();
		for (LocalDate d = today.plusDays(1); !d.isAfter(today.plusWeeks(12)); d = d.plusDays(1))
			if (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY)
				dates.add(d.toString());
		return dates;
	}

	static JSONObject updateNextExamDate(Backend.Request r) throws Exception {
		String date = r.get("newdate").trim();
		if (!examDates().contains(date))
			throw new Backend.Fail("请选择列表中的考试日期", "20015");
		r.member.put("examdate", date);
		return new JSONObject();
	}
}
