/*
 * Shows a grid of sound tiles that fade in together when the screen opens. Tapping a tile writes
 * the chosen picture name, sound file name and playback settings into static fields of variables,
 * then starts sounds_execute, so those shared static fields are how the choice reaches the next
 * screen. The action-bar strip works as a back button that finishes the activity, and the settings
 * icon opens the options menu. Menu entries either open more on top of this screen or close it and
 * switch to intro, guide or setting. A dialog helper opens a store listing, trying the market
 * scheme first and the web page second.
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

public class sounds_menu_home extends Activity {
	/**
	 * Strip in the action bar; clicks on it go to onBackPressed, which finishes this activity
	 * rather than doing any extra back-stack handling.
	 */
	LinearLayout ActionBarIcons;
	ImageButton ico_setting ;

	/**
	 * Every lookup below depends on setContentView having run first, because findViewById searches
	 * only the inflated layout. If a tile id were missing from sounds_menu_home, its lookup would
	 * return null and the first startAnimation call on it would throw a NullPointerException
	 * before any listener is attached.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sounds_menu_home);
		
		// The listener for the settings icon is attached through this local reference, which is
		// the one used further down in onCreate.
		ImageButton ico_setting = (ImageButton)findViewById(R.id.ico_setting);
		ActionBarIcons = (LinearLayout)findViewById(R.id.ActionBarIcons);


        // Each tile is a RelativeLayout that serves as both the fade-in target and the click
        // target, so the whole tile area responds to touch, not just an inner image.
        RelativeLayout sounds_menu_home_acqua_bollente = (RelativeLayout)findViewById(R.id.sounds_menu_home_acqua_bollente);
        RelativeLayout sounds_menu_home_scacciapensieri  = (RelativeLayout)findViewById(R.id.sounds_menu_home_scacciapensieri);
        RelativeLayout sounds_menu_home_aspirapolvere  = (RelativeLayout)findViewById(R.id.sounds_menu_home_aspirapolvere);
        RelativeLayout sounds_menu_home_effervescente  = (RelativeLayout)findViewById(R.id.sounds_menu_home_effervescente);
        RelativeLayout sounds_menu_home_phon  = (RelativeLayout)findViewById(R.id.sounds_menu_home_phon);
        RelativeLayout sounds_menu_home_popcorn  = (RelativeLayout)findViewById(R.id.sounds_menu_home_popcorn);
        RelativeLayout sounds_menu_home_cucu  = (RelativeLayout)findViewById(R.id.sounds_menu_home_cucu);
        RelativeLayout sounds_menu_home_fontana  = (RelativeLayout)findViewById(R.id.sounds_menu_home_fontana);
        RelativeLayout sounds_menu_home_gocce  = (RelativeLayout)findViewById(R.id.sounds_menu_home_gocce);
        RelativeLayout sounds_menu_home_lavandino  = (RelativeLayout)findViewById(R.id.sounds_menu_home_lavandino);
        RelativeLayout sounds_menu_home_lavatrice  = (RelativeLayout)findViewById(R.id.sounds_menu_home_lavatrice);
        RelativeLayout sounds_menu_home_mixer  = (RelativeLayout)findViewById(R.id.sounds_menu_home_mixer);
        RelativeLayout sounds_menu_home_orologio_bigben  = (RelativeLayout)findViewById(R.id.sounds_menu_home_orologio_bigben);
        RelativeLayout sounds_menu_home_orologio_sveglia  = (RelativeLayout)findViewById(R.id.sounds_menu_home_orologio_sveglia);
        RelativeLayout sounds_menu_home_pennellate  = (RelativeLayout)findViewById(R.id.sounds_menu_home_pennellate);
        RelativeLayout sounds_menu_home_scarico  = (RelativeLayout)findViewById(R.id.sounds_menu_home_scarico);
        RelativeLayout sounds_menu_home_ventilatore  = (RelativeLayout)findViewById(R.id.sounds_menu_home_ventilatore);
        RelativeLayout sounds_menu_home_sedia  = (RelativeLayout)findViewById(R.id.sounds_menu_home_sedia);



        // One Animation instance is loaded and shared by all tiles. They therefore run the same
        // fade-in in step instead of each loading and timing its own copy.
        Animation MoveAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);

        
        // Animations are started here, during onCreate, so they begin as soon as the views are
        // first drawn.
        sounds_menu_home_acqua_bollente.startAnimation(MoveAnimation);
        sounds_menu_home_scacciapensieri.startAnimation(MoveAnimation);
        sounds_menu_home_aspirapolvere.startAnimation(MoveAnimation);
        sounds_menu_home_effervescente.startAnimation(MoveAnimation);
        sounds_menu_home_phon.startAnimation(MoveAnimation);
        sounds_menu_home_popcorn.startAnimation(MoveAnimation);
        sounds_menu_home_cucu.startAnimation(MoveAnimation);
        sounds_menu_home_fontana.startAnimation(MoveAnimation);
        sounds_menu_home_gocce.startAnimation(MoveAnimation);
        sounds_menu_home_lavandino.startAnimation(MoveAnimation);
        sounds_menu_home_lavatrice.startAnimation(MoveAnimation);
        sounds_menu_home_mixer.startAnimation(MoveAnimation);
        sounds_menu_home_orologio_bigben.startAnimation(MoveAnimation);
        sounds_menu_home_orologio_sveglia.startAnimation(MoveAnimation);
        sounds_menu_home_pennellate.startAnimation(MoveAnimation);
        sounds_menu_home_scarico.startAnimation(MoveAnimation);
        sounds_menu_home_ventilatore.startAnimation(MoveAnimation);
        sounds_menu_home_sedia.startAnimation(MoveAnimation);

		// Tapping the strip behaves like the hardware back key, which here simply finishes the
		// activity.
		ActionBarIcons.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The settings icon shows the options menu built in onCreateOptionsMenu, and the chosen
		// entry then arrives in onOptionsItemSelected.
		ico_setting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					openOptionsMenu();				
			}
		});

        // Every tile handler follows this pattern: it overwrites all nine shared fields, not only
        // the two file names. Nothing left by an earlier selection, such as a non-empty animation
        // type or a nonzero argument, can then carry over into the next playback.
        sounds_menu_home_acqua_bollente.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
        		// The picture and the sound share one base name, suoni_home_acqua_bollente, with
        		// .jpg and .ogg extensions; each tile on this screen uses the same naming scheme.
        		variables.soundsImage				= "suoni_home_acqua_bollente.jpg";
        		// The asset field is zeroed while soundFromSDCard is set to true next to the
        		// SD-card file name, so from this screen only the file-name source carries a
        		// value.
        		variables.soundsMusicFromAsset		= 0;
        		variables.soundsMusicFromSDCard		= "suoni_home_acqua_bollente.ogg";
        		variables.soundFromSDCard			= true;
        		// The animation type is cleared to an empty string and its four numeric arguments
        		// to 0, replacing whatever a previous screen stored.
        		variables.soundTipoAnimazione 		= "";
        		variables.soundTipoAnimazioneArg1	= 0;
        		variables.soundTipoAnimazioneArg2	= 0;
        		variables.soundTipoAnimazioneArg3	= 0;
        		variables.soundTipoAnimazioneArg4	= 0;
				
				// The fields are written before this call, so they are already in place when the
				// launched activity runs. startActivity is called on this Activity, so the new
				// screen joins the current task, and because this screen is not finished, back
				// returns here.
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));            	        		
            }
        });

        // Same steps as the tile above, with the scacciapensieri picture and sound names.
        sounds_menu_home_scacciapensieri.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
        		variables.soundsImage				= "suoni_home_scacciapensieri.jpg";
        		variables.soundsMusicFromAsset		= 0;
        		variables.soundsMusicFromSDCard		= "suoni_home_scacciapensieri.ogg";
        		variables.soundFromSDCard			= true;
        		variables.soundTipoAnimazione 		= "";
        		variables.soundTipoAnimazioneArg1	= 0;
        		variables.soundTipoAnimazioneArg2	= 0;
        		variables.soundTipoAnimazioneArg3	= 0;
        		variables.soundTipoAnimazioneArg4	= 0;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));            	        		
            }
        });

        // Same pattern again; only the two file-name strings differ between handlers, so a new
        // tile needs its own layout id, lookup, startAnimation call and listener with matching
        // names.
        sounds_menu_home_aspirapolvere.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
        		variables.soundsImage				= "suoni_home_aspirapolvere.jpg";
        		variables.soundsMusicFromAsset		= 0;
        		variables.soundsMusicFromSDCard		= "suoni_home_aspirapolvere.ogg";
        		variables.soundFromSDCard			= true;
        		variables.soundTipoAnimazione 		= "";
        		variables.soundTipoAnimazioneArg1	= 0;
        		variables.soundTipoAnimazioneArg2	= 0;
        		variables.soundTipoAnimazioneArg3	= 0;
        		variables.soundTipoAnimazioneArg4	= 0;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));            	        		
            }
        });

        sounds_menu_home_effervescente.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
        		variables.soundsImage				= "suoni_home_effervescente.jpg";
        		variables.soundsMusicFromAsset		= 0;
        		variables.soundsMusicFromSDCard		= "suoni_home_effervescente.ogg";
        		variables.soundFromSDCard			= true;
        		variables.soundTipoAnimazione 		= "";
        		variables.soundTipoAnimazioneArg1	= 0;
        		variables.soundTipoAnimazioneArg2	= 0;
        		variables.soundTipoAnimazioneArg3	= 0;
        		variables.soundTipoAnimazioneArg4	= 0;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));            	        		
            }
        });

        sounds_menu_home_phon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
        		variables.soundsImage				= "suoni_home_phon.jpg";
        		variables.soundsMusicFromAsset		= 0;
        		variables.soundsMusicFromSDCard		= "suoni_home_phon.ogg";
        		variables.soundFromSDCard			= true;
        		variables.soundTipoAnimazione 		= "";
        		variables.soundTipoAnimazioneArg1	= 0;
        		variables.soundTipoAnimazioneArg2	= 0;
        		variables.soundTipoAnimazioneArg3	= 0;
        		variables.soundTipoAnimazioneArg4	= 0;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));            	        		
            }
        });

        sounds_menu_home_popcorn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
        		variables.soundsImage				= "suoni_home_popcorn.jpg";
        		variables.soundsMusicFromAsset		= 0;
        		variables.soundsMusicFromSDCard		= "suoni_home_popcorn.ogg";
        		variables.soundFromSDCard			= true;
        		variables.soundTipoAnimazione 		= "";
        		variables.soundTipoAnimazioneArg1	= 0;
        		variables.soundTipoAnimazioneArg2	= 0;
        		variables.soundTipoAnimazioneArg3	= 0;
        		variables.soundTipoAnimazioneArg4	= 0;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));            	        		
            }
        });

        // The cucu tile follows the same pattern, with suoni_home_cucu as the shared base name of
        // both files.
        sounds_menu_home_cucu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
        		variables.soundsImage				= "suoni_home_cucu.jpg";
        		variables.soundsMusicFromAsset		= 0;
        		variables.soundsMusicFromSDCard		= "suoni_home_cucu.ogg";
        		variables.soundFromSDCard			= true;
        		variables.soundTipoAnimazione 		= "";
        		variables.soundTipoAnimazioneArg1	= 0;
        		variables.soundTipoAnimazioneArg2	= 0;
        		variables.soundTipoAnimazioneArg3	= 0;
        		variables.soundTipoAnimazioneArg4	= 0;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));            	        		
            }
        });

        sounds_menu_home_fontana.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
        		variables.soundsImage				= "suoni_home_fontana.jpg";
        		variables.soundsMusicFromAsset		= 0;
        		variables.soundsMusicFromSDCard		= "suoni_home_fontana.ogg";
        		variables.soundFromSDCard			= true;
        		variables.soundTipoAnimazione 		= "";
        		variables.soundTipoAnimazioneArg1	= 0;
        		variables.soundTipoAnimazioneArg2	= 0;
        		variables.soundTipoAnimazioneArg3	= 0;
        		variables.soundTipoAnimazioneArg4	= 0;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));            	        		
            }
        });

        sounds_menu_home_gocce.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
        		variables.soundsImage				= "suoni_home_gocce.jpg";
        		variables.soundsMusicFromAsset		= 0;
        		variables.soundsMusicFromSDCard		= "suoni_home_gocce.ogg";
        		variables.soundFromSDCard			= true;
        		variables.soundTipoAnimazione 		= "";
        		variables.soundTipoAnimazioneArg1	= 0;
        		variables.soundTipoAnimazioneArg2	= 0;
        		variables.soundTipoAnimazioneArg3	= 0;
        		variables.soundTipoAnimazioneArg4	= 0;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));            	        		
            }
        });

        sounds_menu_home_lavandino.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
        		variables.soundsImage				= "suoni_home_lavandino.jpg";
        		variables.soundsMusicFromAsset		= 0;
        		variables.soundsMusicFromSDCard		= "suoni_home_lavandino.ogg";
        		variables.soundFromSDCard			= true;
        		variables.soundTipoAnimazione 		= "";
        		variables.soundTipoAnimazioneArg1	= 0;
        		variables.soundTipoAnimazioneArg2	= 0;
        		variables.soundTipoAnimazioneArg3	= 0;
        		variables.soundTipoAnimazioneArg4	= 0;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));            	        		
            }
        });

        sounds_menu_home_lavatrice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
        		variables.soundsImage				= "suoni_home_lavatrice.jpg";
        		variables.soundsMusicFromAsset		= 0;
        		variables.soundsMusicFromSDCard		= "suoni_home_lavatrice.ogg";
        		variables.soundFromSDCard			= true;
        		variables.soundTipoAnimazione 		= "";
        		variables.soundTipoAnimazioneArg1	= 0;
        		variables.soundTipoAnimazioneArg2	= 0;
        		variables.soundTipoAnimazioneArg3	= 0;
        		variables.soundTipoAnimazioneArg4	= 0;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));            	        		
            }
        });

        sounds_menu_home_mixer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
        		variables.soundsImage				= "suoni_home_mixer.jpg";
        		variables.soundsMusicFromAsset		= 0;
        		variables.soundsMusicFromSDCard		= "suoni_home_mixer.ogg";
        		variables.soundFromSDCard			= true;
        		variables.soundTipoAnimazione 		= "";
        		variables.soundTipoAnimazioneArg1	= 0;
        		variables.soundTipoAnimazioneArg2	= 0;
        		variables.soundTipoAnimazioneArg3	= 0;
        		variables.soundTipoAnimazioneArg4	= 0;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));            	        		
            }
        });

        // The two clock tiles, bigben and sveglia, differ only in the last part of their base
        // names. A typo in either string would point at a different pair of files.
        sounds_menu_home_orologio_bigben.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
        		variables.soundsImage				= "suoni_home_orologio_bigben.jpg";
        		variables.soundsMusicFromAsset		= 0;
        		variables.soundsMusicFromSDCard		= "suoni_home_orologio_bigben.ogg";
        		variables.soundFromSDCard			= true;
        		variables.soundTipoAnimazione 		= "";
        		variables.soundTipoAnimazioneArg1	= 0;
        		variables.soundTipoAnimazioneArg2	= 0;
        		variables.soundTipoAnimazioneArg3	= 0;
        		variables.soundTipoAnimazioneArg4	= 0;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));            	        		
            }
        });

        sounds_menu_home_orologio_sveglia.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
        		variables.soundsImage				= "suoni_home_orologio_sveglia.jpg";
        		variables.soundsMusicFromAsset		= 0;
        		variables.soundsMusicFromSDCard		= "suoni_home_orologio_sveglia.ogg";
        		variables.soundFromSDCard			= true;
        		variables.soundTipoAnimazione 		= "";
        		variables.soundTipoAnimazioneArg1	= 0;
        		variables.soundTipoAnimazioneArg2	= 0;
        		variables.soundTipoAnimazioneArg3	= 0;
        		variables.soundTipoAnimazioneArg4	= 0;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));            	        		
            }
        });

        sounds_menu_home_pennellate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
        		variables.soundsImage				= "suoni_home_pennellate.jpg";
        		variables.soundsMusicFromAsset		= 0;
        		variables.soundsMusicFromSDCard		= "suoni_home_pennellate.ogg";
        		variables.soundFromSDCard			= true;
        		variables.soundTipoAnimazione 		= "";
        		variables.soundTipoAnimazioneArg1	= 0;
        		variables.soundTipoAnimazioneArg2	= 0;
        		variables.soundTipoAnimazioneArg3	= 0;
        		variables.soundTipoAnimazioneArg4	= 0;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));            	        		
            }
        });

        sounds_menu_home_scarico.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
        		variables.soundsImage				= "suoni_home_scarico.jpg";
        		variables.soundsMusicFromAsset		= 0;
        		variables.soundsMusicFromSDCard		= "suoni_home_scarico.ogg";
        		variables.soundFromSDCard			= true;
        		variables.soundTipoAnimazione 		= "";
        		variables.soundTipoAnimazioneArg1	= 0;
        		variables.soundTipoAnimazioneArg2	= 0;
        		variables.soundTipoAnimazioneArg3	= 0;
        		variables.soundTipoAnimazioneArg4	= 0;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));            	        		
            }
        });

        sounds_menu_home_ventilatore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
        		variables.soundsImage				= "suoni_home_ventilatore.jpg";
        		variables.soundsMusicFromAsset		= 0;
        		variables.soundsMusicFromSDCard		= "suoni_home_ventilatore.ogg";
        		variables.soundFromSDCard			= true;
        		variables.soundTipoAnimazione 		= "";
        		variables.soundTipoAnimazioneArg1	= 0;
        		variables.soundTipoAnimazioneArg2	= 0;
        		variables.soundTipoAnimazioneArg3	= 0;
        		variables.soundTipoAnimazioneArg4	= 0;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));            	        		
            }
        });

        // Last tile; like the others, it resets the animation fields to empty and zero before
        // starting sounds_execute.
        sounds_menu_home_sedia.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
        		variables.soundsImage				= "suoni_home_sedia.jpg";
        		variables.soundsMusicFromAsset		= 0;
        		variables.soundsMusicFromSDCard		= "suoni_home_sedia.ogg";
        		variables.soundFromSDCard			= true;
        		variables.soundTipoAnimazione 		= "";
        		variables.soundTipoAnimazioneArg1	= 0;
        		variables.soundTipoAnimazioneArg2	= 0;
        		variables.soundTipoAnimazioneArg3	= 0;
        		variables.soundTipoAnimazioneArg4	= 0;
				
				startActivity(new Intent(getApplicationContext(),sounds_execute.class));            	        		
            }
        });
		
	}//ONCREATE	
	
	/**
	 * Overridden to finish directly. Since the tiles keep this screen in the back stack, back from
	 * a sound screen returns here, and back here closes it.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
	
	
	public void onDestroy(Bundle savedInstanceState){
		super.onDestroy();
	}
	
	/**
	 * Builds a confirmation whose message comes from the versione_prova string resource.
	 * setCancelable(false) means the back key and taps outside do not dismiss it, so only Yes or
	 * No closes it.
	 */
	protected void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.versione_prova)
               .setCancelable(false)
               .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                	       try {
                	           // Tries the market: scheme first. If no installed app can handle
                	           // it, startActivity throws ActivityNotFoundException, and the catch
                	           // opens the same listing over https so a browser can show it
                	           // instead.
                	           startActivity(new Intent(Intent.ACTION_VIEW,
                	              Uri.parse("market://details?id=" + "com.example.fullversion")));
                	       } catch (ActivityNotFoundException anfe) {
                	           // The fallback uses the same package id as the first attempt, so
                	           // both routes lead to one listing.
                	           startActivity(new Intent(Intent.ACTION_VIEW,
                	              Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.fullversion")));
                	       }
                   }
               })
               .setNegativeButton("No", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                        // No just cancels the dialog; nothing else is started or changed.
                        dialog.cancel();
                   }
               });
        
        // create builds the dialog from the builder settings above, and show then displays it over
        // this activity.
        final AlertDialog alert = builder.create();
        alert.show();
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates R.menu.menu into the menu passed in. Returning true lets the menu be shown,
        // which the openOptionsMenu call on the settings icon relies on.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {    
        // result starts as true, so each handled case reports the item as consumed; only unknown
        // ids reach the superclass and take its return value.
        boolean result = true;
        switch (item.getItemId()) {

	    case R.id.intro:
	    	// finish comes before startActivity, but it only schedules the close, so the new
	    	// activity still starts. This screen leaves the back stack, so back from intro will
	    	// not return to it.
	    	this.finish();
	        Intent frontespizio = new Intent(getApplicationContext(),intro.class);
	        startActivity(frontespizio);
	        break;

	    case R.id.more:
	        // Unlike the other entries, more starts without finishing this activity, so back from
	        // more comes back to this menu.
	        startActivity(new Intent(getApplicationContext(),more.class));
	        break;

	    case R.id.guide:
	    	// As with intro, this screen is finished first, so the guide replaces it rather than
	    	// stacking on top of it.
	    	this.finish();
	        Intent guide_class = new Intent(getApplicationContext(),guide.class);
	        startActivity(guide_class);
	        break;
	        
	    case R.id.setting:
	    	// The settings screen also replaces this one. After changing settings, the user
	    	// reaches this menu again only by navigating to it, not by pressing back.
	    	this.finish();
	        Intent setting_class = new Intent(getApplicationContext(),setting.class);
	        startActivity(setting_class);
	        break;	        
	        
        default:   
            // Ids not handled above are passed to the Activity implementation, and its return
            // value becomes the result.
            result = super.onOptionsItemSelected(item);
        }
        
        return result;
    }
    
	
}
