/*
 * Lets the user fetch a fixed catalogue of 38 audio tracks from a server, or any URL typed into a
 * text field, into a directory on external storage. It also streams a track as a preview and
 * deletes downloaded copies. onCreate wires four icons per row, and verificaFileScaricati shows
 * either the download and preview icons or the downloaded and delete icons, depending on whether
 * the track's file exists. Downloads run in DownloadFileAsync behind a progress dialog. When a
 * download ends or a delete is confirmed, verificaFileScaricati runs again so the rows match
 * storage. Previews share the single mediaPlayer field, which playAudio replaces and onDestroy
 * releases.
 */
package zaltarel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Activity behind the music download screen. Each catalogue row has a two-digit suffix shared by
 * four view ids: downloadNN, DownloadedNN, deleteNN and previewNN. The row's file name is written
 * out literally in its download URL, its delete path, its preview URL and its existence check.
 * Nothing derives one of these from another, so adding or renaming a track means changing all of
 * them together. Paths and the server base URL come from static fields on variables, and file and
 * network checks go through static helpers on functions.
 */
public class addmusic extends Activity {
	
    /** Download dialog */
    private ProgressDialog mProgressDialog;
    /**
     * Id passed to showDialog, onCreateDialog and dismissDialog for the download progress dialog.
     * onCreateDialog's switch builds a dialog only for this value and returns null for any other
     * id.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    
    /** Media player */
	private MediaPlayer mediaPlayer;
	
