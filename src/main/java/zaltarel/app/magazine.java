/*
 * Lists entries from a web feed and opens a tapped entry's link in another app. When a network is
 * available, onCreate hides the no-access panel and starts LoadFeedTask with the feed address.
 * That task shows a progress dialog and parses the feed into arrayOfList on a background thread.
 * Back on the UI thread it prints the result count and either binds the rows through
 * setAdapterToListview or closes the screen when nothing came back. Row clicks read the link from
 * the row's tvlink text.
 */
package zaltarel.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class magazine extends Activity  implements AdapterView.OnItemClickListener {
	private static final String rssFeed = "http://feed.example/atom.xml";
	ListView listView;
	List<magazineItem> arrayOfList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.magazine);
		
		final ImageButton home = (ImageButton)findViewById(R.id.home);
		LinearLayout accessonegato = (LinearLayout)findViewById(R.id.accessonegato);
		
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		
		// Without a network the feed is never requested, and the list stays empty under the
		// visible no-access panel.
		if (functions.isNetworkAvailable(this)) {  
			accessonegato.setVisibility(View.GONE);
			new LoadFeedTask().execute(rssFeed);
        }
        else
        {  
        	accessonegato.setVisibility(View.VISIBLE);
        }
		
		home.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	startActivity(new Intent(getApplicationContext(), intro.class));
		    }
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	         @Override
	         public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	        	 // Marks the tapped row as checked; how that shows depends on the list's choice
	        	 // mode.
	        	 listView.setItemChecked(position, true); //position is the index of clicked item
	        	 
	        	 // ottengo il link
	        	 TextView tvlink = (TextView)v.findViewById(R.id.tvlink);
	        	 // Relies on every row layout having a TextView with id tvlink, filled with the
	        	 // entry's link by the row adapter.
	        	 String linkurl = tvlink.getText().toString();
	        	 
	        	 // memorizzo il link nella variabile stringa
	        	 variables.linkurl = linkurl;
	        	 
	        	 // ACTION_VIEW with the parsed link hands it to whichever installed app handles
	        	 // that address, for example a browser.
	        	 Intent i = new Intent(Intent.ACTION_VIEW);
	        	 i.setData(Uri.parse(linkurl));
	        	 startActivity(i);
	         }
	    });
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		showToast("position " + position);

	}

	/**
	 * Must run on the UI thread after arrayOfList is filled, since the adapter takes that list as
	 * its data.
	 */
	public void setAdapterToListview() {
		magazineNewsRowAdapter objAdapter = new magazineNewsRowAdapter(this, R.layout.magazine_row, arrayOfList);
		listView.setAdapter(objAdapter);
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	
	class LoadFeedTask extends AsyncTask<String, Void, Void> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread before the background work starts, so the dialog is up
            // while the feed downloads.
            pDialog = new ProgressDialog(magazine.this);
            pDialog.setMessage("Loading...");
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
        	// Runs off the UI thread. The parsed list is written to the activity field, which
        	// onPostExecute then reads on the UI thread.
        	arrayOfList = (new magazineNamesParser()).getData(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            
            // ottengo la lista di tutti i risultati e lo scrivo sopra l'elenco in un campo di testo
            int valRisultati = (arrayOfList == null) ? 0 : arrayOfList.size();
            
            TextView risultati = (TextView)findViewById(R.id.risultati);
            risultati.setText("Risultati (" + Integer.toString(valRisultati) + ")");
          
            // chiudo la progressbar
            if((pDialog!=null)&&pDialog.isShowing())
               pDialog.dismiss();
            
            // se riceco valori dalla pagina web
            if ((arrayOfList == null) || (arrayOfList.size() == 0))
            {
            	showToast("No data found from web!!!");
                // Null and empty results are handled alike: a toast is shown and the screen
                // closes, so an empty list is never bound.
                finish();
            }
            else
            {
            	setAdapterToListview();
            }
        }
    }

	// menu setting
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
        return true;
    }
	
	//menu
	public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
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
