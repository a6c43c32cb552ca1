// Stand-in for the app's server (see Backend): my centre, rewards, tutoring (mytests, mycomments, myfavors, usermedals, userassignments, tutor*, ...).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The member's own lists (records, listens, comments, favourites), medals, daily assignments,
 * Y币 packs and orders, and tutoring. Seed tables: medals {…, count_table, count_min} (earned when
 * the member has count_min rows of count_table), assignments {id, name, objtype, obj_appointid,
 * linkurl, reward, remark, count_table, count_min}, ybpacks {info, price, amount}, ybways
 * {id, title, desc, action}, tutorrecords {tutor_record_id, tutor_mid, student_mid, state 0/1/2,
 * servertype, servertype_color, tutor_server_msg}. Kept here: userassignments {mid, aid, date,
 * opentime, rewarded}, exchanges {mid, date, yb, xb}, orders {out_trade_no, mid, amount, price,
 * status}. Y币 are wp, 学币 amount. An order stays "unpaid": no payment reaches this server, so a
 * purchase never adds Y币.
 */
public class CentreActions {
	static void register(Backend b) {
		b.onMember("mytests", CentreActions::mytests);
		b.onMember("mylistenedrecords", CentreActions::mylistenedrecords);
		b.onMember("mycomments", CentreActions::mycomments);
		b.onMember("myfavors", CentreActions::myfavors);
		b.onMember("usermedals", CentreActions::usermedals);
		b.onMember("userassignments", CentreActions::userassignments);
		b.onMember("userassignment_open", CentreActions::open);
		b.onMember("userassignment_reward", CentreActions::reward);
		b.onMember("userchangexbbyyb", CentreActions::exchange);
		b.on("yblist", r -> new JSONObject().put("list", new JSONArray(r.store.table("ybpacks"))));
		b.on("goodslist", r -> new JSONObject().put("getyblist", new JSONArray(r.store.table("ybways"))));
		b.onMember("prepairOrder", CentreActions::prepairOrder);
		b.onMember("tutorrecords", r -> services(r, "student_mid", "tutor_mid"));
		b.onMember("tutorstudents", r -> services(r, "tutor_mid", "student_mid"));
		b.onMember("tutorcomments", CentreActions::tutorcomments);
		b.onMember("tutoranswers", CentreActions::tutoranswers);
		b.onMember("tutorrecordstart", CentreActions::tutorrecordstart);
		b.onMember("tutorstudentshares", CentreActions::tutorstudentshares);
	}

	static List<JSONObject> newestFirst(List<JSONObject> rows) {
		List<JSONObject> out = new ArrayList<JSONObject>(rows);
		Collections.reverse(out);
		return out;
	}

