package zaltarel.app;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.List;

// SKELETON: to be written by its issue.
public class magazineNewsRowAdapter extends ArrayAdapter<magazineItem> {
	public magazineNewsRowAdapter(Activity activity, int resource, List<magazineItem> items) {
		super(activity, resource, items);
	}
}
