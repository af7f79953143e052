/*
 * Opens feedback through the About screen and checks the counter, the 300-character cap and
 * sending. The counter starts at 300 with submit disabled, and it only counts characters that are
 * not spaces or line breaks. A submitted text is stored trimmed in the server's suggestions list.
 */
package com.rennemex.nuggets.activity;

import com.google.gson.JsonArray;
import com.rennemex.nuggets.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedBackActivityTest extends StartTestBase {

	@Test
	public void feedbackCountsTheLimitAndSendsTheText() throws Exception {
		MainActivity main = signedInMain();
		main.openActivity(AboutActivity.class);
		AboutActivity about = opened(main, AboutActivity.class);
		tap(about, R.id.about_feedback_lay);
		FeedBackActivity feedback = opened(about, FeedBackActivity.class);
		assertEquals("300字", text(feedback, R.id.feedback_tv));
		assertFalse(feedback.findViewById(R.id.submitBtn).isEnabled());

		// spaces and line breaks are not counted; past 300 the last characters are cut off
		StringBuilder longText = new StringBuilder("a b\n");
		for (int i = 0; i < 298; i++) {
			longText.append('x');
		}
		// Worked count: "a b\n" counts 2 (a, b), plus 298 x's makes 300. The extra "yz" makes 302,
		// so the field falls back to the first 300-count text and a toast shows.
		type(feedback, R.id.feedback_et_fk, longText + "yz");
		assertEquals(longText.toString(), text(feedback, R.id.feedback_et_fk));
		assertEquals("亲,不能超过300个字", toast());

		// The five characters between the spaces count 5, so the label reads 300 - 5 = 295.
		type(feedback, R.id.feedback_et_fk, " 刷卡很方便 ");
		assertEquals("295字", text(feedback, R.id.feedback_tv));
		assertTrue(feedback.findViewById(R.id.submitBtn).isEnabled());
		tap(feedback, R.id.submitBtn);
		waitFor(feedback::isFinishing);
		assertEquals("提交成功，感谢您的反馈", toast());
		JsonArray all = server.store.getAsJsonArray("suggestions");
		assertEquals("刷卡很方便", all.get(all.size() - 1).getAsJsonObject().get("content").getAsString());
	}
}
