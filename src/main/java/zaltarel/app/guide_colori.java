/*
 * Static guide page with no animation: it inflates its layout and wires only navigation. The
 * settings icon opens the options menu built from R.menu.menu, the header bar behaves like Back,
 * and the menu items start intro, more, guide or setting.
 */
package zaltarel.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class guide_colori extends Activity 
{ 
	ImageButton ico_setting;
	LinearLayout ActionBarIcons;
	
	public void onCreate(Bundle savedInstanceState)
	{ 
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.guide_colori); 
		
		final ImageButton ico_setting = (ImageButton)findViewById(R.id.ico_setting);
		ActionBarIcons = (LinearLayout)findViewById(R.id.ActionBarIcons);
		
		ico_setting.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// Shows the same menu that onCreateOptionsMenu inflates, for use without a
		    	// hardware menu key.
		    	openOptionsMenu();
		    }
		});
		
		ActionBarIcons.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// Default Back handling finishes this screen and returns to the one that opened
		    	// it.
		    	onBackPressed();
		    }
		});
	}
	
	// menu setting
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
        // True is required here, or the menu would not be displayed.
        return true;
    }
	
	//menu
	public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
	        case R.id.intro:	        	
	        	// Handled ids return true after starting their screen; other ids go to the
	        	// superclass.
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
