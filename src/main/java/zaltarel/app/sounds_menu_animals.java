/*
 * Lists eleven animal sounds. Picking one fills the static fields of variables with that sound's
 * image name, sound file name, source flags and animation settings, then starts sounds_execute.
 * The Intent carries no extras, so the choice reaches the next screen only through those static
 * fields. Each handler must finish writing them before it calls startActivity. Every handler
 * rewrites all nine fields, so a choice never keeps values left by the previous one. The header
 * strip, settings icon, trial prompt and options menu work as on the category screen.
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
 * Activity opened by the animals tile of the category menu.
 */
public class sounds_menu_animals extends Activity {



	ImageButton ico_setting;
	LinearLayout ActionBarIcons;
	
	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        // Must come before the lookups below. The tiles in this layout are RelativeLayout, unlike
        // the LinearLayout tiles of the category menu.
        setContentView(R.layout.sounds_menu_animals);

		ImageButton ico_setting = (ImageButton) findViewById(R.id.ico_setting);		
		ActionBarIcons=(LinearLayout) findViewById(R.id.ActionBarIcons); 
        // Each of the eleven ids must be a RelativeLayout in R.layout.sounds_menu_animals. A
        // missing id gives null, and the startAnimation call below then throws
        // NullPointerException.
        RelativeLayout sounds_menu_animals_delfini = (RelativeLayout) findViewById(R.id.sounds_menu_animals_delfini);
        RelativeLayout sounds_menu_animals_cavallo = (RelativeLayout) findViewById(R.id.sounds_menu_animals_cavallo);
        RelativeLayout sounds_menu_animals_mucche_pascolo = (RelativeLayout) findViewById(R.id.sounds_menu_animals_mucche_pascolo);
        RelativeLayout sounds_menu_animals_gatto_fusa = (RelativeLayout) findViewById(R.id.sounds_menu_animals_gatto_fusa);
        RelativeLayout sounds_menu_animals_galline = (RelativeLayout) findViewById(R.id.sounds_menu_animals_galline);
        RelativeLayout sounds_menu_animals_rane = (RelativeLayout) findViewById(R.id.sounds_menu_animals_rane);
        RelativeLayout sounds_menu_animals_cicala = (RelativeLayout) findViewById(R.id.sounds_menu_animals_cicala);
        RelativeLayout sounds_menu_animals_elefante = (RelativeLayout) findViewById(R.id.sounds_menu_animals_elefante);
        RelativeLayout sounds_menu_animals_farfalla = (RelativeLayout) findViewById(R.id.sounds_menu_animals_farfalla);
        RelativeLayout sounds_menu_animals_pecore = (RelativeLayout) findViewById(R.id.sounds_menu_animals_pecore);
        RelativeLayout sounds_menu_animals_lupi = (RelativeLayout) findViewById(R.id.sounds_menu_animals_lupi);

	      
       
		/** -.-.-.- Sounds Menu 1 - Animation -.-.-.- -.-.-.- -.-.-.- */
		Animation MoveAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
		// One shared Animation from R.anim.fadein starts on all eleven tiles at once, so they fade
		// in with the same timing.
		sounds_menu_animals_delfini.startAnimation(MoveAnimation);
		sounds_menu_animals_cavallo.startAnimation(MoveAnimation);
		sounds_menu_animals_mucche_pascolo.startAnimation(MoveAnimation);
		sounds_menu_animals_gatto_fusa.startAnimation(MoveAnimation);
		sounds_menu_animals_galline.startAnimation(MoveAnimation);
		sounds_menu_animals_rane.startAnimation(MoveAnimation);
		sounds_menu_animals_cicala.startAnimation(MoveAnimation);
		sounds_menu_animals_elefante.startAnimation(MoveAnimation);
		sounds_menu_animals_farfalla.startAnimation(MoveAnimation);
		sounds_menu_animals_pecore.startAnimation(MoveAnimation);
		sounds_menu_animals_lupi.startAnimation(MoveAnimation);
	    /**-.-.-.- Sounds Menu 1 - Animation -.-.-.-*/
        
