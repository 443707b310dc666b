/*
 * Shows a screen of instrument entries, fades them in, and turns a tap into a playback request.
 * The tapped entry's handler writes an image name, an audio file name and a set of animation
 * values into the static fields of variables, then starts sounds_execute. The launch is the
 * handler's last step, so every write is done before it. The action bar area closes the screen
 * through onBackPressed, and the settings icon opens the menu that onCreateOptionsMenu inflates,
 * whose choices onOptionsItemSelected sends to other screens. The choice travels through shared
 * static fields rather than Intent extras, so each handler sets every field, including the ones it
 * resets to empty or zero.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Keeps no data of its own beyond two view references. All per-choice values go to variables, and
 * onCreate rebuilds every view and listener, so a recreated instance behaves the same.
 */
public class sounds_menu_instruments extends Activity {

	
	/**
	 * Clickable action bar area, set in onCreate and given a listener that closes this screen.
	 */
	LinearLayout ActionBarIcons;
	/**
	 * Settings icon field. onCreate looks the icon up into a local variable of the same name and
	 * attaches its listener to that local reference.
	 */
	ImageButton ico_setting;


	/**
	 * Builds the screen in a fixed order: inflate the layout, look up the nineteen entry views,
	 * fade them in, then wire each click handler. setContentView must come before any
	 * findViewById, or every lookup returns null.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first so the Activity base class handles savedInstanceState before
		// this screen builds its views.
		super.onCreate(savedInstanceState);

			
		setContentView(R.layout.sounds_menu_instruments);


		ImageButton ico_setting 	= (ImageButton)findViewById(R.id.ico_setting);
		ActionBarIcons 	= (LinearLayout)findViewById(R.id.ActionBarIcons);
		// Each lookup must match an id in R.layout.sounds_menu_instruments. A missing id gives
		// null, and the startAnimation call below would then throw NullPointerException.
		RelativeLayout sounds_menu_instruments_bansuri = (RelativeLayout) findViewById(R.id.sounds_menu_instruments_bansuri);
		RelativeLayout sounds_menu_instruments_taiko = (RelativeLayout) findViewById(R.id.sounds_menu_instruments_taiko);
		RelativeLayout sounds_menu_instruments_native_american_flaute = (RelativeLayout) findViewById(R.id.sounds_menu_instruments_native_american_flaute);
		RelativeLayout sounds_menu_instruments_arpa = (RelativeLayout) findViewById(R.id.sounds_menu_instruments_arpa);
		RelativeLayout sounds_menu_instruments_diapason = (RelativeLayout) findViewById(R.id.sounds_menu_instruments_diapason);
		RelativeLayout sounds_menu_instruments_organo = (RelativeLayout) findViewById(R.id.sounds_menu_instruments_organo);
		// The variable says flauto_pan, but the id it reads is sounds_menu_instruments_flute_pan,
		// so keep the two in step when renaming either one.
		RelativeLayout sounds_menu_instruments_flauto_pan = (RelativeLayout) findViewById(R.id.sounds_menu_instruments_flute_pan);
		RelativeLayout sounds_menu_instruments_piano = (RelativeLayout) findViewById(R.id.sounds_menu_instruments_piano);
		RelativeLayout sounds_menu_instruments_timpani = (RelativeLayout) findViewById(R.id.sounds_menu_instruments_timpani);
		RelativeLayout sounds_menu_instruments_organetto = (RelativeLayout) findViewById(R.id.sounds_menu_instruments_organetto);
		RelativeLayout sounds_menu_instruments_nacchere = (RelativeLayout) findViewById(R.id.sounds_menu_instruments_nacchere);
		RelativeLayout sounds_menu_instruments_cornamusa = (RelativeLayout) findViewById(R.id.sounds_menu_instruments_cornamusa);
		RelativeLayout sounds_menu_instruments_carillon = (RelativeLayout) findViewById(R.id.sounds_menu_instruments_carillon);
		RelativeLayout sounds_menu_instruments_banda = (RelativeLayout) findViewById(R.id.sounds_menu_instruments_banda);
		RelativeLayout sounds_menu_instruments_xilofono = (RelativeLayout) findViewById(R.id.sounds_menu_instruments_xilofono);
		RelativeLayout sounds_menu_instruments_chitarra = (RelativeLayout) findViewById(R.id.sounds_menu_instruments_chitarra);
		RelativeLayout sounds_menu_instruments_violino = (RelativeLayout) findViewById(R.id.sounds_menu_instruments_violino);
		RelativeLayout sounds_menu_instruments_tamburo = (RelativeLayout) findViewById(R.id.sounds_menu_instruments_tamburo);
		RelativeLayout sounds_menu_instruments_fisarmonica = (RelativeLayout) findViewById(R.id.sounds_menu_instruments_fisarmonica);
		
		
		
		/**
		 * Animazione fadein dei pulsanti
		 */
		Animation MoveAnimation = AnimationUtils.loadAnimation(sounds_menu_instruments.this, R.anim.fadein);
		// One Animation object loaded from R.anim.fadein is started on all nineteen views in a
		// single pass, so they share its timing and fade in together.
		sounds_menu_instruments_bansuri.startAnimation(MoveAnimation);
		sounds_menu_instruments_taiko.startAnimation(MoveAnimation);
		sounds_menu_instruments_native_american_flaute.startAnimation(MoveAnimation);
		sounds_menu_instruments_arpa.startAnimation(MoveAnimation);
		sounds_menu_instruments_diapason.startAnimation(MoveAnimation);
		sounds_menu_instruments_organo.startAnimation(MoveAnimation);
		sounds_menu_instruments_flauto_pan.startAnimation(MoveAnimation);
		sounds_menu_instruments_piano.startAnimation(MoveAnimation);
		sounds_menu_instruments_timpani.startAnimation(MoveAnimation);
		sounds_menu_instruments_organetto.startAnimation(MoveAnimation);
		sounds_menu_instruments_nacchere.startAnimation(MoveAnimation);
		sounds_menu_instruments_cornamusa.startAnimation(MoveAnimation);
		sounds_menu_instruments_carillon.startAnimation(MoveAnimation);
		sounds_menu_instruments_banda.startAnimation(MoveAnimation);
		sounds_menu_instruments_xilofono.startAnimation(MoveAnimation);
		sounds_menu_instruments_chitarra.startAnimation(MoveAnimation);
		sounds_menu_instruments_violino.startAnimation(MoveAnimation);
		sounds_menu_instruments_tamburo.startAnimation(MoveAnimation);
		sounds_menu_instruments_fisarmonica.startAnimation(MoveAnimation);
		
		
		
