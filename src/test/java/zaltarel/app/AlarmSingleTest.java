/*
 * Checks the single-alarm settings screen. The user chooses a track from a dialog listing the
 * app's folder on external storage, sets volume and message, then presses set, which saves the
 * preferences, schedules one RTC_WAKEUP alarm aimed at the single receiver and posts a
 * notification. The @Before step mounts storage and creates an empty wake.mp3 in that folder so
 * the dialog has one item. setAt reads the resulting alarm back from the shadow AlarmManager.
 */
package zaltarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmSingleTest {
	/**
	 * Milliseconds in a minute and in a day, used to bound trigger times.
	 */
	static final long MINUTE = 60000, DAY = 86400000;
	Application app;
	ShadowAlarmManager alarms;

	@Before
	public void musicOnCard() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), "zaltarel");
		dir.mkdirs();
		new File(dir, "wake.mp3").createNewFile();
		app = RuntimeEnvironment.getApplication();
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/** Sets the picker to now + minutes and presses set; returns the one alarm then scheduled. */
	static ScheduledAlarm setAt(alarm_single screen, ShadowAlarmManager alarms, int minutes) {
		// Setting the picker to now plus an offset covers both outcomes: a positive offset lands
		// later today, and a negative one has already passed and moves to tomorrow. Asserting
		// exactly one scheduled alarm also proves that pressing set again replaces the earlier
		// alarm instead of adding one.
		Calendar at = Calendar.getInstance();
		at.add(Calendar.MINUTE, minutes);
		screen.tp_time.setCurrentHour(at.get(Calendar.HOUR_OF_DAY));
		screen.tp_time.setCurrentMinute(at.get(Calendar.MINUTE));
		screen.setalarm.performClick();
		assertEquals(1, alarms.getScheduledAlarms().size());
		return alarms.getScheduledAlarms().get(0);
	}

	@Test
	public void setSchedulesTodayOrTomorrowAndCancelRemovesIt() {
		alarm_single screen = Robolectric.buildActivity(alarm_single.class).setup().get();
		// Lets work posted during setup finish before the dialog is opened.
		shadowOf(Looper.getMainLooper()).idle();
		screen.set_tipo_sveglia.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("wake.mp3", screen.var_tipo_sveglia.getText().toString());
		screen.seekBarVolume.setProgress(70);
		screen.editTextMessaggio.setText("Good morning");

		ScheduledAlarm today = setAt(screen, alarms, 2);
		// The picker holds only hours and minutes, so the trigger can fall before now plus two
		// full minutes; the bound accepts anything up to that.
		long delta = today.getTriggerAtMs() - System.currentTimeMillis();
		assertTrue(delta > 0 && delta <= 2 * MINUTE);
		assertEquals(AlarmManager.RTC_WAKEUP, today.getType());
		Intent fires = shadowOf(today.operation).getSavedIntent();
		assertEquals(alarm_receiver_single.class.getName(), fires.getComponent().getClassName());
		assertEquals("1", functions.LoadPreferences(app, "alarm_attivo_single"));
		assertEquals("wake.mp3", functions.LoadPreferences(app, "alarm_musica_single"));
		assertEquals(70, functions.LoadPreferencesInteger(app, "alarm_volume_single").intValue());
		assertEquals("Good morning", functions.LoadPreferences(app, "alarm_messaggio_single"));
		NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notes).size());

		// Minus two minutes has already passed, so the trigger is about a day away: roughly DAY -
		// 2 * MINUTE less the seconds dropped by the picker, with a further minute of slack in the
		// lower bound.
		delta = setAt(screen, alarms, -2).getTriggerAtMs() - System.currentTimeMillis();
		assertTrue(delta > DAY - 4 * MINUTE && delta <= DAY - 2 * MINUTE);

		// Cancel undoes every effect of set, the scheduled alarm, the notification and the active
		// flag, and reports this with a toast.
		screen.cancelalarm.performClick();
		assertEquals(0, alarms.getScheduledAlarms().size());
		assertEquals(0, shadowOf(notes).size());
		assertEquals("", functions.LoadPreferences(app, "alarm_attivo_single"));
		assertEquals(screen.getString(R.string.alarm_avviso_04), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void trackChoiceWithTheFolderGoneSaysNoMusic() throws Exception {
		alarm_single screen = Robolectric.buildActivity(alarm_single.class).setup().get();
		File dir = new File(Environment.getExternalStorageDirectory(), "zaltarel");
		// Removing the folder after the screen is built means the later tap finds nothing to list,
		// which the screen reports with a toast instead of a dialog.
		for (File f : dir.listFiles()) f.delete();
		dir.delete();
		screen.set_tipo_sveglia.performClick();
		assertEquals(screen.getString(R.string.therapy_error_descrizione2), ShadowToast.getTextOfLatestToast());
		assertFalse(functions.VerificaPresenzaFileCartellaCromoterapia()); // no folder: no music
	}
}
