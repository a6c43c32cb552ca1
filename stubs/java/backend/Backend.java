// Stand-in for the app's server (the endpoint behind ServerUrls.apiUrl), which can't be had: a small
// working replacement on 127.0.0.1, written from what the app sends and reads.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One endpoint (PATH) taking the app's form-urlencoded and multipart posts: checks the signature,
 * finds the member of the session, runs the handler registered for "action" and writes the
 * envelope {"ret":1,"retinfo":{...}} or {"ret":0,"retinfo":{"errormsg":...,"errorcode":...}}.
 * Stored files are served under /files/NAME, a topic's page (CommunityActions.page) under /topic/ID.
 * In replies the text "@files/" becomes the URL of that folder, so stored data (and seed data) can
 * name files without knowing the port.
 */
public class Backend {
	public static final String PATH = "/android.php";
	public static final String FILES = "@files/";

	/** A server action: returns the retinfo of a ret 1 reply, or throws Fail for a ret 0 reply. */
	public interface Action {
		JSONObject run(Request r) throws Exception;
	}

	/** A ret 0 reply with errormsg and errorcode. */
	public static class Fail extends Exception {
		public final String errorcode;

		public Fail(String errormsg, String errorcode) {
			super(errormsg);
			this.errorcode = errorcode;
		}
	}

	/** A file part of a multipart post. */
	public static class Upload {
		public final String name, filename, contentType;
		public final byte[] data;

		Upload(String name, String filename, String contentType, byte[] data) {
			this.name = name;
			this.filename = filename;
			this.contentType = contentType;
			this.data = data;
		}
	}

	/** One request: its fields, its files and the member of its session (null for a guest). */
	public static class Request {
		public final Backend backend;
		public final Store store;
		public final Map<String, String> params;
		public final Map<String, Upload> files;
		public final JSONObject member;

		Request(Backend backend, Map<String, String> params, Map<String, Upload> files, JSONObject member) {
			this.backend = backend;
			this.store = backend.store;
			this.params = params;
			this.files = files;
			this.member = member;
		}

