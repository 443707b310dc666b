package zaltarel.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// SKELETON: to be written by its issue.
public class BackgroundService extends Service {
	@Override
	public IBinder onBind(Intent intent) { return null; }
}
