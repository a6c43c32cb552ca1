// Stand-in for the app's server (see Backend): one task (taskinfo, gettasklistenmp3, saverec, saverecwrite, publicrecord, ...;
// addfavor/deletefavor are TaskListActions').
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answers are rows of "records" as RecordActions describes them (+ answermodenum, point). Task discussion posts are rows of "posts"
 * {postid, type "0", topicid (the task's resid), mid, content, date}; lectures of a task are "lectures"
 * rows with its resid.
 * Y-coin rules: a bounty (sendrequest2friend) needs at least 5 Y币 (wp) and is taken from the member's
 * wp; a teacher's review (dorequestreview) takes a review card or conf review_price (49) 学币 (amount).
 */
public class AnswerActions {
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	static void register(Backend b) {
		b.on("taskinfo", AnswerActions::taskinfo);
		b.on("gettasklistenmp3", AnswerActions::listenMp3);
		b.onMember("saverec", AnswerActions::saverec);
		b.onMember("saverecwrite", AnswerActions::saverecwrite);
		b.onMember("publicrecord", AnswerActions::publicrecord);
		b.on("tasklectures", AnswerActions::tasklectures);
		b.on("taskdiscuss", AnswerActions::taskdiscuss);
		b.onMember("addpost", AnswerActions::addpost);
		b.on("sharesoftask", r -> new JSONObject().put("records", Backend.page(recs(r.store, shares(r.store, r.get("resid"), false), r.mid()), r.getInt("page", 1), 10)));
		b.onMember("mytestsoftask", r -> new JSONObject().put("records", Backend.page(mine(r.store, r.get("resid"), r.mid()), r.getInt("page", 1), 10)));
		b.on("goodrecords", r -> new JSONObject().put("data", new JSONArray(recs(r.store, shares(r.store, r.get("resid"), true), r.mid()))));
		b.on("taskrecommendrec", r -> new JSONObject().put("records", Backend.page(recs(r.store, shares(r.store, r.get("resid"), true), r.mid()), r.getInt("page", 1), 10)));
		b.onMember("qrcode", AnswerActions::qrcode);
		b.onMember("requestexamp", AnswerActions::requestexamp);
		b.onMember("dorequestreview", AnswerActions::dorequestreview);
		b.onMember("sendrequest2friend", AnswerActions::sendrequest2friend);
		b.onMember("sharecontent2friend", AnswerActions::sharecontent2friend);
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	static JSONObject task(Store s, String resid) throws Backend.Fail {
		JSONObject t = s.find("tasks", "resid", resid);
		if (t == null)
			t = s.find("tasks", "mapid", resid);
		if (t == null)
			throw new Backend.Fail("题目不存在", "3000");
		return t;
	}

	/** The URL of a task's listening audio, "" when it has none. */
	static String listenUrl(JSONObject t) {
		return t.optString("org_listen_txt").isEmpty() ? "" : Backend.FILES + "silence.mp3";
	}

	/** The task number the offline table keeps (tasknum): 1–6 for Task 1–6, 1 independent / 2 integrated writing. */
	static String typeid(JSONObject t) {
		String type = t.optString("tasktype");
		return type.startsWith("task") ? type.substring(4) : type.equals("WRITE") ? "1" : "2";
	}

	static String contentType(Store s, JSONObject rec) {
		return RecordActions.chapter(s, rec).equals("speak") ? "录音" : rec.optString("writing").isEmpty() ? "提纲" : "作文";
	}

	/** The public records of a task (only the recommended ones when best), newest first. */
	static List<JSONObject> shares(Store s, String resid, boolean best) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject rec : s.where("records", "resid", resid))
			if (rec.optString("public").equals("1") && (!best || rec.optString("isrecommendrec").equals("1")))
				out.add(rec);
		Collections.reverse(out);
		return out;
	}

	/** Records as the share lists read them (REC plus content_type and adddate). */
	public static List<JSONObject> recs(Store s, List<JSONObject> records, String viewer) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject rec : records)
			out.add(RecordActions.recItem(s, rec, viewer).put("content_type", contentType(s, rec)).put("adddate", rec.optString("addtime")));
		return out;
	}

	/** The member's own records of a task, newest first, as "my attempts" read them. */
	static List<JSONObject> mine(Store s, String resid, String mid) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject rec : s.where("records", "resid", resid))
			if (rec.optString("mid").equals(mid))
				out.add(0, new JSONObject().put("recordid", rec.optString("recordid")).put("addtime", rec.optString("addtime"))
						.put("commentnum", s.count("comments", "recordid", rec.optString("recordid"))).put("views", rec.optInt("views"))
						.put("likenum", RecordActions.likes(s, "record", rec.optString("recordid"))).put("score", RecordActions.score(s, rec.optString("recordid")))
						.put("isrecommendrec", rec.optString("isrecommendrec", "0")).put("content_type", contentType(s, rec)));
		return out;
	}

	static JSONObject taskinfo(Backend.Request r) throws Exception {
		JSONObject t = task(r.store, r.get("resid"));
		String resid = t.optString("resid");
		JSONObject info = new JSONObject(t.toString());
		boolean fav = false;
		for (JSONObject f : r.store.where("favors", "contentid", resid))
			fav |= f.optString("mid").equals(r.mid()) && f.optString("rtype").equals("task");
		info.put("isfav", fav ? "true" : "false").put("typeid", typeid(t)).put("listen_audio", listenUrl(t));
		info.put("usenum", String.valueOf(t.optInt("usenum"))).put("maxsec", t.optString("maxsec", "45"));
		info.put("hasrecommendrecord", shares(r.store, resid, true).isEmpty() ? "0" : "1");
		info.put("haslecture", r.store.where("lectures", "resid", resid).isEmpty() ? "0" : "1");
		JSONArray last = new JSONArray();
		for (JSONObject rec : shares(r.store, resid, false)) {
			if (last.length() == 3)
				break;
			JSONObject m = r.store.member(rec.optString("mid"));
			last.put(new JSONObject().put("recordid", rec.optString("recordid")).put("mid", rec.optString("mid"))
					.put("avatar", m == null ? "" : m.optString("avatar")));
		}
		info.put("lastshare", last);
		return new JSONObject().put("taskinfo", info).put("mytests", new JSONArray(mine(r.store, resid, r.mid())));
	}

	static JSONObject listenMp3(Backend.Request r) throws Exception {
		String url = listenUrl(task(r.store, r.get("resid")));
		if (url.isEmpty())
			throw new Backend.Fail("此题没有听力材料", "3001");
		return new JSONObject().put("mp3url", url);
	}

	static JSONObject newRecord(Backend.Request r, JSONObject t) throws Exception {
		t.put("usenum", t.optInt("usenum") + 1);
		return r.store.insert("records", "recordid", new JSONObject().put("mid", r.mid()).put("resid", t.optString("resid"))
				.put("public", "0").put("isrecommendrec", "0").put("views", 0).put("isreward", "0").put("reward_yb", 0)
				.put("addtime", RecordActions.now()));
	}

	static JSONObject saverec(Backend.Request r) throws Exception {
		JSONObject t = task(r.store, r.get("resid"));
		Backend.Upload audio = r.files.get("audio");
		if (audio == null || audio.data.length == 0)
			throw new Backend.Fail("没有收到录音文件", "3002");
		JSONObject rec = newRecord(r, t);
		rec.put("audio", Backend.FILES + r.backend.saveFile(audio.data, "mp3")).put("sec", r.getInt("sec", 0))
				.put("answermodenum", r.get("answermodenum"));
		return new JSONObject().put("recordid", rec.getString("recordid"));
	}

	/** The member's own record, or a Fail. */
	static JSONObject own(Backend.Request r) throws Exception {
		JSONObject rec = r.store.find("records", "recordid", r.get("recordid"));
		if (rec == null || !rec.optString("mid").equals(r.mid()))
			throw new Backend.Fail("记录不存在", "3003");
		return rec;
	}

	/** Saves an outline (note) and essay (writing): a new record for recordid "0", else the member's own record. */
	static JSONObject saverecwrite(Backend.Request r) throws Exception {
		JSONObject t = task(r.store, r.get("resid"));
		String id = r.get("recordid");
		JSONObject rec = id.isEmpty() || id.equals("0") ? newRecord(r, t) : own(r);
		rec.put("note", r.get("note")).put("writing", r.get("writing")).put("point", r.get("point"));
		return new JSONObject().put("recordid", rec.getString("recordid")).put("errormsg", "保存成功");
	}

	static JSONObject publicrecord(Backend.Request r) throws Exception {
		JSONObject rec = own(r);
		boolean open = r.get("op").equals("open");
		rec.put("public", open ? "1" : "0");
		return new JSONObject().put("errormsg", open ? "已公开" : "已取消公开").put("actionalert", "0");
	}

	static JSONObject tasklectures(Backend.Request r) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject l : r.store.where("lectures", "resid", task(r.store, r.get("resid")).optString("resid")))
			data.put(new JSONObject().put("id", l.optString("id")).put("userid", RecordActions.author(r.store, l.optString("mid")).optString("userid"))
					.put("title", l.optString("title")).put("views", l.optString("views", "0")).put("imgurl", l.optString("imgurl"))
					.put("userinfo", RecordActions.author(r.store, l.optString("mid"))));
		return new JSONObject().put("lectures", new JSONObject().put("data", data));
	}

	/** A task's discussion: its topic id is the task's resid, its posts those of type "0", newest first. */
	static JSONObject taskdiscuss(Backend.Request r) throws Exception {
		String resid = task(r.store, r.get("resid")).optString("resid");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject p : r.store.where("posts", "topicid", resid))
			if (p.optString("type").equals("0"))
				rows.add(0, new JSONObject().put("userinfo", RecordActions.author(r.store, p.optString("mid"))).put("content", p.optString("content"))
						.put("date", p.optString("date")));
		return new JSONObject().put("topicid", resid).put("list", Backend.page(rows, r.getInt("page", 1), 10));
	}

	/** A post in a discussion: type "0" a task's (topicid = resid), else a reply to a board topic; with optional audio and pictures. */
	static JSONObject addpost(Backend.Request r) throws Exception {
		if (r.get("content").trim().isEmpty() && r.files.isEmpty())
			throw new Backend.Fail("内容不能为空", "3007");
		if (r.get("type").equals("0"))
			task(r.store, r.get("topicid"));
		else if (r.store.find("topics", "topicid", r.get("topicid")) == null)
			throw new Backend.Fail("话题不存在", "3303");
		JSONObject p = new JSONObject().put("type", r.get("type")).put("topicid", r.get("topicid")).put("mid", r.mid())
				.put("content", r.get("content")).put("date", now());
		JSONArray images = new JSONArray();
		for (Backend.Upload u : r.files.values())
			if (u.name.equals("audio"))
				p.put("audio", Backend.FILES + r.backend.saveFile(u.data, "mp3"));
			else
				images.put(Backend.FILES + r.backend.saveFile(u.data, "jpg"));
		r.store.insert("posts", "postid", p.put("images", images));
		return new JSONObject().put("errormsg", "发表成功");
	}

	/** Hands a writing task to the website whose QR code was scanned: step 0 binds the web session, step 1 opens the record there. */
	static JSONObject qrcode(Backend.Request r) throws Exception {
		String mid = r.mid(), sid = r.get("sid");
		if (!Backend.md5(mid + sid + r.get("sync_randkey")).equals(r.get("sync_hashkey")))
			throw new Backend.Fail("数据校验失败", "10000");
		String websid = r.get("websid");
		if (websid.isEmpty() || !r.get("willgo").equals("writingtest"))
			throw new Backend.Fail("无效的二维码", "3008");
		JSONObject web = r.store.find("websessions", "websid", websid);
		if (r.get("step").equals("1")) {
			if (web == null || !web.optString("mid").equals(mid))
				throw new Backend.Fail("二维码已失效，请重新扫描", "3009");
			task(r.store, r.get("resid"));
			own(r);
			web.put("step", "1").put("resid", r.get("resid")).put("recordid", r.get("recordid"));
		} else {
			if (web == null)
				r.store.insert("websessions", "id", web = new JSONObject().put("websid", websid));
			web.put("mid", mid).put("step", "0");
		}
		return new JSONObject();
	}

	static JSONObject requestexamp(Backend.Request r) throws Exception {
		JSONArray info = new JSONArray();
		JSONArray texts = r.store.conf.optJSONArray("review_info");
		for (int i = 0; texts != null && i < texts.length(); i++)
			info.put(new JSONObject().put("content", texts.getString(i)));
		return new JSONObject().put("userinfo", new JSONObject().put("amount", r.member.optInt("amount")))
				.put("info", info).put("reviewcardtimes", r.member.optInt("reviewcards")).put("price", reviewPrice(r.store));
	}

	static int reviewPrice(Store s) {
		return s.conf.optInt("review_price", 49);
	}

	/** A teacher's review of the member's record, paid with a review card ("1") or the price in 学币. */
	static JSONObject dorequestreview(Backend.Request r) throws Exception {
		JSONObject rec = own(r);
		if (r.store.find("reviews", "recordid", rec.optString("recordid")) != null)
			throw new Backend.Fail("已经申请过老师点评", "3010");
		if (r.get("reviewcard").equals("1")) {
			if (r.member.optInt("reviewcards") < 1)
				throw new Backend.Fail("没有可用的点评卡", "3011");
			r.member.put("reviewcards", r.member.optInt("reviewcards") - 1);
		} else {
			int price = reviewPrice(r.store);
			if (r.member.optInt("amount") < price)
				throw new Backend.Fail("学币不足，请先获取学币", "3012");
			r.member.put("amount", r.member.optInt("amount") - price);
		}
		r.store.insert("reviews", "id", new JSONObject().put("recordid", rec.optString("recordid")).put("mid", r.mid())
				.put("status", "0").put("reviewcard", r.get("reviewcard")).put("addtime", now()));
		return new JSONObject();
	}

	/** The members named in "mids" (comma separated), or a Fail when there are none or one is unknown. */
	static List<String> mids(Backend.Request r) throws Exception {
		List<String> out = new ArrayList<String>();
		for (String mid : r.get("mids").split(","))
			if (!mid.trim().isEmpty()) {
				if (r.store.member(mid.trim()) == null)
					throw new Backend.Fail("用户不存在", "3013");
				out.add(mid.trim());
			}
		if (out.isEmpty())
			throw new Backend.Fail("请至少选择一个小伙伴", "3014");
		return out;
	}

	static void message(Backend.Request r, String tomid, String content, String linktype, String objectid) throws Exception {
		r.store.insert("messages", "id", new JSONObject().put("frommid", r.mid()).put("tomid", tomid).put("content", content)
				.put("addtime", now()).put("unread", "1").put("linktype", linktype).put("objectid", objectid));
	}

	/** Invites friends to review the member's record for a bounty of pricey Y币 (at least 5), taken from the member's wp. */
	static JSONObject sendrequest2friend(Backend.Request r) throws Exception {
		JSONObject rec = own(r);
		List<String> mids = mids(r);
		int price = r.getInt("pricey", 0);
		if (price != 0 && price < 5) // 0: an invitation without a bounty (SearchFriendsActivity's default)
			throw new Backend.Fail("至少设置5个Y币", "3015");
		if (r.member.optInt("wp") < price)
			throw new Backend.Fail("Y币不足，当前有" + r.member.optInt("wp") + "Y币", "3016");
		r.member.put("wp", r.member.optInt("wp") - price);
		if (price > 0)
			rec.put("isreward", "1").put("reward_yb", rec.optInt("reward_yb") + price)
					.put("reward_expiredate", LocalDate.now().plusDays(7).toString());
		for (String mid : mids)
			message(r, mid, r.get("msg"), "record", rec.optString("recordid"));
		return new JSONObject();
	}

	static JSONObject sharecontent2friend(Backend.Request r) throws Exception {
		for (String mid : mids(r))
			message(r, mid, r.get("msg") + " " + r.get("link"), "link", r.get("link"));
		return new JSONObject();
	}
}
