/*
 * Builds a two-tab alarm screen whose Single and Multiple tabs each host a full activity,
 * alarm_single and alarm_multiple. onCreate inflates the layout and wires the settings button to
 * the options menu and the header area to back navigation. It then builds both tab specs, adds
 * Single before Multiple, selects index 0 and blackens the tab titles. The options menu comes from
 * the R.menu.menu resource and starts one of four screens per item, with the same ids and targets
 * as add_music_sound.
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

public class alarm extends TabActivity {
	ImageButton ico_setting;
	LinearLayout ActionBarIcons;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm);

		ImageButton ico_setting = (ImageButton) findViewById(R.id.ico_setting);
		ActionBarIcons = (LinearLayout) findViewById(R.id.ActionBarIcons);

		Resources ressources = getResources();

		TabHost tabHost = getTabHost();

		// Opening the options menu here routes the user's choice through onOptionsItemSelected,
		// just as the platform menu key would.
		ico_setting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openOptionsMenu();
			}
		});

		// This class does not override onBackPressed, so tapping the header runs the inherited
		// back handling of the activity.
		ActionBarIcons.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Tab for Multi

		String tabMultipleTitle = getString(R.string.alarm_title_multiple);
		Intent intentMultiple = new Intent().setClass(this,
				alarm_multiple.class);
		// The Multiple spec is built first but added after Single below, so Multiple becomes index
		// 1 and Single is the default tab 0.
		TabHost.TabSpec tabSpecMultiple = tabHost.newTabSpec("Multiple")
				.setIndicator(tabMultipleTitle,
						ressources.getDrawable(R.drawable.ico_multiple_alarm))
				.setContent(intentMultiple);

		// Tab for Single
		String tabSingleTitle = getString(R.string.alarm_title_single);
		// The "Single" tag identifies this tab in the host, and its content is a separate
		// alarm_single activity started by this Intent.
		Intent intentSingle = new Intent().setClass(this, alarm_single.class);
		TabHost.TabSpec tabSpecSingle = tabHost.newTabSpec("Single")
				.setIndicator(tabSingleTitle,
						ressources.getDrawable(R.drawable.ico_single_alarm))
				.setContent(intentSingle);

		// Adding Single tab
		tabHost.addTab(tabSpecSingle);
		// Adding Multi tab
		tabHost.addTab(tabSpecMultiple);
		// Set Default Tab 0
		tabHost.setCurrentTab(0);

		TabWidget tw = tabHost.getTabWidget();
		// Runs after both tabs are added so every indicator is recolored. Each indicator must
		// hold a TextView with the platform title id.
		for (int i = 0; i < tw.getChildCount(); i++) {
			View tabIndicator = tw.getChildAt(i);
			TextView tv = (TextView) tabIndicator
					.findViewById(android.R.id.title);
			tv.setTextColor(Color.BLACK);
		}

	}

	/**
	 * The menu resource is the same one add_music_sound uses, and returning true makes the menu
	 * available to display.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// ret stays true when one of the four known ids was handled; any other id takes the
		// superclass result so the framework can process it.
		boolean ret = true;

		switch (item.getItemId()) {
		case R.id.intro:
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
