/*
 * Adapter over the parsed items whose getView reuses a recycled row when the list passes one and
 * otherwise inflates the layout given to the constructor, then copies the four fields into its
 * text views.
 */
package zaltarel.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Fills one row of the resource layout per entry. tvlink holds the entry's link, which the
 * magazine screen reads back when the row is clicked.
 */
public class magazineNewsRowAdapter extends ArrayAdapter<magazineItem> {

	private Activity activity;
	private int row;

	public magazineNewsRowAdapter(Activity activity, int resource, List<magazineItem> items) {
		super(activity, resource, items);
		this.activity = activity;
		// Kept because getView inflates this layout itself instead of using the superclass's view.
		this.row = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			// Giving parent with attachToRoot false applies the list's layout params without
			// adding the row to the list twice.
			view = inflater.inflate(row, parent, false);
		}
		magazineItem item = getItem(position);
		((TextView) view.findViewById(R.id.tvtitle)).setText(item.getTitle());
		((TextView) view.findViewById(R.id.tvdate)).setText(item.getDate());
		((TextView) view.findViewById(R.id.tvdesc)).setText(item.getDescription());
		((TextView) view.findViewById(R.id.tvlink)).setText(item.getLink());
		return view;
	}
}
