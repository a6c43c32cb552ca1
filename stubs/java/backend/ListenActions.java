// Stand-in for the app's server (see Backend): the listening module (listenhome, listentopics, listentasks).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Listening practice by paper and chapter (seed file listen). Rows read here: listenpapers
 * {paper_id, group, title, keyword, remark = chapter} (group 0 backs the conversation and lecture
 * tiles, the others the grid of other materials); listentopics {id, paper_id, chapter, kind
 * "structure"|"talk", title, en_title, keyword, pid, part_id, subject_id, chapter_id, thread,
 * did_times, status, addtime}; listentasks {resid, type_id (a topic id), title, short_title, the
 * audio and picture urls, structure, context, display_problem, content_audio_lrc[], children[]}
 * (the files are served from backend/files). conf listen_img_url: the picture shown instead of
 * the grid ("" shows the grid).
 */
public class ListenActions {
	static void register(Backend b) {
		b.on("listenhome", ListenActions::listenhome);
		b.on("listentopics", ListenActions::listentopics);
		b.on("listentasks", ListenActions::listentasks);
	}

	static boolean of(JSONObject topic, String paperId, String chapter) {
		return topic.optString("paper_id").equals(paperId) && topic.optString("chapter").equals(chapter);
	}

	/** The tasks of a topic type. */
	static List<JSONObject> tasks(Store s, String typeId) {
		return s.where("listentasks", "type_id", typeId);
	}

	/** The papers grouped: data[]{list[]{title, paper_id, num, keyword, remark}}, num = the tasks of that paper and chapter. */
	static JSONObject listenhome(Backend.Request r) throws Exception {
		TreeMap<Integer, JSONArray> groups = new TreeMap<Integer, JSONArray>();
		for (JSONObject p : r.store.table("listenpapers")) {
			int num = 0;
			for (JSONObject t : r.store.table("listentopics"))
				if (of(t, p.optString("paper_id"), p.optString("remark")))
					num += tasks(r.store, t.optString("id")).size();
			if (!groups.containsKey(p.optInt("group")))
				groups.put(p.optInt("group"), new JSONArray());
			groups.get(p.optInt("group")).put(new JSONObject().put("title", p.optString("title")).put("paper_id", p.optInt("paper_id"))
					.put("num", String.valueOf(num)).put("keyword", p.optString("keyword")).put("remark", p.optString("remark")));
		}
		JSONArray data = new JSONArray();
		for (JSONArray list : groups.values())
			data.put(new JSONObject().put("list", list));
		return new JSONObject().put("img_url", r.store.conf.optString("listen_img_url")).put("data", data);
	}

	/** The topic types of a paper's chapter, by kind, each with res_num = its tasks. */
	static JSONObject listentopics(Backend.Request r) throws Exception {
		JSONArray structure = new JSONArray(), talk = new JSONArray();
		for (JSONObject t : r.store.table("listentopics"))
			if (of(t, r.get("paper_id"), r.get("chapter")))
				(t.optString("kind").equals("talk") ? talk : structure)
						.put(new JSONObject(t.toString()).put("res_num", String.valueOf(tasks(r.store, t.optString("id")).size())));
		return new JSONObject().put("list", new JSONObject().put("structure", structure).put("talk", talk));
	}

	/** One page (10) of the tasks of type_id, when that type belongs to the paper and chapter asked for. */
	static JSONObject listentasks(Backend.Request r) throws Exception {
		JSONObject type = r.store.find("listentopics", "id", r.get("type_id"));
		List<JSONObject> rows = type != null && of(type, r.get("paper_id"), r.get("chapter"))
				? tasks(r.store, type.optString("id")) : new ArrayList<JSONObject>();
		return new JSONObject().put("list", Backend.page(rows, r.getInt("page", 1), 10));
	}
}
