/*
 * Builds the settings screen, then for each spinner selects the saved text and saves later picks,
 * and for the loop toggle makes "true" the default before reflecting and saving its state. Every
 * value is stored as text under the key the reading screens use, so the strings written here must
 * match the ones they compare.
 */
package zaltarel.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

/**
 * App-wide choices read by therapy and the alarms: seconds per colour, automatic or fixed colour,
 * snooze minutes and music looping, each kept in the same preference those screens use.
 */
public class setting extends Activity {

	ImageButton ico_setting;
	LinearLayout ActionBarIcons;
	Spinner spinner_durata_colore_percorso,spinner_colore_fisso,spinner_snooze;
	ToggleButton looping;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		final ImageButton ico_setting = (ImageButton)findViewById(R.id.ico_setting);
		ActionBarIcons = (LinearLayout)findViewById(R.id.ActionBarIcons);
		spinner_durata_colore_percorso=(Spinner) findViewById(R.id.spinner_durata_colore_percorso);
		spinner_colore_fisso=(Spinner) findViewById(R.id.spinner_colore_fisso);
		spinner_snooze=(Spinner) findViewById(R.id.spinner_snooze);
		looping=(ToggleButton) findViewById(R.id.looping);

		ico_setting.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	openOptionsMenu();
		    }
		});

		ActionBarIcons.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	onBackPressed();
		    }
		});

		// Each spinner shows its saved text, then saves the text of the item chosen
		restoreAndSave(spinner_durata_colore_percorso, "tempo_durata_colore_percorso");
		restoreAndSave(spinner_colore_fisso, "colore_percorso");
		restoreAndSave(spinner_snooze, "snooze");

		// Il loop è attivo di default, come in therapy
		if(functions.LoadPreferences(this, "looping_musica").equals("")){
			// Written before the read below, so on first run the toggle starts checked.
			functions.SavePreferences(getApplicationContext(), "looping_musica", "true");
		}
		looping.setChecked(functions.LoadPreferences(this, "looping_musica").equals("true"));
		looping.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Stores the text "true" or "false", the same strings the check above compares.
				functions.SavePreferences(getApplicationContext(), "looping_musica", looping.isChecked() ? "true" : "false");
			}
		});
	}

	/**
	 * Restores then listens; the restore comes first so the listener saves what the user picks
	 * rather than leaving a stale value.
	 */
	private void restoreAndSave(Spinner spinner, final String preference) {
		// An empty preference means never saved; the spinner then keeps the selection from its
		// layout.
		if(!functions.LoadPreferences(this, preference).equals("")){
			ArrayAdapter myAdap = (ArrayAdapter) spinner.getAdapter();
			// The saved text is looked up by equals among the adapter's items, so it restores only
			// when it equals one of them exactly.
			spinner.setSelection(myAdap.getPosition(functions.LoadPreferences(this, preference)));
		}
		// A Spinner also reports its selection once laid out, so the item shown on opening is
		// saved even if the user picks nothing.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// toString of the item is the text shown, which the restore step above looks up
				// again.
				functions.SavePreferences(getApplicationContext(), preference, parent.getItemAtPosition(pos).toString());
			}
			// Nothing to save when the selection is cleared.
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	// menu setting
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
        return true;
    }

	//menu
	public boolean onOptionsItemSelected(MenuItem item) {
        // Same items and targets as in intro and more; unknown ids go to the superclass.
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
