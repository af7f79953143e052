/*
 * Stand-in for the app's API server (and the pay server), which cannot be had here: a small
 * in-memory server on the JDK's com.sun.net.httpserver. It answers from the store loaded from
 * stubs/server/data.json and from the request; posts change the store. Each area of the app
 * registers its routes from its own *Routes class below.
 * Run alone: see README.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ApiServer {

	/** What a route does with a call: returns the envelope's data, an {@link Answer} or {@link Raw} bytes. */
	public interface Route {
		Object answer(Call call) throws Exception;
	}

	/** A whole envelope {code,msg,data}. */
	public static class Answer {
		public final String code, msg;
		public final Object data;

		public Answer(String code, String msg, Object data) {
			this.code = code;
			this.msg = msg;
			this.data = data;
		}
	}

	/** Bytes sent as they are (downloads, pages). */
	public static class Raw {
		public final String type;
		public final byte[] bytes;

		public Raw(String type, byte[] bytes) {
			this.type = type;
			this.bytes = bytes;
		}
	}

	/** One request: the form or query fields, the app's req JSON, and the signed-in user. */
	public static class Call {
		public final ApiServer server;
		public final String path, method;
		public final Map<String, String> form;
		public final JsonObject req;
		public final byte[] body;
		public final HttpExchange exchange;
		public JsonObject user;

		Call(ApiServer server, String path, HttpExchange ex, Map<String, String> form, byte[] body) {
			this.server = server;
			this.path = path;
			this.method = ex.getRequestMethod();
			this.exchange = ex;
			this.form = form;
			this.body = body;
			JsonObject r = new JsonObject();
			String req = form.get("req");
			if (req != null && req.trim().startsWith("{")) {
				r = JsonParser.parseString(req).getAsJsonObject();
			}
			this.req = r;
		}

		/** A field of req, or else of the form or query itself. */
		public String param(String key) {
			JsonElement e = req.get(key);
			if (e != null && !e.isJsonNull()) {
				return e.getAsString();
			}
			return form.get(key);
		}

		public int intParam(String key, int def) {
			String v = param(key);
			try {
				return v == null ? def : Integer.parseInt(v.trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** The page that current_page (1-based) and page_size ask for. */
		public JsonArray page(JsonArray all) {
			int size = intParam("page_size", 10), current = intParam("current_page", 1);
			JsonArray out = new JsonArray();
			for (int i = (current - 1) * size; i >= 0 && i < all.size() && i < current * size; i++) {
				out.add(all.get(i));
			}
			return out;
		}
	}

	public static final String OK = "0000", SESSION_TIMEOUT = "0001";
	public static final String PREFIX = "/api-service";

	public final JsonObject store;
	private final HttpServer http;
	private final Map<String, Route> routes = new HashMap<>();
	private final Map<String, Route> openRoutes = new HashMap<>();
	/** token -> mobile */
	final Map<String, String> tokens = new HashMap<>();
	private final Gson gson = new GsonBuilder().serializeNulls().create();

	public ApiServer(int port) throws IOException {
		store = JsonParser.parseString(new String(Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		UserRoutes.register(this);
		StartRoutes.register(this);
		PayRoutes.register(this);
		HomeRoutes.register(this);
		MarketRoutes.register(this);
		PersonalRoutes.register(this);
		OtherRoutes.register(this);
	}

	static File dataFile() {
		File f = new File("stubs/server/data.json");
		return f.exists() ? f : new File(System.getProperty("apiserver.data", "data.json"));
	}

	/** A route that needs a valid token in req (code 0001 otherwise). Paths are given without /api-service. */
	public void route(String path, Route route) {
		routes.put(path, route);
	}

	/** A route open without sign-in (public calls, downloads, the pay server). */
	public void open(String path, Route route) {
		openRoutes.put(path, route);
	}

	public ApiServer start() {
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** Base URL to give the app: URLConstants.APP_URL. */
	public String appUrl() {
		return "http://127.0.0.1:" + port() + PREFIX;
	}

	/** Base URL of the server itself, for download and image URLs in answers. */
	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public String newToken(String mobile) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, mobile);
		return token;
	}

	/** The user with this mobile in the store, or null. */
	public JsonObject user(String mobile) {
		return find(store.getAsJsonArray("users"), "mobile", mobile);
	}

	/** The first item of the list whose key holds this value, or null. */
	static JsonObject find(JsonArray list, String key, String value) {
		for (JsonElement e : list) {
			JsonElement v = e.getAsJsonObject().get(key);
			if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The items of a store array whose field names the signed-in user. */
	JsonArray mine(String key, String field, Call call) {
		String mobile = call.user.get("mobile").getAsString();
		JsonArray out = new JsonArray();
		for (JsonElement e : store.getAsJsonArray(key)) {
			if (mobile.equals(e.getAsJsonObject().get(field).getAsString())) {
				out.add(e);
			}
		}
		return out;
	}

	private void handle(HttpExchange ex) throws IOException {
		byte[] body;
		try (InputStream in = ex.getRequestBody()) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				bos.write(buf, 0, n);
			}
			body = bos.toByteArray();
		}
		Map<String, String> form = new LinkedHashMap<>();
		parseForm(ex.getRequestURI().getRawQuery(), form);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type == null || type.contains("x-www-form-urlencoded")) {
			parseForm(new String(body, StandardCharsets.UTF_8), form);
		}
		String path = ex.getRequestURI().getPath();
		if (path.startsWith(PREFIX)) {
			path = path.substring(PREFIX.length());
		}
		Call call = new Call(this, path, ex, form, body);
		Object result;
		try {
			Route open = openRoutes.get(path), closed = routes.get(path);
			String token = call.param("token");
			String mobile = token == null ? null : tokens.get(token);
			call.user = mobile == null ? null : user(mobile);
			if (open != null) {
				result = open.answer(call);
			} else if (closed == null) {
				send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
				return;
			} else if (call.user == null) {
				result = new Answer(SESSION_TIMEOUT, "登录已过期，请重新登录", null);
			} else {
				result = closed.answer(call);
			}
		} catch (Exception e) {
			result = new Answer("0009", "服务器错误: " + e, null);
		}
		if (result instanceof Raw) {
			send(ex, 200, ((Raw) result).type, ((Raw) result).bytes);
			return;
		}
		Answer answer = result instanceof Answer ? (Answer) result : new Answer(OK, "成功", result);
		Map<String, Object> env = new LinkedHashMap<>();
		env.put("code", answer.code);
		env.put("msg", answer.msg);
		env.put("data", answer.data);
		// Gson writes & as \u0026: the app's SignPlugin splits a body on a raw '&'
		send(ex, 200, "application/json;charset=UTF-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
	}

	private static void parseForm(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				try {
					into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				} catch (IllegalArgumentException | IOException ignored) {
					into.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
		System.out.println("API replacement server at " + server.appUrl());
	}
}
