/*
 * Single-alarm screen: it restores the saved hour, minute, volume, vibration flag, music label and
 * message into the widgets. The set button saves them back, schedules one broadcast to
 * alarm_receiver_single through AlarmManager and posts a status-bar notification. The cancel
 * button removes that broadcast, blanks "alarm_attivo_single" and clears the notification. All
 * persisted state goes through functions into one preferences file. Scheduling and cancelling
 * build the PendingIntent from the same receiver class and request code singleID, which is what
 * lets a cancel match the alarm that was set.
 */
package zaltarel.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class alarm_single extends Activity {
	
	/**
	 * sendNotification posts under this id and deleteNotification cancels it, so the two calls
	 * must keep using the same value.
	 */
	private static final int NOTIFICATION_ID = 1000;

	Button setalarm;
	Button cancelalarm;
	SeekBar seekBarVolume;
	/**
	 * Set as progress/100 by the seek bar listener, so before the bar is moved it keeps whatever
	 * loadPreferences assigned. That is the raw saved progress as a whole number, or 0 when no
	 * minute was saved, and 0 makes the set button show its volume warning.
	 */
	float alarm_volume;
	TimePickerDialog timePickerDialog;
	Button buttonstartSetDialog;
	TextView current_hour;
	GregorianCalendar calendar;
	TimePicker tp_time;
	TimePicker myTimePicker;
	Button set_tipo_sveglia;
	TextView var_tipo_sveglia;
	
	EditText editTextMessaggio;
	
	CheckBox chk_vibrazione;
	CheckBox chk_rinvia;
	
	Spinner spinner_snooze;

	private Notification myNotification;
	private NotificationManager notificationManager;


	/**
	 * Request code passed to getBroadcast in both setAlarm and CancellaTuttiAlarmInMemoria. Paired
	 * with the same receiver intent, it makes both methods refer to one PendingIntent.
	 */
	int singleID = 1000;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_single);
        
        current_hour = (TextView)findViewById(R.id.current_hour);
        tp_time = (TimePicker)findViewById(R.id.tp_time);
        setalarm = (Button)findViewById(R.id.setalarm);
        cancelalarm = (Button)findViewById(R.id.cancelalarm);
        seekBarVolume = (SeekBar)findViewById(R.id.seekBarVolume);
        chk_vibrazione = (CheckBox)findViewById(R.id.chk_vibrazione);
        
        set_tipo_sveglia = (Button)findViewById(R.id.set_tipo_sveglia);
        var_tipo_sveglia = (TextView)findViewById(R.id.var_tipo_sveglia);
        
        editTextMessaggio = (EditText)findViewById(R.id.editTextMessaggio);
        
        spinner_snooze = (Spinner)findViewById(R.id.spinner_snooze);
      
        // Runs before the seek bar listener is attached, so restoring the progress does not reach
        // onProgressChanged and alarm_volume keeps the value assigned here.
        loadPreferences();
        
        this.tp_time.setIs24HourView(true);
        
        //creo il percorso
        if (functions.isExternalStoragePresent(this))
		{
		        // Folders are created only when storage is mounted writable; otherwise
		        // isExternalStoragePresent has already shown its own toast.
		        functions.createDirIfNotExists(this,variables.pathSDCard);
		        functions.createDirIfNotExists(this,variables.pathSDCard + variables.pathSoundSDCard);
		}
        
      //se tutto ok avvio il sistema
		if (functions.VerificaPresenzaFileCartellaCromoterapia()==false)
		{
			// False means the app folder is missing, unreadable or holds exactly one entry, such
			// as only the sounds subfolder made just above; the dialog then offers the download
			// screen.
			this.ShowDialogNoMusicDownloaded();
		}	
		
		//identifico il valore dello snooze selezionato
		if (functions.LoadPreferences(this, "snooze").toString() != "")
		{
			String myString = functions.LoadPreferences(this, "snooze");
			ArrayAdapter myAdap = (ArrayAdapter) spinner_snooze.getAdapter();
			// getPosition looks up the saved text among the adapter items and gives -1 when the
			// text is not among them.
			int spinnerPosition = myAdap.getPosition(myString);
			spinner_snooze.setSelection(spinnerPosition);
			
		}		
		
	
		spinner_snooze.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				Object item = parent.getItemAtPosition(pos);
				String secondi = item.toString(); 
				// The item text itself is stored, which is why the restore above can match it back
				// with getPosition.
				functions.SavePreferences(getApplicationContext(),"snooze",secondi);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});		
		
        
        //------------- recupero l'ora corrente
        Calendar c = Calendar.getInstance();
		// Filled once at creation in HH:mm form; nothing here refreshes it afterwards.
		current_hour.setText(functions.formatTimeHHmm(c.getTimeInMillis()));

		setalarm.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				
		        //se tutto ok avvio il sistema
				if (functions.VerificaPresenzaFileCartellaCromoterapia()==false)
				{
					ShowDialogNoMusicDownloaded();
				}	
				
				//controllo che sia stato selezionato un tipo di sveglia
				if (var_tipo_sveglia.getText().toString() == "")
				{
					Toast toast=Toast.makeText(getApplicationContext(),R.string.alarm_avviso_01 , Toast.LENGTH_LONG);
					toast.show();
				}
				else if (alarm_volume < 0.1) {
					Toast toast=Toast.makeText(getApplicationContext(),R.string.alarm_avviso_02 , Toast.LENGTH_LONG);
					toast.show();
				}
				else
				{
				//inidico attivo sistema di sveglia
				functions.SavePreferences(getApplicationContext(), "alarm_attivo_single", "1");
				
				
				// Must run before sendNotification, which reads the hour and minute back from
				// "tp_hour_single" and "tp_min_single" to build its text.
				savePreferences();
				
				setDateAndTimeOfCalendar();
				
				// setAlarm reads the picker again itself; it does not use the calendar built on
				// the line above.
				setAlarm();
				
				sendNotification();
				
				
				}
				
				
			}
		});
		
		cancelalarm.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				// Removes the scheduled broadcast first, then blanks the flag that the set button
				// wrote as "1".
				CancellaTuttiAlarmInMemoria();
				
				functions.SavePreferences(getApplicationContext(), "alarm_attivo_single", "");
				
				//elimino le notifiche dalla barra
				deleteNotification();
				

				Toast toast=Toast.makeText(getApplicationContext(),R.string.alarm_avviso_04 , Toast.LENGTH_LONG);
				toast.show();
			}
		});
		
		
		/** on Click event for the volume bar.
		 * Goes to addmusic.class screen */
		seekBarVolume.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// A click on the volume bar opens the addmusic screen rather than changing the
				// volume.
				Intent setAlarmTone = new Intent(getApplicationContext(),addmusic.class);
				startActivity(setAlarmTone); // start setAlarmTone intent
			}
		});		
		
		
		/** on Click event for Set Alarm Tone Button.
		 * Shows the music selection dialog */
		set_tipo_sveglia.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				SelezionaBranoMusicale();
			}
		});		
		
		seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress 35 gives 0.35; any progress below 10, such as 5, is raised to 0.1.
				alarm_volume = (float)progress/100;
				if (alarm_volume < 0.1) {
					alarm_volume = 0.1f;
				}
			}

			            public void onStartTrackingTouch(SeekBar seekBar) {
			            }

			            public void onStopTrackingTouch(SeekBar seekBar) {
			            }
			        });
		
    }
    
    
    public void onBackPressed() {
    	// Opens intro and finishes this screen, so back never returns to an earlier screen on the
    	// stack.
    	startActivity(new Intent(getApplicationContext(), intro.class));
        finish();

        return;
	}
	
	private void setDateAndTimeOfCalendar() {
		
		
		//---get the current date---
		TimePicker tpTime = (TimePicker)findViewById(R.id.tp_time);
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		//---set the time selected in the TimePicker---
		int hour = tpTime.getCurrentHour();
		int minute = tpTime.getCurrentMinute();

		// This constructor leaves seconds and milliseconds at 0; the date is today's, whatever the
		// picked time.
		calendar = new GregorianCalendar(year, month, day, hour, minute);
	}
	
	
	private void loadPreferences(){
		if (functions.LoadPreferences(this, "tp_hour_single") != ""){
			// parseInt throws on non-numeric text; savePreferences only ever stores the picker's
			// integers here.
			tp_time.setCurrentHour(Integer.parseInt(functions.LoadPreferences(this, "tp_hour_single")));
		}
		
		if (functions.LoadPreferences(this, "tp_min_single") != ""){
			tp_time.setCurrentMinute(Integer.parseInt(functions.LoadPreferences(this, "tp_min_single")));
			
			
			// Restored only inside the minute branch, so without a saved minute the volume stays
			// at its defaults.
			alarm_volume = functions.LoadPreferencesInteger(this,"alarm_volume_single").intValue();
			seekBarVolume.setProgress((int)alarm_volume);
			
		}
				
		//chk_vibrazione
		if (functions.LoadPreferences(this, "alarm_vibrazione_single") != ""){
			chk_vibrazione.setChecked(true);
		}
		else{
			chk_vibrazione.setChecked(false);
		}
		
		//var_tipo_sveglia
		if (functions.LoadPreferences(this, "alarm_musica_single") != ""){
			var_tipo_sveglia.setText(functions.LoadPreferences(this, "alarm_musica_single"));
		}
		else{
			var_tipo_sveglia.setText("");
		}		
		
		//editTextMessaggio
		if (functions.LoadPreferences(this, "alarm_messaggio_single") != ""){
			editTextMessaggio.setText(functions.LoadPreferences(this, "alarm_messaggio_single"));
		}
		else{
			editTextMessaggio.setText("");
		}		
		

		
	}
	
	private void savePreferences(){
		functions.SavePreferences(getApplicationContext(), "tp_hour_single",tp_time.getCurrentHour().toString());
		functions.SavePreferences(getApplicationContext(), "tp_min_single",tp_time.getCurrentMinute().toString());
		// Stores the bar's raw progress, not the 0.1–1 fraction kept in alarm_volume.
		functions.SavePreferencesInteger(getApplicationContext(), "alarm_volume_single",seekBarVolume.getProgress());
		
		
		//chk_vibrazione
		if (chk_vibrazione.isChecked()){
			// "1" marks checked and an empty string unchecked; loadPreferences treats any
			// non-empty value as checked.
			functions.SavePreferences(getApplicationContext(), "alarm_vibrazione_single","1");
		}
		else{
			functions.SavePreferences(getApplicationContext(), "alarm_vibrazione_single","");
		}
		
		//var_tipo_sveglia
		if (var_tipo_sveglia.getText() != ""){
			functions.SavePreferences(getApplicationContext(), "alarm_musica_single",var_tipo_sveglia.getText().toString());
		}
		else{
			functions.SavePreferences(getApplicationContext(), "alarm_musica_single","");
		}
			
		
		//editTextMessaggio
		if (editTextMessaggio.getText().toString() != ""){
			functions.SavePreferences(getApplicationContext(), "alarm_messaggio_single",editTextMessaggio.getText().toString());
		}
		else{
			functions.SavePreferences(getApplicationContext(), "alarm_messaggio_single","");
		}			
		
	}
	
	protected void ShowDialogNoMusicDownloaded()
	{

		// Not cancelable, so only a button closes it: Yes opens add_music_sound and No just closes
		// the dialog.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.error_01)
		        .setCancelable(false)
		        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		    public void onClick(final DialogInterface dialog, final int id) {
		         // Start your new activity
				startActivity(new Intent(getApplicationContext(), add_music_sound.class));
		}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
		    public void onClick(final DialogInterface dialog, final int id) {
		         dialog.cancel();
		    }
		});
		final AlertDialog alert = builder.create();
		alert.show();
	}    
	
	
	/** Displays a dialog listing the files in the app folder
	 * on the SD card, except the sounds folder.
	 * The first item is preselected. */
	private void SelezionaBranoMusicale() {

		final List<String> listItems=new ArrayList<String>();

		File extStore = Environment.getExternalStorageDirectory();
		// The folder scanned is external storage plus variables.pathSDCard, the same one
		// VerificaPresenzaFileCartellaCromoterapia checks.
		File mfile=new File(extStore.getAbsolutePath() +  variables.pathSDCard);

		File[] list=mfile.listFiles();

		// listFiles returns null when the folder is missing or unreadable; that gets the toast below.
		if(list!=null && mfile.listFiles().length !=0)
		{
			System.out.println("list"+mfile.listFiles().length);
			for ( int i=0; i<mfile.listFiles().length;i++)
			{
			 
				
				if(list[i].isHidden())
				{
					System.out.println("hidden path files.."+list[i].getAbsolutePath());

				}

				// Every entry not named sounds becomes a choice, files and folders alike; hidden
				// entries are only logged, not skipped.
				if (!list[i].getName().equals("sounds")) {

					listItems.add(list[i].getName());
				} 
				

			}

			final CharSequence[] items=listItems.toArray(new CharSequence[listItems.size()]);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			// 2. Chain together various setter methods to set the dialog characteristics
			builder.setTitle("Select music")
			        .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialogInterface, int item) {
			                // The 'item' argument contains the index position
			                // of the selected item
			            	var_tipo_sveglia.setText(items[item]);
			            	// Picking writes "musica_alert" at once, while "alarm_musica_single"
			            	// is written from the label only when the alarm is set.
			            	functions.SavePreferences(alarm_single.this, "musica_alert", var_tipo_sveglia.getText().toString());
			            	
			            	dialogInterface.dismiss();
			            }
			        });
			// 3. Get the AlertDialog from create()
			AlertDialog dialog = builder.create();
			dialog.show();
			
			// show() does not block, so this saves the label as it was before anything was picked;
			// the pick saves it again.
			functions.SavePreferences(this, "musica_alert",var_tipo_sveglia.getText().toString());
			

		}

		else
		{
			// Shown when the folder is missing, unreadable or empty.
			Toast.makeText(getApplicationContext(), R.string.therapy_error_descrizione2, Toast.LENGTH_LONG).show();
		}
	}  
    
    
    private void setAlarm(){
    	
    	//Disabilito gli allarmi in memoria
    	CancellaTuttiAlarmInMemoria();
    	
    	//ATTIVO L'ALLARME
    	
    	//---get the time from the TimePicker---
		TimePicker tpTime = (TimePicker)findViewById(R.id.tp_time);

		/***************************
		 * Manipulate the date
		 **************************/
        Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
        
        Calendar calendarTP = Calendar.getInstance();
        
        // set does not touch the millisecond field, so the target keeps the milliseconds taken
        // from getInstance.
        calendarTP.set(year,month, day, tpTime.getCurrentHour(), tpTime.getCurrentMinute(), 0);
        
        long calendarTP_Millisecondi = calendarTP.getTimeInMillis();
        
		//---set the alarm manager to fire once at the selected time---
		Intent intent = new Intent(getBaseContext(), alarm_receiver_single.class);
		PendingIntent.getBroadcast(getBaseContext(), singleID, intent, 2);
		// Flag 0 with the same intent and request code as in CancellaTuttiAlarmInMemoria, so
		// cancelling there matches this alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(),singleID, intent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        
        // if the selected time has already passed today, fire tomorrow
        long dayOffset;
        // For example, at 22:30 a pick of 07:00 is already past today, so one day (24 h) is
        // added and it fires tomorrow at 07:00. Picking the current minute also rolls over, since
        // its second 0 is already past.
        if (c.getTimeInMillis()>calendarTP_Millisecondi){
        	dayOffset = AlarmManager.INTERVAL_DAY;
        }else{
        	dayOffset = 0;
        }
        
        
        // One-shot alarm that wakes the device. It can replace an earlier one, which the call to
        // CancellaTuttiAlarmInMemoria at the start has already removed.
        alarmManager.set(AlarmManager.RTC_WAKEUP,calendarTP_Millisecondi + dayOffset, pendingIntent);

	}    
    
       public void CancellaTuttiAlarmInMemoria(){
    	   
        	Intent intent = new Intent(getBaseContext(), alarm_receiver_single.class);
    		// Rebuilt from the same receiver class and singleID. AlarmManager.cancel removes any
    		// alarm whose intent matches it, and cancelling the PendingIntent itself drops it from
    		// the system.
    		PendingIntent pendingIntent0 = PendingIntent.getBroadcast(getBaseContext(), singleID, intent,0);
    		
    		
    		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
    		
    		alarmManager.cancel(pendingIntent0);
    		//canceling the pending intent too
    		pendingIntent0.cancel();
    	}
    
    
    
    public void sendNotification() {
    	
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	    
		// Ticker text shown in the status bar, stamped with the current time.
		myNotification = new Notification(R.drawable.ico_statusbar_sveglia,
				getString(R.string.alarm_notifica_titolo_status_bar),
				System.currentTimeMillis());
		Context context = getApplicationContext();
		String notificationTitle = getString(R.string.alarm_notifica_titolo_singola);
		String notificationText;
		
		// The stored values are unpadded Integer strings, so an alarm at 7:05 reads "7:5".
		notificationText = getString(R.string.alarm_notifica_descrizione) +" "+ functions.LoadPreferences(this, "tp_hour_single")+":"+functions.LoadPreferences(this, "tp_min_single");
		
		Intent myIntent = new Intent(context, alarm_single.class);
		// Single top: this screen is on top already, so no second copy of it opens.
		myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(myIntent); 

		// Tapping the notification reopens this screen through the same flagged intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, myIntent, 0);

		// Adds the default sound and the lights flag on top of the notification's other settings.
		myNotification.defaults |= Notification.DEFAULT_SOUND;
		myNotification.flags |= Notification.FLAG_SHOW_LIGHTS;

		myNotification.setLatestEventInfo(context, notificationTitle,
				notificationText, pendingIntent);
		// Posting again under the same id replaces an earlier notification instead of adding a
		// second one.
		notificationManager.notify(NOTIFICATION_ID, myNotification);

	} //fine sendnotification

    
	public void deleteNotification() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Removes only the notification posted under NOTIFICATION_ID; the scheduled alarm is
		// untouched.
		notificationManager.cancel(NOTIFICATION_ID);
	}    
	
}
