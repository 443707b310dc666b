/*
 * Drives the suoni_binaurali screen under Robolectric by clicking its sound rows, timer, headphone
 * icon and menu. It then checks view visibility, the shadowed MediaPlayer held in the activity's
 * mp field, the registered receivers and whether the screen finishes. Every test builds a fresh
 * activity with setup(), so creation, start and resume have already run before the first click.
 * Time moves only when the main looper is idled, and that is what delivers broadcasts and runs the
 * posted countdown ticks.
 */
package zaltarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SuoniBinauraliTest {

	@Before
	public void knowEveryTrack() {
		// The provider answers for any data source with MediaInfo(2000, 0), a 2000 ms track with
		// no preparation delay. Without registered media info, ShadowMediaPlayer rejects an
		// unknown source in setDataSource, so no row could start its sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
	}

	/**
	 * Reads the shadow of whatever mp holds at the moment of the call, so after a row switch it
	 * inspects the new player, not the one it replaced.
	 */
	private static ShadowMediaPlayer player(suoni_binaurali a) {
		return shadowOf(a.mp);
	}

	@Test
	public void rowPlaysLoopedTimerClosesHeadphoneFollowsPlug() {
		suoni_binaurali a = Robolectric.buildActivity(suoni_binaurali.class).setup().get();
		a.findViewById(R.id.linearLayoutStartMeditazione3).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.pause3hz).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.play3hz).getVisibility());
		// getSourceResId proves that the player was built from the raw resource of the tapped row.
		assertEquals(R.raw.sound3hz, player(a).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, player(a).getState());
		assertTrue(a.mp.isLooping());

		// tapping the playing row stops it
		a.findViewById(R.id.linearLayoutStartMeditazione3).performClick();
		// A second tap leaves the player STOPPED but not released. The timer step below keeps this
		// same stopped object and later sees it reach END.
		assertEquals(ShadowMediaPlayer.State.STOPPED, player(a).getState());
		assertEquals(View.VISIBLE, a.findViewById(R.id.play3hz).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.pause3hz).getVisibility());

		// headphone icon follows plug / unplug and opens its notice
		a.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		// sendBroadcast only queues delivery; idle() runs the receiver before the check. A state
		// extra of 1 hides the icon and 0 shows it again.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, a.findViewById(R.id.ico_headphone).getVisibility());
		a.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, a.findViewById(R.id.ico_headphone).getVisibility());
		a.findViewById(R.id.ico_headphone).performClick();
		assertEquals(a.getString(R.string.avviso_headphone), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// timer: pick 0:01, it counts down and closes the screen, releasing the (stopped) player
		a.findViewById(R.id.ico_timer).performClick();
		// The picker is accepted with its initial time which, by the comment above, is 0:01,
		// meaning one minute or 60 seconds.
		Dialog picker = ShadowDialog.getLatestDialog();
		((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		// After 30 of the 60 seconds the label shows the remaining time as 00:00:30, in
		// hours:minutes:seconds.
		assertEquals("00:00:30", ((TextView) a.findViewById(R.id.textTimer)).getText().toString());
		// The reference is taken before the countdown ends, so the player's state can still be
		// checked after the screen has closed, whatever mp holds by then.
		MediaPlayer playing = a.mp;
		// The extra 31 seconds bring the total to 61, one past the 60-second mark, so the closing
		// tick is sure to have run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertTrue(a.isFinishing());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
	}

	@Test
	public void menuExitCancelsTimerWithoutTrackAndPauseUnregistersPlugReceiver() {
		ActivityController<suoni_binaurali> screen = Robolectric.buildActivity(suoni_binaurali.class).setup();
		suoni_binaurali a = screen.get();
		// Two full pause/resume cycles must leave exactly one ACTION_HEADSET_PLUG receiver. A
		// pause that failed to unregister would push the count to 2 or more.
		screen.pause().resume().pause().resume();
		assertEquals(1L, shadowOf(a.getApplication()).getRegisteredReceivers().stream().filter(w -> w.getIntentFilter().hasAction(Intent.ACTION_HEADSET_PLUG)).count());
		screen.pause();
		assertEquals(0L, shadowOf(a.getApplication()).getRegisteredReceivers().stream().filter(w -> w.getIntentFilter().hasAction(Intent.ACTION_HEADSET_PLUG)).count());

		// No row has been tapped, so this timer runs with no sound playing.
		a.findViewById(R.id.ico_timer).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The intro menu item has to cancel the pending countdown. Idling 61 seconds covers the
		// 60-second timer, and isFinishing staying false shows that no tick closed the screen.
		shadowOf(a).clickMenuItem(R.id.intro);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertFalse(a.isFinishing());
	}

	@Test
	public void anotherRowSwitchesTheSound() {
		suoni_binaurali a = Robolectric.buildActivity(suoni_binaurali.class).setup().get();
		a.findViewById(R.id.linearLayoutStartMeditazione3).performClick();
		MediaPlayer first = a.mp;
		// Switching rows must release the first player (END) rather than just stop it, build a new
		// one from sound10hz, and put the 3 Hz row's icons back to play.
		a.findViewById(R.id.linearLayoutStartMeditazione10).performClick();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(R.raw.sound10hz, player(a).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, player(a).getState());
		assertEquals(View.VISIBLE, a.findViewById(R.id.pause10hz).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.play3hz).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.pause3hz).getVisibility());
	}
}
