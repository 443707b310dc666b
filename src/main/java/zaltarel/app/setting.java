package zaltarel.app;

import android.app.Activity;

// SKELETON: to be written by its issue.
public class setting extends Activity {
}
