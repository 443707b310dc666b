/*
 * Tests the music player screen against tracks written into the zaltarel folder on a mounted card.
 * It covers playback, the title derived from the file name, the play, next, previous, repeat and
 * shuffle rules, seeking, the hand-over to BackgroundService when the user leaves and comes back,
 * the sleep timer and the empty folder. Every track gets a fake player whose length is DURATION,
 * and the media info provider counts each player given a source in opened. endOfTrack moves the
 * main looper clock by one track length, which the shadow player treats as playback reaching its
 * end.
 */
package zaltarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

	/**
	 * 65000 ms, shown as 01:05, serves both as the fake players' length and as the metadata
	 * duration.
	 */
	private static final int DURATION = 65000;
	private final Application app = RuntimeEnvironment.getApplication();
	private File folder;
	private int opened; // players given a track

	@Before
	public void storage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			// The provider runs for every data source that is set, so this counts each player
			// opened, including the fresh one a repeat creates.
			opened++;
			return new ShadowMediaPlayer.MediaInfo(DURATION, 0);
		});
		folder = new File(Environment.getExternalStorageDirectory(), "zaltarel");
		folder.mkdirs();
	}

	private void track(String name) throws IOException {
		File file = new File(folder, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// 524288 bytes is half of 1048576, which the screen reports as 0.50 MB.
			out.write(new byte[524288]);
		}
		// Gives the retriever the same length as the fake player, for this exact path.
		ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(),
				MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(DURATION));
	}

	private static String text(music_media_player_activity player, int id) {
		return ((TextView) player.findViewById(id)).getText().toString();
	}

	private static void click(music_media_player_activity player, int id) {
		player.findViewById(id).performClick();
	}

	private static void endOfTrack() {
		// Moving the clock by one full track length lets the shadow player reach the end of the
		// playing track and fire its completion.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION));
	}

	/** The title shown must be the one of the track the index points at, and that track plays. */
	private static void assertPlays(music_media_player_activity player, int index) {
		assertEquals(index, player.currentTrack);
		// The expected title drops .mp3, turns - and _ into spaces and upper-cases the rest, so
		// deep_blue-sea.mp3 becomes DEEP BLUE SEA.
		assertEquals(player.trackNames.get(index).replace(".mp3", "").replace("-", " ").replace("_", " ").toUpperCase(),
				text(player, R.id.title));
		assertTrue(player.track.isPlaying());
	}

	@Test
	public void playsTheTracksAndKeepsPlayingWhenLeft() throws IOException {
		track("deep_blue-sea.mp3");
		track("rain.mp3");
		ActivityController<music_media_player_activity> controller = Robolectric
				.buildActivity(music_media_player_activity.class).setup();
		music_media_player_activity player = controller.get();

		// Index 0 is whichever file the folder listing returns first, so the next line accepts
		// either title.
		assertPlays(player, 0);
		assertTrue(text(player, R.id.title).equals("DEEP BLUE SEA") || text(player, R.id.title).equals("RAIN"));
		assertEquals("0.50 MB", text(player, R.id.dimension));
		// 65000 ms is 65 s, that is one minute and five seconds.
		assertEquals("01:05", text(player, R.id.during));
		// With tracks present the download offer stays hidden; the empty-folder test is where it
		// is used.
		assertEquals(View.GONE, player.findViewById(R.id.btnDownload).getVisibility());

		// The play button toggles: the first press pauses, the second resumes the same track.
		click(player, R.id.btnPlay);
		assertFalse(player.track.isPlaying());
		click(player, R.id.btnPlay);
		assertPlays(player, 0);
		click(player, R.id.btnNext);
		assertPlays(player, 1);

		SeekBar seekBar = (SeekBar) player.findViewById(R.id.seekBarSong);
		// Calls the listener directly with fromUser true, as a drag would, then idles so the seek
		// the screen starts completes before the position is read.
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30000, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(30000, player.track.mediaPlayer.getCurrentPosition());

		// Leaving with a track playing starts BackgroundService, sends the home intent and sets
		// the static isService flag.
		controller.userLeaving();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(BackgroundService.class.getName(), service.getComponent().getClassName());
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(music_media_player_activity.isService);
		// The service is built from the very intent the screen sent, then started, so its toast
		// and foreground notification text can be checked.
		BackgroundService background = Robolectric.buildService(BackgroundService.class, service).create()
				.startCommand(0, 1).get();
		assertEquals(app.getString(R.string.local_service_started), ShadowToast.getTextOfLatestToast());
		assertEquals(app.getString(R.string.local_service_plays),
				shadowOf(background).getLastForegroundNotification().extras.getString("android.text"));
		// Coming back stops the service and clears the flag, while the track keeps playing
		// throughout.
		controller.pause().stop().restart().start().resume();
		assertEquals(BackgroundService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertFalse(music_media_player_activity.isService);
		assertTrue(player.track.isPlaying());

		// The timer opens at 00:01: after a minute it closes the player.
		click(player, R.id.ico_timer);
		((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// At 30 s into the one-minute timer the screen is still open; at 61 s, past the minute, it
		// is finishing and playback has stopped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertFalse(player.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertTrue(player.isFinishing());
		assertFalse(player.track.isPlaying());
	}

	@Test
	public void backCancelsTheTimerAndPauseUnregistersPlugReceiver() throws IOException {
		track("a.mp3");
		ActivityController<music_media_player_activity> controller = Robolectric
				.buildActivity(music_media_player_activity.class).setup();
		music_media_player_activity player = controller.get();
		click(player, R.id.ico_timer);
		((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		player.onBackPressed();
		controller.pause();
		// a timer left running would go back once more when it ends, on the closed screen
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		// Counts the receivers still registered for headset plug events; pause must have removed
		// the one the screen added.
		assertEquals(0L, shadowOf(app).getRegisteredReceivers().stream().filter(w -> w.getIntentFilter().hasAction(Intent.ACTION_HEADSET_PLUG)).count());
	}

	@Test
	public void trackRulesForButtonsAndEndOfTrack() throws IOException {
		track("a.mp3");
		track("b.mp3");
		// Three tracks give indexes 0 to 2, so wrapping shows at both ends.
		track("c.mp3");
		music_media_player_activity player = Robolectric.buildActivity(music_media_player_activity.class).setup().get();

		// Previous from the first wraps to the last, next from the last wraps to the first.
		click(player, R.id.btnPrevious);
		assertPlays(player, 2);
		click(player, R.id.btnNext);
		assertPlays(player, 0);

		// At the end of a track the next one plays, and after the last the first.
		endOfTrack();
		assertPlays(player, 1);
		endOfTrack();
		// From index 1, two ends go to 2 and then wrap to 0.
		endOfTrack();
		assertPlays(player, 0);

		// Repeat plays the same track again, with a new player.
		click(player, R.id.btnLoopingOff);
		assertEquals(View.VISIBLE, player.findViewById(R.id.btnLoopingOn).getVisibility());
		assertEquals(View.GONE, player.findViewById(R.id.btnLoopingOff).getVisibility());
		music ended = player.track;
		endOfTrack();
		assertPlays(player, 0);
		// A repeat opens a new music object instead of rewinding the old one.
		assertNotSame(ended, player.track);
		click(player, R.id.btnNext);
		// Records the opened count after moving on; repeat is still on, so the next end replays
		// track 1 and must open exactly one more player.
		int players = opened;
		endOfTrack();
		assertPlays(player, 1);
		assertEquals(players + 1, opened); // only the track's own player, no stray one
		// Repeat is switched off again so the shuffle loop below is not held on one track.
		click(player, R.id.btnLoopingOn);
		assertEquals(View.VISIBLE, player.findViewById(R.id.btnLoopingOff).getVisibility());

		// Shuffle: the end of a track draws any track, not the next in order (which one is random:
		// out of order within 15 ends unless the draw was in order 15 times, 1 in 14 million).
		click(player, R.id.btnShuffleOff);
		assertEquals(View.VISIBLE, player.findViewById(R.id.btnShuffleOn).getVisibility());
		boolean outOfOrder = false;
		for (int i = 0; i < 15 && !outOfOrder; i++) {
			int before = player.currentTrack;
			endOfTrack();
			assertPlays(player, player.currentTrack);
			// In order means the index plus one modulo 3, so from 2 the in-order next is 0.
			outOfOrder = player.currentTrack != (before + 1) % 3;
		}
		assertTrue(outOfOrder);
	}

	@Test
	public void noTracksOffersTheDownload() {
		// No track file is written, so the folder is empty when the screen opens.
		music_media_player_activity player = Robolectric.buildActivity(music_media_player_activity.class).setup().get();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.error_01), shadowOf(dialog).getMessage().toString());
		assertEquals("NO MUSIC !", text(player, R.id.title));
		assertEquals(View.INVISIBLE, player.findViewById(R.id.seekBarSong).getVisibility());
		// With nothing loaded, the transport buttons must do nothing and create no player.
		click(player, R.id.btnPlay);
		click(player, R.id.btnNext);
		click(player, R.id.btnPrevious);
		assertEquals(null, player.track);

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles so the dialog's click handler has run before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(add_music_sound.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The download button leads to the same add_music_sound screen.
		click(player, R.id.btnDownload);
		assertEquals(add_music_sound.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
