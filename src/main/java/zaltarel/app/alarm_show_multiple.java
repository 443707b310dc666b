/*
 * Runs a full-screen alarm that wakes and unlocks the screen, plays a chosen music file from
 * external storage at a stored volume, vibrates once and cycles the background through the
 * spectrum on a repeating countdown. Settings are read through functions.LoadPreferences, and the
 * current colour is itself kept in the "colore" preference: each timer finish reads it, fades to
 * the next colour and writes that one back. initMediaPlayer must run before the player is started
 * or set to loop, and stateMediaPlayer records whether preparation worked. The stop, snooze, Back
 * and menu paths stop and release the player before finishing, and snooze also schedules a
 * broadcast to alarm_receiver_multiple after snoozeDuring minutes.
 */
package zaltarel.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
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

/**
 * Shows the multiple alarm: colour therapy background, music, vibration and snooze.
 */
public class alarm_show_multiple extends Activity {

	/**
	 * Layout whose background the colour cycle repaints; onCreate sets its starting colour.
	 */
	LinearLayout therapycoloralarm;	
	/**
	 * Created in initMediaPlayer and released on the exit paths, so it cannot be used again after
	 * stop, snooze, Back or a menu choice.
	 */
	MediaPlayer mediaPlayer;			
	/**
	 * initMediaPlayer sets Playing when preparation succeeds and Error on any caught exception;
	 * onCreate starts playback only on Playing.
	 */
	private final int stateMP_Error = 0;	
	private final int stateMP_NotStarter = 1;
	private final int stateMP_Playing = 2;
	private final int stateMP_Pausing = 3;
	int stateMediaPlayer;	
	/**
	 * Cronometro
	 */	 	
	private long startTime = 1000 * 10;
	/**
	 * Tick spacing in milliseconds; onTick does nothing, so only the total duration shapes the
	 * cycle.
	 */
	private long interval = 1000 * 2;
	/**
	 * Restarts itself from onFinish, so it repeats until cancelled.
	 */
	private changeColorCountDownTimer countDownTimer;
	/**
	 * Each colour fade lasts 2000 ms.
	 */
	int durataAnimazione = 2000;
	/**
	 * Minutes until a snoozed alarm rings again; onCreate overwrites it from the "snooze"
	 * preference.
	 */
	private long snoozeDuring = 1;	 
	
	/**
	 * Stops the music and closes the activity
	 */
	View.OnClickListener buttonQuitOnClickListener = new View.OnClickListener()
	{
		// Stop comes before release; once released, the player object cannot be reused.
		public void onClick(View v)
		{
			mediaPlayer.stop();
			mediaPlayer.release();
			finish();
		}
	};
	
  /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // The layout has to be set before the findViewById calls below can find any views.
	    setContentView(R.layout.alarm_show_multiple);						
		Window win = getWindow();
		// Lets the alarm appear over the lock screen, dismisses the keyguard, turns the screen on
		// and keeps it on while the alarm shows.
		win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    therapycoloralarm = (LinearLayout)findViewById(R.id.therapycoloralarm);
	    Button snooze_alarm = (Button)findViewById(R.id.snooze_alarm);
	    Button stop_alarm = (Button)findViewById(R.id.stop_alarm);
	    TextView messaggio = (TextView)findViewById(R.id.messaggio);	    	    	    	    	   	    	    
	    messaggio.setText(functions.LoadPreferences(this, "alarm_messaggio_multiple"));	    
	    // The preference is parsed as a whole number of minutes; a non-numeric value throws
	    // NumberFormatException here.
	    snoozeDuring = Long.parseLong(functions.LoadPreferences(this, "snooze") );
	  //-----------------------------------------------------------------------------
	  	if(!functions.LoadPreferences(this, "tempo_durata_colore_percorso").toString().equals(""))
	  	{
	  		startTime = Integer.parseInt(functions.LoadPreferences(this, "tempo_durata_colore_percorso").toString());
	  	}
	  	else
	  	{
	  		//default 
	  		functions.SavePreferences(getApplicationContext(), "tempo_durata_colore_percorso", "5");
	  		// The default is saved first and then read back, so later launches find "5" already
	  		// stored.
	  		startTime = Integer.parseInt(functions.LoadPreferences(this, "tempo_durata_colore_percorso").toString());
	  	}
	  	
