// Stand-in for the app's server (see Backend): settings and help (addsuggest, articlelist, articleinfo).
package backend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Help articles and feedback. Rows read here: articlecats {cid, title} and articles {id, cid,
 * title, content} (seed file articles); written here: suggests {id, mid, content, contact,
 * addtime}, one per feedback, guests' too (mid "0").
 */
public class SettingsActions {
	static void register(Backend b) {
		b.on("articlelist", SettingsActions::articlelist);
		b.on("articleinfo", SettingsActions::articleinfo);
		b.on("addsuggest", SettingsActions::addsuggest);
	}

	/** One page (20) of the titles of category cid, with the category's title. */
	static JSONObject articlelist(Backend.Request r) throws Exception {
		JSONObject cat = r.store.find("articlecats", "cid", r.get("cid"));
		if (cat == null)
			throw new Backend.Fail("没有这个分类", "4001");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject a : r.store.where("articles", "cid", r.get("cid")))
			rows.add(new JSONObject().put("id", a.optString("id")).put("title", a.optString("title")));
		JSONObject page = Backend.page(rows, r.getInt("page", 1), 20);
		return new JSONObject().put("categorytitle", cat.optString("title")).put("page", page.get("page"))
				.put("list", page.optJSONArray("data"));
	}

	static JSONObject articleinfo(Backend.Request r) throws Exception {
		JSONObject a = r.store.find("articles", "id", r.get("arcid"));
		if (a == null)
			throw new Backend.Fail("文章不存在或已删除", "4002");
		return new JSONObject().put("arcinfo", new JSONObject().put("title", a.optString("title")).put("content", a.optString("content")));
	}

	/** Keeps a feedback; an empty text is refused. */
	static JSONObject addsuggest(Backend.Request r) throws Exception {
		String content = r.get("content").trim();
		if (content.isEmpty())
			throw new Backend.Fail("请填写您的意见或建议", "4003");
		r.store.insert("suggests", "id", new JSONObject().put("mid", r.mid()).put("content", content)
				.put("contact", r.get("contact").trim()).put("addtime", AnswerActions.now()));
		return new JSONObject();
	}
}
