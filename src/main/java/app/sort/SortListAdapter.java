/*
 * Backs a list of sort levels; each row shows its 1-based rank, an ascending or descending icon
 * and a spinner for choosing the field. Rows hold their SortItem in view tags. Tapping the icon
 * area toggles that item's order and refreshes the list. Choosing a spinner entry copies the
 * chosen field and label into the item. The items list is the ordered sort spec, and fields is the
 * pool of choices shared by every spinner.
 */
package app.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.draderio.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;

public class SortListAdapter extends BaseAdapter {

	private ArrayList<SortItem> items = new ArrayList<>();

	private ArrayList<SortItem> fields = new ArrayList<>();

	private Context context;

	/**
	 * Reads the row's item from the clicked view's tag, which getView sets, and ignores views that
	 * have none.
	 */
	private SafeViewClickListener itemClickListener = new SafeViewClickListener() {

		@Override
		public void onClick_try(final View view) {
			final Object tag = view.getTag();

			if (tag == null || !(tag instanceof SortItem)) {
				return;
			}

			((SortItem) tag).toggleOrder();

			notifyDataSetChanged();
		}

	};

	public SortListAdapter(final Context context,
						   final ArrayList<SortItem> fields,
						   final ArrayList<SortItem> items) {
		this.context = context;

		this.fields = fields;
		this.items = items;
	}

	@Override
	public SortItem getItem(final int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {

		try {
			ViewGroup imageLayout;

			Spinner fieldSpinner;

			// The listeners and the spinner adapter are attached only when a row is first
			// inflated. Recycled rows are rebound only through the tags below, which is why the
			// listeners read the tag instead of capturing an item.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.item_sort_list, parent, false);

				imageLayout = view.findViewById(R.id.rl_image_item_sort_list);

				fieldSpinner = view.findViewById(R.id.sp_order_field_item_sort_list);

				imageLayout.setOnClickListener(itemClickListener);

				fieldSpinner.setAdapter(new SortFieldAdapter(context, fields));

				fieldSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(final AdapterView<?> parent,
											   final View view, final int position, final long id) {

						final Object tag = parent.getTag();

						if (tag == null || !(tag instanceof SortItem)) {
							return;
						}

						final SortItem holdingItem = (SortItem) tag;

						// The position indexes the same fields list that was given to the
						// spinner's SortFieldAdapter, so the two stay aligned.
						final SortItem selectedItem = fields.get(position);

						holdingItem.update(selectedItem.getField(), selectedItem.getLabel());
					}

					@Override
					public void onNothingSelected(final AdapterView<?> parent) {
					}
				});

			} else {
				imageLayout = view.findViewById(R.id.rl_image_item_sort_list);

				fieldSpinner = view.findViewById(R.id.sp_order_field_item_sort_list);
			}

			final TextView gradeText = view.findViewById(R.id.tv_grade_item_sort_list);

			final ImageView orderImage = view.findViewById(R.id.im_image_item_sort_list);

			final SortItem item = getItem(position);

			gradeText.setText(Integer.toString(position + 1, 10));

			if (item.isAscending()) {
				orderImage.setBackgroundResource(R.drawable.ic_order_by_asc);
			} else {
				orderImage.setBackgroundResource(R.drawable.ic_order_by_desc);
			}

			// Selects the spinner entry that matches the item's field, falling back to entry 0
			// when the field is not among the fields.
			fieldSpinner.setSelection(findFieldPosition(item.getField()));
			fieldSpinner.setTag(item);

			imageLayout.setTag(item);

		} catch (final Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	/**
	 * This is a linear search by exact field name. For fields [a, b, c] and "b" it returns 1, and
	 * for an unknown name it returns 0.
	 */
	private int findFieldPosition(final String field) {

		int i = 0;

		for (final SortItem fieldItem : fields) {

			if (field != null && field.equals(fieldItem.getField())) {
				return i;
			}

			++i;
		}

		return 0;
	}

}
