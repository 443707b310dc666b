/*
 * Shows the extra-links screen: the settings icon opens the shared options menu, the action-bar
 * icon group goes back, and three rows start the magazine screen, a mail draft or the store
 * listing. The options menu and its item handling match those of intro and setting.
 */
package zaltarel.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class more extends Activity {

	ImageButton ico_setting;
	LinearLayout ActionBarIcons;
	
	/**
	 * Three rows: the magazine, a mail to the app's author and the app's store page.
	 */
	public void onCreate(Bundle savedInstanceState)
	{ 
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.more); 
		
		final ImageButton ico_setting = (ImageButton)findViewById(R.id.ico_setting);
		ActionBarIcons = (LinearLayout)findViewById(R.id.ActionBarIcons);
		
		LinearLayout layout_magazine = (LinearLayout)findViewById(R.id.layout_magazine);
		LinearLayout layout_suggest = (LinearLayout)findViewById(R.id.layout_suggest);
		LinearLayout layout_googleplay = (LinearLayout)findViewById(R.id.layout_googleplay);
		
		ico_setting.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	openOptionsMenu();
		    }
		});
		
		// The whole action-bar icon group acts as the Back key.
		ActionBarIcons.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	onBackPressed();
		    }
		});
		
		layout_magazine.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// Opens the screen that shows the magazine feed.
		    	startActivity(new Intent(getApplicationContext(), magazine.class));
		    }
		});
		
		layout_suggest.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// ACTION_SENDTO with a mailto: address lets only mail apps answer; the app name is
		    	// filled in as the subject.
		    	Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + variables.emailDev));
		    	mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		    	startActivity(mail);
		    }
		});
		
		layout_googleplay.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// The market: scheme opens the store app; when nothing handles it, startActivity
		    	// throws ActivityNotFoundException and the same listing opens over https in
		    	// whatever handles web links.
		    	try {
		    		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=zaltarel.app")));
		    	} catch (ActivityNotFoundException anfe) {
		    		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=zaltarel.app")));
		    	}
		    }
		});
	}
	
	// menu setting
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// Returning true lets the inflated menu be shown.
		inflater.inflate(R.menu.menu, menu);
        return true;
    }
	
	//menu
	public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
	        // Each known item starts its screen, this one included; any other id goes to the
	        // superclass.
	        case R.id.intro:	        	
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
