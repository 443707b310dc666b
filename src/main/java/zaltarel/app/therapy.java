package zaltarel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * This screen plays a track from external storage while the background either cycles through seven
 * colors or stays fixed. An optional countdown closes the screen when it ends.
 */
public class therapy extends Activity implements View.OnClickListener {

	LinearLayout therapycolor,ActionBarIcons;
	SlidingDrawer slidingDrawer;
	Button slideButton,set_tipo_musica;
	ImageButton buttonPlay,ico_setting;
	ImageButton buttonPause;
	TextView textState;
	TextView var_tipo_musica;

	ToggleButton looping;
	MediaPlayer mediaPlayer;
	TimePickerDialog timePickerDialog;
	Spinner spinner_durata_colore_percorso,spinner_colore_fisso;

	// variabili timer activity
	private boolean timerHasStarted = false;
	private ImageButton startB;
	public  TextView textTimer;
	/**
	 * A value of 1000 means no activity timer has been set yet, as relied on by the check in
	 * fermaMusicaCounter.
	 */
	private long startTimeActivity = 1000;	
	private final long intervalActivity = 1 * 1000;
	private CountDownTimer countDownTimerActivity;	
	private int  hour=0;
	private int  minute=1;
	final static int TIME_DIALOG_ID = 999;

	// declaro le variabili che mi gestiscono il cambio del colore della musica
	private final int stateMP_Error 		= 0;
	private final int stateMP_NotStarter 	= 1;
	private final int stateMP_Playing		= 2;
	private final int stateMP_Pausing		= 3;
	int stateMediaPlayer;
	private changeColorCountDownTimer countDownTimer;
	private long startTimeChangeColor=10*1000;
	private long intervalChangeColor=2*1000;
	/**
	 * This is the length of each color fade, in milliseconds.
	 */
	int durataAnimazione=2000;


	private String fixBackgroundColor="";

	private MusicIntentReceiver myReceiver;
	float BackLightValue;

	View.OnClickListener buttonPlayOnClickListener = 
			new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			buttonPlay.setVisibility(View.GONE);
			buttonPause.setVisibility(View.VISIBLE);
			// Controllo se presente la musica
			if(functions.LoadPreferences(getBaseContext(), "musica").equals("")){
				Toast.makeText(getBaseContext(), R.string.therapy_error,
						Toast.LENGTH_LONG).show(); 
				buttonPlay.setVisibility(View.VISIBLE);
				buttonPause.setVisibility(View.GONE);
				return;
			}

			// Faccio partire il lettore audio, se il brano è pronto
			initMediaPlayer();
			if (stateMediaPlayer == stateMP_Playing)
				mediaPlayer.start();

			// Faccio partire il ciclo per il colore
			impostaDurataCambioColore();

