/*
 * Guide page with an animated background: onCreate inflates the layout, wires the settings icon to
 * the options menu and the header bar to Back, then loads a frame animation into the image
 * background. The animation is kept in frameAnimation so onWindowFocusChanged can start it on
 * focus gain and stop it on focus loss. The options menu leads to intro, more, guide or setting.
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

public class guide_dormire extends Activity {
	ImageButton ico_setting;
	LinearLayout ActionBarIcons;
	
	ImageView view;
	AnimationDrawable frameAnimation;
	
	public void onCreate(Bundle savedInstanceState)
	{ 
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.guide_dormire);
		
		final ImageButton ico_setting = (ImageButton)findViewById(R.id.ico_setting);
		ActionBarIcons = (LinearLayout)findViewById(R.id.ActionBarIcons);
		
		ico_setting.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	openOptionsMenu();
		    }
		});
		
		ActionBarIcons.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// Default Back handling closes this screen and returns to the previous one.
		    	onBackPressed();
		    }
		});
		
		// animazione background
		view = (ImageView)this.findViewById(R.id.imageAnimation);
    	view.setBackgroundResource(R.anim.animation_background_green);
    	// The cast succeeds only when the background resource is an animation list. The animation
    	// is not started here because the view has no window yet.
    	frameAnimation = (AnimationDrawable)view.getBackground(); 
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
	super.onWindowFocusChanged( hasFocus );
		// Runs on every focus change after onCreate, so frameAnimation is already set. Focus
		// gained, for example when a menu closes, restarts the animation, and focus lost pauses
		// it.
		if ( hasFocus ) {
			frameAnimation.start();
		}
		else {
			frameAnimation.stop();
		}
	}
	
	// menu setting
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }
	
	//menu
	public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
	        case R.id.intro:	        	
	        	// Each known item returns true once its screen is started; unknown ids return
	        	// whatever the superclass decides.
	        	startActivity(new Intent(getApplicationContext(), intro.class));
	            return true;
	        case R.id.more:	        	
	        	startActivity(new Intent(getApplicationContext(), more.class));
	            return true;
	        case R.id.guide:	        	
	        	startActivity(new Intent(getApplicationContext(), guide.class));
	            return true;
	        case R.id.setting:	        	
	        	startActivity(new Intent(getApplicationContext(), setting.class));
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
        }
    }
	
}
