// Stand-in for the app's server (see Backend): the state that server keeps, seeded from
// backend/seed/*.json on the class path.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Tables of JSON rows by name ("members", "tasks", "records", "comments", "favors", "follows",
 * "messages", "circles"...), a JSONObject "conf" of seeded settings, and the sessions (sid → mid).
 * A seed file is one JSON object: each array of objects becomes the table of its key, any other
 * value goes into conf. reset() reloads the seed. Seeded ids stay below 10000; nextId counts on.
 * A member row: mid, username, password, mobile, email, userid (shown name), avatar, age, examdate
 * (yyyy-MM-dd), istutor, istutor2, istutorteacher, wp (Y币), amount (学币).
 */
public class Store {
	/** Seed files looked for, in this order; missing ones are skipped. */
	static final String[] SEEDS = { "members", "tasks", "lectures", "articles", "medals", "circles", "discuss",
			"records", "comments", "messages", "assignments", "exam", "tutors", "tutoring", "goods", "listen", "places", "people" };

	public final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	public final Map<String, String> sessions = new HashMap<String, String>();
	public JSONObject conf = new JSONObject();
	private final Map<String, Integer> ids = new HashMap<String, Integer>();

	public Store() {
		reset();
	}

	/** Back to the seed state: seed tables and conf, no sessions, ids from 10000. */
	public synchronized void reset() {
		tables.clear();
		sessions.clear();
		ids.clear();
		conf = new JSONObject();
		try {
			for (String name : SEEDS) {
				InputStream in = Store.class.getResourceAsStream("/backend/seed/" + name + ".json");
				if (in == null)
					continue;
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				try (InputStream is = in) {
					byte[] buf = new byte[8192];
					for (int n; (n = is.read(buf)) > 0;)
						out.write(buf, 0, n);
				}
				JSONObject seed = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
				for (Iterator<String> it = seed.keys(); it.hasNext();) {
					String key = it.next();
					JSONArray arr = seed.optJSONArray(key);
					if (arr != null && (arr.length() == 0 || arr.optJSONObject(0) != null)) {
						List<JSONObject> rows = table(key);
						for (int i = 0; i < arr.length(); i++)
							rows.add(arr.getJSONObject(i));
					} else {
						conf.put(key, seed.get(key));
					}
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("bad seed file", e);
		}
	}

	/** The table of that name (created empty when new). */
	public List<JSONObject> table(String name) {
		List<JSONObject> rows = tables.get(name);
		if (rows == null)
			tables.put(name, rows = new ArrayList<JSONObject>());
		return rows;
	}

	/** The next id of a table, as a string: "10000", "10001"... */
	public synchronized String nextId(String table) {
		Integer n = ids.get(table);
		n = n == null ? 10000 : n + 1;
		ids.put(table, n);
		return String.valueOf(n);
	}

	/** Adds row to table, setting row[idKey] to a new id; returns the row. */
	public JSONObject insert(String table, String idKey, JSONObject row) throws Exception {
		row.put(idKey, nextId(table));
		table(table).add(row);
		return row;
	}

	/** The first row whose key has that value (compared as strings), or null. */
	public JSONObject find(String table, String key, String value) {
		for (JSONObject row : table(table))
			if (row.optString(key).equals(value))
				return row;
		return null;
	}

	/** The rows whose key has that value (compared as strings), in table order. */
	public List<JSONObject> where(String table, String key, String value) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject row : table(table))
			if (row.optString(key).equals(value))
				out.add(row);
		return out;
	}

	public int count(String table, String key, String value) {
		return where(table, key, value).size();
	}

	public JSONObject member(String mid) {
		return find("members", "mid", mid);
	}

	/** The member whose username, mobile or email is name, or null. */
	public JSONObject memberByName(String name) {
		if (name == null || name.isEmpty())
			return null;
		for (JSONObject m : table("members"))
			if (name.equals(m.optString("username")) || name.equals(m.optString("mobile")) || name.equals(m.optString("email")))
				return m;
		return null;
	}

	/** A new member with the given username and password, no coins and an empty profile. */
	public JSONObject newMember(String username, String password) throws Exception {
		JSONObject m = new JSONObject().put("username", username).put("password", password).put("mobile", "")
				.put("email", "").put("userid", username).put("avatar", "").put("age", "0").put("examdate", "")
				.put("istutor", "0").put("istutor2", "0").put("istutorteacher", "0")
				.put("wp", 0).put("amount", 0);
		return insert("members", "mid", m);
	}

	/** Opens a new session for the member; returns its sid (32 hex chars). */
	public synchronized String openSession(String mid) {
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, mid);
		return sid;
	}

	/** The member of a live session, or null for an unknown or stale sid. */
	public synchronized JSONObject memberOfSession(String mid, String sid) {
		return mid.equals(sessions.get(sid)) ? member(mid) : null;
	}
}
