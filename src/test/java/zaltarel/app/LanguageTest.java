/*
 * Checks that choosing a language stores its code under "lingua", restarts intro and shows
 * translated strings, and that the splash screen applies a saved language before intro is built.
 * The default locale is captured when the test instance is created and restored after each test.
 * The app changes it for the whole process, so later tests would otherwise run in the wrong
 * language.
 */
package zaltarel.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

	Application app = RuntimeEnvironment.getApplication();
	Locale before = Locale.getDefault();

	@After
	public void reset() {
		Locale.setDefault(before);
	}

	private String title(Activity intro) {
		// The chromotherapy row's first child is its title TextView; if the row layout changes,
		// this cast fails.
		ViewGroup row = (ViewGroup) intro.findViewById(R.id.linearLayoutStartCromoterapia);
		return ((TextView) row.getChildAt(0)).getText().toString();
	}

	/**
	 * Each tap builds a fresh intro from the started intent, so its strings are resolved under the
	 * locale the tap just applied.
	 */
	private Activity tap(language screen, int row) {
		screen.findViewById(row).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(intro.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(intro.class, next).setup().get();
	}

	@Test
	public void italianThenEnglish() {
		language screen = Robolectric.buildActivity(language.class).setup().get();
		assertEquals("Italiano", ((TextView) screen.findViewById(R.id.it)).getText().toString());
		Activity italian = tap(screen, R.id.layout_it);
		assertEquals("it", functions.LoadPreferences(app, "lingua"));
		assertEquals("Cromoterapia", title(italian));
		Activity english = tap(screen, R.id.layout_en);
		assertEquals("en", functions.LoadPreferences(app, "lingua"));
		assertEquals("Colour therapy", title(english));
	}

	@Test
	public void splashscreenAppliesSavedLanguageFirst() throws Exception {
		functions.SavePreferences(app, "lingua", "it");
		Activity splash = Robolectric.buildActivity(splashscreen.class).setup().get();
		// Checked before any handover, so the splash screen must apply the saved language during
		// setup.
		assertEquals("it", Locale.getDefault().getLanguage());
		assertEquals("Cromoterapia", app.getString(R.string.intro_start_titolo));
		Intent next = null;
		// Same polling as the start test: up to 100 rounds of a 50 ms sleep and a main-looper
		// drain.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(app).getNextStartedActivity();
		}
		assertEquals("Cromoterapia", title(Robolectric.buildActivity(intro.class, next).setup().get()));
	}
}
