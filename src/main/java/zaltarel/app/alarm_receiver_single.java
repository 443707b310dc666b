/*
 * Each broadcast re-reads the single alarm's on/off preference, so a cancelled alarm that still
 * fires opens nothing.
 */
package zaltarel.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the single alarm (and its snooze): opens the alarm screen while the alarm is set.
 */
public class alarm_receiver_single extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// alarm_single writes "1" on set and "" on cancel.
		if (functions.LoadPreferences(context, "alarm_attivo_single").equals("1")) {
			Intent show = new Intent(context, alarm_show_single.class);
			// Starting an activity from a receiver's context needs a new task, as that context is
			// not an activity.
			show.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(show);
		}
	}
}
