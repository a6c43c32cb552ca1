// Stand-in for the app's server (see Backend): study circles (morecircle, groupusers, grouppreparejoin, grouptojoin,
// groupinfo, groupdynamic, groupleave, groupshomework, groupuserworkinfo).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.Clock;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows read and written here (the same tables PeopleActions' grouphomev2 reads):
 * - circles {teamid, title, imgurl, maxusers, needlisten, homework[] (task resids), homeworknum, joinrule, removerule};
 * - teamusers {teamid, mid, jointime, examdate}: the members, in joining order.
 * Joining needs a free place and, when the circle's needlisten is above 0, that many records of others listened
 * to (rows of "listens" with a recordid); short of that the reply is errorcode 2001, the app's tip.
 * A day's homework is homeworknum tasks of the circle's list, taken in turn day by day. Yesterday's results count,
 * per member, that day's records (testnum, homework done), and the comments given to the circle's records.
 */
public class CircleActions {
	/** The clock circle days are counted by (tests move it on to see "yesterday"). */
	public static Clock clock = Clock.systemDefaultZone();

	static void register(Backend b) {
		b.on("morecircle", CircleActions::morecircle);
		b.on("groupusers", CircleActions::groupusers);
		b.onMember("grouppreparejoin", CircleActions::grouppreparejoin);
		b.onMember("grouptojoin", CircleActions::grouptojoin);
		b.onMember("groupinfo", CircleActions::groupinfo);
		b.onMember("groupdynamic", r -> new JSONObject().put("dynamic",
				Backend.page(PeopleActions.feed(r.store, mids(r.store, circle(r).optString("teamid")), r.get("dytype")), r.getInt("page", 1), 10)));
		b.onMember("groupleave", r -> {
			r.store.table("teamusers").remove(membership(r, circle(r)));
			return new JSONObject();
		});
		b.onMember("groupshomework", CircleActions::groupshomework);
		b.onMember("groupuserworkinfo", CircleActions::groupuserworkinfo);
	}

	static LocalDate today() {
		return LocalDate.now(clock);
	}

	static JSONObject circle(Backend.Request r) throws Exception {
		JSONObject c = r.store.find("circles", "teamid", r.get("teamid"));
		if (c == null)
			throw new Backend.Fail("圈子不存在", "2000");
		return c;
	}

	static JSONObject member(Store s, String teamid, String mid) {
		for (JSONObject u : s.where("teamusers", "teamid", teamid))
			if (u.optString("mid").equals(mid))
				return u;
		return null;
	}

	/** The asking member's row in the circle, or a Fail. */
	static JSONObject membership(Backend.Request r, JSONObject c) throws Exception {
		JSONObject u = member(r.store, c.optString("teamid"), r.mid());
		if (u == null)
			throw new Backend.Fail("你还不是这个圈子的成员", "2004");
		return u;
	}

	static Set<String> mids(Store s, String teamid) {
		Set<String> out = new HashSet<String>();
		for (JSONObject u : s.where("teamusers", "teamid", teamid))
			out.add(u.optString("mid"));
		return out;
	}

	/** Both lists: the member's circles and the others. */
	static JSONObject morecircle(Backend.Request r) throws Exception {
		JSONArray mine = new JSONArray(), others = new JSONArray();
		for (JSONObject c : r.store.table("circles"))
			(member(r.store, c.optString("teamid"), r.mid()) != null ? mine : others).put(PeopleActions.circle(c));
		return new JSONObject().put("myteams", mine).put("teams", others);
	}

	static JSONObject groupusers(Backend.Request r) throws Exception {
		JSONObject c = circle(r);
		List<JSONObject> users = new ArrayList<JSONObject>();
		for (JSONObject u : r.store.where("teamusers", "teamid", c.optString("teamid")))
			users.add(RecordActions.author(r.store, u.optString("mid")));
		int max = c.optInt("maxusers");
		JSONObject info = new JSONObject().put("title", c.optString("title")).put("imgurl", c.optString("imgurl"))
				.put("addinfo", "成员 " + users.size() + "/" + max + " 人").put("canjoin", users.size() < max ? "1" : "0");
		return new JSONObject().put("teaminfo", info).put("teamusers", Backend.page(users, r.getInt("page", 1), 20));
	}

	static JSONObject grouppreparejoin(Backend.Request r) throws Exception {
		JSONObject c = circle(r);
		LocalDate d = today();
		JSONObject info = new JSONObject().put("title", c.optString("title")).put("nowyear", String.valueOf(d.getYear()))
				.put("nowmonth", String.format("%02d", d.getMonthValue())).put("nowday", String.format("%02d", d.getDayOfMonth()))
				.put("joinrule", c.optString("joinrule")).put("removerule", c.optString("removerule"));
		String exam = r.member.optString("examdate");
		return new JSONObject().put("teaminfo", info).put("hasexaminfo", exam.isEmpty() ? 0 : 1)
				.put("examinfo", new JSONObject().put("nextexamdate", exam));
	}

