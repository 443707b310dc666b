/*
 * Plays one looping background sound over a background image, with an optional sprite animation,
 * all chosen by static fields on `variables`, and lets the user stop it after a chosen countdown.
 * onCreate loads the asset image first. managerOfSound then picks either an asset sound or a file
 * on external storage; a missing file is fetched by DownloadFileAsync, whose onPostExecute
 * prepares and starts the player. The headset receiver is registered only between onResume and
 * onPause, and it hides the headphone hint while a headset is plugged in. The timer button opens a
 * time picker whose listener starts MyCountDownTimer; its onFinish goes through onBackPressed,
 * which releases the player via fermaMusicaCounter and finishes. The fields mp, startTime,
 * timerHasStarted and stateMediaPlayer are shared by all these paths.
 */
package zaltarel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

public class sounds_execute extends Activity implements View.OnClickListener{

	/**
	 * View moved back and forth by the two tween animations; animazione1 holds the frame animation
	 * of whichever image it currently shows.
	 */
	ImageView elemento; 
	AnimationDrawable animazione1;
	Animation controllerAnimationLeftToRight;
	Animation controllerAnimationRightToLeft;
	/**
	 * Resource ids of the images shown on the outward and return passes, stored by
	 * animazioneHighLevel and read again by both animation listeners on every pass.
	 */
	int varImmagineElementoAndata;
	int varImmagineElementoRitorno;
    ImageButton ico_setting;
	
	/**
	 * Id passed to showDialog and matched in onCreateDialog; TIME_DIALOG_ID plays the same role
	 * for the time picker.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	private ProgressDialog mProgressDialog;
	
	private MusicIntentReceiver myReceiver;
	
	/**
	 * Null whenever no sound is loaded; fermaMusicaCounter and onDestroy test for null before
	 * resetting and releasing, and then set it back to null.
	 */
	MediaPlayer mp = null;

	static final int TIME_DIALOG_ID=999;
	    
	private CountDownTimer countDownTimer;
    /**
     * initMediaPlayer sets stateMediaPlayer to the Playing value after a successful prepare and to
     * the Error value on any caught failure; callers start the player only in the Playing state.
     */
    private final int stateMP_Error = 0;
    private final int stateMP_NotStarter = 1;
    private final int stateMP_Playing = 2;
    private final int stateMP_Pausing = 3;
    int stateMediaPlayer;
    /**
     * Decides what the timer button does: open the picker when false, cancel the running countdown
     * when true.
     */
    private boolean timerHasStarted = false;
    private ImageButton startB;
    public TextView textTimer;
    /**
     * Countdown length in milliseconds: 1000 until a time is picked, then recomputed by the picker
     * listener; onBackPressed sets it to 0, and fermaMusicaCounter cancels the timer only when it
     * is above 1000.
     */
    private long startTime = 1 * 1000;

    // intervallo del countdownTimer
    private final long interval = 1 * 1000;
    
    /**
     * Initial and remembered values for the time picker, so it reopens showing the last choice
     * (0:01 at first).
     */
    private int hour = 0, minute = 1;
    
