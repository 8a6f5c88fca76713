/*
 * Runs the map's quick layer panel: a right-anchored PopupWindow over the activity that lists
 * layers in a RecyclerView through ShortcutLayerAdapter and offers create, add, import, export,
 * remove and reorder actions. show10 builds the view with createContentView, opens the window,
 * then wires the buttons in bindButtons, so the views those handlers use must already be looked
 * up. The list in layers comes from reloadLayers, which merges saved layer entries with the tile
 * layer manager's layers and sorts them by level. Every reorder rewrites layer priorities from
 * list positions in syncLayerOrder, which also runs when the window is dismissed. The shared
 * AppSettings flag IS_SHOW_EXPORT_SHP_DATA switches the list between normal and export content and
 * is cleared on every exit path.
 */
package layer.menu;

import app.util.Logger;
import app.util.AppSettings;
import app.util.ToastUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.activity.ExportShapeActivity;
import cn.dradavo.mapzone.activity.LocalDataActivity;
import cn.dradavo.mapzone.activity.SelectTemplateActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.StatusLayerSetting;
import cn.dradavo.mapzone.wiget.SavedItemState;

import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeViewClickListener;

import drag.ItemDragCallback;

import app.map.tile.ServiceTileLayer;

import app.paths.UiDimens;

import app.layer.Layer;

import app.geomap.render.GeoMapView;

import app.project.MapDocumentManager;

import data.DataManager;

import app.dialog.Dialogs;

import app.dialog4.CreateLayerPopup;
import app.dialog4.TipsDialog;

import app.fragment.LayerManagerFragment;
import app.fragment.ExportDialog;

import app.backup2.UserRights;
import app.backup2.LogUploader;

import layer.shortcut.ShortcutLayerAdapter;

