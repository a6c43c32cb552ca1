// Stand-in for the app's server (see Backend): people and messages (grouphomev2, grouphome_refreshfriends,
// lastdynamic, myfrienddynamic, dofollow, userslist, myfollows, myfans, requestfriends, userinfo,
// mymessages, viewmessage, sendmsg; sharecontent2friend is AnswerActions').
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rows read and written here:
 * - follows {mid, fmid, addtime}: mid follows fmid (dofollow);
 * - messages {id, frommid, tomid, content, addtime, unread "1" until viewed, linktype, objectid,
 *   [objectname, linkurl, audioguid, audiotimelen, images[]{thumb, imgsrc}]}: frommid "0" is a system
 *   notice (the 8-mid list), linktype "record" a review request (the 9-mid list), any other a letter of
 *   the chat "a-b" (the two mids, smaller first);
 * - boards {faqcid, title, imgurl} (the discussion boards, topics counted from "topics"); focus (banners);
 *   circles {teamid|id, title, imgurl} with their members in teamusers {teamid, mid};
 * - the activity feed is made from what members did: shared records, comments and follows.
 * A new follow sends the followed member a system notice (object "user": the new fan).
 * A member's "dynamicseen" is the time of the last look at the friends' feed (newdynamic).
 */
public class PeopleActions {
	static void register(Backend b) {
		b.on("grouphomev2", PeopleActions::grouphomev2);
		b.on("grouphome_refreshfriends", r -> new JSONObject().put("recommendusers", recommended(r, true)));
		b.on("lastdynamic", r -> new JSONObject().put("list", Backend.page(feed(r.store, null, "all"), r.getInt("page", 1), 10)));
		b.onMember("myfrienddynamic", PeopleActions::myfrienddynamic);
		b.onMember("dofollow", PeopleActions::dofollow);
		b.on("userslist", PeopleActions::userslist);
		b.onMember("myfollows", r -> friends(r, "mid", "fmid"));
		b.onMember("myfans", r -> friends(r, "fmid", "mid"));
		b.onMember("requestfriends", PeopleActions::requestfriends);
		b.on("userinfo", PeopleActions::userinfo);
		b.onMember("mymessages", PeopleActions::mymessages);
		b.onMember("viewmessage", PeopleActions::viewmessage);
		b.onMember("sendmsg", PeopleActions::sendmsg);
	}

	static boolean follows(Store s, String mid, String fmid) {
		for (JSONObject f : s.where("follows", "mid", mid))
			if (f.optString("fmid").equals(fmid))
				return true;
		return false;
	}

	/** A member as the user lists show it with the counts, seen by viewer. */
	static JSONObject user(Store s, JSONObject m, String viewer) throws Exception {
		String mid = m.optString("mid");
		int recnum = s.count("records", "mid", mid);
		return RecordActions.author(s, mid).put("addinfo", recnum == 0 ? "还没有练习" : "练习了" + recnum + "次")
				.put("nowtag", "").put("isfollowhim", follows(s, viewer, mid) ? "1" : "0")
				.put("isfollowme", follows(s, mid, viewer) ? "1" : "0").put("recnum", recnum)
				.put("commentnum", s.count("comments", "mid", mid)).put("fansnum", s.count("follows", "fmid", mid))
				.put("follownum", s.count("follows", "mid", mid));
	}

