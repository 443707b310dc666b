/*
 * Fetches the feed over HTTP and walks it event by event, keeping the current entry and four
 * fallback fields between events; only an entry's end tag resolves the fallbacks and adds the
 * item. Stream and connection are closed in finally blocks, and any exception returns null, so
 * callers must tell null (failure) from an empty list (a feed with no entries).
 */
package zaltarel.app;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads an Atom feed and turns each entry into a magazineItem: title, date (published, or
 * updated when there is no published), description (summary, or content when there is no summary)
 * and link (the href of the alternate link). A feed that cannot be downloaded or read gives null.
 */
public class magazineNamesParser {

	public List<magazineItem> getData(String url) {
		List<magazineItem> list = new ArrayList<magazineItem>();
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, null);
				// item stays null outside an entry, so the feed's own title, updated and link tags
				// are ignored.
				magazineItem item = null;
				String published = "";
				String updated = "";
				String summary = "";
				String content = "";
				int event = parser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					// getName is null for text events; it is only compared after the START_TAG or
					// END_TAG check, so no null is dereferenced.
					String name = parser.getName();
					if (event == XmlPullParser.START_TAG) {
						if (name.equals("entry")) {
							item = new magazineItem();
							// Reset per entry so values of the previous entry never carry over as
							// fallbacks.
							published = updated = summary = content = "";
						} else if (item != null) {
							if (name.equals("title")) {
								// nextText leaves the parser on this element's END_TAG, so the
								// next() at the bottom of the loop steps past it.
								item.setTitle(parser.nextText().trim());
							} else if (name.equals("published")) {
								published = parser.nextText().trim();
							} else if (name.equals("updated")) {
								updated = parser.nextText().trim();
							} else if (name.equals("summary")) {
								summary = parser.nextText().trim();
							} else if (name.equals("content")) {
								content = parser.nextText().trim();
							} else if (name.equals("link")) {
								String rel = parser.getAttributeValue(null, "rel");
								String href = parser.getAttributeValue(null, "href");
								// A link with rel "alternate" or no rel is taken, one with rel
								// "self" or "enclosure" is skipped; a later matching link
								// overwrites an earlier one.
								if (href != null && (rel == null || rel.equals("alternate"))) {
									item.setLink(href);
								}
							}
						}
					} else if (event == XmlPullParser.END_TAG && name.equals("entry") && item != null) {
						// An entry with no published but an updated gets updated as its date; one
						// with neither keeps "".
						item.setDate(published.length() > 0 ? published : updated);
						item.setDescription(summary.length() > 0 ? summary : content);
						list.add(item);
						item = null;
					}
					event = parser.next();
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return list;
	}
}
