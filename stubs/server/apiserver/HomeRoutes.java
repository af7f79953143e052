/* Stand-in API server (see ApiServer): the home tab's articles, collecting an article, the share token and the messages. */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.UUID;

class HomeRoutes {

	static void register(ApiServer s) {
		// One group per article type, in the order of the article centre's tabs, with its recommended articles.
		s.route("/v1/user/recommend_article_list", call -> {
			JsonArray groups = new JsonArray();
			for (JsonElement t : s.store.getAsJsonArray("article_types")) {
				JsonArray picked = new JsonArray();
				for (JsonElement a : articles(s, t.getAsJsonObject().get("type").getAsString())) {
					if (a.getAsJsonObject().get("recommend").getAsBoolean()) {
						picked.add(a);
					}
				}
				JsonObject group = new JsonObject();
				group.add("type_name", t.getAsJsonObject().get("type_name"));
				group.add("articles", picked);
				groups.add(group);
			}
			return withBase(s, groups);
		});
		s.route("/v1/user/article_list", call -> {
			JsonArray all = articles(s, call.param("type"));
			if (all == null) {
				return new ApiServer.Answer("0003", "文章类型不存在", null);
			}
			JsonObject data = new JsonObject();
			data.add("pageData", call.page(all));
			return withBase(s, data);
		});
		s.route("/v1/user/collection", call -> {
			JsonObject article = article(s, call.param("article_id"));
			if (article == null) {
				return new ApiServer.Answer("0003", "文章不存在", null);
			}
			String mobile = call.user.get("mobile").getAsString();
			JsonArray favorites = s.store.getAsJsonArray("favorites");
			for (JsonElement e : favorites) {
				JsonObject f = e.getAsJsonObject();
				if (f.get("mobile").getAsString().equals(mobile) && f.get("article_id").getAsString().equals(article.get("id").getAsString())) {
					return new ApiServer.Answer("0003", "您已收藏过该文章", null);
				}
			}
			JsonObject f = new JsonObject();
			f.addProperty("mobile", mobile);
			f.addProperty("article_id", article.get("id").getAsString());
			for (String key : new String[] {"title", "description", "img_urls", "url"}) {
				f.add(key, article.get(key));
			}
			favorites.add(f);
			return new ApiServer.Answer(ApiServer.OK, "收藏成功", null);
		});
		// The user's share code: issued on first request, the same afterwards.
		s.route("/v1/merchant/share_token", call -> {
			if (!call.user.has("shareToken")) {
				call.user.addProperty("shareToken", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
			}
			return call.user.get("shareToken").getAsString();
		});
		// msg_type all, event or system; newest first as stored.
		s.route("/v1/user/message_list", call -> {
			String type = call.param("msg_type");
			if (!"all".equals(type) && !"event".equals(type) && !"system".equals(type)) {
				return new ApiServer.Answer("0003", "消息类型不存在", null);
			}
			JsonArray found = new JsonArray();
			for (JsonElement e : s.store.getAsJsonArray("messages")) {
				JsonObject m = e.getAsJsonObject();
				if (m.get("mobile").getAsString().equals(call.user.get("mobile").getAsString())
						&& ("all".equals(type) || m.get("msg_type").getAsString().equals(type))) {
					found.add(m);
				}
			}
			JsonObject data = new JsonObject();
			data.add("pageData", call.page(found));
			return data;
		});
		s.route("/user/delete_message", call -> {
			for (Iterator<JsonElement> it = s.store.getAsJsonArray("messages").iterator(); it.hasNext(); ) {
				JsonObject m = it.next().getAsJsonObject();
				if (m.get("msg_id").getAsString().equals(call.param("msg_id"))
						&& m.get("mobile").getAsString().equals(call.user.get("mobile").getAsString())) {
					it.remove();
					return new ApiServer.Answer(ApiServer.OK, "删除成功", null);
				}
			}
			return new ApiServer.Answer("0003", "消息不存在", null);
		});
		// The page an article's url opens.
		s.open("/article/article_content", call -> {
			JsonObject a = article(s, call.param("article_id"));
			String html = a == null ? "<html><body>文章不存在</body></html>"
					: "<html><head><meta charset=\"utf-8\"><title>" + a.get("title").getAsString() + "</title></head><body><h3>"
					+ a.get("title").getAsString() + "</h3><p>" + a.get("description").getAsString() + "</p></body></html>";
			return new ApiServer.Raw("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
		});
	}

	/** The articles of one type, or null for a type that does not exist. */
	private static JsonArray articles(ApiServer s, String type) {
		boolean known = false;
		for (JsonElement t : s.store.getAsJsonArray("article_types")) {
			known |= t.getAsJsonObject().get("type").getAsString().equals(type);
		}
		if (!known) {
			return null;
		}
		JsonArray found = new JsonArray();
		for (JsonElement e : s.store.getAsJsonArray("articles")) {
			if (e.getAsJsonObject().get("type").getAsString().equals(type)) {
				found.add(e);
			}
		}
		return found;
	}

	private static JsonObject article(ApiServer s, String id) {
		return ApiServer.find(s.store.getAsJsonArray("articles"), "id", id);
	}

	/** A copy with {base} pointing at this server. */
	private static JsonElement withBase(ApiServer s, JsonElement e) {
		return JsonParser.parseString(e.toString().replace("{base}", s.baseUrl()));
	}
}
