/*
 * Each broadcast re-reads the weekly alarms' on/off preference, so an alarm that still fires after
 * a cancel does nothing.
 */
package zaltarel.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the weekly alarms (and their snooze): opens the alarm screen while the alarms are set.
 */
public class alarm_receiver_multiple extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// alarm_multiple writes "1" on set and "" on cancel.
		if (functions.LoadPreferences(context, "alarm_attivo_multiple").equals("1")) {
			Intent show = new Intent(context, alarm_show_multiple.class);
			// A receiver's context is not an activity, so starting an activity from it needs a new
			// task.
			show.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(show);
		}
	}
}
