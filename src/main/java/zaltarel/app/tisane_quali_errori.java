/*
 * Renders the tisane_quali_errori layout with a top bar and an animated green background. onCreate
 * makes the settings icon open the options menu and the bar region act as back, and keeps the
 * background frame animation. onWindowFocusChanged then starts or stops that animation. Four
 * handled menu items each open another activity.
 */
package zaltarel.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class tisane_quali_errori extends Activity {
	LinearLayout ActionBarIcons;
	ImageButton ico_setting;
	ImageView view;
	/**
	 * Assigned in onCreate and read in onWindowFocusChanged, so focus events are expected only
	 * after onCreate.
	 */
	AnimationDrawable frameAnimation;
	
	/**
	 * Each lookup below is dereferenced immediately, so the layout must define ico_setting,
	 * ActionBarIcons and imageAnimation, or a NullPointerException occurs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//---------------------------------------------------------------------------
	  	// richiamo il layout della pagina
		//---------------------------------------------------------------------------
		setContentView(R.layout.tisane_quali_errori);

		//---------------------------------------------------------------------------
	  	// richiamo le icone della bar del menu
		//---------------------------------------------------------------------------
		ImageButton ico_setting = (ImageButton) findViewById(R.id.ico_setting);
		
		//---------------------------------------------------------------------------
	  	// icona di ritorno alla pagina precedente
		//---------------------------------------------------------------------------
		ActionBarIcons = (LinearLayout)findViewById(R.id.ActionBarIcons);

		//---------------------------------------------------------------------------
	  	// quando clicco sull'icona di settings viene richiamato il menu
		//---------------------------------------------------------------------------
		ico_setting.setOnClickListener(new View.OnClickListener() {
	      public void onClick(View v) {
	    	  // Opens the options menu; the framework builds it through onCreateOptionsMenu the
	    	  // first time.
	    	  openOptionsMenu();
	    	  
	        }
	    });

		//---------------------------------------------------------------------------
	  	// quando clicco sull'icona di home richiamo la pagina precedente
		//---------------------------------------------------------------------------
		ActionBarIcons.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Behaves like the back key, finishing this activity and returning to its caller.
				onBackPressed();
		    }
		});

		//---------------------------------------------------------------------------
	  	// animazione background
		//---------------------------------------------------------------------------

		view = (ImageView) findViewById(R.id.imageAnimation);
		view.setBackgroundResource(R.anim.animation_background_green);
		// An animation-list resource is required here, or the cast throws ClassCastException.
		frameAnimation = (AnimationDrawable) view.getBackground();	
		
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The animation is started on focus rather than in onCreate because an AnimationDrawable
		// started before window attachment may not play. It is stopped while the page is covered.
		if(hasFocus){
		  frameAnimation.start();
		}else{
		  frameAnimation.stop();
		}
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu, menu);
            return true;
    }
    
  //---------------------------------------------------------------------------
  // 	gestisco la voce del menu selezionata
  //---------------------------------------------------------------------------
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	        // A matched id starts its activity and then returns true, marking the selection
	        // handled. Any other id is delegated to super.
	        switch (item.getItemId()) {
	
	        case R.id.intro:
	                	startActivity(new Intent(this.getApplicationContext(), intro.class));
	                	break;
	        
	        case R.id.more:
	                	startActivity(new Intent(this.getApplicationContext(), more.class));
	                    break;
	        
	        case R.id.guide:
	        			startActivity(new Intent(this.getApplicationContext(), guide.class));
	                    break;
	    
	        case R.id.setting:
	        			startActivity(new Intent(this.getApplicationContext(), setting.class));
	        			break;
	        		           
	        default:
	                return super.onOptionsItemSelected(item);
	        }
        
	        return true;

	}
}
