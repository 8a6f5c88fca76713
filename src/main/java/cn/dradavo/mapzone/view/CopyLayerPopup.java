/*
 * Shows a bottom popup listing the feature layers that the currently selected feature can be
 * copied into, and starts the copy once the user picks a layer and a copy option. The constructor
 * filters the map's feature layers against the first selection set, skipping the selection's own
 * table, layers that are not snappable and layers of another geometry family, then sizes the popup
 * from the result. Tapping a row stores selectedIndex and redraws the list so only that row shows
 * its copy button; that button checks the layer lock, opens an options dialog, sets the SketchTask
 * mode and hands the chosen layer to MapCommandHelper.copyToTarget. Any dismissal resets
 * MainPageState to state 0.
 */
package cn.dradavo.mapzone.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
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
import app.backup2.MapCommandHelper;
import constants.AppConstants;
import data.DataManager;
import data.TableConfig;
import data.TableQuery;
import app.dialog.Dialogs;
import app.geometry.GeometryType;
import app.layer.FeatureLayer;
import app.mainpage.MainPageState;
import autofill.SketchTask;
import app.paths.UiDimens;
import app.util.AppSettings;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own dismiss listener, registered in the constructor, so every way of closing the
 * popup runs onDismiss.
 */
public class CopyLayerPopup extends PopupWindow implements PopupWindow.OnDismissListener {
	private Context context;
	private View anchorView;
	private int popupWidth;
	private int popupHeight;
	private int itemHeight;
	private Activity activity;
	private float density;
	private int maxHeight;
	private int anchorHeight;
	private int margin = 2; // 在左右各留2个像素的边距;
	/**
	 * Filled once in the constructor and shared by reference with the adapter, so an adapter
	 * position is also an index into this list.
	 */
	List<FeatureLayer> layers = new ArrayList<>();
	/**
	 * -1 means no row is chosen; only a row tap changes it, and a chosen row can't be cleared.
	 */
	private int selectedIndex = -1; // 重要：记录当前选中的item
	private ListView listView;
	private LayerAdapter adapter;

	public CopyLayerPopup(Context context, View anchorView) {
		this.context = context;
		this.anchorView = anchorView;
		// The context must be an Activity; any other Context makes this cast throw.
		this.activity = (Activity) context;
		this.itemHeight = UiDimens.getTouchTargetSize(activity);
		this.anchorHeight = anchorView.getHeight();
		this.density = context.getResources().getDisplayMetrics().density;
		Point screenSize = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
		// The popup spans the screen minus the margin on each side: a 1080 px wide screen gives
		// 1080 - 4 = 1076.
		int screenWidth = screenSize.x - (margin * 2);
		this.popupWidth = screenWidth;
		this.maxHeight = itemHeight * 3; // 最大显示3个item

		// 获取所有图层
		List<FeatureLayer> allFeatureLayer = MapzoneApplication.getInstance().getGeoMap().getFeatureLayers();// 获取所有的图层
		// Relies on at least one selection set existing; get(0) throws on an empty list, so the
		// popup must only be built while a feature is selected.
		TableQuery table = ((FeatureLayer) MapzoneApplication.getInstance().getGeoMap().getSelectedItems().get(0).getLayer()).getDataTable();// 获取选中图斑的表
		GeometryType sourceType = MapzoneApplication.getInstance().getGeoMap().getSelectedItems().get(0).getGeometry().getGeometryType();// 获取选中图斑的类型

		// 根据图层类型过滤图层
		for (FeatureLayer featureLayer : allFeatureLayer) {
			// 过滤自身
			if (featureLayer.getDataLayer().getName().equals(table.getTableName())) {
				continue;
			}

			// 过滤不可选类型
			if (!featureLayer.isSnappable()) {
				continue;
			}

			GeometryType targetType = featureLayer.getGeometryType();
			if (isGeometryCompatible(sourceType, targetType)) {
				layers.add(featureLayer);
			}
		}
		// 计算高度（按item数量）取较小值
		this.popupHeight = Math.min((layers.size() + 1) * itemHeight, maxHeight); // 当只有一个的时候也需要加1
		this.popupHeight += 300;

		// 设置弹窗属性
		setWidth(popupWidth);
		setHeight(popupHeight);
		setFocusable(true);
		setOutsideTouchable(false);
		setBackgroundDrawable(new ColorDrawable());
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The content view is built after the filtering loop because the adapter wraps the already
		// filled layers list.
		setContentView(createContentView());
		setOnDismissListener(this);
	}

