package zaltarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AlarmShowTest {
	Application app;
	String track;

	@Before
	public void alarmSaved() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		track = new File(Environment.getExternalStorageDirectory(), "zaltarel/wake.mp3").getAbsolutePath();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track), new ShadowMediaPlayer.MediaInfo(60000, 0));
		functions.SavePreferences(app, "snooze", "10");
		functions.SavePreferences(app, "colore", variables.rosso);
	}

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
		assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		alarm_show_single show = Robolectric.buildActivity(alarm_show_single.class, open).setup().get();
		ShadowMediaPlayer player = shadowOf(show.mediaPlayer);
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertEquals(DataSource.toDataSource(track), player.getDataSource());
		assertEquals(0.7f, player.getLeftVolume(), 0.001);
		assertEquals("Good morning", ((TextView) show.findViewById(R.id.messaggio)).getText().toString());
		assertEquals(2000, shadowOf((Vibrator) show.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(variables.arancione, functions.LoadPreferences(app, "colore"));

		long before = System.currentTimeMillis();
		show.findViewById(R.id.snooze_alarm).performClick();
		assertEquals(ShadowMediaPlayer.State.END, player.getState());
		assertEquals(intro.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ScheduledAlarm snooze = alarms.getScheduledAlarms().get(0);
		assertEquals(AlarmManager.RTC, snooze.getType());
		long delay = snooze.getTriggerAtMs() - before;
		assertTrue(delay >= 10 * 60000 && delay < 10 * 60000 + 5000);

		alarms.fireAlarm(snooze);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(alarm_show_single.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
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
		assertEquals(intro.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		assertEquals(variables.rosso, functions.LoadPreferences(app, "colore"));

		functions.SavePreferences(app, "alarm_attivo_multiple", "");
		new alarm_receiver_multiple().onReceive(app, new Intent(app, alarm_receiver_multiple.class));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