	/** My records: public "1" only the public ones, review "1" only those a teacher reviewed, typeid 0 speaking / 1 writing. */
	static JSONObject mytests(Backend.Request r) throws Exception {
		Store s = r.store;
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject rec : newestFirst(s.where("records", "mid", r.mid()))) {
			String id = rec.optString("recordid"), typeid = RecordActions.chapter(s, rec).equals("speak") ? "0" : "1";
			JSONObject task = s.find("tasks", "resid", rec.optString("resid"));
			if (r.get("public").equals("1") && !rec.optString("public").equals("1")
					|| r.get("review").equals("1") && s.count("reviews", "recordid", id) == 0
					|| (r.get("typeid").equals("0") || r.get("typeid").equals("1")) && !r.get("typeid").equals(typeid))
				continue;
			rows.add(RecordActions.recItem(s, rec, r.mid()).put("resid", rec.optString("resid")).put("typeid", typeid)
					.put("title", task == null ? "" : task.optString("title")).put("content_type", AnswerActions.contentType(s, rec)));
		}
		return new JSONObject().put("mytests", Backend.page(rows, r.getInt("page", 1), 10));
	}

	/** restype 0: the records I listened to (iscommented 0/1: not yet / already commented by me); 2: the lectures. */
	static JSONObject mylistenedrecords(Backend.Request r) throws Exception {
		Store s = r.store;
		List<JSONObject> rows = new ArrayList<JSONObject>();
		boolean lectures = r.get("restype").equals("2");
		String commented = r.get("iscommented");
		for (JSONObject l : newestFirst(s.where("listens", "mid", r.mid()))) {
			JSONObject lec = s.find("lectures", "id", l.optString("lectureid"));
			if (lectures && lec != null) {
				JSONObject author = RecordActions.author(s, lec.optString("mid"));
				rows.add(new JSONObject().put("id", lec.optString("id")).put("title", lec.optString("title"))
						.put("userid", author.optString("userid")).put("userinfo", author)
						.put("views", lec.optString("views", "0")).put("imgurl", lec.optString("imgurl")));
			} else if (!lectures && !l.optString("recordid").isEmpty()) {
				JSONObject rec = s.find("records", "recordid", l.optString("recordid"));
				boolean mine = RecordActions.has(s, "comments", r.mid(), "recordid", l.optString("recordid"));
				if (rec != null && (!commented.equals("0") || !mine) && (!commented.equals("1") || mine))
					rows.add(RecordActions.recItem(s, rec, r.mid()));
			}
		}
		return new JSONObject().put(lectures ? "lectures" : "records", Backend.page(rows, r.getInt("page", 1), 10));
	}

	/** listtype receive: comments of others on my records; send: my comments on records. */
	static JSONObject mycomments(Backend.Request r) throws Exception {
		Store s = r.store;
		boolean send = r.get("listtype").equals("send");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : newestFirst(s.table("comments"))) {
			JSONObject rec = s.find("records", "recordid", c.optString("recordid"));
			if (rec == null || (send ? !c.optString("mid").equals(r.mid())
					: !rec.optString("mid").equals(r.mid()) || c.optString("mid").equals(r.mid())))
				continue;
			JSONObject who = RecordActions.author(s, send ? rec.optString("mid") : c.optString("mid"));
			rows.add(new JSONObject().put("userinfo", who).put("comment", c.optString("comment")).put("addtime", c.optString("addtime"))
					.put("recordid", rec.optString("recordid")).put("typeid", "0").put("link", ""));
		}
		return new JSONObject().put("comments", Backend.page(rows, r.getInt("page", 1), 10));
	}

	/** listtype task (typeid 0 speaking / 1 writing), record or goods: my favourites of that rtype, newest first. */
	static JSONObject myfavors(Backend.Request r) throws Exception {
		Store s = r.store;
		String type = r.get("listtype"), typeid = r.get("typeid");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject f : newestFirst(s.where("favors", "mid", r.mid()))) {
			if (!f.optString("rtype").equals(type))
				continue;
			String id = f.optString("contentid");
			if (type.equals("task")) {
				JSONObject t = s.find("tasks", "resid", id);
				String chapter = t == null || HomeActions.speaking(t) ? "speak" : "write";
				if (t != null && !(typeid.equals("0") && chapter.equals("write") || typeid.equals("1") && chapter.equals("speak")))
					rows.add(TaskListActions.row(r, t).put("chapter", chapter));
			} else if (type.equals("record")) {
				JSONObject rec = s.find("records", "recordid", id);
				if (rec != null) {
					JSONObject item = RecordActions.recItem(s, rec, r.mid());
					item.getJSONObject("userinfo").put("nowtag", item.getJSONObject("userinfo").optString("medaltag"));
					rows.add(item);
				}
			} else {
				rows.add(new JSONObject().put("title", f.optString("title")).put("contentid", id));
			}
		}
		return new JSONObject().put("favors", Backend.page(rows, r.getInt("page", 1), 10));
	}

	static boolean reached(Store s, JSONObject rule, String mid, String since) {
		int n = 0;
		for (JSONObject row : s.where(rule.optString("count_table"), "mid", mid))
			if (row.optString("addtime").compareTo(since) >= 0)
				n++;
		return n >= rule.optInt("count_min", 1);
	}

	/** The icons of the medals the member has earned, as usermedals counts them; none for a guest (null). */
	static JSONArray earnedIcons(Store s, JSONObject member) {
		JSONArray icons = new JSONArray();
		for (JSONObject md : s.table("medals"))
			if (member != null && reached(s, md, member.optString("mid"), ""))
				icons.put(md.optString("icon"));
		return icons;
	}

	/** Every medal, hastag 1 for those the member has earned. */
	static JSONObject usermedals(Backend.Request r) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject m : r.store.table("medals")) {
			JSONObject o = new JSONObject(m.toString());
			o.remove("count_table");
			o.remove("count_min");
			data.put(o.put("hastag", reached(r.store, m, r.mid(), "") ? 1 : 0));
		}
		return new JSONObject().put("data", data);
	}

	static JSONObject today(Backend.Request r, String aid) {
		String date = LocalDate.now().toString();
		for (JSONObject a : r.store.where("userassignments", "mid", r.mid()))
			if (a.optString("aid").equals(aid) && a.optString("date").equals(date))
				return a;
		return null;
	}

	static boolean done(Backend.Request r, String table, String date) {
		for (JSONObject row : r.store.where(table, "mid", r.mid()))
			if (row.optString("date").equals(date))
				return true;
		return false;
	}

	/** Status of a daily assignment: 0 not opened today, 1 opened, 2 done (reward waiting), 3 rewarded. */
	static String status(Backend.Request r, JSONObject task) {
		JSONObject mine = today(r, task.optString("id"));
		if (mine == null)
			return "0";
		if (mine.optBoolean("rewarded"))
			return "3";
		return reached(r.store, task, r.mid(), mine.optString("opentime")) ? "2" : "1";
	}

	/** Today's assignments; mhere and YB2XB are "1" while still to do today, "2" once done. */
	static JSONObject userassignments(Backend.Request r) throws Exception {
		String date = LocalDate.now().toString();
		long minutes = ChronoUnit.MINUTES.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay());
		JSONArray data = new JSONArray();
		for (JSONObject t : r.store.table("assignments")) {
			String type = t.optString("objtype"), st;
			if (type.equals("mhere"))
				st = done(r, "checkins", date) ? "2" : "1";
			else if (type.equals("YB2XB"))
				st = done(r, "exchanges", date) ? "2" : "1";
			else
				st = status(r, t);
			String rest = st.equals("1") && !type.equals("YB2XB") ? "剩余" + minutes / 60 + "小时" + minutes % 60 + "分" : "";
			JSONObject o = new JSONObject(t.toString()).put("status", st).put("rest_time", rest);
			o.remove("count_table");
			o.remove("count_min");
			data.put(o);
		}
		return new JSONObject().put("data", data);
	}

	static JSONObject assignment(Backend.Request r) throws Backend.Fail {
		JSONObject t = r.store.find("assignments", "id", r.get("id"));
		if (t == null || t.optString("count_table").isEmpty())
			throw new Backend.Fail("任务不存在", "3301");
		return t;
	}

	static JSONObject open(Backend.Request r) throws Exception {
		JSONObject t = assignment(r);
		if (today(r, t.optString("id")) != null)
			throw new Backend.Fail("任务已经开启了", "3302");
		r.store.insert("userassignments", "id", new JSONObject().put("mid", r.mid()).put("aid", t.optString("id"))
				.put("date", LocalDate.now().toString()).put("opentime", RecordActions.now()).put("rewarded", false));
		return new JSONObject();
	}

	/** Once per assignment and day: the reward goes to the member's Y币. */
	static JSONObject reward(Backend.Request r) throws Exception {
		JSONObject t = assignment(r);
		String st = status(r, t);
		if (st.equals("3"))
			throw new Backend.Fail("奖励已经领取过了", "3303");
		if (!st.equals("2"))
			throw new Backend.Fail("任务还没有完成", "3304");
		today(r, t.optString("id")).put("rewarded", true);
		r.member.put("wp", r.member.optInt("wp") + t.optInt("reward"));
		return new JSONObject().put("errormsg", "获得" + t.optInt("reward") + "Y币");
	}

	/** Once a day: yb Y币 become yb / yb_per_xb (conf, default 10) 学币. */
	static JSONObject exchange(Backend.Request r) throws Exception {
		int yb = r.getInt("yb", 0), rate = r.store.conf.optInt("yb_per_xb", 10);
		String date = LocalDate.now().toString();
		if (yb <= 0 || yb % rate != 0)
			throw new Backend.Fail("兑换数量不正确", "3305");
		if (done(r, "exchanges", date))
			throw new Backend.Fail("今天已经兑换过了", "3306");
		if (r.member.optInt("wp") < yb)
			throw new Backend.Fail("Y币不足", "3307");
		r.member.put("wp", r.member.optInt("wp") - yb).put("amount", r.member.optInt("amount") + yb / rate);
		r.store.insert("exchanges", "id", new JSONObject().put("mid", r.mid()).put("date", date).put("yb", yb).put("xb", yb / rate));
		return new JSONObject().put("errormsg", "兑换成功");
	}

	/** An unpaid order for one of the Y币 packs; the fields the app signs and hands to the payment service. */
	static JSONObject prepairOrder(Backend.Request r) throws Exception {
		JSONObject pack = null;
		for (JSONObject p : r.store.where("ybpacks", "amount", r.get("amount")))
			if (p.optString("price").equals(r.get("price")))
				pack = p;
		if (pack == null)
			throw new Backend.Fail("没有这个Y币套餐", "3308");
		JSONObject order = r.store.insert("orders", "out_trade_no", new JSONObject().put("mid", r.mid())
				.put("amount", pack.optString("amount")).put("price", pack.optString("price")).put("status", "unpaid")
				.put("addtime", RecordActions.now()));
		return new JSONObject().put("orderinfo", new JSONObject().put("partner", r.store.conf.optString("pay_partner"))
				.put("seller_id", r.store.conf.optString("pay_seller")).put("out_trade_no", order.getString("out_trade_no"))
				.put("subject", pack.optString("amount") + "Y币").put("body", pack.optString("info"))
				.put("total_fee", pack.optString("price")).put("notify_url", r.backend.url()));
	}

	/** My services, seen from side me (student_mid / tutor_mid); type 0 running or not started, 1 ended. */
	static JSONObject services(Backend.Request r, String me, String other) throws Exception {
		Store s = r.store;
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject t : s.where("tutorrecords", me, r.mid())) {
			if (t.optString("state").equals("2") != r.get("type").equals("1"))
				continue;
			JSONObject who = RecordActions.author(s, t.optString(other));
			rows.add(new JSONObject().put("tutor_record_id", t.optString("tutor_record_id")).put("tutor_mid", t.optString("tutor_mid"))
					.put("tutor_face", who.optString("face")).put("tutor_uname", who.optString("userid"))
					.put("servertype", t.optString("servertype")).put("servertype_color", t.optString("servertype_color"))
					.put("tutor_commentnum", tutorComments(s, t).size()).put("tutor_server_msg", t.optString("tutor_server_msg")));
		}
		return new JSONObject().put("list", Backend.page(rows, r.getInt("page", 1), 10));
	}

	/** The service of tutor_record_id, if the member is its student or tutor. */
	static JSONObject service(Backend.Request r) throws Backend.Fail {
		JSONObject t = r.store.find("tutorrecords", "tutor_record_id", r.get("tutor_record_id"));
		if (t == null || !t.optString("student_mid").equals(r.mid()) && !t.optString("tutor_mid").equals(r.mid()))
			throw new Backend.Fail("服务不存在", "3401");
		return t;
	}

	/** The tutor's comments on the student's records, newest first. */
	static List<JSONObject> tutorComments(Store s, JSONObject t) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : newestFirst(s.where("comments", "mid", t.optString("tutor_mid")))) {
			JSONObject rec = s.find("records", "recordid", c.optString("recordid"));
			if (rec != null && rec.optString("mid").equals(t.optString("student_mid")))
				out.add(c);
		}
		return out;
	}

	static JSONObject tutorcomments(Backend.Request r) throws Exception {
		Store s = r.store;
		JSONObject t = service(r);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : tutorComments(s, t))
			rows.add(RecordActions.comment(s, c, RecordActions.chapter(s, s.find("records", "recordid", c.optString("recordid"))))
					.put("adddate", c.optString("addtime")));
		return new JSONObject().put("userinfo", RecordActions.author(s, t.optString("tutor_mid")))
				.put("tutor_server_msg", t.optString("tutor_server_msg")).put("comments", Backend.page(rows, r.getInt("page", 1), 10));
	}

	/** The tutor's messages to the student, newest first. */
	static JSONObject tutoranswers(Backend.Request r) throws Exception {
		Store s = r.store;
		JSONObject t = service(r);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject m : newestFirst(s.where("messages", "frommid", t.optString("tutor_mid"))))
			if (m.optString("tomid").equals(t.optString("student_mid")))
				rows.add(new JSONObject().put("pid", m.optString("id")).put("content", m.optString("content"))
						.put("addtime", m.optString("addtime")).put("user", RecordActions.author(s, t.optString("tutor_mid"))));
		return new JSONObject().put("list", Backend.page(rows, r.getInt("page", 1), 10));
	}

	static JSONObject tutorOnly(Backend.Request r) throws Backend.Fail {
		JSONObject t = service(r);
		if (!t.optString("tutor_mid").equals(r.mid()))
			throw new Backend.Fail("只有TUTOR可以查看", "3402");
		return t;
	}

	/** The tutor starts a service that has not started. */
	static JSONObject tutorrecordstart(Backend.Request r) throws Exception {
		JSONObject t = tutorOnly(r);
		if (!t.optString("state").equals("0"))
			throw new Backend.Fail(t.optString("state").equals("1") ? "服务已经开启了" : "服务已结束", "3403");
		t.put("state", "1");
		return new JSONObject();
	}

	/** For the tutor: the student's contact details, the service state and the student's public records. */
	static JSONObject tutorstudentshares(Backend.Request r) throws Exception {
		Store s = r.store;
		JSONObject t = tutorOnly(r);
		JSONObject m = s.member(t.optString("student_mid"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject rec : newestFirst(s.where("records", "mid", t.optString("student_mid"))))
			if (rec.optString("public").equals("1"))
				rows.add(RecordActions.recItem(s, rec, r.mid()));
		JSONObject info = RecordActions.author(s, m.optString("mid")).put("mobile", m.optString("mobile"))
				.put("email", m.optString("email")).put("qq", m.optString("qq")).put("weixin", m.optString("weixin"));
		return new JSONObject().put("userinfo", info).put("tutor_server_start_tag", t.optString("state"))
				.put("tutor_server_msg", t.optString("tutor_server_msg")).put("records", Backend.page(rows, r.getInt("page", 1), 10));
	}
}
