/*
 * Lets the user pick a time and a set of weekdays, then schedules one weekly repeating broadcast
 * alarm to alarm_receiver_multiple for each chosen day. Settings are kept as string preferences
 * through functions, where "1" marks a set flag and "" a cleared one. onCreate restores them into
 * the widgets, and the set button writes them back before it schedules anything. Each weekday
 * alarm uses its Calendar day number (Sunday 1 to Saturday 7) as the PendingIntent request code,
 * and CancellaTuttiAlarmInMemoria uses those codes to find and remove them. While alarms are
 * active, a status-bar notification under one fixed ID shows the saved time, and cancelling
 * removes it.
 */
package zaltarel.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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

public class alarm_multiple extends Activity{

	CheckBox chk_monday,chk_tuesday,chk_wednesday,chk_thursday,chk_friday,chk_sat,chk_sunday,
	chk_vibrazione,chk_rinvia;
	Button set_tipo_sveglia;
    Button buttonstartSetDialog;
    TextView var_tipo_sveglia,current_hour;
    /**
     * After a slider move this holds progress/100 with a floor of 0.1. After loadPreferences it
     * holds the raw stored progress. It stays 0 until one of those two happens.
     */
    float alarm_volume; 
    private NotificationManager notificationManager;
    private Notification myNotification;	
    EditText editTextMessaggio;
    
    
    /**
     * The same ID is used by sendNotification and deleteNotification, so a new notification
     * replaces the old one and cancel removes it.
     */
    private static final int NOTIFICATION_ID = 1;

    TimePicker tp_time;
    
    /**
     * Set by setDateAndTimeOfCalendar to today's date at the picker's hour and minute.
     */
    GregorianCalendar calendar;
	Button setalarm,cancelalarm;
	SeekBar seekBarVolume;
	Spinner spinner_snooze;
	
	
	TimePickerDialog timePickerDialog;
	
