package zaltarel.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// SKELETON: to be written by its issue.
public class alarm_receiver_single extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) { }
}
