/*
 * Runs after each request: parses the response string as JSON and, when its code equals
 * ResponsCode.SESSION_TIMEOUT, starts MainActivity. prepare does nothing.
 */
package com.rennemex.nuggets.http;

import android.content.Context;
import android.content.Intent;

import com.rennemex.nuggets.activity.MainActivity;
import com.dramevex.pipe.plugin.PipePlugin;
import com.dramevex.pipe.request.PipeParam;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionPlugin extends PipePlugin {
	public SessionPlugin(Context context) {
		super(context);
	}

	@Override
	public void prepare(PipeParam pipeParam) {

	}

	@Override
	public void preform(PipeParam pipeParam) {
		try {
			JSONObject jsonObject = new JSONObject(pipeParam.getResponseStr());
			if (jsonObject.has("code")) {
				if (ResponsCode.SESSION_TIMEOUT.equals(jsonObject.getString("code"))) {
					Intent i = new Intent(context, MainActivity.class);
					// NEW_TASK is required to start an activity from a non-activity context;
					// CLEAR_TOP drops activities above an existing MainActivity.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}

			}
		} catch (JSONException e) {
			// A response that is not a JSON object is only logged, and the request carries on.
			e.printStackTrace();
		}
	}
}
