/*
 * Shows a bottom popup listing the feature layers to which the first selected map feature can be
 * copied. The list leaves out the feature's own table, layers that are not snappable, and layers
 * of another geometry family. Tapping a row stores selectedIndex and reveals that row's create
 * button. The button checks the target layer's lock, then opens a dialog to copy the geometry
 * alone (SketchTask mode 1) or with its attributes (mode 2), and passes the chosen layer to
 * MapCommandHelper.copyToTarget. However the popup is dismissed, the main page state is reset to
 * 0.
 */
package cn.dradavo.mapzone.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;
import autofill.SketchTask;
import constants.AppConstants;
import data.DataManager;
import data.DataRow;
import data.TableConfig;
import data.TableQuery;
import app.dialog.Dialogs;
import app.geometry.GeometryType;
import app.layer.FeatureLayer;
import app.mainpage.MainPageState;
import app.selection.LayerItem;
import app.backup2.MapCommandHelper;
import app.paths.UiDimens;
import app.util.AppSettings;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class CreateLayerPopup extends PopupWindow implements PopupWindow.OnDismissListener {
	private Context context;
	private View anchorView;
	private Activity activity;
	private int itemHeight;
	private int viewHeight;
	private float density;
	private int popupWidth;
	private int maxHeight;
	private ListView listView;
	private LayerListAdapter adapter;
	private int popupHeight;
	/**
	 * Pixels kept free on each side of the popup; it is subtracted twice from the screen width.
	 */
	private int margin = 2; // 外框留有间距
	List<FeatureLayer> layers = new ArrayList<>();
	/**
	 * Index into layers of the tapped row; it is -1 until the first tap, and only that row shows
	 * the create button.
	 */
	private int selectedIndex = -1;
	SafeViewClickListener closeListener = new SafeViewClickListener() {
		@Override
		public void onClick_try(View v) throws Exception {
			closePopup();
		}
	};

	/**
	 * The context must be an Activity because of the cast below. The map must have at least one
	 * selected item, and the first one must be a LayerItem, or the get(0) and cast calls throw.
	 */
	public CreateLayerPopup(Context context, View anchorView) {
		super();
		this.context = context;
		this.anchorView = anchorView;
		this.activity = (Activity) context;

		itemHeight = UiDimens.getTouchTargetSize(activity);
		viewHeight = anchorView.getHeight();
		density = context.getResources().getDisplayMetrics().density;

		Point outSize = new Point();
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getSize(outSize);
		// The width is the screen width minus the margin on both sides, for example 1080 - 2*2 =
		// 1076.
		popupWidth = outSize.x - margin * 2;
		maxHeight = itemHeight * 3;

		// 筛选目标图层
		List<FeatureLayer> tempLayers = MapzoneApplication.getInstance().getGeoMap().getFeatureLayers();
		// The source is identified by its table name, which is compared against each layer's
		// data-layer name below.
		DataRow selectedSourceLayer = MapzoneApplication.getInstance().getGeoMap().getSelectedItems().get(0).getDataRow();
		GeometryType selectedType = MapzoneApplication.getInstance().getGeoMap().getSelectedItems().get(0).getGeometry().getGeometryType();
		// A layer is kept only if all three tests pass: it is not the source table, it is
		// snappable, and isCompatibleGeometry accepts it.
		for (FeatureLayer layer : tempLayers) {
			if (!layer.getDataLayer().getName().equals(selectedSourceLayer.getTableName()) && layer.isSnappable()
					&& isCompatibleGeometry(selectedType, layer.getGeometryType())) {
				layers.add(layer);
			}
		}
		// One row per layer plus one extra row, capped at three rows. With itemHeight 144, one
		// layer gives 288; five layers would give 864, which the cap cuts to 432.
		popupHeight = Math.min((layers.size() + 1) * itemHeight, maxHeight);

		setWidth(popupWidth);
		// A further 165 pixels is added to the height, and popupHeight keeps the enlarged value.
		setHeight(popupHeight += 165);
		setFocusable(true);
		setOutsideTouchable(false);
		setBackgroundDrawable(new ColorDrawable());
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(createContentView());
		setOnDismissListener(this);
	}

	private View createContentView() {
		View layerListViewBox = LayoutInflater.from(context).inflate(R.layout.editpop_layout, null);
		TextView titleTextView = (TextView) layerListViewBox.findViewById(R.id.editpop_layout_title);
		TextView tvOperationTip = (TextView) layerListViewBox.findViewById(R.id.tv_operation_tip);
		tvOperationTip.setVisibility(View.VISIBLE);
		tvOperationTip.setText("选择一个选中图斑要创建到的目标图层");
		titleTextView.setText("选择要素创建");

		layerListViewBox.findViewById(R.id.editpop_close).setOnClickListener(closeListener);
		listView = (ListView) layerListViewBox.findViewById(R.id.lv_custom_popup_merge);
		adapter = new LayerListAdapter(layers);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SafeItemClickListener() {
			@Override
			public void onItemClick_try(AdapterView<?> adapterView, View view, int position, long id) {
				// Tapping the row that is already selected changes nothing, and no tap clears the
				// selection.
				if (selectedIndex != position) {
					selectedIndex = position;
					adapter.notifyDataSetChanged();
				}

			}
		});

		return layerListViewBox;
	}

	/**
	 * Single and multi variants of the same family count as compatible: a Polygon selection
	 * accepts a MultiPolygon layer, but a Polyline selection rejects a Polygon layer. Any type
	 * outside these three families must match exactly.
	 */
	private boolean isCompatibleGeometry(GeometryType selectedType, GeometryType layerType) {
		if (selectedType.equals(GeometryType.GeometryTypePoint) || selectedType.equals(GeometryType.GeometryTypeMultiPoint)) {
			return layerType.equals(GeometryType.GeometryTypePoint) || layerType.equals(GeometryType.GeometryTypeMultiPoint);
		} else if (selectedType.equals(GeometryType.GeometryTypePolyline)
				|| selectedType.equals(GeometryType.GeometryTypeMultiPolyline)) {
			return layerType.equals(GeometryType.GeometryTypePolyline)
					|| layerType.equals(GeometryType.GeometryTypeMultiPolyline);
		} else if (selectedType.equals(GeometryType.GeometryTypePolygon)
				|| selectedType.equals(GeometryType.GeometryTypeMultiPolygon)) {
			return layerType.equals(GeometryType.GeometryTypePolygon)
					|| layerType.equals(GeometryType.GeometryTypeMultiPolygon);
		}
		return selectedType.equals(layerType);
	}

	/**
	 * 检查图层锁定
	 *
	 */
	private boolean isLayerLocked(String layerName) {
		Logger.log("");
		// A layer counts as locked when its table's layer definition has a non-empty lock status
		// other than "0". A missing table or definition counts as unlocked. When the layer is
		// locked, the warning dialog is shown here, so callers only need to return on true.
		TableConfig tableConfig = null;
		TableQuery table = DataManager.getInstance().getTableByName(layerName);
		if (table != null) {
			tableConfig = table.getLayerDef();
		}

		if (tableConfig != null && !TextUtils.isEmpty(tableConfig.getLockStatus())
				&& !tableConfig.getLockStatus().equals("0")) {
			String alias = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(layerName).getName();
			Dialogs.getInstance().showTitledText(activity, AppConstants.appName, "“" + alias + "”图层被锁定，无法编辑");
			return true;
		}

		return false;
	}

	public void showPopup() {
		// 显示窗口
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The popup is placed at the bottom of the anchor view's window with no offset.
		showAtLocation(anchorView, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
	}

	public void closePopup() {
		// dismiss() runs onDismiss, so closing by any path resets the page state.
		dismiss();
	}

	/**
	 * 重写
	 */
	@Override
	public void onDismiss() {
		// 还原状态
		MainPageState.getInstance().changeState(0);
	}

	/**
	 * The adapter holds the same list object that the constructor filled, so the outer layers list
	 * and the adapter stay in step.
	 */
	private class LayerListAdapter extends BaseAdapter {
		private List<FeatureLayer> layers;
		private LayoutInflater inflater;

		public LayerListAdapter(List<FeatureLayer> layers) {
			this.layers = layers;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return layers == null ? 0 : layers.size();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			CreateLayerItemHolder holder;
			// Rows are recycled. The height is forced to itemHeight only when a row is first
			// inflated, and the holder is reused after that.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.editpop_item_layout, parent, false);
				holder = new CreateLayerItemHolder();
				holder.button = (Button) convertView.findViewById(R.id.editpop_item_select);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.editpop_item_arrow);
				convertView.setTag(holder);
				AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
				params.height = itemHeight;
				convertView.setLayoutParams(params);
			} else {
				holder = (CreateLayerItemHolder) convertView.getTag();
			}
			FeatureLayer layer = layers.get(position);

			// Unselected rows make the button INVISIBLE rather than GONE, so every row keeps the
			// same layout.
			if (selectedIndex == position) {
				holder.checkBox.setChecked(true);

				holder.button.setVisibility(View.VISIBLE);
				// One shared listener serves every row; it reads selectedIndex rather than the
				// row's position.
				holder.button.setOnClickListener(createListener);
				holder.button.setText("创建");
			} else {
				holder.checkBox.setChecked(false);

				holder.button.setVisibility(View.INVISIBLE);
			}

			holder.checkBox.setText(layer.getName());
			return convertView;
		}

		/**
		 * Handles the create button. It checks the lock first, then builds the choice dialog whose
		 * confirm action starts the copy.
		 */
		SafeViewClickListener createListener = new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {

				// The -1 case covers a click arriving before any row has been tapped.
				if (selectedIndex == -1) {
					Toast.makeText(context, "请选择创建到哪一个图层", Toast.LENGTH_SHORT).show();
				} else if (selectedIndex >= 0) {
					if (isLayerLocked(getItem(selectedIndex).getDataLayer().getName())) {
						return;
					}

					// Multi-sketch is turned on before the choice dialog appears and turned off
					// after either dialog button is handled.
					SketchTask.setMultiSketch(true);
					View view = View.inflate(context, R.layout.create_by_select_dialog, null);
					CheckBox copyGeometry = view.findViewById(R.id.copy_geometry);
					CheckBox copyGeometryProperty = view.findViewById(R.id.copy_geometry_property);

					LinearLayout llCopyGeometry = view.findViewById(R.id.copy_geometry_ll);
					LinearLayout llCopyGeometryAndProperty = view.findViewById(R.id.copy_geometry_property_ll);

					// The two option rows act as exclusive toggles. Checking one clears the other,
					// and tapping a checked one clears it, so both can end up unchecked.
					llCopyGeometry.setOnClickListener(new SafeViewClickListener() {
						@Override
						public void onClick_try(View view) throws Exception {
							if (copyGeometry.isChecked()) {
								copyGeometry.setChecked(false);
							} else {
								copyGeometry.setChecked(true);
								copyGeometryProperty.setChecked(false);
							}
						}
					});
					llCopyGeometryAndProperty.setOnClickListener(new SafeViewClickListener() {
						@Override
						public void onClick_try(View view) throws Exception {

							if (copyGeometryProperty.isChecked()) {
								copyGeometryProperty.setChecked(false);
							} else {
								copyGeometryProperty.setChecked(true);
								copyGeometry.setChecked(false);
							}

						}
					});

					Dialogs.SafeClickListener onNormalOK = new Dialogs.SafeClickListener() {
						@Override
						public void onClickListener_try(View v, Dialog dialog) {
							// Only the confirm button starts a copy; every other button just
							// closes the dialog.
							if (v.getId() == R.id.dialog_sure) {
								if (!copyGeometry.isChecked() && !copyGeometryProperty.isChecked()) {
									Dialogs.getInstance().showAppMessage(context, "没有选择项！");
									// Returning here keeps the dialog open and also skips the
									// multi-sketch reset below, so the flag stays on until the
									// user confirms or cancels.
									return;
								} else {
									dialog.dismiss();
									if (copyGeometry.isChecked()) {
										SketchTask.setMode(1);
									} else if (copyGeometryProperty.isChecked()) {
										SketchTask.setMode(2);
									}
									// The state is reset before the copy starts; dismissing the
									// popup afterwards resets it once more through onDismiss.
									MainPageState.getInstance().changeState(0);

									MapCommandHelper.copyToTarget(activity, adapter.getItem(selectedIndex),
											MapzoneApplication.getInstance().getMainMapControl());
									CreateLayerPopup.this.dismiss();//确定后关闭自定义弹窗
								}
							} else {
								dialog.dismiss();
							}
							SketchTask.setMultiSketch(false);
						}
					};

					// The dialog title is the base map name taken from AppSettings.
					Dialogs.getInstance().showViewWithDefaultButtons(context, view, AppSettings.getInstance().getBaseMapName(), onNormalOK);
				}

			}
		};

		@Override
		public FeatureLayer getItem(int position) {
			return layers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		class CreateLayerItemHolder {
			private CheckBox checkBox;
			private Button button;
		}
	}
}
