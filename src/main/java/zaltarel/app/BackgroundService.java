/*
 * Each start command shows a toast, builds an ongoing notification and moves the service to the
 * foreground under it; nothing binds to it.
 */
package zaltarel.app;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

/**
 * Started by the music player when the user leaves it and stopped when the player comes back. As a
 * foreground service it keeps the process, and with it the playing track, alive meanwhile; its
 * notification says that the music plays on.
 */
public class BackgroundService extends Service {

	/**
	 * Id passed to startForeground, which does not accept 0.
	 */
	private static final int NOTIFICATION_ID = 2;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Toast.makeText(this, R.string.local_service_started, Toast.LENGTH_SHORT).show();

		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ico_app_action_bar)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(getString(R.string.local_service_plays))
				.setOngoing(true)
				.build();
		// The notification goes away by itself when stopService ends the service.
		startForeground(NOTIFICATION_ID, notification);

		// If the system kills the process, the service is not recreated until something starts it
		// again.
		return START_NOT_STICKY;
	}
}
