// Stand-in for the app's server (see Backend): start-up actions (home, mhere, bindpushtoken).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.Set;

public class HomeActions {
	static void register(Backend b) {
		b.on("home", r -> home(r.store, r.member));
		b.onMember("mhere", HomeActions::mhere);
		b.on("bindpushtoken", HomeActions::bindpushtoken);
	}

	/** Daily check-in: once a day per member, adds conf mhere_reward (default 5) to the member's Y币 (wp). */
	static JSONObject mhere(Backend.Request r) throws Exception {
		String today = LocalDate.now().toString();
		for (JSONObject c : r.store.where("checkins", "mid", r.mid()))
			if (c.optString("date").equals(today))
				throw new Backend.Fail("今天已经签到过了，明天再来吧", "3001");
		int reward = r.store.conf.optInt("mhere_reward", 5);
		r.store.insert("checkins", "id", new JSONObject().put("mid", r.mid()).put("date", today).put("reward", reward));
		r.member.put("wp", r.member.optInt("wp") + reward);
		return new JSONObject().put("errormsg", "签到成功，获得" + reward + "Y币，现有" + r.member.optInt("wp") + "Y币");
	}

	/** Keeps the device's push token: on the member's row, and by token for a guest device. */
	static JSONObject bindpushtoken(Backend.Request r) throws Exception {
		String token = r.get("pushtoken");
		if (r.member != null)
			r.member.put("pushtoken", token);
		JSONObject row = r.store.find("pushtokens", "pushtoken", token);
		if (row == null)
			r.store.insert("pushtokens", "id", row = new JSONObject().put("pushtoken", token));
		row.put("mid", r.mid());
		return new JSONObject();
	}

	/** The home retinfo: site numbers and the member's (or a guest's) userinfo. */
	public static JSONObject home(Store s, JSONObject member) throws Exception {
		return new JSONObject().put("tutor_open_switch", s.conf.optString("tutor_open_switch", "1"))
				.put("task180number", taskCount(s, true)).put("task40number", taskCount(s, false))
				.put("userinfo", userinfo(s, member));
	}

	static boolean speaking(JSONObject task) {
		return task.optString("tasktype").startsWith("task");
	}

	static int taskCount(Store s, boolean speaking) {
		int n = 0;
		for (JSONObject t : s.table("tasks"))
			if (speaking(t) == speaking)
				n++;
		return n;
	}

	/**
	 * The member's info as home and the login-type replies give it, counted from the tables:
	 * likes.tomid, follows.fmid (fans) / follows.mid, records.mid (+ resid for the tasks tested),
	 * listens.mid, comments.mid, favors.mid, messages.tomid with unread "1", the medals earned. Null member: a guest.
	 */
	public static JSONObject userinfo(Store s, JSONObject m) throws Exception {
		String mid = m == null ? "0" : m.getString("mid");
		Set<String> spoken = new HashSet<String>(), written = new HashSet<String>();
		for (JSONObject rec : s.where("records", "mid", mid)) {
			JSONObject task = s.find("tasks", "resid", rec.optString("resid"));
			if (task != null)
				(speaking(task) ? spoken : written).add(task.optString("resid"));
		}
		int n180 = taskCount(s, true), n40 = taskCount(s, false);
		int newmsg = 0;
		for (JSONObject msg : s.where("messages", "tomid", mid))
			if (msg.optString("unread").equals("1"))
				newmsg++;
		String examdate = m == null ? "" : m.optString("examdate");
		long days = 0;
		if (!examdate.isEmpty())
			days = Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(examdate)));
		JSONObject u = new JSONObject();
		u.put("userid", m == null ? "游客" : m.optString("userid"));
		u.put("avatar", m == null ? "" : m.optString("avatar"));
		u.put("age", m == null ? "0" : m.optString("age", "0"));
		u.put("examdate", examdate).put("examdatedays", String.valueOf(days));
		u.put("gotlikenum", s.count("likes", "tomid", mid));
		u.put("fansnum", s.count("follows", "fmid", mid)).put("follownum", s.count("follows", "mid", mid));
		u.put("recnum", s.count("records", "mid", mid)).put("listenednum", s.count("listens", "mid", mid));
		u.put("commentnum", s.count("comments", "mid", mid)).put("favnum", s.count("favors", "mid", mid));
		u.put("newmsg", newmsg == 0 ? "false" : String.valueOf(newmsg));
		u.put("medaltags", CentreActions.earnedIcons(s, m));
		u.put("istutor", m == null ? "0" : m.optString("istutor", "0"));
		u.put("istutor2", m == null ? "0" : m.optString("istutor2", "0"));
		u.put("task180tested", spoken.size()).put("task40tested", written.size());
		u.put("pi180", n180 == 0 ? "0" : String.valueOf((float) spoken.size() / n180));
		u.put("pi40", n40 == 0 ? "0" : String.valueOf((float) written.size() / n40));
		u.put("wp", m == null ? 0 : m.optInt("wp")).put("amount", m == null ? 0 : m.optInt("amount"));
		return u;
	}
}
