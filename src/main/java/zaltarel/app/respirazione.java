/*
 * Runs a timed breathing exercise screen: the user picks a level or edits the four phase lengths
 * in seconds, picks a session length in minutes, and presses start. Start launches two
 * CountDownTimer objects, a session timer and a repeating cycle timer, and a MediaPlayer for a
 * background track read from external storage. Each cycle-timer tick works out the current phase
 * (inspira, apnea, espira, trattieni) from the time left. On each phase change it updates the
 * label and animation and, if the voice preference is "true", plays a spoken cue. Stopping,
 * leaving or choosing a menu item cancels both timers and releases the music player; most setting
 * changes also end a running cycle so the new values apply at the next start.
 */
package zaltarel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 *	Classe principale per la terapia del RESPIRO.
 */
public class respirazione extends Activity {
	/**
	 * pbPartial tracks the time left in one breathing cycle and pbTotal the time left in the whole
	 * session, both as a 0–100 percentage.
	 */
	ProgressBar pbPartial, pbTotal;
	/**
	 * countDownTimer is recreated at the end of every breathing cycle, while countDownTimerTotal
	 * lives for the whole session; both exist only after the first start, and the stop paths
	 * cancel them.
	 */
	CountDownTimer countDownTimer, countDownTimerTotal;
	/**
	 * totalTimeCountInMilliseconds is the session length, for example 5 minutes gives 300000;
	 * partialTimeCountInMilliseconds is the sum of the four phases, for example 3+0+5+0 seconds
	 * gives 8000.
	 */
	long totalTimeCountInMilliseconds, partialTimeCountInMilliseconds;
	TextView textViewShowTimePartial, textViewShowTimeTotal, azioni;
	ImageButton buttonStartTime, buttonStopTime, ico_setting, ico_voice;
	EditText tbInspira, tbEspira, tbApnea, tbTrattieni, tbTotalTime;
	RadioGroup rbLivelloGruppo;
	RadioButton rbPrincipiante, rbIntermedio, rbEsperto;
	Button buttonPiu, buttonMeno;
	TextView var_tipo_musica;
	LinearLayout ActionBarIcons;
	ImageView animationImage;
	Button set_tipo_musica, slideButton;
	ToggleButton looping;
	String Lingua;
	FrameLayout LayoutPrincipale;
	/**
	 * Phase lengths in milliseconds; the cycle tick subtracts them in the order inspira, apnea,
	 * espira, trattieni to find the phase boundaries.
	 */
	long timeInspiraInMilliseconds, timeTrattieniInMilliseconds,timeEspiraInMilliseconds,timeApneaInMilliseconds;
	long timeInspira=0, timeTrattieni=0, timeEspira=0, timeApnea=0,timeTotalTime=0; // timeTotalTime in minuti, fasi in secondi
	SlidingDrawer slidingDrawer;
	/**
	 * Flipped on each apnea or trattieni phase change.
	 */
	boolean blink;
	/**
	 * Only stateMP_Error and stateMP_Playing are assigned in this class; stateMP_Playing means the
	 * track was prepared and may be started.
	 */
	private final int stateMP_Error=0, stateMP_NotStarter=1, stateMP_Playing=2, stateMP_Pausing=3; //0-error,  1-notStart, 2-playing, 3-paused
	/**
	 * Set by initMediaPlayer and read by the start listener to decide whether to start the track.
	 */
	int stateMediaPlayer;
	MediaPlayer mediaPlayer; //A standard MediaPlayer
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.respirazione);
		// These locals hide the fields of the same names; the two listeners below use the locals.
		ImageButton ico_setting; ImageButton ico_voice;
		ico_setting = (ImageButton) findViewById(R.id.ico_setting);
		ico_voice = (ImageButton) findViewById(R.id.ico_voice);
		ActionBarIcons = (LinearLayout) findViewById(R.id.ActionBarIcons);
		set_tipo_musica=(Button)findViewById(R.id.set_tipo_musica);
		var_tipo_musica = (TextView) findViewById(R.id.var_tipo_musica);
		looping = (ToggleButton) findViewById(R.id.looping);
		// Keeps only the first two characters of the stored language value, which then prefix the
		// voice resource names, for example "it" gives "it_inspira"; a stored value shorter than
		// two characters makes substring throw.
		Lingua= functions.LoadPreferences(this,"lingua").toString().substring(0, 2);

		// Abilita directory per poter salvare i file
		if (functions.isExternalStoragePresent(this)) { functions.createDirIfNotExists(this, variables.pathSDCard);   functions.createDirIfNotExists(this, variables.pathSDCard+variables.pathSoundSDCard);   }
		// Verifica che siano stati scaricati i brani musicali
		if (!functions.VerificaPresenzaFileCartellaCromoterapia()) {  ShowDialogNoMusicDownloaded(); }

		//icone azioni (impostazioni)
		ico_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openOptionsMenu();
			}
		});

		//icone azioni (audio istruzioni)
		ico_voice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The voice preference is read again at every phase change, so toggling it takes
				// effect on the next phase of a running cycle.
				if (functions.LoadPreferences(getApplicationContext(),"looping_voice_respirazione").toString().equals("true"))
				{
					functions.SavePreferences(getApplicationContext(),"looping_voice_respirazione", "false" );
					ico_voice.setImageResource(R.drawable.icona_voice_off);
				} else {
					functions.SavePreferences(getApplicationContext(),"looping_voice_respirazione", "true" );
					ico_voice.setImageResource(R.drawable.icona_voice_on);
				}
			}
		});

		// Must run before setActionListeners and leggeValoriImpostazioni, since both use the view
		// fields filled here.
		getReferenceOfViews(); // Get reference of views
		setActionListeners(); 	// Set necessary listeners

		//Valori iniziali e impostazioni
		buttonStartTime.setVisibility(View.VISIBLE);buttonStopTime.setVisibility(View.GONE);	azioni.setVisibility(View.GONE); textViewShowTimePartial.setVisibility(View.GONE); textViewShowTimeTotal.setVisibility(View.GONE);	animationImage.setVisibility(View.GONE);

		// back action
		ActionBarIcons.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		// leggo impostazioni
		leggeValoriImpostazioni();

		//Slide menu laterale
		// Widget
		slideButton =(Button) findViewById(R.id.slideButton);
		slidingDrawer = (SlidingDrawer) findViewById(R.id.SlidingDrawer);
		// Only swaps the handle arrow: down when the drawer is open, up when it is closed.
		slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
				slideButton.setBackgroundResource(R.drawable.arrow_down);
			}
		});
		slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				slideButton.setBackgroundResource(R.drawable.arrow_up);
			}
		});
		//fine menu laterale

		// click sul set tipo musica
		set_tipo_musica.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The track chosen in the dialog is used only from the next start, so the running
				// cycle and its music are stopped.
				SelezionaBranoMusicale();
				fermaIlCiclo();
			}
		});

		// Caricamento preferenze musica loop
		if (functions.LoadPreferences(this,"looping_musica_respirazione").toString()!="") {
			// An empty stored value means no choice was saved yet; that case stores "true" so
			// looping is on by default.
			if (functions.LoadPreferences(this,"looping_musica_respirazione").toString().equals("true"))
			{
				looping.setChecked(true);
			} else {
				looping.setChecked(false);
			}
		} else { functions.SavePreferences(getApplicationContext(),"looping_musica_respirazione", "true" ); looping.setChecked(true); }

		// click sulla replica musica
		looping.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (looping.isChecked()) {
					functions.SavePreferences(getApplicationContext(),"looping_musica_respirazione", "true" );
				} else {
					functions.SavePreferences(getApplicationContext(),"looping_musica_respirazione", "false" );
				}
				// initMediaPlayer reads the looping preference only at start, so a running session
				// is ended for the new setting to apply next time.
				fermaIlCiclo();
			}
		});
	}


