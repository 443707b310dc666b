/*
 * Clicks every row of the intro screen and every options-menu item, checking each against the
 * activity class it must start, paired by index in two parallel arrays. Reading
 * getNextStartedActivity consumes the intent, so each step sees only what its own click started.
 */
package zaltarel.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

	@Test
	public void eachRowOpensItsScreen() {
		Activity intro = Robolectric.buildActivity(intro.class).setup().get();
		ShadowActivity shadow = shadowOf(intro);
		int[] rows = { R.id.linearLayoutStartCromoterapia, R.id.linearLayoutMusica, R.id.linearLayoutRespirazione,
				R.id.linearLayoutSuoniNatura, R.id.linearLayoutSuoniMeditazioneRiposo, R.id.linearLayoutAddMusicSound,
				R.id.linearLayoutAlarm, R.id.linearLayoutTisane, R.id.linearLayoutGuida, R.id.linearLayoutLanguage,
				R.id.linearLayoutImpostazioni, R.id.linearLayoutMore };
		Class<?>[] screens = { therapy.class, music_media_player_activity.class, respirazione.class, sounds_menu.class,
				suoni_binaurali.class, add_music_sound.class, alarm.class, tisane.class, guide.class, language.class,
				setting.class, more.class };
		for (int i = 0; i < rows.length; i++) {
			intro.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void optionsMenuOpensItsFourScreens() {
		Activity intro = Robolectric.buildActivity(intro.class).setup().get();
		ShadowActivity shadow = shadowOf(intro);
		// The intro item starts intro itself, so the same screen is expected to relaunch.
		int[] items = { R.id.intro, R.id.more, R.id.guide, R.id.setting };
		Class<?>[] screens = { intro.class, more.class, guide.class, setting.class };
		for (int i = 0; i < items.length; i++) {
			shadow.clickMenuItem(items[i]);
			assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		}
	}
}