	  	// Converts seconds to the milliseconds CountDownTimer expects.
	  	startTime = startTime*1000;
	  	countDownTimer = new changeColorCountDownTimer(startTime, interval);
	  	
	  	// A stored 0 yields a zero-length countdown, so the timer is cancelled instead of started
	  	// and the colour never changes.
	  	if (startTime == 0)
	  		countDownTimer.cancel();
	  	else
	  		 countDownTimer.start();
	  //-----------------------------------------------------------------------------
	  //max brightness	    
			WindowManager.LayoutParams lp = getWindow().getAttributes();
	        // A value of 1 is full brightness and applies only to this window.
	        lp.screenBrightness = 1;	        
	        getWindow().setAttributes(lp);
	  //-----------------------------------------------------------------------------
	    if(functions.LoadPreferences(this, "colore").toString() != "")
	    {
	        // The stored colour is the last one the cycle wrote, so the background resumes where
	        // the previous cycle stopped; Color.parseColor reads strings such as "#RRGGBB".
	        therapycoloralarm.setBackgroundColor(Color.parseColor(functions.LoadPreferences(this, "colore")));
	    }	    
	    else
	    {
	         // Green is the starting colour when no colour has been saved.
	         therapycoloralarm.setBackgroundColor(Color.GREEN);
	    }
	    //-----------------------------------------------------------------------------	    	    
	    initMediaPlayer();
	    // A track that could not be prepared is not started.
	    if (stateMediaPlayer == stateMP_Playing)
	    	mediaPlayer.start();
	    
	    // "true" loops the track and any other non-empty value plays it once; an empty value saves
	    // and applies looping as the default.
	    if(functions.LoadPreferences(this, "looping_musica").toString()!= "")
		{
			if(functions.LoadPreferences(this, "looping_musica").toString().equals("true"))
			{
				mediaPlayer.setLooping(true);
			}
			else
			{
				mediaPlayer.setLooping(false);
			}
		}
		else
		{
			functions.SavePreferences(getApplicationContext(), "looping_musica", "true");
			mediaPlayer.setLooping(true);
		}
	    //-----------------------------------------------------------------------------	    	    	
	    stop_alarm.getBackground().setAlpha(65);
	    // Alpha runs from 0 to 255, so 65 and 45 leave both buttons mostly transparent over the
	    // colour.
	    snooze_alarm.getBackground().setAlpha(45);
	    //--------------------------------------------------------------------------------
	    if(functions.LoadPreferences(this, "alarm_vibrazione_multiple").toString() != "")
	    {
		    // Any non-empty vibration preference triggers one 2000 ms vibration.
		    Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		    vibrator.vibrate(2000);	    	    	    							   	  
	    }
	    //-----------------------------------------------------------------------------
	    stop_alarm.setOnClickListener(new View.OnClickListener()
	    {
	    	
			// Cancelling the timer stops onFinish from restarting it; the user then lands on the
			// intro screen.
			public void onClick(View v)
			{					
				mediaPlayer.stop();
				mediaPlayer.release();	
				countDownTimer.cancel();
				startActivity(new Intent(getApplicationContext(), intro.class));
				finish();
			}
		});
	    