	TimePicker myTimePicker;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_multiple);
		
		current_hour = (TextView) findViewById(R.id.current_hour);
		
		chk_sunday= (CheckBox) findViewById(R.id.chk_sunday);
		chk_monday = (CheckBox) findViewById(R.id.chk_monday);
		chk_tuesday = (CheckBox) findViewById(R.id.chk_tuesday);
		chk_wednesday = (CheckBox) findViewById(R.id.chk_wednesday);
		chk_thursday= (CheckBox) findViewById(R.id.chk_thursday);
		
        
		
		chk_friday = (CheckBox) findViewById(R.id.chk_friday);
		chk_sat = (CheckBox) findViewById(R.id.chk_sat);
		
		
		tp_time=(TimePicker) findViewById(R.id.tp_time);
		
		setalarm=(Button) findViewById(R.id.setalarm);
		cancelalarm=(Button) findViewById(R.id.cancelalarm);
		seekBarVolume=(SeekBar) findViewById(R.id.seekBarVolume);
		chk_vibrazione=(CheckBox) findViewById(R.id.chk_vibrazione);
		set_tipo_sveglia=(Button) findViewById(R.id.set_tipo_sveglia);
		var_tipo_sveglia=(TextView) findViewById(R.id.var_tipo_sveglia);
		
		
		editTextMessaggio=(EditText) findViewById(R.id.editTextMessaggio);
		
		spinner_snooze=(Spinner) findViewById(R.id.spinner_snooze);
		
		
		

		// Ricarico i parametri
		loadPreferences();
		
		
		// Imposto la visualizza in modalità 24h		
		tp_time.setIs24HourView(true);
		
		
		// The base folder is created before its sound subfolder, so the subfolder's parent already
		// exists. Nothing is created when external storage is absent.
		if (functions.isExternalStoragePresent(this)) {
			functions.createDirIfNotExists(this, variables.pathSDCard);
			functions.createDirIfNotExists(this, variables.pathSDCard+variables.pathSoundSDCard);
       	}
		
		// This only shows a warning dialog; onCreate carries on either way.
		if(functions.VerificaPresenzaFileCartellaCromoterapia()==false){
			ShowDialogNoMusicDownloaded();
		}
		
		// Restores the saved snooze label by matching its text against the adapter items with
		// getPosition, then selects that position.
		if (functions.LoadPreferences(this,"snooze").toString()!="") {

			String myString=functions.LoadPreferences(this,"snooze");
			
			ArrayAdapter myAdap = (ArrayAdapter) spinner_snooze.getAdapter(); //cast to an ArrayAdapter
			int spinnerPosition = myAdap.getPosition(myString);

			//set the default according to value
			spinner_snooze.setSelection(spinnerPosition);





			}	
		
		
		// Every selection stores the chosen item's text, not its index, under "snooze", which is
		// the form the restore step above expects.
		spinner_snooze.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	        @Override
	        public void onItemSelected(
	            AdapterView<?> parentView, View selectedItemView, int position, long id) {
	        	
	        	Object item = parentView.getItemAtPosition(position);
	        	
	        	String secondi =item.toString();
	        	functions.SavePreferences(getApplicationContext(), "snooze", secondi);
	        }

	        @Override
	        public void onNothingSelected(AdapterView<?> parentView) {
	        }

	    });

		

        
        Calendar c = Calendar.getInstance(); 
        
        // The current time is shown once at creation and is not refreshed while the screen stays
        // open.
        current_hour.setText(functions.formatTimeHHmm(c.getTimeInMillis()));
        
        
		
		setalarm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				 // The missing-music dialog does not stop the checks below, so an alarm can still
				 // be scheduled after it appears.
				 if(functions.VerificaPresenzaFileCartellaCromoterapia()==false){
						ShowDialogNoMusicDownloaded();
					}
				
				// The first failing check shows its toast, and then nothing is saved, scheduled or
				// notified.
				if(var_tipo_sveglia.getText().toString()==""){
					Toast.makeText(getApplicationContext(), R.string.alarm_avviso_01, Toast.LENGTH_LONG).show();
				}else if(alarm_volume < 0.1){
					Toast.makeText(getApplicationContext(), R.string.alarm_avviso_02, Toast.LENGTH_LONG).show();
				}else if(	
						chk_monday.isChecked()==false && chk_friday.isChecked()==false &&
						chk_friday.isChecked()==false && chk_sat.isChecked()==false &&
						chk_sunday.isChecked()==false && chk_thursday.isChecked()==false &&
						chk_tuesday.isChecked()==false && chk_wednesday.isChecked()==false
				
						){
					
					Toast.makeText(getApplicationContext(), R.string.alarm_avviso_03, Toast.LENGTH_LONG).show();
					
				}else{				
					
				// savePreferences must run before sendNotification, because the notification text
				// reads the hour and minute back from preferences. setAlarm reads the picker
				// directly.
				functions.SavePreferences(getApplicationContext(), "alarm_attivo_multiple", "1");
				savePreferences();
				setDateAndTimeOfCalendar();
				setAlarm();
				
				sendNotification();
				}
				
				
				
				
				
			}
		});		

		
		
		cancelalarm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Removes every weekday alarm, clears the active flag and drops the notification.
				// The saved days, time, volume and music stay stored for the next visit.
				CancellaTuttiAlarmInMemoria();
				
				functions.SavePreferences(getApplicationContext(), "alarm_attivo_multiple", "");
				deleteNotification();
				Toast.makeText(getApplicationContext(), R.string.alarm_avviso_04, Toast.LENGTH_LONG).show();
					
				
				
				
			}
		});
		
		
		
		
		
		// A click on the slider opens the addmusic screen. The volume itself is tracked by the
		// change listener below.
		seekBarVolume.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				
				Intent i = new Intent(getApplicationContext(), addmusic.class);
	    		startActivity(i);
			
			}
		});
		
	
		set_tipo_sveglia.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				
				SelezionaBranoMusicale();
				
			
			}
		});
		
		
	    
		seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { 
			
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                    
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                    
            }
            
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
            	// Example: progress 50 gives 0.5, and progress 5 gives 0.05, which is raised to
            	// 0.1.
            	alarm_volume = (float)progress/100;
            	if(alarm_volume < 0.1){
            		alarm_volume = 0.1f;
            	}
            }
        });
		
	}
	

	@Override
	public void onBackPressed() {

		// Back always goes to intro, and finish removes this screen, so pressing back there does
		// not return here.
		Intent i = new Intent(getApplicationContext(), intro.class);
		startActivity(i);
		finish();
		
	}
	
	/**
	 * The year, month and day come from now and the hour and minute from the picker. For example,
	 * at 22:00 with the picker on 07:30, the result is today at 07:30, which is already in the
	 * past.
	 */
	private void setDateAndTimeOfCalendar() {
		
		TimePicker tpTime=(TimePicker) findViewById(R.id.tp_time);

		
		Calendar c = Calendar.getInstance(); 
		int year=c.get(Calendar.YEAR);
		int month=c.get(Calendar.MONTH);
		int day=c.get(Calendar.DATE);
		int hour =tpTime.getCurrentHour();
		int minute =tpTime.getCurrentMinute();
		calendar = new GregorianCalendar(year,month,day,hour,minute);
		  

	}
	
	/**
	 * Each day flag is checked only when its stored value is non-empty. Hour and minute are parsed
	 * with Integer.parseInt, so a stored value that is not a number throws NumberFormatException.
	 */
	private void loadPreferences() {
		
		if (functions.LoadPreferences(this,"sunday").toString()!="") {
			chk_sunday.setChecked(true);
		}else{
			chk_sunday.setChecked(false);
		}
		
		if (functions.LoadPreferences(this,"monday").toString()!="") {
			chk_monday.setChecked(true);
		}else{
			chk_monday.setChecked(false);
		}
		
		if (functions.LoadPreferences(this,"tuesday").toString()!="") {
			chk_tuesday.setChecked(true);
		}else{
			chk_tuesday.setChecked(false);
		}
		
	
		
		if (functions.LoadPreferences(this,"wednesday").toString()!="") {
			chk_wednesday.setChecked(true);
		}else{
			chk_wednesday.setChecked(false);
		}
		
		
		if (functions.LoadPreferences(this,"thursday").toString()!="") {
			chk_thursday.setChecked(true);
		}else{
			chk_thursday.setChecked(false);
		}
		
		
	
		
	
		if (functions.LoadPreferences(this,"friday").toString()!="") {
			chk_friday.setChecked(true);
		}else{
			chk_friday.setChecked(false);
		}
		
		
		if (functions.LoadPreferences(this,"sat").toString()!="") {
			chk_sat.setChecked(true);
		}else{
			chk_sat.setChecked(false);
		}
		
		
		if (functions.LoadPreferences(this,"tp_hour_multiple")!="") {
			tp_time.setCurrentHour(Integer.parseInt(functions.LoadPreferences(this,"tp_hour_multiple")));
		}
		
		

		if (functions.LoadPreferences(this,"tp_min_multiple")!="") {
			
			tp_time.setCurrentMinute(Integer.parseInt(functions.LoadPreferences(this,"tp_min_multiple")));
						
			
		// The volume is restored only inside the branch for a saved minute. It holds the raw
		// stored progress, for example 50, until the slider next reports a change and rescales it.
		alarm_volume =functions.LoadPreferencesInteger(this,"alarm_volume_multiple");
		seekBarVolume.setProgress((int)(alarm_volume));
		}

		
		if (functions.LoadPreferences(this,"alarm_vibrazione_multiple")!="") {
			chk_vibrazione.setChecked(true);
		}else{
			chk_vibrazione.setChecked(false);
		}
		
		
		
		if (functions.LoadPreferences(this,"alarm_musica_multiple")!="") {
			var_tipo_sveglia.setText(functions.LoadPreferences(this,"alarm_musica_multiple"));
		}else{
			var_tipo_sveglia.setText("");
		}
		
		
		if (functions.LoadPreferences(this,"alarm_messaggio_multiple")!="") {
			editTextMessaggio.setText(functions.LoadPreferences(this,"alarm_messaggio_multiple"));
		}else{
			editTextMessaggio.setText("");
		}
		

		
	}

	
	/**
	 * Writes the same keys that loadPreferences reads, using "1" or "" for each checkbox.
	 */
	private void savePreferences() {


		if(chk_sunday.isChecked()==true){
			functions.SavePreferences(getApplicationContext(), "sunday", "1");
		}else{
			functions.SavePreferences(getApplicationContext(), "sunday", "");
		}		
		


		if(chk_monday.isChecked()==true){
			functions.SavePreferences(getApplicationContext(), "monday", "1");
		}else{
			functions.SavePreferences(getApplicationContext(), "monday", "");
		}		
		

		if(chk_tuesday.isChecked()==true){
			functions.SavePreferences(getApplicationContext(), "tuesday", "1");
		}else{
			functions.SavePreferences(getApplicationContext(), "tuesday", "");
		}		
		

		if(chk_wednesday.isChecked()==true){
			functions.SavePreferences(getApplicationContext(), "wednesday", "1");
		}else{
			functions.SavePreferences(getApplicationContext(), "wednesday", "");
		}		
		

		
		if(chk_thursday.isChecked()==true){
			functions.SavePreferences(getApplicationContext(), "thursday", "1");
		}else{
			functions.SavePreferences(getApplicationContext(), "thursday", "");
		}		
		
		

		if(chk_friday.isChecked()==true){
			functions.SavePreferences(getApplicationContext(), "friday", "1");
		}else{
			functions.SavePreferences(getApplicationContext(), "friday", "");
		}		
		

		if(chk_sat.isChecked()==true){
			functions.SavePreferences(getApplicationContext(), "sat", "1");
		}else{
			functions.SavePreferences(getApplicationContext(), "sat", "");
		}		
		
		
		// Hour and minute are stored as decimal strings, which is the form both loadPreferences
		// and sendNotification expect.
		functions.SavePreferences(getApplicationContext(), "tp_hour_multiple", tp_time.getCurrentHour().toString());

		functions.SavePreferences(getApplicationContext(), "tp_min_multiple", tp_time.getCurrentMinute().toString());
		
		
		// Stored as the raw slider progress, not the 0.1 to 1.0 value held in alarm_volume.
		functions.SavePreferencesInteger(getApplicationContext(), "alarm_volume_multiple", seekBarVolume.getProgress());
		
		
		
		
		
		if(chk_vibrazione.isChecked()==true){
			functions.SavePreferences(getApplicationContext(), "alarm_vibrazione_multiple", "1");
		}else{
			functions.SavePreferences(getApplicationContext(), "alarm_vibrazione_multiple", "");
		}	
				
		
		if(var_tipo_sveglia.getText()!=""){
			functions.SavePreferences(getApplicationContext(), "alarm_musica_multiple", var_tipo_sveglia.getText().toString());
		}else{
			functions.SavePreferences(getApplicationContext(), "alarm_musica_multiple", "");
		}		
		
		
		if(editTextMessaggio.getText().toString()!=""){
			functions.SavePreferences(getApplicationContext(), "alarm_messaggio_multiple", editTextMessaggio.getText().toString());
		}else{
			functions.SavePreferences(getApplicationContext(), "alarm_messaggio_multiple", "");
		}		
		
		
		
		

	
	}
	
	
	
	
	
	/**
	 * The dialog cannot be dismissed with back; "Yes" opens add_music_sound and "No" just closes
	 * it.
	 */
	protected void ShowDialogNoMusicDownloaded() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.error_01).setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						Intent i = new Intent(getApplicationContext(), add_music_sound.class);
						startActivity(i);

					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	
