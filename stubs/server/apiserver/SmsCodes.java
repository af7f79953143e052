/* Stand-in API server (see ApiServer): SMS verify codes. No SMS is sent: codes sit in the store (verify_codes: mobile -> code). */
package apiserver;

import com.google.gson.JsonObject;

import java.util.Random;

class SmsCodes {

	/** A fresh 6-digit code for this mobile, replacing an earlier one. */
	static String issue(ApiServer s, String mobile) {
		String code = String.format("%06d", new Random().nextInt(1000000));
		s.store.getAsJsonObject("verify_codes").addProperty(mobile, code);
		return code;
	}

	/** Whether the code is the one sent to this mobile; a matching code is used up. */
	static boolean take(ApiServer s, String mobile, String code) {
		JsonObject codes = s.store.getAsJsonObject("verify_codes");
		if (mobile == null || code == null || !codes.has(mobile) || !codes.get(mobile).getAsString().equals(code)) {
			return false;
		}
		codes.remove(mobile);
		return true;
	}
}
