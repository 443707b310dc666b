/*
 * Shows a list of eight rows, each opening its own detail activity, over an animated frame
 * background. onCreate wires the rows and the action bar icons: the settings icon opens the
 * options menu, and the other icon acts as Back. The frame animation is only prepared in onCreate
 * and is run or halted by onWindowFocusChanged as the window gains or loses focus. Options menu
 * items start the matching screens while this one stays on the back stack.
 */
package zaltarel.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class tisane extends Activity {

	LinearLayout		ActionBarIcons;
	ImageButton			ico_setting;
	ImageView			view;
	AnimationDrawable	frameAnimation;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.tisane);
		
		ImageButton ico_setting = (ImageButton) findViewById(R.id.ico_setting);
		ActionBarIcons = (LinearLayout) findViewById(R.id.ActionBarIcons);

		ico_setting.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openOptionsMenu();
			}
		});

		// Tapping the action bar icon area runs the default Back, which finishes this activity.
		ActionBarIcons.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// The background resource must be a frame animation list, because getBackground is cast to
		// AnimationDrawable; any other drawable throws ClassCastException here.
		view = (ImageView) findViewById(R.id.imageAnimation);
		view.setBackgroundResource(R.anim.animation_background_green);
		frameAnimation = (AnimationDrawable) view.getBackground();

		// The ids read linearLayout01 to 08, but the views are cast to RelativeLayout, so the
		// layout must declare them as RelativeLayout or a subclass.
		RelativeLayout rowCenniPreliminari = (RelativeLayout) findViewById(R.id.linearLayout01);
		RelativeLayout rowCosaTisana = (RelativeLayout) findViewById(R.id.linearLayout02);
		RelativeLayout rowComePresentaTisana = (RelativeLayout) findViewById(R.id.linearLayout03);
		RelativeLayout rowComePreparare = (RelativeLayout) findViewById(R.id.linearLayout04);
		RelativeLayout rowQualiErrori = (RelativeLayout) findViewById(R.id.linearLayout05);
		RelativeLayout rowConsigli = (RelativeLayout) findViewById(R.id.linearLayout06);
		RelativeLayout rowRicette = (RelativeLayout) findViewById(R.id.linearLayout07);
		RelativeLayout rowProprietaErbe = (RelativeLayout) findViewById(R.id.linearLayout08);

		// Each row starts its detail activity without finishing this one, so Back from the detail
		// screen returns here.
		rowCenniPreliminari.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				startActivity(new Intent(getApplicationContext(), tisane_cenni_preliminari.class));

			}
		});

		rowCosaTisana.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				startActivity(new Intent(getApplicationContext(), tisane_cosa_tisana.class));

			}
		});

		rowComePresentaTisana.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				startActivity(new Intent(getApplicationContext(), tisane_come_presenta_tisana.class));

			}
		});

		rowComePreparare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				startActivity(new Intent(getApplicationContext(), tisane_come_preparare.class));

			}
		});

		rowQualiErrori.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				startActivity(new Intent(getApplicationContext(), tisane_quali_errori.class));

			}
		});

		rowConsigli.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				startActivity(new Intent(getApplicationContext(), tisane_consigli.class));

			}
		});

		rowRicette.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				startActivity(new Intent(getApplicationContext(), tisane_ricette.class));

			}
		});

		rowProprietaErbe.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				startActivity(new Intent(getApplicationContext(), tisane_proprieta_erbe.class));

			}
		});

	}

	/**
	 * The animation starts here rather than in onCreate because an AnimationDrawable needs its
	 * view attached to a window to run. Stopping it on focus loss halts it while dialogs, the menu
	 * or another activity cover the screen.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
			frameAnimation.start();
		else
			frameAnimation.stop();
	}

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

		// Unlike the sound screen, menu items here only start the target activity, since there is
		// no playback or timer to stop.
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
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

}