// funzione che ferma e inizializza il ciclo
private void fermaIlCiclo() {
	
	// The stop button is visible only while a session runs, so this does nothing when idle.
	if (buttonStopTime.getVisibility()==View.VISIBLE){
		   countDownTimer.cancel();		   countDownTimerTotal.cancel();
	       buttonStartTime.setVisibility(View.VISIBLE);buttonStopTime.setVisibility(View.GONE); azioni.setVisibility(View.GONE); textViewShowTimePartial.setVisibility(View.GONE); textViewShowTimeTotal.setVisibility(View.GONE);animationImage.setVisibility(View.GONE);
		   // performClick runs the stop listener even though the button was just hidden; that
		   // listener cancels the timers again, hides the progress bars and stops and releases the
		   // music player.
		   buttonStopTime.performClick();  // ferma il ciclo se c'e'
	   }	   

}
 	 
      // Set Listeners
    private void setActionListeners() {
        // Set Listener for Start Counter Click
        buttonStartTime.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Only a warning: the session below starts even if the music folder check fails.
				if (!functions.VerificaPresenzaFileCartellaCromoterapia()) {  ShowDialogNoMusicDownloaded(); }
				
				// The phase time label starts INVISIBLE; the action label, animation, session time
				// and both progress bars are shown.
				buttonStopTime.setVisibility(View.VISIBLE);	              	buttonStartTime.setVisibility(View.GONE);	            	azioni.setVisibility(View.VISIBLE); textViewShowTimePartial.setVisibility(View.INVISIBLE); textViewShowTimeTotal.setVisibility(View.VISIBLE); animationImage.setVisibility(View.VISIBLE);	            		              	pbPartial.setVisibility(View.VISIBLE); pbTotal.setVisibility(View.VISIBLE);
	            	
	            	textViewShowTimePartial.setTextAppearance(getApplicationContext(), R.style.normalText);	            	textViewShowTimeTotal.setTextAppearance(getApplicationContext(), R.style.normalText);	            	
					// Call counter methods
					StartCounterTotale();
					// StartCounterParziale rereads all fields through leggeValoriImpostazioni, so
					// the cycle uses the current text values.
					StartCounterParziale();
					// Must run before the check below, which depends on the state this sets.
					initMediaPlayer(); // inizializza il media player
					// The partial counter's first tick shows the inspira phase and plays its cue,
					// if the voice is on, since it differs from AzionePrecedente.
					AzionePrecedente = "";
					// On a load error the state is stateMP_Error and the session runs without
					// music.
					if (stateMediaPlayer == stateMP_Playing) mediaPlayer.start(); // Esegue la musica, se pronta
			}
		});

        // Set Listener for Stop Counter Click
        buttonStopTime.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stop Counting by calling cancel method
                countDownTimer.cancel();
                // Both timers were created by the start listener, which shows this button, so they
                // exist whenever it is clicked.
                countDownTimerTotal.cancel();
               buttonStartTime.setVisibility(View.VISIBLE);	                buttonStopTime.setVisibility(View.GONE);	            	azioni.setVisibility(View.GONE); textViewShowTimePartial.setVisibility(View.GONE); textViewShowTimeTotal.setVisibility(View.GONE);animationImage.setVisibility(View.GONE); 
               pbPartial.setVisibility(View.GONE); pbTotal.setVisibility(View.GONE);

               // The player is set to null so that fermaMusicaCounter, called on back or from the
               // menu, skips it afterwards.
               mediaPlayer.stop();                mediaPlayer.release();               mediaPlayer=null;

            }
        });

        // Set Listener for Beginner Radio Button Click
        rbPrincipiante.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The field is replaced by whichever button the group now reports as checked, and
				// the toast shows that button's label.
				int selectedId = rbLivelloGruppo.getCheckedRadioButtonId();				rbPrincipiante = (RadioButton) findViewById(selectedId);
				// Beginner preset: 3 s in, 0 apnea, 5 s out, 0 hold, an 8-second cycle.
				tbInspira.setText("3"); tbApnea.setText("0"); tbEspira.setText("5"); tbTrattieni.setText("0");				 fermaIlCiclo();
				Toast.makeText(respirazione.this, rbPrincipiante.getText(), Toast.LENGTH_SHORT).show();
			}
		});

        // Set Listener for Intermediate Radio Button Click
        rbIntermedio.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				int selectedId = rbLivelloGruppo.getCheckedRadioButtonId();				rbIntermedio = (RadioButton) findViewById(selectedId);
				// Intermediate preset adds a 5-second hold after the out-breath, a 13-second
				// cycle.
				tbInspira.setText("3"); tbApnea.setText("0"); tbEspira.setText("5"); tbTrattieni.setText("5");				 fermaIlCiclo();
				Toast.makeText(respirazione.this, rbIntermedio.getText(), Toast.LENGTH_SHORT).show();
			}
		});
        
        // Set Listener for Expert Radio Button Click
        rbEsperto.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				int selectedId = rbLivelloGruppo.getCheckedRadioButtonId();				rbEsperto = (RadioButton) findViewById(selectedId);
				// Expert preset also holds 5 seconds after the in-breath, an 18-second cycle of
				// 3+5+5+5.
				tbInspira.setText("3"); tbApnea.setText("5"); tbEspira.setText("5"); tbTrattieni.setText("5");														 fermaIlCiclo();
				Toast.makeText(respirazione.this, rbEsperto.getText(), Toast.LENGTH_SHORT).show();
			}
		});
        
        
        
        // Piu dei minuti
        buttonPiu.setOnClickListener(new Button.OnClickListener() {
			
			// Steps the minutes up through 5, 10, 15, 20, 30, 40, 50, 60 and stays at 60; text not
			// in this list is left as it is. Example: "20" becomes "30", giving 30 × 60 × 1000 =
			// 1800000 ms, which is saved under "total_time" before any running cycle is ended.
			@Override
			public void onClick(View view) {
					// 5,10,15,20,30,40,50,60 
					if(tbTotalTime.getText().toString().equals("5")) {  tbTotalTime.setText("10"); } else if (tbTotalTime.getText().toString().equals("10")) {tbTotalTime.setText("15");}  else if (tbTotalTime.getText().toString().equals("15")) {tbTotalTime.setText("20");}  else if (tbTotalTime.getText().toString().equals("20")) {tbTotalTime.setText("30");}				else if (tbTotalTime.getText().toString().equals("30")) {tbTotalTime.setText("40"); } else if (tbTotalTime.getText().toString().equals("40")) { tbTotalTime.setText("50"); }				else if (tbTotalTime.getText().toString().equals("50")) { tbTotalTime.setText("60"); } 				else if (tbTotalTime.getText().toString().equals("60")) { tbTotalTime.setText("60"); }				timeTotalTime = Long.parseLong(tbTotalTime.getText().toString());
					totalTimeCountInMilliseconds = timeTotalTime * 1000 *60; // resetta la durata totale
					functions.SavePreferences(getApplicationContext(), "total_time",tbTotalTime.getText().toString());				fermaIlCiclo();
			}
		});
        
        // Meno dei minuti
        buttonMeno.setOnClickListener(new Button.OnClickListener() {		
			// Mirror of the plus button: steps down through the same list and stays at 5, then
			// recomputes the milliseconds, saves "total_time" and ends any running cycle.
			@Override
			public void onClick(View view) {
				// 5,10,15,20,30,40,50,60 				
		if(tbTotalTime.getText().toString().equals("5")) {  tbTotalTime.setText("5"); } else if (tbTotalTime.getText().toString().equals("10")) {tbTotalTime.setText("5");}  else if (tbTotalTime.getText().toString().equals("15")) {tbTotalTime.setText("10");}  else if (tbTotalTime.getText().toString().equals("20")) {tbTotalTime.setText("15");}				else if (tbTotalTime.getText().toString().equals("30")) {tbTotalTime.setText("20"); } else if (tbTotalTime.getText().toString().equals("40")) { tbTotalTime.setText("30"); }				else if (tbTotalTime.getText().toString().equals("50")) { tbTotalTime.setText("40"); } 				else if (tbTotalTime.getText().toString().equals("60")) { tbTotalTime.setText("50"); }				timeTotalTime = Long.parseLong(tbTotalTime.getText().toString());				totalTimeCountInMilliseconds = timeTotalTime * 1000 *60;				functions.SavePreferences(getApplicationContext(), "total_time",tbTotalTime.getText().toString());				fermaIlCiclo();
			}
		});
    }
 
		 
	 @Override
	    public void onBackPressed() {
		    // The selected track name is saved before finish so it is shown again on the next
		    // visit.
		    timeTotalTime=0;
		    fermaMusicaCounter();
		    functions.SavePreferences(this,"musica_respirazione", var_tipo_musica.getText().toString());
		    finish();
	    }

	             /**
	              * Acts only while a session's player exists, that is, after start and before
	              * stop; it resets the screen to the idle start button.
	              */
	             public void fermaMusicaCounter( )    {
	             	if (mediaPlayer != null) {
	             		mediaPlayer.reset();
	             		mediaPlayer.release();
	             		mediaPlayer=null;
	             		buttonStopTime.setVisibility(View.GONE);
	             		buttonStartTime.setVisibility(View.VISIBLE);
	             		animationImage.setVisibility(View.GONE);
	             		//cancella i counter
	             		if (totalTimeCountInMilliseconds > 1000) {
	             			// The timers are cancelled only when the session length is over one
	             			// second.
	             			countDownTimer.cancel();
	             			countDownTimerTotal.cancel();
	             		}
	             	}
	              }

	  /**
	   * Ends any running cycle, releases a remaining player, and saves the chosen track name.
	   */
	  @Override
	  public void onDestroy() {	super.onDestroy(); fermaIlCiclo();           if (mediaPlayer != null) {	               mediaPlayer.stop();	               mediaPlayer.release();	           }	             functions.SavePreferences(this,"musica_respirazione", var_tipo_musica.getText().toString()); 	           finish();	    }
	  
	 /**
	  * Besides finding views, fills in default values: the beginner preset when the inspira field
	  * is empty, the saved "total_time", the saved track name, and 5 minutes when the total is
	  * still empty.
	  */
	 private void getReferenceOfViews() {		  	    pbPartial = (ProgressBar) findViewById(R.id.pbPartial);	    pbTotal = (ProgressBar) findViewById(R.id.pbTotal); 
		 
		 buttonStartTime = (ImageButton) findViewById(R.id.btnStartTime);
	        buttonStopTime = (ImageButton) findViewById(R.id.btnStopTime);
	        
	        textViewShowTimePartial = (TextView) findViewById(R.id.tvTimeCountPartial);
	        textViewShowTimeTotal = (TextView) findViewById(R.id.tvTimeCountTotal);
	        azioni= (TextView) findViewById(R.id.azioni);
	        animationImage = (ImageView)findViewById(R.id.animationImage);
	       
	        
	        tbInspira = (EditText) findViewById(R.id.tbInspira);
	        tbApnea = (EditText) findViewById(R.id.tbApnea);
	        tbEspira = (EditText) findViewById(R.id.tbEspira);
	        tbTrattieni = (EditText) findViewById(R.id.tbTrattieni);
	        rbLivelloGruppo = (RadioGroup) findViewById(R.id.rbLivelloGruppo);
	        rbPrincipiante = (RadioButton) findViewById(R.id.rbPrincipiante);
	        rbIntermedio = (RadioButton) findViewById(R.id.rbIntermedio);
	        rbEsperto = (RadioButton) findViewById(R.id.rbEsperto);
        	tbTotalTime = (EditText) findViewById(R.id.tbTotalTime); 
        	buttonPiu = (Button) findViewById(R.id.buttonPiu);
        	buttonMeno = (Button) findViewById(R.id.buttonMeno);
        	
        	// Only the inspira field is tested; the other three are set together with it.
        	if(tbInspira.getText().toString().equals("")) {tbInspira.setText("3"); tbApnea.setText("0"); tbEspira.setText("5"); tbTrattieni.setText("0");}
        	             	if (functions.LoadPreferences(this,"total_time").toString() != "") {
        	             		tbTotalTime.setText(functions.LoadPreferences(this, "total_time").toString());
        	             	} 		 
        	             	
        	             	 // The saved track name, or an empty label when none is saved.
        	             	 if (functions.LoadPreferences(this, "musica_respirazione") != "") {		                     var_tipo_musica.setText(functions.LoadPreferences(this, "musica_respirazione"));		                  } else {		                     var_tipo_musica.setText("");		                  }
 
        		 // Runs after the saved value, so 5 applies only when no "total_time" was stored.
        		 if ( tbTotalTime.getText().toString().equals("")){tbTotalTime.setText("5");					}    
	        	 
	    }
	 
	 
	 //------------------------------------	 CICLO RESPIRATORIO	 ---------------------------------
	 String AzionePrecedente= "";	 String azioneInCorso = "inspira";
	 /**
	  * Puts a default into any empty field, then converts the texts to milliseconds; text that is
	  * not a whole number makes Long.parseLong throw. It is called at every cycle start and on
	  * every session tick, so edits are picked up while running.
	  */
	 private void leggeValoriImpostazioni() {

		 if ( tbTotalTime.getText().toString().equals("")){tbTotalTime.setText("5");					}    
		 if ( tbInspira.getText().toString().equals("")){tbInspira.setText("3");					}    
		 if ( tbApnea.getText().toString().equals("")){tbApnea.setText("0");					}    
		 if ( tbEspira.getText().toString().equals("")){tbEspira.setText("5");					}    
		 if ( tbTrattieni.getText().toString().equals("")){tbTrattieni.setText("0");					}    

		 // Minutes to milliseconds: 5 gives 5 × 1000 × 60 = 300000.
		 timeTotalTime = Long.parseLong(tbTotalTime.getText().toString());			 totalTimeCountInMilliseconds = timeTotalTime * 1000 *60;	// converte da minuti a millisecondi 	
		 
		// Cicli
			timeInspira =  Long.parseLong(tbInspira.getText().toString());
			timeInspiraInMilliseconds =  (timeInspira ) * 1000 ;
			
			timeApnea =  Long.parseLong(tbApnea.getText().toString());
			timeApneaInMilliseconds =  (timeApnea ) * 1000 ;
			 
			timeEspira =  Long.parseLong(tbEspira.getText().toString());
			timeEspiraInMilliseconds =  (timeEspira) * 1000 ;
			
			
			timeTrattieni =  Long.parseLong(tbTrattieni.getText().toString());
			timeTrattieniInMilliseconds =  (timeTrattieni) * 1000 ;
			
			// Example for the expert preset: (3+5+5+5) × 1000 = 18000 ms per cycle.
			partialTimeCountInMilliseconds=(timeInspira+timeApnea+timeEspira+timeTrattieni) * 1000;
			
	 }
	 
	 
    // TOTALE	
	private void StartCounterTotale() {
    		// Ticks every half second and rereads the settings on each tick before drawing.
    		countDownTimerTotal = new CountDownTimer(totalTimeCountInMilliseconds, 500) {           public void onTick(long leftTotalTimeInMilliseconds) {
                leggeValoriImpostazioni();
                long secondsTotal = leftTotalTimeInMilliseconds / 1000;
                		// Progress is seconds left over total seconds times 100; example: 299 s
                		// left of 300 gives 99 and the label "04:59".
                		pbTotal.setProgress(((int)(secondsTotal) * 100)/((int) totalTimeCountInMilliseconds / 1000));   	              		textViewShowTimeTotal.setText(String.format("%02d", secondsTotal / 60) + ":" + String.format("%02d", secondsTotal % 60));		             
                		
            }	//fine ontick
           
            // When the session ends, clicking stop cancels the cycle timer and releases the music
            // player.
            public void onFinish() { 
            	buttonStopTime.performClick();
            	}
        }.start();    }
		 
    // PARZIALE (ciclo respiratorio)
	private void StartCounterParziale() { 		   leggeValoriImpostazioni();  // carica le impostazioni utente
			   // A new timer is built for each cycle, after rereading the settings, so phase
			   // lengths changed during a cycle apply to the next one.
			   countDownTimer = new CountDownTimer(partialTimeCountInMilliseconds, 1000) {		            public void onTick(long leftTimeInMilliseconds) {		            	long seconds = leftTimeInMilliseconds / 1000; 		            	
		            	// Counts down from 100: with an 8-second cycle and 6 s left, 6 × 100 / 8
		            	// gives 75.
		            	pbPartial.setProgress(((int)(seconds) * 100)/((int) partialTimeCountInMilliseconds / 1000));
		            	
		            	// Phases are found by subtracting phase lengths from the cycle length.
		            	// Example for 3/0/5/0 (8000 ms): inspira while 5000 < left < 8000, apnea
		            	// would need 5000 < left < 5000 and so never occurs, espira while 0 < left
		            	// < 5000, and trattieni never occurs. A tick landing exactly on a boundary
		            	// matches no branch and keeps the previous phase.
		            	if  ((leftTimeInMilliseconds<partialTimeCountInMilliseconds) && (leftTimeInMilliseconds > (partialTimeCountInMilliseconds  - timeInspiraInMilliseconds))) {		            		
		            		azioneInCorso = "inspira"; 		            		
		            			if (AzionePrecedente!=azioneInCorso) {  		            				  		    		           textViewShowTimePartial.setTextAppearance(getApplicationContext(), R.style.normalText);		       		           azioni.setText(R.string.respirazione_inspira);		       		           animate("start","down");		       		          if (functions.LoadPreferences(getApplicationContext(),"looping_voice_respirazione").toString().equals("true")) {	        		          initMediaPlayerVoice("inspira",Lingua);}	  		       		           AzionePrecedente=azioneInCorso;	              			}   	            			            		
		            	} else  if ((leftTimeInMilliseconds<(partialTimeCountInMilliseconds - timeInspiraInMilliseconds)) && (leftTimeInMilliseconds > (partialTimeCountInMilliseconds  - timeInspiraInMilliseconds - timeApneaInMilliseconds))){	            		
		            	// The != checks compare references; each phase name comes from a string
		            	// literal, so the same name is the same object and the block runs only
		            	// once per phase change.
		            	azioneInCorso = "apnea"; 		            		
		            	// In apnea the moving animation is hidden and the label switches; the
		            	// matching voice cue is played if the voice preference is on.
		            	if (AzionePrecedente!=azioneInCorso) {  		    		          textViewShowTimePartial.setTextAppearance(getApplicationContext(), R.style.normalText);	       		         azioni.setText(R.string.respirazione_apnea);	  	                        			    if(blink){	                                textViewShowTimePartial.setVisibility(View.INVISIBLE);	                            }else{	                               textViewShowTimePartial.setVisibility(View.INVISIBLE);	                            }	                            blink = !blink;	       		         animate("stop","up");		       		      	              		          if (functions.LoadPreferences(getApplicationContext(),"looping_voice_respirazione").toString().equals("true")) {		       		         initMediaPlayerVoice("apnea",Lingua);}  		          AzionePrecedente=azioneInCorso;         		}	            		            		
		            		            		
		            	} else if ((leftTimeInMilliseconds<(partialTimeCountInMilliseconds - timeInspiraInMilliseconds - timeApneaInMilliseconds)) && (leftTimeInMilliseconds > (partialTimeCountInMilliseconds  - timeInspiraInMilliseconds - timeApneaInMilliseconds - timeEspiraInMilliseconds))) {		            		azioneInCorso = "espira"; 		            		if (AzionePrecedente!=azioneInCorso) {    			            	textViewShowTimePartial.setTextAppearance(getApplicationContext(), R.style.normalText);      	       		            azioni.setText(R.string.respirazione_espira);      	       		          animate("start","up");		       		          	              		          if (functions.LoadPreferences(getApplicationContext(),"looping_voice_respirazione").toString().equals("true")) {		            		          initMediaPlayerVoice("espira",Lingua);}		            		 AzionePrecedente=azioneInCorso;  
      	                     			}                 		
		            		
		            	} else if ((leftTimeInMilliseconds<(partialTimeCountInMilliseconds - timeInspiraInMilliseconds - timeApneaInMilliseconds - timeEspiraInMilliseconds)) && (leftTimeInMilliseconds > 0)) {	            		azioneInCorso = "trattieni"; 	      	              		           if (AzionePrecedente!=azioneInCorso) {  		    	            	 textViewShowTimePartial.setTextAppearance(getApplicationContext(), R.style.normalText);          	       		            azioni.setText(R.string.respirazione_trattieni);      	                        			    if(blink){	                                textViewShowTimePartial.setVisibility(View.INVISIBLE);	                            }else{	                               textViewShowTimePartial.setVisibility(View.INVISIBLE);	                            }          	       		            blink = !blink;	                            		       		          animate("stop","up");	      	                             		             		          if (functions.LoadPreferences(getApplicationContext(),"looping_voice_respirazione").toString().equals("true")) {	         	                      initMediaPlayerVoice("trattieni",Lingua);}      AzionePrecedente=azioneInCorso; 	
			           			}
	            		
		            				           		}
		            // The cycle label shows the seconds left in minutes and seconds, for example
		            // 13 s gives "00:13".
		            textViewShowTimePartial.setText(String.format("%02d", seconds / 60) + ":" + String.format("%02d", seconds % 60));					             
			            	            }			            public void onFinish() {   if (partialTimeCountInMilliseconds > 0) StartCounterParziale();	/* a zero-length cycle would restart itself at once, without end */			}
			        }.start();		}
	
	    
	    /**
	     * Chooses the frame animation by direction, then starts and shows it or stops and hides
	     * it.
	     */
	    private void animate (String stato, String verso) {
	    	
	    	// These checks compare references, and every caller passes string literals, so they
	    	// match the literals here.
	    	if (verso=="up") {animationImage.setBackgroundResource(R.drawable.ani_up);}
	    	if (verso=="down") {animationImage.setBackgroundResource(R.drawable.ani_down);}
        	// The cast needs the chosen background to be a frame animation; when verso is neither
        	// value, the current background is used.
        	AnimationDrawable frameAnimation = (AnimationDrawable) animationImage.getBackground();

			// Inspira plays the "down" animation and espira the "up" one; apnea and trattieni hide
			// it.
			if (stato=="start") {frameAnimation.start(); animationImage.setVisibility(View.VISIBLE);}
			if (stato=="stop") {frameAnimation.stop(); animationImage.setVisibility(View.INVISIBLE);}		
	    }
	
	    
	
	    //	------------------------------------ INIZIALIZZA IL  BRANO MUSICALE -------------------------------------


	    private void initMediaPlayer() {
	          // The label is saved first and then read back, so the path below uses the track
	          // currently shown.
	          functions.SavePreferences(this,"musica_respirazione", var_tipo_musica.getText().toString());
	          File extStore = Environment.getExternalStorageDirectory();
	          // Path is the external storage root, then the app's music folder, then the track
	          // name; an empty name points at the folder itself.
	          String PATH_TO_FILE=(extStore.getAbsolutePath() + variables.pathSDCard + functions.LoadPreferences(this, "musica_respirazione"));
	          // A new player is made on every start and stored in the field that the stop paths
	          // release.
	          mediaPlayer =new MediaPlayer();
	          try
	          {
	              mediaPlayer.setDataSource(PATH_TO_FILE);
	              // prepare() blocks until the file is loaded, so the player can start right after
	              // this method returns.
	              mediaPlayer.prepare();
	              // Same default as in onCreate: an empty looping preference is stored as "true".
	              if (functions.LoadPreferences(this,"looping_musica_respirazione").toString() != "") {
	            	  if (functions.LoadPreferences(this,"looping_musica_respirazione").toString().equals("true"))
	            	  {
	            		  mediaPlayer.setLooping(true);
	            	  } else {
	            		  mediaPlayer.setLooping(false);
	            	  }
	              } else { functions.SavePreferences(getApplicationContext(),"looping_musica_respirazione", "true" ); mediaPlayer.setLooping(true); }
	              // Only reached when loading succeeded; the start listener starts playback only
	              // in this state.
	              stateMediaPlayer = stateMP_Playing;
	          } catch(IllegalArgumentException e){
	              Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
	              // Each failure shows a message and sets the error state, so the session
	              // continues silently.
	              stateMediaPlayer = stateMP_Error;
	          } catch (IllegalStateException e) {
	              e.printStackTrace();
	              Toast.makeText(this, R.string.therapy_error_descrizione1, Toast.LENGTH_LONG).show(); //descrizione: IllegalStateException
	              stateMediaPlayer = stateMP_Error;
	          }
	          catch (IOException e) {
	              e.printStackTrace();
	              Toast.makeText(this, R.string.therapy_error_descrizione2, Toast.LENGTH_LONG).show(); //descrizione: IOException
	              stateMediaPlayer = stateMP_Error;
	          }
	    }
	  	    
	    /**
	     * mpVoice keeps only the latest voice player; each earlier one stops and releases itself
	     * when done.
	     */
	    MediaPlayer mp=null, mpVoice=null;
	    private void initMediaPlayerVoice(String typeVoice,String lingua) {
	    	// lingua es: it
	    	// typeVoice es: inspira, espira 	       

	    	 //creamos un objeto para poder reproducir el sonido       
	    	 //indicamos el recurso que se debe reproducir       
	    	
	    	 Resources res = getResources();	    	 
	    	// The raw resource is looked up by name, language and phase joined by an underscore,
	    	// for example "it" and "espira" give "it_espira".
	    	int ID= res.getIdentifier(lingua+"_"+ typeVoice, "raw",  getPackageName());
	    	
	    	// MediaPlayer.create returns a player already prepared, so it can start at once.
	    	mpVoice  = MediaPlayer.create(this, ID);	    	 
	    	mpVoice.setVolume(1, 1);	    	 
		    mpVoice.start();	           
		    
		    // A fine riproduzione il player vocale viene fermato e rilasciato
		    mpVoice.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		            // The parameter hides the field of the same name; it is the player that
		            // finished.
		            @Override
		            public void onCompletion(MediaPlayer mpVoice) {		                mpVoice.stop();
		                // Releasing on completion frees the cue's player without anyone tracking
		                // it, which lets a new cue be created on every phase change.
		                mpVoice.release();
		            }
		        });		    
	
	    }   
	    
	    
	  //	------------------------------------	ShowDialogNoMusicDownloaded    ---------------------------------
		 protected void ShowDialogNoMusicDownloaded() {		 		AlertDialog.Builder builder = new AlertDialog.Builder(this);		 		builder.setMessage(R.string.error_01)		 				.setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {		 					public void onClick(DialogInterface dialog, int id) {		 						startActivity(new Intent(getApplicationContext(), add_music_sound.class));				        }		 			       }).setNegativeButton("No", new DialogInterface.OnClickListener() {		 					public void onClick(DialogInterface dialog, int id) {		 						dialog.cancel();		 					}		 			});		 		AlertDialog alert = builder.create();		 		alert.show();		 	}
		 
		 
	    //	------------------------------------	SELEZIONA BRANO MUSICALE ---------------------------------
		 private void SelezionaBranoMusicale() {
				// Names of the regular files in the music folder, shown as the choices.
				final List<String> listItems = new ArrayList<String>();					  
			  
				 File extStore = Environment.getExternalStorageDirectory();
				 File mfile=new File(extStore.getAbsolutePath() + variables.pathSDCard);  
				 
				 // list is read once while listFiles() is called again below; the loop indexes
				 // into this first array.
				 final File[] list = mfile.listFiles();  
		    
				 
				 // An empty folder shows an error message instead of the dialog.
				 if (mfile.listFiles().length != 0){	        	
					 System.out.println("list" + mfile.listFiles().length);	           
					 for (int i = 0; i < mfile.listFiles().length; i++) {					
					 
					 // Hidden files are only logged; they are still offered as choices.
					 if (list[i].isHidden())
					 {  
						 System.out.println("hidden path files.."+list[i].getAbsolutePath());
					 }				
					 
					 // Directories are never added, so only file names reach the list.
					 if (list[i].isDirectory()){  
						 listItems.remove(list[i].getName()+"/");
					 } 
					 
					 else  
					 {   
						 listItems.add(list[i].getName());
					 }
					 
				 }				
				 
			  // The dialog needs an array; the list order is the order listFiles returned.
			  final CharSequence[] items = listItems.toArray(new CharSequence[listItems.size()]);

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Select music")
						.setSingleChoiceItems(items	, 0,	new DialogInterface.OnClickListener() {
							// Picking an entry sets the label and closes the dialog; it is saved
							// when music next starts, on back or on destroy.
							public void onClick(final DialogInterface dialogInterface, int item) {  
									// items[item] is the chosen file name, as the index matches
									// the array built above.
									var_tipo_musica.setText(items[item]);	
									 dialogInterface.dismiss();
							}
						});				

					
					builder.create().show();
					// show() does not wait for a choice, so this saves the label as it was before
					// the dialog.
					functions.SavePreferences(this,"musica_respirazione", var_tipo_musica.getText().toString());																			 
	                  } else { Toast.makeText(getApplicationContext(), R.string.therapy_error_descrizione2, Toast.LENGTH_LONG).show(); //Abbiamo riscontrato un problema: non risiedono file nella cartella di default
	                      }
			 
		 }
		 	    
	    //------------------------------------ MENU IN ALTO ---------------------------------
	    @Override
		public boolean onCreateOptionsMenu(Menu menu) {	        MenuInflater inflater = getMenuInflater();	        inflater.inflate(R.menu.menu, menu);
	        // Returning true makes the inflated menu appear.
	        return true;	    }
	    
	    /**
	     * Each known item stops the music and timers through fermaMusicaCounter before opening its
	     * screen.
	     */
	    @Override
	
		public boolean onOptionsItemSelected(MenuItem item) {	        // Handle item selection
	        // Known items fall through to return true as handled.
	        switch (item.getItemId()) {	                         case R.id.intro:	              	   fermaMusicaCounter();	                	   startActivity(new Intent(getApplicationContext(), intro.class));	             break;	            case R.id.more:	                    fermaMusicaCounter();	                    startActivity(new Intent(getApplicationContext(), more.class));	                break;	            case R.id.guide:	                fermaMusicaCounter();	                startActivity(new Intent(getApplicationContext(), guide.class));	               break;	            case R.id.setting:	                fermaMusicaCounter();	                startActivity(new Intent(getApplicationContext(), setting.class));	                break;	            
	                
	            // Unknown items are left to the default Activity handling.
	            default:	                return super.onOptionsItemSelected(item);    }    return true;}
}
