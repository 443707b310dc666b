/*
 * Shows a menu of eleven nature-sound tiles that fade in when the screen opens. Tapping a tile
 * writes a fixed set of static fields on variables (image name, sound file name, SD-card flag,
 * animation mode and four animation resource ids) and then starts sounds_execute with a bare
 * Intent, so those fields are the only data handed over and must be set before startActivity. Taps
 * on the ActionBarIcons bar end the screen through onBackPressed. The settings icon opens the
 * options menu built in onCreateOptionsMenu, whose items lead to other screens. A Yes/No dialog
 * opens a store listing, falling back from a market URI to a web URL.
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

public class sounds_menu_nature extends Activity {

	/**
	 * Header bar whose click listener, set in onCreate, acts as the back control.
	 */
	LinearLayout ActionBarIcons;
	ImageButton ico_setting;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sounds_menu_nature);

		// Looked up after setContentView on purpose: before the layout is inflated findViewById
		// returns null, and the setOnClickListener calls below would then throw.
		ImageButton ico_setting =  (ImageButton) findViewById(R.id.ico_setting);
		
		ActionBarIcons = (LinearLayout) findViewById(R.id.ActionBarIcons);

		RelativeLayout sounds_menu_nature_jungla = (RelativeLayout) findViewById(R.id.sounds_menu_nature_jungla);
		RelativeLayout sounds_menu_nature_bosco = (RelativeLayout) findViewById(R.id.sounds_menu_nature_bosco);
		RelativeLayout sounds_menu_nature_ruscello = (RelativeLayout) findViewById(R.id.sounds_menu_nature_ruscello);
		RelativeLayout sounds_menu_nature_fuoco = (RelativeLayout) findViewById(R.id.sounds_menu_nature_fuoco);
		RelativeLayout sounds_menu_nature_temporale = (RelativeLayout) findViewById(R.id.sounds_menu_nature_temporale);
		RelativeLayout sounds_menu_nature_pioggia = (RelativeLayout) findViewById(R.id.sounds_menu_nature_pioggia);
		RelativeLayout sounds_menu_nature_spiaggia = (RelativeLayout) findViewById(R.id.sounds_menu_nature_spiaggia);
		RelativeLayout sounds_menu_nature_gocce = (RelativeLayout) findViewById(R.id.sounds_menu_nature_gocce);
		RelativeLayout sounds_menu_nature_vento = (RelativeLayout) findViewById(R.id.sounds_menu_nature_vento);
		RelativeLayout sounds_menu_nature_mare = (RelativeLayout) findViewById(R.id.sounds_menu_nature_mare);
		RelativeLayout sounds_menu_nature_lago = (RelativeLayout) findViewById(R.id.sounds_menu_nature_lago);
		
		// One Animation instance is loaded once and all eleven tiles start that same fade-in
		// object in a single pass, rather than each tile loading its own copy.
		Animation MoveAnimation = AnimationUtils.loadAnimation(this,R.anim.fadein);
		
		sounds_menu_nature_jungla.startAnimation(MoveAnimation);
		sounds_menu_nature_bosco.startAnimation(MoveAnimation);
		sounds_menu_nature_ruscello.startAnimation(MoveAnimation);
		sounds_menu_nature_fuoco.startAnimation(MoveAnimation);
		sounds_menu_nature_temporale.startAnimation(MoveAnimation);
		sounds_menu_nature_pioggia.startAnimation(MoveAnimation);
		sounds_menu_nature_spiaggia.startAnimation(MoveAnimation);
		sounds_menu_nature_gocce.startAnimation(MoveAnimation);
		sounds_menu_nature_vento.startAnimation(MoveAnimation);
		sounds_menu_nature_mare.startAnimation(MoveAnimation);
		sounds_menu_nature_lago.startAnimation(MoveAnimation);
		
		// A tap anywhere in the header bar goes through onBackPressed, which here only finishes
		// the activity and returns to whatever screen launched it.
		ActionBarIcons.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				onBackPressed();
			}
		});
		
		// Opens the options menu from code; its items come from onCreateOptionsMenu and are
		// handled in onOptionsItemSelected.
		ico_setting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				openOptionsMenu();
			}
		});

		// Every tile handler writes all nine shared fields, not only the ones it uses, because
		// they are static and outlive this screen: if bosco skipped resetting the animation ids,
		// an earlier jungla tap would leave its four ids in place for the next launch.
		sounds_menu_nature_jungla.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage = "suoni_nature_jungla.jpg";
				// The asset id is zeroed and soundFromSDCard set true in every tile here, so each
				// nature sound is named only by the soundsMusicFromSDCard file name.
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_nature_jungla.ogg";
				variables.soundFromSDCard = true;
				// Three animation setups appear in this menu: "animazioneHighLevel" with four ids
				// (jungla, spiaggia, mare), "animazioneHighLevelFullScreen" with four ids
				// (ruscello, fuoco, temporale), and an empty mode with every id 0 (bosco, pioggia,
				// gocce, vento, lago).
				variables.soundTipoAnimazione = "animazioneHighLevel";
				variables.soundTipoAnimazioneArg1 = R.anim.uccello_vola_move_right_left;
				variables.soundTipoAnimazioneArg2 = R.anim.uccello_vola_move_left_right;
				variables.soundTipoAnimazioneArg3 = R.anim.uccello_move_right_left;
				variables.soundTipoAnimazioneArg4 = R.anim.uccello_move_left_right;
				
				// The Intent carries no extras, so sounds_execute starts only after all fields
				// above are assigned; this menu stays on the back stack beneath it.
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));
			}
		});
		
		sounds_menu_nature_bosco.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage = "suoni_nature_bosco.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_nature_bosco.ogg";
				variables.soundFromSDCard = true;
				// An empty mode string paired with zero ids is the no-animation setup; Android
				// never generates 0 as a resource id, so these slots cannot be taken for a real
				// animation.
				variables.soundTipoAnimazione = "";
				variables.soundTipoAnimazioneArg1 = 0;
				variables.soundTipoAnimazioneArg2 = 0;
				variables.soundTipoAnimazioneArg3 = 0;
				variables.soundTipoAnimazioneArg4 = 0;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));
			}
		});
		
		sounds_menu_nature_ruscello.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage = "suoni_nature_ruscello.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_nature_ruscello.ogg";
				variables.soundFromSDCard = true;
				// Full-screen variant with the same four-slot order as jungla: slots one and two
				// hold the ruscello01 and ruscello02 animations, three and four the matching
				// ruscello_move pair.
				variables.soundTipoAnimazione = "animazioneHighLevelFullScreen";
				variables.soundTipoAnimazioneArg1 = R.anim.ruscello01;
				variables.soundTipoAnimazioneArg2 = R.anim.ruscello02;
				variables.soundTipoAnimazioneArg3 = R.anim.ruscello_move01;
				variables.soundTipoAnimazioneArg4 = R.anim.ruscello_move02;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));
			}
		});
		
		// Same full-screen setup as ruscello, with the fuoco animation set in the four slots.
		sounds_menu_nature_fuoco.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage = "suoni_nature_fuoco.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_nature_fuoco.ogg";
				variables.soundFromSDCard = true;
				variables.soundTipoAnimazione = "animazioneHighLevelFullScreen";
				variables.soundTipoAnimazioneArg1 = R.anim.fuoco_scoppiettio01;
				variables.soundTipoAnimazioneArg2 = R.anim.fuoco_scoppiettio02;
				variables.soundTipoAnimazioneArg3 = R.anim.fuoco_move01;
				variables.soundTipoAnimazioneArg4 = R.anim.fuoco_move02;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));
			}
		});
		
		sounds_menu_nature_temporale.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage = "suoni_nature_temporale.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_nature_temporale.ogg";
				variables.soundFromSDCard = true;
				variables.soundTipoAnimazione = "animazioneHighLevelFullScreen";
				variables.soundTipoAnimazioneArg1 = R.anim.temporale_lampo01;
				variables.soundTipoAnimazioneArg2 = R.anim.temporale_lampo02;
				variables.soundTipoAnimazioneArg3 = R.anim.temporale_move01;
				variables.soundTipoAnimazioneArg4 = R.anim.temporale_move02;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));
			}
		});
		
		sounds_menu_nature_pioggia.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage = "suoni_nature_pioggia.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_nature_pioggia.ogg";
				variables.soundFromSDCard = true;
				variables.soundTipoAnimazione = "";
				variables.soundTipoAnimazioneArg1 = 0;
				variables.soundTipoAnimazioneArg2 = 0;
				variables.soundTipoAnimazioneArg3 = 0;
				variables.soundTipoAnimazioneArg4 = 0;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));
			}
		});
		
		// Same slot order as jungla: right-to-left then left-to-right granchio_cammina in slots
		// one and two, the granchio_move pair in three and four.
		sounds_menu_nature_spiaggia.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage = "suoni_nature_spiaggia.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_nature_spiaggia.ogg";
				variables.soundFromSDCard = true;
				variables.soundTipoAnimazione = "animazioneHighLevel";
				variables.soundTipoAnimazioneArg1 = R.anim.granchio_cammina_move_right_left;
				variables.soundTipoAnimazioneArg2 = R.anim.granchio_cammina_move_left_right;
				variables.soundTipoAnimazioneArg3 = R.anim.granchio_move_right_left;
				variables.soundTipoAnimazioneArg4 = R.anim.granchio_move_left_right;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));
			}
		});
		
		sounds_menu_nature_gocce.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage = "suoni_nature_gocce.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_nature_gocce.ogg";
				variables.soundFromSDCard = true;
				variables.soundTipoAnimazione = "";
				variables.soundTipoAnimazioneArg1 = 0;
				variables.soundTipoAnimazioneArg2 = 0;
				variables.soundTipoAnimazioneArg3 = 0;
				variables.soundTipoAnimazioneArg4 = 0;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));
			}
		});
		
		sounds_menu_nature_vento.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage = "suoni_nature_vento.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_nature_vento.ogg";
				variables.soundFromSDCard = true;
				variables.soundTipoAnimazione = "";
				variables.soundTipoAnimazioneArg1 = 0;
				variables.soundTipoAnimazioneArg2 = 0;
				variables.soundTipoAnimazioneArg3 = 0;
				variables.soundTipoAnimazioneArg4 = 0;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));
			}
		});
		
		// Same high-level setup as jungla and spiaggia, here with the pesci animation pairs.
		sounds_menu_nature_mare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage = "suoni_nature_mare.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_nature_mare.ogg";
				variables.soundFromSDCard = true;
				variables.soundTipoAnimazione = "animazioneHighLevel";
				variables.soundTipoAnimazioneArg1 = R.anim.pesci_scodinzolano_move_right_left;
				variables.soundTipoAnimazioneArg2 = R.anim.pesci_scodinzolano_move_left_right;
				variables.soundTipoAnimazioneArg3 = R.anim.pesci_move_right_left;
				variables.soundTipoAnimazioneArg4 = R.anim.pesci_move_left_right;

				startActivity(new Intent(getApplicationContext(),sounds_execute.class));
			}
		});
		
		// Last of the eleven tiles; like bosco it clears the animation mode and ids so nothing
		// left over from an earlier tile applies.
		sounds_menu_nature_lago.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage = "suoni_nature_lago.jpg";
				variables.soundsMusicFromAsset = 0;
				variables.soundsMusicFromSDCard = "suoni_nature_lago.ogg";
				variables.soundFromSDCard = true;
				variables.soundTipoAnimazione = "";
				variables.soundTipoAnimazioneArg1 = 0;
				variables.soundTipoAnimazioneArg2 = 0;
				variables.soundTipoAnimazioneArg3 = 0;
				variables.soundTipoAnimazioneArg4 = 0;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));
			}
		});
	}

	/**
	 * Replaces the default back handling with a bare finish() and does not call super; both the
	 * back key and the header tap end up here.
	 */
	public void onBackPressed() {

		finish();
	}


	public void onDestroy(Bundle savedInstanceState) {

		super.onDestroy();

	}

	/**
	 * Builds and shows a Yes/No dialog with the versione_prova message; setCancelable(false) means
	 * back presses and outside taps do not dismiss it, so the user must pick a button.
	 */
	protected void showDialog(){

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		// Add the buttons
		
		builder.setMessage(R.string.versione_prova).setCancelable(false)

		
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				// Tries the market: scheme first; if no installed activity handles it,
				// startActivity throws ActivityNotFoundException and the catch opens the same
				// listing as an https page instead.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=relax_and_sleep_advanced.app")));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=relax_and_sleep_advanced.app")));
				}

			}
		})

		.setNegativeButton("No", new DialogInterface.OnClickListener(){
			// cancel() dismisses the dialog and would also fire a cancel listener, of which none
			// is set here.
			public void onClick(DialogInterface dialog, int id){
				dialog.cancel();
			}
		});

		// Create the AlertDialog
		AlertDialog alert = builder.create();

		// Show the AlertDialog
		alert.show();

	}

	/**
	 * Inflates R.menu.menu; returning true is what lets the menu appear, both from the device menu
	 * key and from the openOptionsMenu call on the settings icon.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	/**
	 * Intro, guide and setting call finish() before startActivity, so this menu is dropped and
	 * back from those screens does not return here; more leaves this menu underneath. finish()
	 * only schedules teardown, so the startActivity after it still runs.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.intro:
			finish();
			startActivity(new Intent(getApplicationContext(),intro.class));
			return true;
		case R.id.more:
			startActivity(new Intent(getApplicationContext(),more.class));
			return true;
		case R.id.guide:
			finish();
			startActivity(new Intent(getApplicationContext(),guide.class));
			return true;
		case R.id.setting:
			finish();
			startActivity(new Intent(getApplicationContext(),setting.class));
			return true;
		// Ids not matched above fall through to Activity's default handling, whose result is
		// returned unchanged.
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	



}
