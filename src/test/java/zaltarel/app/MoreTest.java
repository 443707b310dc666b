/*
 * Drives the more screen's two rows and checks the intents they start. The suggestion row sends a
 * mailto to the developer address, and the rating row opens the market link. When only a browser
 * can handle the link, the rating row falls back to the Play Store web page. The fallback case
 * needs a resolvable web intent and activity checking switched on, so it runs after the plain
 * case.
 */
package zaltarel.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	@Test
	public void mailAndRateRowsStartTheirIntents() {
		Application app = RuntimeEnvironment.getApplication();
		// setup() takes the screen through create, start and resume, so its click listeners are in
		// place before the rows are clicked.
		Activity more = Robolectric.buildActivity(more.class).setup().get();

		more.findViewById(R.id.layout_suggest).performClick();
		Intent mail = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + variables.emailDev, mail.getDataString());

		more.findViewById(R.id.layout_googleplay).performClick();
		// With activity checking off by default, the market intent is recorded even though no app
		// resolves it.
		assertEquals("market://details?id=zaltarel.app", shadowOf(more).getNextStartedActivity().getDataString());

		// Without a market app only the web page resolves: the row falls back to it.
		String web = "https://play.google.com/store/apps/details?id=zaltarel.app";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser.app";
		browser.activityInfo.name = "browser.app.Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		// With checking on, a started intent that no registered activity resolves throws instead
		// of being recorded, so the market link fails and only the browser-resolved web link can
		// be started.
		shadowOf(app).checkActivities(true);
		more.findViewById(R.id.layout_googleplay).performClick();
		assertEquals(web, shadowOf(more).getNextStartedActivity().getDataString());
	}
}
