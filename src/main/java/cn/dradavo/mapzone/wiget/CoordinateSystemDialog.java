/*
 * Dialog anchored to the bottom of the screen for choosing a coordinate system. Groups from
 * CoordinateSystemManager become a row of equal-width tabs. The selected tab gets a blue underline
 * and fills the list with that group's projections, and range segments expand into one row per
 * code. Tapping a row marks it, and the confirm button passes the marked Projection to the confirm
 * listener. The context must be an Activity because the adapter casts it, and each show() rebuilds
 * the views, tabs and adapter.
 */
package cn.dradavo.mapzone.wiget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.paths.UiDimens;
import cn.dradavo.mapzone.R;
import com.calvira.dradavo.listen.SafeViewClickListener;
import layer.CoordinateSystemManager;
import layer.CoordinateSystemManager.CoordinateSegment;
import layer.CoordinateSystemManager.CoordinateSystemGroup;
import layer.Projection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CoordinateSystemDialog {
	private List<CoordinateSystemGroup> coordinateSystems;
	private LinearLayout tabContent;
	private Context context;
	private TextView[] itemViews;
	private TextView cancelButton;
	private TextView sureButton;
	private TextView titleView;
	private AlertDialog dialog;
	/**
	 * Index of the highlighted tab; the default 0 matches the first tab, which is underlined after
	 * layout.
	 */
	private int selectedIndex;
	private CoordinateAdapter adapter;
	/**
	 * Pixel size of the bar_line dimension; underline and divider geometry are multiples of it.
	 */
	private int lineWidth;

	private class CoordinateItem {
		String name;
		int code;

		public CoordinateItem(int code, String name) {
			this.code = code;
			this.name = name;
		}
	}

	/**
	 * Lists the current group's items and keeps the row selection, which is reset whenever the
	 * item list changes.
	 */
	private class CoordinateAdapter extends BaseAdapter
			implements android.widget.AdapterView.OnItemClickListener {
		private int selectedPosition = -1;
		private LayoutInflater inflater;
		private OnCoordinateSelectListener listener;
		private List<CoordinateItem> items;
		private int screenWidth;

		public CoordinateAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			screenWidth = UiDimens.getTouchTargetSize((Activity) context);
		}

		/**
		 * Builds a new Projection from the chosen item's code on each call; returns null when
		 * nothing is chosen.
		 */
		public Projection getSelectedCoordinate() {
			if (selectedPosition == -1) {
				return null;
			}
			return getItem(selectedPosition);
		}

		public void setItems(List<CoordinateItem> items) {
			selectedPosition = -1;
			this.items = items;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		/**
		 * Every row reports id 0.
		 */
		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public Projection getItem(int position) {
			return Projection.fromCode(items.get(position).code);
		}

		/**
		 * Rows are recycled through a ViewHolder kept in the tag. The indicator is set on every
		 * bind, so a reused row never keeps another row's mark.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.coordinate_list_item,
						parent, false);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.coordinate_name);
				holder.selectIndicator = convertView
						.findViewById(R.id.coordinate_select);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String name = items.get(position).name;
			holder.nameView.setText(name);
			holder.nameView.setTag(position);
			if (position == selectedPosition) {
				holder.selectIndicator.setVisibility(View.VISIBLE);
			} else {
				holder.selectIndicator.setVisibility(View.GONE);
			}

			return convertView;
		}

		/**
		 * Clicking the already chosen row does nothing. The select listener's boolean result is
		 * ignored, and bindViews sets the listener to null, so only the redraw takes place.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (position != selectedPosition) {
				selectedPosition = position;
				if (listener != null) {
					listener.onCoordinateSelected(getItem(position));
				}
				notifyDataSetChanged();
			}
		}

		public void setListener(OnCoordinateSelectListener listener) {
			this.listener = listener;
		}

		class ViewHolder {
			TextView nameView;
			View selectIndicator;
		}
	}

	public interface OnCoordinateSelectListener {
		boolean onCoordinateSelected(Projection coordinate);
	}

	public interface OnCoordinateConfirmListener {
		public void onConfirm(Projection coordinate);
	}

	public CoordinateSystemDialog(Context context) {
		this.context = context;
		coordinateSystems = CoordinateSystemManager.getInstance()
				.getCoordinateSystemGroups();
		lineWidth = (int) context.getResources().getDimension(R.dimen.bar_line);
	}

	private View createContentView(Context context) {
		View view = LayoutInflater.from(context)
				.inflate(R.layout.dialog_coordinate_system_choese_layout,
						null);
		bindViews(view);
		return view;
	}

	/**
	 * Segments with code -1 stand for ranges and are expanded; every other segment becomes one
	 * item. The name "Web墨卡托投影" gets its code appended, so code 100 shows as "Web墨卡托投影(100)".
	 */
	private ArrayList<CoordinateItem> buildItems(CoordinateSystemGroup group) {
		ArrayList<CoordinateItem> items = new ArrayList<CoordinateItem>();
		for (CoordinateSegment seg : group.getSegments()) {
			int code = seg.getCode();
			if (code == -1) {
				List<CoordinateItem> expanded = expandRange(seg);
				if (expanded != null) {
					items.addAll(expanded);
				}
			} else {
				String name = seg.getName();
				if ("Web墨卡托投影".equals(name)) {
					name += "(" + code + ")";
				}
				items.add(new CoordinateItem(code, name));
			}
		}
		return items;
	}

	/**
	 * Blue underline sized from lineWidth: with lineWidth 2 and a tab width of 200 it spans x 2 to
	 * 184 and is 6 px tall. It is attached as the tab's bottom compound drawable.
	 */
	private Drawable createIndicator(int width) {
		Drawable indicator = new ColorDrawable(Color.parseColor("#0F88EB"));
		indicator.setBounds(lineWidth * 1, 0, width - lineWidth * 8,
				lineWidth * 3);
		return indicator;
	}

	/**
	 * Both ends are excluded: start 10 and end 13 give codes 11 and 12. An end at or below start +
	 * 1 gives an empty list.
	 */
	private List<CoordinateItem> expandRange(CoordinateSegment seg) {
		List<CoordinateItem> items = new ArrayList<CoordinateItem>();
		for (int c = seg.start + 1; c < seg.end; c++) {
			items.add(new CoordinateItem(c, seg.getNameForCode(c)));
		}
		return items;
	}

	/**
	 * Thin vertical bar lineWidth wide, running from 2*lineWidth down to the line_height_layer
	 * height minus 8*lineWidth.
	 */
	private Drawable createDividerDrawable() {
		Drawable indicator = new ColorDrawable(Color.parseColor("#DDDDDD"));
		indicator.setBounds(0, lineWidth * 2, lineWidth,
				(int) (getContext().getResources()
						.getDimension(R.dimen.line_height_layer))
						- lineWidth * 8);
		return indicator;
	}

	/**
	 * 调整Dialog大小以及位置。
	 */
	private void sizeDialog(AlertDialog dialog) {
		Window win = dialog.getWindow();
		WindowManager.LayoutParams wlp = win.getAttributes();
		wlp.gravity = Gravity.BOTTOM;
		win.setBackgroundDrawableResource(R.drawable.shape_top_6_radius_white_bg);
		// Full screen width and 60% of screen height, truncated: a 2000 px tall display gives 1200
		// px. show() calls this after dialog.show().
		wlp.width = context.getResources().getDisplayMetrics().widthPixels;
		wlp.height = (int) (context.getResources().getDisplayMetrics().heightPixels
				* 0.6);
		win.setAttributes(wlp);
	}

	/**
	 * Makes one pass that swaps groups whose names contain the keywords into slots 0 to 3, and the
	 * first matching keyword wins. Each match swaps with a fixed slot, so that slot must exist, or
	 * Collections.swap throws IndexOutOfBoundsException. A group pushed out of a slot is checked
	 * again only if it lands at an index the loop has not reached yet.
	 */
	private void sortCoordinateSystems() {
		for (int i = 0; i < coordinateSystems.size(); i++) {
			String name = coordinateSystems.get(i).getName();
			if (name.contains("国家")) {
				Collections.swap(coordinateSystems, i, 0);
			} else if (name.contains("WGS")) {
				Collections.swap(coordinateSystems, i, 1);
			} else if (name.contains("北京")) {
				Collections.swap(coordinateSystems, i, 2);
			} else if (name.contains("西安")) {
				Collections.swap(coordinateSystems, i, 3);
			}
		}
	}

	/**
	 * Nothing is added when there are no groups. Each tab has zero width and weight 1, so the tabs
	 * share the row equally, and its tag holds the group index that itemClickListener reads.
	 */
	public void addItemViews(LinearLayout panel) {
		if (coordinateSystems == null || coordinateSystems.size() <= 0) {
			return;
		}
		sortCoordinateSystems();
		int cs = coordinateSystems.size();
		itemViews = new TextView[cs];
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		Drawable divider = createDividerDrawable();
		for (int i = 0; i < cs; i++) {
			TextView b = new TextView(getContext());
			// The displayed name drops "坐标系" and "经纬度"; the group keeps its full name.
			b.setText(coordinateSystems.get(i).getName().replace("坐标系", "")
					.replace("经纬度", ""));
			b.setTag(i);
			b.setOnClickListener(itemClickListener);
			b.setGravity(Gravity.CENTER);
			b.setTextColor(getContext().getResources()
					.getColor(R.color.text_color_gray));
			itemViews[i] = b;
			panel.addView(b, params);
			if (i < cs - 1) {
				b.setCompoundDrawables(null, null, divider, null);
			}
		}
	}

	/**
	 * Tabs are added before the list is filled, and the list starts with group 0 to match
	 * selectedIndex.
	 */
	public void bindViews(View view) {
		tabContent = (LinearLayout) view
				.findViewById(R.id.coordinate_tab_content);
		cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
		titleView = (TextView) view.findViewById(R.id.tv_title);
		sureButton = (TextView) view.findViewById(R.id.tv_sure);
		addItemViews(tabContent);
		// Tab widths are zero until layout, so the first tab's underline is added on the first
		// global layout, and the listener then removes itself so it runs once.
		tabContent.getViewTreeObserver()
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						Drawable divider = createDividerDrawable();
						itemViews[0].setTextColor(getContext().getResources()
								.getColor(R.color.text_normal));
						itemViews[0].setCompoundDrawables(null, null,
								itemViews[0].getCompoundDrawables()[2],
								createIndicator(itemViews[0].getWidth()));
						tabContent
								.getViewTreeObserver()
								.removeOnGlobalLayoutListener(this);
					}
				});
		ListView list = (ListView) view.findViewById(R.id.coordinate_list);
		adapter = new CoordinateAdapter(getContext());
		// No select callback; the choice is read from the adapter when confirming.
		adapter.setListener(null);
		list.setAdapter(adapter);
		list.setOnItemClickListener(adapter);
		selectedIndex = 0;
		adapter.setItems(buildItems(coordinateSystems.get(0)));
		sureButton.setOnClickListener(buttonListener);
		cancelButton.setOnClickListener(buttonListener);
	}

	/**
	 * Each call inflates a new view and creates a new adapter, so an earlier row choice is not
	 * kept.
	 */
	public void show() {
		View view = createContentView(getContext());
		dialog = new AlertDialog.Builder(getContext())
				.setView(view).create();
		dialog.show();
		sizeDialog(dialog);
	}

	private View.OnClickListener buttonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.tv_cancel) {
				dialog.dismiss();
			} else if (id == R.id.tv_sure) {
				if (listener != null) {
					Projection c = adapter.getSelectedCoordinate();
					if (c == null) {
						Toast.makeText(getContext(), "请选择一个坐标系。",
								Toast.LENGTH_SHORT).show();
						return;
					}
					listener.onConfirm(c);
				}
				dialog.dismiss();
			}
		}
	};

	public Context getContext() {
		return context;
	}

	private OnCoordinateConfirmListener listener;

	public void setListener(OnCoordinateConfirmListener l) {
		this.listener = l;
	}

	private SafeViewClickListener itemClickListener = new SafeViewClickListener() {

		@Override
		public void onClick_try(View itemView) throws Exception {
			// The tab index stored by addItemViews. Switching tabs moves the underline and text
			// colour, then reloads the list, which clears the chosen row.
			int index = (Integer) itemView.getTag();
			if (index != selectedIndex) {
				itemViews[selectedIndex].setCompoundDrawables(null, null,
						itemViews[selectedIndex].getCompoundDrawables()[2], null);
				itemViews[selectedIndex].setTextColor(getContext()
						.getResources().getColor(R.color.text_color_gray));
				TextView b = (TextView) itemView;
				b.setCompoundDrawables(null, null, b.getCompoundDrawables()[2],
						createIndicator(itemView.getWidth()));
				b.setTextColor(
						getContext().getResources().getColor(R.color.text_normal));
				adapter.setItems(buildItems(coordinateSystems.get(index)));
				selectedIndex = index;
			}

		}
	};
}
