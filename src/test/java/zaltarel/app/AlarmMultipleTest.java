/*
 * Robolectric tests for alarm_multiple that set the screen's widgets directly, press its buttons
 * and inspect the shadow AlarmManager, NotificationManager and preferences. The first test
 * schedules all seven days and then cancels them; the second shows the order in which missing
 * inputs are refused.
 */
package zaltarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AlarmMultipleTest {
	/**
	 * One week in milliseconds, 7 × 86,400,000 = 604,800,000, the repeat interval every alarm must
	 * carry.
	 */
	static final long WEEK = 7L * 86400000;
	Application app;
	ShadowAlarmManager alarms;
	alarm_multiple screen;

	@Before
	public void musicOnCard() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), "zaltarel");
		dir.mkdirs();
		// An empty wake.mp3 in the zaltarel folder gives the screen a track name that exists on
		// the card.
		new File(dir, "wake.mp3").createNewFile();
		app = RuntimeEnvironment.getApplication();
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// setup takes the activity through create, start and resume so its widgets are ready to
		// drive.
		screen = Robolectric.buildActivity(alarm_multiple.class).setup().get();
	}

	@Test
	public void eachCheckedDayRepeatsWeeklyFromItsNextDateAndCancelRemovesAll() {
		screen.var_tipo_sveglia.setText("wake.mp3");
		screen.seekBarVolume.setProgress(50);
		CheckBox[] days = { screen.chk_sunday, screen.chk_monday, screen.chk_tuesday, screen.chk_wednesday,
				screen.chk_thursday, screen.chk_friday, screen.chk_sat };
		for (CheckBox day : days) day.setChecked(true);
		Calendar pick = Calendar.getInstance();
		pick.add(Calendar.MINUTE, -2); // already past today: today's weekday goes a week ahead
		screen.tp_time.setCurrentHour(pick.get(Calendar.HOUR_OF_DAY));
		screen.tp_time.setCurrentMinute(pick.get(Calendar.MINUTE));
		screen.setalarm.performClick();

		Set<Integer> weekdays = new HashSet<Integer>();
		long now = System.currentTimeMillis();
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
			assertEquals(WEEK, alarm.getIntervalMs());
			// Every alarm's PendingIntent must target the weekly receiver.
			assertEquals(alarm_receiver_multiple.class.getName(),
					shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
			Calendar at = Calendar.getInstance();
			at.setTimeInMillis(alarm.getTriggerAtMs());
			// The request code is the weekday, from Calendar.SUNDAY (1) to SATURDAY (7), so each
			// day gets a distinct PendingIntent and none replaces another.
			int weekday = shadowOf(alarm.operation).getRequestCode();
			assertEquals(weekday, at.get(Calendar.DAY_OF_WEEK));
			assertEquals(pick.get(Calendar.HOUR_OF_DAY), at.get(Calendar.HOUR_OF_DAY));
			assertEquals(pick.get(Calendar.MINUTE), at.get(Calendar.MINUTE));
			// Each trigger lies in (now, now + WEEK]: with the time two minutes past, today's
			// weekday lands about WEEK minus two minutes ahead and the other days in between.
			assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + WEEK);
			weekdays.add(weekday);
		}
		// Seven distinct request codes prove one alarm per checked day.
		assertEquals(7, weekdays.size());
		assertEquals("1", functions.LoadPreferences(app, "alarm_attivo_multiple"));
		NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification stands while the alarms are set.
		assertEquals(1, shadowOf(notes).size());
		Intent reopened = shadowOf(app).getNextStartedActivity();
		assertEquals(alarm_multiple.class.getName(), reopened.getComponent().getClassName());
		assertTrue((reopened.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0); // no second copy on top

		screen.cancelalarm.performClick();
		assertEquals(0, alarms.getScheduledAlarms().size()); // Saturday (7) included
		assertEquals(0, shadowOf(notes).size());
		// Cancel clears the flag alarm_receiver_multiple checks, so a late broadcast opens
		// nothing.
		assertEquals("", functions.LoadPreferences(app, "alarm_attivo_multiple"));
	}

	@Test
	public void refusesWithoutTrackVolumeOrDay() {
		// Each press fixes one more input, so the toast names the first missing one: no track
		// gives alarm_avviso_01, then no volume gives 02, then no day gives 03.
		screen.setalarm.performClick();
		assertEquals(screen.getString(R.string.alarm_avviso_01), ShadowToast.getTextOfLatestToast());
		screen.var_tipo_sveglia.setText("wake.mp3");
		screen.setalarm.performClick();
		assertEquals(screen.getString(R.string.alarm_avviso_02), ShadowToast.getTextOfLatestToast());
		screen.seekBarVolume.setProgress(50);
		screen.setalarm.performClick();
		assertEquals(screen.getString(R.string.alarm_avviso_03), ShadowToast.getTextOfLatestToast());
		// A refused press schedules nothing and leaves the flag unset.
		assertEquals(0, alarms.getScheduledAlarms().size());
		assertEquals("", functions.LoadPreferences(app, "alarm_attivo_multiple"));
	}
}