	/**
	 * Builds the screen. It inflates the layout, makes sure the storage directories exist when
	 * external storage is present, sets each row's icons from what is already on storage, and then
	 * attaches the click listeners. The visibility pass and the listener setup touch only views
	 * that are already inflated, so running the pass before the listeners does not change the
	 * result.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
   	    super.onCreate(savedInstanceState);
   	    // Must come before every findViewById below. Without the inflated layout the lookups
   	    // return null, and the setOnClickListener calls that follow would throw.
   	    setContentView(R.layout.addmusic);

        // These references are local to onCreate and serve only to attach listeners.
        // verificaFileScaricati looks the same ids up again each time it runs instead of sharing
        // fields. The suffix 00 to 37 is the row index that ties this view to the DownloadedNN,
        // deleteNN and previewNN views of the same track.
        ImageView download00 = (ImageView) findViewById(R.id.download00);
        ImageView download01 = (ImageView) findViewById(R.id.download01);
        ImageView download02 = (ImageView) findViewById(R.id.download02);
        ImageView download03 = (ImageView) findViewById(R.id.download03);
        ImageView download04 = (ImageView) findViewById(R.id.download04);
        ImageView download05 = (ImageView) findViewById(R.id.download05);
        ImageView download06 = (ImageView) findViewById(R.id.download06);
        ImageView download07 = (ImageView) findViewById(R.id.download07);
        ImageView download08 = (ImageView) findViewById(R.id.download08);
        ImageView download09 = (ImageView) findViewById(R.id.download09);
        ImageView download10 = (ImageView) findViewById(R.id.download10);
        ImageView download11 = (ImageView) findViewById(R.id.download11);
        ImageView download12 = (ImageView) findViewById(R.id.download12);
        ImageView download13 = (ImageView) findViewById(R.id.download13);
        ImageView download14 = (ImageView) findViewById(R.id.download14);
        ImageView download15 = (ImageView) findViewById(R.id.download15);
        ImageView download16 = (ImageView) findViewById(R.id.download16);
        ImageView download17 = (ImageView) findViewById(R.id.download17);
        ImageView download18 = (ImageView) findViewById(R.id.download18);
        ImageView download19 = (ImageView) findViewById(R.id.download19);
        ImageView download20 = (ImageView) findViewById(R.id.download20);
        ImageView download21 = (ImageView) findViewById(R.id.download21);
        ImageView download22 = (ImageView) findViewById(R.id.download22);
        ImageView download23 = (ImageView) findViewById(R.id.download23);
        ImageView download24 = (ImageView) findViewById(R.id.download24);
        ImageView download25 = (ImageView) findViewById(R.id.download25);
        ImageView download26 = (ImageView) findViewById(R.id.download26);
        ImageView download27 = (ImageView) findViewById(R.id.download27);
        ImageView download28 = (ImageView) findViewById(R.id.download28);
        ImageView download29 = (ImageView) findViewById(R.id.download29);
        ImageView download30 = (ImageView) findViewById(R.id.download30);
        ImageView download31 = (ImageView) findViewById(R.id.download31);
        ImageView download32 = (ImageView) findViewById(R.id.download32);
        ImageView download33 = (ImageView) findViewById(R.id.download33);
        ImageView download34 = (ImageView) findViewById(R.id.download34);
        ImageView download35 = (ImageView) findViewById(R.id.download35);
        ImageView download36 = (ImageView) findViewById(R.id.download36);
        ImageView download37 = (ImageView) findViewById(R.id.download37);
        
        // Marker icons for tracks already on storage. No listener is attached to them. Only
        // verificaFileScaricati touches them, switching each one between VISIBLE and GONE.
        ImageView Downloaded00 = (ImageView) findViewById(R.id.Downloaded00);
        ImageView Downloaded01 = (ImageView) findViewById(R.id.Downloaded01);
        ImageView Downloaded02 = (ImageView) findViewById(R.id.Downloaded02);
        ImageView Downloaded03 = (ImageView) findViewById(R.id.Downloaded03);
        ImageView Downloaded04 = (ImageView) findViewById(R.id.Downloaded04);
        ImageView Downloaded05 = (ImageView) findViewById(R.id.Downloaded05);
        ImageView Downloaded06 = (ImageView) findViewById(R.id.Downloaded06);
        ImageView Downloaded07 = (ImageView) findViewById(R.id.Downloaded07);
        ImageView Downloaded08 = (ImageView) findViewById(R.id.Downloaded08);
        ImageView Downloaded09 = (ImageView) findViewById(R.id.Downloaded09);
        ImageView Downloaded10 = (ImageView) findViewById(R.id.Downloaded10);
        ImageView Downloaded11 = (ImageView) findViewById(R.id.Downloaded11);
        ImageView Downloaded12 = (ImageView) findViewById(R.id.Downloaded12);
        ImageView Downloaded13 = (ImageView) findViewById(R.id.Downloaded13);
        ImageView Downloaded14 = (ImageView) findViewById(R.id.Downloaded14);
        ImageView Downloaded15 = (ImageView) findViewById(R.id.Downloaded15);
        ImageView Downloaded16 = (ImageView) findViewById(R.id.Downloaded16);
        ImageView Downloaded17 = (ImageView) findViewById(R.id.Downloaded17);
        ImageView Downloaded18 = (ImageView) findViewById(R.id.Downloaded18);
        ImageView Downloaded19 = (ImageView) findViewById(R.id.Downloaded19);
        ImageView Downloaded20 = (ImageView) findViewById(R.id.Downloaded20);
        ImageView Downloaded21 = (ImageView) findViewById(R.id.Downloaded21);
        ImageView Downloaded22 = (ImageView) findViewById(R.id.Downloaded22);
        ImageView Downloaded23 = (ImageView) findViewById(R.id.Downloaded23);
        ImageView Downloaded24 = (ImageView) findViewById(R.id.Downloaded24);
        ImageView Downloaded25 = (ImageView) findViewById(R.id.Downloaded25);
        ImageView Downloaded26 = (ImageView) findViewById(R.id.Downloaded26);
        ImageView Downloaded27 = (ImageView) findViewById(R.id.Downloaded27);
        ImageView Downloaded28 = (ImageView) findViewById(R.id.Downloaded28);
        ImageView Downloaded29 = (ImageView) findViewById(R.id.Downloaded29);
        ImageView Downloaded30 = (ImageView) findViewById(R.id.Downloaded30);
        ImageView Downloaded31 = (ImageView) findViewById(R.id.Downloaded31);
        ImageView Downloaded32 = (ImageView) findViewById(R.id.Downloaded32);
        ImageView Downloaded33 = (ImageView) findViewById(R.id.Downloaded33);
        ImageView Downloaded34 = (ImageView) findViewById(R.id.Downloaded34);
        ImageView Downloaded35 = (ImageView) findViewById(R.id.Downloaded35);
        ImageView Downloaded36 = (ImageView) findViewById(R.id.Downloaded36);
        ImageView Downloaded37 = (ImageView) findViewById(R.id.Downloaded37);
        
        // Delete icons. verificaFileScaricati shows them only for rows whose file check succeeds,
        // so a click comes from a row the screen currently shows as downloaded.
        ImageView delete00 = (ImageView) findViewById(R.id.delete00);
        ImageView delete01 = (ImageView) findViewById(R.id.delete01);
        ImageView delete02 = (ImageView) findViewById(R.id.delete02);
        ImageView delete03 = (ImageView) findViewById(R.id.delete03);
        ImageView delete04 = (ImageView) findViewById(R.id.delete04);
        ImageView delete05 = (ImageView) findViewById(R.id.delete05);
        ImageView delete06 = (ImageView) findViewById(R.id.delete06);
        ImageView delete07 = (ImageView) findViewById(R.id.delete07);
        ImageView delete08 = (ImageView) findViewById(R.id.delete08);
        ImageView delete09 = (ImageView) findViewById(R.id.delete09);
        ImageView delete10 = (ImageView) findViewById(R.id.delete10);
        ImageView delete11 = (ImageView) findViewById(R.id.delete11);
        ImageView delete12 = (ImageView) findViewById(R.id.delete12);
        ImageView delete13 = (ImageView) findViewById(R.id.delete13);
        ImageView delete14 = (ImageView) findViewById(R.id.delete14);
        ImageView delete15 = (ImageView) findViewById(R.id.delete15);
        ImageView delete16 = (ImageView) findViewById(R.id.delete16);
        ImageView delete17 = (ImageView) findViewById(R.id.delete17);
        ImageView delete18 = (ImageView) findViewById(R.id.delete18);
        ImageView delete19 = (ImageView) findViewById(R.id.delete19);
        ImageView delete20 = (ImageView) findViewById(R.id.delete20);
        ImageView delete21 = (ImageView) findViewById(R.id.delete21);
        ImageView delete22 = (ImageView) findViewById(R.id.delete22);
        ImageView delete23 = (ImageView) findViewById(R.id.delete23);
        ImageView delete24 = (ImageView) findViewById(R.id.delete24);
        ImageView delete25 = (ImageView) findViewById(R.id.delete25);
        ImageView delete26 = (ImageView) findViewById(R.id.delete26);
        ImageView delete27 = (ImageView) findViewById(R.id.delete27);
        ImageView delete28 = (ImageView) findViewById(R.id.delete28);
        ImageView delete29 = (ImageView) findViewById(R.id.delete29);
        ImageView delete30 = (ImageView) findViewById(R.id.delete30);
        ImageView delete31 = (ImageView) findViewById(R.id.delete31);
        ImageView delete32 = (ImageView) findViewById(R.id.delete32);
        ImageView delete33 = (ImageView) findViewById(R.id.delete33);
        ImageView delete34 = (ImageView) findViewById(R.id.delete34);
        ImageView delete35 = (ImageView) findViewById(R.id.delete35);
        ImageView delete36 = (ImageView) findViewById(R.id.delete36);
        ImageView delete37 = (ImageView) findViewById(R.id.delete37);
        
        // Preview icons. verificaFileScaricati shows them only for rows whose file is missing, so
        // a track is streamed from the server only while the screen shows it as not downloaded.
        ImageView preview00 = (ImageView) findViewById(R.id.preview00);
        ImageView preview01 = (ImageView) findViewById(R.id.preview01);
        ImageView preview02 = (ImageView) findViewById(R.id.preview02);
        ImageView preview03 = (ImageView) findViewById(R.id.preview03);
        ImageView preview04 = (ImageView) findViewById(R.id.preview04);
        ImageView preview05 = (ImageView) findViewById(R.id.preview05);
        ImageView preview06 = (ImageView) findViewById(R.id.preview06);
        ImageView preview07 = (ImageView) findViewById(R.id.preview07);
        ImageView preview08 = (ImageView) findViewById(R.id.preview08);
        ImageView preview09 = (ImageView) findViewById(R.id.preview09);
        ImageView preview10 = (ImageView) findViewById(R.id.preview10);
        ImageView preview11 = (ImageView) findViewById(R.id.preview11);
        ImageView preview12 = (ImageView) findViewById(R.id.preview12);
        ImageView preview13 = (ImageView) findViewById(R.id.preview13);
        ImageView preview14 = (ImageView) findViewById(R.id.preview14);
        ImageView preview15 = (ImageView) findViewById(R.id.preview15);
        ImageView preview16 = (ImageView) findViewById(R.id.preview16);
        ImageView preview17 = (ImageView) findViewById(R.id.preview17);
        ImageView preview18 = (ImageView) findViewById(R.id.preview18);
        ImageView preview19 = (ImageView) findViewById(R.id.preview19);
        ImageView preview20 = (ImageView) findViewById(R.id.preview20);
        ImageView preview21 = (ImageView) findViewById(R.id.preview21);
        ImageView preview22 = (ImageView) findViewById(R.id.preview22);
        ImageView preview23 = (ImageView) findViewById(R.id.preview23);
        ImageView preview24 = (ImageView) findViewById(R.id.preview24);
        ImageView preview25 = (ImageView) findViewById(R.id.preview25);
        ImageView preview26 = (ImageView) findViewById(R.id.preview26);
        ImageView preview27 = (ImageView) findViewById(R.id.preview27);
        ImageView preview28 = (ImageView) findViewById(R.id.preview28);
        ImageView preview29 = (ImageView) findViewById(R.id.preview29);
        ImageView preview30 = (ImageView) findViewById(R.id.preview30);
        ImageView preview31 = (ImageView) findViewById(R.id.preview31);
        ImageView preview32 = (ImageView) findViewById(R.id.preview32);
        ImageView preview33 = (ImageView) findViewById(R.id.preview33);
        ImageView preview34 = (ImageView) findViewById(R.id.preview34);
        ImageView preview35 = (ImageView) findViewById(R.id.preview35);
        ImageView preview36 = (ImageView) findViewById(R.id.preview36);
        ImageView preview37 = (ImageView) findViewById(R.id.preview37);
        
        // Declared final so the anonymous listener below can read the field. Its text is read when
        // the button is clicked, not when the listener is created.
        final EditText editTextUrl = (EditText)findViewById(R.id.editTextUrl);
		final ImageButton buttonAddMusic = (ImageButton)findViewById(R.id.buttonAddMusic);

		//verifico se la directory sdcard esiste (variables.pathSDCard),
		//in caso di assenza la creo		
		if(functions.isExternalStoragePresent(this)){
	        // The base directory is created before the sound subdirectory, whose path is the base
	        // path with variables.pathSoundSDCard appended. When
	        // functions.isExternalStoragePresent reports no storage, neither directory is
	        // attempted.
	        functions.createDirIfNotExists(this, variables.pathSDCard);
	        functions.createDirIfNotExists(this, variables.pathSDCard + variables.pathSoundSDCard);
		}
		
        //verifico se il file esiste in sdcard
		verificaFileScaricati();
		
		// Downloads whatever text is in the field, with no check before the task runs. An empty or
		// malformed entry makes new URL throw inside doInBackground, and the exception text comes
		// back as a toast. A file fetched this way is named after its URL path, so no row changes
		// afterwards unless that name matches a catalogue track.
		buttonAddMusic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadFromUrl(editTextUrl.getText().toString());
			}
		});
		
		// Each download icon fetches one fixed file from the server base path. DownloadFileAsync
		// names the saved file after the URL path, so the name after the slash must match the name
		// in the row's delete listener and existence check. If they differ, the file is saved but
		// the row keeps offering the download.
		download00.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Worked example of the saved name, for a URL whose path part is
				// /audio/anemon.mp3. doInBackground first strips every slash to get
				// audioanemon.mp3, then strips every audio substring to get anemon.mp3. That is
				// the same name verificaFileScaricati checks for row 00.
				DownloadFromUrl(variables.urlServerAudioPath+"/anemon.mp3");
			}
		});
		
		download01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/angels.mp3");
			}
		});
		
		download02.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/another-dimension.mp3");
			}
		});
		
		download03.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/celit-music.mp3");
			}
		});
		
		download04.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/ever-relax-song.mp3");
			}
		});
		
		download05.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/joy.mp3");
			}
		});
		
		download06.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/love-for-life.mp3");
			}
		});
		
		download07.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/magic-flaute.mp3");
			}
		});
		
		download08.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/magic-music.mp3");
			}
		});
		
		download09.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/meditation.mp3");
			}
		});
		
		download10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/my-life.mp3");
			}
		});
		
		download11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/my-nature.mp3");
			}
		});
		
		download12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/oriental-music.mp3");
			}
		});
		
		download13.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/oriental-sound.mp3");
			}
		});
		
		download14.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/relaxing-music.mp3");
			}
		});
		
		download15.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/relax-me.mp3");
			}
		});
		
		download16.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/sideral.mp3");
			}
		});
		
		download17.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/summer-dream.mp3");
			}
		});
		
		download18.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/the-infinity.mp3");
			}
		});
		
		download19.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/the-natural-music.mp3");
			}
		});
		
		download20.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/the-scent-of-the-sea.mp3");
			}
		});
		
		download21.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/tranquility.mp3");
			}
		});
		
		download22.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/waves.mp3");
			}
		});
		
		download23.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/welfare.mp3");
			}
		});
		
		download24.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This name uses underscores where the others use hyphens. The delete path, the
				// preview URL and the existence check for row 24 spell it the same way, which
				// keeps the row's icons in step with the file.
				DownloadFromUrl(variables.urlServerAudioPath+"/gregorian_chanting_monks.mp3");
			}
		});
		
		download25.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/medieval.mp3");
			}
		});
		
		download26.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/carillon.mp3");
			}
		});
		
		download27.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/cosmos.mp3");
			}
		});
		
		download28.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/keep-calm.mp3");
			}
		});
		
		download29.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/flying-angel.mp3");
			}
		});
		
		download30.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/galaxy.mp3");
			}
		});
		
		download31.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/monks.mp3");
			}
		});
		
		download32.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/plays-with-the-clouds.mp3");
			}
		});
		
		download33.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/sounds-birds.mp3");
			}
		});
		
		download34.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/the-last-love.mp3");
			}
		});
		
		download35.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/the-thoughts-fly.mp3");
			}
		});
		
		download36.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/tibetan-sound.mp3");
			}
		});
		
		download37.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath+"/water-sound.mp3");
			}
		});
        
        // Each delete icon asks for confirmation before removing its track. The path passed is
        // variables.pathSDCard plus the file name, the same string verificaFileScaricati checks
        // for this row. After a confirmed delete removes that file, the refresh flips the row back
        // to the download and preview icons.
        delete00.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"anemon.mp3");
            }
        });
        
        delete01.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"angels.mp3");
            }
        });
        
        delete02.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"another-dimension.mp3");
            }
        });
        
        delete03.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"celit-music.mp3");
            }
        });
        
        delete04.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"ever-relax-song.mp3");
            }
        });
        
        delete05.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"joy.mp3");
            }
        });
        
        delete06.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"love-for-life.mp3");
            }
        });
        
        delete07.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"magic-flaute.mp3");
            }
        });
        
        delete08.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"magic-music.mp3");
            }
        });
        
        delete09.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"meditation.mp3");
            }
        });
        
        delete10.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"my-life.mp3");
            }
        });
        
        delete11.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"my-nature.mp3");
            }
        });
        
        delete12.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"oriental-music.mp3");
            }
        });

        delete13.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"oriental-sound.mp3");
            }
        });
        
        delete14.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"relaxing-music.mp3");
            }
        });
        
        delete15.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"relax-me.mp3");
            }
        });
        
        delete16.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"sideral.mp3");
            }
        });
        
        delete17.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"summer-dream.mp3");
            }
        });
        
        delete18.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"the-infinity.mp3");
            }
        });
        
        delete19.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"the-natural-music.mp3");
            }
        });
        
        delete20.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"the-scent-of-the-sea.mp3");
            }
        });
        
        delete21.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"tranquility.mp3");
            }
        });
        
        delete22.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"waves.mp3");
            }
        });
        
        delete23.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"welfare.mp3");
            }
        });
        
        delete24.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"gregorian_chanting_monks.mp3");
            }
        });
        
        delete25.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"medieval.mp3");
            }
        });
        
        delete26.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"carillon.mp3");
            }
        });
        
        delete27.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"cosmos.mp3");
            }
        });
        
        delete28.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"keep-calm.mp3");
            }
        });
        
        delete29.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"flying-angel.mp3");
            }
        });
        
        delete30.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"galaxy.mp3");
            }
        });
        
        delete31.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"monks.mp3");
            }
        });
        
        delete32.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"plays-with-the-clouds.mp3");
            }
        });
        
        delete33.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"sounds-birds.mp3");
            }
        });
        
        delete34.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"the-last-love.mp3");
            }
        });
        
        delete35.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"the-thoughts-fly.mp3");
            }
        });
        
        delete36.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"tibetan-sound.mp3");
            }
        });
        
        delete37.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ShowDialogDeleteMusic(variables.pathSDCard+"water-sound.mp3");
            }
        });
        
        // Each preview icon first opens the dialog naming the track, then starts streaming it.
        // Opening the dialog first means its Ok button is already on screen to stop whatever
        // playAudio starts. With no network the dialog still appears, and playAudio shows a toast
        // instead of playing.
        preview00.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					// The title's string resource is paired with the row by hand and does not
					// follow the row index. Row 00 uses addmusic_brano01a and row 02 uses
					// addmusic_brano01, so check both the URL and the string when reordering rows.
					showDialogPreview(R.string.addmusic_brano01a);
					playAudio(variables.urlServerAudioPath+"/anemon.mp3");
				} catch (Exception e) {
					// An exception from playAudio, such as setDataSource rejecting the URL, is
					// only printed. The preview dialog stays open and nothing plays.
					e.printStackTrace();
				}
			}
		});
        
        preview01.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano01b);
					playAudio(variables.urlServerAudioPath+"/angels.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview02.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano01);
					playAudio(variables.urlServerAudioPath+"/another-dimension.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview03.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano02);
					playAudio(variables.urlServerAudioPath+"/celit-music.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview04.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano03);
					playAudio(variables.urlServerAudioPath+"/ever-relax-song.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview05.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano04);
					playAudio(variables.urlServerAudioPath+"/joy.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview06.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano05);
					playAudio(variables.urlServerAudioPath+"/love-for-life.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview07.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano05a);
					playAudio(variables.urlServerAudioPath+"/magic-flaute.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview08.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano05b);
					playAudio(variables.urlServerAudioPath+"/magic-music.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview09.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano05c);
					playAudio(variables.urlServerAudioPath+"/meditation.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview10.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano06);
					playAudio(variables.urlServerAudioPath+"/my-life.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview11.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano07);
					playAudio(variables.urlServerAudioPath+"/my-nature.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview12.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano07a);
					playAudio(variables.urlServerAudioPath+"/oriental-music.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview13.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano07b);
					playAudio(variables.urlServerAudioPath+"/oriental-sound.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview14.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano08);
					playAudio(variables.urlServerAudioPath+"/relaxing-music.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview15.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano09);
					playAudio(variables.urlServerAudioPath+"/relax-me.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview16.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano09a);
					playAudio(variables.urlServerAudioPath+"/sideral.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview17.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano10);
					playAudio(variables.urlServerAudioPath+"/summer-dream.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview18.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano11);
					playAudio(variables.urlServerAudioPath+"/the-infinity.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview19.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano11a);
					playAudio(variables.urlServerAudioPath+"/the-natural-music.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview20.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano12);
					playAudio(variables.urlServerAudioPath+"/the-scent-of-the-sea.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview21.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano13);
					playAudio(variables.urlServerAudioPath+"/tranquility.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview22.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano14);
					playAudio(variables.urlServerAudioPath+"/waves.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview23.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano15);
					playAudio(variables.urlServerAudioPath+"/welfare.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview24.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano16);
					playAudio(variables.urlServerAudioPath+"/gregorian_chanting_monks.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview25.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano17);
					playAudio(variables.urlServerAudioPath+"/medieval.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview26.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano18);
					playAudio(variables.urlServerAudioPath+"/carillon.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview27.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					// From row 27 to row 37 the string number equals the row index. Rows 17 to 26
					// instead use addmusic_brano10 to addmusic_brano18 with no such match.
					showDialogPreview(R.string.addmusic_brano27);
					playAudio(variables.urlServerAudioPath+"/cosmos.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview28.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano28);
					playAudio(variables.urlServerAudioPath+"/keep-calm.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview29.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano29);
					playAudio(variables.urlServerAudioPath+"/flying-angel.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview30.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano30);
					playAudio(variables.urlServerAudioPath+"/galaxy.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview31.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano31);
					playAudio(variables.urlServerAudioPath+"/monks.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview32.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano32);
					playAudio(variables.urlServerAudioPath+"/plays-with-the-clouds.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview33.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano33);
					playAudio(variables.urlServerAudioPath+"/sounds-birds.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview34.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano34);
					playAudio(variables.urlServerAudioPath+"/the-last-love.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview35.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano35);
					playAudio(variables.urlServerAudioPath+"/the-thoughts-fly.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview36.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano36);
					playAudio(variables.urlServerAudioPath+"/tibetan-sound.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
        
        preview37.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addmusic_brano37);
					playAudio(variables.urlServerAudioPath+"/water-sound.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
   	}
	
    /**
     * Entry point for every download, from the catalogue icons and from the custom URL button.
     * When functions.isNetworkAvailable reports a connection, it starts a fresh DownloadFileAsync.
     * Otherwise it only shows a toast, and no dialog appears and no file is opened.
     */
    public void DownloadFromUrl(String fileURLSource) {
    	if(functions.isNetworkAvailable(this) == true) {
	       // A new task object is created on each call because an AsyncTask instance can be
	       // executed only once. The string passed here arrives as aurl[0] in doInBackground.
	       new DownloadFileAsync().execute(fileURLSource);
	    } else {
	       Toast.makeText(this, R.string.no_connection_download_sound, Toast.LENGTH_LONG).show();
	    }
    }
    
