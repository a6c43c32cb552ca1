// Stand-in for the app's server (see Backend): community content (broadcastv2, lastshares, goodcomments, lectures, discusshome, addtopic, ...).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The "originality" tab and the lectures. Rows read here: records and comments as RecordActions
 * describes them (only public records are shown); follows {mid, fmid} (mid follows fmid); focus
 * {img, urlinfo} (the banners); lectures {id, mid, resid, title, content, imgurl, topimgurl, audio,
 * views, addtime} (speaking or writing after the task of resid); topics {topicid, mid, title,
 * content, addtime, good "1" for the essence topics, [link], faqcid (the board), audio, images[]} with
 * their replies in posts (topicid, type other than "0"). Written here: comments {commenttype,
 * contentid, ...} by addcommentforall, listens {mid, lectureid, addtime} by a member's first listen
 * of a lecture, topics by addtopic and reports {forid, mid, addtime} by reportdiscuss. A topic's
 * link (unless it has its own) is its page on this server, /topic/ID (page).
 */
public class CommunityActions {
	static void register(Backend b) {
		b.on("broadcastv2", CommunityActions::broadcastv2);
		b.on("lastshares", CommunityActions::lastshares);
		b.on("goodcomments", CommunityActions::goodcomments);
		b.on("discussgoodtopics", CommunityActions::discussgoodtopics);
		b.on("discusshome", CommunityActions::discusshome);
		b.onMember("addtopic", CommunityActions::addtopic);
		b.onMember("reportdiscuss", CommunityActions::reportdiscuss);
		b.on("lectures", CommunityActions::lectures);
		b.on("lectureinfo", CommunityActions::lectureinfo);
		b.on("listenlecture", CommunityActions::listenlecture);
		b.onMember("addcommentforall", CommunityActions::addcommentforall);
	}

	static String site(Store s) {
		return s.conf.optString("siteurl", "http://www.study-site.example");
	}

