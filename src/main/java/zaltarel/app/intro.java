/*
 * Sets up the main menu: each row starts its screen, the settings icon opens the options menu and
 * the action-bar icon group acts as Back. The same four-item options menu and item handling appear
 * in more and setting, so a change to the menu resource touches all three.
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

/**
 * Main menu opened by splashscreen. Each row opens one screen of the app.
 */
public class intro extends Activity {

	ImageButton ico_setting;
	LinearLayout ActionBarIcons;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);

		final ImageButton ico_setting = (ImageButton)findViewById(R.id.ico_setting);
		ActionBarIcons = (LinearLayout)findViewById(R.id.ActionBarIcons);

		ico_setting.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// Shows the menu that onCreateOptionsMenu inflates.
		    	openOptionsMenu();
		    }
		});

		ActionBarIcons.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// The whole action-bar icon group behaves like the Back key.
		    	onBackPressed();
		    }
		});

		openOnClick(R.id.linearLayoutStartCromoterapia, therapy.class);
		openOnClick(R.id.linearLayoutMusica, music_media_player_activity.class);
		openOnClick(R.id.linearLayoutRespirazione, respirazione.class);
		openOnClick(R.id.linearLayoutSuoniNatura, sounds_menu.class);
		openOnClick(R.id.linearLayoutSuoniMeditazioneRiposo, suoni_binaurali.class);
		openOnClick(R.id.linearLayoutAddMusicSound, add_music_sound.class);
		openOnClick(R.id.linearLayoutAlarm, alarm.class);
		openOnClick(R.id.linearLayoutTisane, tisane.class);
		openOnClick(R.id.linearLayoutGuida, guide.class);
		openOnClick(R.id.linearLayoutLanguage, language.class);
		openOnClick(R.id.linearLayoutImpostazioni, setting.class);
		openOnClick(R.id.linearLayoutMore, more.class);
	}

	/**
	 * Binds the row with rowId to start screen on click; screen is final so the listener can
	 * capture it. A rowId missing from the layout makes findViewById return null and throws here,
	 * during onCreate.
	 */
	private void openOnClick(int rowId, final Class<?> screen) {
		findViewById(rowId).setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	startActivity(new Intent(getApplicationContext(), screen));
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
        // Each known item starts its screen, this one included; any other id goes to the default
        // handling of the superclass.
        switch (item.getItemId()) {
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
