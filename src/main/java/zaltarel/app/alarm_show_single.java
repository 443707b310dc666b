package zaltarel.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class alarm_show_single extends Activity {


	/**
	 * Playback states stored in stateMediaPlayer by initMediaPlayer.
	 */
	private final int stateMP_Error = 0;
	private final int stateMP_NotStarter = 1;
	private final int stateMP_Playing = 2;
	private final int stateMP_Pausing = 3;
	int stateMediaPlayer;
	MediaPlayer mediaPlayer;
	
	LinearLayout therapycoloralarm;
	
	/**
	 * Default only. onCreate replaces it with the preference value in ms.
	 */
	private long startTime = 10000;
	private long interval = 2000;
	
	/**
	 * Fade length in ms for each colour change in changeBackgroundColor.
	 */
	int durataAnimazione = 2000;
	
	private changeColorCountDownTimer countDownTimer;
	
	private static final int NOTIFICATION_ID = 1000;
	private NotificationManager notificationManager;

	private Notification myNotification;
	

	/**
	 * Minutes of snooze. It is overwritten in onCreate from the "snooze" preference, where a
	 * non-numeric value makes parseLong throw.
	 */
	private long snoozeDuring = 1; //Di default i minuti di posticipo di sveglia sono uno
	
	//Ferma la musica e chiude l'activity
	View.OnClickListener buttonQuitOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			mediaPlayer.stop();
			mediaPlayer.release();
			finish();
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_show_single);

		/*
		 * Disable keyguard to show notification
		 * */
		final Window win= getWindow(); 
		// Lets the alarm appear over the lock screen and wake the display when it fires while the
		// phone is locked.
		win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		//Recupero il layout dei controlli della sveglia
		therapycoloralarm = (LinearLayout) findViewById(R.id.therapycoloralarm);
		
		//Recupero i bottoni della sevglia
		Button snooze_alarm = (Button) findViewById(R.id.snooze_alarm);
		Button stop_alarm = (Button) findViewById(R.id.stop_alarm);
		
		//Recupero il messaggio testuale
		TextView messaggio = (TextView) findViewById(R.id.messaggio);
		
		//Eseguo il metodo di cancellazione della notifica
		deleteNotification();
		
		//Leggo dalle impostazioni il messaggio da visualizzare
		messaggio.setText(functions.LoadPreferences(this, "alarm_messaggio_single"));
		
		//Recupero dalle impostazioni persistenti il valore del Snooze
		snoozeDuring = Long.parseLong(functions.LoadPreferences(this, "snooze"));
		
		
	    
	    //Andiamo a recuperare la durata in secondi con alla quale si vuole cambiare colore
		if(!functions.LoadPreferences(this, "tempo_durata_colore_percorso").toString().equals("")){
			// The preference is stored in seconds and turned into ms below. For example, the
			// default "5" gives 5000 ms per colour. A non-numeric value makes parseInt throw.
			startTime = Integer.parseInt(functions.LoadPreferences(this, "tempo_durata_colore_percorso").toString());
		}
		else
		{
			// An empty value is replaced by "5" and saved, so later reads find a number.
			functions.SavePreferences(getApplicationContext(), "tempo_durata_colore_percorso", "5");
			startTime = Integer.parseInt(functions.LoadPreferences(this, "tempo_durata_colore_percorso").toString());
		}
		//Siccome lo recupero in Secondi lo devo trasformare in millisecondi
		startTime = startTime * 1000;
			
		// The timer is built even when startTime is 0, so the cancel() calls in the button
		// listeners and onBackPressed always have an object to act on.
		countDownTimer = new changeColorCountDownTimer(startTime, interval);
		
		
		
		//Verifico che il CountDown sia impostato
		if(startTime==0)
		{
			countDownTimer.cancel();
		}
		else
		{
			countDownTimer.start();
		}
		
		
	
		/*Set Brightness */
		 WindowManager.LayoutParams layoutpars = getWindow().getAttributes();
		 // 1 is full brightness, applied to this window only and not to the system setting.
		 layoutpars.screenBrightness = 1;
		 getWindow().setAttributes(layoutpars);
		
		/*Set BackgroundColor*/  
		//Recuperiamo il valore del colore da impostare come sfondo alla sveglia
		if(functions.LoadPreferences(this, "colore").toString()!=""){
			// Color.parseColor throws IllegalArgumentException on a string it cannot parse. The
			// value is the one saved by changeBackgroundColor, so the alarm opens on the last
			// colour reached.
			therapycoloralarm.setBackgroundColor(Color.parseColor(functions.LoadPreferences(this, "colore")));
		}else{
			therapycoloralarm.setBackgroundColor(Color.GREEN);
		}
		
		//Start MediaPlayer
		initMediaPlayer();
		
		//Start Play, only if the track could be prepared
		if (stateMediaPlayer == stateMP_Playing)
			mediaPlayer.start();
		
		//Se nelle impostazioni ho abilitato il looping
		//Parte della Musica in Riproduzione
		if(functions.LoadPreferences(this, "looping_musica").toString() != ""){
			//Il parametro prensenta uno stato abilitato
			if(functions.LoadPreferences(this, "looping_musica").toString().equals("true")){
				// initMediaPlayer has already set looping the same way; it is applied again after
				// start(), which MediaPlayer allows.
				mediaPlayer.setLooping(true);
			//PAssato parametro disabilitato ?
			}else{
				mediaPlayer.setLooping(false);
			}
			
		//Se non esiste setti di default a true..
		}else{
			// With no saved value, looping defaults to on and "true" is stored for later alarms.
			functions.SavePreferences(getApplicationContext(), "looping_musica", "true");
			//Attivo il Looping
			mediaPlayer.setLooping(true);
		}
		
				
		/*Set Trasparent Colour on Button 
		 *Stop and Snooze */ 
		stop_alarm.getBackground().setAlpha(65);
		// Alpha runs from 0 to 255, so snooze (45) is a bit more transparent than stop (65).
		snooze_alarm.getBackground().setAlpha(45);
		
		// Any non-empty value turns on one 2000 ms vibration; the content of the value is not
		// checked.
		if(functions.LoadPreferences(this, "alarm_vibrazione_single").toString() != ""){
			Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			v.vibrate(2000);
		}
		
		/*Set Listener to Button 
		 *Stop and Snooze */ 
		stop_alarm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mediaPlayer.stop();
				mediaPlayer.release();
				// The timer is cancelled too, or onFinish would keep restarting it and changing
				// colours after the alarm is stopped.
				countDownTimer.cancel();
				//Se lo spengo lo mando alla pagina principale...
		    	Intent intent_one = new Intent(getApplicationContext(), intro.class);
		    	startActivity(intent_one);
		    	finish();
			}
		});

		
		snooze_alarm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
	        	mediaPlayer.stop();
	        	mediaPlayer.release();
	        	// Player and timer are stopped before scheduling, so the alarm falls silent at
	        	// once while the snooze alarm is pending.
	        	countDownTimer.cancel();
	            Intent intent = new Intent(getBaseContext(), alarm_receiver_single.class);
	            // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent, so
	            // snoozing again replaces the earlier snooze alarm instead of adding another.
	            PendingIntent pendingIntent = PendingIntent
	                    .getBroadcast(getBaseContext(), 0, intent,
	                            PendingIntent.FLAG_UPDATE_CURRENT);
	            
	            // Get the AlarmManager service
	            long now =  System.currentTimeMillis();
	            // Snooze minutes are turned into an absolute wall-clock time. For example, 1
	            // minute is now + 60,000 ms. RTC_WAKEUP wakes the device if it is asleep at that
	            // time.
	            long alarm_millis = now + snoozeDuring*60*1000; //Convertiamo i minuti in millesecondi
	            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
	            am.set(AlarmManager.RTC_WAKEUP, alarm_millis, pendingIntent);

	    	   	//Se lo spengo lo mando alla pagina principale...
	    	   	Intent intent_one = new Intent(getApplicationContext(), intro.class);
	    	   	startActivity(intent_one);
	    	   	finish();
		        
			}
		});		
		
	}
	
    //Con il pulsante indietro fermo la musica, il countdown e chiudo l'activity
    @Override
    public void onBackPressed(){   
    	mediaPlayer.stop();
    	mediaPlayer.release();
    	countDownTimer.cancel();
    	finish();
    }
	
	 /**
	  * Inner, non-static class so onFinish can reach the outer countDownTimer and restart it.
	  * onTick is empty, so the colour changes once per full cycle of startTime ms; interval only
	  * sets how often the empty onTick runs.
	  */
	 public class changeColorCountDownTimer extends CountDownTimer {
		
			//Costruttore con parametri differenti 
			//rispetto quello passato nella classe base
			//che specifica il tempo Tot del Countdown
			public changeColorCountDownTimer(long startTime,long interval) {
			    super(startTime,interval);
			}
	
			@Override
			public void onTick(long millisUntilFinished) {
		
			}
	
			/**
			 * Restarting the same timer makes colour cycling endless until stop, snooze or back
			 * calls cancel().
			 */
			@Override
			public void onFinish() {
					//Cambio colore all'interno del metodo per il cambio del BackGround della View
					changeBackgroundColor();
				    //Faccio ripartire il countDown ad un nuovo ciclo
				    countDownTimer.start();
			}
	 }

	/**
	 * Steps through seven colours in a ring: rosso, arancione, giallo, verde, blu, indaco,
	 * violetto, then rosso again. Each step fades over durataAnimazione ms (2000) and saves the
	 * new colour to "colore", so the next alarm starts where this one stopped. If "colore" matches
	 * none of the seven, nothing changes.
	 */
	private void changeBackgroundColor(){
	        
		if(functions.LoadPreferences(getApplicationContext(), "colore").equals(variables.rosso)){
	    	ColorDrawable[] color = {new ColorDrawable(Color.parseColor(variables.rosso)),new ColorDrawable(Color.parseColor(variables.arancione))};
			TransitionDrawable trans = new TransitionDrawable(color);
	
			therapycoloralarm.setBackgroundDrawable(trans);
			trans.startTransition(durataAnimazione);
			
			//Aggiorno il colore con quello nuovo
			functions.SavePreferences(getApplicationContext(), "colore", variables.arancione);
	
		}else if(functions.LoadPreferences(getApplicationContext(), "colore").equals(variables.arancione)){
	    	ColorDrawable[] color = {new ColorDrawable(Color.parseColor(variables.arancione)),new ColorDrawable(Color.parseColor(variables.giallo))};
			TransitionDrawable trans = new TransitionDrawable(color);
	
			therapycoloralarm.setBackgroundDrawable(trans);
			trans.startTransition(durataAnimazione);
			
			//Aggiorno il colore con quello nuovo
			functions.SavePreferences(getApplicationContext(), "colore", variables.giallo);
	
		}else if(functions.LoadPreferences(getApplicationContext(), "colore").equals(variables.giallo)){
	    	ColorDrawable[] color = {new ColorDrawable(Color.parseColor(variables.giallo)),new ColorDrawable(Color.parseColor(variables.verde))};
			TransitionDrawable trans = new TransitionDrawable(color);
	
			therapycoloralarm.setBackgroundDrawable(trans);
			trans.startTransition(durataAnimazione);
			
			//Aggiorno il colore con quello nuovo
			functions.SavePreferences(getApplicationContext(), "colore", variables.verde);
	
		}else if(functions.LoadPreferences(getApplicationContext(), "colore").equals(variables.verde)){
	    	ColorDrawable[] color = {new ColorDrawable(Color.parseColor(variables.verde)),new ColorDrawable(Color.parseColor(variables.blu))};
			TransitionDrawable trans = new TransitionDrawable(color);
	
			therapycoloralarm.setBackgroundDrawable(trans);
			trans.startTransition(durataAnimazione);
			
			//Aggiorno il colore con quello nuovo
			functions.SavePreferences(getApplicationContext(), "colore", variables.blu);
	
		}else if(functions.LoadPreferences(getApplicationContext(), "colore").equals(variables.blu)){
	    	ColorDrawable[] color = {new ColorDrawable(Color.parseColor(variables.blu)),new ColorDrawable(Color.parseColor(variables.indaco))};
			TransitionDrawable trans = new TransitionDrawable(color);
	
			therapycoloralarm.setBackgroundDrawable(trans);
			trans.startTransition(durataAnimazione);
			
			//Aggiorno il colore con quello nuovo
			functions.SavePreferences(getApplicationContext(), "colore", variables.indaco);
	
		}else if(functions.LoadPreferences(getApplicationContext(), "colore").equals(variables.indaco)){
	    	ColorDrawable[] color = {new ColorDrawable(Color.parseColor(variables.indaco)),new ColorDrawable(Color.parseColor(variables.violetto))};
			TransitionDrawable trans = new TransitionDrawable(color);
	
			therapycoloralarm.setBackgroundDrawable(trans);
			trans.startTransition(durataAnimazione);
			
			//Aggiorno il colore con quello nuovo
			functions.SavePreferences(getApplicationContext(), "colore", variables.violetto);
	
		}else if(functions.LoadPreferences(getApplicationContext(), "colore").equals(variables.violetto)){
	    	ColorDrawable[] color = {new ColorDrawable(Color.parseColor(variables.violetto)),new ColorDrawable(Color.parseColor(variables.rosso))};
			TransitionDrawable trans = new TransitionDrawable(color);
	
			therapycoloralarm.setBackgroundDrawable(trans);
			trans.startTransition(durataAnimazione);
			
			//Aggiorno il colore con quello nuovo
			functions.SavePreferences(getApplicationContext(), "colore", variables.rosso);
	
	
		}

	}
 
	/*
	 * -----------------------------------------------------------
	 * Metodi generali per lo Start/Stop della Activity
	 * -----------------------------------------------------------
	 * --- onStart
	 * --- onStop
	 */
    public void onStart(Bundle savedInstanceState){
    	super.onStart();
    	
    }
    
    // Leaving by a button, Back or the menu has released the player already; a destroy by the
    // system has not.
    @Override
    public void onDestroy(){
    	super.onDestroy();
    	if (!isFinishing()) {
    		mediaPlayer.stop();
    		mediaPlayer.release();
    	}
    	countDownTimer.cancel();
    	//Distruggo la nuova activity
    	finish();
    }
    
    public void onStop(Bundle savedInstanceState){
    	super.onStop();
    	mediaPlayer.stop();
    	mediaPlayer.release();
    	//Distruggo la nuova activity
    	finish();
    }
	
    
	/**
	 * Inizialize Media Player
	 * */
	private void initMediaPlayer()  {
       
	    //Recupero la memoria esterna del device android
	    File sd = Environment.getExternalStorageDirectory();
	    //Compongo il PATH e leggo dalle impostazioni la canzone da riprodurre
	    String PATH_TO_FILE = sd.getAbsolutePath() + variables.pathSDCard + functions.LoadPreferences(this, "alarm_musica_single");
	    
	    //Nuovo Oggetto MediaPlayer
	    mediaPlayer = new MediaPlayer();
	    //Setto il volume del mediaplayer in base alle preferenze
	    int alarm_volume = functions.LoadPreferencesInteger(this, "alarm_volume_single"); 
	    // The preference is a percentage scaled to MediaPlayer's 0.0 to 1.0 range. For example, 50
	    // becomes 0.5 on both channels.
	    mediaPlayer.setVolume((float) alarm_volume/100, (float)alarm_volume/100);

	    // Se non utilizzo questo controllo certi dispositivi non cambiano di volume
	    AudioManager audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
	    // The percentage is scaled to the STREAM_MUSIC index, which runs up to the stream's own
	    // maximum. Flags 0 means no volume UI is shown.
	    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, alarm_volume * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100, 0);
	    				
	        try {
	        	
	            // The path is the external storage root, plus variables.pathSDCard, plus the file
	            // name from "alarm_musica_single". prepare() blocks until the file is ready.
	            mediaPlayer.setDataSource(PATH_TO_FILE);
	            mediaPlayer.prepare();
	        	
	            	//Se nelle impostazioni ho abilitato il looping
		    		//Parte della Musica in Riproduzione
		    		if(functions.LoadPreferences(this, "looping_musica").toString() != ""){
		    			//Il parametro prensenta uno stato abilitato
		    			if(functions.LoadPreferences(this, "looping_musica").toString().equals("true")){
		    				mediaPlayer.setLooping(true);
		    			//PAssato parametro disabilitato ?
		    			}else{
		    				mediaPlayer.setLooping(false);
		    			}
		    			
		    		//Se non esiste setti di default a true..
		    		}else{
		    			functions.SavePreferences(getApplicationContext(), "looping_musica", "true");
		    			//Attivo il Looping
		    			mediaPlayer.setLooping(true);
		    		}
            	

	        	//Mostro un messaggio sotto forma di tost
	        	Toast.makeText(this,functions.LoadPreferences(this, "alarm_musica_single"), Toast.LENGTH_LONG).show();
	        	
	            // Marked as playing before start() is called. start() runs in onCreate right after
	            // this method returns.
	            stateMediaPlayer = stateMP_Playing;
	            
	        } catch (IllegalArgumentException e) {
	            Toast.makeText(this,e.toString(), Toast.LENGTH_LONG).show();
	            // Each failure path sets stateMP_Error and shows a toast. The player object still
	            // exists but is not prepared.
	            stateMediaPlayer = stateMP_Error;
	        } catch (IllegalStateException e) {
	            e.printStackTrace();
	            Toast.makeText(this,R.string.therapy_error_descrizione1, Toast.LENGTH_LONG).show();
	            stateMediaPlayer = stateMP_Error;
	        } catch (IOException e) {
	            e.printStackTrace();
	            Toast.makeText(this,R.string.therapy_error_descrizione2, Toast.LENGTH_LONG).show();
	            stateMediaPlayer = stateMP_Error;
	        }
	    
	}
	
	
	// Removing ongoing alarm notification
	public void deleteNotification() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The id must match the one used when the alarm notification was posted, or nothing is
		// removed.
		notificationManager.cancel(NOTIFICATION_ID);
	}
	
	/** Parte Menu **/
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);
	    return true;
	 }
	
	 public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
		Intent intent;//Intent per collegare i vari Activity
	    switch (item.getItemId()) {
	        // Every menu choice stops and releases the player before finishing, so the music does
	        // not keep playing behind the next screen.
	        case R.id.intro:
	    		//Stoppo l'audio
	    		mediaPlayer.stop();
	    		mediaPlayer.release();
	    		//Distruggo l'activity
	    		this.finish();
	            intent  = new Intent(getApplicationContext(), intro.class);
	            startActivity(intent);
	            return true;
	        case R.id.more:
	    		//Stoppo l'audio
	    		mediaPlayer.stop();
	    		mediaPlayer.release();
	    		//Distruggo l'activity
	    		this.finish();
	            intent  = new Intent(getApplicationContext(), more.class);
	            startActivity(intent);
	            return true;
	        case R.id.guide:
	    		//Stoppo l'audio
	    		mediaPlayer.stop();
	    		mediaPlayer.release();
	    		//Distruggo l'activity
	    		this.finish();
	            intent  = new Intent(getApplicationContext(), guide.class);
	            startActivity(intent);
	            return true;
	        case R.id.setting:
	    		//Stoppo l'audio
	    		mediaPlayer.stop();
	    		mediaPlayer.release();
	    		//Distruggo l'activity
	    		this.finish();
	            intent  = new Intent(getApplicationContext(), setting.class);
	            startActivity(intent);
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
}