    /**
     * Builds managed dialogs on demand for showDialog. For the download id it creates a progress
     * dialog, keeps it in mProgressDialog for onProgressUpdate, and returns it. Any other id
     * returns null, so no dialog is built for it.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
	    switch (id) {
		    case DIALOG_DOWNLOAD_PROGRESS: 
		        mProgressDialog = new ProgressDialog(this);
		        mProgressDialog.setMessage(getApplicationContext().getString(R.string.sounds_progress_dialog_text));
		        // The horizontal style draws a determinate bar, which the percentages from
		        // onProgressUpdate move. A spinner would give those values nothing to show.
		        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		        // Not cancelable, so the back key cannot close it. Only dismissDialog in
		        // onPostExecute removes it, after the task ends either way.
		        mProgressDialog.setCancelable(false);
		        mProgressDialog.show();
		        return mProgressDialog;
		    default:
		        return null;
	    }
	}
    
	/**
	 * Background download of one URL into the storage directory. The three String types are the
	 * URL passed in, the percentage text sent as progress, and an error text as the result, where
	 * null means the copy finished. As an inner class it calls the activity's showDialog,
	 * dismissDialog and verificaFileScaricati directly from its UI-thread callbacks.
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
             super.onPreExecute();
             // Runs on the UI thread before the background work begins. This creates
             // mProgressDialog through onCreateDialog on first use, before any progress can
             // arrive.
             showDialog(DIALOG_DOWNLOAD_PROGRESS);
        }
        
        @Override
        protected String doInBackground(String... aurl) {
            int count;
            File partial = null;
            try {
            	// Root of shared external storage. Its absolute path is joined to
            	// variables.pathSDCard with no separator added, so any separator has to come from
            	// that field itself.
            	File extStore = Environment.getExternalStorageDirectory();
            	URL url = new URL(aurl[0]);
                // This connection only supplies the content length used for the percentage.
                URLConnection conexion = url.openConnection();
                conexion.connect();
                int lenghtOfFile = conexion.getContentLength();
                // Logged under the ANDRO_ASYNC tag, the same tag onProgressUpdate uses for each
                // percentage, so one log filter shows a download's length and its progress
                // together.
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
                // The body is read through a separate buffered stream from url.openStream, which
                // makes a second request for the same URL.
                InputStream input = new BufferedInputStream(url.openStream());
                
                // The saved name is the URL path with every slash and every occurrence of audio
                // removed, placed right after variables.pathSDCard. A path /x/y.mp3 becomes
                // xy.mp3, so subdirectories flatten into one name. The File is assigned to partial
                // inside the argument, before FileOutputStream opens it, so the catch can remove
                // it even if opening fails. An existing file of that name is truncated and
                // overwritten.
                OutputStream output = new FileOutputStream(partial = new File(extStore.getAbsolutePath() + variables.pathSDCard + url.getFile().replace("/", "").replace("audio","")));
                
                // Published to shared static state, with the same path, as soon as the output is
                // opened and before any byte is copied.
                variables.soundsMusicFromSDCard = extStore.getAbsolutePath() + variables.pathSDCard + url.getFile().replace("/", "").replace("audio","");
                
                // The buffer holds 1024 bytes. total is a long, so byte counts beyond the int
                // range stay exact.
                byte data[] = new byte[1024];
                long total = 0;
                
                // read returns how many bytes it filled, which can be fewer than 1024, or -1 at
                // end of stream, which ends the loop.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // total is a long, so total*100 is computed without int overflow before
                    // dividing. For example, 512000 bytes read of 1024000 gives 51200000 / 1024000
                    // = 50. The percentage is sent as a string because the task's progress type is
                    // String, and onProgressUpdate parses it back.
                    // With no length from the server (-1) or a length of 0 there is no percentage.
                    if (lenghtOfFile > 0)
                        publishProgress(""+(int)((total*100)/lenghtOfFile));
                    // Only the count bytes just read are written, so a short final read does not
                    // add stale bytes left in the buffer from the previous pass.
                    output.write(data, 0, count);
                }

                // The output is flushed and closed, then the input is closed. These lines are
                // reached only after a complete read, and the method then returns null.
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                // A failed copy leaves no partial file to pass for a downloaded track, and
                // onPostExecute shows what went wrong.
                if (partial != null)
                    partial.delete();
                // The exception's text becomes the task result, which onPostExecute shows in a
                // toast. The file was truncated when it was opened, so if the output had been
                // opened, the delete above also removes any earlier copy with the same name.
                return e.toString();
            }
            // Null tells onPostExecute that the copy finished, so no toast is shown.
            return null;
        }
        
        /**
         * Runs on the UI thread for each publishProgress call and turns the percentage text back
         * into an int. For example, "50" sets the bar to 50. The text comes only from
         * doInBackground's integer division, so parseInt gets digits.
         */
        protected void onProgressUpdate(String... progress) {
             Log.d("ANDRO_ASYNC",progress[0]);
             mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }
        
