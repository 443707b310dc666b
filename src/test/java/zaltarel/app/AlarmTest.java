/*
 * Opens the alarm screen and checks its tab host. The current tab is the one tagged "Single",
 * labelled with the single-alarm title and pointing at alarm_single, while the "Multiple" tab
 * points at alarm_multiple. Only the tab specs are inspected.
 */
package zaltarel.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

/** Robolectric's TabHost keeps the tabs in its shadow and starts no tab activity. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

	@Test
	public void opensOnSingleTabWithWeeklyBeside() {
		alarm screen = Robolectric.buildActivity(alarm.class).setup().get();
		ShadowTabHost tabs = shadowOf(screen.getTabHost());
		TabHost.TabSpec single = tabs.getCurrentTabSpec();
		assertEquals("Single", single.getTag());
		assertEquals(screen.getString(R.string.alarm_title_single), shadowOf(single).getIndicatorLabel());
		assertEquals(alarm_single.class.getName(), shadowOf(single).getContentAsIntent().getComponent().getClassName());
		TabHost.TabSpec weekly = tabs.getSpecByTag("Multiple");
		assertEquals(alarm_multiple.class.getName(), shadowOf(weekly).getContentAsIntent().getComponent().getClassName());
	}
}
