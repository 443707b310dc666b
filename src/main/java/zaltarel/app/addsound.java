/*
 * Lets the user fetch, preview and remove a fixed catalogue of 21 background sounds, plus one
 * sound named by a typed URL. Each catalogue entry is a row of four views that share a two-digit
 * suffix: a download icon, a downloaded marker, a delete icon and a preview icon.
 * verificaFileScaricati picks which pair of the four is shown by checking whether the entry's file
 * exists under variables.pathSDCard. Downloads pass from DownloadFromUrl into a DownloadFileAsync
 * task, which streams the file to external storage behind a progress dialog and refreshes the rows
 * when it ends; deletes pass through a confirmation dialog that also refreshes the rows. Previews
 * stream the remote file through the single mediaPlayer field, which is released before each new
 * preview and when the activity is destroyed.
 */
package zaltarel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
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
 * There are all the buttons that commands downloading and start reproduction of 
 * the background sound. you can delete the file
 */
public class addsound extends Activity {

	/**
	 * Id passed to showDialog, onCreateDialog and dismissDialog for the download progress dialog;
	 * all three must use the same value for the activity to find and close the dialog it built.
	 */
	public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
	/**
	 * Set only in onCreateDialog and read in onProgressUpdate; it is non-null by the time progress
	 * arrives because onPreExecute calls showDialog before the background work starts.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * The one preview player; null until the first preview, then it points at the latest player,
	 * which killMediaPlayer releases before the next preview and in onDestroy.
	 */
	private MediaPlayer mediaPlayer;

