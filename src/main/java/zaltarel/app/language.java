/*
 * Language picker: each of seven panels switches the app to one language code (it, en, fr, de, es,
 * pt, ru). Every panel runs the same three steps. It sets that code as the default Locale and
 * applies it to the application's Resources. It then stores it under the key "lingua" through
 * functions.SavePreferences and starts intro, so the next screen is built after the switch. The
 * settings icon opens the shared options menu and the header bar acts as Back.
 */
package zaltarel.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.Locale;

public class language extends Activity {

	ImageButton ico_setting;
	LinearLayout ActionBarIcons;
	
	public void onCreate(Bundle savedInstanceState)
	{ 
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.language); 
		
		final ImageButton ico_setting = (ImageButton)findViewById(R.id.ico_setting);
		ActionBarIcons = (LinearLayout)findViewById(R.id.ActionBarIcons);
		
		LinearLayout layout_it = (LinearLayout)findViewById(R.id.layout_it);
		LinearLayout layout_en = (LinearLayout)findViewById(R.id.layout_en);
		LinearLayout layout_fr = (LinearLayout)findViewById(R.id.layout_fr);
		LinearLayout layout_de = (LinearLayout)findViewById(R.id.layout_de);
		LinearLayout layout_es = (LinearLayout)findViewById(R.id.layout_es);
		LinearLayout layout_pt = (LinearLayout)findViewById(R.id.layout_pt);
		LinearLayout layout_ru = (LinearLayout)findViewById(R.id.layout_ru);
		
		ico_setting.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	openOptionsMenu();
		    }
		});
		
		ActionBarIcons.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// Default Back handling leaves the current language unchanged and returns to the
		    	// previous screen.
		    	onBackPressed();
		    }
		});
		
		layout_it.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// Locale is built from a language code alone with no country, so resources are
		    	// matched on language only, e.g. "it" with no region.
		    	Locale locale = new Locale("it"); 
		    	// Sets the JVM-wide default, which also changes what Locale.getDefault returns for
		    	// formatting anywhere in the process.
		    	Locale.setDefault(locale);
		    	// A fresh Configuration carries only the new locale into updateConfiguration
		    	// below.
		    	Configuration config = new Configuration();
		    	config.locale = locale;
		    	// Passing null for the display metrics leaves the current metrics as they are.
		    	// This runs before intro is started so the change is in place when that screen
		    	// loads its text.
		    	getApplicationContext().getResources().updateConfiguration(config, null);
		    	// Saves the chosen code under "lingua", the same code string passed to the Locale
		    	// above. This keeps the stored value and the applied locale in step.
		    	functions.SavePreferences(getApplicationContext(),"lingua", "it");
		    	// intro is opened on top of this screen, which is not finished, so Back from intro
		    	// returns here.
		    	startActivity(new Intent(getApplicationContext(), intro.class));
		    }
		});
		
		layout_en.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// Same sequence as the Italian panel with the code "en"; each of the seven
		    	// handlers differs only in this code, used both for the Locale and the stored
		    	// value.
		    	Locale locale = new Locale("en"); 
		    	Locale.setDefault(locale);
		    	Configuration config = new Configuration();
		    	config.locale = locale;
		    	getApplicationContext().getResources().updateConfiguration(config, null);
		    	functions.SavePreferences(getApplicationContext(),"lingua", "en");
		    	startActivity(new Intent(getApplicationContext(), intro.class));
		    }
		});
		
		layout_fr.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// Same steps with "fr".
		    	Locale locale = new Locale("fr"); 
		    	Locale.setDefault(locale);
		    	Configuration config = new Configuration();
		    	config.locale = locale;
		    	getApplicationContext().getResources().updateConfiguration(config, null);
		    	functions.SavePreferences(getApplicationContext(),"lingua", "fr");
		    	startActivity(new Intent(getApplicationContext(), intro.class));
		    }
		});
		
		layout_de.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// Same steps with "de".
		    	Locale locale = new Locale("de"); 
		    	Locale.setDefault(locale);
		    	Configuration config = new Configuration();
		    	config.locale = locale;
		    	getApplicationContext().getResources().updateConfiguration(config, null);
		    	functions.SavePreferences(getApplicationContext(),"lingua", "de");
		    	startActivity(new Intent(getApplicationContext(), intro.class));
		    }
		});
		
		layout_es.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// Same steps with "es".
		    	Locale locale = new Locale("es"); 
		    	Locale.setDefault(locale);
		    	Configuration config = new Configuration();
		    	config.locale = locale;
		    	getApplicationContext().getResources().updateConfiguration(config, null);
		    	functions.SavePreferences(getApplicationContext(),"lingua", "es");
		    	startActivity(new Intent(getApplicationContext(), intro.class));
		    }
		});
		
		layout_pt.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// Same steps with "pt".
		    	Locale locale = new Locale("pt"); 
		    	Locale.setDefault(locale);
		    	Configuration config = new Configuration();
		    	config.locale = locale;
		    	getApplicationContext().getResources().updateConfiguration(config, null);
		    	functions.SavePreferences(getApplicationContext(),"lingua", "pt");
		    	startActivity(new Intent(getApplicationContext(), intro.class));
		    }
		});
		
		layout_ru.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// Same steps with "ru".
		    	Locale locale = new Locale("ru"); 
		    	Locale.setDefault(locale);
		    	Configuration config = new Configuration();
		    	config.locale = locale;
		    	getApplicationContext().getResources().updateConfiguration(config, null);
		    	functions.SavePreferences(getApplicationContext(),"lingua", "ru");
		    	startActivity(new Intent(getApplicationContext(), intro.class));
		    }
		});
	}
	
	// menu setting
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
        // Returning true lets the menu be displayed.
        return true;
    }
	
	//menu
	public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
	        case R.id.intro:	        	
	        	// Known items start their screen and return true; other ids go to the superclass.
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