	/** Public records, newest first. */
	static List<JSONObject> shared(Store s) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject rec : s.table("records"))
			if (rec.optString("public").equals("1"))
				rows.add(0, rec);
		rows.sort((a, b) -> b.optString("addtime").compareTo(a.optString("addtime")));
		return rows;
	}

	static List<JSONObject> items(Store s, List<JSONObject> recs, String viewer, int max) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject rec : recs)
			if (out.size() < max)
				out.add(RecordActions.recItem(s, rec, viewer));
		return out;
	}

	/**
	 * The guess-you-like page: banners, records nobody has commented on yet ("youcanhelp", not the
	 * viewer's), three random speaking records ("randmp3s") and the recommended ones. block names the
	 * one list a "change" button asks for; the reply carries every list either way.
	 */
	static JSONObject broadcastv2(Backend.Request r) throws Exception {
		Store s = r.store;
		List<JSONObject> help = new ArrayList<JSONObject>(), speak = new ArrayList<JSONObject>(), good = new ArrayList<JSONObject>();
		for (JSONObject rec : shared(s)) {
			if (!rec.optString("mid").equals(r.mid()) && s.count("comments", "recordid", rec.optString("recordid")) == 0)
				help.add(rec);
			if (RecordActions.chapter(s, rec).equals("speak"))
				speak.add(rec);
			if (rec.optString("isrecommendrec").equals("1"))
				good.add(rec);
		}
		if (r.get("block").equals("youcanhelp"))
			Collections.shuffle(help);
		Collections.shuffle(speak);
		JSONArray recommend = new JSONArray();
		for (JSONObject item : items(s, good, r.mid(), 3))
			recommend.put(item.put("rmdtime", item.optString("date")));
		return new JSONObject().put("focus", new JSONArray(s.table("focus"))).put("recnum", good.size())
				.put("youcanhelp", new JSONArray(items(s, help, r.mid(), 3))).put("randmp3s", new JSONArray(items(s, speak, r.mid(), 3)))
				.put("recommendrec", recommend);
	}

	/**
	 * Newest shared records with the filters: listened 0/1 (not yet / already heard by me), recommend,
	 * onlyfriend (authors I follow), rewardrecord (with a bounty), tested (tasks I answered too),
	 * typeid 0 speaking / 1 writing (-1 both).
	 */
	static JSONObject lastshares(Backend.Request r) throws Exception {
		Store s = r.store;
		String me = r.mid(), typeid = r.get("typeid"), listened = r.get("listened");
		Set<String> friends = new HashSet<String>(), tested = new HashSet<String>();
		for (JSONObject f : s.where("follows", "mid", me))
			friends.add(f.optString("fmid"));
		for (JSONObject rec : s.where("records", "mid", me))
			tested.add(rec.optString("resid"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject rec : shared(s)) {
			JSONObject item = RecordActions.recItem(s, rec, me);
			if ((listened.equals("0") || listened.equals("1")) && !item.optString("listened").equals(listened)
					|| r.get("recommend").equals("1") && !rec.optString("isrecommendrec").equals("1")
					|| r.get("onlyfriend").equals("1") && !friends.contains(rec.optString("mid"))
					|| r.get("rewardrecord").equals("1") && !rec.optString("isreward").equals("1")
					|| r.get("tested").equals("1") && !tested.contains(rec.optString("resid"))
					|| typeid.equals("0") && !item.optString("chapter").equals("speak")
					|| typeid.equals("1") && !item.optString("chapter").equals("write"))
				continue;
			rows.add(item);
		}
		return new JSONObject().put("records", Backend.page(rows, r.getInt("page", 1), 10));
	}

	/** Praised comments on records: pushed by the site or picked as best, newest first. */
	static JSONObject goodcomments(Backend.Request r) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : r.store.table("comments")) {
			JSONObject rec = r.store.find("records", "recordid", c.optString("recordid"));
			if (rec != null && (c.optString("push").equals("1") || c.optString("best").equals("1")))
				rows.add(0, RecordActions.comment(r.store, c, RecordActions.chapter(r.store, rec)));
		}
		return new JSONObject().put("commentlist", Backend.page(rows, r.getInt("page", 1), 10));
	}

	/** Essence topics of the discussion boards, newest first, with their reply counts. */
	static JSONObject discussgoodtopics(Backend.Request r) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject t : r.store.where("topics", "good", "1")) {
			String id = t.optString("topicid");
			rows.add(0, new JSONObject().put("topicid", id).put("author", RecordActions.author(r.store, t.optString("mid")))
					.put("title", t.optString("title")).put("content", t.optString("content")).put("replies", String.valueOf(replies(r.store, id)))
					.put("date", t.optString("addtime")).put("link", t.optString("link", r.backend.base() + "/topic/" + id)));
		}
		return new JSONObject().put("list", Backend.page(rows, r.getInt("page", 1), 10));
	}

	/**
	 * A board's topics (faqcid), newest first, each with its first picture (img). A member's board is
	 * remembered: addtopic sends no faqcid, so a topic goes to the board its author browsed last.
	 */
	static JSONObject discusshome(Backend.Request r) throws Exception {
		String faqcid = r.get("faqcid");
		if (r.member != null)
			r.member.put("faqcid", faqcid);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject t : r.store.where("topics", "faqcid", faqcid)) {
			JSONArray imgs = t.optJSONArray("images");
			String id = t.optString("topicid");
			rows.add(0, new JSONObject().put("topicid", id).put("author", RecordActions.author(r.store, t.optString("mid")))
					.put("title", t.optString("title")).put("content", t.optString("content")).put("replies", String.valueOf(replies(r.store, id)))
					.put("date", t.optString("addtime")).put("img", imgs == null ? "" : imgs.optString(0))
					.put("link", t.optString("link", r.backend.base() + "/topic/" + id)));
		}
		return new JSONObject().put("list", Backend.page(rows, r.getInt("page", 1), 10));
	}

	/** A topic's page as plain HTML: title, text, pictures and voice link, then its replies likewise; null for no such topic. */
	static String page(Store s, String topicid) {
		JSONObject t = s.find("topics", "topicid", topicid);
		if (t == null)
			return null;
		StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(esc(t.optString("title")))
				.append("</title></head><body><h1>").append(esc(t.optString("title"))).append("</h1>");
		post(h, s, t);
		h.append("<h2>回复 ").append(replies(s, topicid)).append("</h2>");
		for (JSONObject p : s.where("posts", "topicid", topicid))
			if (!p.optString("type").equals("0"))
				post(h.append("<hr>"), s, p);
		return h.append("</body></html>").toString();
	}

	/** Author, date, text, pictures and voice link of a topic or reply. */
	static void post(StringBuilder h, Store s, JSONObject p) {
		JSONObject m = s.member(p.optString("mid"));
		h.append("<p>").append(esc(m == null ? "" : m.optString("userid"))).append(" ").append(esc(p.optString("date", p.optString("addtime"))))
				.append("</p><p>").append(esc(p.optString("content"))).append("</p>");
		JSONArray imgs = p.optJSONArray("images");
		for (int i = 0; imgs != null && i < imgs.length(); i++)
			h.append("<img src=\"").append(esc(imgs.optString(i))).append("\">");
		if (!p.optString("audio").isEmpty())
			h.append("<p><a href=\"").append(esc(p.optString("audio"))).append("\">语音</a></p>");
	}

	static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** The replies of a topic: its posts other than task discussion ones (type "0"). */
	static int replies(Store s, String topicid) {
		int n = 0;
		for (JSONObject p : s.where("posts", "topicid", topicid))
			if (!p.optString("type").equals("0"))
				n++;
		return n;
	}

	/** A new topic with title, text, a voice note and pictures imgdata[i]; an empty title is refused, the text may be empty. */
	static JSONObject addtopic(Backend.Request r) throws Exception {
		String title = r.get("title").trim(), content = r.get("content").trim();
		if (title.isEmpty())
			throw new Backend.Fail("标题不能为空", "3301");
		Backend.Upload audio = r.files.get("audio");
		JSONArray images = new JSONArray();
		JSONArray pics = RecordActions.saveImages(r).getJSONArray("images");
		for (int i = 0; i < pics.length(); i++)
			images.put(pics.getJSONObject(i).getString("imgsrc"));
		r.store.insert("topics", "topicid", new JSONObject().put("mid", r.mid()).put("faqcid", r.member.optString("faqcid"))
				.put("title", title).put("content", content).put("addtime", RecordActions.now()).put("good", "0")
				.put("audio", audio == null || audio.data.length == 0 ? "" : Backend.FILES + r.backend.saveFile(audio.data, "mp3"))
				.put("images", images));
		return new JSONObject().put("errormsg", "发布成功");
	}

	/** A member reports a topic (forid). */
	static JSONObject reportdiscuss(Backend.Request r) throws Exception {
		if (r.store.find("topics", "topicid", r.get("forid")) == null)
			throw new Backend.Fail("话题不存在", "3303");
		r.store.insert("reports", "id", new JSONObject().put("forid", r.get("forid")).put("mid", r.mid()).put("addtime", RecordActions.now()));
		return new JSONObject().put("errormsg", "举报成功");
	}

	static JSONObject lecture(Store s, String id) throws Backend.Fail {
		JSONObject l = s.find("lectures", "id", id);
		if (l == null || id.isEmpty())
			throw new Backend.Fail("该微课不存在", "3201");
		return l;
	}

	/** "speak" or "write" after the lecture's task. */
	static String chapter(Store s, JSONObject lecture) {
		JSONObject task = s.find("tasks", "resid", lecture.optString("resid"));
		return task == null || HomeActions.speaking(task) ? "speak" : "write";
	}

	static boolean listened(Store s, String mid, String lectureid) {
		for (JSONObject l : s.where("listens", "mid", mid))
			if (l.optString("lectureid").equals(lectureid))
				return true;
		return false;
	}

	/** Lectures, newest first: typeid 0 speaking / 1 writing (absent: both), listened 0/1 by me (-1 all). */
	static JSONObject lectures(Backend.Request r) throws Exception {
		Store s = r.store;
		String typeid = r.get("typeid"), listened = r.get("listened");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject l : s.table("lectures")) {
			String chapter = chapter(s, l), id = l.optString("id");
			if (typeid.equals("0") && !chapter.equals("speak") || typeid.equals("1") && !chapter.equals("write")
					|| (listened.equals("0") || listened.equals("1")) && listened(s, r.mid(), id) != listened.equals("1"))
				continue;
			JSONObject author = RecordActions.author(s, l.optString("mid"));
			rows.add(new JSONObject().put("id", id).put("title", l.optString("title")).put("userid", author.optString("userid"))
					.put("userinfo", author).put("views", l.optString("views", "0")).put("imgurl", l.optString("imgurl"))
					.put("chapter", chapter).put("addtime", l.optString("addtime")));
		}
		rows.sort((a, b) -> b.optString("addtime").compareTo(a.optString("addtime")));
		return new JSONObject().put("lectures", Backend.page(rows, r.getInt("page", 1), 10));
	}

	/** One lecture with a page of its comments, newest first. */
	static JSONObject lectureinfo(Backend.Request r) throws Exception {
		Store s = r.store;
		JSONObject l = lecture(s, r.get("lectureid"));
		String id = l.optString("id"), chapter = chapter(s, l);
		JSONObject author = RecordActions.author(s, l.optString("mid"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : s.where("comments", "contentid", id))
			if (c.optString("commenttype").equals("teachaudio"))
				rows.add(0, RecordActions.comment(s, c, chapter));
		JSONObject m = s.member(l.optString("mid"));
		JSONObject info = new JSONObject().put("id", id).put("chapter", chapter).put("title", l.optString("title"))
				.put("content", l.optString("content")).put("topimgurl", l.optString("topimgurl", l.optString("imgurl")))
				.put("imgurl", m == null ? "" : m.optString("avatar")).put("userid", author.optString("userid"))
				.put("userinfo", author.put("url", site(s) + "/user/" + l.optString("mid"))).put("url", site(s) + "/lecture/" + id)
				.put("date", l.optString("addtime")).put("commentnum", String.valueOf(rows.size())).put("views", l.optString("views", "0"))
				.put("likenum", String.valueOf(RecordActions.likes(s, "teachaudio", id)))
				.put("liked", String.valueOf(RecordActions.liked(s, r.mid(), "teachaudio", id)));
		return new JSONObject().put("lectureinfo", info).put("commentlist", Backend.page(rows, r.getInt("page", 1), 10));
	}

	/** The lecture's audio; each play counts as a view, a member's first one as a listen. */
	static JSONObject listenlecture(Backend.Request r) throws Exception {
		JSONObject l = lecture(r.store, r.get("lectureid"));
		l.put("views", String.valueOf(l.optInt("views") + 1));
		if (r.member != null && !listened(r.store, r.mid(), l.optString("id")))
			r.store.insert("listens", "id", new JSONObject().put("mid", r.mid()).put("lectureid", l.optString("id")).put("addtime", RecordActions.now()));
		return new JSONObject().put("mp3url", l.optString("audio"));
	}

	/** A comment with text, a voice note and pictures on content of commenttype (teachaudio: a lecture). */
	static JSONObject addcommentforall(Backend.Request r) throws Exception {
		String type = r.get("commenttype"), id = r.get("contentid");
		if (type.equals("teachaudio"))
			lecture(r.store, id);
		Backend.Upload audio = r.files.get("audio");
		boolean hasAudio = audio != null && audio.data.length > 0;
		JSONObject pics = RecordActions.saveImages(r);
		if (r.get("comment").trim().isEmpty() && !hasAudio && pics.getJSONArray("images").length() == 0)
			throw new Backend.Fail("说点什么吧", "3103");
		JSONObject c = new JSONObject().put("commenttype", type).put("contentid", id).put("mid", r.mid())
				.put("comment", r.get("comment").trim()).put("score", "0").put("score_b", "0").put("score_c", "0")
				.put("audio", hasAudio ? "1" : "0").put("audioguid", hasAudio ? RecordActions.saveAudio(r, audio) : "")
				.put("imgguids", pics.getString("imgguids")).put("images", pics.getJSONArray("images"))
				.put("push", "0").put("locktag", "0").put("addtime", RecordActions.now());
		r.store.insert("comments", "comid", c);
		return new JSONObject().put("errormsg", "发表点评成功");
	}
}