/**
 * Lists the entries of the music folder on external storage in a single-choice dialog. Picking one
 * puts its name into the alarm music label.
 */
private void SelezionaBranoMusicale() {
    	
    	 List<String> listItems  = new ArrayList<String>();
    	 
    
    	 
    	    File extStore = Environment.getExternalStorageDirectory();
    	 File mfile= new File(extStore.getAbsolutePath()+ variables.pathSDCard);
    	
    	        File[] list = mfile.listFiles();
    	    	// listFiles returns null when the folder is missing or unreadable. That case and
    	    	// an empty folder both fall to the toast branch.
    	    	if(list!=null && mfile.listFiles().length!=0){
    	        System.out.println("list"+ mfile.listFiles().length);
    	        for(int i = 0; i < mfile.listFiles().length; i++)
    	        {
    	             if(list[i].isHidden())
    	             System.out.println("hidden path files.."+list[i].getAbsolutePath());

    	             // The entry named "sounds" is left out of the choices. Hidden files are
    	             // logged but still offered.
    	             if (!list[i].getName().equals("sounds")) {
    	            	 listItems.add(list[i].getName());
         	                    }
				}

    					
    							
    					  final CharSequence[] items = listItems.toArray(new CharSequence[listItems.size()]);
    					 
    					    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    					    // Item 0 is preselected. A tap sets the label, stores it under
    					    // "musica_alert" and closes the dialog, and the label is later saved
    					    // as "alarm_musica_multiple" by savePreferences.
    					    builder.setTitle("Select music")
    					    		.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
    									
    									@Override
    									public void onClick(DialogInterface dialogInterface, int item) {
    										var_tipo_sveglia.setText(items[item]);
    										functions.SavePreferences(alarm_multiple.this, "musica_alert", var_tipo_sveglia.getText().toString());
    										dialogInterface.dismiss();
    									}
    								});
    					 
    					   

    					  		builder.create().show();
    					  		
    					  		// show() returns without waiting for a choice. This line stores
    					  		// the label as it was before the user picks; the choice itself is
    					  		// saved in the click handler.
    					  		functions.SavePreferences(this, "musica_alert", var_tipo_sveglia.getText().toString());
    						
 
    	    	}else{
    	    		//se non è stato scaricato nessun file audio
    	    		Toast.makeText(getApplicationContext(), R.string.therapy_error_descrizione2, Toast.LENGTH_LONG).show();
    	    	}
 	      
    }

    
	/**
	 * All existing alarms are cancelled first, so days unchecked since the last save stop firing.
	 * Then one alarm is added per checked box.
	 */
	private void setAlarm() {

		CancellaTuttiAlarmInMemoria();
		
		
		// Each day number passed to forday matches Calendar.DAY_OF_WEEK, from SUNDAY = 1 to
		// SATURDAY = 7.
		if(chk_sunday.isChecked()){
			forday(1);
		}
		
		if(chk_monday.isChecked()){
		forday(2);
		}
		
				
		if(chk_tuesday.isChecked()){
		forday(3);
		}
		
		if(chk_wednesday.isChecked()){
		forday(4);
		}
		
		
		if(chk_thursday.isChecked()){
			forday(5);
			}
		
		
		if(chk_friday.isChecked()){
			forday(6);
			}
		
		
		if(chk_sat.isChecked()){
			forday(7);
		}
		
		
	}


	
	
	
	/**
	 * Schedules one weekly repeating alarm for the given Calendar weekday at the picker's time. It
	 * uses the weekday as the request code, so a later call for the same day replaces the earlier
	 * alarm.
	 */
	public void forday(int day_of_week)
	{
		TimePicker tpTime=(TimePicker) findViewById(R.id.tp_time);

		
		Calendar c = Calendar.getInstance(); 
		int year=c.get(Calendar.YEAR);
		int month=c.get(Calendar.MONTH);
		int day=c.get(Calendar.DATE);
		int day_of_week_now=c.get(Calendar.DAY_OF_WEEK);
		
		Calendar calendarTP = Calendar.getInstance();
		// Seconds are set to 0, but Calendar.set leaves the millisecond field from getInstance in
		// place.
		calendarTP.set(year,month,day,tpTime.getCurrentHour(),tpTime.getCurrentMinute(),0);
		
		
		long calendarTP_Millisecondi = calendarTP.getTimeInMillis();
		
		Intent intent = new Intent(getBaseContext(), alarm_receiver_multiple.class); 
		
		PendingIntent.getBroadcast(getBaseContext(), day_of_week, intent, 2);
		
		// The intents for all days are equal, so the request code day_of_week is what keeps the
		// seven alarms apart.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(),day_of_week, intent, 0);
	
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		

		// days from today until the chosen weekday (0 = today if the time is still ahead)
		int deltaDay = Math.abs(day_of_week_now - day_of_week - 7);
		// Before this fold the value lies between 1 and 13. Example: today Tuesday (3), target
		// Friday (6) gives |3-6-7| = 10, which folds to 3. Today Friday (6), target Tuesday (3)
		// gives 4, which is kept.
		if (deltaDay > 7)
		{
			deltaDay = deltaDay - 7;
		}
		// Exactly 7 happens only when the target day is today. If the time has already passed, the
		// alarm goes one week ahead; otherwise it fires today.
		if (deltaDay == 7)
		{
			if (c.getTimeInMillis() > calendarTP_Millisecondi)
			{
				deltaDay = 7;
			}
			else
			{
				deltaDay = 0;
			}
		}
		
		// deltaDay is at most 7, so the offset is at most one week, which is also the interval.
		// RTC_WAKEUP uses wall-clock time and wakes the device.
		alarmManager.setRepeating(
		AlarmManager.RTC_WAKEUP, 
		calendarTP_Millisecondi + deltaDay * AlarmManager.INTERVAL_DAY, 
		7 * AlarmManager.INTERVAL_DAY, 
		pendingIntent);
				
	}

	
	/**
	 * Rebuilds PendingIntents for request codes 0 to 7, which covers every code forday uses. They
	 * match the scheduled ones by intent and code, so AlarmManager.cancel removes those alarms.
	 * Each PendingIntent is then cancelled as well.
	 */
	public void CancellaTuttiAlarmInMemoria() {
		
		Intent intent = new Intent(getBaseContext(), alarm_receiver_multiple.class); 
		
		PendingIntent pendingIntent0  = PendingIntent.getBroadcast(getBaseContext(), 0, intent, 0);
		PendingIntent pendingIntent1  = PendingIntent.getBroadcast(getBaseContext(), 1, intent, 0);
		PendingIntent pendingIntent2  = PendingIntent.getBroadcast(getBaseContext(), 2, intent, 0);
		PendingIntent pendingIntent3  = PendingIntent.getBroadcast(getBaseContext(), 3, intent, 0);
		PendingIntent pendingIntent4  = PendingIntent.getBroadcast(getBaseContext(), 4, intent, 0);
		PendingIntent pendingIntent5  = PendingIntent.getBroadcast(getBaseContext(), 5, intent, 0);
		PendingIntent pendingIntent6  = PendingIntent.getBroadcast(getBaseContext(), 6, intent, 0);
		PendingIntent pendingIntent7  = PendingIntent.getBroadcast(getBaseContext(), 7, intent, 0);
	
		
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		
		alarmManager.cancel(pendingIntent0);
		alarmManager.cancel(pendingIntent1);
		alarmManager.cancel(pendingIntent2);
		alarmManager.cancel(pendingIntent3);
		alarmManager.cancel(pendingIntent4);
		alarmManager.cancel(pendingIntent5);
		alarmManager.cancel(pendingIntent6);
		alarmManager.cancel(pendingIntent7);
	
		
		pendingIntent0.cancel();
		pendingIntent1.cancel();
		pendingIntent2.cancel();
		pendingIntent3.cancel();
		pendingIntent4.cancel();
		pendingIntent5.cancel();
		pendingIntent6.cancel();
		pendingIntent7.cancel();
		
		
		
		
	}

	