    	/** -.-.-.- ActionBarIcons 1 - Back Button -.-.-.- -.-.-.- -.-.-.- */
		ActionBarIcons.setOnClickListener(new View.OnClickListener() {  
            @Override
            public void onClick(View v) {
				// The header strip acts as back: onBackPressed finishes this screen and shows the
				// one below it in the task.
				onBackPressed();               
            }
        });
    	/** -.-.-.- ActionBarIcons 1 - Back Button -.-.-.- -.-.-.- -.-.-.- */
    	
    	/** -.-.-.- ActionBarIcons 2 - setting Button -.-.-.- -.-.-.- -.-.-.- */
		ico_setting.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
            	// Shows the options menu inflated in onCreateOptionsMenu, the same one the menu
            	// key opens.
            	openOptionsMenu();
            	}
        }); 
    	
    	/** -.-.-.- ActionBarIcons 2 - setting Button -.-.-.- -.-.-.- -.-.-.- */

    	
    	/** -.-.-.- Sounds Menu 1 - Click -.-.-.- -.-.-.- -.-.-.- */
        sounds_menu_animals_delfini.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
   		            // The order of the writes does not matter, but all nine must be set before
   		            // startActivity, because the launch is the point where the next screen takes
   		            // over. Example: the image and sound names share the base
   		            // suoni_animals_delfini, ending in .jpg and .ogg.
   		            variables.soundsImage = "suoni_animals_delfini.jpg";
		            // Every tile in this file pairs an asset value of 0 with soundFromSDCard set
		            // to true and an .ogg file name.
		            variables.soundsMusicFromAsset = 0;
		            variables.soundsMusicFromSDCard = "suoni_animals_delfini.ogg";
		            variables.soundFromSDCard = true; 
		            // Every tile except rane writes an empty type with four zero arguments. The
		            // write still matters: after a rane choice, these fields would otherwise keep
		            // the four rane animation ids.
		            variables.soundTipoAnimazione = "";
		            variables.soundTipoAnimazioneArg1 = 0;
		            variables.soundTipoAnimazioneArg2 = 0; 
		            variables.soundTipoAnimazioneArg3 = 0; 
		            variables.soundTipoAnimazioneArg4 = 0; 
            	// The Intent names only the target class. This screen is not finished, so it stays
            	// in the task below sounds_execute.
            	startActivity(new Intent(getApplicationContext(), sounds_execute.class));	           	
            	}

        }); 
    	/** -.-.-.- Sounds Menu 1 - Click -.-.-.- -.-.-.- -.-.-.- */

    	/** -.-.-.- Sounds Menu 2 - Click -.-.-.- -.-.-.- -.-.-.- */
        sounds_menu_animals_cavallo.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
		            // Same nine writes as the first tile, with the base name suoni_animals_cavallo
		            // for both the image and the sound file.
		            variables.soundsImage = "suoni_animals_cavallo.jpg";
		            variables.soundsMusicFromAsset = 0;
		            variables.soundsMusicFromSDCard = "suoni_animals_cavallo.ogg";
		            variables.soundFromSDCard = true; 
		            variables.soundTipoAnimazione = "";
		            variables.soundTipoAnimazioneArg1 = 0;
		            variables.soundTipoAnimazioneArg2 = 0; 
		            variables.soundTipoAnimazioneArg3 = 0; 
		            variables.soundTipoAnimazioneArg4 = 0; 
            	startActivity(new Intent(getApplicationContext(), sounds_execute.class));	           	
            	}

        }); 
    	/** -.-.-.- Sounds Menu 2 - Click -.-.-.- -.-.-.- -.-.-.- */
        
    	/** -.-.-.- Sounds Menu 3 - Click -.-.-.- -.-.-.- -.-.-.- */
        sounds_menu_animals_mucche_pascolo.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
		            // Multi-word names keep their underscores in both files, for example
		            // suoni_animals_mucche_pascolo.jpg and suoni_animals_mucche_pascolo.ogg.
		            variables.soundsImage = "suoni_animals_mucche_pascolo.jpg";
		            variables.soundsMusicFromAsset = 0;
		            variables.soundsMusicFromSDCard = "suoni_animals_mucche_pascolo.ogg";
		            variables.soundFromSDCard = true;     
		            variables.soundTipoAnimazione = "";
		            variables.soundTipoAnimazioneArg1 = 0;
		            variables.soundTipoAnimazioneArg2 = 0; 
		            variables.soundTipoAnimazioneArg3 = 0; 
		            variables.soundTipoAnimazioneArg4 = 0;             	
            	startActivity(new Intent(getApplicationContext(), sounds_execute.class));	           	
            	}

        }); 
    	/** -.-.-.- Sounds Menu 3 - Click -.-.-.- -.-.-.- -.-.-.- */
        
    	/** -.-.-.- Sounds Menu 4 - Click -.-.-.- -.-.-.- -.-.-.- */
        sounds_menu_animals_gatto_fusa.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
		            // Same nine fields, with the base name suoni_animals_gatto_fusa and no
		            // animation settings.
		            variables.soundsImage = "suoni_animals_gatto_fusa.jpg";
		            variables.soundsMusicFromAsset = 0;
		            variables.soundsMusicFromSDCard = "suoni_animals_gatto_fusa.ogg";
		            variables.soundFromSDCard = true;  
		            variables.soundTipoAnimazione = "";
		            variables.soundTipoAnimazioneArg1 = 0;
		            variables.soundTipoAnimazioneArg2 = 0; 
		            variables.soundTipoAnimazioneArg3 = 0; 
		            variables.soundTipoAnimazioneArg4 = 0;             	
            	startActivity(new Intent(getApplicationContext(), sounds_execute.class));	           	
            	}

        }); 
    	/** -.-.-.- Sounds Menu 4 - Click -.-.-.- -.-.-.- -.-.-.- */
        
    	/** -.-.-.- Sounds Menu 5 - Click -.-.-.- -.-.-.- -.-.-.- */
        sounds_menu_animals_galline.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
		            // Image and sound names for galline follow the suoni_animals_ prefix used by
		            // every tile here.
		            variables.soundsImage = "suoni_animals_galline.jpg";
		            variables.soundsMusicFromAsset = 0;
		            variables.soundsMusicFromSDCard = "suoni_animals_galline.ogg";
		            variables.soundFromSDCard = true;  
		            variables.soundTipoAnimazione = "";
		            variables.soundTipoAnimazioneArg1 = 0;
		            variables.soundTipoAnimazioneArg2 = 0; 
		            variables.soundTipoAnimazioneArg3 = 0; 
		            variables.soundTipoAnimazioneArg4 = 0;             	
            	startActivity(new Intent(getApplicationContext(), sounds_execute.class));	           	
            	}

        }); 
    	/** -.-.-.- Sounds Menu 5 - Click -.-.-.- -.-.-.- -.-.-.- */
        
    	/** -.-.-.- Sounds Menu 6 - Click -.-.-.- -.-.-.- -.-.-.- */
        sounds_menu_animals_rane.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
		            // This is the only tile in this file that sets an animation. The type is
		            // animazioneHighLevel, and the four R.anim ids fill the slots in order:
		            // rane01, rane02, rane_move01 and rane_move02. They travel only by slot
		            // position, so the order of the ids across Arg1 to Arg4 must be kept.
		            variables.soundsImage = "suoni_animals_rane.jpg";
		            variables.soundsMusicFromAsset = 0;
		            variables.soundsMusicFromSDCard = "suoni_animals_rane.ogg";
		            variables.soundFromSDCard = true;      
		            variables.soundTipoAnimazione = "animazioneHighLevel";
		            variables.soundTipoAnimazioneArg1 = R.anim.rane01;
		            variables.soundTipoAnimazioneArg2 = R.anim.rane02; 
		            variables.soundTipoAnimazioneArg3 = R.anim.rane_move01; 
		            variables.soundTipoAnimazioneArg4 = R.anim.rane_move02; 
            	// The launch happens only after all four animation slots are filled, so the next
            	// screen never sees a mix of rane ids and zeros.
            	startActivity(new Intent(getApplicationContext(), sounds_execute.class));	           	
            	}

        }); 
    	/** -.-.-.- Sounds Menu 6 - Click -.-.-.- -.-.-.- -.-.-.- */
        
    	/** -.-.-.- Sounds Menu 7 - Click -.-.-.- -.-.-.- -.-.-.- */
        sounds_menu_animals_cicala.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
		            // The cicala tile returns to the plain setting: an empty type and zeros in all
		            // four slots.
		            variables.soundsImage = "suoni_animals_cicala.jpg";
		            variables.soundsMusicFromAsset = 0;
		            variables.soundsMusicFromSDCard = "suoni_animals_cicala.ogg";
		            variables.soundFromSDCard = true;      
		            variables.soundTipoAnimazione = "";
		            variables.soundTipoAnimazioneArg1 = 0;
		            variables.soundTipoAnimazioneArg2 = 0; 
		            variables.soundTipoAnimazioneArg3 = 0; 
		            variables.soundTipoAnimazioneArg4 = 0;  
            	startActivity(new Intent(getApplicationContext(), sounds_execute.class));	           	
            	}

        }); 
    	/** -.-.-.- Sounds Menu 7 - Click -.-.-.- -.-.-.- -.-.-.- */
        
    	/** -.-.-.- Sounds Menu 8 - Click -.-.-.- -.-.-.- -.-.-.- */
        sounds_menu_animals_elefante.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
		            // Same pattern as the other plain tiles, with the base name
		            // suoni_animals_elefante.
		            variables.soundsImage = "suoni_animals_elefante.jpg";
		            variables.soundsMusicFromAsset = 0;
		            variables.soundsMusicFromSDCard = "suoni_animals_elefante.ogg";
		            variables.soundFromSDCard = true; 
		            variables.soundTipoAnimazione = "";
		            variables.soundTipoAnimazioneArg1 = 0;
		            variables.soundTipoAnimazioneArg2 = 0; 
		            variables.soundTipoAnimazioneArg3 = 0; 
		            variables.soundTipoAnimazioneArg4 = 0;             	
            	startActivity(new Intent(getApplicationContext(), sounds_execute.class));	           	
            	}

        }); 
    	/** -.-.-.- Sounds Menu 8 - Click -.-.-.- -.-.-.- -.-.-.- */
        
    	/** -.-.-.- Sounds Menu 9 - Click -.-.-.- -.-.-.- -.-.-.- */
        sounds_menu_animals_farfalla.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
		            // Writes the farfalla image and sound names and clears the animation fields
		            // before the launch.
		            variables.soundsImage = "suoni_animals_farfalla.jpg";
		            variables.soundsMusicFromAsset = 0;
		            variables.soundsMusicFromSDCard = "suoni_animals_farfalla.ogg";
		            variables.soundFromSDCard = true; 
		            variables.soundTipoAnimazione = "";
		            variables.soundTipoAnimazioneArg1 = 0;
		            variables.soundTipoAnimazioneArg2 = 0; 
		            variables.soundTipoAnimazioneArg3 = 0; 
		            variables.soundTipoAnimazioneArg4 = 0;              	
            	startActivity(new Intent(getApplicationContext(), sounds_execute.class));	           	
            	}

        }); 
    	/** -.-.-.- Sounds Menu 9 - Click -.-.-.- -.-.-.- -.-.-.- */
        
    	/** -.-.-.- Sounds Menu 10 - Click -.-.-.- -.-.-.- -.-.-.- */
        sounds_menu_animals_pecore.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
		            // The pecore tile, with the same nine writes as the other plain tiles.
		            variables.soundsImage = "suoni_animals_pecore.jpg";
		            variables.soundsMusicFromAsset = 0;
		            variables.soundsMusicFromSDCard = "suoni_animals_pecore.ogg";
		            variables.soundFromSDCard = true; 
		            variables.soundTipoAnimazione = "";
		            variables.soundTipoAnimazioneArg1 = 0;
		            variables.soundTipoAnimazioneArg2 = 0; 
		            variables.soundTipoAnimazioneArg3 = 0; 
		            variables.soundTipoAnimazioneArg4 = 0;             	
            	startActivity(new Intent(getApplicationContext(), sounds_execute.class));	           	
            	}

        }); 
    	/** -.-.-.- Sounds Menu 10 - Click -.-.-.- -.-.-.- -.-.-.- */
        
    	/** -.-.-.- Sounds Menu 11 - Click -.-.-.- -.-.-.- -.-.-.- */
        sounds_menu_animals_lupi.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
		            // The last tile, lupi, writes the same nine fields as the others, so any tile
		            // can follow any other without leftover values.
		            variables.soundsImage = "suoni_animals_lupi.jpg";
		            variables.soundsMusicFromAsset = 0;
		            variables.soundsMusicFromSDCard = "suoni_animals_lupi.ogg";
		            variables.soundFromSDCard = true;	
		            variables.soundTipoAnimazione = "";
		            variables.soundTipoAnimazioneArg1 = 0;
		            variables.soundTipoAnimazioneArg2 = 0; 
		            variables.soundTipoAnimazioneArg3 = 0; 
		            variables.soundTipoAnimazioneArg4 = 0; 
            	startActivity(new Intent(getApplicationContext(), sounds_execute.class));	           	
            	}

        }); 
    	/** -.-.-.- Sounds Menu 11 - Click -.-.-.- -.-.-.- -.-.-.- */
    }
	
    @Override
	public void onBackPressed()   
    { 	
    	// Ends this activity; the screen below it in the task shows again.
    	finish();
    } 

	public void  onDestroy(Bundle savedInstanceState) {
        super .onDestroy();
	}
	


    /** Trial-version dialog: offers to open the advanced app's store page. */
    protected void showDialog() {
    	// setCancelable(false) keeps the back key and outside taps from closing the prompt, so the
    	// user must choose Yes or No.
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage(R.string.versione_prova)
    	       .setCancelable(false)
    	       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
    	           public void onClick(DialogInterface dialog, int id) {
               	try {
                       // The market scheme is tried first. If no installed app handles it, the
                       // ActivityNotFoundException branch opens the same details page through an
                       // https address.
                       startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=relax_and_sleep_advanced.app")));
                       } catch (ActivityNotFoundException anfe) {
                       startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=relax_and_sleep_advanced.app")));
                       }               	 	
    	           }
    	       })
    	       .setNegativeButton("No", new DialogInterface.OnClickListener() {
    	           public void onClick(DialogInterface dialog, int id) {
    	                // No only dismisses the prompt; no state or screen changes.
    	                dialog.cancel();
    	           }
    	       });
    	AlertDialog alert = builder.create();
    	alert.show();
    }
    
    /** -.-.-.- Menu Options -.-.-.- -.-.-.- -.-.-.- */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {  
    	MenuInflater inflater = getMenuInflater();  
    	// Uses the same R.menu.menu resource as the category screen. Returning true makes the
    	// items show.
    	inflater.inflate(R.menu.menu, menu);  
    	return true;  
    	} 
 
    @Override  
    public boolean onOptionsItemSelected(MenuItem item) {  
    	// intro, guide and setting finish this screen before launching, so back from them does not
    	// return here, while more leaves it underneath. finish only schedules the close, so the
    	// startActivity after it still runs.
    	switch (item.getItemId()){    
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
        	// Ids not listed here go to the superclass handler, and its result is returned
        	// unchanged.
        	return super.onOptionsItemSelected(item);  
    	}
     	}        
}