	/**
	 * Builds the screen: prepares the storage folders, sets each row's starting visibility from
	 * the files on disk, and wires the free-URL button plus the download, delete and preview icons
	 * of all 21 rows. The views live only in local variables here, so later methods look them up
	 * again by id.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addsound);

		// Final because the button's listener reads it at click time; the text is taken as typed,
		// with no trimming or checking before it reaches DownloadFromUrl.
		final EditText editTextUrl = (EditText) findViewById(R.id.editTextUrl);

		ImageButton buttonAddSound = (ImageButton) findViewById(R.id.buttonAddSound);

		// The four groups below share suffixes 01 to 21: row NN is downloadNN, DownloadedNN,
		// deleteNN and previewNN, and every listener and visibility block with that suffix names
		// the same file. Adding a sound means a view in each group, three listeners and a block in
		// verificaFileScaricati, all using one file name.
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

		// Folders are made only when external storage is present, the base folder first and then
		// the sound folder, whose path extends the base path.
		if (functions.isExternalStoragePresent(addsound.this)) {
			functions.createDirIfNotExists(addsound.this,
					variables.pathSDCard);
			functions.createDirIfNotExists(addsound.this, variables.pathSDCard
					+ variables.pathSoundSDCard);
		}

		// Runs before any listener is set, so every row starts with the icons that match the files
		// already on disk.
		verificaFileScaricati();

		buttonAddSound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The typed text goes straight to DownloadFromUrl; an empty or malformed entry is
				// not rejected here but fails inside the background task, whose error text is then
				// shown as a toast.
				DownloadFromUrl(editTextUrl.getText().toString());
			}// end metod onClick
		});

		// download01
		download01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Catalogue downloads append a slash and the file name to
				// variables.urlServerAudioPath. The saved name is later derived from this URL's
				// path, so the file name here should match the one the delete, preview and
				// visibility code use for this row.
				DownloadFromUrl(variables.urlServerAudioPath
						+ "/sound-chimes-wind.mp3");
			} // end metod onClick
		});
		// download02
		download02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath
						+ "/sound-crickets.mp3");
			} // end metod onClick
		});
		// download03
		download03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath
						+ "/sound-crickets-01.mp3");
			} // end metod onClick
		});
		// download04
		download04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath
						+ "/sound-fire-01.mp3");
			} // end metod onClick
		});
		// download05
		download05.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath
						+ "/sound-frogs-01.mp3");
			} // end metod onClick
		});
		// download06
		download06.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath
						+ "/sound-grandfather-clock.mp3");
			} // end metod onClick
		});
		// download07
		download07.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath
						+ "/sound-jungle-01.mp3");
			} // end metod onClick
		});
		// download08
		download08.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath
						+ "/sound-rain-01.mp3");
			} // end metod onClick
		});
		// download09
		download09.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath
						+ "/sound-rain-02.mp3");
			} // end metod onClick
		});
		// download10
		download10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath
						+ "/sound-rain-03.mp3");
			} // end metod onClick
		});
		// download11
		download11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath
						+ "/sound-river-01.mp3");
			} // end metod onClick
		});
		// download12
		download12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath
						+ "/sound-river-02.mp3");
			} // end metod onClick
		});
		// download13
		download13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath
						+ "/sound-river-03.mp3");
			} // end metod onClick
		});
		// download14
		download14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath
						+ "/sound-thunder-01.mp3");
			} // end metod onClick
		});
		// download15
		download15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath
						+ "/sound-tribal-01.mp3");
			} // end metod onClick
		});
		// download16
		download16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath
						+ "/sound-underwater-01.mp3");
			} // end metod onClick
		});
		// download17
		download17.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath
						+ "/sound-waterfall-01.mp3");
			} // end metod onClick
		});
		// download18
		download18.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath
						+ "/sound-wave-water-01.mp3");
			} // end metod onClick
		});
		// download19
		download19.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath
						+ "/sound-weatherpark-01.mp3");
			} // end metod onClick
		});
		// download20
		download20.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath
						+ "/sound-wind-01.mp3");
			} // end metod onClick
		});
		// download21
		download21.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadFromUrl(variables.urlServerAudioPath
						+ "/sound-windy-forest-ambience-01.mp3");
			} // end metod onClick
		});

		// Delete icons remove nothing directly: each opens the confirmation dialog with the row's
		// local path, variables.pathSDCard followed by the file name with no separator added. This
		// is the same string verificaFileScaricati checks for that row.
		delete01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// dialog with click YES on the file eliminated for
					// confirmation
					ShowDialogDeleteMusic(variables.pathSDCard
							+ "sound-chimes-wind.mp3");
			} // end metod onClick
		});
		delete02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialogDeleteMusic(variables.pathSDCard
						+ "sound-crickets.mp3");
			} // end metod onClick
		});
		delete03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialogDeleteMusic(variables.pathSDCard
						+ "sound-crickets-01.mp3");
			} // end metod onClick
		});
		delete04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialogDeleteMusic(variables.pathSDCard
						+ "sound-fire-01.mp3");
			} // end metod onClick
		});
		delete05.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialogDeleteMusic(variables.pathSDCard
						+ "sound-frogs-01.mp3");
			} // end metod onClick
		});
		delete06.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialogDeleteMusic(variables.pathSDCard
						+ "sound-grandfather-clock.mp3");
			} // end metod onClick
		});
		delete07.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialogDeleteMusic(variables.pathSDCard
						+ "sound-jungle-01.mp3");
			} // end metod onClick
		});
		delete08.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialogDeleteMusic(variables.pathSDCard
						+ "sound-rain-01.mp3");
			} // end metod onClick
		});
		delete09.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialogDeleteMusic(variables.pathSDCard
						+ "sound-rain-02.mp3");
			} // end metod onClick
		});
		delete10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialogDeleteMusic(variables.pathSDCard
						+ "sound-rain-03.mp3");
			} // end metod onClick
		});
		delete11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialogDeleteMusic(variables.pathSDCard
						+ "sound-river-01.mp3");
			} // end metod onClick
		});
		delete12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialogDeleteMusic(variables.pathSDCard
						+ "sound-river-02.mp3");
			} // end metod onClick
		});
		delete13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialogDeleteMusic(variables.pathSDCard
						+ "sound-river-03.mp3");
			} // end metod onClick
		});
		delete14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialogDeleteMusic(variables.pathSDCard
						+ "sound-thunder-01.mp3");
			} // end metod onClick
		});
		delete15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialogDeleteMusic(variables.pathSDCard
						+ "sound-tribal-01.mp3");
			} // end metod onClick
		});
		delete16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialogDeleteMusic(variables.pathSDCard
						+ "sound-underwater-01.mp3");
			} // end metod onClick
		});
		delete17.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialogDeleteMusic(variables.pathSDCard
						+ "sound-waterfall-01.mp3");
			} // end metod onClick
		});
		delete18.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialogDeleteMusic(variables.pathSDCard
						+ "sound-wave-water-01.mp3");
			} // end metod onClick
		});
		delete19.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialogDeleteMusic(variables.pathSDCard
						+ "sound-weatherpark-01.mp3");
			} // end metod onClick
		});
		delete20.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialogDeleteMusic(variables.pathSDCard
						+ "sound-wind-01.mp3");
			} // end metod onClick
		});
		delete21.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialogDeleteMusic(variables.pathSDCard
						+ "sound-windy-forest-ambience-01.mp3");
			} // end metod onClick
		});

		// Each preview streams the remote copy under variables.urlServerAudioPath, not a local
		// file. Its icon is visible only while that sound is not downloaded.
		preview01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// playAudio declares Exception because setDataSource can throw; any failure is
				// only printed, and the dialog already shown stays open.
				try {
					// The dialog is shown before playAudio runs, and its Ok button is what stops
					// playback. With no network the dialog still opens, and the no-connection
					// toast appears alongside it.
					showDialogPreview(R.string.addsound_suono01);
					playAudio(variables.urlServerAudioPath
							+ "/sound-chimes-wind.mp3");

				} catch (Exception e) {
					e.printStackTrace();
				}
			} // end metod onClick
		});
		preview02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addsound_suono02);
					playAudio(variables.urlServerAudioPath
							+ "/sound-crickets.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // end metod onClick
		});
		preview03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addsound_suono03);
					playAudio(variables.urlServerAudioPath
							+ "/sound-crickets-01.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // end metod onClick
		});
		preview04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addsound_suono04);
					playAudio(variables.urlServerAudioPath
							+ "/sound-fire-01.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // end metod onClick
		});
		preview05.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addsound_suono05);
					playAudio(variables.urlServerAudioPath
							+ "/sound-frogs-01.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // end metod onClick
		});
		preview06.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addsound_suono06);
					playAudio(variables.urlServerAudioPath
							+ "/sound-grandfather-clock.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // end metod onClick
		});
		preview07.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addsound_suono07);
					playAudio(variables.urlServerAudioPath
							+ "/sound-jungle-01.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // end metod onClick
		});
		preview08.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addsound_suono08);
					playAudio(variables.urlServerAudioPath
							+ "/sound-rain-01.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // end metod onClick
		});
		preview09.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addsound_suono09);
					playAudio(variables.urlServerAudioPath
							+ "/sound-rain-02.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // end metod onClick
		});
		preview10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addsound_suono10);
					playAudio(variables.urlServerAudioPath
							+ "/sound-rain-03.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // end metod onClick
		});
		preview11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addsound_suono11);
					playAudio(variables.urlServerAudioPath
							+ "/sound-river-01.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // end metod onClick
		});
		preview12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addsound_suono12);
					playAudio(variables.urlServerAudioPath
							+ "/sound-river-02.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // end metod onClick
		});
		preview13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addsound_suono13);
					playAudio(variables.urlServerAudioPath
							+ "/sound-river-03.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // end metod onClick
		});
		preview14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addsound_suono14);
					playAudio(variables.urlServerAudioPath
							+ "/sound-thunder-01.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // end metod onClick
		});
		preview15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addsound_suono15);
					playAudio(variables.urlServerAudioPath
							+ "/sound-tribal-01.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // end metod onClick
		});
		preview16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addsound_suono16);
					playAudio(variables.urlServerAudioPath
							+ "/sound-underwater-01.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // end metod onClick
		});
		preview17.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addsound_suono17);
					playAudio(variables.urlServerAudioPath
							+ "/sound-waterfall-01.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // end metod onClick
		});
		preview18.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addsound_suono18);
					playAudio(variables.urlServerAudioPath
							+ "/sound-wave-water-01.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // end metod onClick
		});
		preview19.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addsound_suono19);
					playAudio(variables.urlServerAudioPath
							+ "/sound-weatherpark-01.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // end metod onClick
		});
		preview20.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addsound_suono20);
					playAudio(variables.urlServerAudioPath
							+ "/sound-wind-01.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // end metod onClick
		});
		preview21.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showDialogPreview(R.string.addsound_suono21);
					playAudio(variables.urlServerAudioPath
							+ "/sound-windy-forest-ambience-01.mp3");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} // end metod onClick
		});

	} // end metod onCreate

	/**
	 * Metod Download file
	 * 
	 */
	public void DownloadFromUrl(String fileURLSource) {

		// Each call with a connection starts a fresh DownloadFileAsync for this one URL, because
		// an AsyncTask instance can be executed only once. Without a connection nothing starts,
		// only the toast appears, and the rows stay as they are.
		if (functions.isNetworkAvailable(addsound.this)) { // if the device is
															// connected to the
															// network

			// call AsyncTask
			new DownloadFileAsync().execute(fileURLSource);

		} else {
			// it is displayed a message
			Toast.makeText(this, R.string.no_connection_download_sound,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The activity calls this the first time showDialog is used with an id, then keeps the
	 * returned dialog and shows it again on later showDialog calls for that id. So this builder
	 * runs once per activity instance, and mProgressDialog keeps that same object.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS: // we set this our progress dialog
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setMessage(getApplicationContext().getString(
					R.string.sounds_progress_dialog_text));
			// Horizontal style gives the 0 to 100 bar that onProgressUpdate fills.
			mProgressDialog
					.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Not cancelable, so back cannot close it; only dismissDialog in onPostExecute removes
			// it, after success or failure alike.
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			// Any other id yields no dialog.
			return null;
		}
	}

	/**
	 * Re-reads the disk and sets each row's icons from it; it is called at creation, after a
	 * confirmed delete and after every finished download. For each sound, if
	 * functions.IfFileExists reports the file, the downloaded marker and delete icon show and the
	 * download and preview icons are gone; otherwise the reverse. After each call exactly two of
	 * the four views in a row are visible.
	 */
	protected void verificaFileScaricati() {
		// The views are fetched again by id because onCreate keeps them only in local variables.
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

		// Example: once sound-chimes-wind.mp3 exists this test is true, so Downloaded01 and
		// delete01 become VISIBLE and download01 and preview01 become GONE. GONE, unlike
		// INVISIBLE, also frees their space in the layout.
		if (functions.IfFileExists(addsound.this, variables.pathSDCard
				+ "sound-chimes-wind.mp3")) {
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

		if (functions.IfFileExists(addsound.this, variables.pathSDCard
				+ "sound-crickets.mp3")) {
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

		if (functions.IfFileExists(addsound.this, variables.pathSDCard
				+ "sound-crickets-01.mp3")) {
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

		if (functions.IfFileExists(addsound.this, variables.pathSDCard
				+ "sound-fire-01.mp3")) {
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

		if (functions.IfFileExists(addsound.this, variables.pathSDCard
				+ "sound-frogs-01.mp3")) {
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

		if (functions.IfFileExists(addsound.this, variables.pathSDCard
				+ "sound-grandfather-clock.mp3")) {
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

		if (functions.IfFileExists(addsound.this, variables.pathSDCard
				+ "sound-jungle-01.mp3")) {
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

		if (functions.IfFileExists(addsound.this, variables.pathSDCard
				+ "sound-rain-01.mp3")) {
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

		if (functions.IfFileExists(addsound.this, variables.pathSDCard
				+ "sound-rain-02.mp3")) {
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

		if (functions.IfFileExists(addsound.this, variables.pathSDCard
				+ "sound-rain-03.mp3")) {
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

		if (functions.IfFileExists(addsound.this, variables.pathSDCard
				+ "sound-river-01.mp3")) {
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

		if (functions.IfFileExists(addsound.this, variables.pathSDCard
				+ "sound-river-02.mp3")) {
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

		if (functions.IfFileExists(addsound.this, variables.pathSDCard
				+ "sound-river-03.mp3")) {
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

		if (functions.IfFileExists(addsound.this, variables.pathSDCard
				+ "sound-thunder-01.mp3")) {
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

		if (functions.IfFileExists(addsound.this, variables.pathSDCard
				+ "sound-tribal-01.mp3")) {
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

		if (functions.IfFileExists(addsound.this, variables.pathSDCard
				+ "sound-underwater-01.mp3")) {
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

		if (functions.IfFileExists(addsound.this, variables.pathSDCard
				+ "sound-waterfall-01.mp3")) {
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

		if (functions.IfFileExists(addsound.this, variables.pathSDCard
				+ "sound-wave-water-01.mp3")) {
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

		if (functions.IfFileExists(addsound.this, variables.pathSDCard
				+ "sound-weatherpark-01.mp3")) {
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

		if (functions.IfFileExists(addsound.this, variables.pathSDCard
				+ "sound-wind-01.mp3")) {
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

		if (functions.IfFileExists(addsound.this, variables.pathSDCard
				+ "sound-windy-forest-ambience-01.mp3")) {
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
	} // end metod verificaFileScaricati()

	/** 
	 * Dialog when click for confirmation to eliminate the files
	 */
	protected void ShowDialogDeleteMusic(final String fileName) {

		// Asks before deleting. The dialog cannot be dismissed with back, so one of the two
		// buttons must be pressed; the Yes and No labels are fixed text, not string resources.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.conferma)
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// The delete runs first and the refresh after it, so the row flips
								// back to its download and preview icons only if the file no
								// longer exists afterwards.
								functions.deleteFile(fileName);
								verificaFileScaricati();
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// No leaves both the file and the rows untouched.
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * AsyncTask for Download file
	 */
	class DownloadFileAsync extends AsyncTask<String, String, String> {

		/**
		 * Runs on the UI thread before doInBackground, so the progress dialog and mProgressDialog
		 * exist before any progress is published.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The first call builds the dialog through onCreateDialog; later downloads reuse that
			// same dialog.
			showDialog(DIALOG_DOWNLOAD_PROGRESS);
		}

		/**
		 * Copies the URL's bytes to external storage off the UI thread. It returns null on success
		 * or the exception's text on any failure, and that value reaches onPostExecute as its
		 * error argument. Only aurl[0] is read, so any further URLs passed to execute are ignored.
		 */
		@Override
		protected String doInBackground(String... aurl) {
			int count;
			// Stays null until the output file is named, so a failure before that point deletes
			// nothing.
			File partial = null;
			try {

				File extStore = Environment.getExternalStorageDirectory();

				// An unparsable address throws here. For an empty URL field, new URL("") raises
				// MalformedURLException while partial is still null, and the returned message ends
				// up in the toast.
				URL url = new URL(aurl[0]);
				URLConnection conexion = url.openConnection();
				// This first connection is used only to read the announced length;
				// getContentLength gives -1 when the server sends none.
				conexion.connect();
				// this will be useful so that you can show a tipical 0-100%
				// progress bar
				int lenghtOfFile = conexion.getContentLength();
				Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

				// The bytes come from a second connection, because openStream opens the URL again
				// rather than reusing conexion.
				InputStream input = new BufferedInputStream(url.openStream());

				// The target name is the URL path with every slash and every occurrence of audio
				// removed, placed after the external storage root and variables.pathSDCard.
				// Example: the path /audio/sound-rain-01.mp3 becomes audiosound-rain-01.mp3 and
				// then sound-rain-01.mp3. Any query string is part of getFile and so stays in the
				// name. partial is assigned before FileOutputStream is built, so it is set even if
				// opening the file fails.
				OutputStream output = new FileOutputStream(partial = new File(
						extStore.getAbsolutePath() + variables.pathSDCard
								+ url.getFile()
										.replace("/", "").replace("audio", "")));

				// Stored in the shared variables class using the same derivation as the file name
				// above. It is set before any byte is copied, so it names the target even when the
				// copy later fails.
				variables.soundsMusicFromSDCard = extStore.getAbsolutePath()
						+ variables.pathSDCard
						+ url.getFile().replace("/", "")
								.replace("audio", "");

				// Copies in 1 KB chunks. read may fill less than the buffer, which is why write
				// uses count rather than data.length.
				byte data[] = new byte[1024];

				// A long, so that total * 100 cannot overflow: for a 30 MB file, 31457280 * 100 =
				// 3145728000 is past the int range but fits in a long.
				long total = 0;

				while ((count = input.read(data)) != -1) {
					// Example: for a 2048000-byte file, after 512000 bytes the percentage is
					// 512000 * 100 / 2048000 = 25, sent as the string "25".
					total += count;
					// publishing the progress....
					// With no length (-1) or a length of 0 there is no percentage to publish.
					if (lenghtOfFile > 0)
						publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					// Only the count bytes just read are written. publishProgress merely queues an
					// update for the UI thread, so the copy does not wait for the bar.
					output.write(data, 0, count);
				}

				// Output is flushed and closed before the method returns, so the file is complete
				// when onPostExecute re-reads the disk; the output is closed before the input.
				output.flush();
				output.close();
				input.close();
			} catch (Exception e) {
				// A failed copy leaves no partial file to pass for a downloaded sound, and
				// onPostExecute shows what went wrong.
				if (partial != null)
					partial.delete();
				// Any exception, from the network or the file, ends the copy here. Its toString,
				// the class name followed by the message, is the text the user sees.
				return e.toString();
			}
			// onPostExecute runs after success and failure alike. That closes the dialog and
			// re-reads the files on disk.
			return null;

		}

		/**
		 * Runs on the UI thread for each publishProgress call; the string holds a whole-number
		 * percentage from doInBackground, parsed back to an int for the bar.
		 */
		@Override
		protected void onProgressUpdate(String... progress) {
			Log.d("ANDRO_ASYNC", progress[0]);
			mProgressDialog.setProgress(Integer.parseInt(progress[0]));
		}

		/**
		 * A null error means the copy finished. Any other value is the exception text from
		 * doInBackground and is shown as a long toast.
		 */
		@Override
		protected void onPostExecute(String error) {
			dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
			if (error != null)
				Toast.makeText(addsound.this, error, Toast.LENGTH_LONG).show();
			// This refresh is what swaps a row's icons after a download; without it the row would
			// keep its download icon until the activity is recreated or a delete triggers a
			// refresh.
			verificaFileScaricati();
		}

	} // private class DownloadFileAsync

	/**
	 * Play previewAudio
	 * 
	 * @param url
	 * @throws Exception
	 */
	private void playAudio(String url) throws Exception {
		// Streams url without saving it. With a connection, any earlier player is released and a
		// new one is loaded; without one, a toast is shown and the current player is left as it
		// is.
		if (functions.isNetworkAvailable(addsound.this)) {

			// set the media player to play the preview from the url, releasing an earlier one
			killMediaPlayer();
			mediaPlayer = new MediaPlayer();
			// setDataSource can throw, for example IOException or IllegalArgumentException, and
			// that propagates to the preview listener's catch. The new player is already stored in
			// mediaPlayer by then.
			mediaPlayer.setDataSource(url);
			// The remote stream is prepared in the background and starts once it is ready, so
			// the UI thread does not wait for it.
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer player) {
					player.start();
				}
			});
			// prepareAsync returns at once, so the prepared listener must be set before this call
			// for start to run when preparation completes.
			mediaPlayer.prepareAsync();
			
		} else {
			Toast.makeText(this, R.string.no_connection_download_sound,
					Toast.LENGTH_LONG).show();
		}
	} // end metod playAudio

	/**
	 * When you close the activity, the media player is released
	 */
	@Override
	protected void onDestroy() {
		// The player is released here as well, because a preview may still be streaming when the
		// activity closes.
		super.onDestroy();
		killMediaPlayer();
	}

	/**
	 * Release the media player
	 */
	private void killMediaPlayer() {
		// Null means no preview has been played yet. The field is not cleared after release, so it
		// keeps pointing at the released player until playAudio replaces it.
		if (mediaPlayer != null) {
			try {
				mediaPlayer.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * show Dialog preview Audio when start mediaPlayer
	 */
	protected void showDialogPreview(int addmusicsoundMessage) {

		// Shows which sound is playing: the message is the addmusicSound_message text, a space,
		// and the name resource passed by the preview listener, such as R.string.addsound_suono08
		// for row 08. The dialog cannot be dismissed with back, so Ok is the only way to close it
		// and stop playback.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		String nomeBrano = getResources().getString(addmusicsoundMessage);

		// Adding the char ' ' to a String concatenates it, so the message reads prefix, space,
		// name.
		builder.setMessage(
				getResources().getString(R.string.addmusicSound_message) + ' '
						+ nomeBrano).setCancelable(false)
				.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// stop MediaPlayer
						if (mediaPlayer != null) {
							// stop keeps the player object, which is released on the next preview
							// or in onDestroy; the null check covers the case where no player has
							// been created yet.
							mediaPlayer.stop();
						}
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Add Menu Item
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Uses the shared menu resource R.menu.menu; returning true makes the menu show.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	/**
	 * open other activity of the menu
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// True means the item was handled here: each of the four known ids opens its own activity.
		// Any other id goes to the superclass, and its answer is returned instead.
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.intro:
			Intent introActivity = new Intent(getApplicationContext(),
					intro.class);
			startActivity(introActivity);
			break;
		case R.id.more:
			Intent startMore = new Intent(getApplicationContext(), more.class);
			startActivity(startMore);
			break;
		case R.id.guide:
			Intent guide = new Intent(getApplicationContext(), guide.class);
			startActivity(guide);
			break;
		case R.id.setting:
			Intent setting = new Intent(getApplicationContext(), setting.class);
			startActivity(setting);
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
} // end Activity