    LinearLayout ActionBarIcons;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.sounds_execute);

        // Created once here; it is registered in onResume and unregistered in onPause, so the two
        // calls stay paired across pause and resume cycles.
        myReceiver = new MusicIntentReceiver();
        
        ImageButton ico_setting = (ImageButton)findViewById(R.id.ico_setting);
        
        ActionBarIcons = (LinearLayout) findViewById(R.id.ActionBarIcons);

		LinearLayout linearLayoutBackground = (LinearLayout)findViewById(R.id.linearLayoutBackground);
		
		ImageButton ico_headphone = (ImageButton)findViewById(R.id.ico_headphone);
		textTimer = (TextView)findViewById(R.id.textTimer);
		
		// The two folders are created only when external storage is present; without it, a later
		// check for the sound file is made against a folder that was never created.
		if (functions.isExternalStoragePresent(this)) {
    		// Controlla se la cartella principale esiste, altrimenti creala
    		functions.createDirIfNotExists(sounds_execute.this,variables.pathSDCard);
    		// Controlla se la cartella dei suoni esiste, altrimenti creala
    		functions.createDirIfNotExists(sounds_execute.this,variables.pathSDCard+variables.pathSoundSDCard);
		}
		
        ico_setting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openOptionsMenu();
			}
		});
        

		// Default cloth background; managerOfImage replaces it a few lines further down, and
		// onDestroy puts it back.
		Drawable drawable = getResources().getDrawable(R.drawable.stoffa);
		linearLayoutBackground.setBackgroundDrawable(drawable);
		
		ActionBarIcons.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		
		// Image first, then sound, then animation; the sound step may start a download whose
		// progress dialog appears over the image.
		managerOfImage(variables.soundsImage.toString());
		managerOfSound();
		
		 // An empty animation type means no animation; the last argument 0 or 1 selects
		 // wrap-content or full-screen sizing of the animated view.
		 if (!variables.soundTipoAnimazione.toString().equals("")) {
			 if (variables.soundTipoAnimazione.toString().equals("animazioneHighLevel")) {
				 animazioneHighLevel(variables.soundTipoAnimazioneArg1,variables.soundTipoAnimazioneArg2,variables.soundTipoAnimazioneArg3,variables.soundTipoAnimazioneArg4,0);
			 } else if (variables.soundTipoAnimazione.toString().equals("animazioneHighLevelFullScreen")) {
				 animazioneHighLevel(variables.soundTipoAnimazioneArg1,variables.soundTipoAnimazioneArg2,variables.soundTipoAnimazioneArg3,variables.soundTipoAnimazioneArg4,1);
			 }
		 }
		
		 ico_headphone.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 showDialogHeadphone();
			 }
		 });
		 
		 // The timer button uses this activity's own onClick rather than an anonymous listener.
		 startB = (ImageButton)findViewById(R.id.ico_timer);
	        startB.setOnClickListener(this);
	        
	}
	
    /**
     * Toggles the countdown: it opens the picker when none is running, otherwise it cancels it.
     * Cancelling leaves textTimer and startTime as they were.
     */
    public void onClick(View v) {

        if (!timerHasStarted) {
            showDialog(TIME_DIALOG_ID);
        } else {
            countDownTimer.cancel();
            timerHasStarted = false;
        }
    }
    
	// Inizio Parte Receiver per controllore Auricolari//
		@Override
	    public void onResume() {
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
	     * Show 0 fades the headphone hint out and removes it, 1 fades it in and shows it; any
	     * other value does nothing.
	     */
	    public void showOrNotHeadphone(int Show) {

	    	ImageButton ico_headphone = (ImageButton)findViewById(R.id.ico_headphone);
	    	
	        Animation MoveAnimationInZero = AnimationUtils.loadAnimation(sounds_execute.this, R.anim.fadeinzero);
	        Animation MoveAnimationOutZero = AnimationUtils.loadAnimation(sounds_execute.this, R.anim.fadeoutzero);

	            if (Show == 0) {
	            	ico_headphone.startAnimation(MoveAnimationOutZero);
	            	ico_headphone.setVisibility(View.GONE);
	            } else if (Show == 1) {
	            	ico_headphone.startAnimation(MoveAnimationInZero);
	            	ico_headphone.setVisibility(View.VISIBLE);
	            }

	    }
	    
	    public class MusicIntentReceiver extends BroadcastReceiver {
	        @Override
	        public void onReceive(Context context, Intent arg1) {
	            // The "state" extra is 0 when a headset is unplugged (hint shown) and 1 when
	            // plugged (hint hidden); a missing extra reads as -1 and falls to the empty
	            // default.
	            if (arg1.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
	                int state = arg1.getIntExtra("state", -1);
	                switch (state) {
	                case 0:
	                	sounds_execute.this.showOrNotHeadphone(1);
	                    break;
	                case 1:
	                	sounds_execute.this.showOrNotHeadphone(0);
	                    break;
	                default:
	                
	                }
	            }
	        }
	    }
	   // Fine Parte controllore auricolari//
	    
	    // Inizio parte tasto back
	    @Override
	    public void onBackPressed() {
	    	// Setting startTime to 0 first keeps fermaMusicaCounter from cancelling the timer.
	    	// This path is also reached from the timer's own onFinish; a timer still running when
	    	// the user goes back is cancelled here.
	    	if (timerHasStarted)
	    		countDownTimer.cancel();
	    	startTime = 0;
	    	fermaMusicaCounter();
	    	finish();
	    }
	    // Fine parte tasto back
	    
	    // Inizio Funzione di ferma musica counter
	    public void fermaMusicaCounter() {
			// Ferma la musica
			if (mp!=null) {
				mp.reset();
				mp.release();
				mp = null;	
				
				if (startTime > 1000) {
					countDownTimer.cancel();
				}
				
			}
	    }
	    // Fine Funzione di ferma musica counter
		    
		// Inizio parte alla pressione del pulsante Menu
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
		    // Inflates R.menu.menu; returning true makes the menu show, including when it is
		    // opened from ico_setting.
		    MenuInflater inflater = getMenuInflater();
		    inflater.inflate(R.menu.menu, menu);
		    return true;
		}
		
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Handle item selection
	        switch (item.getItemId()) {
	        // Every menu choice stops the sound before opening the next screen; this activity is
	        // not finished, so it stays on the back stack without sound.
	        case R.id.intro:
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
	    // Fine parte alla pressione del pulsante Menu
	    
	    // Start Immagine
        protected void managerOfImage(String theText) {
        	// Opens the asset named by theText and decodes it into the background, closing the
        	// stream after decoding. If opening fails, the stack trace is printed and decoding
        	// gets a null stream. The fade-in runs on the layout in either case.
        	LinearLayout linearLayoutBackground = (LinearLayout)findViewById(R.id.linearLayoutBackground);
        	
        	InputStream bitmap = null;
    		try {
    			bitmap = getAssets().open(theText);
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
			Bitmap bmImg = BitmapFactory.decodeStream(bitmap);
			try { if (bitmap != null) bitmap.close(); } catch (IOException e) {}
			BitmapDrawable background = new BitmapDrawable(bmImg);
            linearLayoutBackground.setBackgroundDrawable(background);
            
            Animation MoveAnimation = AnimationUtils.loadAnimation(sounds_execute.this, R.anim.fadein);
            linearLayoutBackground.startAnimation(MoveAnimation);
        }
        // Fine Immagine
        
     // Start Suono
        protected void managerOfSound() {
        	// Asset sounds use the resource id in variables.soundsMusicFromAsset and start looping
        	// at once; the storage path is taken only when soundFromSDCard is true.
        	if (!variables.soundFromSDCard) {
			    mp = MediaPlayer.create(sounds_execute.this, variables.soundsMusicFromAsset);
			    mp.setLooping(true);
			    mp.start();		
                } else {
        			managerOfSoundFromSDCard();
                }
        }
        // Start Suono da SDCard
        protected void managerOfSoundFromSDCard() {
    		// Three outcomes: an existing file is prepared and played, a missing file is
    		// downloaded when a network is available, otherwise a toast is shown and mp stays
    		// null.
    		if (functions.IfFileExists(sounds_execute.this, variables.pathSDCard+variables.pathSoundSDCard+"/"+variables.soundsMusicFromSDCard)) {
                initMediaPlayer();
        	    mp.setLooping(true);
        	    // A partial or unreadable file is not started; initMediaPlayer has said so.
        	    if (stateMediaPlayer == stateMP_Playing)
    		        mp.start();
    		} else if (functions.isNetworkAvailable(sounds_execute.this)) {
    			// The URL is the server audio path, the sound folder and the file name joined by
    			// slashes; DownloadFileAsync saves into the matching storage folder.
    			DownloadFromUrl(variables.urlServerAudioPath+"/"+variables.pathSoundSDCard+"/"+variables.soundsMusicFromSDCard);
    		} else {
                Toast.makeText(sounds_execute.this, R.string.no_connection_download_sound, Toast.LENGTH_LONG).show();
    		}
        }
        // Fine Suono da SDCard
                
        //Start parte animazione high level
    	public void animazioneHighLevel(int immagineElementoAndata,int immagineElementoRitorno, int nomeAnimazioneAndata, int nomeAnimazioneRitorno, int fullScreen) {
            // Shows the animation container, sizes the view, and loads two tween animations whose
            // listeners chain into each other: each end swaps the image and starts the opposite
            // movement, so the motion repeats for as long as the activity lives. Both image
            // resources must be AnimationDrawables, or the casts below throw.
            elemento = (ImageView) findViewById(R.id.elemento);
            RelativeLayout RelativeLayoutAnimazione = (RelativeLayout) findViewById(R.id.RelativeLayoutAnimazione);
    		RelativeLayoutAnimazione.setVisibility(View.VISIBLE);
            
            
            // Only the value 1 fills the parent; any other value wraps the image content.
            if (fullScreen == 1) {
            	
            		elemento.getLayoutParams().width = LayoutParams.MATCH_PARENT;
            		elemento.getLayoutParams().height = LayoutParams.MATCH_PARENT;

            } else {

            		elemento.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            		elemento.getLayoutParams().height = LayoutParams.WRAP_CONTENT;        		
            	
            }
            
            // Carico i movimenti
            controllerAnimationLeftToRight = AnimationUtils.loadAnimation(getBaseContext(), nomeAnimazioneAndata);
            controllerAnimationRightToLeft = AnimationUtils.loadAnimation(getBaseContext(), nomeAnimazioneRitorno);
            // Assegnado l'animation alle variabili
            controllerAnimationLeftToRight.setAnimationListener(animationLeftToRightHighLevel);
            controllerAnimationRightToLeft.setAnimationListener(animationRightToLeftHighLevel);
            // Assegnando la risorsa immagine alle OUT e IN
            varImmagineElementoAndata = immagineElementoAndata;
            varImmagineElementoRitorno = immagineElementoRitorno;
            // PARTE ANIMAZIONE, rendo visibile l'elemento
            elemento.setVisibility(View.VISIBLE);
            // gli assegno left to right
            elemento.setImageResource(varImmagineElementoAndata);
            // carico l'animazione
            animazione1 = (AnimationDrawable) elemento.getDrawable();
            // avvio l'animazione
            elemento.post(new Runnable() {
      	        public void run() {
      	            animazione1.start();
      	        }
      	        });
            // avvio il movimento di andata
            elemento.startAnimation(controllerAnimationLeftToRight);        	
        	
        }
    
        /**
         * At the end of the outward move, switches to the return image, starts the right-to-left
         * movement and restarts that image's frame animation, again through post.
         */
        Animation.AnimationListener animationLeftToRightHighLevel = new Animation.AnimationListener () {
        	public void onAnimationEnd(Animation animation) {
                elemento.setVisibility(View.VISIBLE);
                elemento.setImageResource(varImmagineElementoRitorno);
                elemento.startAnimation(controllerAnimationRightToLeft);
                animazione1 = (AnimationDrawable) elemento.getDrawable();
                elemento.post(new Runnable() {
          	        public void run() {
          	            animazione1.start();
          	        }
          	    });
        	}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationStart(Animation animation) {
			}
        };
        
        /**
         * Mirror of the listener above: at the end of the return move it goes back to the outward
         * image and movement, closing the loop.
         */
        Animation.AnimationListener animationRightToLeftHighLevel = new Animation.AnimationListener () {
			public void onAnimationEnd(Animation animation) {
				elemento.setVisibility(View.VISIBLE);
	            elemento.setImageResource(varImmagineElementoAndata);
	            elemento.startAnimation(controllerAnimationLeftToRight);
	            animazione1 = (AnimationDrawable) elemento.getDrawable();
	            elemento.post(new Runnable() {
	      	        public void run() {
	      	            animazione1.start();
	      	        }
	      	    });
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationStart(Animation animation){
			}
        };
        //Fine parte animazione high level

        
   //Inizio Parte controllo chiusura finestra sound
        @Override
        public void onDestroy() {
            // If a player is still held, releases it and restores the default background, shows
            // the menu layout and hides the animation container; if mp is already null, it only
            // calls finish.
            super.onDestroy();
            if (mp!=null) {
            mp.reset();
            mp.release();
            mp = null;	
            LinearLayout linearLayoutBackground = (LinearLayout)findViewById(R.id.linearLayoutBackground);
            LinearLayout linearLayoutMenu = (LinearLayout)findViewById(R.id.linearLayoutMenu);
            Drawable drawable = getResources().getDrawable(R.drawable.stoffa);
    		linearLayoutBackground.setBackgroundDrawable(drawable);
    		linearLayoutMenu.setVisibility(View.VISIBLE); 
    		RelativeLayout RelativeLayoutAnimazione = (RelativeLayout) findViewById(R.id.RelativeLayoutAnimazione);
    		RelativeLayoutAnimazione.setVisibility(View.INVISIBLE);
            } else {
            	finish();
            }
        } 
        
	// Inizio Funzione notifica di Alert Sound
	protected void showDialogHeadphone() {
        // The dialog is not cancelable, so only the OK button closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.avviso_headphone)
	       .setCancelable(false)
	       .setNegativeButton("OK", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	                dialog.cancel();
	           }
	       });
    AlertDialog alert = builder.create();
	alert.show();
		
	}
	// Fine Funzione Notifica di Alert Sound
		
    protected void showDialog() {

    // Overload with no argument, separate from showDialog(int). Yes opens the store listing
    // through a market intent and falls back to the web listing when no activity handles that
    // intent; No just closes the dialog.
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.versione_prova)
	       .setCancelable(false)
	       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	            	try {
		                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=zaltarel_advanced.app")));
		            } catch (ActivityNotFoundException anfe) {
		            	 startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=zaltarel_advanced.app")));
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
        
        //Start DOWNLOAD SD CARD//
		private void initMediaPlayer() {
		    // Absolute path built from the storage root plus the configured folders and file name;
		    // the downloader writes under the same root and folders.
		    File extStore = Environment.getExternalStorageDirectory();
		    String PATH_TO_FILE = extStore.getAbsolutePath() + variables.pathSDCard + variables.pathSoundSDCard + "/" + variables.soundsMusicFromSDCard;
		    // A new player is made on every call and replaces mp; prepare runs synchronously on
		    // the calling thread.
		    mp = new MediaPlayer();
			   
			    try {
			        mp.setDataSource(PATH_TO_FILE);
			        mp.prepare();
			        mp.setLooping(true);
			        stateMediaPlayer = stateMP_Playing;
			    } catch (IllegalArgumentException e) {
			    	stateMediaPlayer = stateMP_Error;
				    Toast.makeText(sounds_execute.this, e.toString(), Toast.LENGTH_LONG).show();
				} catch (IllegalStateException e) {
					e.printStackTrace();
					stateMediaPlayer = stateMP_Error;
					Toast.makeText(sounds_execute.this, R.string.therapy_error_descrizione1, Toast.LENGTH_LONG).show();
				} catch (IOException e) {
			    	stateMediaPlayer = stateMP_Error;
			        e.printStackTrace();
			        Toast.makeText(sounds_execute.this, R.string.therapy_error_descrizione2, Toast.LENGTH_LONG).show();
			    }
		}
		
	
	    public void DownloadFromUrl(String fileURLSource) {//this is the downloader method
	        try {
	              // Starts the task on a background thread and returns at once; playback begins
	              // later in onPostExecute. Any exception thrown by execute is discarded.
	              new DownloadFileAsync().execute(fileURLSource);	  

	        } catch (Exception e) {}


	    } 
	    
	    /* Inizio Progress Dialog Threat */
	    class DownloadFileAsync extends AsyncTask<String, String, String> {
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            // On the first call this creates the progress dialog through onCreateDialog, which
	            // also stores it in mProgressDialog for onProgressUpdate.
	            showDialog(DIALOG_DOWNLOAD_PROGRESS);
	        }

	        @Override
	        protected String doInBackground(String... aurl) {
	            try {
	                // Only the first URL argument is used.
	                URL url = new URL(aurl[0]);
	                URLConnection conexion = url.openConnection();
	                conexion.connect();
	                // getContentLength returns -1 when the server sends no length, and the loop
	                // below handles that case.
	                int lenghtOfFile = conexion.getContentLength();
	                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
	                InputStream input = new BufferedInputStream(url.openStream());
				     File extStore = Environment.getExternalStorageDirectory();
	                // The output name is the URL path with "/audio/sounds/" removed, so a path
	                // "/audio/sounds/x.mp3" is saved as "x.mp3" in the sound folder.
	                OutputStream output = new FileOutputStream(extStore.getAbsolutePath() + variables.pathSDCard + variables.pathSoundSDCard + "/" + url.getFile().replace("/audio/sounds/", ""));
	                
	                // Reads 1 KB at a time; total counts the bytes written so far, which the
	                // percentage is based on.
	                byte data[] = new byte[1024];
	                long total = 0;
	                int count;

	                while ((count = input.read(data)) != -1) {
	                    total += count;
	                    // The percentage needs a positive content length, e.g. 512 KB of 2 MB gives
	                    // 25; with none (-1) or 0 no progress is published.
	                    if (lenghtOfFile > 0)
	                        publishProgress(""+(int)((total*100)/lenghtOfFile));
	                    output.write(data, 0, count);                    
	                }
	                output.flush();
	                //flushing output
	                output.close();
	                //closing streams
	                input.close();
	            } catch (Exception e) {
	                // A failed download leaves no partial file behind; onPostExecute then finds no
	                // sound to play and initMediaPlayer says so.
	                new File(Environment.getExternalStorageDirectory() + variables.pathSDCard + variables.pathSoundSDCard + "/" + variables.soundsMusicFromSDCard).delete();
	            }
	            // The result is unused; onPostExecute ignores its argument.
	            return null;
	        }            

	        /**
	         * Progress arrives as a percentage string and is parsed back to an int, in the range 0
	         * to 100, for the horizontal bar.
	         */
	        protected void onProgressUpdate(String... progress) {
	             Log.d("ANDRO_ASYNC",progress[0]);                    
	             mProgressDialog.setProgress(Integer.parseInt(progress[0]));
	        }

	        @Override
	        protected void onPostExecute(String unused) {
	            // Closes the dialog and then prepares the downloaded file; this runs on the UI
	            // thread after doInBackground returns.
	            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
		    initMediaPlayer();
		    mp.setLooping(true);
		    if (stateMediaPlayer == stateMP_Playing)
		        mp.start();
	        }
	    }

		    /**
		     * When clicked, finishes the activity, dismisses the progress dialog and deletes the
		     * sound file if it exists.
		     */
		    private final class CancelOnClickListener implements
		        DialogInterface.OnClickListener {
		        public void onClick(DialogInterface dialog, int which) {
		        sounds_execute.this.finish();
		        dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
		        new DownloadFileAsync().cancel(true);
		        File file = new File(Environment.getExternalStorageDirectory() + variables.pathSDCard + variables.pathSoundSDCard + "/" + variables.soundsMusicFromSDCard);
				if (file.exists()) {
	            	 file.delete();
				}
		        }
		    }
	    
	    @Override
	    protected Dialog onCreateDialog(int id) {
	        switch (id) {
	        case DIALOG_DOWNLOAD_PROGRESS:
	            // The Activity caches the dialog made for each id, so this branch runs once and
	            // the same non-cancelable dialog is reused for later downloads.
	            mProgressDialog = new ProgressDialog(this);
	            mProgressDialog.setMessage(this.getApplicationContext().getString(R.string.sounds_progress_dialog_text));
	            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	            mProgressDialog.setCancelable(false);
	            mProgressDialog.show();
	            return mProgressDialog;
	        case TIME_DIALOG_ID:
	        	// Opens on the last chosen hour and minute in 24-hour format and cannot be
	        	// dismissed with back.
	        	timePickerDialog = new TimePickerDialog(this, timePickerListener, hour, minute,true);
	        	timePickerDialog.setTitle("Select time (H:m)");
	        	timePickerDialog.setCancelable(false);
	        	return timePickerDialog;
	        default:
	            return null;
	        }
	    }

		TimePickerDialog timePickerDialog;
	    
	    /* Fine Progress Dialog Threat */

	    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
	    	public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
	    	// Example: picking 1:30 gives startTime = 3600000 + 1800000 = 5400000 ms. The text
	    	// first reads "01:30" with 5400 appended, until the first tick replaces it.
	    	hour = selectedHour;
	    	minute = selectedMinute;
	        textTimer.setText(new StringBuilder()
	        		.append(functions.padding_str(hour)).append(":")
	        		.append(functions.padding_str(minute)));
	        // Computed in int arithmetic; the largest pick, 23:59, gives 86340000, which fits in
	        // an int.
	        startTime = (hour*1000*60*60)+(minute*1000*60);
	    	countDownTimer = new MyCountDownTimer(startTime, interval);
	        textTimer.setText(textTimer.getText() + String.valueOf(startTime / 1000));
	        countDownTimer.start();
            timerHasStarted = true;
	    	}
        };
	    
        /**
         * Counts down from the picked time in one-second steps; each tick shows what remains, and
         * the end goes through onBackPressed, which stops the sound and closes the screen.
         */
        public class MyCountDownTimer extends CountDownTimer {
            public MyCountDownTimer(long startTime, long interval) {
                super(startTime, interval);
            }

        @Override
            public void onFinish() {
        	    onBackPressed();
        }
 
		@Override
            public void onTick(long millisUntilFinished) {
        		// Splits the remaining milliseconds into hours, minutes and seconds; for example,
        		// 5399000 ms gives 1 h, 89 − 60 = 29 min and 5399 − 5340 = 59 s, shown as
        		// "01:29:59".
        		textTimer.setText( String.format("%02d:%02d:%02d",
        			    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
        			    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - 
        			    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
        			    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - 
        			    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))
        			);
            }
        }

}
