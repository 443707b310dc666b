/*
 * Tests the breathing screen, where the chosen music loops while a cycle of inspire, hold, exhale
 * and hold steps through the phase lengths. When the voice is on, each phase also gets a spoken
 * cue. Before each test two empty tracks sit in the zaltarel folder, and every media source
 * reports a length of 600000 ms, so any source the screen picks can be prepared. Settings go
 * through functions.SavePreferences and LoadPreferences, and after() moves the main looper clock
 * so the timed phase changes run.
 */
package zaltarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RespirazioneTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private File music;

	@Before
	public void musicOnCard() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		music = new File(Environment.getExternalStorageDirectory(), "zaltarel");
		music.mkdirs();
		new File(music, "calm.mp3").createNewFile();
		new File(music, "sea.mp3").createNewFile();
		// A single provider covers all sources, so the music files and the raw voice cues can all
		// be opened.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
	}

	private static void after(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static String text(respirazione a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void breathingCycleWithMusicAndVoice() {
		// The cue language is read from this preference, so it is stored before the screen is
		// built.
		functions.SavePreferences(app, "lingua", "en");
		respirazione a = Robolectric.buildActivity(respirazione.class).setup().get();

		ImageButton voice = (ImageButton) a.findViewById(R.id.ico_voice);
		voice.performClick();
		// The voice switch is saved as the string true, and its icon changes to the on drawable.
		assertEquals("true", functions.LoadPreferences(app, "looping_voice_respirazione"));
		assertEquals(R.drawable.icona_voice_on, shadowOf(voice.getDrawable()).getCreatedFromResId());

		a.findViewById(R.id.set_tipo_musica).performClick();
		AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
		// Picks the item by its text rather than by a fixed position.
		shadowOf(pick).clickOnItem(Arrays.asList(shadowOf(pick).getItems()).indexOf("sea.mp3"));
		assertEquals("sea.mp3", text(a, R.id.var_tipo_musica));

		a.findViewById(R.id.rbEsperto).performClick();
		a.findViewById(R.id.btnStartTime).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.btnStopTime).getVisibility());
		// Starting opens the picked file from the folder, starts it and loops it for the whole
		// session.
		ShadowMediaPlayer music = shadowOf(a.mediaPlayer);
		assertEquals(DataSource.toDataSource(this.music.getAbsolutePath() + "/sea.mp3"), music.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
		assertTrue(a.mediaPlayer.isLooping());

		// expert 3/5/5/5: inspire, hold, exhale, hold, then the cycle starts again
		after(1);
		assertEquals(a.getString(R.string.respirazione_inspira), text(a, R.id.azioni));
		assertEquals(R.raw.en_inspira, shadowOf(a.mpVoice).getSourceResId());
		// The animation image shows only while inspiring and is hidden during the hold.
		assertEquals(View.VISIBLE, a.findViewById(R.id.animationImage).getVisibility());
		after(3);
		assertEquals(a.getString(R.string.respirazione_apnea), text(a, R.id.azioni));
		assertEquals(R.raw.en_apnea, shadowOf(a.mpVoice).getSourceResId());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.animationImage).getVisibility());
		after(5);
		assertEquals(a.getString(R.string.respirazione_espira), text(a, R.id.azioni));
		assertEquals(R.raw.en_espira, shadowOf(a.mpVoice).getSourceResId());
		after(5);
		assertEquals(a.getString(R.string.respirazione_trattieni), text(a, R.id.azioni));
		assertEquals(R.raw.en_trattieni, shadowOf(a.mpVoice).getSourceResId());
		after(5);
		assertEquals(a.getString(R.string.respirazione_inspira), text(a, R.id.azioni));

		MediaPlayer player = a.mediaPlayer;
		a.findViewById(R.id.btnStopTime).performClick();
		// Stop releases the music player, which the shadow reports as END, and clears the field.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertNull(a.mediaPlayer);
		assertEquals(View.VISIBLE, a.findViewById(R.id.btnStartTime).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.azioni).getVisibility());

		// Clearing the stored music first shows that back writes the current choice, rather than
		// relying on one stored earlier.
		functions.SavePreferences(app, "musica_respirazione", "");
		a.onBackPressed();
		assertEquals("sea.mp3", functions.LoadPreferences(app, "musica_respirazione"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void presetsMinuteStepsAndCueLanguage() {
		// ru is stored so the last cue can be checked to come from the ru resources.
		functions.SavePreferences(app, "lingua", "ru");
		respirazione a = Robolectric.buildActivity(respirazione.class).setup().get();

		// a level fills the four phases and names itself; it also stops a running cycle
		a.findViewById(R.id.btnStartTime).performClick();
		int[] levels = { R.id.rbIntermedio, R.id.rbEsperto, R.id.rbPrincipiante };
		// Each string joins the inspire, hold, exhale and hold lengths: intermediate 3/0/5/5,
		// expert 3/5/5/5 and beginner 3/0/5/0.
		String[] phases = { "3055", "3555", "3050" };
		for (int i = 0; i < levels.length; i++) {
			a.findViewById(levels[i]).performClick();
			assertEquals(phases[i], text(a, R.id.tbInspira) + text(a, R.id.tbApnea) + text(a, R.id.tbEspira) + text(a, R.id.tbTrattieni));
			// Choosing a level shows a toast with that level button's own label.
			assertEquals(text(a, levels[i]), ShadowToast.getTextOfLatestToast());
		}
		// The cycle started before the loop was stopped by the first level change.
		assertNull(a.mediaPlayer);
		assertEquals(View.GONE, a.findViewById(R.id.btnStopTime).getVisibility());

		// minutes: 5 is the floor, then 10 ... 60, which is the ceiling
		assertEquals("5", text(a, R.id.tbTotalTime));
		a.findViewById(R.id.buttonMeno).performClick();
		assertEquals("5", text(a, R.id.tbTotalTime));
		StringBuilder steps = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			a.findViewById(R.id.buttonPiu).performClick();
			steps.append(text(a, R.id.tbTotalTime)).append(' ');
		}
		// The minutes go up in steps of 5 to 20, then in steps of 10 to 60, and the eighth press
		// stays at 60.
		assertEquals("10 15 20 30 40 50 60 60 ", steps.toString());
		assertEquals("60", functions.LoadPreferences(app, "total_time"));
		a.findViewById(R.id.buttonMeno).performClick();
		assertEquals("50", functions.LoadPreferences(app, "total_time"));

		// with no music that can be played the cycle still runs; with the voice off no cue plays
		ShadowMediaPlayer.addException(DataSource.toDataSource(music.getAbsolutePath() + "/"), new IOException("a folder"));
		a.findViewById(R.id.btnStartTime).performClick();
		after(5);
		// The beginner phases are 3/0/5/0: inspire runs from 1 s to 4 s, the hold is zero, so at 5
		// s the exhale is under way.
		assertEquals(a.getString(R.string.respirazione_espira), text(a, R.id.azioni));
		// The voice was never switched on in this test, so no cue player exists.
		assertNull(a.mpVoice);
		a.findViewById(R.id.btnStopTime).performClick();
		// with the voice on the cue is the stored language's
		a.findViewById(R.id.ico_voice).performClick();
		a.findViewById(R.id.btnStartTime).performClick();
		after(1);
		assertEquals(R.raw.ru_inspira, shadowOf(a.mpVoice).getSourceResId());
		a.findViewById(R.id.btnStopTime).performClick();
	}

	@Test
	public void zeroPhasesKeepTheMusicAndSystemDestroyReleasesIt() {
		functions.SavePreferences(app, "lingua", "en");
		functions.SavePreferences(app, "musica_respirazione", "calm.mp3");
		ActivityController<respirazione> screen = Robolectric.buildActivity(respirazione.class).setup();
		respirazione a = screen.get();
		// All four phases are zero, so the cycle has no length to step through.
		for (int id : new int[] { R.id.tbInspira, R.id.tbApnea, R.id.tbEspira, R.id.tbTrattieni })
			((TextView) a.findViewById(id)).setText("0");
		a.findViewById(R.id.btnStartTime).performClick();
		after(2);
		MediaPlayer player = a.mediaPlayer;
		// Two seconds in, the music is still playing despite the empty cycle.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		screen.pause().stop().destroy();
		// A destroy by the system, not back or stop, must still release the music player.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}
