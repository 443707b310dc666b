/*
 * Exercises the therapy screen end to end. It covers choosing a track from mocked external
 * storage, play and pause, the timed colour cycle that writes "colore" to preferences and paints
 * therapycolor, the restoring of saved spinner and looping choices, the timer, the headphone
 * receiver and the dialog shown when there is no music. The @Before method creates zaltarel/sounds
 * under the shadow storage root, seeds red as the starting colour, and makes a player handed the
 * bare folder path throw. addTrack writes track.mp3 and registers it as a 60-second source. Colour
 * steps and countdowns advance only as the main looper is idled.
 */
package zaltarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TherapyTest {

	Application app;
	File folder;

	@Before
	public void card() {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// mkdirs creates both zaltarel and zaltarel/sounds. addTrack, however, writes its file
		// straight into zaltarel.
		folder = new File(Environment.getExternalStorageDirectory(), "zaltarel");
		new File(folder, "sounds").mkdirs();
		// splashscreen stores the first colour before any screen opens
		functions.SavePreferences(app, "colore", variables.rosso);
		// with no track chosen the player is given the folder itself, which a device refuses
		// and start() on a player that is not prepared errors as on a device instead of playing
		System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
		// The key is the folder path with a trailing slash, and ShadowMediaPlayer throws this
		// IOException from setDataSource when given that exact source.
		ShadowMediaPlayer.addException(DataSource.toDataSource(folder.getAbsolutePath() + "/"), new IOException("a folder"));
	}

	@After
	public void reset() {
		// Clearing the property stops EMULATE from carrying over into later tests in the same JVM.
		System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
	}

	private therapy open() {
		therapy screen = Robolectric.buildActivity(therapy.class).setup().get();
		// Idling after setup lets anything posted during creation run before assertions, such as
		// the first colour step or the no-music dialog.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	private void addTrack() throws Exception {
		File track = new File(folder, "track.mp3");
		// The 64 zero bytes are never decoded, because the shadow player answers from the
		// MediaInfo registered below.
		try (FileOutputStream out = new FileOutputStream(track)) { out.write(new byte[64]); }
		// MediaInfo(60000, 0) gives a 60 000 ms duration with no preparation delay, keyed by the
		// absolute path the screen will pass.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	private int background(therapy screen) {
		Drawable d = screen.therapycolor.getBackground();
		// During a fade the background is a TransitionDrawable whose layer 1 is the colour being
		// faded to, so the helper reports the target however far the fade has run. Any other
		// background that is not a ColorDrawable fails the cast.
		if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
		return ((ColorDrawable) d).getColor();
	}

	private void pick(therapy screen, int spinner, String value) {
		Spinner s = (Spinner) screen.findViewById(spinner);
		// The loop never breaks, so with duplicate labels the last match wins, and a label with no
		// match leaves the selection unchanged. The idle() after it lets the selection listener
		// run.
		for (int i = 0; i < s.getCount(); i++) if (s.getItemAtPosition(i).toString().equals(value)) s.setSelection(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pickTrackPlayCyclesColoursAndPause() throws Exception {
		addTrack();
		therapy screen = open();
		// When a track exists, opening the screen shows no dialog; compare noMusicOffersDownload.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		screen.findViewById(R.id.set_tipo_musica).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("track.mp3", ((TextView) screen.findViewById(R.id.var_tipo_musica)).getText().toString());
		assertEquals("track.mp3", functions.LoadPreferences(app, "musica"));

		screen.findViewById(R.id.play).performClick();
		// The shadow is captured once here. The pause check below reads this same object, so
		// pausing must keep the player rather than replace it.
		ShadowMediaPlayer player = shadowOf(screen.mediaPlayer);
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertTrue(screen.mediaPlayer.isLooping());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.pause).getVisibility());
		assertEquals("track.mp3", ShadowToast.getTextOfLatestToast());

		// first spinner entries are the defaults, 5 seconds and Automatic, which took one step at opening
		assertEquals("5", functions.LoadPreferences(app, "tempo_durata_colore_percorso"));
		assertEquals("Automatic", functions.LoadPreferences(app, "colore_percorso"));
		// Opening already took one step from the seeded red to orange.
		assertEquals(Color.parseColor(variables.arancione), background(screen));
		// Seven 5-second steps, 35 seconds in all, pass through violet and red and end back on
		// orange, which shows the cycle wraps around.
		String[] cycle = { variables.giallo, variables.verde, variables.blu, variables.indaco, variables.violetto, variables.rosso, variables.arancione };
		for (String colour : cycle) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			assertEquals(colour, functions.LoadPreferences(app, "colore"));
			assertEquals(Color.parseColor(colour), background(screen));
		}

		screen.findViewById(R.id.pause).performClick();
		assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
		assertEquals(app.getString(R.string.therapy_pausing), ((TextView) screen.findViewById(R.id.state)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.play).getVisibility());
	}

	@Test
	public void playAgainMenuExitAndSystemDestroyReleaseWhatTheyLeave() throws Exception {
		addTrack();
		functions.SavePreferences(app, "musica", "track.mp3");
		ActivityController<therapy> controller = Robolectric.buildActivity(therapy.class).setup();
		therapy screen = controller.get();
		MediaPlayer paused = screen.mediaPlayer;
		screen.findViewById(R.id.pause).performClick();
		screen.findViewById(R.id.play).performClick();
		// Play after pause releases the paused player and starts a new one instead of resuming the
		// old one.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(screen.mediaPlayer).getState());

		shadowOf(screen).clickMenuItem(R.id.more);
		String colour = functions.LoadPreferences(app, "colore");
		// Choosing the more item must stop the cycle. Twenty seconds would be four 5-second steps,
		// yet "colore" stays unchanged.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals(colour, functions.LoadPreferences(app, "colore"));

		screen.findViewById(R.id.play).performClick();
		MediaPlayer playing = screen.mediaPlayer;
		// Destroying the screen releases the playing player and leaves no headset receiver
		// registered.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
		assertEquals(0L, shadowOf(app).getRegisteredReceivers().stream().filter(w -> w.getIntentFilter().hasAction(Intent.ACTION_HEADSET_PLUG)).count());
	}

	private therapy openFromMenu() {
		intro menu = Robolectric.buildActivity(intro.class).setup().get();
		menu.findViewById(R.id.linearLayoutStartCromoterapia).performClick();
		// Robolectric does not start activities on its own, so the intent that intro's row sent is
		// taken and used to build therapy.
		therapy screen = Robolectric.buildActivity(therapy.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	@Test
	public void leavingStopsColourCycleSoNextVisitStepsInOrder() throws Exception {
		addTrack();
		therapy first = openFromMenu();
		first.findViewById(R.id.play).performClick();
		// Back must finish the screen and stop its cycle. A cycle still running from the first
		// visit would add steps and break the order checked below.
		first.onBackPressed();
		assertTrue(first.isFinishing());

		therapy screen = openFromMenu();
		screen.findViewById(R.id.set_tipo_musica).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		screen.findViewById(R.id.play).performClick();
		// opening took one step the first time and two the second: red, orange, yellow, green
		assertEquals(variables.verde, functions.LoadPreferences(app, "colore"));
		// Four more 5-second steps go green, blue, indigo, violet, red, which shows that only the
		// second screen is stepping.
		String[] cycle = { variables.blu, variables.indaco, variables.violetto, variables.rosso };
		for (String colour : cycle) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			assertEquals(colour, functions.LoadPreferences(app, "colore"));
			assertEquals(Color.parseColor(colour), background(screen));
		}
	}

	@Test
	public void fixedColourAndSavedChoicesAreRestored() throws Exception {
		addTrack();
		functions.SavePreferences(app, "musica", "track.mp3");
		// Every value is saved as a string: the seconds, the colour label and "false" for looping.
		functions.SavePreferences(app, "tempo_durata_colore_percorso", "20");
		functions.SavePreferences(app, "colore_percorso", "Green");
		functions.SavePreferences(app, "looping_musica", "false");
		therapy screen = open();
		assertEquals("20", ((Spinner) screen.findViewById(R.id.spinner_durata_colore_percorso)).getSelectedItem().toString());
		assertEquals("Green", ((Spinner) screen.findViewById(R.id.spinner_colore_fisso)).getSelectedItem().toString());
		assertFalse(((ToggleButton) screen.findViewById(R.id.looping)).isChecked());
		// The saved looping choice reaches the player created at opening, not just the toggle.
		assertFalse(screen.mediaPlayer.isLooping());
		assertEquals(Color.parseColor(variables.verde), background(screen));

		pick(screen, R.id.spinner_colore_fisso, "Blue");
		assertEquals("Blue", functions.LoadPreferences(app, "colore_percorso"));
		assertEquals(Color.parseColor(variables.blu), background(screen));
		// a fixed colour stays when the cycle time passes
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals(Color.parseColor(variables.blu), background(screen));
		// "colore" keeps the seeded red, so in fixed-colour mode neither opening nor the timer
		// advances the stored cycle colour.
		assertEquals(variables.rosso, functions.LoadPreferences(app, "colore"));

		pick(screen, R.id.spinner_durata_colore_percorso, "30");
		// Clicking flips the restored false to true, which is saved at once.
		screen.findViewById(R.id.looping).performClick();
		assertEquals("true", functions.LoadPreferences(app, "looping_musica"));
		// A second screen built in the same test reads the values the first one saved.
		therapy again = open();
		assertEquals("30", ((Spinner) again.findViewById(R.id.spinner_durata_colore_percorso)).getSelectedItem().toString());
		assertEquals("Blue", ((Spinner) again.findViewById(R.id.spinner_colore_fisso)).getSelectedItem().toString());
		assertTrue(((ToggleButton) again.findViewById(R.id.looping)).isChecked());
		assertTrue(again.mediaPlayer.isLooping());
	}

	@Test
	public void timerClosesScreenAndHeadphonesToggleIcon() throws Exception {
		addTrack();
		functions.SavePreferences(app, "musica", "track.mp3");
		therapy screen = open();
		View headphone = screen.findViewById(R.id.ico_headphone);
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, headphone.getVisibility());
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, headphone.getVisibility());

		screen.findViewById(R.id.ico_timer).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// updateTime(0, 1) sets 0 hours and 1 minute, so the countdown is 60 seconds.
		picker.updateTime(0, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("00:00:30", ((TextView) screen.findViewById(R.id.textTimer)).getText().toString());
		assertFalse(screen.isFinishing());
		// 30 plus 31 seconds passes the 60-second mark, so the screen finishes and its mediaPlayer
		// field is cleared to null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertTrue(screen.isFinishing());
		assertEquals(null, screen.mediaPlayer);
	}

	@Test
	public void noMusicOffersDownload() {
		therapy screen = open();
		// With no track chosen, setDataSource threw the folder IOException, so the player never
		// left IDLE.
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(screen.mediaPlayer).getState());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.error_01), shadowOf(dialog).getMessage().toString());
		// The positive button starts add_music_sound; idle() lets the start be recorded before it
		// is read.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(add_music_sound.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// play with no track chosen warns
		screen.findViewById(R.id.play).performClick();
		// Play with an unprepared player shows the therapy_error toast and leaves the play button
		// visible.
		assertEquals(app.getString(R.string.therapy_error), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.play).getVisibility());
	}
}
