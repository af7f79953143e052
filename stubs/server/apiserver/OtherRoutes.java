/* Stand-in API server (see ApiServer): bills, bound cards and cash withdrawal. */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class OtherRoutes {

	static void register(ApiServer s) {
		// The app reads data as one string and lists its lines: the page of the user's bills, a line each
		// (no data past the last page).
		s.route("/v1/user/bill_list", call -> {
			JsonArray page = call.page(s.mine("bill_list", "mobile", call));
			StringBuilder text = new StringBuilder();
			for (JsonElement e : page) {
				JsonObject b = e.getAsJsonObject();
				text.append(text.length() > 0 ? "\n" : "").append(b.get("time").getAsString()).append(' ')
						.append(b.get("type").getAsString()).append(' ').append(b.get("amount").getAsString()).append("元");
			}
			return text.length() > 0 ? text.toString() : new ApiServer.Answer(ApiServer.OK, "暂无更多交易记录", null);
		});
		s.route("/user/card_list", call -> {
			JsonArray cards = s.mine("card_list", "mobile", call);
			if (cards.size() == 0) {
				return new ApiServer.Answer("0020", "尚未绑定提现账户", null);
			}
			StringBuilder nos = new StringBuilder();
			for (JsonElement e : cards) {
				nos.append(nos.length() > 0 ? "," : "").append(e.getAsJsonObject().get("card_no").getAsString());
			}
			return new ApiServer.Answer(ApiServer.OK, "已绑定" + cards.size() + "个提现账户", nos.toString());
		});
		s.route("/user/cashpoints", call -> {
			String mobile = call.user.get("mobile").getAsString();
			double amount;
			try {
				amount = Double.parseDouble(call.param("amount"));
			} catch (NumberFormatException | NullPointerException e) {
				amount = 0;
			}
			if (amount <= 0) {
				return new ApiServer.Answer("0021", "提现金额不正确", null);
			}
			String account = call.param("account");
			if (account == null || account.trim().isEmpty()) {
				return new ApiServer.Answer("0022", "提现账户不能为空", null);
			}
			// the code that /v1/public/send_verify_code kept for this mobile, used once
			JsonObject codes = s.store.getAsJsonObject("verify_codes");
			String code = call.param("code");
			if (code == null || !codes.has(mobile) || !codes.get(mobile).getAsString().equals(code)) {
				return new ApiServer.Answer("0016", "验证码错误", null);
			}
			codes.remove(mobile);
			JsonObject cash = new JsonObject();
			cash.addProperty("mobile", mobile);
			cash.addProperty("amount", String.format("%.2f", amount));
			cash.addProperty("account", account.trim());
			cash.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			s.store.getAsJsonArray("cashpoints").add(cash);
			return new ApiServer.Answer(ApiServer.OK, "提现申请已提交", null);
		});
	}
}
