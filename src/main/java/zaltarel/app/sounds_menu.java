/*
 * Shows the top-level sound category screen. Seven tiles fade in together, and a tap on a tile
 * opens the activity class of the same name. onCreate wires every listener once. The header strip
 * closes the screen through onBackPressed, and the settings icon opens the options menu that
 * onCreateOptionsMenu builds from R.menu.menu. onOptionsItemSelected then maps each menu choice to
 * another screen. Every launch here uses an explicit Intent with no extras, so no data passes to
 * the next screen through this file.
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

public class sounds_menu extends Activity {



	ImageButton ico_setting;

	/**
	 * Header strip looked up in onCreate; a tap anywhere on it behaves like the back key.
	 */
	LinearLayout ActionBarIcons;
	
	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        // The layout must be set before the findViewById calls below, because they search this
        // content view; before it they return null and the listener setup would throw.
        setContentView(R.layout.sounds_menu);

		ImageButton ico_setting = (ImageButton) findViewById(R.id.ico_setting);
		
		ActionBarIcons=(LinearLayout) findViewById(R.id.ActionBarIcons); 
        
		// Each of the seven ids must be a LinearLayout in R.layout.sounds_menu, or the cast fails
		// or a later call on the null result throws.
		LinearLayout sounds_menu_nature = (LinearLayout) findViewById(R.id.sounds_menu_nature); 		
        LinearLayout sounds_menu_babies = (LinearLayout) findViewById(R.id.sounds_menu_babies);
        LinearLayout sounds_menu_home = (LinearLayout) findViewById(R.id.sounds_menu_home);
        LinearLayout sounds_menu_instruments = (LinearLayout) findViewById(R.id.sounds_menu_instruments);         
        LinearLayout sounds_menu_animals = (LinearLayout) findViewById(R.id.sounds_menu_animals);         
        LinearLayout sounds_menu_city = (LinearLayout) findViewById(R.id.sounds_menu_city);  
        LinearLayout sounds_menu_others = (LinearLayout) findViewById(R.id.sounds_menu_others);
	

        
       
    /** -.-.-.- Sounds Menu 1 - Animation -.-.-.- -.-.-.- -.-.-.- */
    Animation MoveAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
    // One Animation instance from R.anim.fadein drives all seven tiles, so they fade in with the
    // same timing.
    sounds_menu_nature.startAnimation(MoveAnimation);
    sounds_menu_babies.startAnimation(MoveAnimation);
    sounds_menu_home.startAnimation(MoveAnimation);
    sounds_menu_instruments.startAnimation(MoveAnimation);
    sounds_menu_animals.startAnimation(MoveAnimation);
    sounds_menu_city.startAnimation(MoveAnimation);
    sounds_menu_others.startAnimation(MoveAnimation);
    /**-.-.-.- Sounds Menu 1 - Animation -.-.-.-*/
        
    	/** -.-.-.- ActionBarIcons 1 - Back Button -.-.-.- -.-.-.- -.-.-.- */
		ActionBarIcons.setOnClickListener(new View.OnClickListener() {  
            @Override
            public void onClick(View v) {
				// Routed through onBackPressed so the header strip and the device back key end in
				// the same finish call.
				onBackPressed();               
            }
        });
    	/** -.-.-.- ActionBarIcons 1 - Back Button -.-.-.- -.-.-.- -.-.-.- */
    	
    	/** -.-.-.- ActionBarIcons 2 - setting Button -.-.-.- -.-.-.- -.-.-.- */
		ico_setting.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
            	// Opens the menu built by onCreateOptionsMenu, so the icon reaches the same intro,
            	// more, guide and setting choices as the menu key.
            	openOptionsMenu();
            	}
        }); 
    	
     /** -.-.-.- ActionBarIcons 2 - setting Button -.-.-.- -.-.-.- -.-.-.- */

    	
    	/** -.-.-.- Sounds Menu 1 - Click -.-.-.- -.-.-.- -.-.-.- */
        sounds_menu_nature.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
            	// The class literal names the activity type sounds_menu_nature, not the local view
            	// with the same name. This screen is not finished, so it stays in the task below
            	// the category screen.
            	startActivity(new Intent(getApplicationContext(), sounds_menu_nature.class));	           	
            	}

        }); 
    	/** -.-.-.- Sounds Menu 1 - Click -.-.-.- -.-.-.- -.-.-.- */

    	/** -.-.-.- Sounds Menu 2 - Click -.-.-.- -.-.-.- -.-.-.- */
        sounds_menu_babies.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
            	startActivity(new Intent(getApplicationContext(), sounds_menu_babies.class));	           	
            	}

        }); 
    	/** -.-.-.- Sounds Menu 2 - Click -.-.-.- -.-.-.- -.-.-.- */
        
    	/** -.-.-.- Sounds Menu 3 - Click -.-.-.- -.-.-.- -.-.-.- */
        sounds_menu_home.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
            	startActivity(new Intent(getApplicationContext(), sounds_menu_home.class));	           	
            	}

        }); 
    	/** -.-.-.- Sounds Menu 3 - Click -.-.-.- -.-.-.- -.-.-.- */
        
    	/** -.-.-.- Sounds Menu 4 - Click -.-.-.- -.-.-.- -.-.-.- */
        sounds_menu_instruments.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
            	startActivity(new Intent(getApplicationContext(), sounds_menu_instruments.class));	           	
            	}

        }); 
    	/** -.-.-.- Sounds Menu 4 - Click -.-.-.- -.-.-.- -.-.-.- */
        
    	/** -.-.-.- Sounds Menu 5 - Click -.-.-.- -.-.-.- -.-.-.- */
        sounds_menu_animals.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
            	startActivity(new Intent(getApplicationContext(), sounds_menu_animals.class));	           	
            	}

        }); 
    	/** -.-.-.- Sounds Menu 5 - Click -.-.-.- -.-.-.- -.-.-.- */
        
    	/** -.-.-.- Sounds Menu 6 - Click -.-.-.- -.-.-.- -.-.-.- */
        sounds_menu_city.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
            	startActivity(new Intent(getApplicationContext(), sounds_menu_city.class));	           	
            	}

        }); 
    	/** -.-.-.- Sounds Menu 6 - Click -.-.-.- -.-.-.- -.-.-.- */
        
    	/** -.-.-.- Sounds Menu 7 - Click -.-.-.- -.-.-.- -.-.-.- */
        sounds_menu_others.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {  
            	// Same pattern as the other six tiles: an explicit Intent with no extras, and this
            	// menu stays open underneath.
            	startActivity(new Intent(getApplicationContext(), sounds_menu_others.class));	           	
            	}

        }); 
    	/** -.-.-.- Sounds Menu 7 - Click -.-.-.- -.-.-.- -.-.-.- */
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
    	// setCancelable(false) stops the back key and outside taps from closing the prompt, so the
    	// user must choose Yes or No.
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage(R.string.versione_prova)
    	       .setCancelable(false)
    	       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
    	           public void onClick(DialogInterface dialog, int id) {
    	          
               	try {
                       // The market scheme is tried first. If no installed app handles it,
                       // startActivity throws ActivityNotFoundException and the same details page
                       // opens through an https address instead.
                       startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=zaltarel_advanced.app")));
                       } catch (ActivityNotFoundException anfe) {
                       startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=zaltarel_advanced.app")));
                       }
               	 	
    	           }
    	       })
    	       .setNegativeButton("No", new DialogInterface.OnClickListener() {
    	           public void onClick(DialogInterface dialog, int id) {
    	                // No only dismisses the prompt; nothing else changes.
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
    	// Returning true makes the inflated items show. The animals screen inflates the same
    	// R.menu.menu resource.
    	inflater.inflate(R.menu.menu, menu);  
    	return true;  
    	} 
 
    @Override  
    public boolean onOptionsItemSelected(MenuItem item) {  
    	// intro, guide and setting finish this screen before launching, so back from them skips
    	// this menu, while more keeps it underneath. finish only schedules the close, so the
    	// startActivity call after it still runs.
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
        	// Ids not listed here go to the superclass handler, and its result is returned as is.
        	return super.onOptionsItemSelected(item);  
    	}
     	}        
}