		/**
		 * Actionbar : torna indietro
		 */
		ActionBarIcons.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 // Goes through the overridden onBackPressed, so this icon and the hardware back
				 // key close the screen the same way.
				 onBackPressed();
			  }
		});
				
		/**
		 * Actionbar : tendina con le opzioni
		 */
		ico_setting.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 // openOptionsMenu shows the menu built by onCreateOptionsMenu, and a tap on an
				 // item arrives at onOptionsItemSelected.
				 openOptionsMenu();
			  }
		});
		
	
		
		
		
		/**
		 * Click di tutti i pulsanti
		 */
		/**
		 * Bambu Flute : impostati sfondo e musica corrispondente
		 */
		sounds_menu_instruments_bansuri.setOnClickListener(new View.OnClickListener() {
			 // Every entry handler follows the same pattern: write all nine shared fields, then
			 // start sounds_execute. A new field added to this set must be written in every
			 // handler, or an older choice's value stays in place.
			 public void onClick(View v) {
				 // These are file names, not resource ids. For most entries the image and the
				 // audio carry the same suoni_instruments_ prefix followed by the instrument's
				 // name.
				 variables.soundsImage="suoni_instruments_bansuri.jpg";
				 // The asset selector is zeroed and soundFromSDCard is set to true, so the choice
				 // is described only by the file name in soundsMusicFromSDCard.
				 variables.soundsMusicFromAsset=0;
				 variables.soundsMusicFromSDCard="suoni_instruments_bansuri.ogg";
				 variables.soundFromSDCard = true;
				 
				 // The animation type and its four arguments are reset on every tap. Because
				 // variables holds them as static fields, skipping this would keep whatever an
				 // earlier choice wrote, even one made from another screen.
				 variables.soundTipoAnimazione="";
				 variables.soundTipoAnimazioneArg1 = 0;
				 variables.soundTipoAnimazioneArg2 = 0;
				 variables.soundTipoAnimazioneArg3 = 0;
				 variables.soundTipoAnimazioneArg4 = 0;
				 
				 // An explicit Intent to sounds_execute is built from the application context.
				 // This menu is not finished here, so it stays on the back stack and back from
				 // playback returns to it.
				 startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			  }
		});
		
		/**
		 * Taiko : impostati sfondo e musica corrispondente
		 */
		sounds_menu_instruments_taiko.setOnClickListener(new View.OnClickListener() {
			 // Same nine writes as the bansuri handler with taiko file names; only the two strings
			 // differ.
			 public void onClick(View v) {
				 variables.soundsImage="suoni_instruments_taiko.jpg";
				 variables.soundsMusicFromAsset=0;
				 variables.soundsMusicFromSDCard="suoni_instruments_taiko.ogg";
				 variables.soundFromSDCard = true;
				 
				 variables.soundTipoAnimazione="";
				 variables.soundTipoAnimazioneArg1 = 0;
				 variables.soundTipoAnimazioneArg2 = 0;
				 variables.soundTipoAnimazioneArg3 = 0;
				 variables.soundTipoAnimazioneArg4 = 0;
					 
				 startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			  }
		});
		
		/**
		 * Flauto americano : impostati sfondo e musica corrispondente
		 */
		sounds_menu_instruments_native_american_flaute.setOnClickListener(new View.OnClickListener() {
			 // The file names use the spelling flaute, and they must match the stored files letter
			 // for letter.
			 public void onClick(View v) {
				 variables.soundsImage="suoni_instruments_native_american_flaute.jpg";
				 variables.soundsMusicFromAsset=0;
				 variables.soundsMusicFromSDCard="suoni_instruments_native_american_flaute.ogg";
				 variables.soundFromSDCard = true;
				 
				 variables.soundTipoAnimazione="";
				 variables.soundTipoAnimazioneArg1 = 0;
				 variables.soundTipoAnimazioneArg2 = 0;
				 variables.soundTipoAnimazioneArg3 = 0;
				 variables.soundTipoAnimazioneArg4 = 0;

				 startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			  }
		});
		
		/**
		 * Arpa : impostati sfondo e musica corrispondente
		 */
		sounds_menu_instruments_arpa.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 variables.soundsImage="suoni_instruments_arpa.jpg";
				 variables.soundsMusicFromAsset=0;
				 variables.soundsMusicFromSDCard="suoni_instruments_arpa.ogg";
				 variables.soundFromSDCard = true;
				 
				 variables.soundTipoAnimazione="";
				 variables.soundTipoAnimazioneArg1 = 0;
				 variables.soundTipoAnimazioneArg2 = 0;
				 variables.soundTipoAnimazioneArg3 = 0;
				 variables.soundTipoAnimazioneArg4 = 0;

				 startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			  }
		});
		
		/**
		 * Diapason : impostati sfondo e musica corrispondente
		 */
		sounds_menu_instruments_diapason.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 variables.soundsImage="suoni_instruments_diapason.jpg";
				 variables.soundsMusicFromAsset=0;
				 variables.soundsMusicFromSDCard="suoni_instruments_diapason.ogg";
				 variables.soundFromSDCard = true;
				 
				 variables.soundTipoAnimazione="";
				 variables.soundTipoAnimazioneArg1 = 0;
				 variables.soundTipoAnimazioneArg2 = 0;
				 variables.soundTipoAnimazioneArg3 = 0;
				 variables.soundTipoAnimazioneArg4 = 0;

				 startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			  }
		});
		
		/**
		 * Organo : impostati sfondo e musica corrispondente
		 */
		sounds_menu_instruments_organo.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 variables.soundsImage="suoni_instruments_organo.jpg";
				 variables.soundsMusicFromAsset=0;
				 variables.soundsMusicFromSDCard="suoni_instruments_organo.ogg";
				 variables.soundFromSDCard = true;
				 
				 variables.soundTipoAnimazione="";
				 variables.soundTipoAnimazioneArg1 = 0;
				 variables.soundTipoAnimazioneArg2 = 0;
				 variables.soundTipoAnimazioneArg3 = 0;
				 variables.soundTipoAnimazioneArg4 = 0;
					 
				 startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			  }
		});
		
		/**
		 * Flauto pan : impostati sfondo e musica corrispondente
		 */
		sounds_menu_instruments_flauto_pan.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 // The image name uses flute_pan while the audio name uses pan_flute. Each string
				 // must match the file it names exactly, so don't make them uniform without
				 // renaming the files.
				 variables.soundsImage="suoni_instruments_flute_pan.jpg";
				 variables.soundsMusicFromAsset=0;
				 variables.soundsMusicFromSDCard="suoni_instruments_pan_flute.ogg";
				 variables.soundFromSDCard = true;
				 
				 variables.soundTipoAnimazione="";
				 variables.soundTipoAnimazioneArg1 = 0;
				 variables.soundTipoAnimazioneArg2 = 0;
				 // This is the only handler on this screen that sets soundTipoAnimazioneArg3 to 1.
				 // Every other handler leaves all four arguments at 0 and soundTipoAnimazione
				 // empty.
				 variables.soundTipoAnimazioneArg3 = 1;
				 variables.soundTipoAnimazioneArg4 = 0;
					 
				 startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			  }
		});
		
		/**
		 * Piano : impostati sfondo e musica corrispondente
		 */
		sounds_menu_instruments_piano.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 variables.soundsImage="suoni_instruments_piano.jpg";
				 variables.soundsMusicFromAsset=0;
				 variables.soundsMusicFromSDCard="suoni_instruments_piano.ogg";
				 variables.soundFromSDCard = true;
				 
				 variables.soundTipoAnimazione="";
				 variables.soundTipoAnimazioneArg1 = 0;
				 variables.soundTipoAnimazioneArg2 = 0;
				 variables.soundTipoAnimazioneArg3 = 0;
				 variables.soundTipoAnimazioneArg4 = 0;

				 startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			  }
		});
		
		/**
		 * Timpani : impostati sfondo e musica corrispondente
		 */
		sounds_menu_instruments_timpani.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 variables.soundsImage="suoni_instruments_timpani.jpg";
				 variables.soundsMusicFromAsset=0;
				 variables.soundsMusicFromSDCard="suoni_instruments_timpani.ogg";
				 variables.soundFromSDCard = true;
				 
				 variables.soundTipoAnimazione="";
				 variables.soundTipoAnimazioneArg1 = 0;
				 variables.soundTipoAnimazioneArg2 = 0;
				 variables.soundTipoAnimazioneArg3 = 0;
				 variables.soundTipoAnimazioneArg4 = 0;

				 startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			  }
		});
		
		/**
		 * Organetto : impostati sfondo e musica corrispondente
		 */
		sounds_menu_instruments_organetto.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 variables.soundsImage="suoni_instruments_organetto.jpg";
				 variables.soundsMusicFromAsset=0;
				 variables.soundsMusicFromSDCard="suoni_instruments_organetto.ogg";
				 variables.soundFromSDCard = true;
				 
				 variables.soundTipoAnimazione="";
				 variables.soundTipoAnimazioneArg1 = 0;
				 variables.soundTipoAnimazioneArg2 = 0;
				 variables.soundTipoAnimazioneArg3 = 0;
				 variables.soundTipoAnimazioneArg4 = 0;

				 startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			  }
		});
		
		/**
		 * Nacchere : impostati sfondo e musica corrispondente
		 */
		sounds_menu_instruments_nacchere.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 variables.soundsImage="suoni_instruments_nacchere.jpg";
				 variables.soundsMusicFromAsset=0;
				 variables.soundsMusicFromSDCard="suoni_instruments_nacchere.ogg";
				 variables.soundFromSDCard = true;
				 
				 variables.soundTipoAnimazione="";
				 variables.soundTipoAnimazioneArg1 = 0;
				 variables.soundTipoAnimazioneArg2 = 0;
				 variables.soundTipoAnimazioneArg3 = 0;
				 variables.soundTipoAnimazioneArg4 = 0;

				 startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			  }
		});
		
		/**
		 * Cornamusa : impostati sfondo e musica corrispondente
		 */
		sounds_menu_instruments_cornamusa.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 variables.soundsImage="suoni_instruments_cornamusa.jpg";
				 variables.soundsMusicFromAsset=0;
				 variables.soundsMusicFromSDCard="suoni_instruments_cornamusa.ogg";
				 variables.soundFromSDCard = true;
				 
				 variables.soundTipoAnimazione="";
				 variables.soundTipoAnimazioneArg1 = 0;
				 variables.soundTipoAnimazioneArg2 = 0;
				 variables.soundTipoAnimazioneArg3 = 0;
				 variables.soundTipoAnimazioneArg4 = 0;

				 startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			  }
		});
		
		/**
		 * Carillon : impostati sfondo e musica corrispondente
		 */
		sounds_menu_instruments_carillon.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 variables.soundsImage="suoni_instruments_carillon.jpg";
				 variables.soundsMusicFromAsset=0;
				 variables.soundsMusicFromSDCard="suoni_instruments_carillon.ogg";
				 variables.soundFromSDCard = true;
				 
				 variables.soundTipoAnimazione="";
				 variables.soundTipoAnimazioneArg1 = 0;
				 variables.soundTipoAnimazioneArg2 = 0;
				 variables.soundTipoAnimazioneArg3 = 0;
				 variables.soundTipoAnimazioneArg4 = 0;

				 startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			  }
		});
		
		/**
		 * Banda : impostati sfondo e musica corrispondente
		 */
		sounds_menu_instruments_banda.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 variables.soundsImage="suoni_instruments_banda.jpg";
				 variables.soundsMusicFromAsset=0;
				 variables.soundsMusicFromSDCard="suoni_instruments_banda.ogg";
				 variables.soundFromSDCard = true;
				 
				 variables.soundTipoAnimazione="";
				 variables.soundTipoAnimazioneArg1 = 0;
				 variables.soundTipoAnimazioneArg2 = 0;
				 variables.soundTipoAnimazioneArg3 = 0;
				 variables.soundTipoAnimazioneArg4 = 0;

				 startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			  }
		});
		
		/**
		 * Xilofono : impostati sfondo e musica corrispondente
		 */
		sounds_menu_instruments_xilofono.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 variables.soundsImage="suoni_instruments_xilofono.jpg";
				 variables.soundsMusicFromAsset=0;
				 variables.soundsMusicFromSDCard="suoni_instruments_xilofono.ogg";
				 variables.soundFromSDCard = true;
				 
				 variables.soundTipoAnimazione="";
				 variables.soundTipoAnimazioneArg1 = 0;
				 variables.soundTipoAnimazioneArg2 = 0;
				 variables.soundTipoAnimazioneArg3 = 0;
				 variables.soundTipoAnimazioneArg4 = 0;

				 startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			  }
		});
		
		/**
		 * Chitarra : impostati sfondo e musica corrispondente
		 */
		sounds_menu_instruments_chitarra.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 variables.soundsImage="suoni_instruments_chitarra.jpg";
				 variables.soundsMusicFromAsset=0;
				 variables.soundsMusicFromSDCard="suoni_instruments_chitarra.ogg";
				 variables.soundFromSDCard = true;
				 
				 variables.soundTipoAnimazione="";
				 variables.soundTipoAnimazioneArg1 = 0;
				 variables.soundTipoAnimazioneArg2 = 0;
				 variables.soundTipoAnimazioneArg3 = 0;
				 variables.soundTipoAnimazioneArg4 = 0;

				 startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			  }
		});
		
		/**
		 * Violino : impostati sfondo e musica corrispondente
		 */
		sounds_menu_instruments_violino.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 variables.soundsImage="suoni_instruments_violino.jpg";
				 variables.soundsMusicFromAsset=0;
				 variables.soundsMusicFromSDCard="suoni_instruments_violino.ogg";
				 variables.soundFromSDCard = true;
				 
				 variables.soundTipoAnimazione="";
				 variables.soundTipoAnimazioneArg1 = 0;
				 variables.soundTipoAnimazioneArg2 = 0;
				 variables.soundTipoAnimazioneArg3 = 0;
				 variables.soundTipoAnimazioneArg4 = 0;

				 startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			  }
		});
		
		/**
		 * Tamburo : impostati sfondo e musica corrispondente
		 */
		sounds_menu_instruments_tamburo.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 variables.soundsImage="suoni_instruments_tamburo.jpg";
				 variables.soundsMusicFromAsset=0;
				 variables.soundsMusicFromSDCard="suoni_instruments_tamburo.ogg";
				 variables.soundFromSDCard = true;
				 
				 variables.soundTipoAnimazione="";
				 variables.soundTipoAnimazioneArg1 = 0;
				 variables.soundTipoAnimazioneArg2 = 0;
				 variables.soundTipoAnimazioneArg3 = 0;
				 variables.soundTipoAnimazioneArg4 = 0;

				 startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			  }
		});
		
		/**
		 * Fisarmonica : impostati sfondo e musica corrispondente
		 */
		sounds_menu_instruments_fisarmonica.setOnClickListener(new View.OnClickListener() {
			 // Last entry. A new instrument needs a view id in the layout, a lookup and fade-in
			 // call in onCreate, and a handler like this one that writes all nine fields before
			 // starting sounds_execute.
			 public void onClick(View v) {
				 variables.soundsImage="suoni_instruments_fisarmonica.jpg";
				 variables.soundsMusicFromAsset=0;
				 variables.soundsMusicFromSDCard="suoni_instruments_fisarmonica.ogg";
				 variables.soundFromSDCard = true;
				 
				 variables.soundTipoAnimazione="";
				 variables.soundTipoAnimazioneArg1 = 0;
				 variables.soundTipoAnimazioneArg2 = 0;
				 variables.soundTipoAnimazioneArg3 = 0;
				 variables.soundTipoAnimazioneArg4 = 0;

				 startActivity(new Intent(getApplicationContext(), sounds_execute.class));
			  }
		});
		
	}

	
	
	
	/**
	 * Tasto indietro
	 */
      @Override
    public void onBackPressed() {
          // finish() ends this activity so the one beneath it on the back stack resumes. Nothing
          // needs saving, since the selections already live in variables.
          finish();
    }
      
      
      
    
 	/**
 	 * Richiama onDestroy della superclasse
 	 */
 	public void onDestroy(Bundle savedInstanceState) {
 	 	   super.onDestroy();
 	}
	
 	
 	

 	/**
 	 * Messaggio : avviso alla versione free
 	 */
 	protected void showDialog() {
 	    // Builds a prompt with the R.string.versione_prova text. setCancelable(false) stops the
 	    // back key or a touch outside from dismissing it, so the user must pick Yes or No.
 	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
 	    builder.setMessage(R.string.versione_prova)
 	           .setCancelable(false)
 	           .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
 	               public void onClick(DialogInterface dialog, int id) {
 	            	  try{
 	            		  // Opens the store listing through the market: scheme first. If no
 	            		  // installed app handles that scheme, startActivity throws
 	            		  // ActivityNotFoundException and the catch opens the same listing as an
 	            		  // https page.
 	            		  startActivity(new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("market://details?id=relax_and_sleep_advanced.app")));
 	            	  }catch(ActivityNotFoundException anfe) {
 	            		  startActivity(new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=relax_and_sleep_advanced.app")));
 	            	  }
 	              }
 	           })
 	           .setNegativeButton("No", new DialogInterface.OnClickListener() {
 	               public void onClick(DialogInterface dialog, int id) {
 	                    // cancel() dismisses the dialog and takes no other action.
 	                    dialog.cancel();
 	               }
 	           });
 	    // create() comes after all builder calls. Settings made on the builder after this point
 	    // would not reach this dialog.
 	    AlertDialog alert = builder.create();
 	    alert.show();
 	}


 	/**
 	 * Crea il menu delle opzioni
 	 */
 	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
 	 	// Inflates R.menu.menu into the menu the system passes in. Returning true lets the menu be
 	 	// shown, which the settings icon's openOptionsMenu call relies on.
 	 	MenuInflater inflater = getMenuInflater();
 	 	inflater.inflate(R.menu.menu, menu);
 	 
 	 	return true;
 	 }

 	 /**
 	 * This method is called when a menu item is selected
 	 */
 	 @Override
 	 public boolean onOptionsItemSelected(MenuItem item) {
 		 // Matches the tapped item by id. setting, intro and guide finish this screen before
 		 // launching their target, so back from there skips this menu. more leaves the menu open
 		 // underneath.
 		 switch (item.getItemId()) {
 	 
 			 case R.id.setting:
 				// finish() only marks this activity to close. The startActivity on the next line
 				// still runs and launches setting.
 				finish();
 				startActivity(new Intent(getApplicationContext(), setting.class));
 				return true;
 				
 			case R.id.intro:
 				finish();
				startActivity(new Intent(getApplicationContext(), intro.class));
				return true;
 				
 			case R.id.guide:
 				finish();
				startActivity(new Intent(getApplicationContext(), guide.class));
				return true;

 			case R.id.more:
 				// more is the only case without finish(), so back from that screen resumes this
 				// menu.
 				startActivity(new Intent(getApplicationContext(), more.class));
 				return true;

 		
 		 default:
 			 // Ids not matched above go to the Activity implementation, so items it knows are
 			 // still handled and its return value is passed on.
 			 return super.onOptionsItemSelected(item);
 		 }
 	 }
 	 
 	 
 	 
}