        @Override
        protected void onPostExecute(String error) {
            // Runs on the UI thread after doInBackground returns. The dialog is dismissed before
            // the toast and the refresh, so both are visible afterwards, whether the copy
            // succeeded or failed.
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
            // error is null only when doInBackground reached the end of the copy. Any other value
            // is the exception text, shown as it is.
            if (error != null)
                Toast.makeText(addmusic.this, error, Toast.LENGTH_LONG).show();
            // Recomputes every row from storage. A finished catalogue download switches its row to
            // the downloaded and delete icons. A failure whose file was removed leaves the row on
            // download and preview.
            verificaFileScaricati();
        }
	}
	
	/**
	 * Rebuilds all 38 rows from what is on storage. For each row it asks functions.IfFileExists
	 * about variables.pathSDCard plus the track name. It then shows two of the four icons:
	 * Downloaded and delete when the check succeeds, download and preview when it fails. GONE is
	 * used rather than INVISIBLE, so hidden icons take no space. Each call recomputes every row
	 * from scratch and keeps no state of its own.
	 */
	protected void verificaFileScaricati(){
        ImageView download00 = (ImageView) findViewById(R.id.download00);
        ImageView download01 = (ImageView) findViewById(R.id.download01);
        ImageView download02 = (ImageView) findViewById(R.id.download02);
        ImageView download03 = (ImageView) findViewById(R.id.download03);
        ImageView download04 = (ImageView) findViewById(R.id.download04);
        ImageView download05 = (ImageView) findViewById(R.id.download05);
        ImageView download06 = (ImageView) findViewById(R.id.download06);
        ImageView download07 = (ImageView) findViewById(R.id.download07);
        ImageView download08 = (ImageView) findViewById(R.id.download08);
        ImageView download09 = (ImageView) findViewById(R.id.download09);
        ImageView download10 = (ImageView) findViewById(R.id.download10);
        ImageView download11 = (ImageView) findViewById(R.id.download11);
        ImageView download12 = (ImageView) findViewById(R.id.download12);
        ImageView download13 = (ImageView) findViewById(R.id.download13);
        ImageView download14 = (ImageView) findViewById(R.id.download14);
        ImageView download15 = (ImageView) findViewById(R.id.download15);
        ImageView download16 = (ImageView) findViewById(R.id.download16);
        ImageView download17 = (ImageView) findViewById(R.id.download17);
        ImageView download18 = (ImageView) findViewById(R.id.download18);
        ImageView download19 = (ImageView) findViewById(R.id.download19);
        ImageView download20 = (ImageView) findViewById(R.id.download20);
        ImageView download21 = (ImageView) findViewById(R.id.download21);
        ImageView download22 = (ImageView) findViewById(R.id.download22);
        ImageView download23 = (ImageView) findViewById(R.id.download23);
        ImageView download24 = (ImageView) findViewById(R.id.download24);
        ImageView download25 = (ImageView) findViewById(R.id.download25);
        ImageView download26 = (ImageView) findViewById(R.id.download26);
        ImageView download27 = (ImageView) findViewById(R.id.download27);
        ImageView download28 = (ImageView) findViewById(R.id.download28);
        ImageView download29 = (ImageView) findViewById(R.id.download29);
        ImageView download30 = (ImageView) findViewById(R.id.download30);
        ImageView download31 = (ImageView) findViewById(R.id.download31);
        ImageView download32 = (ImageView) findViewById(R.id.download32);
        ImageView download33 = (ImageView) findViewById(R.id.download33);
        ImageView download34 = (ImageView) findViewById(R.id.download34);
        ImageView download35 = (ImageView) findViewById(R.id.download35);
        ImageView download36 = (ImageView) findViewById(R.id.download36);
        ImageView download37 = (ImageView) findViewById(R.id.download37);
        
        // These lookups repeat the ones in onCreate because those references were locals.
        // findViewById returns the same inflated views, so visibility set here applies to the
        // icons the listeners were attached to.
        ImageView Downloaded00 = (ImageView) findViewById(R.id.Downloaded00);
        ImageView Downloaded01 = (ImageView) findViewById(R.id.Downloaded01);
        ImageView Downloaded02 = (ImageView) findViewById(R.id.Downloaded02);
        ImageView Downloaded03 = (ImageView) findViewById(R.id.Downloaded03);
        ImageView Downloaded04 = (ImageView) findViewById(R.id.Downloaded04);
        ImageView Downloaded05 = (ImageView) findViewById(R.id.Downloaded05);
        ImageView Downloaded06 = (ImageView) findViewById(R.id.Downloaded06);
        ImageView Downloaded07 = (ImageView) findViewById(R.id.Downloaded07);
        ImageView Downloaded08 = (ImageView) findViewById(R.id.Downloaded08);
        ImageView Downloaded09 = (ImageView) findViewById(R.id.Downloaded09);
        ImageView Downloaded10 = (ImageView) findViewById(R.id.Downloaded10);
        ImageView Downloaded11 = (ImageView) findViewById(R.id.Downloaded11);
        ImageView Downloaded12 = (ImageView) findViewById(R.id.Downloaded12);
        ImageView Downloaded13 = (ImageView) findViewById(R.id.Downloaded13);
        ImageView Downloaded14 = (ImageView) findViewById(R.id.Downloaded14);
        ImageView Downloaded15 = (ImageView) findViewById(R.id.Downloaded15);
        ImageView Downloaded16 = (ImageView) findViewById(R.id.Downloaded16);
        ImageView Downloaded17 = (ImageView) findViewById(R.id.Downloaded17);
        ImageView Downloaded18 = (ImageView) findViewById(R.id.Downloaded18);
        ImageView Downloaded19 = (ImageView) findViewById(R.id.Downloaded19);
        ImageView Downloaded20 = (ImageView) findViewById(R.id.Downloaded20);
        ImageView Downloaded21 = (ImageView) findViewById(R.id.Downloaded21);
        ImageView Downloaded22 = (ImageView) findViewById(R.id.Downloaded22);
        ImageView Downloaded23 = (ImageView) findViewById(R.id.Downloaded23);
        ImageView Downloaded24 = (ImageView) findViewById(R.id.Downloaded24);
        ImageView Downloaded25 = (ImageView) findViewById(R.id.Downloaded25);
        ImageView Downloaded26 = (ImageView) findViewById(R.id.Downloaded26);
        ImageView Downloaded27 = (ImageView) findViewById(R.id.Downloaded27);
        ImageView Downloaded28 = (ImageView) findViewById(R.id.Downloaded28);
        ImageView Downloaded29 = (ImageView) findViewById(R.id.Downloaded29);
        ImageView Downloaded30 = (ImageView) findViewById(R.id.Downloaded30);
        ImageView Downloaded31 = (ImageView) findViewById(R.id.Downloaded31);
        ImageView Downloaded32 = (ImageView) findViewById(R.id.Downloaded32);
        ImageView Downloaded33 = (ImageView) findViewById(R.id.Downloaded33);
        ImageView Downloaded34 = (ImageView) findViewById(R.id.Downloaded34);
        ImageView Downloaded35 = (ImageView) findViewById(R.id.Downloaded35);
        ImageView Downloaded36 = (ImageView) findViewById(R.id.Downloaded36);
        ImageView Downloaded37 = (ImageView) findViewById(R.id.Downloaded37);
        
        ImageView delete00 = (ImageView) findViewById(R.id.delete00);
        ImageView delete01 = (ImageView) findViewById(R.id.delete01);
        ImageView delete02 = (ImageView) findViewById(R.id.delete02);
        ImageView delete03 = (ImageView) findViewById(R.id.delete03);
        ImageView delete04 = (ImageView) findViewById(R.id.delete04);
        ImageView delete05 = (ImageView) findViewById(R.id.delete05);
        ImageView delete06 = (ImageView) findViewById(R.id.delete06);
        ImageView delete07 = (ImageView) findViewById(R.id.delete07);
        ImageView delete08 = (ImageView) findViewById(R.id.delete08);
        ImageView delete09 = (ImageView) findViewById(R.id.delete09);
        ImageView delete10 = (ImageView) findViewById(R.id.delete10);
        ImageView delete11 = (ImageView) findViewById(R.id.delete11);
        ImageView delete12 = (ImageView) findViewById(R.id.delete12);
        ImageView delete13 = (ImageView) findViewById(R.id.delete13);
        ImageView delete14 = (ImageView) findViewById(R.id.delete14);
        ImageView delete15 = (ImageView) findViewById(R.id.delete15);
        ImageView delete16 = (ImageView) findViewById(R.id.delete16);
        ImageView delete17 = (ImageView) findViewById(R.id.delete17);
        ImageView delete18 = (ImageView) findViewById(R.id.delete18);
        ImageView delete19 = (ImageView) findViewById(R.id.delete19);
        ImageView delete20 = (ImageView) findViewById(R.id.delete20);
        ImageView delete21 = (ImageView) findViewById(R.id.delete21);
        ImageView delete22 = (ImageView) findViewById(R.id.delete22);
        ImageView delete23 = (ImageView) findViewById(R.id.delete23);
        ImageView delete24 = (ImageView) findViewById(R.id.delete24);
        ImageView delete25 = (ImageView) findViewById(R.id.delete25);
        ImageView delete26 = (ImageView) findViewById(R.id.delete26);
        ImageView delete27 = (ImageView) findViewById(R.id.delete27);
        ImageView delete28 = (ImageView) findViewById(R.id.delete28);
        ImageView delete29 = (ImageView) findViewById(R.id.delete29);
        ImageView delete30 = (ImageView) findViewById(R.id.delete30);
        ImageView delete31 = (ImageView) findViewById(R.id.delete31);
        ImageView delete32 = (ImageView) findViewById(R.id.delete32);
        ImageView delete33 = (ImageView) findViewById(R.id.delete33);
        ImageView delete34 = (ImageView) findViewById(R.id.delete34);
        ImageView delete35 = (ImageView) findViewById(R.id.delete35);
        ImageView delete36 = (ImageView) findViewById(R.id.delete36);
        ImageView delete37 = (ImageView) findViewById(R.id.delete37);
        
        ImageView preview00 = (ImageView) findViewById(R.id.preview00);
        ImageView preview01 = (ImageView) findViewById(R.id.preview01);
        ImageView preview02 = (ImageView) findViewById(R.id.preview02);
        ImageView preview03 = (ImageView) findViewById(R.id.preview03);
        ImageView preview04 = (ImageView) findViewById(R.id.preview04);
        ImageView preview05 = (ImageView) findViewById(R.id.preview05);
        ImageView preview06 = (ImageView) findViewById(R.id.preview06);
        ImageView preview07 = (ImageView) findViewById(R.id.preview07);
        ImageView preview08 = (ImageView) findViewById(R.id.preview08);
        ImageView preview09 = (ImageView) findViewById(R.id.preview09);
        ImageView preview10 = (ImageView) findViewById(R.id.preview10);
        ImageView preview11 = (ImageView) findViewById(R.id.preview11);
        ImageView preview12 = (ImageView) findViewById(R.id.preview12);
        ImageView preview13 = (ImageView) findViewById(R.id.preview13);
        ImageView preview14 = (ImageView) findViewById(R.id.preview14);
        ImageView preview15 = (ImageView) findViewById(R.id.preview15);
        ImageView preview16 = (ImageView) findViewById(R.id.preview16);
        ImageView preview17 = (ImageView) findViewById(R.id.preview17);
        ImageView preview18 = (ImageView) findViewById(R.id.preview18);
        ImageView preview19 = (ImageView) findViewById(R.id.preview19);
        ImageView preview20 = (ImageView) findViewById(R.id.preview20);
        ImageView preview21 = (ImageView) findViewById(R.id.preview21);
        ImageView preview22 = (ImageView) findViewById(R.id.preview22);
        ImageView preview23 = (ImageView) findViewById(R.id.preview23);
        ImageView preview24 = (ImageView) findViewById(R.id.preview24);
        ImageView preview25 = (ImageView) findViewById(R.id.preview25);
        ImageView preview26 = (ImageView) findViewById(R.id.preview26);
        ImageView preview27 = (ImageView) findViewById(R.id.preview27);
        ImageView preview28 = (ImageView) findViewById(R.id.preview28);
        ImageView preview29 = (ImageView) findViewById(R.id.preview29);
        ImageView preview30 = (ImageView) findViewById(R.id.preview30);
        ImageView preview31 = (ImageView) findViewById(R.id.preview31);
        ImageView preview32 = (ImageView) findViewById(R.id.preview32);
        ImageView preview33 = (ImageView) findViewById(R.id.preview33);
        ImageView preview34 = (ImageView) findViewById(R.id.preview34);
        ImageView preview35 = (ImageView) findViewById(R.id.preview35);
        ImageView preview36 = (ImageView) findViewById(R.id.preview36);
        ImageView preview37 = (ImageView) findViewById(R.id.preview37);
		
    	// Row 00 shows the pattern every row repeats. Both branches set the same four views to
    	// opposite states, so each view gets an explicit visibility on every pass instead of
    	// keeping one from the layout or an earlier call.
    	if (functions.IfFileExists(this, variables.pathSDCard + "anemon.mp3")){
    		// File found: the marker and the delete icon replace the download and preview icons.
    		// From this row the track can no longer be downloaded again or streamed until it is
    		// deleted.
    		Downloaded00.setVisibility(View.VISIBLE); 
    		download00.setVisibility(View.GONE); 
    		delete00.setVisibility(View.VISIBLE);
    		preview00.setVisibility(View.GONE);
    	} else {
    		Downloaded00.setVisibility(View.GONE); 
    		download00.setVisibility(View.VISIBLE);
	        delete00.setVisibility(View.GONE);
	        preview00.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "angels.mp3")){
    		Downloaded01.setVisibility(View.VISIBLE); 
    		download01.setVisibility(View.GONE); 
    		delete01.setVisibility(View.VISIBLE);
    		preview01.setVisibility(View.GONE);
    	} else {
    		Downloaded01.setVisibility(View.GONE); 
    		download01.setVisibility(View.VISIBLE);
	        delete01.setVisibility(View.GONE);
	        preview01.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "another-dimension.mp3")){
    		Downloaded02.setVisibility(View.VISIBLE); 
    		download02.setVisibility(View.GONE); 
    		delete02.setVisibility(View.VISIBLE);
    		preview02.setVisibility(View.GONE);
    	} else {
    		Downloaded02.setVisibility(View.GONE); 
    		download02.setVisibility(View.VISIBLE);
	        delete02.setVisibility(View.GONE);
	        preview02.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "celit-music.mp3")){
    		Downloaded03.setVisibility(View.VISIBLE); 
    		download03.setVisibility(View.GONE); 
    		delete03.setVisibility(View.VISIBLE);
    		preview03.setVisibility(View.GONE);
    	} else {
    		Downloaded03.setVisibility(View.GONE); 
    		download03.setVisibility(View.VISIBLE);
	        delete03.setVisibility(View.GONE);
	        preview03.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "ever-relax-song.mp3")){
    		Downloaded04.setVisibility(View.VISIBLE); 
    		download04.setVisibility(View.GONE); 
    		delete04.setVisibility(View.VISIBLE);
    		preview04.setVisibility(View.GONE);
    	} else {
    		Downloaded04.setVisibility(View.GONE); 
    		download04.setVisibility(View.VISIBLE);
	        delete04.setVisibility(View.GONE);
	        preview04.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "joy.mp3")){
    		Downloaded05.setVisibility(View.VISIBLE); 
    		download05.setVisibility(View.GONE); 
    		delete05.setVisibility(View.VISIBLE);
    		preview05.setVisibility(View.GONE);
    	} else {
    		Downloaded05.setVisibility(View.GONE); 
    		download05.setVisibility(View.VISIBLE);
	        delete05.setVisibility(View.GONE);
	        preview05.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "love-for-life.mp3")){
    		Downloaded06.setVisibility(View.VISIBLE); 
    		download06.setVisibility(View.GONE); 
    		delete06.setVisibility(View.VISIBLE);
    		preview06.setVisibility(View.GONE);
    	} else {
    		Downloaded06.setVisibility(View.GONE); 
    		download06.setVisibility(View.VISIBLE);
	        delete06.setVisibility(View.GONE);
	        preview06.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "magic-flaute.mp3")){
    		Downloaded07.setVisibility(View.VISIBLE); 
    		download07.setVisibility(View.GONE); 
    		delete07.setVisibility(View.VISIBLE);
    		preview07.setVisibility(View.GONE);
    	} else {
    		Downloaded07.setVisibility(View.GONE); 
    		download07.setVisibility(View.VISIBLE);
	        delete07.setVisibility(View.GONE);
	        preview07.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "magic-music.mp3")){
    		Downloaded08.setVisibility(View.VISIBLE); 
    		download08.setVisibility(View.GONE); 
    		delete08.setVisibility(View.VISIBLE);
    		preview08.setVisibility(View.GONE);
    	} else {
    		Downloaded08.setVisibility(View.GONE); 
    		download08.setVisibility(View.VISIBLE);
	        delete08.setVisibility(View.GONE);
	        preview08.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "meditation.mp3")){
    		Downloaded09.setVisibility(View.VISIBLE); 
    		download09.setVisibility(View.GONE); 
    		delete09.setVisibility(View.VISIBLE);
    		preview09.setVisibility(View.GONE);
    	} else {
    		Downloaded09.setVisibility(View.GONE); 
    		download09.setVisibility(View.VISIBLE);
	        delete09.setVisibility(View.GONE);
	        preview09.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "my-life.mp3")){
    		Downloaded10.setVisibility(View.VISIBLE); 
    		download10.setVisibility(View.GONE); 
    		delete10.setVisibility(View.VISIBLE);
    		preview10.setVisibility(View.GONE);
    	} else {
    		Downloaded10.setVisibility(View.GONE); 
    		download10.setVisibility(View.VISIBLE);
	        delete10.setVisibility(View.GONE);
	        preview10.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "my-nature.mp3")){
    		Downloaded11.setVisibility(View.VISIBLE); 
    		download11.setVisibility(View.GONE); 
    		delete11.setVisibility(View.VISIBLE);
    		preview11.setVisibility(View.GONE);
    	} else {
    		Downloaded11.setVisibility(View.GONE); 
    		download11.setVisibility(View.VISIBLE);
	        delete11.setVisibility(View.GONE);
	        preview11.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "oriental-music.mp3")){
    		Downloaded12.setVisibility(View.VISIBLE); 
    		download12.setVisibility(View.GONE); 
    		delete12.setVisibility(View.VISIBLE);
    		preview12.setVisibility(View.GONE);
    	} else {
    		Downloaded12.setVisibility(View.GONE); 
    		download12.setVisibility(View.VISIBLE);
	        delete12.setVisibility(View.GONE);
	        preview12.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "oriental-sound.mp3")){
    		Downloaded13.setVisibility(View.VISIBLE); 
    		download13.setVisibility(View.GONE); 
    		delete13.setVisibility(View.VISIBLE);
    		preview13.setVisibility(View.GONE);
    	} else {
    		Downloaded13.setVisibility(View.GONE); 
    		download13.setVisibility(View.VISIBLE);
	        delete13.setVisibility(View.GONE);
	        preview13.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "relaxing-music.mp3")){
    		Downloaded14.setVisibility(View.VISIBLE); 
    		download14.setVisibility(View.GONE); 
    		delete14.setVisibility(View.VISIBLE);
    		preview14.setVisibility(View.GONE);
    	} else {
    		Downloaded14.setVisibility(View.GONE); 
    		download14.setVisibility(View.VISIBLE);
	        delete14.setVisibility(View.GONE);
	        preview14.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "relax-me.mp3")){
    		Downloaded15.setVisibility(View.VISIBLE); 
    		download15.setVisibility(View.GONE); 
    		delete15.setVisibility(View.VISIBLE);
    		preview15.setVisibility(View.GONE);
    	} else {
    		Downloaded15.setVisibility(View.GONE); 
    		download15.setVisibility(View.VISIBLE);
	        delete15.setVisibility(View.GONE);
	        preview15.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "sideral.mp3")){
    		Downloaded16.setVisibility(View.VISIBLE); 
    		download16.setVisibility(View.GONE); 
    		delete16.setVisibility(View.VISIBLE);
    		preview16.setVisibility(View.GONE);
    	} else {
    		Downloaded16.setVisibility(View.GONE); 
    		download16.setVisibility(View.VISIBLE);
	        delete16.setVisibility(View.GONE);
	        preview16.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "summer-dream.mp3")){
    		Downloaded17.setVisibility(View.VISIBLE); 
    		download17.setVisibility(View.GONE); 
    		delete17.setVisibility(View.VISIBLE);
    		preview17.setVisibility(View.GONE);
    	} else {
    		Downloaded17.setVisibility(View.GONE); 
    		download17.setVisibility(View.VISIBLE);
	        delete17.setVisibility(View.GONE);
	        preview17.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "the-infinity.mp3")){
    		Downloaded18.setVisibility(View.VISIBLE); 
    		download18.setVisibility(View.GONE); 
    		delete18.setVisibility(View.VISIBLE);
    		preview18.setVisibility(View.GONE);
    	} else {
    		Downloaded18.setVisibility(View.GONE); 
    		download18.setVisibility(View.VISIBLE);
	        delete18.setVisibility(View.GONE);
	        preview18.setVisibility(View.VISIBLE);
    	}
    	
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "the-natural-music.mp3")){
    		Downloaded19.setVisibility(View.VISIBLE); 
    		download19.setVisibility(View.GONE); 
    		delete19.setVisibility(View.VISIBLE);
    		preview19.setVisibility(View.GONE);
    	} else {
    		Downloaded19.setVisibility(View.GONE); 
    		download19.setVisibility(View.VISIBLE);
	        delete19.setVisibility(View.GONE);
	        preview19.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "the-scent-of-the-sea.mp3")){
    		Downloaded20.setVisibility(View.VISIBLE); 
    		download20.setVisibility(View.GONE); 
    		delete20.setVisibility(View.VISIBLE);
    		preview20.setVisibility(View.GONE);
    	} else {
    		Downloaded20.setVisibility(View.GONE); 
    		download20.setVisibility(View.VISIBLE);
	        delete20.setVisibility(View.GONE);
	        preview20.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "tranquility.mp3")){
    		Downloaded21.setVisibility(View.VISIBLE); 
    		download21.setVisibility(View.GONE); 
    		delete21.setVisibility(View.VISIBLE);
    		preview21.setVisibility(View.GONE);
    	} else {
    		Downloaded21.setVisibility(View.GONE); 
    		download21.setVisibility(View.VISIBLE);
	        delete21.setVisibility(View.GONE);
	        preview21.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "waves.mp3")){
    		Downloaded22.setVisibility(View.VISIBLE); 
    		download22.setVisibility(View.GONE); 
    		delete22.setVisibility(View.VISIBLE);
    		preview22.setVisibility(View.GONE);
    	} else {
    		Downloaded22.setVisibility(View.GONE); 
    		download22.setVisibility(View.VISIBLE);
	        delete22.setVisibility(View.GONE);
	        preview22.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "welfare.mp3")){
    		Downloaded23.setVisibility(View.VISIBLE); 
    		download23.setVisibility(View.GONE); 
    		delete23.setVisibility(View.VISIBLE);
    		preview23.setVisibility(View.GONE);
    	} else {
    		Downloaded23.setVisibility(View.GONE); 
    		download23.setVisibility(View.VISIBLE);
	        delete23.setVisibility(View.GONE);
	        preview23.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "gregorian_chanting_monks.mp3")){
    		Downloaded24.setVisibility(View.VISIBLE); 
    		download24.setVisibility(View.GONE); 
    		delete24.setVisibility(View.VISIBLE);
    		preview24.setVisibility(View.GONE);
    	} else {
    		Downloaded24.setVisibility(View.GONE); 
    		download24.setVisibility(View.VISIBLE);
	        delete24.setVisibility(View.GONE);
	        preview24.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "medieval.mp3")){
    		Downloaded25.setVisibility(View.VISIBLE); 
    		download25.setVisibility(View.GONE); 
    		delete25.setVisibility(View.VISIBLE);
    		preview25.setVisibility(View.GONE);
    	} else {
    		Downloaded25.setVisibility(View.GONE); 
    		download25.setVisibility(View.VISIBLE);
	        delete25.setVisibility(View.GONE);
	        preview25.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "carillon.mp3")){
    		Downloaded26.setVisibility(View.VISIBLE); 
    		download26.setVisibility(View.GONE); 
    		delete26.setVisibility(View.VISIBLE);
    		preview26.setVisibility(View.GONE);
    	} else {
    		Downloaded26.setVisibility(View.GONE); 
    		download26.setVisibility(View.VISIBLE);
	        delete26.setVisibility(View.GONE);
	        preview26.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "cosmos.mp3")){
    		Downloaded27.setVisibility(View.VISIBLE); 
    		download27.setVisibility(View.GONE); 
    		delete27.setVisibility(View.VISIBLE);
    		preview27.setVisibility(View.GONE);
    	} else {
    		Downloaded27.setVisibility(View.GONE); 
    		download27.setVisibility(View.VISIBLE);
	        delete27.setVisibility(View.GONE);
	        preview27.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "keep-calm.mp3")){
    		Downloaded28.setVisibility(View.VISIBLE); 
    		download28.setVisibility(View.GONE); 
    		delete28.setVisibility(View.VISIBLE);
    		preview28.setVisibility(View.GONE);
    	} else {
    		Downloaded28.setVisibility(View.GONE); 
    		download28.setVisibility(View.VISIBLE);
	        delete28.setVisibility(View.GONE);
	        preview28.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "flying-angel.mp3")){
    		Downloaded29.setVisibility(View.VISIBLE); 
    		download29.setVisibility(View.GONE); 
    		delete29.setVisibility(View.VISIBLE);
    		preview29.setVisibility(View.GONE);
    	} else {
    		Downloaded29.setVisibility(View.GONE); 
    		download29.setVisibility(View.VISIBLE);
	        delete29.setVisibility(View.GONE);
	        preview29.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "galaxy.mp3")){
    		Downloaded30.setVisibility(View.VISIBLE); 
    		download30.setVisibility(View.GONE); 
    		delete30.setVisibility(View.VISIBLE);
    		preview30.setVisibility(View.GONE);
    	} else {
    		Downloaded30.setVisibility(View.GONE); 
    		download30.setVisibility(View.VISIBLE);
	        delete30.setVisibility(View.GONE);
	        preview30.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "monks.mp3")){
    		Downloaded31.setVisibility(View.VISIBLE); 
    		download31.setVisibility(View.GONE); 
    		delete31.setVisibility(View.VISIBLE);
    		preview31.setVisibility(View.GONE);
    	} else {
    		Downloaded31.setVisibility(View.GONE); 
    		download31.setVisibility(View.VISIBLE);
	        delete31.setVisibility(View.GONE);
	        preview31.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "plays-with-the-clouds.mp3")){
    		Downloaded32.setVisibility(View.VISIBLE); 
    		download32.setVisibility(View.GONE); 
    		delete32.setVisibility(View.VISIBLE);
    		preview32.setVisibility(View.GONE);
    	} else {
    		Downloaded32.setVisibility(View.GONE); 
    		download32.setVisibility(View.VISIBLE);
	        delete32.setVisibility(View.GONE);
	        preview32.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "sounds-birds.mp3")){
    		Downloaded33.setVisibility(View.VISIBLE); 
    		download33.setVisibility(View.GONE); 
    		delete33.setVisibility(View.VISIBLE);
    		preview33.setVisibility(View.GONE);
    	} else {
    		Downloaded33.setVisibility(View.GONE); 
    		download33.setVisibility(View.VISIBLE);
	        delete33.setVisibility(View.GONE);
	        preview33.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "the-last-love.mp3")){
    		Downloaded34.setVisibility(View.VISIBLE); 
    		download34.setVisibility(View.GONE); 
    		delete34.setVisibility(View.VISIBLE);
    		preview34.setVisibility(View.GONE);
    	} else {
    		Downloaded34.setVisibility(View.GONE); 
    		download34.setVisibility(View.VISIBLE);
	        delete34.setVisibility(View.GONE);
	        preview34.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "the-thoughts-fly.mp3")){
    		Downloaded35.setVisibility(View.VISIBLE); 
    		download35.setVisibility(View.GONE); 
    		delete35.setVisibility(View.VISIBLE);
    		preview35.setVisibility(View.GONE);
    	} else {
    		Downloaded35.setVisibility(View.GONE); 
    		download35.setVisibility(View.VISIBLE);
	        delete35.setVisibility(View.GONE);
	        preview35.setVisibility(View.VISIBLE);
    	}
    	
    	if (functions.IfFileExists(this, variables.pathSDCard + "tibetan-sound.mp3")){
    		Downloaded36.setVisibility(View.VISIBLE); 
    		download36.setVisibility(View.GONE); 
    		delete36.setVisibility(View.VISIBLE);
    		preview36.setVisibility(View.GONE);
    	} else {
    		Downloaded36.setVisibility(View.GONE); 
    		download36.setVisibility(View.VISIBLE);
	        delete36.setVisibility(View.GONE);
	        preview36.setVisibility(View.VISIBLE);
    	}
    	
    	// Last row, 37. A track added after it needs its four views looked up above, its own block
    	// here, and matching download, delete and preview listeners in onCreate.
    	if (functions.IfFileExists(this, variables.pathSDCard + "water-sound.mp3")){
    		Downloaded37.setVisibility(View.VISIBLE); 
    		download37.setVisibility(View.GONE); 
    		delete37.setVisibility(View.VISIBLE);
    		preview37.setVisibility(View.GONE);
    	} else {
    		Downloaded37.setVisibility(View.GONE); 
    		download37.setVisibility(View.VISIBLE);
	        delete37.setVisibility(View.GONE);
	        preview37.setVisibility(View.VISIBLE);
    	}
        
    }
	
    /**
     * Asks, with the versione_prova text, whether to open the store listing of another app
     * package. Yes first tries the market scheme. If no activity handles that scheme, the
     * ActivityNotFoundException branch opens the same listing as a web page. No just cancels. This
     * overload takes no arguments and is separate from Activity.showDialog(int), which the
     * download task uses.
     */
    protected void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // setCancelable(false) means back or an outside touch do not close the dialog, so one of
        // the two buttons has to be pressed.
        builder.setMessage(R.string.versione_prova).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                   try {
                       // MARKET
                       startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=relax_and_sleep_advanced.app")));
                   } catch (ActivityNotFoundException anfe) {
                       // WEB
                       startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=relax_and_sleep_advanced.app")));
                   }
               }
           }).setNegativeButton("No", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
               }
           });
       // The builder only holds settings, and nothing appears until show is called on the dialog
       // it creates.
       AlertDialog alert = builder.create();
       alert.show();
    }
    
    /**
     * Offers, with the error_01 text, to open the add_music_sound screen. No only cancels, and as
     * in the dialog above, only the buttons close it.
     */
    protected void ShowDialogNoMusicDownloaded() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.error_01).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                   startActivity(new Intent(getApplicationContext(), add_music_sound.class));
               }
           }).setNegativeButton("No", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
               }
           });
       AlertDialog alert = builder.create();
       alert.show();
    }
    
    /**
     * Confirmation before removing a downloaded track. fileName is final so the Yes listener can
     * still use it after this method has returned. Yes deletes through functions.deleteFile and
     * then refreshes every row. No cancels and leaves storage untouched.
     */
    protected void ShowDialogDeleteMusic(final String fileName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.conferma).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
            	   //cancello il file
                   functions.deleteFile(fileName);
                   // Refreshing right after the delete hides the row's delete icon and marker and
                   // shows download and preview again once the file is gone.
                   verificaFileScaricati();
               }
           }).setNegativeButton("No", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
               }
           });
       AlertDialog alert = builder.create();
       alert.show();
    }
    
  	/**
  	 * Streams a remote track for preview. Any previous player is released first, so at most one
  	 * preview player exists at a time. The new player is stored in mediaPlayer, where the preview
  	 * dialog's Ok button and onDestroy reach it. setDataSource can throw, so the method declares
  	 * Exception and every preview listener catches it.
  	 */
  	private void playAudio(String url) throws Exception {
  		killMediaPlayer();

  		// The network check comes after the old player is released, so pressing preview while
  		// offline still stops a running preview and then only shows a toast.
  		if(functions.isNetworkAvailable(addmusic.this) == true) {
  			mediaPlayer = new MediaPlayer();
  		    // If this throws, mediaPlayer already holds the new, unprepared player, and the next
  		    // killMediaPlayer call releases it.
  		    mediaPlayer.setDataSource(url);
  		    // The remote stream is prepared in the background and starts once it is ready, so the
  		    // UI thread does not wait for it.
  		    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
  		    	public void onPrepared(MediaPlayer player) {
  		    		// player is the instance prepareAsync was called on, so start acts on it even
  		    		// if the field has been reassigned in the meantime.
  		    		player.start();
  		    	}
  		    });
  		    mediaPlayer.prepareAsync();
  		} else {
  			// Offline, no player is created and mediaPlayer stays null after the release above.
  			// The preview dialog's null check relies on this.
  			Toast.makeText(addmusic.this, R.string.no_connection_download_sound, Toast.LENGTH_LONG).show();
  		}
  	}
  	
  	@Override
  	protected void onDestroy() {
  		// When the activity is destroyed, the preview player is released so streaming does not go
  		// on after the screen is gone.
  		super.onDestroy();
  		killMediaPlayer();
  	}

  	/**
  	 * Releases the current player, if there is one, and clears the field. Calling it with no
  	 * player does nothing.
  	 */
  	private void killMediaPlayer() {
  		if(mediaPlayer != null) {
  			try {
  				// release may be called in any player state, including while still preparing. Any
  				// exception it throws is printed, and the field is cleared anyway.
  				mediaPlayer.release();
  			} catch (Exception e) {
  				e.printStackTrace();
  			}
  			// a released player must not be stopped later
  			mediaPlayer = null;
  		}
  	}
  	
	/**
	 * Shows the name of the track being previewed, looked up from the given string id, after the
	 * addmusicSound_message text and one space. The dialog cannot be cancelled, so its single Ok
	 * button is the way to close it, and that button also stops the current player.
	 */
	protected void showDialogPreview(int addmusicsoundMessage) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    // getString throws if the id is not a string resource, so each preview listener must pass
	    // one of the addmusic_brano strings.
	    String nomeBrano = this.getResources().getString(addmusicsoundMessage);
	    builder.setMessage(this.getResources().getString(R.string.addmusicSound_message) + " " +nomeBrano).setCancelable(false).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	        	   // The null check covers the case where playAudio created no player, for example
	        	   // with no network. stop is used rather than release, so the stopped player
	        	   // stays in mediaPlayer until the next playAudio or onDestroy releases it.
	        	   if (mediaPlayer != null) {
	        		   mediaPlayer.stop();
	        	   }
	                dialog.cancel();
	           }
	       });
	    AlertDialog alert = builder.create();
	    alert.show();
	}
	
	/**
	 * Inflates the shared options menu. Returning true makes it appear.
	 */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	
	/**
	 * Opens the activity that matches the chosen menu entry. The four handled entries return true
	 * to mark the selection as consumed. Any other id goes to the superclass, and its answer
	 * becomes the return value.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean risultato = true;
		switch (item.getItemId()){
			case R.id.intro:
				startActivity(new Intent(getApplicationContext(), intro.class));
				break;
			case R.id.more:
				startActivity(new Intent(getApplicationContext(), more.class));
				break;
			case R.id.guide:
				startActivity(new Intent(getApplicationContext(), guide.class));
				break;
			case R.id.setting:
				startActivity(new Intent(getApplicationContext(), setting.class));
				break;
			default:
				risultato = super.onOptionsItemSelected(item);
		}
		return risultato;
	}
	
}
