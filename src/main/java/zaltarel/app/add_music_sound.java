/*
 * Builds a two-tab screen whose Music and Sounds tabs each host a full activity, addmusic and
 * addsound. onCreate inflates the layout and wires the settings button to open the options menu
 * and the header area to close the screen. It then adds both tabs, selects the first and turns
 * every tab title black. The options menu, inflated from R.menu.menu, starts one of four screens
 * per item, and any other item goes to the superclass handler.
 */
package zaltarel.app;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

public class add_music_sound extends TabActivity {
	ImageButton ico_setting;
	LinearLayout ActionBarIcons;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_music_sound);
		ImageButton ico_setting = (ImageButton) findViewById(R.id.ico_setting);
		ActionBarIcons = (LinearLayout) findViewById(R.id.ActionBarIcons);

		Resources ressources = getResources();

		TabHost tabHost = getTabHost();

		// The settings button shows the same menu that onCreateOptionsMenu builds, so its choices
		// reach onOptionsItemSelected like any other menu selection.
		ico_setting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openOptionsMenu();
			}

		});
		// Tapping the header calls the overridden onBackPressed below, which finishes this
		// activity and returns to whichever screen started it.
		ActionBarIcons.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}

		});
		// Tab for Music
		String tabMusicTitle = getString(R.string.addmusic_music);
		// The tab content is a separate activity started from this Intent rather than a view, and
		// the tag "Music" is the tab's identifier inside the host.
		Intent intentMusic = new Intent().setClass(this, addmusic.class);
		TabHost.TabSpec tabSpecMusic = tabHost.newTabSpec("Music")
				.setIndicator(tabMusicTitle,
						ressources.getDrawable(R.drawable.ico_musica))
				.setContent(intentMusic);

		// Tab for Sounds
		String tabSingleTitle = getString(R.string.addmusic_sound);
		Intent intentSounds = new Intent().setClass(this, addsound.class);
		TabHost.TabSpec tabSpecSounds = tabHost.newTabSpec("Sounds")
				.setIndicator(tabSingleTitle,
						ressources.getDrawable(R.drawable.ico_sound))
				.setContent(intentSounds);

		// Adding Music and Sounds tabs
		tabHost.addTab(tabSpecMusic);
		// Tab indexes follow addTab order, so index 0 in setCurrentTab is Music and index 1 is
		// Sounds.
		tabHost.addTab(tabSpecSounds);

		// Set Default Tab 0
		tabHost.setCurrentTab(0);

		TabWidget tw = tabHost.getTabWidget();
		// Runs after both tabs are added so every indicator exists to recolor. Each indicator must
		// hold a TextView with the platform title id.
		for (int i = 0; i < tw.getChildCount(); i++) {
			View tabIndicator = tw.getChildAt(i);
			TextView tv = (TextView) tabIndicator
					.findViewById(android.R.id.title);
			tv.setTextColor(Color.BLACK);
		}

	}

	
	/**
	 * Ending the activity with finish() is the whole back behaviour, shared by the hardware back
	 * key and the header tap.
	 */
	@Override
	 public void onBackPressed()
	 {
	     finish();
	     return;
	 } 

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// ret stays true for the four handled ids to mark the selection as consumed; any other id
		// takes the superclass result instead.
		boolean ret = true;

		switch (item.getItemId()) {
		case R.id.intro:
			// Each handled item starts a new activity from the application context on top of this
			// tab screen, which stays open beneath it.
			Intent intent = new Intent(getApplicationContext(), intro.class);
			startActivity(intent);
			break;
		case R.id.more:
			Intent startMore = new Intent(getApplicationContext(), more.class);
			startActivity(startMore);
			break;
		case R.id.guide:
			Intent intentGuide = new Intent(getApplicationContext(),
					guide.class);
			startActivity(intentGuide);
			break;
		case R.id.setting:
			Intent setting = new Intent(getApplicationContext(), setting.class);
			startActivity(setting);
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

}
