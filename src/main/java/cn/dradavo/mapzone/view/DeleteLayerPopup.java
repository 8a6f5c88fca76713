/*
 * Lists the selected map items in a bottom-right popup so they can be deleted one at a time.
 * Tapping a row selects or highlights that feature on the map and reveals a delete button. Delete
 * checks edit permission and the layer lock, asks for confirmation, and notifies every
 * selected-feature EditCommand before and after the delete. It then deletes through
 * EditController, pushes an undo layer, and closes the popup once the list is empty. show()
 * registers the popup as a render listener and on the application stack; onDismiss undoes both and
 * clears the map selection. onFinish reloads the list from the map's current selection after every
 * render.
 */
package cn.dradavo.mapzone.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;
import edit.EditCommand;
import constants.AppConstants;
import data.DataRow;
import data.TableConfig;
import app.dialog.Dialogs;
import app.edit.EditController;
import app.geometry.Geometry2;
import app.layer.FeatureLayer;
import app.mainpage.MainPageState;
import app.geomap.render.RenderListener;
import app.selection.LayerItem;
import app.paths.UiDimens;

import java.util.ArrayList;
import java.util.List;

public class DeleteLayerPopup extends PopupWindow implements PopupWindow.OnDismissListener, RenderListener {
	private FragmentActivity activity;
	private int itemHeight;
	private float density;
	private int popupWidth;
	private int maxHeight;
	private ListView listView;
	private DeleteListAdapter adapter;
	private int popupHeight;
	private List<LayerItem> items;
	/**
	 * Position of the row whose delete button is shown; -1 means none.
	 */
	private int selectedPosition = -1;
	private LayerItem selectedItem;
	private String selectedName;
	/**
	 * Item whose layer selection must be cleared before the next tap selects something else.
	 */
	private LayerItem lastSelected;
	private EditController commandNotifier;
	private SafeViewClickListener closeListener = new SafeViewClickListener() {

		@Override
		public void onClick_try(View v) throws Exception {
			closePopup();
		}

	};
	private int highlightIndex = -1;

	/**
	 * Takes the full screen width and a height of the item count plus one rows, capped at five
	 * rows.
	 */
	public DeleteLayerPopup(FragmentActivity context, List<LayerItem> items) {
		this.activity = context;
		itemHeight = UiDimens.getTouchTargetSize(activity);
		density = context.getResources().getDisplayMetrics().density;
		this.items = items;
		Point outSize = new Point();
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getSize(outSize);
		popupWidth = outSize.x;
		maxHeight = itemHeight * 5;
		// The cast truncates, so the 1.5 adds only one row: three items give (int) 4.5 = 4 rows,
		// and seven items would give 8, capped at 5.
		popupHeight = Math.min((int) (items.size() + 1.5) * itemHeight, maxHeight);
		setWidth(popupWidth);
		setHeight(popupHeight);
		setFocusable(true);
		setOutsideTouchable(false);
		// 设置背景
		setBackgroundDrawable(new BitmapDrawable());
		// Color.alpha(0) is 0, so this transparent drawable replaces the bitmap drawable set just
		// above.
		setBackgroundDrawable(new ColorDrawable(Color.alpha(0)));
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(createContentView());
		setOnDismissListener(this);
		// Performs the actual delete and command-finish handling against the main map control.
		commandNotifier = new EditController(MapzoneApplication.getInstance().getMainMapControl());

	}

	/**
	 * Clears the selection on the layer of the last tapped row and redraws the map; nothing
	 * happens if no row was ever tapped.
	 */
	private void releaseSelected() {
		if (selectedItem != null) {
			FeatureLayer layer = (FeatureLayer) selectedItem.getLayer();
			layer.clearSelection();
			MapzoneApplication.getInstance().getMainMapControl().getGeoMap().requestRedraw();
		}
	}

	private View createContentView() {
		View layerListViewBox = LayoutInflater.from(activity).inflate(R.layout.editpop_layout, null);

		TextView titleTextView = (TextView) layerListViewBox.findViewById(R.id.editpop_layout_title);
		titleTextView.setText("删除列表");
		layerListViewBox.findViewById(R.id.editpop_close).setOnClickListener(closeListener);
		listView = (ListView) layerListViewBox.findViewById(R.id.lv_custom_popup_merge);
		adapter = new DeleteListAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SafeItemClickListener() {

			@Override
			public void onItemClick_try(AdapterView<?> adapterView, View view, int i, long l) {
				selectedItem = items.get(i);
				selectedName = selectedItem.getId();

				// The previous row's layer selection is cleared first, so at most one layer keeps
				// a selection made here.
				if (lastSelected != null) {
					FeatureLayer layer = (FeatureLayer) lastSelected.getLayer();
					layer.clearSelection();
				}

				if (selectedPosition != i) {
					selectedPosition = i;
					FeatureLayer layer = (FeatureLayer) selectedItem.getLayer();

					layer.clearSelection();
					layer.select(selectedName);
					// If the feature cannot be found in the layer's items after select, its
					// geometry is highlighted directly; otherwise a refresh draws the normal
					// selection.
					if (layer.getItems().findById(selectedName) == null) {
						Geometry2 geo = (Geometry2) selectedItem.getDataRow().getFieldValue();
						MapzoneApplication.getInstance().getMainMapControl().getGeoMap().highlightGeometry(geo);
					} else {
						MapzoneApplication.getInstance().getMainMapControl().getGeoMap().requestRedraw();
					}

					lastSelected = selectedItem;
					adapter.notifyDataSetChanged();
				}

			}

		});

