/*
 * Runs a full-screen audio player over files whose names contain .mp3. initialize lists them from
 * a folder on external storage and fills two parallel lists, one of names and one of artwork keys,
 * and loadTrack wraps the entry at currentTrack in a music object whose MediaPlayer calls back
 * into onCompletion. The button handler, setTrack and onCompletion move currentTrack and then call
 * loadTrack before playTrack, because playTrack only acts on the object already loaded.
 * seekUpdation repaints the seek bar every 100 ms through seekHandler while a track plays. A
 * headset broadcast receiver toggles a headphone icon, and a countdown chosen in a time picker
 * stops playback when it runs out.
 */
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
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class music_media_player_activity extends Activity implements
		SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {
	/**
	 * Static, so it is shared by every instance. onUserLeaveHint sets it after starting
	 * BackgroundService, and onResume clears it after stopping that service.
	 */
	public static boolean isService = false;

	Button btnLoopingOn, btnShuffleOn, btnPlay, btnLoopingOff, btnShuffleOff,
			btnDownload,btnBackground;

	LinearLayout ActionBarIcons;
	/**
	 * trackChecker matches these by substring, not by suffix, so a name like "a.mp3.txt" is also
	 * accepted.
	 */
	private static final String[] EXTENSIONS = { ".mp3" };
	TextView dimension, during, currentposition, title;

	/**
	 * Selects the track source. 0 means the asset root and 1 means the external storage folder.
	 * With any other value getTracks returns null and loadMusic returns null.
	 */
	int type = 0;

	SeekBar seekBarSong;
	Handler seekHandler = new Handler();
	ImageButton ico_setting;

	ImageView view, bg;
	/**
	 * isTuning records whether the user wants playback running, and playTrack does nothing while
	 * it is false. repeat and shuffle are read only by setTrack and onCompletion.
	 */
	boolean repeat, shuffle, isTuning;
	/**
	 * Index into both trackNames and trackArtworks. setTrack and onCompletion keep it within
	 * 0..size-1.
	 */
	int currentTrack;

	music track;

	Random random;

	AnimationDrawable frameAnimation;

	private MusicIntentReceiver myReceiver;

	/**
	 * The lists are parallel by index. Each artwork key is the file name without its last four
	 * characters, so "rain-forest.mp3" gives "rain-forest".
	 */
	List<String> trackNames, trackArtworks;
	/**
	 * Set only by addTracks and left at 0 when listing fails. Every button except download is
	 * skipped while it is 0.
	 */
	int trackNumber;

	/**
	 * For type 1, path is the folder that is listed and the folder whose files are opened by name.
	 */
	File path, artworkPath;

	AssetManager assets;

	// SEZIONE TIMER
	static final int TIME_DIALOG_ID = 999;
	/**
	 * Built by onCreateDialog from hour and minute.
	 */
	TimePickerDialog timePickerDialog;

	public TextView textTimer;
	private CountDownTimer countDownTimerActivity;
	private boolean timerHasStarted = false;
	/**
	 * Countdown length in milliseconds, recomputed each time a time is picked.
	 */
	private long startTimeActivity = 1000;
	/**
	 * The countdown ticks once per second, so the label updates every second.
	 */
	private final long intervalActivity = 1 * 1000;

	/**
	 * hour and minute preset the picker, starting at 0:01, and keep the last choice afterwards.
	 */
	private int hour = 0;
	private int minute = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// While this activity is in front, the hardware volume keys adjust the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		setContentView(R.layout.music_media_player_activity);

		// Created once here. onResume registers it and onPause unregisters it, so it only receives
		// broadcasts while the activity is resumed.
		myReceiver = new MusicIntentReceiver();

		ImageButton ico_setting = (ImageButton) findViewById(R.id.ico_setting);
		ActionBarIcons = (LinearLayout) findViewById(R.id.ActionBarIcons);
		ImageButton ico_headphone = (ImageButton) findViewById(R.id.ico_headphone);
		ImageButton ico_timer = (ImageButton) findViewById(R.id.ico_timer);

		SeekBar seekBarSong = (SeekBar) findViewById(R.id.seekBarSong);

		textTimer = (TextView) findViewById(R.id.textTimer);

		ico_setting.setVisibility(View.GONE);

		// The app folder is created first, then the sound subfolder inside it, and only when
		// storage is present.
		if (functions.isExternalStoragePresent(this)) {
			functions.createDirIfNotExists(this, variables.pathSDCard);
			functions.createDirIfNotExists(this, variables.pathSDCard
					+ variables.pathSoundSDCard);
		}
		// SEZIONE IN CUI VERIFICO LA PRESENZA O MENO DEI FILE MP3
		if (!functions.VerificaPresenzaFileCartellaCromoterapia()) {
			// The dialog offers to open add_music_sound, and the seek bar is hidden because there
			// is nothing to seek.
			ShowDialogNoMusicDownloaded();
			seekBarSong.setVisibility(View.INVISIBLE);

		}

		ico_setting.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				music_media_player_activity.this.openOptionsMenu();
			}
		});

		// SEZIONE ACTIONBAR //
		ActionBarIcons.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				music_media_player_activity.this.onBackPressed();
			}
		});

		view = (ImageView) findViewById(R.id.imageAnimation);
		view.setBackgroundResource(R.anim.animation_background_green);
		// The frame animation is not started here. onWindowFocusChanged starts and stops it.
		frameAnimation = (AnimationDrawable) view.getBackground();
		// Type 1 reads tracks from external storage under variables.pathSDCard. This runs before
		// the completion listener is set because loadTrack creates track.
		this.initialize(1);

		// The local seekBarSong and the field set in initialize both hold the view found by
		// R.id.seekBarSong.
		seekBarSong.setOnSeekBarChangeListener(this);

		// track is only dereferenced when the folder check passes. With no track loaded it stays
		// null.
		if (functions.VerificaPresenzaFileCartellaCromoterapia())
			track.mediaPlayer.setOnCompletionListener(this);

		if (trackNumber > 0) {
			// isTuning has to be true before playTrack, otherwise playTrack returns without
			// starting anything.
			isTuning = true;
			btnPlay.setBackgroundResource(R.drawable.btn_pause);
			this.playTrack();
			btnDownload.setVisibility(View.GONE);

		} else {
			// With no tracks, a placeholder image and the download button replace the player
			// state.
			title.setText("NO MUSIC !");
			Drawable image = getResources().getDrawable(R.drawable.nomusic);
			bg.setImageDrawable(image);
			btnDownload.setVisibility(View.VISIBLE);
		}

		// seekUpdation dereferences track, which is null when nothing was loaded. The exception is
		// swallowed here so startup continues.
		try {
			seekUpdation();
		} catch (Exception e) {

		}

		// SEZIONE HEADPHONE //
		ico_headphone.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				showDialogHeadphone();
			}
		});

		// TIMER //
		ico_timer.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View view) {
				// The first tap opens the time picker. A tap while the countdown runs cancels it,
				// and the label keeps its last text.
				if (!timerHasStarted) {
					showDialog(TIME_DIALOG_ID);
				} else {

					countDownTimerActivity.cancel();
					timerHasStarted = false;

				}
			}

		});
	}

	@Override
	public void onResume() {
		// The filter passes only headset plug broadcasts to MusicIntentReceiver.
		IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
		registerReceiver(myReceiver, filter);
		super.onResume();

		// Coming back to the foreground stops the BackgroundService started in onUserLeaveHint.
		stopService(new Intent(music_media_player_activity.this,
				BackgroundService.class));

		if (isService)
			isService = false;

	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(myReceiver);

		if (track != null) {
			track.isPlaying();

			// The music object is disposed only when the activity is finishing, so an ordinary
			// pause keeps it loaded.
			if (isFinishing()) {
				track.dispose();
				finish();
			}
		} else {
			if (isFinishing()) {
				finish();
			}
		}

	}

	/**
	 * setCancelable(false) means only the Yes or No buttons close this prompt. Yes opens
	 * add_music_sound.
	 */
	protected void ShowDialogNoMusicDownloaded() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.error_01)
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								startActivity(new Intent(
										getApplicationContext(),
										add_music_sound.class));
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								dialog.cancel();
							}
						});

		final AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Not cancelable, so the dialog stays open until OK is pressed.
	 */
	protected void showDialogHeadphone() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.avviso_headphone)
				.setCancelable(false)
				.setNegativeButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								dialog.cancel();
							}
						});

		final AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Binds every view the handlers use, resets the playback flags, then builds the track list and
	 * loads the entry at index 0. It must run before any button handler, because those fields are
	 * null until it does.
	 */
	private void initialize(final int type_temp) {
		title = (TextView) findViewById(R.id.title); // title of track info
		dimension = (TextView) findViewById(R.id.dimension); // dimension of track
		during = (TextView) findViewById(R.id.during); // during of track
		currentposition = (TextView) findViewById(R.id.currentposition); // currentposition
		// of
		// track

		btnLoopingOn = (Button) findViewById(R.id.btnLoopingOn); // repeat on
		btnShuffleOn = (Button) findViewById(R.id.btnShuffleOn); // shuffle
																	// on
		btnLoopingOff = (Button) findViewById(R.id.btnLoopingOff); // repeat off
		btnShuffleOff = (Button) findViewById(R.id.btnShuffleOff); // shuffle
																	// off
		btnPlay = (Button) findViewById(R.id.btnPlay); // play control
		btnDownload = (Button) findViewById(R.id.btnDownload); // download control

		seekBarSong = (SeekBar) findViewById(R.id.seekBarSong); // seekBar

		trackNames = new ArrayList<String>();
		trackArtworks = new ArrayList<String>();
		assets = getAssets();
		currentTrack = 0;
		shuffle = false;
		repeat = false;
		isTuning = false;
		random = new Random();
		// type is assigned before getTracks, which branches on it.
		type = type_temp;

		bg = (ImageView) findViewById(R.id.bg);

		btnLoopingOn.setBackgroundResource(R.drawable.btn_repeat_focused);
		btnShuffleOn.setBackgroundResource(R.drawable.btn_shuffle_focused);
		btnPlay.setBackgroundResource(R.drawable.btn_play);
		// Set track container
		addTracks(getTracks());
		loadTrack();
	}

	/**
	 * Returns raw entry names, or null when storage is not mounted, the type is unknown, or the
	 * asset listing fails. For type 1, File.list also returns null when the folder does not exist.
	 * Entries that are not audio are filtered out later by addTracks.
	 */
	private String[] getTracks() {

		if (type == 0) {
			try {
				return getAssets().list("");
			} catch (final IOException e) {
				e.printStackTrace();
				Toast.makeText(getBaseContext(), e.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		} else if (type == 1) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)
					|| Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED_READ_ONLY)) {
				final File extStore = Environment
						.getExternalStorageDirectory();
				// The folder is the external storage root plus variables.pathSDCard, and it is
				// kept in path so that loadMusic can open files inside it.
				path = new File(extStore.getAbsolutePath()
						+ variables.pathSDCard);

				artworkPath = new File("");

				return path.list();

			} else {
				Toast.makeText(getBaseContext(),
						"SD Card is either mounted elsewhere or is unusable",
						Toast.LENGTH_LONG).show();
			}

		}

		return null;

	}

	/**
	 * A null array leaves both lists empty and trackNumber unchanged. Names are checked one by one
	 * and added to both lists at the same index, so the lists stay parallel.
	 */
	private void addTracks(final String temp[]) {
		if (temp != null) {

			for (int i = 0; i < temp.length; i++) {
				if (trackChecker(temp[i])) {
					trackNames.add(temp[i]);
					trackArtworks.add(temp[i].substring(0,
							temp[i].length() - 4));
				}
			}

			trackNumber = trackNames.size();

		}
	}

	private boolean trackChecker(final String trackToTest) {

		for (int j = 0; j < EXTENSIONS.length; j++) {
			if (trackToTest.contains(EXTENSIONS[j])) {
				return true;
			}
		}

		// Returns false if the track is not sound (an image or something else)
		return false;
	}

	/**
	 * The previous music object is disposed before it is replaced, so only one is held at a time.
	 * With an empty list no new object is built.
	 */
	private void loadTrack() {

		if (track != null) {
			track.dispose();
		}

		if (trackNames.size() > 0) {

			// loadMusic returns null when opening fails, which leaves track null. playTrack checks
			// for that.
			track = loadMusic(type);

			setImage("drawable/" + trackArtworks.get(currentTrack));
		}

	}

	/**
	 * Opens the file at currentTrack for the given source type and wraps its descriptor in a new
	 * music object. On an IOException it still fills the size, duration and title labels from the
	 * external storage path, then returns null.
	 */
	private music loadMusic(final int type_temp) {

		music loaded = null;

		switch (type_temp) {

		case 0:

			try {
				// The asset is opened by the same name stored in trackNames.
				final AssetFileDescriptor assetDescriptor = assets
						.openFd(trackNames.get(currentTrack));

				// Instantiate and return an Track object using the loaded
				// descriptor
				loaded = new music(assetDescriptor);
			} catch (final IOException e) {
				e.printStackTrace();
				final File extStore = Environment
						.getExternalStorageDirectory();
				dimension
						.setText(functions
								.dimensionFile(extStore.getAbsolutePath()
										+ variables.pathSDCard
										+ trackNames.get(currentTrack)));
				during.setText(functions.getDuringFileMp3(extStore
						.getAbsolutePath()
						+ variables.pathSDCard
						+ trackNames.get(currentTrack)));
				// The title drops the last four characters, turns dashes and underscores into
				// spaces and upper-cases the rest, so "ocean_wave-01.mp3" becomes "OCEAN WAVE 01".
				title.setText(trackNames
						.get(currentTrack)
						.substring(0,
								trackNames.get(currentTrack).length() - 4)
						.replace("-", " ").replace("_", " ").toUpperCase());

				loaded = null;
			}

			break;

		case 1:
			try {
				FileDescriptor fileDescriptor = null;

				// The file is resolved inside path, the folder that getTracks listed.
				final FileInputStream fis = new FileInputStream(new File(path,
						trackNames.get(currentTrack)));
				fileDescriptor = fis.getFD();

				// Instantiate and return an sound object using the loaded
				// descriptor
				loaded = new music(fileDescriptor);
				// The player holds its own copy of the descriptor.
				fis.close();
			} catch (final IOException e) {
				e.printStackTrace();

				final File extStore = Environment
						.getExternalStorageDirectory();
				dimension
						.setText(functions
								.dimensionFile(extStore.getAbsolutePath()
										+ variables.pathSDCard
										+ trackNames.get(currentTrack)));
				during.setText(functions.getDuringFileMp3(extStore
						.getAbsolutePath()
						+ variables.pathSDCard
						+ trackNames.get(currentTrack)));
				title.setText(trackNames
						.get(currentTrack)
						.substring(0,
								trackNames.get(currentTrack).length() - 4)
						.replace("-", " ").replace("_", " ").toUpperCase());

				loaded = null;

			}

			break;

		}
		return loaded;

	}

	// Sets an image according to what track is playing
	private void setImage(final String name) {
		// For type 1 the artwork key becomes a drawable name: "drawable/rain-forest" is looked up
		// as "drawable/ico_big_rain_forest". Dashes are replaced because Android resource names
		// cannot contain them.
		if (type == 1) {
			int imageResource = getResources().getIdentifier(
					name.replace("-", "_").replace("drawable/",
							"drawable/ico_big_"), null, getPackageName());

			// A result of 0 falls through to defaultbg. If defaultbg is also missing, bg keeps its
			// current image.
			if (imageResource != 0) {
				final Drawable image = getResources().getDrawable(
						imageResource);
				bg.setImageDrawable(image);
			} else {

				// getIdentifier returns 0 if no such resource exists, in
				// this case we load a default image

				imageResource = getResources().getIdentifier(
						"drawable/defaultbg", null, getPackageName());

				if (imageResource != 0) {
					final Drawable image = getResources().getDrawable(
							imageResource);
					bg.setImageDrawable(image);
				}
			}
		} else if (type == 0) {

			// For type 0 the artwork is the file ico_big_<artwork>.jpg under artworkPath, with defaultbg
			// as the fallback.
			if (new File(artworkPath.getAbsolutePath(), "ico_big_"
					+ trackArtworks.get(currentTrack) + ".jpg").exists()) {
				bg.setImageDrawable(Drawable.createFromPath(artworkPath
						.getAbsolutePath()
						+ "/ico_big_"
						+ trackArtworks.get(currentTrack)
						+ ".jpg"));

			} else {

				// No artwork file, load the default image
				final int imageResource = getResources().getIdentifier(
						"drawable/defaultbg", null, getPackageName());

				if (imageResource != 0) {
					final Drawable image = getResources().getDrawable(
							imageResource);
					bg.setImageDrawable(image);
				}

			}
		}

	}

	/**
	 * Dispatches on the id of the clicked view. Every case except download does nothing while
	 * trackNumber is 0.
	 */
	public void click(final View view) {

		switch (view.getId()) {

		case R.id.btnDownload:
			startActivity(new Intent(getApplicationContext(),
					add_music_sound.class));
			break;

		case R.id.btnPrevious:
			// Previous steps back, wrapping around, then reloads the track, plays it and restarts
			// the seek loop. When playback is paused, isTuning is false and playTrack leaves the
			// new track loaded but stopped.
			if (trackNumber > 0) {
				setTrack(0);
				loadTrack();
				playTrack();
				try {
					seekUpdation();
				} catch (final Exception e) {
					Log.d("Runnable ", "error in Runnable =" + e.toString());
				}
			}

			break;

		case R.id.btnPlay:
			// Toggles isTuning. Pausing keeps the position, and the seek loop ends on its next run
			// because seekUpdation only reposts while playing. Resuming calls play on the object
			// already loaded.
			if (trackNumber > 0) {
				synchronized (this) {
					if (isTuning) {
						isTuning = false;
						btnPlay.setBackgroundResource(R.drawable.btn_play);
						track.pause();

						try {
							seekUpdation();
						} catch (final Exception e) {
							Log.d("Runnable ", "error in Runnable ="
									+ e.toString());
						}
					} else {
						isTuning = true;
						btnPlay.setBackgroundResource(R.drawable.btn_pause);
						playTrack();

						try {
							seekUpdation();
						} catch (final Exception e) {
							Log.d("Runnable ", "error in Runnable ="
									+ e.toString());
						}
					}
				}
			}
			break;

		case R.id.btnNext:
			if (trackNumber > 0) {
				setTrack(1);
				loadTrack();
				playTrack();

				try {
					seekUpdation();
				} catch (final Exception e) {
					Log.d("Runnable ", "error in Runnable =" + e.toString());
				}
			}
			break;

		case R.id.btnLoopingOn:
			// This button and btnLoopingOff run the same toggle, so either one flips repeat.
			// repeat only changes what onCompletion does, which is to reload the same index.
			if (trackNumber > 0) {
				synchronized (this) {
					if (repeat) {

						// OFF loop: btnLoopingOff is shown
						repeat = false;
						btnLoopingOn.setVisibility(View.GONE);
						btnLoopingOff.setVisibility(View.VISIBLE);

					} else {
						repeat = true;

						// ON loop: btnLoopingOn is shown
						btnLoopingOn.setVisibility(View.VISIBLE);
						btnLoopingOff.setVisibility(View.GONE);

						// Switching repeat on also refreshes the size, duration and title labels
						// for the current track.
						final File extStore = Environment
								.getExternalStorageDirectory();
						dimension
								.setText(functions
										.dimensionFile(extStore
												.getAbsolutePath()
												+ variables.pathSDCard
												+ trackNames
														.get(currentTrack)));
						during.setText(functions.getDuringFileMp3(extStore
								.getAbsolutePath()
								+ variables.pathSDCard
								+ trackNames.get(currentTrack)));
						title.setText(trackNames
								.get(currentTrack)
								.substring(
										0,
										trackNames.get(currentTrack)
												.length() - 4)
								.replace("-", " ").replace("_", " ")
								.toUpperCase());
					}
				}
			}
			break;

		case R.id.btnLoopingOff:
			if (trackNumber > 0) {
				synchronized (this) {
					if (repeat) {
						repeat = false;

						// OFF loop: btnLoopingOff is shown
						btnLoopingOn.setVisibility(View.GONE);
						btnLoopingOff.setVisibility(View.VISIBLE);

					} else {
						repeat = true;

						// ON loop: btnLoopingOn is shown
						btnLoopingOn.setVisibility(View.VISIBLE);
						btnLoopingOff.setVisibility(View.GONE);

						final File extStore = Environment
								.getExternalStorageDirectory();
						dimension
								.setText(functions
										.dimensionFile(extStore
												.getAbsolutePath()
												+ variables.pathSDCard
												+ trackNames
														.get(currentTrack)));
						during.setText(functions.getDuringFileMp3(extStore
								.getAbsolutePath()
								+ variables.pathSDCard
								+ trackNames.get(currentTrack)));
						title.setText(trackNames
								.get(currentTrack)
								.substring(
										0,
										trackNames.get(currentTrack)
												.length() - 4)
								.replace("-", " ").replace("_", " ")
								.toUpperCase());
					}
				}
			}
			break;

		case R.id.btnShuffleOn:
			// setShuffle already stores the new flag and swaps which shuffle button is visible.
			if (trackNumber > 0) {
				synchronized (this) {
					if (shuffle) {
						setShuffle(false);
						shuffle = false;
					} else {
						setShuffle(true);
						shuffle = true;
					}
				}
			}
			break;

		case R.id.btnShuffleOff:
			if (trackNumber > 0) {
				synchronized (this) {
					if (shuffle) {
						setShuffle(false);
						shuffle = false;
					} else {
						setShuffle(true);
						shuffle = true;
					}
				}
			}
			break;
		}
	}

	// Sets the new track number
	private void setTrack(final int direction) {

		// Previous track
		if (direction == 0) {
			currentTrack--;
			if (currentTrack < 0) {
				currentTrack = trackNames.size() - 1;
			}
			// Next track
		} else if (direction == 1) {
			currentTrack++;
			if (currentTrack > trackNames.size() - 1) {
				currentTrack = 0;
			}
		}

		if (shuffle) {
			int temp = random.nextInt(trackNames.size());

			// With a single track there is no other track to pick
			while (temp == currentTrack && trackNames.size() > 1) {
				temp++;
				if (temp > trackNames.size() - 1) {
					temp = 0;
				}
			}

			currentTrack = temp;
		}

	}

	/**
	 * Does nothing unless the user wants playback and a track is loaded. Otherwise it starts the
	 * track and refreshes the labels from the file under external storage.
	 */
	private void playTrack() {
		if (isTuning && track != null) {

			track.play();

			final File extStore = Environment.getExternalStorageDirectory();
			dimension.setText(functions.dimensionFile(extStore
					.getAbsolutePath() + variables.pathSDCard
					+ trackNames.get(currentTrack)));
			during.setText(functions.getDuringFileMp3(extStore
					.getAbsolutePath() + variables.pathSDCard
					+ trackNames.get(currentTrack)));
			title.setText(trackNames.get(currentTrack)
					.substring(0, trackNames.get(currentTrack).length() - 4)
					.replace("-", " ").replace("_", " ").toUpperCase());

			// The listener is attached again on every play, because loadTrack builds a new music
			// object each time.
			track.mediaPlayer.setOnCompletionListener(this);
		}
	}

	// Shows the shuffle button matching the shuffle state
	private void setShuffle(final boolean isShuffle) {
		// Stores the flag and shows whichever of the two shuffle buttons matches it.
		shuffle = isShuffle;

		if (shuffle) {
			btnShuffleOn.setVisibility(View.VISIBLE);
			btnShuffleOff.setVisibility(View.GONE);
		} else {
			btnShuffleOn.setVisibility(View.GONE);
			btnShuffleOff.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The background animation runs only while the window has focus.
		if (hasFocus) {
			frameAnimation.start();
		} else {
			frameAnimation.stop();
		}
	}

	// Seek bar
	public void seekUpdation() {

		if (track.isPlaying()) {
			seekBarSong.setMax(track.mediaPlayer.getDuration());
			seekBarSong.setProgress(track.mediaPlayer.getCurrentPosition());
			seekHandler.postDelayed(run, 100);
			currentposition.setText(""
					+ functions.milliSecondsToTimer(track.mediaPlayer
							.getCurrentPosition()));
		}
	}

	/**
	 * Posted by seekUpdation. It catches exceptions here so a failure inside the handler callback
	 * is logged rather than thrown.
	 */
	Runnable run = new Runnable() {
		@Override
		public void run() {
			try {
				seekUpdation();
			} catch (final Exception e) {
				Log.d("Runnable ", "error in Runnable =" + e.toString());
			}
		}
	};

	public void onClick(final DialogInterface dialog, final int which) {
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress,
			final boolean fromUser) {
		// Only drags by the user seek the player. The setProgress calls from seekUpdation arrive
		// with fromUser false, so they do not seek back into the track.
		if (fromUser) {
			track.mediaPlayer.seekTo(progress);
			seekBarSong.setProgress(progress);
			try {
				seekUpdation();
			} catch (final Exception e) {
				Log.d("Runnable ", "error in Runnable =" + e.toString());
			}
		}

	}

	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {

	}

	@Override
	public void onCompletion(final MediaPlayer mediaPlayer) {
		// At completion isPlaying is false, so this seekUpdation call posts nothing. The branches
		// choose the next index, then reload and play it.
		synchronized (this) {

			try {
				seekUpdation();
			} catch (final Exception e) {
				Log.d("Runnable ", "error in Runnable =" + e.toString());
			}

			// Repeat replays the same index. Shuffle picks any index, including the one that just
			// ended. Otherwise the index advances and wraps to 0 after the last track: with 4
			// tracks, 3 goes to 0.
			if (repeat) {
				loadTrack();
				playTrack();
			} else {
				if (shuffle) {
					final Random rand = new Random();
					currentTrack = rand.nextInt(trackNames.size());
					loadTrack();
					playTrack();
				} else if (currentTrack < trackNames.size() - 1) {
					currentTrack++;
					loadTrack();
					playTrack();

				} else {
					currentTrack = 0;
					loadTrack();
					playTrack();
				}
			}
		}
	}

	// metodo che mostra o meno l'icona del HeadPhone //
	// Show == 1 VISIBLE
	// Show == 0 GONE
	public void showOrNotHeadphone(final int Show) {
		final ImageButton ico_headphone = (ImageButton) findViewById(R.id.ico_headphone);

		final Animation MoveAnimationInZero = AnimationUtils.loadAnimation(
				this, R.anim.fadeinzero);
		final Animation MoveAnimationOutZero = AnimationUtils.loadAnimation(
				this, R.anim.fadeoutzero);

		if (Show == 0) {
			// Scompare
			ico_headphone.startAnimation(MoveAnimationOutZero);
			ico_headphone.setVisibility(View.GONE);
		} else if (Show == 1) {
			// Appare
			ico_headphone.startAnimation(MoveAnimationInZero);
			ico_headphone.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * A state of 0 (unplugged) shows the headphone icon and 1 (plugged) hides it. A missing extra
	 * reads as -1 and is ignored.
	 */
	public class MusicIntentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context ctx, final Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
				final int state = intent.getIntExtra("state", -1);
				switch (state) {
				case 0:
					// headset unplugged
					showOrNotHeadphone(1);
					break;

				case 1:
					// headset plugged
					showOrNotHeadphone(0);
					break;
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		fermaMusicaCounter();
		finish();
		onResume();
	}

	public void fermaMusicaCounter() {

		// Pauses the track and resets the play button image. The countdown is cancelled only if
		// one was started.
		if (track != null) {
			track.pause();
			btnPlay.setBackgroundResource(R.drawable.btn_play);
		}
		if (timerHasStarted)
			countDownTimerActivity.cancel();

	}

	@Override
	public void onUserLeaveHint() {
		startService(new Intent(music_media_player_activity.this,
				BackgroundService.class));

		final Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);
		isService = true;
	}

	// TIMER
	@Override
	protected Dialog onCreateDialog(final int id) {
		// showDialog caches the dialog returned for each id, so this normally runs only on the
		// first request, with the hour and minute held at that time. For any other id it returns
		// whatever timePickerDialog already holds.
		switch (id) {

		case TIME_DIALOG_ID:
			// time picker starts at the last chosen hour and minute
			this.timePickerDialog = new TimePickerDialog(this,
					this.timePickerListener, this.hour, this.minute, true);
			this.timePickerDialog.setTitle("Select time (H:m)");
			this.timePickerDialog.setCancelable(true);
			this.timePickerDialog.cancel();
			break;

		}
		return this.timePickerDialog;

	}

	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(final TimePicker view, final int selectedHour,
				final int selectedMinute) {
			// The chosen time is stored so the picker keeps it and the countdown is computed from
			// it.
			hour = selectedHour;
			minute = selectedMinute;

			textTimer.setText(new StringBuilder().append(functions.padding_str(hour))
					.append(":").append(functions.padding_str(minute)));

			// Converts the time to milliseconds: 1 hour 30 minutes gives 3,600,000 + 1,800,000 =
			// 5,400,000. The largest possible value, 23:59, is 86,340,000, which fits in an int.
			startTimeActivity = (hour * 1000 * 60 * 60) + (minute * 1000 * 60);

			countDownTimerActivity = new MyCountDownTimer(startTimeActivity,
					intervalActivity);
			// Appends the length in seconds to the label, 5400 for 1:30, until the first onTick
			// overwrites it.
			textTimer.setText(textTimer.getText()
					+ String.valueOf(startTimeActivity / 1000));

			countDownTimerActivity.start();

			timerHasStarted = true;

		}

	};

	/**
	 * A countdown tied to this activity. onTick shows the time left and onFinish stops playback
	 * through onBackPressed.
	 */
	public class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(final long startTimeActivity,
				final long intervalActivity) {

			super(startTimeActivity, intervalActivity);
		}

		@Override
		public void onFinish() {
			// Writes the outer field, because the constructor parameter of the same name is
			// visible only inside the constructor.
			startTimeActivity = 0;
			onBackPressed();
		}

		@Override
		public void onTick(final long millisUntilFinished) {

			// Formats the remaining time as hours, then minutes and seconds left over after whole
			// units: 5,399,000 ms gives 1 h, 89 − 60 = 29 min and 5399 − 5340 = 59 s, shown as
			// "01:29:59".
			textTimer
					.setText(String
							.format("%02d:%02d:%02d",
									TimeUnit.MILLISECONDS
											.toHours(millisUntilFinished),
									TimeUnit.MILLISECONDS
											.toMinutes(millisUntilFinished)
											- TimeUnit.HOURS
													.toMinutes(TimeUnit.MILLISECONDS
															.toHours(millisUntilFinished)),
									TimeUnit.MILLISECONDS
											.toSeconds(millisUntilFinished)
											- TimeUnit.MINUTES
													.toSeconds(TimeUnit.MILLISECONDS
															.toMinutes(millisUntilFinished))));
		}
	}
}
