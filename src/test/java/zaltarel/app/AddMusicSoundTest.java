/*
 * Robolectric tests that open add_music_sound, reach the activity behind each tab and drive its
 * rows against a local HTTP server rooted in a temporary folder. Helpers keep the shared steps:
 * serve writes seeded bytes the downloads must reproduce, click and answer idle the main looper
 * after acting, and assertRow checks which of a row's four views show. Downloads land under
 * zaltarel on the shadow external storage and are compared byte for byte; previews are checked
 * through the shadow MediaPlayer's state.
 */
package zaltarel.app;

import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import android.content.res.Configuration;
import org.robolectric.android.controller.ActivityController;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import server.StaticFileServer;

/** Both tabs of add_music_sound against the stand-in audio server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class AddMusicSoundTest {

	/**
	 * The rule clears this folder after each test, so files served in one test are gone in the
	 * next.
	 */
	@Rule
	public TemporaryFolder served = new TemporaryFolder();
	private StaticFileServer server;
	private String audio;
	/**
	 * Read when the test instance is built, before startServer changes the static, so stopServer
	 * can put it back for other tests.
	 */
	private final String fixedAddress = variables.urlServerAudioPath;

	@Before
	public void startServer() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the download task runs its work at once, on the calling thread
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		server = new StaticFileServer(served.getRoot(), 0);
		audio = "http://127.0.0.1:" + server.port() + "/audio";
		// The screens build download and preview addresses from this static, so setting it sends
		// them to the local server; the preview test confirms that angels.mp3 is fetched from
		// audio + "/angels.mp3".
		variables.urlServerAudioPath = audio;
	}

	@After
	public void stopServer() {
		server.stop();
		variables.urlServerAudioPath = fixedAddress;
	}

	private byte[] serve(String path, int size) throws Exception {
		byte[] bytes = new byte[size];
		// Seeding Random with size makes the content repeatable, and the returned bytes are what a
		// download must reproduce. path is relative to the served root, so "audio/anemon.mp3" is
		// reachable at audio + "/anemon.mp3".
		new Random(size).nextBytes(bytes);
		File f = new File(served.getRoot(), path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), bytes);
		return bytes;
	}

	/** Opens add_music_sound and runs the activity its tab holds, as the tab host would. */
	private Activity tab(String tag) throws Exception {
		add_music_sound host = Robolectric.buildActivity(add_music_sound.class).setup().get();
		Intent content = shadowOf(shadowOf(host.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		// Class.forName on the intent's component turns the tab's intent into an activity class
		// Robolectric can build and set up with that same intent.
		return Robolectric.buildActivity(Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class), content).setup().get();
	}

	private static File card(String name) {
		return new File(Environment.getExternalStorageDirectory(), "zaltarel/" + name);
	}

	private static void click(Activity a, int id) {
		// performClick fires even on a GONE view, so checking visibility first keeps the test to
		// what a user could tap.
		assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
		a.findViewById(id).performClick();
		// Idling runs what the click posted to the main looper before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertRow(Activity a, boolean downloaded, int download, int preview, int mark, int delete) {
		// For downloaded=true, on is VISIBLE and off is GONE, so mark and delete show while
		// download and preview are hidden; false swaps them.
		int on = downloaded ? View.VISIBLE : View.GONE, off = downloaded ? View.GONE : View.VISIBLE;
		assertEquals(on, a.findViewById(mark).getVisibility());
		assertEquals(on, a.findViewById(delete).getVisibility());
		assertEquals(off, a.findViewById(download).getVisibility());
		assertEquals(off, a.findViewById(preview).getVisibility());
	}

	private static String message() {
		// Reads the newest dialog, so call it right after the action that showed it.
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	private static void answer(int button) {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		d.getButton(button).performClick();
		// Idling lets the button's handler and the dismissal finish before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void musicTabDownloadsDeletesAndPreviewsATrack() throws Exception {
		byte[] track = serve("audio/anemon.mp3", 5000);
		add_music_sound host = Robolectric.buildActivity(add_music_sound.class).setup().get();
		ShadowTabHost tabs = shadowOf(host.getTabHost());
		assertEquals(0, host.getTabHost().getCurrentTab());
		assertEquals("Music", shadowOf(tabs.getSpecByTag("Music")).getIndicatorLabel());
		assertEquals("Sounds", shadowOf(tabs.getSpecByTag("Sounds")).getIndicatorLabel());
		// Tapping the action-bar icon group finishes the host, like Back.
		host.findViewById(R.id.ActionBarIcons).performClick();
		assertTrue(host.isFinishing());
		Activity music = tab("Music");
		assertTrue(music instanceof addmusic);
		assertRow(music, false, R.id.download00, R.id.preview00, R.id.Downloaded00, R.id.delete00);

		click(music, R.id.download00);
		// With the inline executor the download is over by now: its progress dialog reached 100
		// and is already dismissed.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals("Downloading…", shadowOf(progress).getMessage().toString());
		assertEquals(100, progress.getProgress());
		assertFalse(progress.isShowing());
		assertArrayEquals(track, Files.readAllBytes(card("anemon.mp3").toPath()));
		assertRow(music, true, R.id.download00, R.id.preview00, R.id.Downloaded00, R.id.delete00);

		click(music, R.id.delete00);
		assertEquals("Delete this file from the SD card?", message());
		// Only the positive answer deletes; the row then returns to its not-downloaded layout.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(card("anemon.mp3").exists());
		assertRow(music, false, R.id.download00, R.id.preview00, R.id.Downloaded00, R.id.delete00);

		// MediaInfo(5000, 0) registers a 5000 ms track with no preparation delay; the shadow
		// player rejects a source with no registered info.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio + "/angels.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
		music.findViewById(R.id.preview01).performClick();
		// Reads the screen's mediaPlayer field by name to follow the player's state.
		MediaPlayer player = ReflectionHelpers.getField(music, "mediaPlayer");
		assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player).getState()); // the stream is not awaited on the UI thread
		// Idling completes the preparation; only then does playback start and the dialog appear.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Now playing the preview of Angels", message());
		assertEquals(DataSource.toDataSource(audio + "/angels.mp3"), shadowOf(player).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		// The negative button of the now-playing dialog stops the preview.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
	}

	@Test
	public void soundsTabDownloadsAndDeletesOnlyOnYes() throws Exception {
		byte[] sound = serve("audio/sound-rain-01.mp3", 3000);
		Activity sounds = tab("Sounds");
		assertTrue(sounds instanceof addsound);

		click(sounds, R.id.download08);
		assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
		assertArrayEquals(sound, Files.readAllBytes(card("sound-rain-01.mp3").toPath()));
		assertRow(sounds, true, R.id.download08, R.id.preview08, R.id.Downloaded08, R.id.delete08);

		click(sounds, R.id.delete08);
		// Answering no leaves the file in place; the dialog is asked for again before yes removes
		// it.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(card("sound-rain-01.mp3").exists());
		click(sounds, R.id.delete08);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(card("sound-rain-01.mp3").exists());
		assertRow(sounds, false, R.id.download08, R.id.preview08, R.id.Downloaded08, R.id.delete08);

		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio + "/sound-wind-01.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
		click(sounds, R.id.preview20);
		assertEquals("Now playing the preview of Wind", message());
		MediaPlayer player = ReflectionHelpers.getField(sounds, "mediaPlayer");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio + "/sound-rain-01.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
		click(sounds, R.id.preview08);
		// Starting another preview releases the first player, and END is the shadow state after
		// release.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void typedUrlNamesTheFileFromItsPathWithoutSlashesAndAudio() throws Exception {
		byte[] extra = serve("audio/extra/my-audiobook.mp3", 2000);
		Activity music = tab("Music");
		((EditText) music.findViewById(R.id.editTextUrl)).setText(audio + "/extra/my-audiobook.mp3");
		click(music, R.id.buttonAddMusic);
		// The URL path /audio/extra/my-audiobook.mp3 loses its slashes, giving
		// audioextramy-audiobook.mp3, and then every "audio", giving extramy-book.mp3.
		assertArrayEquals(extra, Files.readAllBytes(card("extramy-book.mp3").toPath()));

		// a file the server lacks: nothing is written and the dialog still closes
		Activity sounds = tab("Sounds");
		((EditText) sounds.findViewById(R.id.editTextUrl)).setText(audio + "/missing.mp3");
		click(sounds, R.id.buttonAddSound);
		assertFalse(card("missing.mp3").exists());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("missing.mp3")); // the failure is told
		((EditText) music.findViewById(R.id.editTextUrl)).setText(audio + "/gone.mp3");
		click(music, R.id.buttonAddMusic);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("gone.mp3"));
		try {
			// An InputStream whose first read throws models a connection dropped during the copy.
			functions.CopyStream(new InputStream() {
				public int read() throws IOException { throw new IOException("dropped"); }
			}, new ByteArrayOutputStream());
			// fail throws AssertionError, an Error rather than an Exception, so the catch below
			// cannot swallow it if the copy returns quietly.
			fail("a failed copy must reach the caller");
		} catch (Exception expected) {
			assertTrue(expected instanceof IOException);
		}
	}

	@Test
	public void turningTheDeviceKeepsTheDownloadScreenAndItsTask() {
		ActivityController<add_music_sound> host = Robolectric.buildActivity(add_music_sound.class).setup();
		add_music_sound before = host.get();
		Configuration turned = new Configuration(before.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// configurationChange either recreates the activity or, when the activity declares the
		// change as handled, keeps the same one; assertSame needs the second, so the screen and
		// its task survive a turn.
		host.configurationChange(turned);
		assertSame(before, host.get());
	}

	@Test
	public void withoutNetworkOnlyAToastShows() throws Exception {
		serve("audio/anemon.mp3", 1000);
		Activity music = tab("Music");
		// getAllNetworkInfo, which functions.isNetworkAvailable reads, then reports no network
		shadowOf((ConnectivityManager) music.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);

		click(music, R.id.download00);
		assertEquals("No network connection: the file cannot be downloaded", ShadowToast.getTextOfLatestToast());
		assertFalse(card("anemon.mp3").exists());
		// No dialog at all shows that the network check comes before the progress dialog is
		// created.
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());

		click(music, R.id.preview00);
		// A preview without network never creates a player, so the field stays null.
		assertNull(ReflectionHelpers.getField(music, "mediaPlayer"));

		Activity sounds = tab("Sounds");
		// Reset so the toast checked next can only come from the Sounds tab.
		ShadowToast.reset();
		click(sounds, R.id.download01);
		assertEquals("No network connection: the file cannot be downloaded", ShadowToast.getTextOfLatestToast());
		assertFalse(card("sound-chimes-wind.mp3").exists());
	}
}
