/*
 * Shows a menu of nine lullaby-style sound entries that fade in together, and starts the
 * sounds_execute screen for the one tapped. The choice is not put into the Intent. Each entry's
 * listener first writes a fixed set of static fields on variables (image, music file, source flag,
 * animation type and four animation arguments) and only then starts the next activity. An
 * action-bar area acts as back, and a settings icon opens the options menu. That menu can jump to
 * the intro, guide, setting or more screens.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class sounds_menu_babies extends Activity{
	/**
	 * ActionBarIcons is read in onCreate and wired as a back button.
	 */
	LinearLayout ActionBarIcons; ImageButton ico_setting;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.sounds_menu_babies);
		ImageButton ico_setting = (ImageButton) findViewById(R.id.ico_setting);
		ActionBarIcons = (LinearLayout)findViewById(R.id.ActionBarIcons);
		RelativeLayout sounds_menu_babies_ninnananna = (RelativeLayout)findViewById(R.id.sounds_menu_babies_ninnananna);
		RelativeLayout sounds_menu_babies_bonne_nuit = (RelativeLayout)findViewById(R.id.sounds_menu_babies_bonne_nuit);
		RelativeLayout sounds_menu_babies_carillon = (RelativeLayout)findViewById(R.id.sounds_menu_babies_carillon);
		RelativeLayout sounds_menu_babies_dream = (RelativeLayout)findViewById(R.id.sounds_menu_babies_dream);
		RelativeLayout sounds_menu_babies_lalala = (RelativeLayout)findViewById(R.id.sounds_menu_babies_lalala);
		RelativeLayout sounds_menu_babies_little_star = (RelativeLayout)findViewById(R.id.sounds_menu_babies_little_star);
		RelativeLayout sounds_menu_babies_lullaby = (RelativeLayout)findViewById(R.id.sounds_menu_babies_lullaby);
		RelativeLayout sounds_menu_babies_moon = (RelativeLayout)findViewById(R.id.sounds_menu_babies_moon);
		RelativeLayout sounds_menu_babies_tic_tac = (RelativeLayout)findViewById(R.id.sounds_menu_babies_tic_tac);
		
		// One Animation object is loaded once and started on all nine rows, so they fade in at the
		// same moment rather than one after another.
		Animation MoveAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
		sounds_menu_babies_ninnananna.startAnimation(MoveAnimation);
		sounds_menu_babies_bonne_nuit.startAnimation(MoveAnimation);
		sounds_menu_babies_carillon.startAnimation(MoveAnimation);
		sounds_menu_babies_dream.startAnimation(MoveAnimation);
		sounds_menu_babies_lalala.startAnimation(MoveAnimation);
		sounds_menu_babies_little_star.startAnimation(MoveAnimation);
		sounds_menu_babies_lullaby.startAnimation(MoveAnimation);
		sounds_menu_babies_moon.startAnimation(MoveAnimation);
		sounds_menu_babies_tic_tac.startAnimation(MoveAnimation);

		// Tapping the action-bar icon area goes through onBackPressed below, which finishes this
		// screen.
		ActionBarIcons.setOnClickListener(new OnClickListener() {
			public void onClick(View v) { onBackPressed(); }
		});
		// The settings icon opens the same menu that onCreateOptionsMenu inflates, so tapping it
		// and pressing the menu key give the same choices.
		ico_setting.setOnClickListener(new OnClickListener() {
			public void onClick(View v) { openOptionsMenu(); }
		});
		// Every listener writes all nine fields, not just the file names. The asset id is set to
		// 0, the SD-card flag to true, the animation type to an empty string and all four
		// animation arguments to 0. This way values left by an earlier choice, such as animation
		// settings from another menu, never reach sounds_execute.
		sounds_menu_babies_ninnananna.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {	
				variables.soundsImage = "suoni_babies_ninnananna.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_babies_ninnananna.ogg";
				variables.soundFromSDCard = true;
				variables.soundTipoAnimazione = "";
				variables.soundTipoAnimazioneArg1 = 0;
				variables.soundTipoAnimazioneArg2 = 0;
				variables.soundTipoAnimazioneArg3 = 0;
				variables.soundTipoAnimazioneArg4 = 0;
				// The start must come after the field writes, because the new activity gets no
				// extras and only the static fields describe which sound was picked.
				startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			}
		});
		// This listener follows the same pattern as the first, differing only in the base name
		// "suoni_babies_bonne_nuit" used for both the .jpg image and the .ogg music.
		sounds_menu_babies_bonne_nuit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {	
				variables.soundsImage = "suoni_babies_bonne_nuit.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_babies_bonne_nuit.ogg";
				variables.soundFromSDCard = true;
				variables.soundTipoAnimazione = "";
				variables.soundTipoAnimazioneArg1 = 0;
				variables.soundTipoAnimazioneArg2 = 0;
				variables.soundTipoAnimazioneArg3 = 0;
				variables.soundTipoAnimazioneArg4 = 0;
				startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			}
		});
		sounds_menu_babies_carillon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {	
				variables.soundsImage = "suoni_babies_carillon.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_babies_carillon.ogg";
				variables.soundFromSDCard = true;
				variables.soundTipoAnimazione = "";
				variables.soundTipoAnimazioneArg1 = 0;
				variables.soundTipoAnimazioneArg2 = 0;
				variables.soundTipoAnimazioneArg3 = 0;
				variables.soundTipoAnimazioneArg4 = 0;
				startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			}
		});
		// Each remaining row repeats the pattern. For example, tapping the dream row sets
		// soundsImage to "suoni_babies_dream.jpg" and soundsMusicFromSDCard to
		// "suoni_babies_dream.ogg".
		sounds_menu_babies_dream.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {	
				variables.soundsImage = "suoni_babies_dream.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_babies_dream.ogg";
				variables.soundFromSDCard = true;
				variables.soundTipoAnimazione = "";
				variables.soundTipoAnimazioneArg1 = 0;
				variables.soundTipoAnimazioneArg2 = 0;
				variables.soundTipoAnimazioneArg3 = 0;
				variables.soundTipoAnimazioneArg4 = 0;
				startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			}
		});
		sounds_menu_babies_lalala.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {	
				variables.soundsImage = "suoni_babies_lalala.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_babies_lalala.ogg";
				variables.soundFromSDCard = true;
				variables.soundTipoAnimazione = "";
				variables.soundTipoAnimazioneArg1 = 0;
				variables.soundTipoAnimazioneArg2 = 0;
				variables.soundTipoAnimazioneArg3 = 0;
				variables.soundTipoAnimazioneArg4 = 0;
				startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			}
		});
		sounds_menu_babies_little_star.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {	
				variables.soundsImage = "suoni_babies_little_star.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_babies_little_star.ogg";
				variables.soundFromSDCard = true;
				variables.soundTipoAnimazione = "";
				variables.soundTipoAnimazioneArg1 = 0;
				variables.soundTipoAnimazioneArg2 = 0;
				variables.soundTipoAnimazioneArg3 = 0;
				variables.soundTipoAnimazioneArg4 = 0;
				startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			}
		});
		sounds_menu_babies_lullaby.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {	
				variables.soundsImage = "suoni_babies_lullaby.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_babies_lullaby.ogg";
				variables.soundFromSDCard = true;
				variables.soundTipoAnimazione = "";
				variables.soundTipoAnimazioneArg1 = 0;
				variables.soundTipoAnimazioneArg2 = 0;
				variables.soundTipoAnimazioneArg3 = 0;
				variables.soundTipoAnimazioneArg4 = 0;
				startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			}
		});
		sounds_menu_babies_moon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {	
				variables.soundsImage = "suoni_babies_moon.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_babies_moon.ogg";
				variables.soundFromSDCard = true;
				variables.soundTipoAnimazione = "";
				variables.soundTipoAnimazioneArg1 = 0;
				variables.soundTipoAnimazioneArg2 = 0;
				variables.soundTipoAnimazioneArg3 = 0;
				variables.soundTipoAnimazioneArg4 = 0;
				startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			}
		});
		// Tic tac is the last of the nine rows. To add an entry, a new row must be found by id,
		// given the fade animation and given a listener that sets every field, as here.
		sounds_menu_babies_tic_tac.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {	
				variables.soundsImage = "suoni_babies_tic_tac.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_babies_tic_tac.ogg";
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
	 * Finishing removes this screen from the back stack, so the user returns to whichever activity
	 * started it.
	 */
	public void onBackPressed() {			
        finish(); 
    }
	
	public void onDestroy(Bundle savedInstanceState) {
		super.onDestroy(); 
	}	

	/**
	 * Builds a yes/no dialog whose message is the versione_prova string. "Yes" opens the store
	 * listing of another app package, and "No" just closes the dialog.
	 */
	protected void showDialog() {
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 // Because setCancelable(false) is set, the back key and touches outside the dialog do not
		 // dismiss it, so the user must press one of the two buttons.
		 builder.setMessage(R.string.versione_prova)
		        .setCancelable(false)
		        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
		           public void onClick(DialogInterface dialog, int id) {
					   // The market: scheme is tried first so a store app can handle it. If no
					   // activity accepts that Intent, ActivityNotFoundException is caught and the
					   // same listing is opened through an https address instead. The fallback
					   // startActivity is not inside a try.
					   try{
						   startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=relax_and_sleep_advanced.app")));   
					   }catch(ActivityNotFoundException e){
						   startActivity(new Intent("android.intent.action.VIEW",    Uri.parse("https://play.google.com/store/apps/details?id=relax_and_sleep_advanced.app")));
					   }
		           }
		        })
		        .setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
		           public void onClick(DialogInterface dialog, int id) {
		                // Cancelling dismisses the dialog and does nothing else.
		                dialog.cancel();
		           }
		        });
		 AlertDialog alert = builder.create();
		 alert.show();
		
	}
	
	//----------------------------- From here begins the Menu option settings -----------------------------	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // The menu resource is inflated into the framework-supplied Menu. Returning true tells
	    // Android to display it.
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);
	    return true;
	}

	 @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The intro, guide and setting items finish this screen before starting the target, so
        // back from there does not return here. The more item does not finish, so back from the
        // more screen comes back to this menu.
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
        	// Ids not handled above are passed to the base Activity, which also lets the framework
        	// run its default handling for items it knows about.
        	return super.onOptionsItemSelected(item);
        }
    }
}