	private View createContentView() {
		View view = LayoutInflater.from(context).inflate(R.layout.editpop_layout, null);
		TextView text = (TextView) view.findViewById(R.id.editpop_layout_title);
		TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
		TextView tv_operation_tip = (TextView) view.findViewById(R.id.tv_operation_tip);
		tv_operation_tip.setVisibility(View.VISIBLE);
		tv_operation_tip.setText("选择复制到图层");
		tvTip.setVisibility(View.VISIBLE);
		tvTip.setText("选择一个选中图斑要复制到的目标图层 注意：复制操作不会对目标图斑进行拓扑和分割操作，"
				+ "如果目标位置已经存在图斑会产生重叠面。");
		text.setText("复制到");
		view.findViewById(R.id.editpop_close).setOnClickListener(closeListener);
		listView = view.findViewById(R.id.lv_custom_popup_merge);
		adapter = new LayerAdapter(layers);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SafeItemClickListener() {
			@Override
			public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the already chosen row skips the redraw; a different row moves the copy
				// button to it.
				if (selectedIndex != position) {
					selectedIndex = position;
					adapter.notifyDataSetChanged(); // 重新布局
				}
			}
		});
		return view;
	}

	/**
	 * 方案A -> 方案B 的转换逻辑检查
	 * 
	 * @param sourceType 转换前的类型 点、线、面
	 * @param targetType 转换后的类型 点、线、面
	 * @return 是否允许转换
	 */
	private boolean isGeometryCompatible(GeometryType sourceType, GeometryType targetType) {
		// 点类型只能转换为点类型（包括多点和单点）
		if (sourceType.equals(GeometryType.GeometryTypePoint) || sourceType.equals(GeometryType.GeometryTypeMultiPoint)) {
			return targetType.equals(GeometryType.GeometryTypePoint) || targetType.equals(GeometryType.GeometryTypeMultiPoint);
		}

		// 线类型只能转换为线类型（包括多线和单线）
		if (sourceType.equals(GeometryType.GeometryTypePolyline) || sourceType.equals(GeometryType.GeometryTypeMultiPolyline)) {
			return targetType.equals(GeometryType.GeometryTypePolyline) || targetType.equals(GeometryType.GeometryTypeMultiPolyline);
		}

		// 面类型只能转换为面类型（包括多面和单面）
		if (sourceType.equals(GeometryType.GeometryTypePolygon) || sourceType.equals(GeometryType.GeometryTypeMultiPolygon)) {
			return targetType.equals(GeometryType.GeometryTypePolygon) || targetType.equals(GeometryType.GeometryTypeMultiPolygon);
		}

		// 其他情况仅在类型相同时允许转换
		return sourceType.equals(targetType);
	}

	/**
	 * 检查图层是否被锁定，锁定时提示并返回 true
	 */
	private boolean isLayerLocked(String layerName) {
		Logger.log("");
		TableQuery tableQuery = DataManager.getInstance().getTableByName(layerName);
		// A missing table or layer definition counts as unlocked, so the copy goes ahead.
		TableConfig layerDef = tableQuery == null ? null : tableQuery.getLayerDef();
		if (layerDef == null) {
			return false;
		}
		// Any non-empty lock status other than "0" counts as locked and shows a message as a side
		// effect; null or empty counts as unlocked.
		if (!TextUtils.isEmpty(layerDef.getLockStatus()) && !layerDef.getLockStatus().equals("0")) {
			FeatureLayer featureLayer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName(layerName);
			String layerNickName = featureLayer.getName();
			Dialogs.getInstance().showTitledText(activity, AppConstants.appName, "“" + layerNickName + "”" + "图层被锁定，" + "无法编辑");
			return true;
		} else {
			return false;
		}
	}

	public void show3() {
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 弹窗显示在底部
		showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
	}

	public void dismissPopup() {
		dismiss();
	}

	SafeViewClickListener closeListener = new SafeViewClickListener() {
		@Override
		public void onClick_try(View v) throws Exception {
			dismissPopup();
		}
	};

	/**
	 * Attached only to the button of the chosen row, which is shown only once a row has been
	 * tapped.
	 */
	SafeViewClickListener copyListener = new SafeViewClickListener() {
		@Override
		public void onClick_try(View v) throws Exception {
			if (selectedIndex == -1) {
				Toast.makeText(context, "请选择复制到哪一个图层", Toast.LENGTH_SHORT).show();
			} else if (selectedIndex < 0) {
			} else if (isLayerLocked(adapter.getItem(selectedIndex).getDataLayer().getName())) {
			} else {
				// Builds the options dialog for the layer that passed the lock check.
				View copydialog = View.inflate(context, R.layout.copy_layer_dialog, null);
				CheckBox copy_geometry = (CheckBox) copydialog.findViewById(R.id.copy_geometry);
				CheckBox copy_geometry_property = (CheckBox) copydialog.findViewById(R.id.copy_geometry_property);
				LinearLayout copy_geometry_ll = copydialog.findViewById(R.id.copy_geometry_ll);
				LinearLayout copy_geometry_property_ll = copydialog.findViewById(R.id.copy_geometry_property_ll);
				copy_geometry_ll.setOnClickListener(new SafeViewClickListener() {
					@Override
					public void onClick_try(View v) throws Exception {
						// The two option rows act like radio buttons that can also both be
						// cleared: checking one unchecks the other, tapping a checked one clears
						// it.
						if (copy_geometry.isChecked()) {
							copy_geometry.setChecked(false);
						} else {
							copy_geometry.setChecked(true);
							copy_geometry_property.setChecked(false);
						}
					}
				});
				copy_geometry_property_ll.setOnClickListener(new SafeViewClickListener() {
					@Override
					public void onClick_try(View v) throws Exception {
						if (copy_geometry_property.isChecked()) {
							copy_geometry_property.setChecked(false);
						} else {
							copy_geometry_property.setChecked(true);
							copy_geometry.setChecked(false);
						}
					}
				});
				Dialogs.SafeClickListener clickListener = new Dialogs.SafeClickListener() {

					@Override
					public void onClickListener_try(View v, Dialog dialog) {
						if (v.getId() == R.id.dialog_sure) {
							// With neither option checked, a message is shown and the options
							// dialog stays open for another try.
							if (!copy_geometry.isChecked() && !copy_geometry_property.isChecked()) {
								Dialogs.getInstance().showAppMessage(context, "没有选择项！");
								return;
							}
							dialog.dismiss();
							if (copy_geometry.isChecked()) {
								// The mode is set before copyToTarget is called, one value per
								// checked option.
								SketchTask.setMode(1);
							} else if (copy_geometry_property.isChecked()) {
								SketchTask.setMode(2);
							}
							MainPageState.getInstance().changeState(0);
							// The target is read from the adapter at click time, so it is the row
							// chosen when the confirm button is pressed.
							MapCommandHelper.copyToTarget(activity, adapter.getItem(selectedIndex), MapzoneApplication.getInstance().getMainMapControl());
							// Closing the popup runs onDismiss, which sets state 0 once more after
							// the copy starts.
							dismiss();
						} else {
							dialog.dismiss();
						}
					}
				};
				// The options dialog is titled with the base map name from AppSettings.
				Dialogs.getInstance().showViewWithDefaultButtons(context, copydialog, AppSettings.getInstance().getBaseMapName(), clickListener);

			}
		}
	};

	@Override
	public void onDismiss() {
		// Every close path, the close button, a finished copy or a system dismissal, ends with
		// MainPageState set to 0.
		MainPageState.getInstance().changeState(0);
	}

	private class LayerAdapter extends BaseAdapter {
		private List<FeatureLayer> layers;
		private LayoutInflater inflater;

		public LayerAdapter(List<FeatureLayer> merges) {
			this.layers = merges;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// A null list yields an empty list view instead of throwing.
			return layers == null ? 0 : layers.size();
		}

		@Override
		public FeatureLayer getItem(int position) {
			return layers.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Always returns 0, so callers must use the position to tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// Row height is forced to itemHeight when a row is inflated; recycled rows keep
				// it, so all rows match the height used to size the popup.
				convertView = inflater.inflate(R.layout.editpop_item_layout, parent, false);
				holder = new ViewHolder();
				holder.button = convertView.findViewById(R.id.editpop_item_select);
				holder.checkBox = convertView.findViewById(R.id.editpop_item_arrow);
				convertView.setTag(holder);
				AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
				params.height = itemHeight;
				convertView.setLayoutParams(params);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			FeatureLayer layer = layers.get(position);

			// 重要：关联 ViewHolder 和当前位置
			if (selectedIndex == position) {
				// Rows are recycled, so both branches must set the check state and button
				// visibility; otherwise a reused row could keep another row's copy button.
				holder.checkBox.setChecked(true);
				holder.button.setVisibility(View.VISIBLE);
				holder.button.setOnClickListener(copyListener);
				holder.button.setText("复制");

			} else {
				holder.checkBox.setChecked(false);
				holder.button.setVisibility(View.INVISIBLE);
			}
			// The row shows the layer's display name, not its data layer name.
			holder.checkBox.setText(layer.getName());
			return convertView;
		}

		class ViewHolder {
			private Button button;
			private CheckBox checkBox;
		}
	}
}
