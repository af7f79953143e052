/*
 * Checks the first signed-in main screen opens the three-page guide, its start button closes it,
 * and a second launch opens nothing further.
 */
package com.rennemex.nuggets.activity;

import android.support.v4.view.ViewPager;

import com.rennemex.nuggets.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideActivityTest extends StartTestBase {

	@Test
	public void theHomeTabShowsTheGuideOnFirstRunAndNotAgainOnceSeen() throws Exception {
		MainActivity main = signedInMain();
		GuideActivity guide = opened(main, GuideActivity.class);
		assertEquals(3, ((ViewPager) guide.findViewById(R.id.guide_vp)).getAdapter().getCount());
		tap(guide, R.id.guide_start_btn);
		assertTrue(guide.isFinishing());

		MainActivity again = (MainActivity) launchApp();
		idle();
		// With no next started intent, the home tab skipped the guide once it had been seen.
		assertNull(shadowOf(again).getNextStartedActivity());
	}
}
