/* Stand-in API server (see ApiServer): sign-in and the user's own data. */
package apiserver;

import com.google.gson.JsonObject;

class UserRoutes {

	static void register(ApiServer s) {
		// The password comes encrypted under a public key whose private half nobody has:
		// any non-empty password of a listed mobile signs in.
		s.open("/v1/user/login", call -> {
			String mobile = call.param("mobile"), password = call.param("password");
			JsonObject user = mobile == null ? null : s.user(mobile);
			if (user == null) {
				return new ApiServer.Answer("0015", "该手机号未注册", null);
			}
			if (password == null || password.isEmpty()) {
				return new ApiServer.Answer("0003", "密码不能为空", null);
			}
			return s.newToken(mobile);
		});
	}
}
