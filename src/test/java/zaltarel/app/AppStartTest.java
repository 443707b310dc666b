/*
 * Follows a cold start the way Android performs it, starting from the launcher activity named in
 * the manifest, with French as the default locale and storage mounted. It checks the version
 * label, the handover to intro, and the first-run language, colour and sounds folder that the
 * launcher writes. The intro screen is then laid out at 480 by 800 and drawn with native graphics
 * into a PNG.
 */
package zaltarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app as Android does: the manifest's launcher activity, then whatever it hands over
 * to. It prints the screen reached and saves a picture of it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Test
	public void launcherOpensIntroWithFirstRunPreferences() throws Exception {
		Locale.setDefault(Locale.FRENCH);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		assertEquals("1.0", ((TextView) splash.findViewById(R.id.release)).getText().toString());

		Intent next = null;
		// The handover happens after a real-time delay, so this loop sleeps 50 ms and drains the
		// main looper up to 100 times, about five seconds, until a started activity is recorded.
		// If none appears, next stays null and the next line fails.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(app).getNextStartedActivity();
		}
		assertEquals("zaltarel.app.intro", next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The stored language follows the default locale set at the top, so "fr" shows the
		// launcher derives it from the locale on first run.
		assertEquals("fr", functions.LoadPreferences(app, "lingua"));
		assertEquals(variables.rosso, functions.LoadPreferences(app, "colore"));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "zaltarel/sounds").isDirectory());

		Activity screen = Robolectric.buildActivity(intro.class, next).setup().get();
		System.out.println("Reached screen: " + screen.getClass().getName());
		View root = screen.getWindow().getDecorView();
		// A decor view that is never attached has no size, so it must be measured and laid out
		// with exact specs before draw, or the bitmap stays empty.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// The path is relative to the directory the tests run in, and FileOutputStream throws if
		// the target folder does not exist.
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