import constants.AppConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class ShortcutLayerPopup {

	/**
	 * Created in createContentView; the move, remove and mode methods read and reorder its
	 * getLayerItems list in place.
	 */
	private ShortcutLayerAdapter adapter;
	private TextView title;
	private TextView closeText;


	protected BaseMainActivity activity;

	private ItemTouchHelper itemTouchHelper;
	private CreateLayerPopup createLayerPopup;
	/**
	 * Current layer entries, rebuilt by reloadLayers; syncLayerOrder turns each entry's index here
	 * into that layer's priority.
	 */
	private ArrayList<SavedItemState> layers;
	private PopupWindow popupWindow;
	private View contentView;
	private PopupWindow.OnDismissListener dismissListener;
	/**
	 * Gates onItemPressed: a long press starts a drag only while this is true, and setDragEnabled
	 * keeps it matched to whether itemTouchHelper is attached.
	 */
	private boolean dragEnabled = true;
	private LinearLayout closeLayerLayout;
	private LinearLayout sortLayerLayout;
	private ImageView sortButton;
	private TextView cancelSortText;
	private ImageView closePopButton;
	private RecyclerView recyclerView;

	/**
	 * Keeps only the activity; map operations fetch the main MapControl and GeoMapView from
	 * MapzoneApplication each time they run.
	 */
	public ShortcutLayerPopup(BaseMainActivity activity, MapControl mapControl) {
		this.activity = activity;
	}

	public void onStart() {

	}

	/**
	 * 适配屏菜高度
	 *
	 * @param contentView 已经显示出布局
	 */
	private void adjustListHeights(View contentView) {
		Logger.log("");
		// Gives the title and subtitle rows 90% of the touch target size, truncated to int; for a
		// 48 px target both rows become 43 px.
		int[] screenWidth = new int[]{
				R.id.shiliangtuceng,                     // 标题
				R.id.title_item_shortcut_layer_setting,  // 子标题
		};

		// 计算高度
		int itemHeight = (int) ((UiDimens.getTouchTargetSize(activity) * 0.9));

		// 设置高度
		for (int id : screenWidth) {
			View view = contentView.findViewById(id);
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.height = itemHeight;
			view.setLayoutParams(params);
		}
	}


	/**
	 * Moves every selected item to the end of the list while keeping unselected items in their
	 * relative order, then saves the order to the map.
	 */
	private void moveSelectedToBottom() {
		if (adapter != null) {
			List<SavedItemState> items = adapter.getLayerItems();
			int destPos = items.size() - 1;
			int moveTime = 0;
			for (int i = items.size() - 1; i >= 0; i--) {
				if (items.get(i).isSelected()) {
					// Walks from the end, so every selected item, one already last included, is
					// sent to the last slot in turn.
					moveTime++;
					// Rotating the tail left by one sends item i to the last slot and shifts
					// everything after it up one; e.g. [A*,B,C*,D] becomes [A,B,D,C] at i=2
					// and then [B,D,C,A] at i=0.
					Collections.rotate(items.subList(i, items.size()), -1);
					adapter.notifyItemMoved(i, destPos);
					destPos--;
				}
			}
			// Items moved later land further down, so their order comes out reversed; the swaps
			// reverse the trailing moveTime entries. Continuing the example, moveTime 2 swaps the
			// last two entries, giving [B,D,A,C].
			for (int i = 0; i < moveTime / 2; i++) {
				Collections.swap(items, items.size() - 1 - i, items.size() - moveTime + i);
			}
			syncLayerOrder();
		}
	}

	/**
	 * Counts changes of selection state between neighbours; two or more mean a gap exists, so a
	 * move is possible. With fewer, a move is possible only if the last item is unselected.
	 * [F,T,T] gives false, [F,T,F] gives true. The list must not be empty.
	 */
	private boolean canMoveToBottom() {
		List<SavedItemState> items = adapter.getLayerItems();
		List<Boolean> orderlist = new ArrayList<>();
		for (SavedItemState model : items) {
			orderlist.add(model.isSelected());
		}
		boolean canMove = false;
		int reverseOrderTime = 0;
		for (int i = orderlist.size() - 2; i >= 0; i--) {
			if (orderlist.get(i + 1) != orderlist.get(i)) {
				reverseOrderTime++;
			}
		}
		if (reverseOrderTime >= 2) {
			canMove = true;
		} else if (!orderlist.get(orderlist.size() - 1)) {
			canMove = true;
		}
		return canMove;
	}

	/**
	 * Mirror of canMoveToBottom checked against the first item: [T,T,F] gives false because the
	 * selection already forms the top block, while [F,T,F] gives true. The list must not be empty.
	 */
	private boolean canMoveToTop() {
		List<SavedItemState> items = adapter.getLayerItems();
		List<Boolean> orderlist = new ArrayList<>();
		for (SavedItemState model : items) {
			orderlist.add(model.isSelected());
		}
		boolean canMove = false;
		int reverseOrderTime = 0;
		for (int i = 1; i < orderlist.size(); i++) {
			if (orderlist.get(i - 1) != orderlist.get(i)) {
				reverseOrderTime++;
			}
		}
		if (reverseOrderTime >= 2) {
			canMove = true;
		} else if (!orderlist.get(0)) {
			canMove = true;
		}
		return canMove;
	}

	/**
	 * Takes every selected entry out of both the GeoMapView layer list and the tile layer manager,
	 * matching by name, saves the map document and then drops the same entries from the adapter.
	 */
	private void removeSelectedLayers() {
		MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
		GeoMapView geoMap = MapzoneApplication.getInstance().getGeoMap();
		if (geoMap == null) {
			return;
		}
		List<Layer> layerList = geoMap.getMainLayers();
		for (SavedItemState layer : layers) {
			if (layer.isSelected()) {
				// Walks backwards so removing index i does not shift entries that are still to be
				// checked, and removes every layer that shares the name, not just the first.
				for (int i = layerList.size() - 1; i >= 0; i--) {
					if (layerList.get(i).getName().equals(layer.getName())) {
						layerList.remove(i);
					}
				}
				// The tile layer is hidden first and then removed from the manager.
				mapControl.getTileLayerManager().toggleLayer(layer.getName(), false);
				mapControl.getTileLayerManager().removeActive(layer.getName());
			}
		}
		geoMap.setMainLayers(layerList);
		geoMap.requestRedraw();
		MapDocumentManager.getInstance(activity).saveMapAsync(mapControl);

		// Backwards for the same reason: removal by index stays correct while the list shrinks.
		for (int i = adapter.getLayerItems().size() - 1; i >= 0; i--) {
			if (adapter.getLayerItems().get(i).isSelected()) {
				adapter.getLayerItems().remove(i);
			}
		}
		adapter.notifyDataSetChanged();
		// Once the list is empty the panel returns to its plain title and leaves edit mode, since
		// nothing remains to select.
		if (adapter.getLayerItems().size() == 0) {
			title.setVisibility(View.VISIBLE);
			closeText.setVisibility(View.GONE);
			adapter.exitEditMode();
		}
	}


	/**
	 * Shifts each selected item down one slot; iterating from the end lets a contiguous selected
	 * block move together, e.g. [A*,B*,C] becomes [A,C,B] and then [C,A,B].
	 */
	private void moveSelectedDown() {
		if (adapter != null) {
			List<SavedItemState> items = adapter.getLayerItems();
			for (int i = items.size() - 1; i >= 0; i--) {
				if (items.get(i).isSelected()) {
					if (i < items.size() - 1 && (items.size() <= i + 1 || !items.get(i + 1).isSelected())) {
						Collections.swap(items, i, i + 1);
						adapter.notifyItemMoved(i, i + 1);
					}
				}
			}
			syncLayerOrder();
		}
	}

	/**
	 * Only selected entries with a non-empty subtitle count as exportable; those entries go to
	 * ExportDialog, and the operation is logged only when at least one is found.
	 */
	private void exportSelectedLayers() {
		ArrayList<String> tableNames = new ArrayList<>();
		for (SavedItemState layer : layers) {
			if (layer.isSelected() && !TextUtils.isEmpty(layer.getSubtitle())) {
				tableNames.add(layer.getSubtitle());
			}
		}
		if (tableNames.size() == 0) {
			Toast.makeText(activity, "请选择要导出的图层！", Toast.LENGTH_LONG).show();
		} else {
			ArrayList<SavedItemState> selectedItems = new ArrayList<>();
			for (SavedItemState layer : layers) {
				if (layer.isSelected() && !TextUtils.isEmpty(layer.getSubtitle())) {
					selectedItems.add(layer);
				}
			}
			ExportDialog dialogFragment = new ExportDialog(selectedItems, "EXPORT_SHP_FROM_TUCENG");

			dialogFragment.show(activity.getSupportFragmentManager(), "DaoChuDialogFragment");

			LogUploader.logOperation("图层导出");
		}
	}

	/**
	 * Rebuilds layers from LayerManagerFragment.loadLayerList and, outside export mode, appends
	 * one entry for each tile layer; the final list is sorted by level ascending, which is the
	 * priority syncLayerOrder wrote, so saved orders come back the same.
	 */
	private void reloadLayers() {
		if (layers != null && layers.size() > 0) {
			layers.clear();
		}
		List<SavedItemState> oldLayers = new ArrayList<>();
		if (layers != null && layers.size() > 0) {
			oldLayers.addAll(layers);
		}
		layers = LayerManagerFragment.loadLayerList();
		// In export mode (flag true) tile layers are left out, so only entries from loadLayerList
		// can be chosen for export.
		if (!AppSettings.getInstance().getBoolean2("IS_SHOW_EXPORT_SHP_DATA", false)) {

			List<Layer> layerList = MapzoneApplication.getInstance().getMainMapControl().getTileLayerManager().getLayers();
			List<SavedItemState> moreLayerList = new ArrayList<>();
			for (int i = 0; i < layerList.size(); i++) {
				SavedItemState layer = new SavedItemState();
				Layer layerInfo = layerList.get(i);
				// Position 1 marks a ServiceTileLayer whose config has a non-empty URL; every
				// other tile layer gets position 2.
				layer.setPosition(2);
				if (layerInfo instanceof ServiceTileLayer) {
					ServiceTileLayer serviceTileLayer = (ServiceTileLayer) layerInfo;
					if (serviceTileLayer.getConfig() != null && !TextUtils.isEmpty(serviceTileLayer.getConfig().getUrl())) {
						layer.setPosition(1);
					}
				}
				layer.setLevel(layerInfo.getPriority());
				layer.setExpanded(layerInfo.isSnappable());
				layer.setName(layerInfo.getName());
				layer.setCheckable(layerInfo.isEnabled());
				layer.setEnabled(layerInfo.isActive());
				layer.setExpanded(layerInfo.isSnappable());
				moreLayerList.add(layer);
			}
			layers.addAll(moreLayerList);
		}
		for (SavedItemState layer : layers) {
			if (oldLayers.size() > 0) {
				for (SavedItemState old : oldLayers) {
					if (old.getName().equals(layer.getName())) {
						layer.setSelected(old.isSelected());
						break;
					}
				}
			}
		}
		//按序号排序
		Collections.sort(layers, (layer1, layer2) -> layer1.getLevel() - layer2.getLevel());
	}

	/**
	 * Attaches the click handlers to the panel buttons; it must run after createContentView,
	 * because it uses closePopButton and the other views found there.
	 */
	private void bindButtons(final View contentView) {
		contentView.findViewById(R.id.gp_create).setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				showGuide(v);
			}
		});
		contentView.findViewById(R.id.gp_add).setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				LogUploader.logOperation("图层-添加");
				openLocalData(contentView);
			}
		});
		contentView.findViewById(R.id.gp_import).setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				LogUploader.logOperation("图层-导入");
				importShapefile();
			}
		});
		contentView.findViewById(R.id.gp_export1).setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				showExportMode();
			}
		});
		contentView.findViewById(R.id.tv_export_data).setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {

				// The remaining export count defaults to 5 when unset; zero or less blocks the
				// export before the membership check runs.
				int time = AppSettings.getInstance().getInt2("EXPORT_TIME", 5);
				Log.i("TAG", "onClick_try: exportTime = " + time);
				if (time <= 0) {
					UserRights.showUpgradeDialog(activity, "会员续费", "您导出数据的次数已用尽，请续费！");
					return;
				}

				// An expired membership blocks the export only for a paid user.
				if (UserRights.isPaidUser() && UserRights.isExpired()) {
					UserRights.showUpgradeDialog(activity, "会员续费", "您的VIP会员已过期，请续费后再导出数据");
					return;
				}

				exportSelectedLayers();
			}
		});
		contentView.findViewById(R.id.gp_up).setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				moveSelectedUp();
			}
		});
		contentView.findViewById(R.id.gp_down).setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				moveSelectedDown();
			}
		});
		contentView.findViewById(R.id.gp_top).setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				//判断是否可以置顶
				if (canMoveToTop()) {
					moveSelectedToTop();
				} else {
					ToastUtils.showShortToast(activity, "您勾选的图层已置顶,无法再次置顶");

				}
			}
		});
		contentView.findViewById(R.id.gp_bottom).setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				if (canMoveToBottom()) {
					moveSelectedToBottom();
				} else {
					ToastUtils.showShortToast(activity, "您勾选的图层已置底,无法再次置底");

				}
			}
		});
		contentView.findViewById(R.id.gp_export).setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				// Collects the subtitles of selected entries as table names; none leads to a
				// message dialog, otherwise ExportShapeActivity receives the names under
				// TABLE_NAMES_EXTRA.
				ArrayList<String> tableNames = new ArrayList<>();
				for (SavedItemState layer : layers) {
					if (layer.isSelected() && !TextUtils.isEmpty(layer.getSubtitle())) {
						tableNames.add(layer.getSubtitle());
					}
				}
				if (tableNames.size() == 0) {
					Dialogs.showChoiceMessage(activity, AppConstants.appName, "请先勾选想要导出的矢量图层", true, new Dialogs.SafeClickListener() {
						@Override
						public void onClickListener_try(View view, Dialog dialog) {
							dialog.dismiss();
							switch (view.getId()) {

							}

						}
					});
				} else {
					Intent intent = new Intent(activity, ExportShapeActivity.class);
					intent.putStringArrayListExtra(ExportShapeActivity.TABLE_NAMES_EXTRA, tableNames);
					activity.startActivity(intent);
				}
			}
		});
		contentView.findViewById(R.id.gp_delete).setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View v) throws Exception {
				String showMessage = "";
				StringBuilder tips = new StringBuilder();
				for (SavedItemState layer : layers) {
					if (layer.isSelected()) {
						tips.append("【").append(layer.getName()).append("】").append("，");
					}
				}
				if (!TextUtils.isEmpty(tips.toString())) {
					// Every name ends with "，"; substring drops the final one, so two layers read
					// 【a】，【b】 in the prompt.
					showMessage = "将 " + tips.toString().substring(0, tips.toString().length() - 1) + " 图层移出工程并不会删除图层实体数据，删除图层可到数据管理中操作，可使用添加图层功能再次添加到工程中。\n是否移出？";
				} else {
					showMessage = "请先勾选想要移出的图层";
				}
				// A stored false here skips the confirmation, and the removal then runs at once.
				SharedPreferences preferences = activity.getSharedPreferences("removeDialog", Context.MODE_PRIVATE);
				boolean showRemoveDialog = preferences.getBoolean("showRemoveDialog", true);

				if (showRemoveDialog) {
					final TipsDialog.Builder builder = new TipsDialog.Builder();
					builder.setCancelableOnTouchOutside(false);
					builder.setCancelable(false);
					builder.setTitle("图层移出提醒");
					builder.setMessage(showMessage);

					builder.setNegativeText("取消");
					builder.setPositiveText("移出");
					builder.build();
					final TipsDialog tipsDialog = new TipsDialog(builder);
					tipsDialog.setCallback(new TipsDialog.Callback2() {

						@Override
						public void onNegativeClick(TipsDialog dialog) {
							tipsDialog.dismiss();
						}

						@Override
						public void onPositiveClick(TipsDialog dialog) {

							removeSelectedLayers();
							// Ticking the dialog's checkbox before confirming stores false, so
							// later removals happen without asking.
							if (dialog.isChecked()) {
								SharedPreferences.Editor editor = preferences.edit();
								editor.putBoolean("showRemoveDialog", false);
								editor.apply();
							}
							tipsDialog.dismiss();
						}
					});
					tipsDialog.show(activity.getSupportFragmentManager());
				} else {
					removeSelectedLayers();
				}
			}
		});
		contentView.findViewById(R.id.iv_close).setOnClickListener(new SafeViewClickListener() {

			@Override
			public void onClick_try(View v) throws Exception {
				//取消当前的删除图层操作
				title.setVisibility(View.VISIBLE);
				closeText.setVisibility(View.GONE);
				adapter.exitEditMode();
			}
		});
		// Clears the export flag before dismissing so the next reloadLayers lists tile layers
		// again.
		closePopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AppSettings.getInstance().setBoolean("IS_SHOW_EXPORT_SHP_DATA", false);
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * 更新图层数据
	 *
	 * @param contentView
	 */
	private void updateLayerView(View contentView) {
		Logger.log("");
		View export_shp_data_ll = contentView.findViewById(R.id.shortcut_layer_manage_split);
		View kjtc_layer_bar_header = contentView.findViewById(R.id.title_item_shortcut_layer_setting);
		// With no current map path, the split, the header and the close-layer row are hidden; the
		// close row stays INVISIBLE, so it still takes its space.
		if (hasLoadedMap()) {
			kjtc_layer_bar_header.setVisibility(View.VISIBLE);
			closeLayerLayout.setVisibility(View.VISIBLE);
		} else {
			export_shp_data_ll.setVisibility(View.GONE);
			kjtc_layer_bar_header.setVisibility(View.GONE);
			closeLayerLayout.setVisibility(View.INVISIBLE);
		}
		reloadLayers();
		adapter.setData(layers);
		adapter.notifyDataSetChanged();
	}

	/**
	 * True when DataManager has a current path, meaning a map is loaded.
	 */
	private boolean hasLoadedMap() {
		if (DataManager.getInstance().hasCurrentPath()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Creates the CreateLayerPopup once and reuses it; a second tap while it shows does nothing.
	 */
	private void showGuide(View view) {
		if (createLayerPopup == null) {
			createLayerPopup = new CreateLayerPopup();
		}
		if (!createLayerPopup.isShowing()) {
			createLayerPopup.show(activity, activity.getWindow().getDecorView());
			// Dimming to 0.8 and restoring 1.0 on dismiss happens only on API 23 and up; earlier
			// versions show the popup without the alpha change.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				createLayerPopup.setWindowAlpha(0.8f);
				createLayerPopup.setDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						createLayerPopup.setWindowAlpha(1f);
					}
				});
			}
		}
	}


	/**
	 * Passing null to attachToRecyclerView detaches the ItemTouchHelper, so no drag gestures reach
	 * the list while editing.
	 */
	private void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
		if (enabled) {
			itemTouchHelper.attachToRecyclerView(recyclerView);
		} else {
			itemTouchHelper.attachToRecyclerView(null);
		}
	}

	/**
	 * Setting the flag first makes reloadLayers leave out tile layers; the list then enters edit
	 * mode with the export panel in place of the normal and special panels.
	 */
	private void showExportMode() {
		AppSettings.getInstance().setBoolean("IS_SHOW_EXPORT_SHP_DATA", true);
		reloadLayers();
		adapter.setData(layers);
		adapter.notifyDataSetChanged();
		adapter.enterEditMode();
		title.setText("导出");
		contentView.findViewById(R.id.cl_normal_view).setVisibility(View.GONE);
		contentView.findViewById(R.id.cl_special_view).setVisibility(View.GONE);
		contentView.findViewById(R.id.cl_export_view).setVisibility(View.VISIBLE);
		sortButton.setVisibility(View.GONE);
		cancelSortText.setVisibility(View.VISIBLE);
	}

	/**
	 * Needs a loaded map (a current data path); otherwise only a short toast is shown.
	 */
	private void importShapefile() {
		if (DataManager.getInstance().hasCurrentPath()) {
			Intent intent = new Intent(activity, SelectTemplateActivity.class);
			intent.putExtra("templateType", "SHP_IMPORT_NEW_LAYER");
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, "没有加载地图", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Moves every selected item to the front, then saves the order. For [A,B*,C,D*], B goes first
	 * ([B,A,C,D]) and D next ([D,B,A,C]); reversing the first moveTime entries (2) then restores
	 * their original order, giving [B,D,A,C].
	 */
	private void moveSelectedToTop() {
		if (adapter != null) {
			List<SavedItemState> items = adapter.getLayerItems();
			int destPos = 0;
			int moveTime = 0;
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).isSelected()) {
					// Every selected item, one already first included, is sent to the front in turn.
					moveTime++;
					Collections.rotate(items.subList(0, i + 1), 1);
					adapter.notifyItemMoved(i, destPos);
					destPos++;
				}
			}
			for (int i = 0; i < moveTime / 2; i++) {
				Collections.swap(items, i, moveTime - 1 - i);
			}
			syncLayerOrder();
		}
	}


	/**
	 * Shifts each selected item up one slot; iterating forwards lets a contiguous selected block
	 * move together without its members swapping with each other.
	 */
	private void moveSelectedUp() {
		if (adapter != null) {
			List<SavedItemState> items = adapter.getLayerItems();

			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).isSelected()) {
					if (i > 0 && !items.get(i - 1).isSelected()) {
						Collections.swap(items, i, i - 1);
						adapter.notifyItemMoved(i, i - 1);
					}
				}
			}
			syncLayerOrder();
		}
	}


	/**
	 * Inflates the panel and sets up the list and its drag support. The adapter must exist before
	 * updateLayerView fills it, and itemTouchHelper before setDragEnabled attaches it, which fixes
	 * the order of steps at the end.
	 */
	protected View createContentView() {
		Logger.log("");
		final View contentView = View.inflate(activity, R.layout.kuaijeitucengv4, null);
		title = contentView.findViewById(R.id.shiliangtuceng);
		closeText = contentView.findViewById(R.id.iv_close);
		closeLayerLayout = contentView.findViewById(R.id.shortcut_close_layer_ll);
		sortLayerLayout = contentView.findViewById(R.id.shortcut_sort_layer_ll);
		sortButton = contentView.findViewById(R.id.iv_item_sort);
		cancelSortText = contentView.findViewById(R.id.tv_item_cancel_sort);
		recyclerView = contentView.findViewById(R.id.kjtc_layer_drag_listview);
		closePopButton = contentView.findViewById(R.id.iv_close_pop);
		// Starts in the normal panel; the special and export panels appear only through edit mode
		// or showExportMode.
		contentView.findViewById(R.id.cl_normal_view).setVisibility(View.VISIBLE);
		contentView.findViewById(R.id.cl_special_view).setVisibility(View.GONE);
		contentView.findViewById(R.id.cl_export_view).setVisibility(View.GONE);
		// Shared exit from both sort and export mode: clears the export flag, reloads the full
		// list with tile layers and restores the normal panel.
		cancelSortText.setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View view) throws Exception {
				AppSettings.getInstance().setBoolean("IS_SHOW_EXPORT_SHP_DATA", false);
				reloadLayers();
				adapter.setData(layers);
				adapter.notifyDataSetChanged();
				setSortMode(false);
			}
		});

		sortButton.setOnClickListener(new SafeViewClickListener() {
			@Override
			public void onClick_try(View view) throws Exception {
				LogUploader.logOperation("图层排序");
				setSortMode(true);
			}
		});
		View kjtc_layer_bar_header = contentView.findViewById(R.id.title_item_shortcut_layer_setting);
		StatusLayerSetting task = new StatusLayerSetting(kjtc_layer_bar_header, true);
		adapter = new ShortcutLayerAdapter(activity, this);
		adapter.bindStatusLayerSetting(task);
		// ItemDragCallback wraps the adapter so the ItemTouchHelper can report drag moves to it.
		ItemDragCallback callback = new ItemDragCallback(adapter);
		itemTouchHelper = new ItemTouchHelper(callback);
		recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
		recyclerView.setAdapter(adapter);
		// Entering edit mode turns dragging off and shows the special panel; leaving turns it back
		// on and restores the normal panel.
		adapter.setEditListener(new ShortcutLayerAdapter.EditListener() {
			@Override
			public void onEditEntered() {
				setDragEnabled(false);
				contentView.findViewById(R.id.cl_normal_view).setVisibility(View.GONE);
				contentView.findViewById(R.id.cl_special_view).setVisibility(View.VISIBLE);
			}

			@Override
			public void onItemPressed(ShortcutLayerAdapter.ItemViewHolder holder, int pos) {
				if (dragEnabled) {
					itemTouchHelper.startDrag(holder);
				}
			}

			@Override
			public void onEditExited() {
				setDragEnabled(true);

				contentView.findViewById(R.id.cl_normal_view).setVisibility(View.VISIBLE);
				contentView.findViewById(R.id.cl_special_view).setVisibility(View.GONE);

			}
		});
		updateLayerView(contentView);
		setDragEnabled(true);
		adjustListHeights(contentView);
		return contentView;
	}

	/**
	 * 根据屏幕类型适配弹窗宽度
	 *
	 * @return 适配宽度
	 */
	public int calcPopupWidth() {
		DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
		int screenWidth = displayMetrics.widthPixels;
		// Landscape always uses the fixed dimension; in portrait the width is 65% of the screen,
		// e.g. 1080 px gives 702. A width of zero or less falls back to the dimension.
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return activity.getResources().getDimensionPixelSize(R.dimen.shortcut_pop_width);
		} else if (screenWidth > 0) {
			return (int) (screenWidth * 0.65);
		} else {
			return activity.getResources().getDimensionPixelSize(R.dimen.shortcut_pop_width);
		}
	}

	/** Dismisses the panel when it is showing, which writes the layer order back to the map. */
	public void close() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Closes the adapter's "more" popup; does nothing before the adapter has been created.
	 */
	public void resetAdapter() {
		if (adapter != null) {
			adapter.dismissMorePopup();
		}
	}

	/**
	 * 从外部更新其它数据
	 */
	public void reloadContent() {
		// Does nothing until show10 has built the content view.
		if (contentView != null) {
			updateLayerView(contentView);
		}
	}

	public void reloadContentView() {
		if (contentView != null) {
			updateLayerView(contentView);
		}
	}

	/**
	 * Changes the activity window's alpha. FLAG_DIM_BEHIND is cleared only when alpha is exactly
	 * 1f and set for any other value.
	 */
	public void setWindowAlpha(float alpha) {
		Window window = activity.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = alpha;
		if (alpha == 1f) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		window.setAttributes(params);
	}

	/**
	 * Gives each layer a priority equal to its index in layers, first name match only, in both the
	 * GeoMapView and tile layer lists, then refreshes the map. Unlike syncLayerOrder, it does not
	 * save the map document.
	 */
	public void saveLayerOrder() {
		MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();

		GeoMapView geoMap = MapzoneApplication.getInstance().getGeoMap();
		if (geoMap == null) {
			return;
		}
		List<Layer> loadedLayers = geoMap.getMainLayers();
		List<Layer> tileLayers = mapControl.getTileLayerManager().getLayers();
		for (int i = 0; i < layers.size(); i++) {
			for (Layer layer : loadedLayers) {
				if (layer.getName().equals(layers.get(i).getName())) {
					layer.setPriority(i);
					break;
				}
			}
			for (Layer layer : tileLayers) {
				if (layer.getName().equals(layers.get(i).getName())) {
					layer.setPriority(i);
					break;
				}
			}
		}
		geoMap.setMainLayers(loadedLayers);
		geoMap.requestRedraw();
	}


	/**
	 * 设置图层排列
	 */
	public void setSortMode(boolean sort) {

		// Sorting uses the adapter's edit mode and hides the close button, so the panel is left
		// through the cancel text; turning sorting off also resets all three panels and the title.
		if (sort) {
			title.setText("排序");
			sortButton.setVisibility(View.GONE);
			closePopButton.setVisibility(View.GONE);
			cancelSortText.setVisibility(View.VISIBLE);
			adapter.enterEditMode();
		} else {
			adapter.exitEditMode();
			title.setText("图层");
			closePopButton.setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.cl_normal_view).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.cl_special_view).setVisibility(View.GONE);
			contentView.findViewById(R.id.cl_export_view).setVisibility(View.GONE);
			sortButton.setVisibility(View.VISIBLE);
			cancelSortText.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the close text in place of the title, or the reverse; exactly one of the two is
	 * visible.
	 */
	public void setEmptyVisible(boolean isShow) {
		if (isShow) {
			closeText.setVisibility(View.VISIBLE);
			title.setVisibility(View.GONE);
		} else {
			closeText.setVisibility(View.GONE);
			title.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each call builds a new content view and window, replacing the ones held in contentView and
	 * popupWindow.
	 */
	public void show10() {
		contentView = createContentView();
		int w = calcPopupWidth();
		popupWindow = new PopupWindow(contentView, w, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setFocusable(true);
		// A transparent background is set together with outside touchable and focusable so that a
		// touch outside the panel dismisses it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation2);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

				// On dismiss the window alpha is restored, the list order is written back to the
				// map, the export flag is cleared and then the external listener is told; all of
				// it runs inside a SafeRunnable.
				new SafeRunnable(activity) {
					@Override
					public void run_try(Context context) {
						setActionInfo("加载快捷图层界面");
						setWindowAlpha(1f);
						syncLayerOrder();
						AppSettings.getInstance().setBoolean("IS_SHOW_EXPORT_SHP_DATA", false);
						if (dismissListener != null) dismissListener.onDismiss();
					}
				};
			}
		});
		// Dims the activity before the panel appears; the dismiss handler sets alpha back to 1f.
		setWindowAlpha(0.6f);
		View parent = activity.getWindow().getDecorView();
		popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, 0, 0);
		// Buttons are wired only now, after the view exists and the window is showing.
		bindButtons(contentView);
	}


	/**
	 * Writes the list order into layer priorities like saveLayerOrder, then saves the map to the
	 * default document. Every move and the dismiss handler call it.
	 */
	private void syncLayerOrder() {
		MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();

		GeoMapView geoMap = MapzoneApplication.getInstance().getGeoMap();
		if (geoMap == null) {
			return;
		}
		List<Layer> loadedLayers = geoMap.getMainLayers();
		List<Layer> tileLayers = mapControl.getTileLayerManager().getLayers();
		// Index 0 gets priority 0; with layers [Roads, Parcels], Roads gets 0 and Parcels 1 in
		// every list where a layer of that name exists.
		for (int i = 0; i < layers.size(); i++) {
			for (Layer layer : loadedLayers) {
				if (layer.getName().equals(layers.get(i).getName())) {
					layer.setPriority(i);
					break;
				}
			}
			for (Layer layer : tileLayers) {
				if (layer.getName().equals(layers.get(i).getName())) {
					layer.setPriority(i);
					break;
				}
			}
		}

		geoMap.setMainLayers(loadedLayers);
		geoMap.requestRedraw();
		MapDocumentManager.getInstance(activity).saveMapToDefaultPathAsync(mapControl);
	}


	private void openLocalData(View contentView) {
		// Opens LocalDataActivity, where data can be added to the project.
		activity.startActivity(LocalDataActivity.class);
	}

	/**
	 * Only one listener is kept; a new call replaces the previous one, and it runs last in the
	 * dismiss handler.
	 */
	public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}
}
