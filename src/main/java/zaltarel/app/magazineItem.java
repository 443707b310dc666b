/*
 * Holder that the feed parser fills through the setters and the row adapter reads through the
 * getters; since every field starts as "", a getter returns null only if a setter was given null.
 */
package zaltarel.app;

/**
 * One entry of the magazine feed. Fields the feed leaves out stay empty strings.
 */
public class magazineItem {

	private String title = "";
	private String date = "";
	private String description = "";
	private String link = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
