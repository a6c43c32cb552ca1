// Stand-in for the app's server (see Backend): question lists (tasks, taskswrite, searchtask, hardtasks, pointtasks, yeeaoo*)
// and favourites (addfavor, deletefavor).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Rows read here: tasks {resid, mapid, title, content, location, addtitle, shorttype, usenum, favnum, tasktype task1…task6 |
 * WRITE | Z-WRITE, topictype, listtype[] of byyears|tpo|t80|t185, year, hard "1", point "1"}; conf topics {TASK1…TASK6,
 * WRITE, Z-WRITE: [{displyname, value}]}, conf pointname (the forecast's exam month), conf tasks_pagesize (10);
 * yiouparts {series "90", part, title, subtitle}; yioutopics {series "90"|"40", part, keyword, type, icon, display, info,
 * mom[] (core resids), son[] (related resids)}; records {mid, resid} (a task the member practised).
 * Written: favors {favid, mid, rtype, contentid, title, sonrtype, addtime}.
 */
public class TaskListActions {
	static void register(Backend b) {
		b.on("tasks", r -> list(r, true));
		b.on("taskswrite", r -> list(r, false));
		b.on("searchtask", TaskListActions::searchtask);
		b.on("hardtasks", TaskListActions::hardtasks);
		b.on("pointtasks", TaskListActions::pointtasks);
		b.on("yeeaoo90home", TaskListActions::yeeaoo90home);
		b.on("yeeaoo40home", TaskListActions::yeeaoo40home);
		b.on("yeeaoo90topics", r -> topics(r, "90"));
		b.on("yeeaoo40topics", r -> topics(r, "40"));
		b.on("yeeaoo90tasks", r -> topicTasks(r, "90"));
		b.on("yeeaoo40tasks", r -> topicTasks(r, "40"));
		b.onMember("addfavor", TaskListActions::addfavor);
		b.onMember("deletefavor", TaskListActions::deletefavor);
	}

	/** A task as the lists show it: its fields plus tested / isfav for the asking member. */
	static JSONObject row(Backend.Request r, JSONObject t) throws Exception {
		String resid = t.optString("resid");
		JSONObject o = new JSONObject();
		for (String k : new String[] { "resid", "mapid", "title", "content", "location", "addtitle", "shorttype", "usenum", "favnum" })
			o.put(k, t.optString(k));
		return o.put("tested", tested(r, resid) ? 1 : 0).put("isfav", favor(r, "task", resid) == null ? "0" : "1");
	}

	static boolean tested(Backend.Request r, String resid) {
		for (JSONObject rec : r.store.where("records", "mid", r.mid()))
			if (rec.optString("resid").equals(resid))
				return true;
		return false;
	}

	/** The member's favourite of rtype and contentid; for goods (sentences of a record) also of the title sent. */
	static JSONObject favor(Backend.Request r, String rtype, String contentid) {
		for (JSONObject f : r.store.where("favors", "mid", r.mid()))
			if (f.optString("rtype").equals(rtype) && f.optString("contentid").equals(contentid)
					&& (!rtype.equals("goods") || f.optString("title").equals(r.get("title"))))
				return f;
		return null;
	}

	static boolean has(JSONObject t, String arrayKey, String value) {
		JSONArray a = t.optJSONArray(arrayKey);
		for (int i = 0; a != null && i < a.length(); i++)
			if (a.optString(i).equals(value))
				return true;
		return false;
	}

	static JSONObject paged(Backend.Request r, List<JSONObject> tasks) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject t : tasks)
			rows.add(row(r, t));
		return Backend.page(rows, r.getInt("page", 1), r.store.conf.optInt("tasks_pagesize", 10));
	}

	/**
	 * tasks / taskswrite: the speaking (or writing) tasks in list listtype, of year, tasktype (any case) and topictype
	 * (each when given), not practised when testd is "0"; with the filter tabs' topics and the exam years.
	 */
	static JSONObject list(Backend.Request r, boolean speaking) throws Exception {
		String listtype = r.get("listtype"), year = r.get("year"), tasktype = r.get("tasktype"), topic = r.get("topictype");
		List<JSONObject> hits = new ArrayList<JSONObject>();
		Set<String> years = new TreeSet<String>((a, b) -> b.compareTo(a));
		for (JSONObject t : r.store.table("tasks")) {
			if (HomeActions.speaking(t) != speaking)
				continue;
			if (!t.optString("year").isEmpty())
				years.add(t.optString("year"));
			if ((listtype.isEmpty() || has(t, "listtype", listtype)) && (year.isEmpty() || year.equals(t.optString("year")))
					&& (tasktype.isEmpty() || tasktype.equalsIgnoreCase(t.optString("tasktype")))
					&& (topic.isEmpty() || topic.equals(t.optString("topictype")))
					&& !(r.get("testd").equals("0") && tested(r, t.optString("resid"))))
				hits.add(t);
		}
		return paged(r, hits).put("topics", r.store.conf.optJSONObject("topics")).put("years", new JSONArray(years));
	}

	/** searchtask: speaking tasks (writing ones for typeid 1) whose text holds the keyword, any case. */
	static JSONObject searchtask(Backend.Request r) throws Exception {
		String keyword = r.get("keyword").trim().toLowerCase();
		if (keyword.isEmpty())
			throw new Backend.Fail("请输入搜索关键词", "2001");
		boolean speaking = !r.get("typeid").equals("1");
		List<JSONObject> hits = new ArrayList<JSONObject>();
		for (JSONObject t : r.store.table("tasks"))
			if (HomeActions.speaking(t) == speaking && (t.optString("content") + "\n" + t.optString("title") + "\n"
					+ t.optString("location") + "\n" + t.optString("addtitle")).toLowerCase().contains(keyword))
				hits.add(t);
		return paged(r, hits);
	}

	/** hardtasks: the difficult speaking tasks, or the writing ones of part write / z-write. */
	static JSONObject hardtasks(Backend.Request r) throws Exception {
		String part = r.get("part");
		JSONArray data = new JSONArray();
		for (JSONObject t : r.store.where("tasks", "hard", "1"))
			if (part.isEmpty() ? HomeActions.speaking(t) : part.equalsIgnoreCase(t.optString("tasktype")))
				data.put(row(r, t));
		return new JSONObject().put("tasks", new JSONObject().put("data", data));
	}

	/** pointtasks: the forecast tasks of tasktype (task1, task2, write) for the coming exam (conf pointname). */
	static JSONObject pointtasks(Backend.Request r) throws Exception {
		List<JSONObject> hits = new ArrayList<JSONObject>();
		for (JSONObject t : r.store.where("tasks", "point", "1"))
			if (r.get("tasktype").equalsIgnoreCase(t.optString("tasktype")))
				hits.add(t);
		return paged(r, hits).put("pointname", r.store.conf.optString("pointname")).put("topics", r.store.conf.optJSONObject("topics"));
	}

	static List<JSONObject> topicRows(Store s, String series, String part) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject t : s.where("yioutopics", "series", series))
			if (part == null || part.equals(t.optString("part")))
				out.add(t);
		return out;
	}

	/** The distinct resids of key ("mom" or "son") over the topics. */
	static Set<String> resids(List<JSONObject> topics, String key) {
		Set<String> ids = new LinkedHashSet<String>();
		for (JSONObject t : topics) {
			JSONArray a = t.optJSONArray(key);
			for (int i = 0; a != null && i < a.length(); i++)
				ids.add(a.optString(i));
		}
		return ids;
	}

	/** yeeaoo90home: core and related counts in all and per part. */
	static JSONObject yeeaoo90home(Backend.Request r) throws Exception {
		List<JSONObject> all = topicRows(r.store, "90", null);
		JSONArray list = new JSONArray();
		for (JSONObject p : r.store.where("yiouparts", "series", "90")) {
			List<JSONObject> ts = topicRows(r.store, "90", p.optString("part"));
			list.put(new JSONObject().put("part", p.optString("part")).put("title", p.optString("title"))
					.put("subtitle", p.optString("subtitle")).put("core", String.valueOf(resids(ts, "mom").size()))
					.put("addon", String.valueOf(resids(ts, "son").size())));
		}
		JSONObject info = new JSONObject().put("corenum", String.valueOf(resids(all, "mom").size()))
				.put("addonnum", String.valueOf(resids(all, "son").size()));
		return new JSONObject().put("info", info).put("list", list);
	}

	/** yeeaoo40home: core writing tasks (independent / integrated) and their topic and question-type counts. */
	static JSONObject yeeaoo40home(Backend.Request r) throws Exception {
		Store s = r.store;
		List<JSONObject> write = topicRows(s, "40", "write"), ask = topicRows(s, "40", "write-ask");
		List<JSONObject> zwrite = topicRows(s, "40", "z-write"), zask = topicRows(s, "40", "write-z-ask");
		List<JSONObject> w = new ArrayList<JSONObject>(write), z = new ArrayList<JSONObject>(zwrite);
		w.addAll(ask);
		z.addAll(zask);
		return new JSONObject().put("write_num", String.valueOf(resids(w, "mom").size()))
				.put("zong_write_num", String.valueOf(resids(z, "mom").size()))
				.put("write_num_by_tasktype", String.valueOf(write.size())).put("write_num_by_asktype", String.valueOf(ask.size()))
				.put("zong_write_num_by_tasktype", String.valueOf(zwrite.size()))
				.put("zong_write_num_by_asktype", String.valueOf(zask.size()));
	}

	/** yeeaoo90topics / yeeaoo40topics: the core topics of a part. */
	static JSONObject topics(Backend.Request r, String series) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject t : topicRows(r.store, series, r.get("part"))) {
			JSONObject o = new JSONObject();
			for (String k : new String[] { "keyword", "type", "icon", "display", "part", "info" })
				o.put(k, t.optString(k));
			list.put(o);
		}
		return new JSONObject().put("list", list);
	}

	/** yeeaoo90tasks / yeeaoo40tasks: the core (mom) and related (son) tasks of one topic (part, keyword). */
	static JSONObject topicTasks(Backend.Request r, String series) throws Exception {
		JSONObject topic = null;
		for (JSONObject t : topicRows(r.store, series, r.get("part")))
			if (t.optString("keyword").equals(r.get("keyword")))
				topic = t;
		if (topic == null)
			throw new Backend.Fail("话题不存在", "2002");
		JSONObject list = new JSONObject();
		for (String key : new String[] { "mom", "son" }) {
			JSONArray rows = new JSONArray();
			for (String resid : resids(java.util.Collections.singletonList(topic), key)) {
				JSONObject t = r.store.find("tasks", "resid", resid);
				if (t != null)
					rows.put(row(r, t));
			}
			list.put(key, rows);
		}
		return new JSONObject().put("list", list);
	}

	/** addfavor: keeps a favourite of rtype (task, record, lecture…) and contentid; a task counts one more favnum. */
	static JSONObject addfavor(Backend.Request r) throws Exception {
		String rtype = r.get("rtype"), contentid = r.get("contentid");
		if (rtype.isEmpty() || contentid.isEmpty())
			throw new Backend.Fail("参数错误", "2003");
		if (favor(r, rtype, contentid) != null)
			throw new Backend.Fail("已经收藏过了", "2004");
		r.store.insert("favors", "favid", new JSONObject().put("mid", r.mid()).put("rtype", rtype).put("contentid", contentid)
				.put("title", r.get("title")).put("sonrtype", r.get("sonrtype")).put("addtime", LocalDateTime.now().withNano(0).toString().replace('T', ' ')));
		JSONObject task = rtype.equals("task") ? r.store.find("tasks", "resid", contentid) : null;
		if (task != null)
			task.put("favnum", task.optInt("favnum") + 1);
		return new JSONObject().put("errormsg", "收藏成功");
	}

	/** deletefavor: drops the member's favourite of rtype and contentid. */
	static JSONObject deletefavor(Backend.Request r) throws Exception {
		JSONObject f = favor(r, r.get("rtype"), r.get("contentid"));
		if (f == null)
			throw new Backend.Fail("还没有收藏", "2005");
		r.store.table("favors").remove(f);
		JSONObject task = r.get("rtype").equals("task") ? r.store.find("tasks", "resid", r.get("contentid")) : null;
		if (task != null)
			task.put("favnum", Math.max(0, task.optInt("favnum") - 1));
		return new JSONObject().put("errormsg", "已取消收藏");
	}
}
