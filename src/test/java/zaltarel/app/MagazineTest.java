/*
 * Exercises the magazine screen, which downloads an Atom feed, parses it into magazineItem rows
 * and lists them. Each test writes feed XML into a temporary folder served by StaticFileServer.
 * The @Before step points the JVM's http.proxyHost and http.proxyPort at that server, so plain
 * HTTP requests for the feed reach it whatever host they name. @After clears both properties and
 * stops the server. Loading completes asynchronously, so tests poll until the results label is
 * filled.
 */
package zaltarel.app;

import android.content.res.Configuration;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StaticFileServer;

/** The feed is served by the stand-in on 127.0.0.1, reached through the JVM's HTTP proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class MagazineTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private StaticFileServer server;

	@Before
	public void startFeedServer() throws Exception {
		// Port 0 lets a port be picked at start; port() reads back the one in use, for the proxy
		// settings and the parser URLs.
		server = new StaticFileServer(folder.getRoot(), 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.port()));
	}

	@After
	public void stopFeedServer() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	/**
	 * Wraps the given entries in a fixed Atom envelope; entry(n) puts n into the title, link, date
	 * and summary, so row i can be checked against i + 1.
	 */
	private void write(String name, String entries) throws Exception {
		Files.write(new File(folder.getRoot(), name).toPath(), ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Feed</title><updated>2026-12-01T08:00:00Z</updated>"
				+ entries + "</feed>").getBytes(StandardCharsets.UTF_8));
	}

	private static String entry(int n) {
		return "<entry><title>Title " + n + "</title><link href=\"http://feed.example/" + n + "\"/><updated>2026-12-0" + n
				+ "</updated><summary>Text " + n + "</summary></entry>";
	}

	/** Opens more, taps its magazine row and builds the magazine screen it starts. */
	private Activity openMagazine() {
		Activity more = Robolectric.buildActivity(more.class).setup().get();
		more.findViewById(R.id.layout_magazine).performClick();
		Intent next = shadowOf(more).getNextStartedActivity();
		assertEquals(magazine.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(magazine.class, next).setup().get();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void waitForFeed(Activity a) throws InterruptedException {
		// Polls up to 200 times at 50 ms, about ten seconds, while the results label is empty; it
		// never fails itself, leaving the following assertion to report a feed that never arrived.
		for (int i = 0; i < 200 && text(a.getWindow().getDecorView(), R.id.risultati).isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void turningWhileTheFeedLoadsKeepsTheScreenAndItsTask() throws Exception {
		write("atom.xml", entry(1));
		ActivityController<magazine> controller = Robolectric.buildActivity(magazine.class).setup();
		magazine before = controller.get();
		// The configuration is copied and turned to landscape. assertSame proves the activity
		// instance survives the change rather than being recreated, and the load started before
		// the turn still fills the label.
		Configuration turned = new Configuration(before.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(turned);
		assertSame(before, controller.get());
		waitForFeed(before);
		assertEquals("Risultati (1)", text(before.getWindow().getDecorView(), R.id.risultati));
	}

	@Test
	public void magazineListsTheFeedAndOpensTheTappedLink() throws Exception {
		write("atom.xml", entry(1) + entry(2) + entry(3));
		Activity a = openMagazine();
		waitForFeed(a);
		View root = a.getWindow().getDecorView();
		assertEquals("Risultati (3)", text(root, R.id.risultati));
		// ListView creates its child rows only during layout, so the tree is measured and laid out
		// before the rows are counted.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		ListView list = (ListView) a.findViewById(R.id.listview);
		assertEquals(3, list.getChildCount());
		for (int i = 0; i < 3; i++) {
			View row = list.getChildAt(i);
			assertEquals("Title " + (i + 1), text(row, R.id.tvtitle));
			assertEquals("2026-12-0" + (i + 1), text(row, R.id.tvdate));
			assertEquals("Text " + (i + 1), text(row, R.id.tvdesc));
		}
		// Tapping the second row must start ACTION_VIEW with that entry's own link.
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://feed.example/2", open.getDataString());
	}

	@Test
	public void emptyFeedClosesWithToastAndNoNetworkShowsThePanel() throws Exception {
		// A feed with no entries sets the label to zero results, shows a toast and finishes the
		// screen.
		write("atom.xml", "");
		Activity a = openMagazine();
		waitForFeed(a);
		assertEquals("Risultati (0)", text(a.getWindow().getDecorView(), R.id.risultati));
		assertEquals("No data found from web!!!", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());

		// With the default network inactive, a fresh screen shows the accessonegato panel, opens
		// no new dialog (the latest dialog is the same object as before) and leaves the results
		// label empty.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setDefaultNetworkActive(false);
		Dialog before = ShadowDialog.getLatestDialog();
		Activity b = Robolectric.buildActivity(magazine.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, b.findViewById(R.id.accessonegato).getVisibility());
		assertSame(before, ShadowDialog.getLatestDialog());
		assertEquals("", text(b.getWindow().getDecorView(), R.id.risultati));
	}

	@Test
	public void parserFillsMissingFieldsWithEmptyTextAndRejectsUnreadableFeeds() throws Exception {
		// The first entry has only a title; the second has an enclosure link before a plain link,
		// both published and updated, and content instead of summary. The assertions show missing
		// fields become empty text, published is preferred to updated, content serves as the
		// description, and the enclosure link is skipped.
		write("partial.xml", "<entry><title>Only title</title></entry>"
				+ "<entry><link rel=\"enclosure\" href=\"http://feed.example/a.mp3\"/><link href=\"http://feed.example/b\"/>"
				+ "<published>2026-11-30</published><updated>2026-12-02</updated><content>Body</content></entry>");
		// A truncated document, and a file that is never written, both make getData return null
		// rather than an empty list.
		Files.write(new File(folder.getRoot(), "broken.xml").toPath(), "<feed><entry><title>x".getBytes(StandardCharsets.UTF_8));
		String base = "http://127.0.0.1:" + server.port() + "/";
		List<magazineItem> items = new magazineNamesParser().getData(base + "partial.xml");
		assertEquals(2, items.size());
		assertEquals("Only title", items.get(0).getTitle());
		assertEquals("", items.get(0).getDate() + items.get(0).getDescription() + items.get(0).getLink());
		assertEquals("", items.get(1).getTitle());
		assertEquals("2026-11-30", items.get(1).getDate());
		assertEquals("Body", items.get(1).getDescription());
		assertEquals("http://feed.example/b", items.get(1).getLink());
		assertNull(new magazineNamesParser().getData(base + "broken.xml"));
		assertNull(new magazineNamesParser().getData(base + "missing.xml"));
	}
}
