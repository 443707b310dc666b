/*
 * Checks the guide hub: its animation view has an AnimationDrawable background, and each of four
 * rows starts its own page, which shows its expected strings and closes from its action bar icon.
 * texts gathers every text on screen by walking the view tree. rowsOpenPages takes parallel arrays
 * in which index i of rows, pages and strings describes one row.
 */
package zaltarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	/** Texts of every TextView on the activity's screen. */
	static List<String> texts(Activity activity) {
		// Breadth-first walk from the content view using the list as a queue. A ViewGroup appends
		// its children at the back, and TextView subclasses such as buttons are collected too.
		List<String> out = new ArrayList<>();
		List<View> todo = new ArrayList<>();
		todo.add(activity.findViewById(android.R.id.content));
		while (!todo.isEmpty()) {
			View v = todo.remove(0);
			if (v instanceof TextView) out.add(((TextView) v).getText().toString());
			if (v instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) todo.add(((ViewGroup) v).getChildAt(i));
		}
		return out;
	}

	/** Clicks each row of the hub, opens the page it starts and checks its strings and back bar. */
	static void rowsOpenPages(Class<? extends Activity> hubClass, int[] rows, Class<?>[] pages, int[][] strings) {
		Activity hub = Robolectric.buildActivity(hubClass).setup().get();
		View anim = hub.findViewById(R.id.imageAnimation);
		assertTrue(anim.getBackground() instanceof AnimationDrawable);
		// One hub serves every row; reading the next started activity removes it, so each check
		// sees only the intent its own click produced.
		for (int i = 0; i < rows.length; i++) {
			hub.findViewById(rows[i]).performClick();
			Intent next = shadowOf(hub).getNextStartedActivity();
			assertEquals(pages[i].getName(), next.getComponent().getClassName());
			Activity page = Robolectric.buildActivity(pages[i].asSubclass(Activity.class), next).setup().get();
			List<String> shown = texts(page);
			for (int s : strings[i])
				assertTrue(page.getString(s), shown.contains(page.getString(s)));
			page.findViewById(R.id.ActionBarIcons).performClick();
			assertTrue(page.isFinishing());
		}
	}

	@Test
	public void eachGuideRowOpensItsPageWithTitleAndText() {
		rowsOpenPages(guide.class,
				new int[] { R.id.linearLayoutGuideColori, R.id.linearLayoutGuideRelax, R.id.linearLayoutGuideDormire,
						R.id.linearLayoutGuideRespirare },
				new Class<?>[] { guide_colori.class, guide_relax.class, guide_dormire.class, guide_respirare.class },
				new int[][] { { R.string.guide_colori_titolo, R.string.guide_descrizione1, R.string.guide_descrizioneBlu },
						{ R.string.guide_relax_titolo, R.string.guide_relax_descrizione0 },
						{ R.string.guide_dormire_titolo, R.string.guide_dormire_descrizione0 },
						{ R.string.guide_respirare_titolo, R.string.guide_respirare_descrizione0 } });
	}
}
