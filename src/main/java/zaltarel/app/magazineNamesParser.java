package zaltarel.app;

import java.util.List;

// SKELETON: to be written by its issue.
public class magazineNamesParser {
	public List<magazineItem> getData(String url) {
		return null;
	}
}