		/** The field's value, "" when it was not sent. */
		public String get(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		public int getInt(String name, int def) {
			try {
				return Integer.parseInt(get(name).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** The member id of the session, "0" for a guest. */
		public String mid() {
			return member == null ? "0" : member.optString("mid");
		}
	}

	private static Backend running;

	public final Store store = new Store();
	private final Map<String, Action> actions = new HashMap<String, Action>();
	private final Set<String> memberOnly = new HashSet<String>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private HttpServer server;

	public Backend() {
		HomeActions.register(this);
		AccountActions.register(this);
		TaskListActions.register(this);
		AnswerActions.register(this);
		RecordActions.register(this);
		CommunityActions.register(this);
		PeopleActions.register(this);
		CircleActions.register(this);
		CentreActions.register(this);
		SettingsActions.register(this);
		ListenActions.register(this);
	}

	/** The running backend of this class loader, started on first use. */
	public static synchronized Backend start() {
		if (running == null) {
			Backend b = new Backend();
			b.listen();
			running = b;
		}
		return running;
	}

	public static void main(String[] args) throws Exception {
		System.out.println(start().url());
	}

	public void on(String action, Action handler) {
		actions.put(action, handler);
	}

	/** An action for members only: a guest or a stale session gets errorcode 10001. */
	public void onMember(String action, Action handler) {
		actions.put(action, handler);
		memberOnly.add(action);
	}

	public String url() {
		return base() + PATH;
	}

	/** The URL of a stored file. */
	public String fileUrl(String name) {
		return base() + "/files/" + name;
	}

	/**
	 * Keeps data as a file to serve; returns its name (e.g. "f10001a1b2c3d4e5f6.mp3"), to be put in replies as
	 * FILES + name. Names are long enough for the app, which saves a picture under the 16 characters before ".ext".
	 */
	public String saveFile(byte[] data, String ext) {
		synchronized (store) {
			String name = "f" + store.nextId("files") + java.util.UUID.randomUUID().toString().substring(0, 12) + "." + ext;
			files.put(name, data);
			return name;
		}
	}

	public void stop() {
		server.stop(0);
	}

	/** One page (1-based) of rows: {"page":{"allpage":N,"allnum":M},"data":[...]}. */
	public static JSONObject page(List<JSONObject> rows, int page, int size) throws Exception {
		int all = rows.size();
		int pages = Math.max(1, (all + size - 1) / size);
		JSONArray data = new JSONArray();
		for (int i = Math.max(0, (page - 1) * size); i < Math.min(all, page * size); i++)
			data.put(rows.get(i));
		return new JSONObject().put("page", new JSONObject().put("allpage", pages).put("allnum", all)).put("data", data);
	}

	public static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private void listen() {
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		server.createContext(PATH, this::api);
		server.createContext("/files/", this::file);
		server.createContext("/topic/", this::topic);
		server.start();
	}

	private void api(HttpExchange ex) throws IOException {
		JSONObject reply;
		try {
			byte[] body = readAll(ex.getRequestBody());
			Map<String, String> params = new HashMap<String, String>();
			Map<String, Upload> uploads = new HashMap<String, Upload>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("multipart/"))
				parseMultipart(body, type.replaceAll("^.*boundary=\"?([^\";]+)\"?.*$", "$1"), params, uploads);
			else
				parseForm(new String(body, StandardCharsets.UTF_8), params);
			synchronized (store) {
				reply = new JSONObject().put("ret", 1).put("retinfo", dispatch(params, uploads));
			}
		} catch (Fail f) {
			reply = failure(f.getMessage(), f.errorcode);
		} catch (Exception e) {
			e.printStackTrace();
			reply = failure("服务器错误: " + e, "500");
		}
		String text = reply.toString().replace("@files\\/", FILES).replace(FILES, base() + "/files/"); // org.json writes "/" as "\/"
		byte[] out = text.getBytes(StandardCharsets.UTF_8);
		send(ex, 200, "application/json; charset=utf-8", out);
	}

	private JSONObject dispatch(Map<String, String> params, Map<String, Upload> uploads) throws Exception {
		String action = value(params, "action"), mid = value(params, "mid"), sid = value(params, "sid");
		if (!md5(action + mid + sid + value(params, "randkey")).equals(params.get("hashkey")))
			throw new Fail("数据校验失败", "10000");
		JSONObject member = mid.equals("0") ? null : store.memberOfSession(mid, sid);
		Action handler = actions.get(action);
		if (handler == null)
			throw new Fail("未知的操作: " + action, "10002");
		if (member == null && memberOnly.contains(action))
			throw new Fail("请先登录", "10001");
		JSONObject retinfo = handler.run(new Request(this, params, uploads, member));
		return retinfo == null ? new JSONObject() : retinfo;
	}

	private static String value(Map<String, String> params, String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	private static JSONObject failure(String msg, String code) {
		try {
			return new JSONObject().put("ret", 0).put("retinfo", new JSONObject().put("errormsg", msg).put("errorcode", code));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void file(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/files/".length());
		byte[] data;
		synchronized (store) {
			data = files.get(name);
		}
		if (data == null && !name.contains("..")) {
			InputStream in = Backend.class.getResourceAsStream("/backend/files/" + name);
			if (in != null)
				data = readAll(in);
		}
		if (data == null)
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		else
			send(ex, 200, contentType(name), data);
	}

	/** The page of a topic (the link CommunityActions gives it), 404 for none. */
	private void topic(HttpExchange ex) throws IOException {
		String html;
		synchronized (store) {
			html = CommunityActions.page(store, ex.getRequestURI().getPath().substring("/topic/".length()));
		}
		if (html == null)
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		else
			send(ex, 200, "text/html; charset=utf-8", html.replace(FILES, base() + "/files/").getBytes(StandardCharsets.UTF_8));
	}

	static String contentType(String name) {
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		switch (ext) {
		case "mp3": return "audio/mpeg";
		case "amr": return "audio/amr";
		case "wav": return "audio/wav";
		case "png": return "image/png";
		case "jpg": case "jpeg": return "image/jpeg";
		case "gif": return "image/gif";
		default: return "application/octet-stream";
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(data);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try (InputStream is = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = is.read(buf)) > 0;)
				out.write(buf, 0, n);
			return out.toByteArray();
		}
	}

	private static void parseForm(String s, Map<String, String> params) throws IOException {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}

	/** Splits a multipart/form-data body: parts with a filename are files, the others text fields. */
	private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, Upload> uploads) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
				break;
			start += 2; // CRLF after the boundary
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, delim, start);
			if (headEnd < 0 || next < 0)
				break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int dataStart = headEnd + 4, dataEnd = next - 2; // CRLF before the boundary
			byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
			String name = headerParam(head, "name"), filename = headerParam(head, "filename");
			if (name != null) {
				if (filename == null) {
					params.put(name, new String(data, StandardCharsets.UTF_8));
				} else {
					String type = head.replaceAll("(?is)^.*content-type:\\s*([^\\r\\n;]+).*$", "$1");
					uploads.put(name, new Upload(name, filename, type.equals(head) ? "application/octet-stream" : type.trim(), data));
				}
			}
			pos = next;
		}
	}

	private static String headerParam(String head, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer:
		for (int i = from; i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++)
				if (data[i + j] != pat[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
