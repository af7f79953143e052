/* Stand-in API server (see ApiServer): user info, verify codes, password reset, the app version and its APK, feedback. */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class StartRoutes {

	static void register(ApiServer s) {
		s.route("/v1/user/user_info", call -> JsonParser.parseString(call.user.toString().replace("{base}", s.baseUrl())));

		// No SMS here: the code is kept in the store (verify_codes: mobile -> code) where a tester reads it.
		s.open("/v1/public/send_verify_code", call -> {
			String mobile = call.param("mobile_phone");
			if (mobile == null || s.user(mobile) == null) {
				return new ApiServer.Answer("0015", "该手机号未注册", null);
			}
			SmsCodes.issue(s, mobile);
			return new ApiServer.Answer(ApiServer.OK, "验证码已发送", null);
		});

		s.open("/v1/public/reset_password", call -> {
			String mobile = call.param("user_name"), code = call.param("code_msg"), password = call.param("new_password");
			JsonObject user = mobile == null ? null : s.user(mobile);
			if (user == null) {
				return new ApiServer.Answer("0015", "该手机号未注册", null);
			}
			if (password == null || password.trim().isEmpty()) {
				return new ApiServer.Answer("0003", "密码不能为空", null);
			}
			if (!SmsCodes.take(s, mobile, code)) {
				return new ApiServer.Answer("0016", "验证码错误", null);
			}
			user.addProperty("password", password);
			return new ApiServer.Answer(ApiServer.OK, "密码重置成功", null);
		});

		s.open("/v1/public/app_version_upd", call -> {
			JsonObject v = s.store.getAsJsonObject("app_version");
			String current = call.param("current_version");
			boolean disabled = false;
			for (JsonElement e : v.getAsJsonArray("disabledVersions")) {
				disabled |= e.getAsString().equals(current);
			}
			JsonObject info = new JsonObject();
			info.addProperty("version", v.get("version").getAsString());
			info.addProperty("versionMemo", v.get("versionMemo").getAsString());
			info.addProperty("downloadUrl", s.baseUrl() + "/download/nuggets.apk");
			JsonObject data = new JsonObject();
			data.addProperty("currentVersionEnable", disabled ? 0 : 1);
			data.add("newVersionInfo", info);
			return data;
		});

		// The package of the newest version: a zip holding its version (there is no build of it here).
		s.open("/download/nuggets.apk", call -> {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(bos)) {
				zip.putNextEntry(new ZipEntry("version.txt"));
				zip.write(s.store.getAsJsonObject("app_version").get("version").getAsString().getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
			return new ApiServer.Raw("application/vnd.android.package-archive", bos.toByteArray());
		});

		s.route("/v1/user/suggestions", call -> {
			String content = call.param("content");
			if (content == null || content.trim().isEmpty()) {
				return new ApiServer.Answer("0002", "反馈内容不能为空", null);
			}
			JsonObject item = new JsonObject();
			item.addProperty("mobile", call.user.get("mobile").getAsString());
			item.addProperty("content", content);
			item.addProperty("time", System.currentTimeMillis());
			JsonArray all = s.store.getAsJsonArray("suggestions");
			all.add(item);
			return new ApiServer.Answer(ApiServer.OK, "提交成功，感谢您的反馈", null);
		});
	}
}
