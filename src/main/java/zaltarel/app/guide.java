/*
 * Hub screen of the guide section: it inflates its layout, makes the settings icon open the
 * options menu, makes the header bar act like Back, and gives four panels listeners that each
 * start one guide screen. A frame animation is set as the image background in onCreate and kept in
 * frameAnimation. onWindowFocusChanged starts and stops it, so it depends on onCreate having run
 * first. The options menu built from R.menu.menu leads to intro, more, guide or setting.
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

public class guide extends Activity {

	ImageButton ico_setting;
	LinearLayout ActionBarIcons;
	
	ImageView view;
	AnimationDrawable frameAnimation;
	
	public void onCreate(Bundle savedInstanceState)
	{ 
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.guide);
		
		final ImageButton ico_setting = (ImageButton)findViewById(R.id.ico_setting);
		ActionBarIcons = (LinearLayout)findViewById(R.id.ActionBarIcons);
		
		ico_setting.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	openOptionsMenu();
		    }
		});
		
		ActionBarIcons.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// Uses the default Back handling, which finishes this screen and shows the one
		    	// below it in the stack.
		    	onBackPressed();
		    }
		});
		
		// animazione background
		view = (ImageView)this.findViewById(R.id.imageAnimation);
    	view.setBackgroundResource(R.anim.animation_background_green);
    	// The cast holds only if the resource is a frame-animation list. The drawable is kept in a
    	// field because it is started later, in onWindowFocusChanged, not here.
    	frameAnimation = (AnimationDrawable)view.getBackground();
    	
		LinearLayout linearLayoutGuideColori = (LinearLayout)findViewById(R.id.linearLayoutGuideColori);
		LinearLayout linearLayoutGuideRelax = (LinearLayout)findViewById(R.id.linearLayoutGuideRelax);
		LinearLayout linearLayoutGuideDormire = (LinearLayout)findViewById(R.id.linearLayoutGuideDormire);
		LinearLayout linearLayoutGuideRespirare = (LinearLayout)findViewById(R.id.linearLayoutGuideRespirare);
		
		linearLayoutGuideColori.setOnClickListener(new View.OnClickListener() {			
		    public void onClick(View v) {
		    	startActivity(new Intent(getApplicationContext(), guide_colori.class));
		    }
		});
		
		linearLayoutGuideRelax.setOnClickListener(new View.OnClickListener() {			
		    public void onClick(View v) {
		    	startActivity(new Intent(getApplicationContext(), guide_relax.class));
		    }
		});
		
		linearLayoutGuideDormire.setOnClickListener(new View.OnClickListener() {			
		    public void onClick(View v) {
		    	startActivity(new Intent(getApplicationContext(), guide_dormire.class));
		    }
		});
		
		linearLayoutGuideRespirare.setOnClickListener(new View.OnClickListener() {			
		    public void onClick(View v) {
		    	startActivity(new Intent(getApplicationContext(), guide_respirare.class));
		    }
		});
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
	super.onWindowFocusChanged( hasFocus );
		// Starting waits for window focus because during onCreate the view is not yet attached to
		// a window and the animation would not run. Stopping on focus loss halts it while a menu,
		// dialog or other screen covers this one.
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
        // Returning true lets the inflated menu be shown, whether it is opened by the menu key or
        // by openOptionsMenu from the settings icon.
        return true;
    }
	
	//menu
	public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
	        case R.id.intro:	        	
	        	// Each known item starts its screen and returns true to mark the selection as
	        	// consumed. Any other id falls through to the default handling, which returns its
	        	// own result.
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
