// Stand-in for the app's server (see Backend): answer records and comments (recordinfo, listenrecord,
// globalaudiourl, addrecordcomment, likethis, deleterec, pickbsetcmt, recordreviewinfo, giveYBbefore, giveYB).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Rows read and written here:
 * - records {recordid, mid, resid, audio, sec, public "1"/"0", addtime, note, writing, views,
 *   isrecommendrec, isreward "1"/"0", reward_yb, reward_comid, reward_expiredate} (made by saverec/saverecwrite);
 * - comments {comid, recordid, mid, comment, score, score_b, score_c, audio "1"/"0", audioguid, imgguids,
 *   images[]{thumb, imgsrc}, push, best, locktag, giveYB, addtime};
 * - audios {audioguid, audio, mid} (voice notes, played through globalaudiourl);
 * - listens {mid, recordid, price, addtime} (a member's paid or free listens; "listened" in lists);
 * - likes {mid, rtype, contentid, tomid}; reviews {recordid, status "0" waiting / "2" done / "-3" rejected,
 *   reject, comment, audioguid} (a teacher's review); thanks {mid, tomid, cmtid, yb}.
 * Listening rule: the first listen of another member's record costs conf listen_price (1) Y币 (member wp);
 * one's own records, records listened before and guests (the app limits a guest's plays) pay nothing. A
 * member who can't pay gets errorcode 88888, the app's pay-wall.
 */
public class RecordActions {
	static final String PAYWALL = "88888";

	static void register(Backend b) {
		b.on("recordinfo", RecordActions::recordinfo);
		b.on("listenrecord", RecordActions::listenrecord);
		b.on("globalaudiourl", RecordActions::globalaudiourl);
		b.onMember("addrecordcomment", RecordActions::addrecordcomment);
		b.onMember("likethis", RecordActions::likethis);
		b.onMember("deleterec", RecordActions::deleterec);
		b.onMember("pickbsetcmt", RecordActions::pickbsetcmt);
		b.onMember("recordreviewinfo", RecordActions::recordreviewinfo);
		b.onMember("giveYBbefore", RecordActions::giveYBbefore);
		b.onMember("giveYB", RecordActions::giveYB);
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	static JSONObject record(Store s, String recordid) throws Backend.Fail {
		JSONObject rec = s.find("records", "recordid", recordid);
		if (rec == null)
			throw new Backend.Fail("该录音不存在或已被删除", "3101");
		return rec;
	}

	/** "speak" for a speaking task, "write" for an essay. */
	public static String chapter(Store s, JSONObject rec) {
		JSONObject task = s.find("tasks", "resid", rec.optString("resid"));
		return task == null || HomeActions.speaking(task) ? "speak" : "write";
	}

	/** The record's overall score: the mean of its comments' scores (zeros left out), one decimal. */
	public static String score(Store s, String recordid) {
		double sum = 0;
		int n = 0;
		for (JSONObject c : s.where("comments", "recordid", recordid))
			for (String k : new String[] { "score", "score_b", "score_c" })
				if (c.optDouble(k, 0) > 0) {
					sum += c.optDouble(k);
					n++;
				}
		return n == 0 ? "0" : String.format(java.util.Locale.US, "%.1f", sum / n);
	}

	static boolean has(Store s, String table, String mid, String key, String value) {
		for (JSONObject row : s.where(table, "mid", mid))
			if (row.optString(key).equals(value))
				return true;
		return false;
	}

	/** The author info that records and comments carry; medaltag is the icon of the first medal earned, "" if none. */
	public static JSONObject author(Store s, String mid) throws Exception {
		JSONObject m = s.member(mid);
		JSONArray tags = CentreActions.earnedIcons(s, m);
		return new JSONObject().put("mid", mid).put("userid", m == null ? "" : m.optString("userid"))
				.put("face", m == null ? "" : m.optString("avatar")).put("istutor", m == null ? "0" : m.optString("istutor", "0"))
				.put("istutor2", m == null ? "0" : m.optString("istutor2", "0"))
				.put("istutorteacher", m == null ? "0" : m.optString("istutorteacher", "0"))
				.put("medaltag", tags.length() == 0 ? "" : tags.optString(0));
	}

	/** A record as the lists show it, seen by member viewer ("0" a guest). */
	public static JSONObject recItem(Store s, JSONObject rec, String viewer) throws Exception {
		String id = rec.optString("recordid");
		JSONObject task = s.find("tasks", "resid", rec.optString("resid"));
		return new JSONObject().put("recordid", id).put("mid", rec.optString("mid")).put("chapter", chapter(s, rec))
				.put("listened", has(s, "listens", viewer, "recordid", id) ? "1" : "0")
				.put("taskinfo", new JSONObject().put("resid", rec.optString("resid")).put("content", task == null ? "" : task.optString("content"))
						.put("typename", task == null ? "" : task.optString("typename")).put("chapter", chapter(s, rec)))
				.put("isreward", rec.optString("isreward", "0")).put("reward_yb", rec.optString("reward_yb", "0"))
				.put("reward_comid", rec.optString("reward_comid", "0"))
				.put("date", rec.optString("addtime")).put("addtime", rec.optString("addtime"))
				.put("userinfo", author(s, rec.optString("mid"))).put("views", rec.optInt("views"))
				.put("commentnum", s.count("comments", "recordid", id)).put("likenum", likes(s, "record", id))
				.put("score", score(s, id)).put("isrecommendrec", rec.optString("isrecommendrec", "0"))
				.put("state", rec.optString("public").equals("1") ? "2" : "1");
	}

	static int likes(Store s, String rtype, String contentid) {
		int n = 0;
		for (JSONObject l : s.where("likes", "contentid", contentid))
			if (l.optString("rtype").equals(rtype))
				n++;
		return n;
	}

	static boolean liked(Store s, String mid, String rtype, String contentid) {
		for (JSONObject l : s.where("likes", "contentid", contentid))
			if (l.optString("rtype").equals(rtype) && l.optString("mid").equals(mid))
				return true;
		return false;
	}

	static boolean favored(Store s, String mid, String rtype, String contentid) {
		for (JSONObject f : s.where("favors", "mid", mid))
			if (f.optString("rtype").equals(rtype) && f.optString("contentid").equals(contentid))
				return true;
		return false;
	}

	/** A comment as the record page shows it. */
	static JSONObject comment(Store s, JSONObject c, String chapter) throws Exception {
		JSONObject out = new JSONObject(c.toString());
		out.put("chapter", chapter).put("date", c.optString("addtime")).put("userinfo", author(s, c.optString("mid")))
				.put("short_comment", c.optString("comment").length() > 20 ? c.optString("comment").substring(0, 20) + "…" : c.optString("comment"));
		return out;
	}

	/** The record with one page of its comments, newest first; a member's first view counts. */
	static JSONObject recordinfo(Backend.Request r) throws Exception {
		Store s = r.store;
		JSONObject rec = record(s, r.get("recordid"));
		String id = rec.optString("recordid"), me = r.mid();
		boolean mine = rec.optString("mid").equals(me);
		int page = r.getInt("page", 1);
		if (!mine && page == 1)
			rec.put("views", rec.optInt("views") + 1);
		JSONObject info = recItem(s, rec, me);
		JSONObject review = s.find("reviews", "recordid", id);
		String status = review == null ? "" : review.optString("status");
		info.put("reward_expiredate", rec.optString("reward_expiredate"))
				.put("review", review == null ? "0" : "1").put("reviewstatus", status)
				.put("reviewstatusinfo", status.equals("2") ? "查看老师点评" : status.equals("-3") ? "老师未接受点评" : review == null ? "" : "老师点评中")
				.put("reviewreject", review == null ? "" : review.optString("reject"))
				.put("isfav", String.valueOf(favored(s, me, "record", id))).put("liked", String.valueOf(liked(s, me, "record", id)))
				.put("url", s.conf.optString("siteurl", "http://www.study-site.example") + "/record/" + id)
				.put("note", rec.optString("note")).put("content", rec.optString("writing"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : s.where("comments", "recordid", id))
			rows.add(comment(s, c, info.getString("chapter")));
		Collections.reverse(rows);
		return new JSONObject().put("recordinfo", info).put("commentlist", Backend.page(rows, page, 10));
	}

	/** The record's audio URL; the first listen of another member's record costs listen_price Y币. */
	static JSONObject listenrecord(Backend.Request r) throws Exception {
		JSONObject rec = record(r.store, r.get("recordid"));
		String id = rec.optString("recordid");
		if (rec.optString("audio").isEmpty())
			throw new Backend.Fail("这条记录没有录音", "3109");
		if (r.member != null && !rec.optString("mid").equals(r.mid()) && !has(r.store, "listens", r.mid(), "recordid", id)) {
			int price = r.store.conf.optInt("listen_price", 1);
			if (r.member.optInt("wp") < price)
				throw new Backend.Fail("你的Y币不足，收听别人的录音需要" + price + "个Y币，快去获取Y币吧", PAYWALL);
			r.member.put("wp", r.member.optInt("wp") - price);
			r.store.insert("listens", "id", new JSONObject().put("mid", r.mid()).put("recordid", id).put("price", price).put("addtime", now()));
		}
		return new JSONObject().put("mp3url", rec.optString("audio"));
	}

	static JSONObject globalaudiourl(Backend.Request r) throws Exception {
		JSONObject a = r.store.find("audios", "audioguid", r.get("audioguid"));
		if (a == null || r.get("audioguid").isEmpty())
			throw new Backend.Fail("语音不存在", "3102");
		return new JSONObject().put("mp3url", a.optString("audio"));
	}

	/** Keeps an uploaded voice note; returns its audioguid (for globalaudiourl). */
	public static String saveAudio(Backend.Request r, Backend.Upload audio) throws Exception {
		String guid = UUID.randomUUID().toString().replace("-", "");
		r.store.insert("audios", "id", new JSONObject().put("audioguid", guid).put("mid", r.mid())
				.put("audio", Backend.FILES + r.backend.saveFile(audio.data, "mp3")));
		return guid;
	}

	/** Keeps the uploaded pictures imgdata[0..]; returns {imgguids, images[]{thumb, imgsrc}}. */
	public static JSONObject saveImages(Backend.Request r) throws Exception {
		JSONArray images = new JSONArray();
		StringBuilder guids = new StringBuilder();
		for (int i = 0; i < 9; i++) {
			Backend.Upload up = r.files.get("imgdata[" + i + "]");
			if (up == null || up.data.length == 0)
				continue;
			String ext = up.contentType.contains("png") ? "png" : "jpg";
			String url = Backend.FILES + r.backend.saveFile(up.data, ext);
			images.put(new JSONObject().put("thumb", url).put("imgsrc", url));
			guids.append(guids.length() == 0 ? "" : ",").append(url.substring(Backend.FILES.length()));
		}
		return new JSONObject().put("imgguids", guids.toString()).put("images", images);
	}

	static JSONObject addrecordcomment(Backend.Request r) throws Exception {
		JSONObject rec = record(r.store, r.get("recordid"));
		Backend.Upload audio = r.files.get("audio");
		JSONObject pics = saveImages(r);
		boolean hasAudio = audio != null && audio.data.length > 0;
		if (r.get("comment").trim().isEmpty() && !hasAudio && pics.getJSONArray("images").length() == 0)
			throw new Backend.Fail("说点什么吧", "3103");
		JSONObject c = new JSONObject().put("recordid", rec.optString("recordid")).put("mid", r.mid())
				.put("comment", r.get("comment").trim()).put("score", num(r.get("scorea"))).put("score_b", num(r.get("scoreb")))
				.put("score_c", num(r.get("scorec"))).put("audio", hasAudio ? "1" : "0")
				.put("audioguid", hasAudio ? saveAudio(r, audio) : "").put("imgguids", pics.getString("imgguids"))
				.put("images", pics.getJSONArray("images")).put("push", "0").put("best", "0").put("locktag", "0")
				.put("giveYB", 0).put("addtime", now());
		r.store.insert("comments", "comid", c);
		return new JSONObject().put("errormsg", "发表点评成功").put("comid", c.getString("comid"));
	}

	/** A score as sent ("3.50"), "0" when empty or not a number. */
	static String num(String v) {
		try {
			return Float.parseFloat(v) > 0 ? v : "0";
		} catch (NumberFormatException e) {
			return "0";
		}
	}

	static JSONObject likethis(Backend.Request r) throws Exception {
		String rtype = r.get("rtype"), id = r.get("contentid");
		if (liked(r.store, r.mid(), rtype, id))
			throw new Backend.Fail("你已经赞过了", "3104");
		String owner = "";
		if (rtype.equals("record"))
			owner = record(r.store, id).optString("mid");
		r.store.insert("likes", "id", new JSONObject().put("mid", r.mid()).put("rtype", rtype).put("contentid", id).put("tomid", owner));
		return new JSONObject().put("errormsg", "点赞成功");
	}

	/** Deletes one's own record with its comments, likes, favourites and listens. */
	static JSONObject deleterec(Backend.Request r) throws Exception {
		JSONObject rec = record(r.store, r.get("recordid"));
		if (!rec.optString("mid").equals(r.mid()))
			throw new Backend.Fail("只能删除自己的录音", "3105");
		String id = rec.optString("recordid");
		r.store.table("records").remove(rec);
		r.store.table("comments").removeAll(r.store.where("comments", "recordid", id));
		r.store.table("listens").removeAll(r.store.where("listens", "recordid", id));
		for (String t : new String[] { "likes", "favors" })
			for (Iterator<JSONObject> it = r.store.table(t).iterator(); it.hasNext();) {
				JSONObject row = it.next();
				if (row.optString("rtype").equals("record") && row.optString("contentid").equals(id))
					it.remove();
			}
		return new JSONObject().put("errormsg", "删除成功");
	}

	/** The asker of a reward record adopts a comment: the reward's Y币 go to its author. */
	static JSONObject pickbsetcmt(Backend.Request r) throws Exception {
		JSONObject c = r.store.find("comments", "comid", r.get("comid"));
		if (c == null)
			throw new Backend.Fail("该点评不存在", "3110");
		JSONObject rec = record(r.store, c.optString("recordid"));
		if (!rec.optString("mid").equals(r.mid()))
			throw new Backend.Fail("只有提问人可以采纳最佳点评", "3111");
		if (!rec.optString("isreward").equals("1") || rec.optInt("reward_comid") > 0)
			throw new Backend.Fail("该悬赏已经结束", "3112");
		if (c.optString("mid").equals(r.mid()))
			throw new Backend.Fail("不能采纳自己的点评", "3113");
		rec.put("reward_comid", c.getString("comid"));
		c.put("best", "1");
		JSONObject author = r.store.member(c.optString("mid"));
		if (author != null)
			author.put("wp", author.optInt("wp") + rec.optInt("reward_yb"));
		return new JSONObject().put("errormsg", "采纳成功");
	}

	static JSONObject recordreviewinfo(Backend.Request r) throws Exception {
		JSONObject review = r.store.find("reviews", "recordid", r.get("recordid"));
		if (review == null || !review.optString("status").equals("2"))
			throw new Backend.Fail("老师还没有完成点评", "3106");
		return new JSONObject().put("reviewinfo", new JSONObject().put("audioguid", review.optString("audioguid"))
				.put("reviewcmt", new JSONObject().put("comment", review.optString("comment"))));
	}

	static JSONObject giveYBbefore(Backend.Request r) throws Exception {
		String mid = r.get("begivedmid");
		JSONObject u = author(r.store, mid);
		if (r.store.member(mid) == null)
			throw new Backend.Fail("该用户不存在", "3114");
		int good = 0;
		for (JSONObject c : r.store.where("comments", "mid", mid))
			if (c.optString("push").equals("1") || c.optString("best").equals("1"))
				good++;
		u.put("commentnum", String.valueOf(r.store.count("comments", "mid", mid))).put("goodcmtnum", String.valueOf(good));
		return new JSONObject().put("begived_userinfo", u);
	}

	/** The record's author thanks a commenter once, moving giveYB Y币 from one balance to the other. */
	static JSONObject giveYB(Backend.Request r) throws Exception {
		int yb = r.getInt("giveYB", 0);
		JSONObject c = r.store.find("comments", "comid", r.get("cmtid"));
		JSONObject to = r.store.member(r.get("begivedmid"));
		if (yb <= 0)
			throw new Backend.Fail("请输入一个大于0的数字", "3115");
		if (c == null || to == null || !c.optString("mid").equals(r.get("begivedmid")))
			throw new Backend.Fail("该点评不存在", "3110");
		if (!record(r.store, c.optString("recordid")).optString("mid").equals(r.mid()) || to == r.member)
			throw new Backend.Fail("只能答谢点评你的小伙伴", "3116");
		if (c.optInt("giveYB") > 0)
			throw new Backend.Fail("你已经答谢过这条点评了", "3117");
		if (r.member.optInt("wp") < yb)
			throw new Backend.Fail("你的Y币不足", PAYWALL);
		r.member.put("wp", r.member.optInt("wp") - yb);
		to.put("wp", to.optInt("wp") + yb);
		c.put("giveYB", yb);
		r.store.insert("thanks", "id", new JSONObject().put("mid", r.mid()).put("tomid", to.getString("mid")).put("cmtid", c.getString("comid")).put("yb", yb));
		return new JSONObject().put("errormsg", "答谢成功");
	}
}