		return layerListViewBox;
	}

	@Override
	public void onFinish() {
		// After each map render the list is replaced by the map's current selection and redrawn;
		// selectedPosition is kept as it was.
		items = MapzoneApplication.getInstance().getGeoMap().getSelectedItems();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onStart2() {

	}

	@Override
	public void onProgress() {


	}

	/**
	 * 重写
	 */
	@Override
	public void onDismiss() {
		// 还原状态
		MapzoneApplication.getInstance().removeStack(this);
		// Reverses what show() registered, clears the selection made from this list, and resets
		// the page state to 0.
		MapzoneApplication.getInstance().getGeoMap().removeRenderListener(this);
		releaseSelected();
		MainPageState.getInstance().changeState(0);
	}

	public void show() {
		MapzoneApplication.getInstance().getGeoMap().addRenderListener(this);
		MapzoneApplication.getInstance().addStack(this);
		// highlightIndex is reset on every show.
		highlightIndex = -1;
		// 显示窗口
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The popup is anchored to the activity's decor view at the bottom-right corner.
		showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT, 0, 0); // 设置layout在PopupWindow中显示的位置

	}

	private void closePopup() {
		dismiss();
	}

	class DeleteListAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public DeleteListAdapter() {
			super();
			this.inflater = LayoutInflater.from(activity);
		}

		/**
		 * Replaces the outer items field itself, so the popup and the adapter keep sharing one
		 * list.
		 */
		void setItems(List<LayerItem> newItems) {
			items = newItems;
			notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			DeleteItemHolder holder;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.editpop_item_layout, parent, false);
				holder = new DeleteItemHolder();
				holder.button = (Button) convertView.findViewById(R.id.editpop_item_select);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.editpop_item_arrow);
				// A focusable button inside a ListView row would take the row's clicks, so turning
				// focus off keeps onItemClick working.
				holder.button.setFocusable(false);
				holder.button.setText("删除");
				convertView.setTag(holder);
				AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
				params.height = itemHeight;
				convertView.setLayoutParams(params);
			} else {
				holder = (DeleteItemHolder) convertView.getTag();
			}
			LayerItem item = items.get(position);
			holder.checkBox.setText(item.toString());

			if (selectedPosition == position) {
				holder.checkBox.setChecked(true);

				holder.button.setVisibility(View.VISIBLE);
				// A new listener is built on each bind and captures this row's item, so a recycled
				// view always deletes what it currently shows.
				holder.button.setOnClickListener(new SafeViewClickListener() {

					@Override
					public void onClick_try(View v) throws Exception {
						// canEdit decides on its own whether this row may be edited; when it
						// returns false, nothing is deleted.
						if (!MainPageState.getInstance().dispatchToFilters(item.getDataRow())) {
							return;
						}

						FeatureLayer layer = (FeatureLayer) item.getLayer();
						// The same lock rule is used as elsewhere: a non-empty lock status other
						// than "0" blocks the delete.
						TableConfig tableConfig = layer.getDataTable().getLayerDef();
						// 图层已锁定, 不操作
						if (tableConfig != null && !TextUtils.isEmpty(tableConfig.getLockStatus())
								&& !tableConfig.getLockStatus().equals("0")) {
							Dialogs.getInstance().showTitledText(activity, AppConstants.appName, "图层被锁定，无法编辑");
							return;
						}

						String message = "确定要删除" + "  " + item.toString() + "  " + "吗？";

						Dialogs.getInstance().showChoiceMessage(activity, AppConstants.appName, message, false, new Dialogs.SafeClickListener() {

							@Override
							public void onClickListener_try(View v, Dialog dialog) {
								dialog.dismiss();
								// The dialog closes first. The cancel button then stops here, and
								// any other button continues with the delete.
								if (v.getId() == R.id.dialog_cancel) {
									return;
								}

								ArrayList<DataRow> drs = new ArrayList<>();
								drs.add(item.getDataRow());
								// Every EditCommand from the selected features gets onDeleting
								// before the delete runs, and onDeleted only after the list, undo
								// stack and map have been updated.
								List<EditCommand> selectedFeatures = MainPageState.getInstance().getSelectedFeatures();
								for (int i = 0; i < selectedFeatures.size(); i++) {
									EditCommand cmd = selectedFeatures.get(i);
									cmd.onDeleting(item.getDataRow());
								}

								// startDelete runs on a single-row list and is followed by the
								// "CommandFinish" command.
								commandNotifier.startDelete(drs);
								commandNotifier.handleCommand("CommandFinish");
								// The row is removed locally and the adapter is rebound, so the
								// list shrinks without waiting for a render.
								items.remove(item);
								adapter.setItems(items);

								MainPageState.getInstance().setLayerName(item.getLayer().getName());
								MainPageState.getInstance().pushUndoLayer();

								// An empty list closes the popup, which runs onDismiss. Otherwise
								// no row stays selected, so every delete button hides until the
								// next tap.
								if (items == null || items.isEmpty()) {
									closePopup();
								} else {
									selectedPosition = -1;
								}
								((BaseMainActivity) activity).removeIdentifyFragment();
								MainPageState.getInstance().changeState(0);
								MapzoneApplication.getInstance().getGeoMap().requestRedraw();

								for (int i = 0; i < selectedFeatures.size(); i++) {
									EditCommand cmd = selectedFeatures.get(i);
									cmd.onDeleted();
								}
							}
						});

					}
				});
			} else {
				holder.checkBox.setChecked(false);

				holder.button.setVisibility(View.INVISIBLE);
			}


			return convertView;
		}

		@Override
		public LayerItem getItem(int position) {
			return items.get(position);
		}

		@Override
		public int getCount() {
			// A null list is treated as empty, so the ListView shows no rows instead of throwing.
			return items == null ? 0 : items.size();
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		class DeleteItemHolder {
			private CheckBox checkBox;
			private Button button;
		}
	}
}
