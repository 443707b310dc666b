/*
 * Drives the sounds section the way a user does, from the menu through a category list to
 * sounds_execute, and checks what that screen does. A file on the card under zaltarel/sounds plays
 * looped, and a missing one is downloaded from a local static file server behind a progress
 * dialog. The tests also cover failed files, no network, the sleep timer, the animations and every
 * tile. open passes each screen the intent the previous one started, so the chosen sound reaches
 * sounds_execute through intents and the static fields in variables. stopServer closes any server
 * a test started.
 */
package zaltarel.app;

import java.io.IOException;
import android.widget.TextView;
import org.robolectric.android.controller.ActivityController;
import static org.junit.Assert.assertFalse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SoundsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private server.StaticFileServer server;

	@Before
	public void mountCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		variables.urlServerAudioPath = "http://127.0.0.1:9/audio"; // never the remote default
	}

	@After
	public void stopServer() {
		if (server != null) server.stop();
	}

	/** Opens sounds_menu, the category tile, then the sound tile, as the user does. */
	private sounds_execute open(int category, Class<? extends Activity> categoryClass, int sound) {
		Activity menu = Robolectric.buildActivity(sounds_menu.class).setup().get();
		menu.findViewById(category).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(categoryClass.getName(), next.getComponent().getClassName());
		// The list is built with the intent the menu started, as the system would deliver it.
		Activity list = Robolectric.buildActivity(categoryClass, next).setup().get();
		list.findViewById(sound).performClick();
		next = shadowOf(list).getNextStartedActivity();
		assertEquals(sounds_execute.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(sounds_execute.class, next).setup().get();
	}

	private static String cardPath(String name) {
		return Environment.getExternalStorageDirectory() + "/zaltarel/sounds/" + name;
	}

	private static void knownMedia(String name) {
		// Gives the shadow player a 5000 ms length for that exact card path so it can be prepared
		// and started.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cardPath(name)), new ShadowMediaPlayer.MediaInfo(5000, 0));
	}

	private static void assertPlaysLooped(sounds_execute screen, String name) {
		ShadowMediaPlayer player = shadowOf(screen.mp);
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertTrue(screen.mp.isLooping());
		assertEquals(DataSource.toDataSource(cardPath(name)), player.getDataSource());
	}

	@Test
	public void soundOnCardPlaysLoopedOverItsImageAndBackStopsIt() throws Exception {
		new File(cardPath("")).mkdirs();
		// The content does not matter here, because knownMedia below gives the player its media
		// info for this path.
		Files.write(new File(cardPath("suoni_nature_bosco.ogg")).toPath(), new byte[] { 1, 2, 3 });
		knownMedia("suoni_nature_bosco.ogg");
		sounds_execute screen = open(R.id.sounds_menu_nature, sounds_menu_nature.class, R.id.sounds_menu_nature_bosco);

		assertPlaysLooped(screen, "suoni_nature_bosco.ogg");
		assertTrue(screen.findViewById(R.id.linearLayoutBackground).getBackground() instanceof BitmapDrawable);
		// The plain nature sound has no animation layer.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.RelativeLayoutAnimazione).getVisibility());

		// Headphone icon follows the plug broadcasts: plugged hides the advice, unplugged shows it.
		View headphone = screen.findViewById(R.id.ico_headphone);
		// The broadcasts carry state 1 for plugged and 0 for unplugged, and idling delivers them
		// to the receiver the screen registered.
		screen.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, headphone.getVisibility());
		screen.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, headphone.getVisibility());

		MediaPlayer mp = screen.mp;
		screen.onBackPressed();
		// Back releases the player before finishing, so the captured reference reads END and the
		// field is null.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
		assertNull(screen.mp);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void missingSoundIsDownloadedFromServerWithProgressThenPlayed() throws Exception {
		// The served tree is www/audio/sounds and the server root is www, so the file is reached
		// under /audio/sounds/ on the URL base set below.
		File served = new File(tmp.newFolder("www"), "audio/sounds");
		served.mkdirs();
		byte[] audio = new byte[5000];
		// The bytes count up from 0 and wrap after 255, so a truncated or zero-filled copy fails
		// the comparison.
		for (int i = 0; i < audio.length; i++) audio[i] = (byte) i;
		Files.write(new File(served, "suoni_nature_pioggia.ogg").toPath(), audio);
		// Port 0 is passed in, and the port actually in use is read back with port().
		server = new server.StaticFileServer(served.getParentFile().getParentFile(), 0);
		variables.urlServerAudioPath = "http://127.0.0.1:" + server.port() + "/audio";
		knownMedia("suoni_nature_pioggia.ogg");

		PausedExecutorService background = new PausedExecutorService();
		// AsyncTask work now waits in this executor until runAll, so the progress dialog can be
		// checked while the download is pending.
		ShadowPausedAsyncTask.overrideExecutor(background);
		sounds_execute screen = open(R.id.sounds_menu_nature, sounds_menu_nature.class, R.id.sounds_menu_nature_pioggia);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		assertEquals(screen.getString(R.string.sounds_progress_dialog_text), shadowOf((ProgressDialog) progress).getMessage().toString());

		background.runAll();
		// runAll does the download on the test thread; idling then runs the main-thread completion
		// that dismisses the dialog and starts playback.
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(audio, Files.readAllBytes(new File(cardPath("suoni_nature_pioggia.ogg")).toPath()));
		assertPlaysLooped(screen, "suoni_nature_pioggia.ogg");
		assertTrue(!progress.isShowing());
	}

	@Test
	public void unplayableOrFailedSoundOpensSilentlyAndLeavingReleasesWhatRuns() throws Exception {
		new File(cardPath("")).mkdirs();
		new File(cardPath("suoni_nature_bosco.ogg")).createNewFile(); // left by an earlier failed download
		ShadowMediaPlayer.addException(DataSource.toDataSource(cardPath("suoni_nature_bosco.ogg")), new IOException("corrupt"));
		sounds_execute screen = open(R.id.sounds_menu_nature, sounds_menu_nature.class, R.id.sounds_menu_nature_bosco);
		// The corrupt file throws when opened, so the player exists but stays IDLE and nothing
		// plays.
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(screen.mp).getState());

		// the server lacks the sound: the download fails and nothing is played
		server = new server.StaticFileServer(tmp.newFolder("www"), 0);
		variables.urlServerAudioPath = "http://127.0.0.1:" + server.port() + "/audio";
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		screen = open(R.id.sounds_menu_nature, sounds_menu_nature.class, R.id.sounds_menu_nature_pioggia);
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		// A failed download leaves no file behind on the card.
		assertFalse(new File(cardPath("suoni_nature_pioggia.ogg")).exists());
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(screen.mp).getState());

		// back stops a running timer; a destroy by the system releases the sound and the receiver
		new File(cardPath("suoni_others_zen.ogg")).createNewFile();
		knownMedia("suoni_others_zen.ogg");
		screen = open(R.id.sounds_menu_others, sounds_menu_others.class, R.id.sounds_menu_others_zen);
		screen.findViewById(R.id.ico_timer).performClick();
		((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		screen.onBackPressed();
		// Reading the label after back, and again 5 s later, shows that the countdown has stopped.
		String left = ((TextView) screen.findViewById(R.id.textTimer)).getText().toString();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(left, ((TextView) screen.findViewById(R.id.textTimer)).getText().toString());
		// The receiver count before the second screen exists is the baseline that its destroy must
		// restore.
		int receivers = shadowOf(screen.getApplication()).getRegisteredReceivers().size();
		ActivityController<sounds_execute> again = Robolectric.buildActivity(sounds_execute.class, screen.getIntent()).setup();
		MediaPlayer mp = again.get().mp;
		again.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
		assertEquals(receivers, shadowOf(screen.getApplication()).getRegisteredReceivers().size());
	}

	@Test
	public void noFileAndNoNetworkOnlyTellsTheUser() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With the default network inactive, the screen sees no connection.
		shadowOf(cm).setDefaultNetworkActive(false);
		sounds_execute screen = open(R.id.sounds_menu_city, sounds_menu_city.class, R.id.sounds_menu_city_treno);
		assertEquals(screen.getString(R.string.no_connection_download_sound), ShadowToast.getTextOfLatestToast());
		// Without the file and without a connection, no player is created at all.
		assertNull(screen.mp);
	}

	/** With the choreographer paused each step of the clock runs at most one frame. */
	private static void frames(int ms) {
		// The clock moves in steps of 10 ms, so 100 ms is ten steps.
		for (int t = 0; t < ms; t += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	@Test
	public void animatedSoundMovesItsElementAndRunsItsFrames() throws Exception {
		// Frames run only when the clock moves, so the endless outward/return loop cannot spin inside idle().
		ShadowChoreographer.setPaused(true);
		knownMedia("suoni_animals_rane.ogg");
		new File(cardPath("")).mkdirs();
		new File(cardPath("suoni_animals_rane.ogg")).createNewFile();
		sounds_execute screen = open(R.id.sounds_menu_animals, sounds_menu_animals.class, R.id.sounds_menu_animals_rane);
		ImageView elemento = (ImageView) screen.findViewById(R.id.elemento);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.RelativeLayoutAnimazione).getVisibility());
		assertEquals(View.VISIBLE, elemento.getVisibility());
		// The animals kind keeps the element at its own width; the ruscello case below stretches
		// it.
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, elemento.getLayoutParams().width);
		assertTrue(elemento.getAnimation() instanceof TranslateAnimation);
		// Moving the clock lets the frame animation start on the element's drawable.
		frames(100);
		AnimationDrawable outward = (AnimationDrawable) elemento.getDrawable();
		assertEquals(2, outward.getNumberOfFrames());
		assertTrue(outward.isRunning());

		// When the outward move ends (the host does not step view animations) the return frames take over.
		screen.animationLeftToRightHighLevel.onAnimationEnd(elemento.getAnimation());
		frames(100);
		AnimationDrawable back = (AnimationDrawable) elemento.getDrawable();
		// A different drawable object shows that the return frames replaced the outward ones.
		assertNotEquals(outward, back);
		assertTrue(back.isRunning());
		assertEquals(screen.controllerAnimationRightToLeft, elemento.getAnimation());

		// The full-screen kind stretches the element over the background.
		knownMedia("suoni_nature_ruscello.ogg");
		new File(cardPath("suoni_nature_ruscello.ogg")).createNewFile();
		screen = open(R.id.sounds_menu_nature, sounds_menu_nature.class, R.id.sounds_menu_nature_ruscello);
		elemento = (ImageView) screen.findViewById(R.id.elemento);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, elemento.getLayoutParams().width);
		frames(100);
		assertTrue(((AnimationDrawable) elemento.getDrawable()).isRunning());
	}

	@Test
	public void everyCategoryAndSoundTileOpensItsScreenWithItsImageAndAnimation() throws Exception {
		Activity menu = Robolectric.buildActivity(sounds_menu.class).setup().get();
		int[] tiles = { R.id.sounds_menu_nature, R.id.sounds_menu_babies, R.id.sounds_menu_home, R.id.sounds_menu_instruments,
				R.id.sounds_menu_animals, R.id.sounds_menu_city, R.id.sounds_menu_others };
		Class<?>[] screens = { sounds_menu_nature.class, sounds_menu_babies.class, sounds_menu_home.class,
				sounds_menu_instruments.class, sounds_menu_animals.class, sounds_menu_city.class, sounds_menu_others.class };
		int sounds = 0;
		for (int i = 0; i < tiles.length; i++) {
			menu.findViewById(tiles[i]).performClick();
			Intent next = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			Activity list = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
			// Takes the content view's root, then its second child, then that child's first child,
			// which holds one tile per sound.
			ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
			rows = (ViewGroup) rows.getChildAt(0);
			for (int r = 0; r < rows.getChildCount(); r++, sounds++) {
				RelativeLayout tile = (RelativeLayout) rows.getChildAt(r);
				tile.performClick();
				assertEquals(sounds_execute.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
				// A tile click sets the static variables fields; opening the asset throws if the
				// image name is wrong.
				list.getAssets().open(variables.soundsImage).close();
				// An empty animation kind means the sound has no animation resources to check.
				if (!variables.soundTipoAnimazione.equals("")) {
					assertTrue(list.getDrawable(variables.soundTipoAnimazioneArg1) instanceof AnimationDrawable);
					assertTrue(list.getDrawable(variables.soundTipoAnimazioneArg2) instanceof AnimationDrawable);
					AnimationUtils.loadAnimation(list, variables.soundTipoAnimazioneArg3);
					AnimationUtils.loadAnimation(list, variables.soundTipoAnimazioneArg4);
				}
			}
		}
		// The seven categories hold 86 sound tiles in all.
		assertEquals(86, sounds);
	}

	@Test
	public void timerClosesTheScreenAndStopsTheSoundWhenItEnds() throws Exception {
		new File(cardPath("")).mkdirs();
		new File(cardPath("suoni_others_zen.ogg")).createNewFile();
		knownMedia("suoni_others_zen.ogg");
		sounds_execute screen = open(R.id.sounds_menu_others, sounds_menu_others.class, R.id.sounds_menu_others_zen);
		MediaPlayer mp = screen.mp;
		screen.findViewById(R.id.ico_timer).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Sets the picker to 0 hours and 1 minute, so the timer runs for 60 s.
		picker.updateTime(0, 1);
		picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertTrue(!screen.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertTrue(screen.isFinishing());
		// When the timer ends, the screen finishes and the sound it played is released.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
	}
}
