/*
 * Shows a menu of seven sound entries that fade in together when the screen opens. A tap on an
 * entry writes a fixed set of values into static fields of variables, then starts sounds_execute.
 * Those fields are shared, static state, so each handler sets every one of them before starting
 * the next screen. The action-bar icon area closes this screen, and the settings icon opens the
 * options menu. The options menu leads to the intro, more, guide and setting screens.
 */
package zaltarel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class sounds_menu_others extends Activity {
	LinearLayout ActionBarIcons;
	ImageButton ico_setting;

	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sounds_menu_others);
		ImageButton ico_setting = (ImageButton) findViewById(R.id.ico_setting);
		ActionBarIcons = (LinearLayout) findViewById(R.id.ActionBarIcons);
		RelativeLayout sounds_menu_others_bigben = (RelativeLayout) findViewById(R.id.sounds_menu_others_bigben);
		RelativeLayout sounds_menu_others_cuore = (RelativeLayout) findViewById(R.id.sounds_menu_others_cuore);
		RelativeLayout sounds_menu_others_relax = (RelativeLayout) findViewById(R.id.sounds_menu_others_relax);
		RelativeLayout sounds_menu_others_tribu = (RelativeLayout) findViewById(R.id.sounds_menu_others_tribu);
		RelativeLayout sounds_menu_others_zen = (RelativeLayout) findViewById(R.id.sounds_menu_others_zen);
		RelativeLayout sounds_menu_others_ambiente = (RelativeLayout) findViewById(R.id.sounds_menu_others_ambiente);
		RelativeLayout sounds_menu_others_natale = (RelativeLayout) findViewById(R.id.sounds_menu_others_natale);
		// Animazione
		Animation MoveAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
		sounds_menu_others_bigben.startAnimation(MoveAnimation);
		sounds_menu_others_cuore.startAnimation(MoveAnimation);
		sounds_menu_others_relax.startAnimation(MoveAnimation);
		sounds_menu_others_tribu.startAnimation(MoveAnimation);
		sounds_menu_others_zen.startAnimation(MoveAnimation);
		sounds_menu_others_ambiente.startAnimation(MoveAnimation);
		sounds_menu_others_natale.startAnimation(MoveAnimation);

		// A tap anywhere on the action-bar icon area goes through onBackPressed, which only calls
		// finish, so it behaves like the back key.
		ActionBarIcons.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Opens the menu that onCreateOptionsMenu inflates; its items are handled in
		// onOptionsItemSelected.
		ico_setting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openOptionsMenu();
			}
		});

		// Every entry handler follows the same pattern: an image name, a matching .ogg file name
		// read from external storage (soundFromSDCard true, asset id 0), and empty or zero
		// animation settings. For example, a tap on bigben sets "suoni_others_bigben.jpg" and
		// "suoni_others_bigben.ogg". The animation fields are reset on each tap because they are
		// static, so values left by an earlier sound would otherwise carry over.
		sounds_menu_others_bigben.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage = "suoni_others_bigben.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_others_bigben.ogg";
				variables.soundFromSDCard = true;
				variables.soundTipoAnimazione = "";
				variables.soundTipoAnimazioneArg1 = 0;
				variables.soundTipoAnimazioneArg2 = 0;
				variables.soundTipoAnimazioneArg3 = 0;
				variables.soundTipoAnimazioneArg4 = 0;

				// The fields are all assigned before startActivity, so they are already set when
				// sounds_execute is launched.
				startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			}
		});

		sounds_menu_others_cuore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage = "suoni_others_cuore.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_others_cuore.ogg";
				variables.soundFromSDCard = true;
				variables.soundTipoAnimazione = "";
				variables.soundTipoAnimazioneArg1 = 0;
				variables.soundTipoAnimazioneArg2 = 0;
				variables.soundTipoAnimazioneArg3 = 0;
				variables.soundTipoAnimazioneArg4 = 0;

				startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			}
		});

		sounds_menu_others_relax.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage = "suoni_others_relax.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_others_relax.ogg";
				variables.soundFromSDCard = true;
				variables.soundTipoAnimazione = "";
				variables.soundTipoAnimazioneArg1 = 0;
				variables.soundTipoAnimazioneArg2 = 0;
				variables.soundTipoAnimazioneArg3 = 0;
				variables.soundTipoAnimazioneArg4 = 0;

				startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			}
		});

		sounds_menu_others_tribu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage = "suoni_others_tribu.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_others_tribu.ogg";
				variables.soundFromSDCard = true;
				variables.soundTipoAnimazione = "";
				variables.soundTipoAnimazioneArg1 = 0;
				variables.soundTipoAnimazioneArg2 = 0;
				variables.soundTipoAnimazioneArg3 = 0;
				variables.soundTipoAnimazioneArg4 = 0;

				startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			}
		});
		sounds_menu_others_zen.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage = "suoni_others_zen.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_others_zen.ogg";
				variables.soundFromSDCard = true;
				variables.soundTipoAnimazione = "";
				variables.soundTipoAnimazioneArg1 = 0;
				variables.soundTipoAnimazioneArg2 = 0;
				variables.soundTipoAnimazioneArg3 = 0;
				variables.soundTipoAnimazioneArg4 = 0;

				startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			}
		});

		sounds_menu_others_ambiente.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage = "suoni_others_ambiente.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_others_ambiente.ogg";
				variables.soundFromSDCard = true;
				variables.soundTipoAnimazione = "";
				variables.soundTipoAnimazioneArg1 = 0;
				variables.soundTipoAnimazioneArg2 = 0;
				variables.soundTipoAnimazioneArg3 = 0;
				variables.soundTipoAnimazioneArg4 = 0;

				startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			}
		});
		// The last entry uses the same pattern with the natale image and sound names.
		sounds_menu_others_natale.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage = "suoni_others_natale.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_others_natale.ogg";
				variables.soundFromSDCard = true;
				variables.soundTipoAnimazione = "";
				variables.soundTipoAnimazioneArg1 = 0;
				variables.soundTipoAnimazioneArg2 = 0;
				variables.soundTipoAnimazioneArg3 = 0;
				variables.soundTipoAnimazioneArg4 = 0;

				startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			}
		});

	}

	/**
	 * The superclass behaviour is replaced by a plain finish, so this screen closes and whatever
	 * is below it on the back stack shows again.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	public void onDestroy(Bundle savedInstanceState) {
		super.onDestroy();
	}

	/**
	 * Builds a dialog that cannot be dismissed with back or an outside tap and shows the
	 * versione_prova string. Yes opens the store listing for a separate package, and No only
	 * closes the dialog.
	 */
	protected void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.versione_prova)
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						try {
							// This first tries the market: scheme, which needs a store app that
							// handles it.
							startActivity(new Intent("android.intent.action.VIEW",

							Uri.parse("market://details?id=relax_and_sleep_advanced.app")));
						} catch (ActivityNotFoundException e) {
							// If no activity handles market:, ActivityNotFoundException leads
							// here, and the same listing is opened as a web page instead.
							startActivity(new Intent("android.intent.action.VIEW",

							Uri.parse("https://play.google.com/store/apps/details?id=relax_and_sleep_advanced.app")));
						}
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * The menu resource is inflated into the supplied menu, and returning true lets it be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	/**
	 * intro, guide and setting call finish before starting their screen, so this menu is removed
	 * from the back stack. more does not call finish, so back returns here. Unknown ids go to the
	 * superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		case R.id.intro:
			finish();
			startActivity(new Intent(getApplicationContext(), intro.class));
			return true;
		case R.id.more:
			startActivity(new Intent(getApplicationContext(), more.class));
			return true;
		case R.id.guide:
			finish();
			startActivity(new Intent(getApplicationContext(), guide.class));
			return true;
		case R.id.setting:
			finish();
			startActivity(new Intent(getApplicationContext(), setting.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