	static List<JSONObject> users(Store s, List<JSONObject> members, String viewer) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject m : members)
			out.add(user(s, m, viewer));
		return out;
	}

	/** Members other than the viewer, the most counted first (count: rows of table by mid; date: only rows of that day). */
	static List<JSONObject> ranked(Store s, String viewer, String table, String date) {
		Map<JSONObject, Integer> n = new LinkedHashMap<JSONObject, Integer>();
		for (JSONObject m : s.table("members"))
			if (!m.optString("mid").equals(viewer)) {
				int c = 0;
				for (JSONObject row : s.where(table, "mid", m.optString("mid")))
					if (date == null || row.optString("addtime").startsWith(date))
						c++;
				if (c > 0)
					n.put(m, c);
			}
		List<JSONObject> out = new ArrayList<JSONObject>(n.keySet());
		out.sort((a, b) -> n.get(b) - n.get(a));
		return out;
	}

	/** Hot users help others most (comments given); hard-working ones practised most yesterday. */
	static List<JSONObject> list(Store s, String type, String viewer, String keyword) throws Exception {
		if (type.equals("hotusers"))
			return ranked(s, viewer, "comments", null);
		if (type.equals("hardusers"))
			return ranked(s, viewer, "records", LocalDate.now().minusDays(1).toString());
		if (type.equals("search")) {
			String k = keyword.trim().toLowerCase();
			if (k.isEmpty())
				throw new Backend.Fail("请输入要搜索的名字", "3301");
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject m : s.table("members"))
				if (m.optString("userid").toLowerCase().contains(k) || m.optString("username").toLowerCase().contains(k))
					out.add(m);
			return out;
		}
		throw new Backend.Fail("未知的列表", "3302");
	}

	static JSONObject userslist(Backend.Request r) throws Exception {
		List<JSONObject> rows = users(r.store, list(r.store, r.get("listtype"), r.mid(), r.get("keyword")), r.mid());
		return new JSONObject().put("list", Backend.page(rows, r.getInt("page", 1), 10));
	}

	/** Up to three members the viewer doesn't follow yet, those with most fans first, or at random ("change"). */
	static JSONArray recommended(Backend.Request r, boolean shuffle) throws Exception {
		Store s = r.store;
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject m : s.table("members"))
			if (!m.optString("mid").equals(r.mid()) && !follows(s, r.mid(), m.optString("mid")))
				rows.add(m);
		rows.sort((a, b) -> s.count("follows", "fmid", b.optString("mid")) - s.count("follows", "fmid", a.optString("mid")));
		if (shuffle)
			Collections.shuffle(rows);
		return new JSONArray(users(s, rows.subList(0, Math.min(3, rows.size())), r.mid()));
	}

	static JSONObject circle(JSONObject c) throws Exception {
		return new JSONObject().put("id", c.optString("teamid", c.optString("id"))).put("title", c.optString("title"))
				.put("imgurl", c.optString("imgurl"));
	}

	/** tab 0: banners, circles, boards, online count; tab 1: recommended, hot and hard-working users. */
	static JSONObject grouphomev2(Backend.Request r) throws Exception {
		Store s = r.store;
		if (r.get("tab").equals("1")) {
			JSONArray hot = new JSONArray(), hard = new JSONArray();
			for (JSONObject u : users(s, list(s, "hotusers", r.mid(), ""), r.mid()))
				if (hot.length() < 3)
					hot.put(u);
			for (JSONObject u : users(s, list(s, "hardusers", r.mid(), ""), r.mid()))
				if (hard.length() < 3)
					hard.put(u);
			return new JSONObject().put("recommendusers", recommended(r, false)).put("hotusers", hot).put("hardusers", hard);
		}
		JSONArray mine = new JSONArray(), others = new JSONArray(), boards = new JSONArray();
		for (JSONObject c : s.table("circles")) {
			boolean in = false;
			for (JSONObject u : s.where("teamusers", "mid", r.mid()))
				in |= u.optString("teamid").equals(circle(c).getString("id"));
			(in ? mine : others).put(circle(c));
		}
		for (JSONObject b : s.table("boards"))
			boards.put(new JSONObject(b.toString()).put("topicnum", s.count("topics", "faqcid", b.optString("faqcid"))));
		return new JSONObject().put("newdynamic", newDynamic(r) ? "1" : "0")
				.put("onlinenum", String.valueOf(new HashSet<String>(s.sessions.values()).size()))
				.put("focus", new JSONArray(s.table("focus"))).put("myteams", mine).put("teams", others).put("discusslist", boards);
	}

	static JSONObject item(Store s, String mid, String type, String content, String name, String id, String time) throws Exception {
		JSONObject m = s.member(mid);
		return new JSONObject().put("mid", mid).put("dytype", type).put("useravatar", m == null ? "" : m.optString("avatar"))
				.put("limitcontent", (m == null ? "" : m.optString("userid")) + content).put("date", time).put("linktype", "object")
				.put("objectname", name).put("objectid", id).put("contentlink", "");
	}

	static String name(Store s, String mid) {
		JSONObject m = s.member(mid);
		return m == null ? "" : m.optString("userid");
	}

	/** What members did, newest first: shared records ("share"), comments ("comment") and follows; only the members in who when given. */
	static List<JSONObject> feed(Store s, Set<String> who, String dytype) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		boolean all = dytype.isEmpty() || dytype.equals("all");
		for (JSONObject rec : s.table("records"))
			if (rec.optString("public").equals("1") && (all || dytype.equals("share")) && (who == null || who.contains(rec.optString("mid")))) {
				JSONObject task = s.find("tasks", "resid", rec.optString("resid"));
				rows.add(item(s, rec.optString("mid"), "share", " 练习了 " + (task == null ? "" : task.optString("title")), "record",
						rec.optString("recordid"), rec.optString("addtime")));
			}
		for (JSONObject c : s.table("comments"))
			if ((all || dytype.equals("comment")) && (who == null || who.contains(c.optString("mid")))) {
				JSONObject rec = s.find("records", "recordid", c.optString("recordid"));
				if (rec != null)
					rows.add(item(s, c.optString("mid"), "comment", " 点评了 " + name(s, rec.optString("mid")) + " 的录音", "record",
							rec.optString("recordid"), c.optString("addtime")));
			}
		for (JSONObject f : s.table("follows"))
			if (all && (who == null || who.contains(f.optString("mid"))))
				rows.add(item(s, f.optString("mid"), "follow", " 关注了 " + name(s, f.optString("fmid")), "user", f.optString("fmid"),
						f.optString("addtime")));
		rows.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
		return rows;
	}

	static Set<String> followed(Store s, String mid) {
		Set<String> out = new HashSet<String>();
		for (JSONObject f : s.where("follows", "mid", mid))
			out.add(f.optString("fmid"));
		return out;
	}

	/** Whether the friends did something since the member last looked at their feed. */
	static boolean newDynamic(Backend.Request r) throws Exception {
		if (r.member == null)
			return false;
		List<JSONObject> rows = feed(r.store, followed(r.store, r.mid()), "all");
		return !rows.isEmpty() && rows.get(0).optString("date").compareTo(r.member.optString("dynamicseen")) > 0;
	}

	static JSONObject myfrienddynamic(Backend.Request r) throws Exception {
		List<JSONObject> rows = feed(r.store, followed(r.store, r.mid()), r.get("dytype"));
		r.member.put("dynamicseen", RecordActions.now());
		return new JSONObject().put("list", Backend.page(rows, r.getInt("page", 1), 10));
	}

	static JSONObject dofollow(Backend.Request r) throws Exception {
		Store s = r.store;
		String fmid = r.get("fmid");
		if (s.member(fmid) == null)
			throw new Backend.Fail("用户不存在", "3303");
		if (fmid.equals(r.mid()))
			throw new Backend.Fail("不能关注自己", "3304");
		if (r.get("type").equals("unfollow")) {
			s.table("follows").removeIf(f -> f.optString("mid").equals(r.mid()) && f.optString("fmid").equals(fmid));
			return new JSONObject().put("actionalert", "0").put("errormsg", "已取消关注");
		}
		if (!follows(s, r.mid(), fmid)) {
			s.insert("follows", "id", new JSONObject().put("mid", r.mid()).put("fmid", fmid).put("addtime", RecordActions.now()));
			s.insert("messages", "id", new JSONObject().put("frommid", "0").put("tomid", fmid).put("content", r.member.optString("userid") + " 关注了你")
					.put("addtime", RecordActions.now()).put("unread", "1").put("linktype", "object").put("objectname", "user").put("objectid", r.mid()));
		}
		return new JSONObject().put("actionalert", "0").put("errormsg", "关注成功");
	}

	/** The members I follow (myfollows: my rows' fmid) or those following me (myfans: rows whose fmid is me). */
	static JSONObject friends(Backend.Request r, String mine, String theirs) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject f : CentreActions.newestFirst(r.store.where("follows", mine, r.mid()))) {
			JSONObject m = r.store.member(f.optString(theirs));
			if (m != null)
				rows.add(user(r.store, m, r.mid()));
		}
		return new JSONObject().put("newdynamic", String.valueOf(newDynamic(r)))
				.put("list", Backend.page(rows, r.getInt("page", 1), 10));
	}

	/** Members to invite: those matching keyword (userid or username), else the ones I follow. */
	static JSONObject requestfriends(Backend.Request r) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		if (r.get("keyword").trim().isEmpty()) {
			for (String mid : followed(r.store, r.mid()))
				found.add(r.store.member(mid));
		} else {
			for (JSONObject m : list(r.store, "search", r.mid(), r.get("keyword")))
				if (!m.optString("mid").equals(r.mid()))
					found.add(m);
		}
		List<JSONObject> rows = users(r.store, found, r.mid());
		return new JSONObject().put("list", new JSONObject().put("search", Backend.page(rows, r.getInt("page", 1), 10)));
	}

	/** A member's page: counts, follow state, earned medals, tutor card, and one page of records, comments or lectures. */
	static JSONObject userinfo(Backend.Request r) throws Exception {
		Store s = r.store;
		JSONObject m = s.member(r.get("showmid"));
		if (m == null)
			throw new Backend.Fail("用户不存在", "3303");
		String mid = m.getString("mid");
		JSONObject info = HomeActions.userinfo(s, m).put("mid", mid).put("isfollowhim", follows(s, r.mid(), mid) ? "1" : "0")
				.put("isfollowme", follows(s, mid, r.mid()) ? "1" : "0").put("lecturesnum", s.count("lectures", "mid", mid))
				.put("istutorteacher", m.optString("istutorteacher", "0"));
		JSONObject tutor = m.optJSONObject("tutor");
		info.put("tutor", tutor != null ? tutor : new JSONObject().put("rank_level", "0").put("introduce", "").put("courses", new JSONArray()));
		JSONArray medals = new JSONArray();
		for (JSONObject md : s.table("medals"))
			if (CentreActions.reached(s, md, mid, "")) {
				JSONObject o = new JSONObject(md.toString()).put("hastag", 1);
				o.remove("count_table");
				o.remove("count_min");
				medals.put(o);
			}
		info.put("medals", medals);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		String show = r.get("listshow");
		if (show.equals("comments")) {
			for (JSONObject c : CentreActions.newestFirst(s.where("comments", "mid", mid))) {
				JSONObject rec = s.find("records", "recordid", c.optString("recordid"));
				if (rec != null)
					rows.add(RecordActions.comment(s, c, RecordActions.chapter(s, rec)));
			}
		} else if (show.equals("lectures")) {
			for (JSONObject l : CentreActions.newestFirst(s.where("lectures", "mid", mid)))
				rows.add(new JSONObject().put("id", l.optString("id")).put("title", l.optString("title")).put("userid", m.optString("userid"))
						.put("views", l.optString("views")).put("imgurl", l.optString("imgurl")));
		} else {
			for (JSONObject rec : CentreActions.newestFirst(s.where("records", "mid", mid)))
				if (rec.optString("public").equals("1"))
					rows.add(RecordActions.recItem(s, rec, r.mid()));
		}
		JSONObject page = Backend.page(rows, r.getInt("page", 1), 10);
		if (rows.isEmpty())
			page.getJSONObject("page").put("allpage", 0);
		return new JSONObject().put("userinfo", info).put("list", page);
	}

	/** The mids of a chat pid "a-b" when the member is one of them, else null. */
	static String other(String pid, String me) {
		String[] p = pid.split("-");
		if (p.length != 2)
			return null;
		return p[0].equals(me) ? p[1] : p[1].equals(me) ? p[0] : null;
	}

	static String pid(String a, String b) {
		return Long.parseLong(a) < Long.parseLong(b) ? a + "-" + b : b + "-" + a;
	}

	static String box(JSONObject msg) {
		return msg.optString("frommid").equals("0") ? "8" : msg.optString("linktype").equals("record") ? "9" : "";
	}

	/** My chats, the latest first: the other member, the last letter, unread "1" while one of theirs is unviewed. */
	static JSONObject mymessages(Backend.Request r) throws Exception {
		Store s = r.store;
		String me = r.mid();
		Map<String, JSONObject> chats = new LinkedHashMap<String, JSONObject>();
		int sysnew = 0, requestnew = 0;
		for (JSONObject msg : CentreActions.newestFirst(s.table("messages"))) {
			boolean toMe = msg.optString("tomid").equals(me), unread = toMe && msg.optString("unread").equals("1");
			if (box(msg).equals("8") && unread)
				sysnew = 1;
			if (box(msg).equals("9") && unread)
				requestnew = 1;
			if (!box(msg).isEmpty() || !toMe && !msg.optString("frommid").equals(me))
				continue;
			String other = toMe ? msg.optString("frommid") : msg.optString("tomid");
			JSONObject chat = chats.get(other);
			if (chat == null)
				chats.put(other, chat = new JSONObject().put("pid", pid(me, other)).put("user", RecordActions.author(s, other))
						.put("content", msg.optString("content")).put("addtime", msg.optString("addtime")).put("unread", "0"));
			if (unread)
				chat.put("unread", "1");
		}
		return new JSONObject().put("sysnew", sysnew).put("requestnew", requestnew)
				.put("list", Backend.page(new ArrayList<JSONObject>(chats.values()), r.getInt("page", 1), 10));
	}

	/** A message as the lists and the chat show it; a shared link ("link") is a linkurl row. */
	static JSONObject message(JSONObject msg) throws Exception {
		String type = msg.optString("linktype"), id = msg.optString("objectid");
		boolean link = type.equals("link") || type.equals("linkurl");
		JSONObject o = new JSONObject().put("id", msg.optString("id")).put("frommid", msg.optString("frommid"))
				.put("tomid", msg.optString("tomid")).put("content", msg.optString("content")).put("addtime", msg.optString("addtime"))
				.put("readtag", msg.optString("unread").equals("1") ? "0" : "1")
				.put("linktype", link ? "linkurl" : type.equals("record") ? "object" : type)
				.put("objectname", type.equals("record") ? "record" : msg.optString("objectname"))
				.put("objectid", link ? "" : id).put("linkurl", link ? msg.optString("linkurl", id) : msg.optString("linkurl"))
				.put("audioguid", msg.optString("audioguid")).put("audiotimelen", msg.optString("audiotimelen", "0"))
				.put("images", msg.optJSONArray("images") == null ? new JSONArray() : msg.getJSONArray("images"));
		return o.put("object", new JSONObject().put("objectid", o.get("objectid")).put("objectname", o.get("objectname")));
	}

	/**
	 * pid "8-me" my system notices, "9-me" my review requests, "a-b" a chat: one page, the newest page
	 * first and each page oldest first (the app shows them so); what it shows to me becomes read.
	 */
	static JSONObject viewmessage(Backend.Request r) throws Exception {
		Store s = r.store;
		String pid = r.get("pid"), me = r.mid(), other = other(pid, me);
		boolean list = pid.equals("8-" + me) || pid.equals("9-" + me);
		if (!list && other == null)
			throw new Backend.Fail("无权查看这条消息", "3305");
		List<JSONObject> shown = new ArrayList<JSONObject>();
		for (JSONObject msg : CentreActions.newestFirst(s.table("messages"))) {
			String from = msg.optString("frommid"), to = msg.optString("tomid");
			if (list ? to.equals(me) && box(msg).equals(pid.substring(0, 1))
					: box(msg).isEmpty() && (from.equals(me) && to.equals(other) || from.equals(other) && to.equals(me)))
				shown.add(msg);
		}
		int page = r.getInt("page", 1);
		JSONObject reply = Backend.page(shown, page, 10);
		JSONArray data = new JSONArray();
		for (int i = reply.getJSONArray("data").length() - 1; i >= 0; i--) {
			JSONObject msg = reply.getJSONArray("data").getJSONObject(i);
			data.put(message(msg));
			if (msg.optString("tomid").equals(me))
				msg.put("unread", "0");
		}
		reply.put("data", data);
		JSONObject out = new JSONObject().put("list", reply);
		if (!list) {
			JSONObject o = s.member(other);
			out.put("autoload", s.conf.optString("msg_autoload", "0")).put("userinfo", new JSONObject().put("mid", other)
					.put("userid", o == null ? "" : o.optString("userid")).put("face", o == null ? "" : o.optString("avatar")));
		}
		return out;
	}

	/** A letter to tomid: text, a voice note (audio, audiotimelen) or a picture (imgdata[0]). */
	static JSONObject sendmsg(Backend.Request r) throws Exception {
		String tomid = r.get("tomid");
		if (r.store.member(tomid) == null)
			throw new Backend.Fail("用户不存在", "3303");
		if (tomid.equals(r.mid()))
			throw new Backend.Fail("不能给自己发消息", "3306");
		Backend.Upload audio = r.files.get("audio");
		boolean voice = audio != null && audio.data.length > 0;
		JSONObject pics = RecordActions.saveImages(r);
		if (r.get("content").trim().isEmpty() && !voice && pics.getJSONArray("images").length() == 0)
			throw new Backend.Fail("发送内容不能为空", "3307");
		r.store.insert("messages", "id", new JSONObject().put("frommid", r.mid()).put("tomid", tomid).put("content", r.get("content"))
				.put("addtime", RecordActions.now()).put("unread", "1").put("linktype", "").put("objectid", "")
				.put("audioguid", voice ? RecordActions.saveAudio(r, audio) : "").put("audiotimelen", voice ? r.get("audiotimelen") : "0")
				.put("images", pics.getJSONArray("images")));
		return new JSONObject();
	}
}
