/*
 * Shows a menu of eleven tappable rows that fade in together; tapping a row writes that row's
 * image name, sound file name and playback settings into static fields of variables and then opens
 * sounds_execute. The header icon block acts as back and closes this activity, while the settings
 * icon opens the options menu built by onCreateOptionsMenu. Entries in that menu either open
 * another screen on top of this one or close this one first. The activity keeps no state between
 * taps; what the next screen receives travels only through the shared static fields, since the
 * Intents carry no extras.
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

public class sounds_menu_city extends Activity {

	/**
	 * Tapping anywhere in this header block behaves like the back key, because its listener calls
	 * onBackPressed, which finishes the activity.
	 */
	LinearLayout	ActionBarIcons;
	ImageButton		ico_setting;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below; a view of a different type
        // would throw ClassCastException at its cast, and a missing id leaves null that fails at
        // the first startAnimation call.
        setContentView(R.layout.sounds_menu_city);
        
        ImageButton ico_setting	= (ImageButton) findViewById(R.id.ico_setting);
        
        
		ActionBarIcons	= (LinearLayout)   findViewById(R.id.ActionBarIcons);
		
		
    	// Each of these eleven rows later gets both the fade animation and its own click listener,
    	// so a row added to the layout needs a lookup, an animation start and a listener here.
    	RelativeLayout sounds_menu_city_aereo				= (RelativeLayout)   findViewById(R.id.sounds_menu_city_aereo);
    	RelativeLayout sounds_menu_city_barca_motore		= (RelativeLayout)   findViewById(R.id.sounds_menu_city_barca_motore);
        
    	RelativeLayout sounds_menu_city_camion				= (RelativeLayout)   findViewById(R.id.sounds_menu_city_camion);
    	RelativeLayout sounds_menu_city_elicottero			= (RelativeLayout)   findViewById(R.id.sounds_menu_city_elicottero);
    	
    	RelativeLayout sounds_menu_city_metro				= (RelativeLayout)   findViewById(R.id.sounds_menu_city_metro);
    	RelativeLayout sounds_menu_city_moto				= (RelativeLayout)   findViewById(R.id.sounds_menu_city_moto);
    	
    	RelativeLayout sounds_menu_city_nave				= (RelativeLayout)   findViewById(R.id.sounds_menu_city_nave);
    	RelativeLayout sounds_menu_city_passaggio_livello	= (RelativeLayout)   findViewById(R.id.sounds_menu_city_passaggio_livello);
    	
    	RelativeLayout sounds_menu_city_traffico			= (RelativeLayout)   findViewById(R.id.sounds_menu_city_traffico);
    	RelativeLayout sounds_menu_city_treno				= (RelativeLayout)   findViewById(R.id.sounds_menu_city_treno);
    	
    	RelativeLayout sounds_menu_city_porto_nebbia		= (RelativeLayout)   findViewById(R.id.sounds_menu_city_porto_nebbia);
    	
    	
        
        // One Animation object is loaded once and started on every row, so all eleven rows share
        // the same timing and appear together rather than one after another.
        final Animation MoveAnimation = AnimationUtils.loadAnimation(this,R.anim.fadein); 
        
        sounds_menu_city_aereo.startAnimation(MoveAnimation);
        sounds_menu_city_barca_motore.startAnimation(MoveAnimation);
        
        sounds_menu_city_camion.startAnimation(MoveAnimation);
        sounds_menu_city_elicottero.startAnimation(MoveAnimation);
        
        sounds_menu_city_metro.startAnimation(MoveAnimation);
        sounds_menu_city_moto.startAnimation(MoveAnimation);

        sounds_menu_city_nave.startAnimation(MoveAnimation);
        sounds_menu_city_passaggio_livello.startAnimation(MoveAnimation);
        
        sounds_menu_city_traffico.startAnimation(MoveAnimation);
        sounds_menu_city_treno.startAnimation(MoveAnimation);
        
        sounds_menu_city_porto_nebbia.startAnimation(MoveAnimation);
        
        
        
        ActionBarIcons.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
        
        
        // openOptionsMenu shows the menu built in onCreateOptionsMenu; the chosen entry is then
        // handled by onOptionsItemSelected.
        ico_setting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openOptionsMenu();
			}
		});
        
        
        
        // Each row's listener follows one pattern: the image and sound names are suoni_city_ plus
        // the row's suffix with .jpg and .ogg endings, the sound is marked as coming from the SD
        // card, and the asset value is set to 0. For example, the aereo row writes
        // suoni_city_aereo.jpg and suoni_city_aereo.ogg.
        sounds_menu_city_aereo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage				= "suoni_city_aereo.jpg";
				variables.soundsMusicFromAsset		= 0;
				variables.soundsMusicFromSDCard		= "suoni_city_aereo.ogg";
				variables.soundFromSDCard			= true;
				
				// The animation type and its four arguments are reset to an empty string and zeros
				// on every tap; because these fields are static and shared, skipping this would
				// leave values written by an earlier selection in place for the next screen.
				variables.soundTipoAnimazione		= "";
				variables.soundTipoAnimazioneArg1	= 0;
				variables.soundTipoAnimazioneArg2	= 0;
				variables.soundTipoAnimazioneArg3	= 0;
				variables.soundTipoAnimazioneArg4	= 0;
				
				
            	// The Intent carries no extras, so sounds_execute gets the chosen sound only
            	// through the static fields written just above, which must therefore be set before
            	// this call.
            	Intent intent = new Intent(getApplicationContext(), sounds_execute.class);
        		startActivity(intent);
			}
		});
        
        
        // Same steps as the aereo row with barca_motore as the suffix; a change to the shared
        // fields written here has to be made in all eleven listeners alike.
        sounds_menu_city_barca_motore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage				= "suoni_city_barca_motore.jpg";
				variables.soundsMusicFromAsset		= 0;
				variables.soundsMusicFromSDCard		= "suoni_city_barca_motore.ogg";
				variables.soundFromSDCard			= true;
				
				variables.soundTipoAnimazione		= "";
				variables.soundTipoAnimazioneArg1	= 0;
				variables.soundTipoAnimazioneArg2	= 0;
				variables.soundTipoAnimazioneArg3	= 0;
				variables.soundTipoAnimazioneArg4	= 0;
				
				
            	Intent intent = new Intent(getApplicationContext(), sounds_execute.class);
        		startActivity(intent);
			}
		});
        
        sounds_menu_city_camion.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage				= "suoni_city_camion.jpg";
				variables.soundsMusicFromAsset		= 0;
				variables.soundsMusicFromSDCard		= "suoni_city_camion.ogg";
				variables.soundFromSDCard			= true;
				
				variables.soundTipoAnimazione		= "";
				variables.soundTipoAnimazioneArg1	= 0;
				variables.soundTipoAnimazioneArg2	= 0;
				variables.soundTipoAnimazioneArg3	= 0;
				variables.soundTipoAnimazioneArg4	= 0;
				
				
            	Intent intent = new Intent(getApplicationContext(), sounds_execute.class);
        		startActivity(intent);
			}
		});
        
        sounds_menu_city_elicottero.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage				= "suoni_city_elicottero.jpg";
				variables.soundsMusicFromAsset		= 0;
				variables.soundsMusicFromSDCard		= "suoni_city_elicottero.ogg";
				variables.soundFromSDCard			= true;
				
				variables.soundTipoAnimazione		= "";
				variables.soundTipoAnimazioneArg1	= 0;
				variables.soundTipoAnimazioneArg2	= 0;
				variables.soundTipoAnimazioneArg3	= 0;
				variables.soundTipoAnimazioneArg4	= 0;
				
				
            	Intent intent = new Intent(getApplicationContext(), sounds_execute.class);
        		startActivity(intent);
			}
		});
        
        sounds_menu_city_metro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage				= "suoni_city_metro.jpg";
				variables.soundsMusicFromAsset		= 0;
				variables.soundsMusicFromSDCard		= "suoni_city_metro.ogg";
				variables.soundFromSDCard			= true;
				
				variables.soundTipoAnimazione		= "";
				variables.soundTipoAnimazioneArg1	= 0;
				variables.soundTipoAnimazioneArg2	= 0;
				variables.soundTipoAnimazioneArg3	= 0;
				variables.soundTipoAnimazioneArg4	= 0;
				
				
            	Intent intent = new Intent(getApplicationContext(), sounds_execute.class);
        		startActivity(intent);
			}
		});
        
        sounds_menu_city_moto.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage				= "suoni_city_moto.jpg";
				variables.soundsMusicFromAsset		= 0;
				variables.soundsMusicFromSDCard		= "suoni_city_moto.ogg";
				variables.soundFromSDCard			= true;
				
				variables.soundTipoAnimazione		= "";
				variables.soundTipoAnimazioneArg1	= 0;
				variables.soundTipoAnimazioneArg2	= 0;
				variables.soundTipoAnimazioneArg3	= 0;
				variables.soundTipoAnimazioneArg4	= 0;
				
				
            	Intent intent = new Intent(getApplicationContext(), sounds_execute.class);
        		startActivity(intent);
			}
		});
        
        sounds_menu_city_nave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage				= "suoni_city_nave.jpg";
				variables.soundsMusicFromAsset		= 0;
				variables.soundsMusicFromSDCard		= "suoni_city_nave.ogg";
				variables.soundFromSDCard			= true;
				
				variables.soundTipoAnimazione		= "";
				variables.soundTipoAnimazioneArg1	= 0;
				variables.soundTipoAnimazioneArg2	= 0;
				variables.soundTipoAnimazioneArg3	= 0;
				variables.soundTipoAnimazioneArg4	= 0;
				
				
            	Intent intent = new Intent(getApplicationContext(), sounds_execute.class);
        		startActivity(intent);
			}
		});
        
        sounds_menu_city_passaggio_livello.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage				= "suoni_city_passaggio_livello.jpg";
				variables.soundsMusicFromAsset		= 0;
				variables.soundsMusicFromSDCard		= "suoni_city_passaggio_livello.ogg";
				variables.soundFromSDCard			= true;
				
				variables.soundTipoAnimazione		= "";
				variables.soundTipoAnimazioneArg1	= 0;
				variables.soundTipoAnimazioneArg2	= 0;
				variables.soundTipoAnimazioneArg3	= 0;
				variables.soundTipoAnimazioneArg4	= 0;
				
				
            	Intent intent = new Intent(getApplicationContext(), sounds_execute.class);
        		startActivity(intent);
			}
		});
        
        sounds_menu_city_traffico.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage				= "suoni_city_traffico.jpg";
				variables.soundsMusicFromAsset		= 0;
				variables.soundsMusicFromSDCard		= "suoni_city_traffico.ogg";
				variables.soundFromSDCard			= true;
				
				variables.soundTipoAnimazione		= "";
				variables.soundTipoAnimazioneArg1	= 0;
				variables.soundTipoAnimazioneArg2	= 0;
				variables.soundTipoAnimazioneArg3	= 0;
				variables.soundTipoAnimazioneArg4	= 0;
				
				
            	Intent intent = new Intent(getApplicationContext(), sounds_execute.class);
        		startActivity(intent);
			}
		});
        
        sounds_menu_city_treno.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage				= "suoni_city_treno.jpg";
				variables.soundsMusicFromAsset		= 0;
				variables.soundsMusicFromSDCard		= "suoni_city_treno.ogg";
				variables.soundFromSDCard			= true;
				
				variables.soundTipoAnimazione		= "";
				variables.soundTipoAnimazioneArg1	= 0;
				variables.soundTipoAnimazioneArg2	= 0;
				variables.soundTipoAnimazioneArg3	= 0;
				variables.soundTipoAnimazioneArg4	= 0;
				
				
            	Intent intent = new Intent(getApplicationContext(), sounds_execute.class);
        		startActivity(intent);
			}
		});
        
        // Last row, same steps with porto_nebbia as the suffix.
        sounds_menu_city_porto_nebbia.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				variables.soundsImage				= "suoni_city_porto_nebbia.jpg";
				variables.soundsMusicFromAsset		= 0;
				variables.soundsMusicFromSDCard		= "suoni_city_porto_nebbia.ogg";
				variables.soundFromSDCard			= true;
				
				variables.soundTipoAnimazione		= "";
				variables.soundTipoAnimazioneArg1	= 0;
				variables.soundTipoAnimazioneArg2	= 0;
				variables.soundTipoAnimazioneArg3	= 0;
				variables.soundTipoAnimazioneArg4	= 0;
				
				
            	Intent intent = new Intent(getApplicationContext(), sounds_execute.class);
        		startActivity(intent);
			}
		});
    }
    
    /**
     * Finishes directly without calling the superclass, so both the back key and the header block
     * close this screen and return to whatever activity lies below it on the stack.
     */
    public void onBackPressed() {
        finish();
    }

    
    public void onDestroy(Bundle savedInstanceState) {
        super.onDestroy();
    }
    
    
    
	/**
	 * Builds a dialog showing the R.string.versione_prova message; setCancelable(false) means the
	 * back key cannot close it, so only Yes or No dismiss it.
	 */
	protected void showDialog() {
    	
		
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage(R.string.versione_prova)
    	.setCancelable(false)
    	.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int id) {
    			
    			
    			
				// Tries the store app's market scheme first; if no activity on the device handles
				// it, ActivityNotFoundException is caught and the same listing is opened as a web
				// page instead.
				try {
					// tento di aprire il market
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=relax_and_sleep_advanced.app")));
				} catch (ActivityNotFoundException anfe) {
					// apro il browser su play.google	
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=relax_and_sleep_advanced.app")));	
				}
    		}
    	})
    	.setNegativeButton("No", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int id) {
    			// cancel only closes the dialog; nothing else happens on No.
    			dialog.cancel();
    		}
    	});
    	AlertDialog alert = builder.create();
    	alert.show();
    }
    
    
    
    /////////// aggiunta della action bar /////////////////
    public boolean onCreateOptionsMenu(Menu menu) {
        // R.menu.menu supplies the items whose ids are handled in onOptionsItemSelected; returning
        // true lets the menu be displayed, including when it is opened from the settings icon.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }
    
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Starts as true so every handled item reports the event as consumed; only unrecognised
    	// ids take the superclass result instead.
    	boolean Value = true;
    	
    	switch (item.getItemId()) {
    	// This activity is not finished here, so it stays on the stack under the more screen and
    	// back returns to it.
    	case R.id.more:
    		  Intent more = new Intent(getApplicationContext(), more.class);
    		  startActivity(more);
    		break;
    	case R.id.intro:
  		  	  // finish only marks this activity to close, so startActivity still runs afterwards,
  		  	  // and back from intro will not come back to this menu. The setting and guide cases
  		  	  // work the same way.
  		  	  finish();
  		      Intent intro = new Intent(getApplicationContext(), intro.class);
  		      startActivity(intro);
      		break;
    	case R.id.setting:
  		  	  finish();
  		      Intent setting = new Intent(getApplicationContext(), setting.class);
  		      startActivity(setting);
      		break;
    	case R.id.guide:
  		  	  finish();
  		      Intent guide = new Intent(getApplicationContext(), guide.class);
  		      startActivity(guide);
      		break;
    		
	    default:
	    	// Any other id goes to the default handler, and its result is returned unchanged.
	    	Value = super.onOptionsItemSelected(item);
	            break;
    	}
    	
    	
    	return Value;
    }
}
