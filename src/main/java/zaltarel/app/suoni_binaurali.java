/*
 * Plays one of five looping tones chosen by tapping its row, and can end the session after a
 * countdown picked in a time dialog. Each row listener swaps its own play and pause icons, resets
 * the other rows to play, and either hands its sound key to managerOfSound, which replaces the
 * single shared MediaPlayer mp, or stops mp. The timer button opens a TimePickerDialog whose
 * listener builds a MyCountDownTimer; its ticks write hh:mm:ss into textTimer, and when it
 * finishes it leaves through onBackPressed. fermaMusicaCounter releases mp and cancels the
 * countdown before each exit. A headset-plug receiver, registered only between onResume and
 * onPause, shows the headphone icon while no headset is plugged.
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
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.concurrent.TimeUnit;

public class suoni_binaurali extends Activity implements OnClickListener {


	/**
	 * Shows the picked time first, then the remaining time on each tick.
	 */
	public TextView		textTimer;

	TimePickerDialog	timePickerDialog;
	LinearLayout		ActionBarIcons;
	ImageButton			ico_setting;
	private ImageButton	startB;
	/**
	 * Dialog id shared by showDialog in onClick and onCreateDialog; any other id gets no dialog.
	 */
	static final int	TIME_DIALOG_ID	= 999;
	/**
	 * Single player shared by every row; null until the first row starts a sound and again after
	 * fermaMusicaCounter.
	 */
	MediaPlayer			mp				= null;

	/**
	 * Sound keys that managerOfSound matches by reference, so callers must pass these fields
	 * themselves, not equal strings.
	 */
	String				sound3hz		= "3hz";
	String				sound4hz		= "4hz";
	String				sound5hz		= "5hz";
	String				sound10hz		= "10hz";
	String				sound30hz		= "30hz";

	/**
	 * True from the moment a picked time starts the countdown until the timer button cancels it;
	 * onFinish does not reset it.
	 */
	private boolean		timerHasStarted	= false;

	@Override
	public void onClick(View v) {
		// With no countdown running, this opens the time picker. Otherwise the running countdown
		// is cancelled and the next tap opens the picker again.
		if (!timerHasStarted) {
			showDialog(TIME_DIALOG_ID);
		} else {
			countDownTimer.cancel();
			timerHasStarted = false;
		}
	}

	private CountDownTimer	countDownTimer;
	/**
	 * Countdown length in ms. It starts at 1000 so that fermaMusicaCounter, which cancels only
	 * above 1000, skips countDownTimer while it is still null.
	 */
	private long			startTime		= 1000;
	/**
	 * One tick per second, so the displayed seconds step down by one.
	 */
	private final long		interval		= 1 * 1000;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.suoni_binaurali);

		// we build our Receiver
		myReceiver = new MusicIntentReceiver();

		ImageButton ico_setting = (ImageButton) findViewById(R.id.ico_setting);
		ActionBarIcons = (LinearLayout) findViewById(R.id.ActionBarIcons);

		ImageButton ico_headphone = (ImageButton) findViewById(R.id.ico_headphone);
		textTimer = (TextView) findViewById(R.id.textTimer);

		LinearLayout linearLayoutStartMeditazione30 = (LinearLayout) findViewById(R.id.linearLayoutStartMeditazione30);
		LinearLayout linearLayoutStartMeditazione10 = (LinearLayout) findViewById(R.id.linearLayoutStartMeditazione10);
		LinearLayout linearLayoutStartMeditazione5 = (LinearLayout) findViewById(R.id.linearLayoutStartMeditazione5);

		LinearLayout linearLayoutStartMeditazione4 = (LinearLayout) findViewById(R.id.linearLayoutStartMeditazione4);
		LinearLayout linearLayoutStartMeditazione3 = (LinearLayout) findViewById(R.id.linearLayoutStartMeditazione3);

		final ImageView play30hz = (ImageView) findViewById(R.id.play30hz);
		final ImageView pause30hz = (ImageView) findViewById(R.id.pause30hz);
		final ImageView play10hz = (ImageView) findViewById(R.id.play10hz);
		final ImageView pause10hz = (ImageView) findViewById(R.id.pause10hz);
		final ImageView play5hz = (ImageView) findViewById(R.id.play5hz);
		final ImageView pause5hz = (ImageView) findViewById(R.id.pause5hz);

		final ImageView play4hz = (ImageView) findViewById(R.id.play4hz);
		final ImageView pause4hz = (ImageView) findViewById(R.id.pause4hz);
		final ImageView play3hz = (ImageView) findViewById(R.id.play3hz);
		final ImageView pause3hz = (ImageView) findViewById(R.id.pause3hz);

		// The settings icon opens the same options menu that onOptionsItemSelected handles.
		ico_setting.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openOptionsMenu();
			}
		});

		// Tapping the action bar icons acts like Back, which also stops the sound and the
		// countdown.
		ActionBarIcons.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// A visible play icon means this row is idle: it shows pause and starts its tone, which
		// replaces whatever another row was playing. It then resets all other rows to play, so at
		// most one row shows pause. A tap while pause is visible stops the tone but keeps the
		// player until managerOfSound or fermaMusicaCounter releases it.
		linearLayoutStartMeditazione30.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if (play30hz.getVisibility() == View.VISIBLE) {

					pause30hz.setVisibility(View.VISIBLE);
					play30hz.setVisibility(View.GONE);

					managerOfSound(sound30hz);

					pause10hz.setVisibility(View.GONE);
					play10hz.setVisibility(View.VISIBLE);
					pause5hz.setVisibility(View.GONE);
					play5hz.setVisibility(View.VISIBLE);
					pause4hz.setVisibility(View.GONE);
					play4hz.setVisibility(View.VISIBLE);
					pause3hz.setVisibility(View.GONE);
					play3hz.setVisibility(View.VISIBLE);

				} else {
					play30hz.setVisibility(View.VISIBLE);
					pause30hz.setVisibility(View.GONE);
					// mp can be null here even though pause is visible, because a menu item runs
					// fermaMusicaCounter and leaves the icons as they were when the user returns.
					if (mp != null)
						mp.stop();

					pause10hz.setVisibility(View.GONE);
					play10hz.setVisibility(View.VISIBLE);
					pause5hz.setVisibility(View.GONE);
					play5hz.setVisibility(View.VISIBLE);
					pause4hz.setVisibility(View.GONE);
					play4hz.setVisibility(View.VISIBLE);
					pause3hz.setVisibility(View.GONE);
					play3hz.setVisibility(View.VISIBLE);

				}
			}
		});

		// Same toggle as the 30hz row, with sound10hz; the rows differ only in which pair they
		// start and which four they reset.
		linearLayoutStartMeditazione10.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if (play10hz.getVisibility() == View.VISIBLE) {

					pause10hz.setVisibility(View.VISIBLE);
					play10hz.setVisibility(View.GONE);

					managerOfSound(sound10hz);

					pause30hz.setVisibility(View.GONE);
					play30hz.setVisibility(View.VISIBLE);
					pause5hz.setVisibility(View.GONE);
					play5hz.setVisibility(View.VISIBLE);
					pause4hz.setVisibility(View.GONE);
					play4hz.setVisibility(View.VISIBLE);
					pause3hz.setVisibility(View.GONE);
					play3hz.setVisibility(View.VISIBLE);

				} else {
					play10hz.setVisibility(View.VISIBLE);
					pause10hz.setVisibility(View.GONE);
					if (mp != null)
						mp.stop();

					pause30hz.setVisibility(View.GONE);
					play30hz.setVisibility(View.VISIBLE);

					pause5hz.setVisibility(View.GONE);
					play5hz.setVisibility(View.VISIBLE);
					pause4hz.setVisibility(View.GONE);
					play4hz.setVisibility(View.VISIBLE);
					pause3hz.setVisibility(View.GONE);
					play3hz.setVisibility(View.VISIBLE);

				}
			}
		});

		linearLayoutStartMeditazione5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if (play5hz.getVisibility() == View.VISIBLE) {

					pause5hz.setVisibility(View.VISIBLE);
					play5hz.setVisibility(View.GONE);

					managerOfSound(sound5hz);

					pause10hz.setVisibility(View.GONE);
					play10hz.setVisibility(View.VISIBLE);
					pause30hz.setVisibility(View.GONE);
					play30hz.setVisibility(View.VISIBLE);
					pause4hz.setVisibility(View.GONE);
					play4hz.setVisibility(View.VISIBLE);
					pause3hz.setVisibility(View.GONE);
					play3hz.setVisibility(View.VISIBLE);

				} else {
					play5hz.setVisibility(View.VISIBLE);
					pause5hz.setVisibility(View.GONE);
					if (mp != null)
						mp.stop();

					pause10hz.setVisibility(View.GONE);
					play10hz.setVisibility(View.VISIBLE);
					pause30hz.setVisibility(View.GONE);
					play30hz.setVisibility(View.VISIBLE);
					pause4hz.setVisibility(View.GONE);
					play4hz.setVisibility(View.VISIBLE);
					pause3hz.setVisibility(View.GONE);
					play3hz.setVisibility(View.VISIBLE);

				}
			}
		});

		linearLayoutStartMeditazione4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if (play4hz.getVisibility() == View.VISIBLE) {

					pause4hz.setVisibility(View.VISIBLE);
					play4hz.setVisibility(View.GONE);

					managerOfSound(sound4hz);

					pause10hz.setVisibility(View.GONE);
					play10hz.setVisibility(View.VISIBLE);
					pause5hz.setVisibility(View.GONE);
					play5hz.setVisibility(View.VISIBLE);
					pause30hz.setVisibility(View.GONE);
					play30hz.setVisibility(View.VISIBLE);
					pause3hz.setVisibility(View.GONE);
					play3hz.setVisibility(View.VISIBLE);

				} else {
					play4hz.setVisibility(View.VISIBLE);
					pause4hz.setVisibility(View.GONE);
					if (mp != null)
						mp.stop();

					pause10hz.setVisibility(View.GONE);
					play10hz.setVisibility(View.VISIBLE);
					pause5hz.setVisibility(View.GONE);
					play5hz.setVisibility(View.VISIBLE);
					pause30hz.setVisibility(View.GONE);
					play30hz.setVisibility(View.VISIBLE);
					pause3hz.setVisibility(View.GONE);
					play3hz.setVisibility(View.VISIBLE);

				}
			}
		});

		linearLayoutStartMeditazione3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if (play3hz.getVisibility() == View.VISIBLE) {

					pause3hz.setVisibility(View.VISIBLE);
					play3hz.setVisibility(View.GONE);

					managerOfSound(sound3hz);

					pause10hz.setVisibility(View.GONE);
					play10hz.setVisibility(View.VISIBLE);
					pause5hz.setVisibility(View.GONE);
					play5hz.setVisibility(View.VISIBLE);
					pause4hz.setVisibility(View.GONE);
					play4hz.setVisibility(View.VISIBLE);
					pause30hz.setVisibility(View.GONE);
					play30hz.setVisibility(View.VISIBLE);

				} else {
					play3hz.setVisibility(View.VISIBLE);
					pause3hz.setVisibility(View.GONE);
					if (mp != null)
						mp.stop();

					pause10hz.setVisibility(View.GONE);
					play10hz.setVisibility(View.VISIBLE);
					pause5hz.setVisibility(View.GONE);
					play5hz.setVisibility(View.VISIBLE);
					pause4hz.setVisibility(View.GONE);
					play4hz.setVisibility(View.VISIBLE);
					pause30hz.setVisibility(View.GONE);
					play30hz.setVisibility(View.VISIBLE);

				}
			}
		});

		// Shows the headphone advice dialog; the receiver makes this icon visible when a headset
		// is unplugged.
		ico_headphone.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDialogHeadphone();
			}
		});

		// TIMER
		startB = (ImageButton) findViewById(R.id.ico_timer);
		// The activity's own onClick handles the timer taps.
		startB.setOnClickListener(this);

	}

	/**
	 * Maps the headset-plug extra "state" to the icon: 0 (unplugged) shows it, 1 (plugged) hides
	 * it, and a missing extra (-1) or any other value changes nothing.
	 */
	public class MusicIntentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
				int state = intent.getIntExtra("state", -1);
				switch (state) {
				case 0:
					showOrNotHeadphone(1);
					break;
				case 1:
					showOrNotHeadphone(0);
					break;
				default:
				}
			}
		}
	}

	private MusicIntentReceiver	myReceiver;

	@Override
	public void onResume() {

		IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
		// Registering here and unregistering in onPause keeps the pair balanced, because
		// unregistering a receiver that is not registered throws. The headset-plug broadcast is
		// sticky, so registering also delivers the current plug state and sets the icon right
		// away.
		registerReceiver(myReceiver, filter);

		super.onResume();
	}

	@Override
	public void onPause() {
		unregisterReceiver(myReceiver);
		super.onPause();
	}

	/**
	 * Show is 0 to fade the headphone icon out and hide it, 1 to fade it in and show it; other
	 * values do nothing. The view is looked up on each call because onCreate keeps it only as a
	 * local.
	 */
	public void showOrNotHeadphone(int Show) {
		ImageButton ico_headphone = (ImageButton) findViewById(R.id.ico_headphone);

		Animation MoveAnimationInZero = AnimationUtils.loadAnimation(this,
				R.anim.fadeinzero);
		Animation MoveAnimationOutZero = AnimationUtils.loadAnimation(this,
				R.anim.fadeoutzero);

		if (Show == 0) {
			ico_headphone.startAnimation(MoveAnimationOutZero);
			ico_headphone.setVisibility(View.GONE);
		} else {
			if (Show == 1) {
				ico_headphone.startAnimation(MoveAnimationInZero);
				ico_headphone.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Sound and countdown are stopped before finish so that neither outlives the screen;
		// MyCountDownTimer.onFinish also ends here.
		fermaMusicaCounter();
		finish();
	}

	/**
	 * Releases the player, if one exists, and cancels the countdown once a time has been picked.
	 */
	public void fermaMusicaCounter() {
		// reset then release frees the player, and nulling mp makes the row stop branches skip it.
		if (mp != null) {
			mp.reset();
			mp.release();
			mp = null;
		}
		// The check uses startTime, not timerHasStarted, so a countdown the timer button already
		// cancelled gets cancel called again.
		if (startTime > 1000)
			countDownTimer.cancel();
	}

	protected void showDialogHeadphone() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so Back and outside taps don't dismiss it; only OK closes it.
		builder.setMessage(R.string.avviso_headphone).setCancelable(false)
				.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();

		alert.show();
	}

	/**
	 * Counts down from startTime in interval steps. It is created in onTimeSet on the main thread,
	 * so its callbacks can update views directly.
	 */
	public class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			// Setting startTime to 0 keeps fermaMusicaCounter from cancelling the finished timer;
			// onBackPressed then releases the player and closes the screen.
			startTime = 0;
			onBackPressed();
		}

		@Override
		public void onTick(long millisUntilFinished) {

			// Splits the remaining ms into hours, leftover minutes and leftover seconds. Example:
			// 5,400,000 ms gives hours 1, minutes 90 - 60 = 30 and seconds 5400 - 5400 = 0, shown
			// as 01:30:00.
			textTimer.setText(String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS
					.toMinutes(millisUntilFinished)
					- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS
					.toSeconds(millisUntilFinished)
					- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
		}
	}

	/**
	 * Last picked time; the picker first opens at 00:01.
	 */
	int		hour	= 0;
	int		minute	= 1;

	private TimePickerDialog.OnTimeSetListener	timePickerListener	= new TimePickerDialog.OnTimeSetListener() {

																		public void onTimeSet(TimePicker view, int selectedHour,
																				int selectedMinute) {
																			hour = selectedHour;
																			minute = selectedMinute;

																			// show the selected time in the textview
																			textTimer.setText(new StringBuilder().append(
																					functions.padding_str(hour)).append(":").append(
																					functions.padding_str(minute)));

																			// Computed in int: the maximum, 23 h 59 m, is
																			// 86,340,000 ms, which fits. Example: 01:30 gives
																			// 3,600,000 + 1,800,000 = 5,400,000 ms.
																			startTime = hour * 1000 * 60 * 60 + minute * 1000 * 60;
																			countDownTimer = new MyCountDownTimer(startTime, interval);
																			// Appends the length in seconds to the hh:mm text
																			// (01:30 becomes 01:305400) until the first tick
																			// overwrites it.
																			textTimer.setText(textTimer.getText() + "" + (startTime / 1000));
																			countDownTimer.start();
																			// cambia stato timer
																			timerHasStarted = true;

																		}
																	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// onCreateDialog runs only on the first showDialog for this id; later calls reuse the same
		// dialog object.
		case TIME_DIALOG_ID:
			// time picker starts at the last chosen time
			timePickerDialog = new TimePickerDialog(this, timePickerListener, hour, minute, true);

			timePickerDialog.setTitle("Select time (H:m)");
			// Not cancelable, so the picker closes only through its buttons.
			timePickerDialog.setCancelable(false);
			return timePickerDialog;
		}
		return null;
	}

	protected void managerOfSound(String theText) {

		// Releasing the previous player first means only one tone plays at a time; mp is
		// reassigned just below.
		if (mp != null) {
			mp.reset();
			mp.release();
		}

		// Reference comparison: a string equal in content that is not one of the five fields
		// matches no branch.
		if (theText == sound3hz)
			mp = MediaPlayer.create(this, R.raw.sound3hz);
		else if (theText == sound4hz)
			mp = MediaPlayer.create(this, R.raw.sound4hz);
		else if (theText == sound5hz)
			mp = MediaPlayer.create(this, R.raw.sound5hz);
		else if (theText == sound10hz)
			mp = MediaPlayer.create(this, R.raw.sound10hz);
		else if (theText == sound30hz)
			mp = MediaPlayer.create(this, R.raw.sound30hz);

		// Looping keeps the tone going until its row is tapped again, another row replaces it, or
		// fermaMusicaCounter releases it.
		mp.setLooping(true);
		mp.start();

	}

	// ACTION BAR!!!
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {

		// Each menu item stops sound and countdown first, so the next screen starts in silence and
		// no pending onFinish closes this one behind it.
		case R.id.intro:
			fermaMusicaCounter();
			startActivity(new Intent(getApplicationContext(), intro.class));
			break;

		case R.id.more:
			fermaMusicaCounter();
			startActivity(new Intent(getApplicationContext(), more.class));
			break;

		case R.id.guide:
			fermaMusicaCounter();
			startActivity(new Intent(getApplicationContext(), guide.class));
			break;

		case R.id.setting:
			fermaMusicaCounter();
			startActivity(new Intent(getApplicationContext(), setting.class));
			break;

		default:
			// Items not listed go to the platform default.
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

}
