/*
 * Checks the tisane section with two tests. The first hands GuideTest.rowsOpenPages the tisane
 * list screen together with eight row ids, eight page classes and eight title/text string pairs,
 * given in the same order. The second opens one page, taps its settings icon and reads the open
 * options panel from the window by reflection. It then fires each of the panel's four items and
 * checks which activity each one starts.
 */
package zaltarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Menu;
import android.view.Window;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TisaneTest {

	@Test
	public void eachTisaneRowOpensItsPageWithTitleAndText() {
		GuideTest.rowsOpenPages(tisane.class,
				new int[] { R.id.linearLayout01, R.id.linearLayout02, R.id.linearLayout03, R.id.linearLayout04,
						R.id.linearLayout05, R.id.linearLayout06, R.id.linearLayout07, R.id.linearLayout08 },
				new Class<?>[] { tisane_cenni_preliminari.class, tisane_cosa_tisana.class, tisane_come_presenta_tisana.class,
						tisane_come_preparare.class, tisane_quali_errori.class, tisane_consigli.class, tisane_ricette.class,
						tisane_proprieta_erbe.class },
				new int[][] { { R.string.tisane_cenni_preliminari_titolo, R.string.tisane_cenni_preliminari_descrizione00 },
						{ R.string.tisane_cosa_tisana_titolo, R.string.tisane_cosa_tisana_descrizione00 },
						{ R.string.tisane_come_presenta_tisana_titolo, R.string.tisane_come_presenta_tisana_descrizione00 },
						{ R.string.tisane_come_preparare_titolo, R.string.tisane_come_preparare_descrizione_infuso_01 },
						{ R.string.tisane_quali_errori_titolo, R.string.tisane_quali_errori_descrizione00 },
						{ R.string.tisane_consigli_titolo, R.string.tisane_consigli_descrizione00 },
						{ R.string.tisane_ricette_titolo, R.string.tisane_ricette_descrizione01 },
						{ R.string.tisane_proprieta_erbe_titolo, R.string.tisane_proprieta_erbe_descrizione_melissa } });
	}

	@Test
	public void settingsIconMenuOpensIntroMoreGuideAndSetting() {
		Activity page = Robolectric.buildActivity(tisane_ricette.class).setup().get();
		ShadowActivity shadow = shadowOf(page);
		page.findViewById(R.id.ico_setting).performClick();
		// Idling lets the posted opening of the options panel run before the window is inspected.
		shadowOf(Looper.getMainLooper()).idle();
		// getPanelState is a hidden window method, reached here by reflection. Passing false asks
		// for the existing panel state without creating one, so a panel that never opened shows up
		// as a failure on the next line.
		Object panel = ReflectionHelpers.callInstanceMethod(page.getWindow(), "getPanelState",
				ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL), ClassParameter.from(boolean.class, false));
		assertTrue((Boolean) ReflectionHelpers.getField(panel, "isOpen"));
		Menu menu = ReflectionHelpers.getField(panel, "menu");
		assertEquals(4, menu.size());
		int[] items = { R.id.intro, R.id.more, R.id.guide, R.id.setting };
		Class<?>[] screens = { intro.class, more.class, guide.class, setting.class };
		for (int i = 0; i < items.length; i++) {
			// performIdentifierAction returns true when the item was handled. Items and screens
			// are paired by index, so each item must start the activity at the same position.
			assertTrue(menu.performIdentifierAction(items[i], 0));
			assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		}
	}
}
