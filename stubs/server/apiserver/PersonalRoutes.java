/* Stand-in API server (see ApiServer): the personal centre's customers, favorites, earnings, uploads and profile changes. */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PersonalRoutes {

	static void register(ApiServer s) {
		// Uploaded files live in the store (name -> base64) and are served back from /upload/<name>.
		for (Map.Entry<String, JsonElement> e : s.store.getAsJsonObject("uploads").entrySet()) {
			serve(s, e.getKey());
		}
		s.route("/v1/user/customer_list", call -> {
			String type = call.param("type"), keyWord = call.param("key_word");
			JsonArray found = new JsonArray();
			for (JsonElement e : s.mine("customers", "owner", call)) {
				JsonObject c = e.getAsJsonObject();
				boolean typeOk = type == null || type.isEmpty() || "all".equals(type)
						|| (c.has(type) && c.get(type).getAsBoolean());
				boolean wordOk = keyWord == null || keyWord.isEmpty() || c.get("name").getAsString().contains(keyWord)
						|| c.get("mobile").getAsString().contains(keyWord);
				if (typeOk && wordOk) {
					found.add(c);
				}
			}
			return pageOf(s, call, found);
		});
		s.route("/v1/user/customer_detail", call -> {
			for (JsonElement e : s.mine("customers", "owner", call)) {
				if (e.getAsJsonObject().get("id").getAsString().equals(call.param("customer_id"))) {
					return withBase(s, e.getAsJsonObject());
				}
			}
			return new ApiServer.Answer("0003", "客户不存在", null);
		});
		s.route("/v1/user/collection_list", call -> pageOf(s, call, s.mine("favorites", "mobile", call)));
		s.route("/v1/user/earn_list", call -> pageOf(s, call, s.mine("earnings", "mobile", call)));
		s.route("/v1/user/updata_userinfo", call -> {
			String photo = call.param("photo_url");
			if (photo != null && !photo.isEmpty()) {
				call.user.addProperty("photoUrl", photo);
			}
			call.user.addProperty("address", call.param("address"));
			call.user.addProperty("addressDetail", call.param("address_detail"));
			return new ApiServer.Answer(ApiServer.OK, "修改成功", null);
		});
		// Multipart: the token comes as a form part, not inside req.
		s.open("/v1/user/upload_file", call -> {
			Map<String, byte[]> parts = new HashMap<>();
			multipart(call, parts);
			byte[] token = parts.get("token");
			if (token == null || !s.tokens.containsKey(new String(token, StandardCharsets.UTF_8))) {
				return new ApiServer.Answer(ApiServer.SESSION_TIMEOUT, "登录已过期，请重新登录", null);
			}
			byte[] file = parts.get("file");
			if (file == null || file.length == 0) {
				return new ApiServer.Answer("0003", "没有上传文件", null);
			}
			byte[] type = parts.get("file_type");
			String name = UUID.randomUUID().toString().replace("-", "") + "."
					+ (type == null ? "bin" : new String(type, StandardCharsets.UTF_8));
			s.store.getAsJsonObject("uploads").addProperty(name, Base64.getEncoder().encodeToString(file));
			serve(s, name);
			Map<String, String> data = new LinkedHashMap<>();
			data.put("fileUrl", s.baseUrl() + "/upload/" + name);
			return data;
		});
	}

	private static void serve(ApiServer s, String name) {
		s.open("/upload/" + name, call -> new ApiServer.Raw(name.endsWith(".png") ? "image/png" : "image/jpeg",
				Base64.getDecoder().decode(s.store.getAsJsonObject("uploads").get(name).getAsString())));
	}

	/** {pageInfo:{totle_size}, pageData:[the page asked for]} */
	private static Map<String, Object> pageOf(ApiServer s, ApiServer.Call call, JsonArray all) {
		Map<String, Object> data = new LinkedHashMap<>();
		JsonObject info = new JsonObject();
		info.addProperty("totle_size", all.size());
		data.put("pageInfo", info);
		data.put("pageData", withBase(s, call.page(all)));
		return data;
	}

	/** A copy whose image and page URLs point at this server. */
	private static JsonElement withBase(ApiServer s, JsonElement o) {
		return JsonParser.parseString(o.toString().replace("{base}", s.baseUrl()));
	}

	/** Splits a multipart/form-data body into its parts (name -> bytes). */
	private static void multipart(ApiServer.Call call, Map<String, byte[]> parts) {
		String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
		int b = type == null ? -1 : type.indexOf("boundary=");
		if (b < 0) {
			return;
		}
		String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
		String body = new String(call.body, StandardCharsets.ISO_8859_1);
		for (String part : body.split(Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			if (!m.find()) {
				continue;
			}
			String content = part.substring(head + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			parts.put(m.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
		}
	}
}