/**
 * Posts the "alarm active" notification showing the saved time. A tap reopens this activity
 * through a PendingIntent with request code 0.
 */
public void sendNotification() { 
	
  		
		notificationManager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
	
    /* Create a valid notification to launch */
    myNotification = new Notification(R.drawable.ico_statusbar_sveglia,
                                      getString(R.string.alarm_notifica_titolo_status_bar),
									  System.currentTimeMillis());

    Context context = getApplicationContext();
	String notificationTitle = getString(R.string.alarm_notifica_titolo_multipla);


   	// The hour and minute are joined without zero padding; for example, stored values "7" and "5"
   	// show as "7:5".
   	String notificationText = getString(R.string.alarm_notifica_descrizione) + " " 
   			+ functions.LoadPreferences(this, "tp_hour_multiple")
   			+":"+functions.LoadPreferences(this, "tp_min_multiple");
	

    /* The notification opens this same activity; single top, as it is on top already */
    Intent myIntent = new Intent(context, alarm_multiple.class);
    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(myIntent);
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,  myIntent,  0);
    /* Setup of the notification alert */
    myNotification.defaults |= Notification.DEFAULT_SOUND;
    // The notification plays the default sound and asks for the lights flag.
    myNotification.flags |= Notification.FLAG_SHOW_LIGHTS;

    myNotification.setLatestEventInfo(context, notificationTitle, notificationText, pendingIntent);
    // Posting under NOTIFICATION_ID replaces any earlier notification from this screen instead of
    // adding a second one.
    notificationManager.notify(NOTIFICATION_ID, myNotification);
  }


/**
 * Cancels by the shared ID. The manager is fetched again here, so this works even if
 * sendNotification never ran.
 */
public void deleteNotification(){
	notificationManager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
	notificationManager.cancel(NOTIFICATION_ID);
	
}


/**
 * Offers to open the store listing. If no app handles the market link, ActivityNotFoundException
 * is caught and the same listing opens as a web page.
 */
protected void showDialog() {
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setMessage(R.string.versione_prova).setCancelable(false)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

				    try{
				    	startActivity(new Intent(Intent.ACTION_VIEW, Uri
				    		.parse("market://details?id=relax_and_sleep_advanced.app")));}
				    	catch(ActivityNotFoundException anfe) {
				    		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				    		.parse("https://play.google.com/store/apps/details?id=relax_and_sleep_advanced.app")));
				    	}
				    
				}
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
	AlertDialog alert = builder.create();
	alert.show();
}


}