	    snooze_alarm.setOnClickListener(new View.OnClickListener()
	    {
	    	
			public void onClick(View v)
			{
				mediaPlayer.stop();
				mediaPlayer.release();
				countDownTimer.cancel();
				Intent intent = new Intent(getBaseContext(),alarm_receiver_multiple.class);
				// Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every
				// snooze, so AlarmManager.set replaces an earlier pending snooze instead of adding
				// another.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				
				long now = System.currentTimeMillis();
				// With snoozeDuring at 10, the alarm is set for now + 600000 ms.
				long alarm_millis = now + snoozeDuring * 60000;
								
				AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
				// RTC_WAKEUP wakes a sleeping device, so the snoozed alarm rings on time.
				alarmManager.set(AlarmManager.RTC_WAKEUP, alarm_millis, pendingIntent);
				
				startActivity(new Intent(getApplicationContext(), intro.class));
				finish();
			}
		});
	}
	
	/**
	 * On BackPressed event 
	 */
	public void onBackPressed()
	{		
		// Cleans up the same way as the stop button but returns to whatever screen is underneath
		// rather than opening intro.
		mediaPlayer.stop();
		mediaPlayer.release();	
		countDownTimer.cancel();
		finish();
	}
	
	/**
	 * Change BackGround Color to Transition
	 * <br/>
	 * <i>red -> orange -> yellow -> green -> blue -> indigo -> violet -> red</i>
	 * <br/>
	 * This method checks the current color and fades to the next one with a TransitionDrawable
	 * </br>
	 * Called by countDownTimer in its onFinish event  
	 * 
	 *  @category Elaborazion  
	 */	
	private void changeBackgroundColor()
	{
		// Compares the stored colour against seven constants in turn. Each branch fades from the
		// current colour to the next over durataAnimazione and saves the next one. If the stored
		// value matches none of them, no branch runs and the background and preference are left
		// unchanged.
		if(functions.LoadPreferences(getApplicationContext(), "colore").equals(variables.rosso))//current RED
		{			
			ColorDrawable[] color = {new ColorDrawable(Color.parseColor(variables.rosso)), new ColorDrawable(Color.parseColor(variables.arancione))};									
	        TransitionDrawable trans = new TransitionDrawable(color);					        
	        // Each call replaces the previous transition drawable with a new two-layer one.
	        therapycoloralarm.setBackgroundDrawable(trans);	        
	        trans.startTransition(durataAnimazione);													
	        // Saving the next colour is what moves the cycle forward, because the next onFinish
	        // reads this value.
	        functions.SavePreferences(getApplicationContext(), "colore", variables.arancione);					 			 							   			        
		}
		else if(functions.LoadPreferences(getApplicationContext(), "colore").equals(variables.arancione))//current ARANCIONE
		{			
			ColorDrawable[] color = {new ColorDrawable(Color.parseColor(variables.arancione)), new ColorDrawable(Color.parseColor(variables.giallo))};								
	        TransitionDrawable trans = new TransitionDrawable(color);					        
	        therapycoloralarm.setBackgroundDrawable(trans);	        
	        trans.startTransition(durataAnimazione);								
	        functions.SavePreferences(getApplicationContext(), "colore", variables.giallo);												 								   			        
		}
		else if(functions.LoadPreferences(getApplicationContext(), "colore").equals(variables.giallo))//current GIALLO
		{			
			ColorDrawable[] color = {new ColorDrawable(Color.parseColor(variables.giallo)), new ColorDrawable(Color.parseColor(variables.verde))};			        
	        TransitionDrawable trans = new TransitionDrawable(color);					        
	        therapycoloralarm.setBackgroundDrawable(trans);	        
	        trans.startTransition(durataAnimazione);			
	        functions.SavePreferences(getApplicationContext(), "colore", variables.verde);					 			 							   			        		
		}
		else if(functions.LoadPreferences(getApplicationContext(), "colore").equals(variables.verde))//current VERDE
		{						
			ColorDrawable[] color = {new ColorDrawable(Color.parseColor(variables.verde)), new ColorDrawable(Color.parseColor(variables.blu))};							        
	        TransitionDrawable trans = new TransitionDrawable(color);					        
	        therapycoloralarm.setBackgroundDrawable(trans);	        
	        trans.startTransition(durataAnimazione);				
	        functions.SavePreferences(getApplicationContext(), "colore", variables.blu);				 			 							   			        
		}
		else if(functions.LoadPreferences(getApplicationContext(), "colore").equals(variables.blu))//current blu
		{			
			ColorDrawable[] color = {new ColorDrawable(Color.parseColor(variables.blu)), new ColorDrawable(Color.parseColor(variables.indaco))};					        
	        TransitionDrawable trans = new TransitionDrawable(color);					        
	        therapycoloralarm.setBackgroundDrawable(trans);	        
	        trans.startTransition(durataAnimazione);																
	        functions.SavePreferences(getApplicationContext(), "colore", variables.indaco);					 			 							   			        
		}
		else if(functions.LoadPreferences(getApplicationContext(), "colore").equals(variables.indaco))//current INDACO
		{			
			ColorDrawable[] color = {new ColorDrawable(Color.parseColor(variables.indaco)), new ColorDrawable(Color.parseColor(variables.violetto))};												        
	        TransitionDrawable trans = new TransitionDrawable(color);					        
	        therapycoloralarm.setBackgroundDrawable(trans);	        
	        trans.startTransition(durataAnimazione);						
	        functions.SavePreferences(getApplicationContext(), "colore", variables.violetto);					 			 							   			        
		}
		else if(functions.LoadPreferences(getApplicationContext(), "colore").equals(variables.violetto))//current VIOLETTO
		{			
			// Violet fades back to red, which closes the loop.
			ColorDrawable[] color = {new ColorDrawable(Color.parseColor(variables.violetto)), new ColorDrawable(Color.parseColor(variables.rosso))};					        
	        TransitionDrawable trans = new TransitionDrawable(color);					        
	        therapycoloralarm.setBackgroundDrawable(trans);	        
	        trans.startTransition(durataAnimazione);			
	        functions.SavePreferences(getApplicationContext(), "colore", variables.rosso);					 			 							   			        
		}           					 	    
	}
	
	/**
	 * An inner, non-static class, so it can call changeBackgroundColor and reach countDownTimer.
	 */
	public class changeColorCountDownTimer extends CountDownTimer	{		
		public changeColorCountDownTimer(long startTime, long interval)		
		{   			
			super(startTime, interval);		 			 		
		}
					
		public void onFinish() 		
		{		
			// With startTime 5000 and a 2000 ms fade, a new fade begins every 5 s and fills the
			// first 2 s of that period.
			changeBackgroundColor();
			// Restarting from inside onFinish makes the countdown repeat.
			countDownTimer.start();
		}		
		
		public void onTick(long millisUntilFinished)	{}
	}
	
	
	/**
	 * onStart overload taking a Bundle
	 */
	public void onStart(Bundle savedInstanceState) {
	    super.onStart();
	}
	
	/**
	 * Stops the music and the colour cycle when the system destroys the activity; leaving by a
	 * button, Back or the menu has released the player already.
	 */
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // isFinishing is false only when the system destroys the activity without a finish() call,
	    // the one case in which no exit path has released the player yet.
	    if (!isFinishing()) {
	    	mediaPlayer.stop();
	    	mediaPlayer.release();
	    }
	    // Cancelling here keeps onFinish from repainting the view of a destroyed activity; it also
	    // covers the menu paths, which do not cancel the timer themselves.
	    countDownTimer.cancel();
	    finish();
	}
			
	/**
	 * onStop overload taking a Bundle: stops the music and closes the activity
	 */
  	public void onStop(Bundle savedInstanceState) 
  	{
      super.onStop();
      mediaPlayer.stop();
      mediaPlayer.release();	  
      finish();
  	}
  	
	private void initMediaPlayer()
	{
		File sdcard = Environment.getExternalStorageDirectory();				
		// Path = external storage root + variables.pathSDCard + the file name stored in
		// "alarm_musica_multiple".
		String PATH_TO_FILE = sdcard.getAbsolutePath()+variables.pathSDCard+functions.LoadPreferences(this, "alarm_musica_multiple");				
		mediaPlayer = new MediaPlayer();
		int alarm_volume = functions.LoadPreferencesInteger(this, "alarm_volume_multiple");
		// setVolume takes 0.0 to 1.0, so a stored 80 becomes 0.8 on both channels.
		mediaPlayer.setVolume((float)alarm_volume/100, (float)alarm_volume/100);		
		// The stream takes an index up to its own maximum, so the percentage is scaled to it.
		AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		// Multiplying before dividing keeps precision in integer maths: 80 with a maximum of 15
		// gives 1200 / 100 = 12.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, alarm_volume * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100, 0);		
		try {
			mediaPlayer.setDataSource(PATH_TO_FILE);
			// Prepares synchronously; a missing or unreadable file surfaces as the IOException
			// caught below.
			mediaPlayer.prepare();
			//----------------------------------------------------------------
			if(functions.LoadPreferences(this, "looping_musica").toString() != "")
			{
				if(functions.LoadPreferences(this, "looping_musica").toString().equals("true"))
				{
					mediaPlayer.setLooping(true);
				}
				else
				{
					mediaPlayer.setLooping(false);
				}
			}
			else
			{
				functions.SavePreferences(getApplicationContext(), "looping_musica", "true");
				mediaPlayer.setLooping(true);
			}
			
			// On success, shows the track's file name.
			Toast.makeText(this, functions.LoadPreferences(this, "alarm_musica_multiple"), Toast.LENGTH_LONG).show();
			// Marks the player as prepared, which lets onCreate start it.
			stateMediaPlayer = stateMP_Playing;
		} 
		catch (IllegalArgumentException e1) 
		{
			// Shows the raw exception text, for example when the data source path is rejected.
			Toast.makeText(this, e1.toString(), Toast.LENGTH_LONG).show();
			stateMediaPlayer = stateMP_Error;
		} 		
		catch (IllegalStateException e2) 
		{
			e2.printStackTrace();
			Toast.makeText(this, R.string.therapy_error_descrizione1, Toast.LENGTH_LONG).show();
			stateMediaPlayer = stateMP_Error;
		} 
		catch (IOException e3) 
		{
			e3.printStackTrace();
			Toast.makeText(this, R.string.therapy_error_descrizione2, Toast.LENGTH_LONG).show();
			stateMediaPlayer = stateMP_Error;
		}		
	}		
  	  
	//----------------- --------------------------------------------------------
	/**
	 * create an Option Menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);
	    return true;
	}

	/**
	 * Set Events on menu's items 	
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    // Each item stops and releases the player and finishes before opening its screen; the
	    // colour timer is cancelled later in onDestroy.
	    switch (item.getItemId()) 
	    {	    
		    case R.id.intro:	    
		    	mediaPlayer.stop();
		    	mediaPlayer.release();		    	
		    	finish();			    
		    	startActivity(new Intent(getApplicationContext(), intro.class));
		        return true;
		    case R.id.more:			    
		    	mediaPlayer.stop();
		    	mediaPlayer.release();
		    	finish();			    
		    	startActivity(new Intent(getApplicationContext(), more.class));
		        return true;
		    case R.id.guide:				    
		    	mediaPlayer.stop();
		    	mediaPlayer.release();
		    	finish();				
		    	startActivity(new Intent(getApplicationContext(), guide.class));
		        return true;
		    case R.id.setting:				    	
		    	mediaPlayer.stop();
		    	mediaPlayer.release();
		    	finish();				
		    	startActivity(new Intent(getApplicationContext(), setting.class));
		        return true;     
		    default:
		        return super.onOptionsItemSelected(item);
	    }
	}
}