			switch(stateMediaPlayer){
			case stateMP_NotStarter:
				initMediaPlayer();
				mediaPlayer.start();
				stateMediaPlayer = stateMP_Playing;
				break;

			case stateMP_Pausing:
				initMediaPlayer();
				mediaPlayer.start();
				stateMediaPlayer = stateMP_Playing;
				break;
			}
		}
	};

	View.OnClickListener buttonPauseOnClickListener = 
			new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			buttonPlay.setVisibility(View.VISIBLE);
			buttonPause.setVisibility(View.GONE);

			switch(stateMediaPlayer){
			// Pause only acts while playing. In any other state only the icons switch.
			case stateMP_Playing:
				mediaPlayer.pause();
				textState.setText(R.string.therapy_pausing);
				stateMediaPlayer = stateMP_Pausing;
				break;
			}
		}
	}; 

	// the callback received when the user "sets" the time in the dialog
	private TimePickerDialog.OnTimeSetListener timePickerListener = 
			new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
			hour = selectedHour;
			minute = selectedMinute;
			textTimer.setText(functions.padding_str(hour)+ ":" + functions.padding_str(minute));

			// The picked time is converted to milliseconds, e.g. 1 h 30 min gives 3,600,000 +
			// 1,800,000 = 5,400,000 ms. With hour at most 23 the largest value is 82,800,000 plus
			// 3,540,000, which fits in an int.
			startTimeActivity = (hour*1000*60*60)+(minute*1000*60);

			// setta il timer ad attivita started
			countDownTimerActivity =  new MyCountDownTimer(startTimeActivity, intervalActivity);
			// This appends the total seconds to the "HH:MM" text, e.g. "01:30" becomes
			// "01:305400", until the first tick overwrites it.
			textTimer.setText(textTimer.getText() + String.valueOf(startTimeActivity / 1000));

			// Start the countdown timer
			countDownTimerActivity.start();
			timerHasStarted = true;
		}
	};

	//---------------------------------------------------------------
	// Name: 	onCreate
	// Scope: 	 Metodo principale della pagina che rappresenta la partenza la cromoterapia a schermo
	// Return: 	nessuno
	//---------------------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.therapy);

		// Aggancio l'evento di modifica della cuffia
		myReceiver = new MusicIntentReceiver();

		// Prendo l'oggetto actionbaricons
		ActionBarIcons=(LinearLayout) findViewById(R.id.ActionBarIcons);

		// prende la musica di sottofondo
		set_tipo_musica=(Button) findViewById(R.id.set_tipo_musica);	
		var_tipo_musica=(TextView) findViewById(R.id.var_tipo_musica);

		//spinner
		 spinner_durata_colore_percorso=(Spinner) findViewById(R.id.spinner_durata_colore_percorso);
		 spinner_colore_fisso=(Spinner) findViewById(R.id.spinner_colore_fisso);

		//immagine_setting
		ImageButton ico_setting=(ImageButton) findViewById(R.id.ico_setting);

		textState			= (TextView) findViewById(R.id.state);
		buttonPlay			= (ImageButton) findViewById(R.id.play);
		buttonPause			= (ImageButton) findViewById(R.id.pause);
		slideButton			= (Button) findViewById(R.id.slideButton);
		slidingDrawer		= (SlidingDrawer) findViewById(R.id.SlidingDrawer);
		therapycolor		= (LinearLayout) findViewById(R.id.therapycolor);
		looping				= (ToggleButton) findViewById(R.id.looping);
		ImageButton ico_headphone =(ImageButton) findViewById(R.id.ico_headphone);
		ImageButton ico_timer=(ImageButton) findViewById(R.id.ico_timer);
		textTimer			= (TextView) findViewById(R.id.textTimer);
		buttonPlay.setOnClickListener(buttonPlayOnClickListener);
		buttonPause.setOnClickListener(buttonPauseOnClickListener);

		// Creo le cartelle della musica se lo storage esterno è presente
		if(functions.isExternalStoragePresent(therapy.this)){
			functions.createDirIfNotExists(therapy.this, variables.pathSDCard);
			functions.createDirIfNotExists(therapy.this, variables.pathSDCard+variables.pathSoundSDCard);
		}

		// controllo se presenti le musiche altrimenti avviso l'utente
		if(functions.VerificaPresenzaFileCartellaCromoterapia()==false){
			ShowDialogNoMusicDownloaded();
		}

		// Setto il settings che mi apre il menù
		ico_setting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openOptionsMenu();
			}
		});

		// Gestisco il livello di luminosità del backlight  
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// A value of 1 forces full brightness for this window only while it is shown.
		lp.screenBrightness = 1;
		getWindow().setAttributes(lp);
		
		// recupero della preferenza da sharedperferences 

		// esegue il Solo SE esiste una preferenza
		if ( functions.LoadPreferences(this, "musica" ) !="")
		{
			var_tipo_musica.setText(functions.LoadPreferences(this, "musica" ));
		}else{
			var_tipo_musica.setText("");
		}

		// durata singola colorazione del percorso
		if ((functions.LoadPreferences(this, "tempo_durata_colore_percorso" )).toString() !="")
		{
			String myString = functions.LoadPreferences(this, "tempo_durata_colore_percorso" ); //the value you want the position for
			ArrayAdapter myAdap = (ArrayAdapter) spinner_durata_colore_percorso.getAdapter(); //cast to an ArrayAdapter
			// getPosition returns -1 when the stored text is not one of the spinner entries, so
			// the saved value must match an entry exactly.
			int spinnerPosition = myAdap.getPosition(myString);
			//set the default according to value
			spinner_durata_colore_percorso.setSelection(spinnerPosition);
		}

		// colore fisso del percorso
		if ((functions.LoadPreferences(this, "colore_percorso" )).toString() !="Automatic")
		{
			String myString = functions.LoadPreferences(this, "colore_percorso" ); //the value you want the position for
			ArrayAdapter myAdap = (ArrayAdapter) spinner_colore_fisso.getAdapter(); //cast to an ArrayAdapter
			int spinnerPositionColore = myAdap.getPosition(myString);
			//set the default according to value
			spinner_colore_fisso.setSelection(spinnerPositionColore);
		}

		// Imposta la durata del cambio colore (di base 10 secondi)
		impostaDurataCambioColore();		

		// Metodo che controlla se sono stati impostato i colori in modo dinamico o fuso
		ColoreFissoODinamico();

		// Prendo l'impostazione del loop
		if((functions.LoadPreferences(this, "looping_musica" )).toString() !=""){
			// Only the exact text "true" turns looping on. Any other stored value turns it off.
			if((functions.LoadPreferences(this, "looping_musica" )).toString().equals("true"))
				looping.setChecked(true);
			else
				looping.setChecked(false);	
		}else{
			// Di default il loop è attivo
			functions.SavePreferences(getApplicationContext(), "looping_musica", "true");	
			looping.setChecked(true);
		}

		// Metodo che gestisce il loop della musica che abilita o disabilita il loop
		looping.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// metto la voce loop
				if(looping.isChecked()){
					functions.SavePreferences(getApplicationContext(), "looping_musica", "true");
				} else
					functions.SavePreferences(getApplicationContext(), "looping_musica", "false");
				// Blocca il ciclo musica e ferma il mediaplayer
				fermaIlCiclo();
			}
		});	

		ico_timer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// apre il dialog se il timer non è partito, altrimenti lo ferma
				if (!timerHasStarted) {
					showDialog(TIME_DIALOG_ID);
				}else {

					countDownTimerActivity.cancel();
					timerHasStarted = false;
				}						
			}
		});

		// prende il colore scelto precedentemente
		therapycolor.setBackgroundColor(Color.parseColor((functions.LoadPreferences(this, "colore" ))));

		// start the Player, if the track could be prepared
		initMediaPlayer();
		if (stateMediaPlayer == stateMP_Playing)
			mediaPlayer.start();

		// Setto l'icona verso play
		buttonPlay.setVisibility(View.GONE);
		buttonPause.setVisibility(View.VISIBLE);

		ActionBarIcons.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// fermo la musica
				onBackPressed();				
			}
		});

		// prendo il valore del looping
		if((functions.LoadPreferences(this, "looping_musica" )).toString() !=""){
			if((functions.LoadPreferences(this, "looping_musica" )).toString().equals("true"))
				mediaPlayer.setLooping(true);
			else
				mediaPlayer.setLooping(false);	
		}else{
			// Di default il loop è attivo
			functions.SavePreferences(getApplicationContext(), "looping_musica", "true");
			mediaPlayer.setLooping(true);
		}


		slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			public void onDrawerOpened() {
				slideButton.setBackgroundResource(R.drawable.arrow_down);
			}
		});

		slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			public void onDrawerClosed() {
				slideButton.setBackgroundResource(R.drawable.arrow_up);
			}
		});

		// Pulsante di selezione del tipo di musica da utilizzare
		set_tipo_musica.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SelezionaBranoMusicale();
				// Blocca il ciclo musica e ferma il mediaplayer
				fermaIlCiclo();
			}
		});

		// Modifica la durata del cambio colorazione del percorso
		spinner_durata_colore_percorso.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				Object item = parent.getItemAtPosition(pos);
				String secondi=item.toString();				
				// Inserisco la preferenza della durata della colorazione
				functions.SavePreferences(getApplicationContext(), "tempo_durata_colore_percorso", secondi);
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});	

		// Modifica il colore fisso o dinamico
		spinner_colore_fisso.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				Object item = parent.getItemAtPosition(pos);
				String colore=item.toString();
				// Inserisco la preferenza del colore del percorso
				functions.SavePreferences(getApplicationContext(), "colore_percorso", colore);
				// Metodo che controlla se sono stati impostato i colori in modo dinamico o fuso
				ColoreFissoODinamico();
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});	
		
		ico_headphone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialogHeadphone();		
			}
		});
	}

	@Override
	public void onResume() {

		// registerreceiver
		IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
		registerReceiver(myReceiver, filter);
		super.onResume();
	}

	@Override
	public void onPause() {
		unregisterReceiver(myReceiver);
		super.onPause();
	}

	/**
	 * 0 hides the headphone icon with a fade-out, 1 shows it with a fade-in, and any other value
	 * does nothing.
	 */
	public void showOrNotHeadphone(int Show)
	{
		ImageButton ico_headphone =(ImageButton) findViewById(R.id.ico_headphone);

		// Inizializzo le animazioni
		Animation	MoveAnimationInZero= AnimationUtils.loadAnimation(this,R.anim.fadeinzero);
		Animation	MoveAnimationOutZero= AnimationUtils.loadAnimation(this,R.anim.fadeoutzero);	

		// nascondo l'icona della cuffia
		if(Show==0){
			
			ico_headphone.startAnimation(MoveAnimationOutZero);
			ico_headphone.setVisibility(View.GONE);
			
		}

		if(Show==1){
			
			ico_headphone.startAnimation(MoveAnimationInZero);
			ico_headphone.setVisibility(View.VISIBLE); 
		}
	}

	//---------------------------------------------------------------
	// Name: 	onBackPressed()
	// Scope: 	Gesti il mio OnBack eseguendo le operazioni sotto
	// Return: 	nessuno
	//---------------------------------------------------------------	
	@Override
	public void onBackPressed() {

		// Fermo la musica con il counter
		fermaMusicaCounter();
		// blocco il thread di cambio colore
		countDownTimer.cancel();

		// setta la musica scelta
		functions.SavePreferences(this, "musica", var_tipo_musica.getText().toString());	

		// chiude l'activity
		finish();   
	}

	public void fermaMusicaCounter(){

		// Fermo la musica con il counter
		if(mediaPlayer!= null){
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;

			// Setto l'icona verso play
			buttonPlay.setVisibility(View.VISIBLE);
			buttonPause.setVisibility(View.GONE);

			// Blocco il thread del countertimer
			if(startTimeActivity>1000)
				countDownTimerActivity.cancel(); 
		}
		// blocco il thread di cambio colore
		countDownTimer.cancel();
	}

	private void fermaIlCiclo(){
		// si deve premere il tasto pause!!!!
		if (buttonPause.getVisibility() == View.VISIBLE)
		{
			// blocco il thread di cambio colore
			countDownTimer.cancel();  
			// Setto l'icona verso play
			buttonPlay.setVisibility(View.VISIBLE);
			buttonPause.setVisibility(View.GONE);
			// Blocca il ciclo
			buttonPause.performClick();
		}	
	}

	/**
	 * "Automatic" advances the color cycle by one step. A named color sets a fixed background. Any
	 * other value leaves the background as it is. This runs on every color timer cycle, so a fixed
	 * color is re-applied each time.
	 */
	private void ColoreFissoODinamico(){

		// Controllo se è settato automatic se è diverso non faccio il cambio di colore dinamico ma metto un colore fisso
		if ((functions.LoadPreferences(getApplicationContext(),"colore_percorso")).equals("Automatic")) 
		{
			changeBackgroundColor();	
		}

		// Inserisco il colore fisso rosso
		if((functions.LoadPreferences(getApplicationContext(),"colore_percorso")).equals("Red")) 
		{
			therapycolor.setBackgroundColor(Color.parseColor(variables.rosso));
		}
		if((functions.LoadPreferences(getApplicationContext(),"colore_percorso")).equals("Orange")) 
		{
			therapycolor.setBackgroundColor(Color.parseColor(variables.arancione));
		}
		if((functions.LoadPreferences(getApplicationContext(),"colore_percorso")).equals("Yellow")) 
		{
			therapycolor.setBackgroundColor(Color.parseColor(variables.giallo));
		}
		if((functions.LoadPreferences(getApplicationContext(),"colore_percorso")).equals("Green")) 
		{
			therapycolor.setBackgroundColor(Color.parseColor(variables.verde));
		}
		if((functions.LoadPreferences(getApplicationContext(),"colore_percorso")).equals("Blue")) 
		{
			therapycolor.setBackgroundColor(Color.parseColor(variables.blu));
		}
		if((functions.LoadPreferences(getApplicationContext(),"colore_percorso")).equals("Indaco")) 
		{
			therapycolor.setBackgroundColor(Color.parseColor(variables.indaco));
		}
		if((functions.LoadPreferences(getApplicationContext(),"colore_percorso")).equals("Violet")) 
		{
			therapycolor.setBackgroundColor(Color.parseColor(variables.violetto));
		}

	}

	//---------------------------------------------------------------
	// Name: 	changeBackgroundColor()
	// Scope: 	Passa con una transizione dal colore attuale al colore successivo
	// Return: 	nessuno
	//---------------------------------------------------------------
	private void changeBackgroundColor()
	{	

		if ((functions.LoadPreferences(getApplicationContext(),"colore")).equals(variables.rosso)) 
		{			
			ColorDrawable [] color={new ColorDrawable(Color.parseColor(variables.rosso)),  new ColorDrawable(Color.parseColor(variables.arancione))};
			TransitionDrawable trans = new TransitionDrawable(color);
			therapycolor.setBackgroundDrawable(trans);	
			trans.startTransition(durataAnimazione);
			functions.SavePreferences(getApplicationContext(), "colore", variables.arancione);
		}else
			if ((functions.LoadPreferences(getApplicationContext(),"colore")).equals(variables.arancione)) 
			{
				ColorDrawable [] color={new ColorDrawable(Color.parseColor(variables.arancione)),  new ColorDrawable(Color.parseColor(variables.giallo))};
				TransitionDrawable trans = new TransitionDrawable(color);
				therapycolor.setBackgroundDrawable(trans);	
				trans.startTransition(durataAnimazione);

				functions.SavePreferences(getApplicationContext(), "colore", variables.giallo);
			}else
				if ((functions.LoadPreferences(getApplicationContext(),"colore")).equals(variables.giallo)) 
				{
					ColorDrawable [] color={new ColorDrawable(Color.parseColor(variables.giallo)),  new ColorDrawable(Color.parseColor(variables.verde))};
					TransitionDrawable trans = new TransitionDrawable(color);
					therapycolor.setBackgroundDrawable(trans);	
					trans.startTransition(durataAnimazione);

					functions.SavePreferences(getApplicationContext(), "colore",  variables.verde);
				}else
					if ((functions.LoadPreferences(getApplicationContext(),"colore")).equals(variables.verde)){
						ColorDrawable [] color={new ColorDrawable(Color.parseColor(variables.verde)),  new ColorDrawable(Color.parseColor(variables.blu))};
						TransitionDrawable trans = new TransitionDrawable(color);
						therapycolor.setBackgroundDrawable(trans);	
						trans.startTransition(durataAnimazione);

						functions.SavePreferences(getApplicationContext(), "colore", variables.blu);
					}else
						if ((functions.LoadPreferences(getApplicationContext(),"colore")).equals(variables.blu)) 
						{
							ColorDrawable [] color={new ColorDrawable(Color.parseColor(variables.blu)),  new ColorDrawable(Color.parseColor(variables.indaco))};
							TransitionDrawable trans = new TransitionDrawable(color);
							therapycolor.setBackgroundDrawable(trans);	
							trans.startTransition(durataAnimazione);

							functions.SavePreferences(getApplicationContext(), "colore", variables.indaco);
						}else
							if ((functions.LoadPreferences(getApplicationContext(),"colore")).equals(variables.indaco))
							{
								ColorDrawable [] color={new ColorDrawable(Color.parseColor(variables.indaco)),  new ColorDrawable(Color.parseColor(variables.violetto))};
								TransitionDrawable trans = new TransitionDrawable(color);
								therapycolor.setBackgroundDrawable(trans);	
								trans.startTransition(durataAnimazione);

								functions.SavePreferences(getApplicationContext(), "colore", variables.violetto);
							}else
								if ((functions.LoadPreferences(getApplicationContext(),"colore")).equals(variables.violetto)) 
								{
									ColorDrawable [] color={new ColorDrawable(Color.parseColor(variables.violetto)),  new ColorDrawable(Color.parseColor(variables.rosso))};
									TransitionDrawable trans = new TransitionDrawable(color);
									therapycolor.setBackgroundDrawable(trans);	
									trans.startTransition(durataAnimazione);

									functions.SavePreferences(getApplicationContext(), "colore",  variables.rosso);
								}		

	}

	public void onStart(Bundle savedInstanceState){

		super.onStart();

	}

	//---------------------------------------------------------------
	// Name: 	onDestroy
	// Scope: 	Pulisco la memoria del sistema ferma la musica
	// Return: 	nessuno
	//---------------------------------------------------------------	
	@Override
	public void onDestroy(){

		super.onDestroy();

		// chiusura media player, se l'uscita non l'ha già chiuso
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		countDownTimer.cancel();
		// fine activity
		finish();
	}	

	//---------------------------------------------------------------
	// Name: 	onStop
	// Scope: 	Pulisco la memoria del sistema quando viene chiusa la pagina in esecuzione ma non ancora distrutta
	// Return: 	nessuno
	//---------------------------------------------------------------
	public void onStop(Bundle savedInstanceState){

		super.onStop();

		// chiusura media player
		mediaPlayer.stop();
		mediaPlayer.release();
		// fine activity
		finish();
	}

	//---------------------------------------------------------------
	// Name: 	initMediaPlayer
	// Scope: 	Crea un nuovo mediaplayer è come se facessimo il reset del mediaplayer in essere facendolo ripartire
	// Return: 	nessuno
	//---------------------------------------------------------------
	private void initMediaPlayer() {

		// setta la musica scelta
		functions.SavePreferences(this, "musica", var_tipo_musica.getText().toString());

		// Prendo lo storage presente
		File extStore = Environment.getExternalStorageDirectory();
		// The chosen file name is saved just above, so the path is built from the name currently
		// shown: storage root, then pathSDCard, then the file name.
		String PATH_TO_FILE=extStore.getAbsolutePath()+variables.pathSDCard+functions.LoadPreferences(this, "musica" );
		
		// inizializza il mediaplayer, rilasciando quello precedente
		if (mediaPlayer != null)
			mediaPlayer.release();
		mediaPlayer =  new MediaPlayer();
		try{
			mediaPlayer.setDataSource(PATH_TO_FILE);
			// prepare() loads the file synchronously. If it or setDataSource fails, the state
			// becomes Error but mediaPlayer still refers to the new, unprepared player.
			mediaPlayer.prepare();

			// prendo il valore del looping
			if((functions.LoadPreferences(this, "looping_musica" )).toString() !=""){
				if( (functions.LoadPreferences(this, "looping_musica" )).toString().equals("true"))
					mediaPlayer.setLooping(true);
				else
					mediaPlayer.setLooping(false);	
			}else{
				// Di default il loop è attivo
				functions.SavePreferences(getApplicationContext(), "looping_musica", "true");
				mediaPlayer.setLooping(true);
			}

			Toast.makeText(this,functions.LoadPreferences(this, "musica" ), Toast.LENGTH_LONG).show();				
			// The state is marked Playing as soon as preparation succeeds. Callers start the
			// player only in that state.
			stateMediaPlayer = stateMP_Playing;
		}

		catch (IllegalArgumentException e) {
			Toast.makeText(this,e.toString(), Toast.LENGTH_LONG).show();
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
	//---------------------------------------------------------------
	// Name: 	ShowDialogNoMusicDownloaded
	// Scope: 	Mostra pannello di informazione se non viene scaricata la musica ("vuoi scaricarla?") lancia l'activity che permette di scaricare la musica. Chiude il messaggio
	// Return: 	nessuno
	//---------------------------------------------------------------
	protected  void  ShowDialogNoMusicDownloaded() {

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.error_01)
		.setCancelable(false)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {

				// Carico l'activity dei download delle musiche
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
	
	protected void showDialogHeadphone() {

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.avviso_headphone)
		.setCancelable(false)

		.setNegativeButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				dialog.cancel();
			}
		});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	//---------------------------------------------------------------
	// Name: 	impostaDurataCambioColore()
	// Scope: 	Imposta la durata del cambio colore e avvia il timer
	// Return: 	nessuno
	//---------------------------------------------------------------	
	private void impostaDurataCambioColore(){

		// controlla se varia rispetto a quello precedentemente enunciato
		if(!(functions.LoadPreferences(this, "tempo_durata_colore_percorso" )).toString().equals("")){
			startTimeChangeColor=Integer.parseInt((functions.LoadPreferences(this, "tempo_durata_colore_percorso" )).toString());			
		} else {
			functions.SavePreferences(getApplicationContext(), "tempo_durata_colore_percorso", "10");
			startTimeChangeColor=Integer.parseInt((functions.LoadPreferences(this, "tempo_durata_colore_percorso" )).toString());
		}

		// The preference holds whole seconds as text, e.g. "10" becomes 10,000 ms. Text that is
		// not an integer makes parseInt throw NumberFormatException.
		startTimeChangeColor=startTimeChangeColor*1000;

		// start the countdown
		if(countDownTimer != null)
			countDownTimer.cancel();
		countDownTimer = new changeColorCountDownTimer(startTimeChangeColor, intervalChangeColor);

		// Lo faccio partire solo se la durata non è zero
		if(startTimeChangeColor==0)
			countDownTimer.cancel();
		else
			countDownTimer.start();
	}

	//---------------------------------------------------------------
	// Name: 	SelezionaBranoMusicale()
	// Scope: 	Mostra l'elenco dei brani presenti e salva quello scelto
	// Return: 	nessuno
	//---------------------------------------------------------------	
	private void SelezionaBranoMusicale(){

		// Prendo l'elenco dei file dello storage
		final List<String> listItems = new ArrayList<String>();

		// Prendo lo storage presente
		File extStore = Environment.getExternalStorageDirectory();
		File mfile=new File(extStore.getAbsolutePath()+variables.pathSDCard);

		// Prendo la lista del contenuto delle cartella
		File[] list = mfile.listFiles();

		//controllo che ci siano dei file altrimenti gestiamo l'errore
		if (list == null || list.length == 0){
			Toast.makeText(getApplicationContext(),R.string.therapy_error_descrizione2, Toast.LENGTH_LONG).show();
			return;
		}

		System.out.println("list"+mfile.listFiles().length);
		// lista è un array con i files
		for(int i=0;i<mfile.listFiles().length;i++) {
			// Stampa i file nascosti
			if(list[i].isHidden()){
				System.out.println("hidden path files.." + list[i].getAbsolutePath());
			}
			if (list[i].isDirectory()) {
				// le directory non vengono aggiunte
				listItems.remove(list[i].getName()+"/");
			}
			// Aggiunge il nome del file
			else {
				listItems.add(list[i].getName());
			}    
		}

		// The list follows the order returned by listFiles, which is not sorted. Index 0 is only
		// highlighted and nothing is saved until an item is tapped.
		final CharSequence[] items = listItems.toArray(new CharSequence[listItems.size()]);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select music")
		.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int item) {             
				var_tipo_musica.setText(items[item]);
				functions.SavePreferences(therapy.this, "musica", var_tipo_musica.getText().toString());
				dialogInterface.dismiss();
			}              
		});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();

		// Salvo la musica scelta
		functions.SavePreferences(this, "musica", var_tipo_musica.getText().toString());
	}

	// dialog box per il timer
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case TIME_DIALOG_ID:

			// The picker opens on the last chosen hour and minute, 00:01 by default, using a
			// 24-hour clock.
			timePickerDialog = new TimePickerDialog(this, timePickerListener, hour, minute, true); // true per l'orologio a 24 ore
		timePickerDialog.setTitle("Select time (H:m)");
		timePickerDialog.setCancelable(true);
		timePickerDialog.cancel();
		break;
		default:
			break;
		}
		return timePickerDialog;
	}


	// ------------------------------------------------------
	// COUNTER
	// ------------------------------------------------------
	public class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long startTime, long interval){
			super(startTime, interval);
		}

		@Override
		public void onFinish(){

			// resetta la variabile del timer
			startTimeActivity =0;

			// esegue il backpressed
			onBackPressed();
		}

		@Override
		public void onTick(long millisUntilFinished) {

			// The text shows the remaining time as hours, minutes and seconds. For example,
			// 3,725,000 ms gives 1 h, 62 - 60 = 2 min, and 3725 - 3720 = 5 s, shown as "01:02:05".
			textTimer.setText(String.format("%02d:%02d:%02d", 
					TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
					TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - 
					TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - 
					TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
		}
	}

	// Counter che gestisce il cambio dei colori all'avvio della cromoterapia
	public class changeColorCountDownTimer extends CountDownTimer {

		public changeColorCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			// The same timer is restarted from its own onFinish, so the color step repeats every
			// startTimeChangeColor ms until something calls cancel().
			countDownTimer.start();

			// Alla fine del ciclo cambio il colore
			ColoreFissoODinamico(); 
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

	@Override
	public void onClick(View v) {
	}
	// Metodo del controllo del menù per la visualizzazione del menù
	public boolean onCreateOptionsMenu(Menu menu) {
		
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        
        return true;
    }
	
	// Metodo del controllo del menù per la visualizzazione del menù
		public boolean onOptionsItemSelected(MenuItem item) {
			
				switch (item.getItemId()) {
				
				case R.id.intro:
					 // Each menu entry stops the music, the activity timer and the colour cycle
					 // before opening another screen.
					 fermaMusicaCounter();
					startActivity(new Intent(getApplicationContext(), intro.class));
					
		            return true;

				case R.id.more:
					fermaMusicaCounter();
					startActivity(new Intent(getApplicationContext(), more.class));
					return true;

				case R.id.guide:
					fermaMusicaCounter();
					startActivity(new Intent(getApplicationContext(), guide.class));
					return true;

				case R.id.setting:
					fermaMusicaCounter();
					startActivity(new Intent(getApplicationContext(), setting.class));
					return true;
			        
		        default:
		            return super.onOptionsItemSelected(item);

			}
		}

	// --------------------------------------------------------------------------------------------------------------------
	// Metodo per prendere l'azione di cuffia collegata o scollegata 
	// --------------------------------------------------------------------------------------------------------------------	
	
	public  class MusicIntentReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context ctx, Intent intent) {
			if (intent.getAction().equals(
					android.media.AudioManager.ACTION_HEADSET_PLUG)) {
				// For ACTION_HEADSET_PLUG, 0 means unplugged and 1 means plugged. -1 is returned
				// when the extra is missing and is ignored.
				int state = intent.getIntExtra("state", -1);
				switch (state) {
				case 0:
					// Se la cuffia viene rimossa mostro l'icona
					showOrNotHeadphone(1);
					break;
				case 1:
					showOrNotHeadphone(0);
					break;
				default:
					break;
				}
			}
		}
	}

}
