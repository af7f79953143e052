/*
 * Stand-in pay server (see ApiServer): the card-payment SDK's signature upload and payment.
 * Answers use the pay server's own envelope {mate:{code,msg}, result}. Every request is checked
 * against the merchant's app key and secret (sign = SHA-1 of "secret" + the sorted characters of
 * "appKey"+key+"timestamp"+ts[+"body"+body] + secret); a payment answers with the sales slip,
 * a comma-separated list of "00<label> <value>" items built from the order and the card.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

class PayRoutes {
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

	static void register(ApiServer s) {
		s.open("/rc-server/mateApi/handSign/V1/upload", call -> {
			JsonObject req = JsonParser.parseString(new String(call.body, StandardCharsets.UTF_8)).getAsJsonObject();
			JsonObject body = req.getAsJsonObject("body");
			JsonObject merchant = merchant(s, req);
			if (merchant == null) {
				return mate("1001", "应用不存在", null);
			}
			if (!sign(req, merchant, null).equals(str(req, "sign"))) {
				return mate("1002", "签名错误", null);
			}
			if (!str(merchant, "merchant_id").equals(str(body, "merchent_id"))) {
				return mate("1003", "商户号错误", null);
			}
			String hex = str(body, "hand_sign");
			if (hex.isEmpty() || !hex.matches("([0-9A-Fa-f]{2})+")) {
				return mate("1004", "签名图片无效", null);
			}
			String path = "handSign/" + str(merchant, "merchant_id") + "/" + str(body, "order_id") + ".jpg";
			JsonObject sign = new JsonObject();
			sign.addProperty("order_id", str(body, "order_id"));
			sign.addProperty("path", path);
			sign.addProperty("size", hex.length() / 2);
			synchronized (s.store) {
				pay(s).getAsJsonArray("hand_signs").add(sign);
			}
			Map<String, Object> result = new LinkedHashMap<>();
			result.put("path", path);
			return mate("0000", "上传成功", result);
		});

		s.open("/rc-server/api/pay/V1/doPay", call -> {
			JsonObject req = JsonParser.parseString(new String(call.body, StandardCharsets.UTF_8)).getAsJsonObject();
			JsonObject body = req.getAsJsonObject("body");
			JsonObject merchant = merchant(s, req);
			if (merchant == null) {
				return mate("1001", "应用不存在", null);
			}
			if (!sign(req, merchant, body).equals(str(req, "sign"))) {
				return mate("1002", "签名错误", null);
			}
			if (!str(merchant, "merchant_id").equals(str(body, "merchant_id"))) {
				return mate("1003", "商户号错误", null);
			}
			String orderId = str(body, "order_id");
			String[] card = str(body, "card_info").split("\\|", -1);
			String pan = card.length > 2 ? card[1] : "";
			if (!pan.matches("\\d{13,19}")) {
				return mate("1007", "卡信息无效", null);
			}
			if (str(body, "card_password").isEmpty()) {
				return mate("1008", "请输入密码", null);
			}
			String amount = str(body, "amount");
			if (!amount.matches("\\d{1,10}") || Long.parseLong(amount) <= 0) {
				return mate("1010", "金额错误", null);
			}
			synchronized (s.store) {
				JsonObject pay = pay(s);
				if (ApiServer.find(pay.getAsJsonArray("payments"), "order_id", orderId) != null) {
					return mate("1005", "订单已支付", null);
				}
				JsonObject signed = ApiServer.find(pay.getAsJsonArray("hand_signs"), "order_id", orderId);
				if (signed == null || !str(signed, "path").equals(str(body, "path"))) {
					return mate("1006", "签名未上传", null);
				}
				JsonObject refused = ApiServer.find(pay.getAsJsonArray("refused_cards"), "card", pan);
				if (refused != null) {
					return mate("1009", str(refused, "msg"), null);
				}
				JsonObject bin = new JsonObject();
				for (JsonElement e : pay.getAsJsonArray("bins")) {
					if (pan.startsWith(str(e.getAsJsonObject(), "prefix"))) {
						bin = e.getAsJsonObject();
						break;
					}
				}
				int no = pay.getAsJsonArray("payments").size() + 1;
				Date now = new Date();
				String expiry = card[2].length() == 4 ? "20" + card[2].substring(0, 2) + "/" + card[2].substring(2) : "";
				String[][] slip = {
						{"终端编号", str(merchant, "terminal_id")},
						{"商户编号", str(merchant, "merchant_id")},
						{"商户名称2", str(merchant, "merchant_name")},
						{"发卡行", bin.has("bank") ? str(bin, "bank") : "其他银行"},
						{"收单行2", str(merchant, "acquirer")},
						{"持卡人卡号", pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4)},
						{"交易类型", "消费"},
						{"卡有效期", expiry},
						{"卡组织", bin.has("org") ? str(bin, "org") : "银联"},
						{"批次号", str(merchant, "batch_no")},
						{"交易流水号", str(body, "trans_no")},
						{"日期", new SimpleDateFormat("yyyy-MM-dd").format(now)},
						{"时间", new SimpleDateFormat("HH:mm:ss").format(now)},
						{"序号", new SimpleDateFormat("MMddHHmm").format(now) + String.format("%04d", no)},
						{"授权号", sha1(orderId + pan).replaceAll("[^0-9]", "").concat("000000").substring(0, 6)},
						{"交易金额", String.format("%d.%02d", Long.parseLong(amount) / 100, Long.parseLong(amount) % 100)}};
				StringBuilder text = new StringBuilder();
				JsonObject payment = new JsonObject();
				payment.addProperty("order_id", orderId);
				for (String[] item : slip) {
					text.append(text.length() > 0 ? "," : "").append("00").append(item[0]).append(' ').append(item[1]);
					payment.addProperty(item[0], item[1]);
				}
				pay.getAsJsonArray("payments").add(payment);
				return mate("0000", "交易成功", text.toString());
			}
		});
	}

	private static JsonObject pay(ApiServer s) {
		return s.store.getAsJsonObject("pay");
	}

	private static JsonObject merchant(ApiServer s, JsonObject req) {
		return ApiServer.find(pay(s).getAsJsonArray("merchants"), "app_key", str(req.getAsJsonObject("mate"), "app_key"));
	}

	/** sign = SHA-1("secret" + sorted("appKey"+key+"timestamp"+ts[+"body"+body]) + secret) */
	static String sign(JsonObject req, JsonObject merchant, JsonObject body) {
		JsonObject mate = req.getAsJsonObject("mate");
		String data = "appKey" + str(mate, "app_key") + "timestamp" + str(mate, "timestamp")
				+ (body == null ? "" : "body" + body.toString());
		char[] chars = data.toCharArray();
		Arrays.sort(chars);
		return sha1("secret" + new String(chars) + str(merchant, "secret"));
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static String sha1(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static ApiServer.Raw mate(String code, String msg, Object result) {
		Map<String, Object> mate = new LinkedHashMap<>();
		mate.put("code", code);
		mate.put("msg", msg);
		Map<String, Object> env = new LinkedHashMap<>();
		env.put("mate", mate);
		env.put("result", result);
		return new ApiServer.Raw("application/json;charset=UTF-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
	}
}
