/*
 * Drives both alarm paths under Robolectric: a receiver reads the saved alarm preferences and,
 * while the active flag is set, starts the show activity, which plays the chosen track from
 * external storage and sets volume, message and vibration. It also posts colour changes, and the
 * tests then press snooze or stop and check what is left behind. The @Before step mounts storage,
 * registers a 60-second track with the media shadow and seeds the snooze, colour and colour-timing
 * preferences. saveAlarm must run before a receiver or activity is built, because both read the
 * per-kind keys it writes.
 */
package zaltarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AlarmShowTest {
	Application app;
	String track;

	@Before
	public void alarmSaved() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		track = new File(Environment.getExternalStorageDirectory(), "zaltarel/wake.mp3").getAbsolutePath();
		// ShadowMediaPlayer only prepares data sources it has been told about; MediaInfo(60000, 0)
		// gives this track a 60000 ms duration and no preparation delay, so the player can reach
		// STARTED during setup.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track), new ShadowMediaPlayer.MediaInfo(60000, 0));
		functions.SavePreferences(app, "snooze", "10");
		functions.SavePreferences(app, "colore", variables.rosso);
		functions.SavePreferences(app, "tempo_durata_colore_percorso", new String("")); // empty, as read from disk
	}

	/**
	 * Writes the five preferences one alarm kind reads, keyed by a suffix such as "single" or
	 * "multiple"; volume is stored as an Integer and the rest as strings.
	 */
	void saveAlarm(String kind) {
		functions.SavePreferences(app, "alarm_attivo_" + kind, "1");
		functions.SavePreferences(app, "alarm_musica_" + kind, "wake.mp3");
		functions.SavePreferencesInteger(app, "alarm_volume_" + kind, 70);
		functions.SavePreferences(app, "alarm_messaggio_" + kind, "Good morning");
		functions.SavePreferences(app, "alarm_vibrazione_" + kind, "1");
	}

	@Test
	public void singleRingsAndSnoozesWhileActive() {
		saveAlarm("single");
		new alarm_receiver_single().onReceive(app, new Intent(app, alarm_receiver_single.class));
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(alarm_show_single.class.getName(), open.getComponent().getClassName());
		// The flag matters because the receiver starts the activity from the application context,
		// not from an activity.
		assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		alarm_show_single show = Robolectric.buildActivity(alarm_show_single.class, open).setup().get();
		ShadowMediaPlayer player = shadowOf(show.mediaPlayer);
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertEquals(DataSource.toDataSource(track), player.getDataSource());
		// The saved volume 70 reaches the player as 70 / 100 = 0.7. The music stream gets 70
		// percent of its maximum with integer division, so a maximum of 15 gives 70 * 15 / 100 =
		// 10.
		assertEquals(0.7f, player.getLeftVolume(), 0.001);
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(70 * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals("Good morning", ((TextView) show.findViewById(R.id.messaggio)).getText().toString());
		// The vibrator shadow records the length of the last vibration, expected here to be 2000
		// ms.
		assertEquals(2000, shadowOf((Vibrator) show.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// Advancing the main looper six seconds runs the posted colour step, which moves the
		// colour preference from the seeded red to orange.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(variables.arancione, functions.LoadPreferences(app, "colore"));

		// Taken before the click so the trigger can be bounded: the snooze preference of 10
		// minutes gives at least 600000 ms, and the 5000 ms margin covers time spent inside the
		// click.
		long before = System.currentTimeMillis();
		show.findViewById(R.id.snooze_alarm).performClick();
		assertEquals(ShadowMediaPlayer.State.END, player.getState());
		assertTrue(show.isFinishing());
		assertEquals(intro.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ScheduledAlarm snooze = alarms.getScheduledAlarms().get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, snooze.getType());
		long delay = snooze.getTriggerAtMs() - before;
		assertTrue(delay >= 10 * 60000 && delay < 10 * 60000 + 5000);

		// Firing the shadow alarm delivers its pending intent; the main looper must idle before
		// the receiver's started activity is recorded.
		alarms.fireAlarm(snooze);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(alarm_show_single.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Clearing the active flag after the snooze fired models a cancelled alarm, so the next
		// receiver call must start nothing.
		functions.SavePreferences(app, "alarm_attivo_single", ""); // cancelled meanwhile
		new alarm_receiver_single().onReceive(app, new Intent(app, alarm_receiver_single.class));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void weeklyRingsUntilStopped() {
		saveAlarm("multiple");
		new alarm_receiver_multiple().onReceive(app, new Intent(app, alarm_receiver_multiple.class));
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(alarm_show_multiple.class.getName(), open.getComponent().getClassName());

		alarm_show_multiple show = Robolectric.buildActivity(alarm_show_multiple.class, open).setup().get();
		ShadowMediaPlayer player = shadowOf(show.mediaPlayer);
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertEquals(DataSource.toDataSource(track), player.getDataSource());
		assertEquals("Good morning", ((TextView) show.findViewById(R.id.messaggio)).getText().toString());

		show.findViewById(R.id.stop_alarm).performClick();
		assertEquals(ShadowMediaPlayer.State.END, player.getState());
		assertTrue(show.isFinishing());
		assertEquals(intro.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Twelve seconds covers any pending colour step; the colour still being the seeded red
		// shows that stopping also cancels the posted colour changes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		assertEquals(variables.rosso, functions.LoadPreferences(app, "colore"));

		functions.SavePreferences(app, "alarm_attivo_multiple", "");
		new alarm_receiver_multiple().onReceive(app, new Intent(app, alarm_receiver_multiple.class));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void systemDestroyOrMenuExitStopsMusicAndColours() {
		saveAlarm("single");
		saveAlarm("multiple");
		// Both activity kinds go through two exits: a plain destroy, as the system does on
		// rotation, and the "more" menu item followed by destroy.
		for (Class<? extends Activity> kind : Arrays.asList(alarm_show_single.class, alarm_show_multiple.class)) {
			ActivityController<? extends Activity> rotated = Robolectric.buildActivity(kind).setup();
			// The player is read before destroy so its final state can be checked afterwards.
			MediaPlayer player = kind == alarm_show_single.class ? ((alarm_show_single) rotated.get()).mediaPlayer
					: ((alarm_show_multiple) rotated.get()).mediaPlayer;
			rotated.pause().stop().destroy();
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

			ActivityController<? extends Activity> left = Robolectric.buildActivity(kind).setup();
			shadowOf(left.get()).clickMenuItem(R.id.more);
			left.pause().stop().destroy();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
			assertEquals(variables.rosso, functions.LoadPreferences(app, "colore"));
		}
	}

	@Test
	public void missingTrackStillOpensTheAlarm() {
		saveAlarm("single");
		functions.SavePreferences(app, "alarm_musica_single", "gone.mp3");
		String gone = new File(Environment.getExternalStorageDirectory(), "zaltarel/gone.mp3").getAbsolutePath();
		// addException makes preparing this file throw IOException, so the player stays IDLE while
		// the screen still shows the message.
		ShadowMediaPlayer.addException(DataSource.toDataSource(gone), new IOException("missing"));
		alarm_show_single show = Robolectric.buildActivity(alarm_show_single.class).setup().get();
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(show.mediaPlayer).getState());
		assertEquals("Good morning", ((TextView) show.findViewById(R.id.messaggio)).getText().toString());
	}
}
