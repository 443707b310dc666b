/*
 * Shows the installed version name on a splash layout and, on first run, saves default language,
 * colour and music preferences. On later runs it applies the saved language to the app's resources
 * instead. When external storage is present it creates the app folder and its sound subfolder. A
 * background thread then waits about 1.5 seconds, closes this screen and starts intro.
 */
package zaltarel.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Locale;

public class splashscreen extends Activity {

	String defaultLanguage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		TextView release = (TextView) findViewById(R.id.release);

		PackageInfo pInfo = null;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		release.setText(pInfo.versionName);

		// With no saved language, the device language is kept only if it is one of the seven
		// listed codes. Otherwise it falls back to "en": "ja" gives "en", while "fr" stays "fr".
		// The result is saved for later runs.
		if (functions.LoadPreferences(this, "lingua") == "") {
			defaultLanguage = Locale.getDefault().getLanguage();
			if (defaultLanguage.equals("it") || defaultLanguage.equals("en") || defaultLanguage.equals("fr") || defaultLanguage.equals("de") || defaultLanguage.equals("es") || defaultLanguage.equals("pt") || defaultLanguage.equals("ru")) {
			} else {
				defaultLanguage = "en";
			}
			functions.SavePreferences(getApplicationContext(), "lingua", defaultLanguage);
		} else {
			// Builds a Locale from the saved code and sets it both as the process default and on
			// the application resources' configuration.
			Locale locale = new Locale(functions.LoadPreferences(this, "lingua"));
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getApplicationContext().getResources().updateConfiguration(config, null);
		}

		if (functions.LoadPreferences(this, "colore") == "") {
			functions.SavePreferences(this, "colore", variables.rosso);
		}

		if (functions.LoadPreferences(this, "musica") == "") {
			functions.SavePreferences(this, "musica", "");
		}

		// The base folder is created first, then the sound folder, whose path is that base with
		// pathSoundSDCard appended.
		if (functions.isExternalStoragePresent(splashscreen.this)) {
			functions.createDirIfNotExists(splashscreen.this, variables.pathSDCard);
			functions.createDirIfNotExists(splashscreen.this, variables.pathSDCard + variables.pathSoundSDCard);
		}

		Thread splashThread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					// The loop makes 15 sleeps of 100 ms, for 1500 ms in total.
					while (waited < 1500) {
						sleep(100);
						waited += 100;
					}
				} catch (InterruptedException e) {
					// do nothing
				} finally {
					// Because this is in finally, an interrupt during the wait still closes the
					// splash and opens intro, only sooner.
					finish();
					Intent i = new Intent();
					i.setClassName("zaltarel.app", "zaltarel.app.intro");
					startActivity(i);
				}
			}
		};
		splashThread.start();
	}
}
