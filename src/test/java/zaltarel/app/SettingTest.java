/*
 * Tests the setting screen's spinners for colour duration, fixed colour and snooze, together with
 * its loop toggle. Each choice is saved through the functions preferences, restored when the
 * screen is reopened, and applied by the therapy screen. open builds a screen and idles the main
 * looper so the selection callbacks posted during setup have run. pick selects the item whose text
 * matches and idles again so the listener saves it.
 */
package zaltarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.ToggleButton;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	Application app = RuntimeEnvironment.getApplication();

	@After
	public void reset() {
		// The invalid-state setting is a JVM-wide system property, so it is cleared after each
		// test to keep it from carrying into the next.
		System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
	}

	private <T extends Activity> T open(Class<T> screen) {
		T activity = Robolectric.buildActivity(screen).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private String shown(Activity screen, int spinner) {
		return ((Spinner) screen.findViewById(spinner)).getSelectedItem().toString();
	}

	private void pick(Activity screen, int spinner, String value) {
		Spinner s = (Spinner) screen.findViewById(spinner);
		// Items are matched by their text; a value missing from the adapter leaves the selection
		// unchanged.
		for (int i = 0; i < s.getCount(); i++) if (s.getItemAtPosition(i).toString().equals(value)) s.setSelection(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void changedChoicesAreInForceInSettingAndTherapy() {
		setting screen = open(setting.class);
		pick(screen, R.id.spinner_durata_colore_percorso, "30");
		pick(screen, R.id.spinner_colore_fisso, "Red");
		pick(screen, R.id.spinner_snooze, "15");
		// The loop toggle starts on, so one click turns it off.
		screen.findViewById(R.id.looping).performClick();
		// Snooze is checked in storage straight away, before any reopening.
		assertEquals("15", functions.LoadPreferences(app, "snooze"));

		setting again = open(setting.class);
		assertEquals("30", shown(again, R.id.spinner_durata_colore_percorso));
		assertEquals("Red", shown(again, R.id.spinner_colore_fisso));
		assertEquals("15", shown(again, R.id.spinner_snooze));
		assertFalse(((ToggleButton) again.findViewById(R.id.looping)).isChecked());

		// therapy opens with the same choices: fixed red, 30 s, no loop
		System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File(Environment.getExternalStorageDirectory(), "zaltarel");
		// Opening the folder path ending in a slash throws IOException, so therapy opens without a
		// playable track.
		ShadowMediaPlayer.addException(DataSource.toDataSource(folder.getAbsolutePath() + "/"), new IOException("a folder"));
		// A stored green colour shows that the fixed Red choice wins, because the background must
		// still be red.
		functions.SavePreferences(app, "colore", variables.verde);
		therapy therapy = open(therapy.class);
		assertEquals("30", shown(therapy, R.id.spinner_durata_colore_percorso));
		assertEquals("Red", shown(therapy, R.id.spinner_colore_fisso));
		assertFalse(((ToggleButton) therapy.findViewById(R.id.looping)).isChecked());
		assertEquals(Color.parseColor(variables.rosso), ((ColorDrawable) therapy.therapycolor.getBackground()).getColor());
	}

	@Test
	public void savedSettingsAreRestoredAndFirstOpeningStoresDefaults() {
		setting first = open(setting.class);
		// A first opening with nothing saved writes the defaults: 5, Automatic, 5 and looping on.
		assertEquals("5", functions.LoadPreferences(app, "tempo_durata_colore_percorso"));
		assertEquals("Automatic", functions.LoadPreferences(app, "colore_percorso"));
		assertEquals("5", functions.LoadPreferences(app, "snooze"));
		assertEquals("true", functions.LoadPreferences(app, "looping_musica"));
		assertTrue(((ToggleButton) first.findViewById(R.id.looping)).isChecked());

		functions.SavePreferences(app, "tempo_durata_colore_percorso", "60");
		functions.SavePreferences(app, "colore_percorso", "Indaco");
		functions.SavePreferences(app, "snooze", "30");
		functions.SavePreferences(app, "looping_musica", "false");
		// Values saved before opening must be the ones selected in the spinners, including a fixed
		// colour that is not the default.
		setting screen = open(setting.class);
		assertEquals("60", shown(screen, R.id.spinner_durata_colore_percorso));
		assertEquals("Indaco", shown(screen, R.id.spinner_colore_fisso));
		assertEquals("30", shown(screen, R.id.spinner_snooze));
		assertFalse(((ToggleButton) screen.findViewById(R.id.looping)).isChecked());
		// opening changes nothing that was saved
		assertEquals("60", functions.LoadPreferences(app, "tempo_durata_colore_percorso"));
		assertEquals("Indaco", functions.LoadPreferences(app, "colore_percorso"));
		assertEquals("30", functions.LoadPreferences(app, "snooze"));
	}
}