	static JSONObject grouptojoin(Backend.Request r) throws Exception {
		JSONObject c = circle(r);
		String teamid = c.optString("teamid");
		if (member(r.store, teamid, r.mid()) != null)
			throw new Backend.Fail("你已经是这个圈子的成员了", "2003");
		if (r.store.count("teamusers", "teamid", teamid) >= c.optInt("maxusers"))
			throw new Backend.Fail("圈子已满", "2002");
		int need = c.optInt("needlisten"), heard = 0;
		for (JSONObject l : r.store.where("listens", "mid", r.mid()))
			if (!l.optString("recordid").isEmpty())
				heard++;
		if (heard < need)
			throw new Backend.Fail("加入这个圈子需要先听过" + need + "条同学的录音，你已听过" + heard + "条。现在去听听吗？", "2001");
		r.store.table("teamusers").add(new JSONObject().put("teamid", teamid).put("mid", r.mid()).put("jointime", RecordActions.now())
				.put("examdate", r.get("year") + "-" + r.get("month") + "-" + r.get("day")));
		return new JSONObject();
	}

	/** The member's records made on day (yyyy-MM-dd). */
	static List<JSONObject> records(Store s, String mid, String day) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject rec : s.where("records", "mid", mid))
			if (rec.optString("addtime").startsWith(day))
				out.add(rec);
		return out;
	}

	/** Comments the member gave on day to records of the circle's members. */
	static int teamComments(Store s, Set<String> team, String mid, String day) {
		int n = 0;
		for (JSONObject cm : s.where("comments", "mid", mid)) {
			JSONObject rec = s.find("records", "recordid", cm.optString("recordid"));
			if (rec != null && team.contains(rec.optString("mid")) && cm.optString("addtime").startsWith(day))
				n++;
		}
		return n;
	}

	/** Today's counts of the member (myworksinfo) and the member's place among the circle (worksorder, 1 = most). */
	static JSONObject groupinfo(Backend.Request r) throws Exception {
		JSONObject c = circle(r);
		membership(r, c);
		Set<String> team = mids(r.store, c.optString("teamid"));
		String day = today().toString();
		int myTests = records(r.store, r.mid(), day).size(), myComments = teamComments(r.store, team, r.mid(), day);
		int testRank = 1, commentRank = 1;
		for (String mid : team) {
			if (records(r.store, mid, day).size() > myTests)
				testRank++;
			if (teamComments(r.store, team, mid, day) > myComments)
				commentRank++;
		}
		JSONObject info = new JSONObject().put("title", c.optString("title")).put("imgurl", c.optString("imgurl"))
				.put("teamusernum", String.valueOf(team.size()))
				.put("myworksinfo", new JSONObject().put("inteamcomment", String.valueOf(myComments)).put("test", String.valueOf(myTests)))
				.put("worksorder", new JSONObject().put("inteamcomment", String.valueOf(commentRank)).put("test", String.valueOf(testRank)));
		return new JSONObject().put("teaminfo", info);
	}

	/** The resids of the circle's homework on day: homeworknum tasks of its list, the next ones each day. */
	static List<String> homework(JSONObject c, LocalDate day) {
		JSONArray pool = c.optJSONArray("homework");
		List<String> out = new ArrayList<String>();
		int n = pool == null ? 0 : Math.min(c.optInt("homeworknum"), pool.length());
		for (int i = 0; i < n; i++)
			out.add(pool.optString((int) ((day.toEpochDay() * n + i) % pool.length())));
		return out;
	}

	static JSONObject groupshomework(Backend.Request r) throws Exception {
		JSONObject c = circle(r);
		membership(r, c);
		JSONArray tasks = new JSONArray();
		for (String resid : homework(c, today())) {
			JSONObject t = r.store.find("tasks", "resid", resid);
			if (t != null)
				tasks.put(TaskListActions.row(r, t).put("chapter", HomeActions.speaking(t) ? "speak" : "write"));
		}
		return new JSONObject().put("tasks", tasks);
	}

	/** Yesterday's homework of each member who had joined by then: 已完成 all done, 未完成 some, 未做任务 none. */
	static JSONObject groupuserworkinfo(Backend.Request r) throws Exception {
		JSONObject c = circle(r);
		membership(r, c);
		LocalDate yesterday = today().minusDays(1);
		String day = yesterday.toString();
		List<String> work = homework(c, yesterday);
		Set<String> team = mids(r.store, c.optString("teamid"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject u : r.store.where("teamusers", "teamid", c.optString("teamid"))) {
			if (u.optString("jointime").substring(0, 10).compareTo(day) > 0)
				continue;
			String mid = u.optString("mid");
			List<JSONObject> recs = records(r.store, mid, day);
			Set<String> done = new HashSet<String>();
			for (JSONObject rec : recs)
				if (work.contains(rec.optString("resid")))
					done.add(rec.optString("resid"));
			String state = done.isEmpty() ? "未做任务" : done.size() < work.size() ? "未完成" : "已完成";
			rows.add(new JSONObject().put("user", RecordActions.author(r.store, mid)).put("stateinfo", state)
					.put("testnum", String.valueOf(recs.size())).put("inteamcomments", String.valueOf(teamComments(r.store, team, mid, day))));
		}
		return new JSONObject().put("list", Backend.page(rows, r.getInt("page", 1), 10));
	}
}
