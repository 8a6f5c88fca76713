/*
 * Lets the user pick a target FeatureLayer to be split by the currently selected feature, shown as
 * a list popup at the bottom. The constructor builds the candidate list once. It includes every
 * feature layer of the map except the one whose table holds the first layer item, and except point
 * and multipoint layers. Tapping a row selects it and rebinds the list, which shows the split
 * button only on that row. The button checks the layer's lock status, resets the main page state,
 * runs the layer command on the main map control and closes. Every dismissal resets the page state
 * to 0.
 */
package cn.dradavo.mapzone.view;

import android.app.Activity;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.backup2.MapCommandHelper;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import constants.AppConstants;

import data.DataManager;
import data.DataRow;
import data.TableConfig;
import data.TableQuery;

import app.dialog.Dialogs;

import app.geometry.GeometryType;

import app.layer.FeatureLayer;

import app.mainpage.MainPageState;

import app.paths.UiDimens;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择使用选中图斑进行分割的目标图层
 *
 */
public class SegmentLayerPopup extends PopupWindow
	implements PopupWindow.OnDismissListener {
  private ListView listView;
  private SegmentLayerAdapter adapter;
  private Context context;
  private View anchor;
  private int itemHeight;
  private int anchorHeight;
  private float density;
  private int popupWidth;
  private int popupHeight;
  private int maxHeight;
  private Activity activity;
  /**
   * A pixel padding taken from both sides of the screen width, so a 1080 px screen gives a 1076 px
   * popup.
   */
  private int horizontalPadding = 2;
  /**
   * Filled once in the constructor and handed to the adapter by reference, so both read the same
   * list.
   */
  List<FeatureLayer> layers = new ArrayList<>();
  /**
   * -1 means no row is chosen yet, and splitListener shows a toast in that case.
   */
  private int selectedPosition = -1;

	/**
	 * Constructor
	 *
	 * @param context Context
	 * @param anchor  View
	 */
	public SegmentLayerPopup(Context context, View anchor) {
		this.context = context;
		this.anchor = anchor;
		this.activity = (Activity) context;
		this.itemHeight = UiDimens.getTouchTargetSize(activity);
		this.anchorHeight = anchor.getHeight();
		this.density = context.getResources().getDisplayMetrics().density;

		Point point = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(point);
		this.popupWidth = point.x - horizontalPadding * 2;

		// Example: with itemHeight 96 the cap is 96 × 3 + 100 = 388 px.
		this.maxHeight = itemHeight * 3 + 100;

        List<FeatureLayer> featureLayerList = MapzoneApplication.getInstance().getGeoMap().getFeatureLayers();
        // The map must have at least one layer item, because get(0) is called here. That row's
        // table name identifies the source layer.
        DataRow splitLayerFeature = MapzoneApplication.getInstance().getGeoMap().getSelectedItems().get(0).getDataRow();
        for (FeatureLayer layer : featureLayerList) {
            // The layer whose data layer name equals the source table name is skipped, so a
            // feature is never offered its own layer as a target.
            if (!layer.getDataLayer().getName().equals(splitLayerFeature.getTableName())) {
                GeometryType geometryType = layer.getGeometryType();
                // Point and multipoint layers are left out, and every other geometry type is kept.
                if (!GeometryType.GeometryTypePoint.equals(geometryType) && !GeometryType.GeometryTypeMultiPoint
                        .equals(geometryType)) {
                    layers.add(layer);
                }
            }
        }

        // Two rows are added to the layer count. With itemHeight 96: 1 layer gives 288 px; 3
        // layers give 480, capped to 388.
        this.popupHeight = Math.min((layers.size() + 2) * itemHeight, maxHeight);

		setWidth(this.popupWidth);
		setHeight(popupHeight);

		setFocusable(true);
		setOutsideTouchable(false);
		setBackgroundDrawable(new ColorDrawable());

		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View contentView = createContentView();
            setContentView(contentView);
            setOnDismissListener(this);
    }

    private View createContentView() {
            // 返回的view添加到popupWindow中
        View contentView = LayoutInflater.from(context).inflate(R.layout.editpop_layout, null);

		TextView title = (TextView) contentView.findViewById(R.id.editpop_layout_title);
        TextView tvTip = (TextView) contentView.findViewById(R.id.tv_operation_tip);
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText("选择要使用选中图斑进行分割的目标图层");

        title.setText("选择要素分割");
		View close = contentView.findViewById(R.id.editpop_close);

        close.setOnClickListener(closeListener);

        listView = (ListView) contentView.findViewById(R.id.lv_custom_popup_merge);
        adapter = new SegmentLayerAdapter(layers);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new SafeItemClickListener() {

			@Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the already selected row does nothing, and there is no way to clear a
                // selection.
                if (selectedPosition == position) {
                    return;
                }
                selectedPosition = position;
				// The rebind moves the checkbox and the visible split button to the new row.
				adapter.notifyDataSetChanged();
			}
		});

		return contentView;
	}

    SafeViewClickListener closeListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View v) throws Exception {
            dismissPopup();
		}
	};

    SafeViewClickListener splitListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View v) throws Exception {
            // Without a selection, a toast is shown and the popup stays open.
            if (selectedPosition == -1) {
                Toast.makeText(context, "请选择使用哪一个图层分割", Toast.LENGTH_SHORT)
                        .show();
            } else if (selectedPosition >= 0) {
                // getItem indexes the same list built in the constructor, so selectedPosition
                // refers to it directly.
                String layerName = adapter.getItem(selectedPosition).getDataLayer().getName();
                // A locked layer shows a dialog and returns, leaving the popup open and the state
                // unchanged.
                if (isLayerLocked(layerName)) {
                    return;
                }
                // The state is reset before the command runs. dismiss() then fires onDismiss,
                // which sets it to 0 again.
                MainPageState.getInstance().changeState(0);
                MapCommandHelper.runLayerCommand(adapter.getItem(selectedPosition),
                        MapzoneApplication.getInstance().getMainMapControl());

                dismiss();
            }
        }
    };

    private boolean isLayerLocked(String layerName) {
        Logger.log("");
        TableQuery tableQuery = DataManager.getInstance().getTableByName(layerName);
        // A missing table or a missing layer definition counts as unlocked.
        TableConfig layerDef = tableQuery == null ? null : tableQuery.getLayerDef();
        // An empty lock status or "0" means unlocked, and any other value blocks editing.
        if (layerDef != null
                && !TextUtils.isEmpty(layerDef.getLockStatus())
                && !layerDef.getLockStatus().equals("0")) {
            // getLayerByName must find the layer, because its display name is used in the message.
            String localizedLayerName = MapzoneApplication.getInstance().getGeoMap()
                    .findFeatureLayerByName(layerName).getName();
            Dialogs.getInstance().showTitledText(activity,
                    AppConstants.appName,
                    "“" + localizedLayerName + "”图层被锁定，无法编辑");
            return true;
        }
        return false;
    }

    private class SegmentLayerAdapter extends BaseAdapter {
        private List<FeatureLayer> layers;
        private LayoutInflater inflater;

        /**
         * Constructor
         *
         * @param layers
         */
        public SegmentLayerAdapter(List<FeatureLayer> layers) {
            this.layers = layers;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (layers == null) {
                return 0;
            }
            return layers.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder itemHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.editpop_item_layout, parent, false);
                itemHolder = new ItemViewHolder();
                itemHolder.splitButton = (Button) convertView.findViewById(R.id.editpop_item_select);
                itemHolder.checkBox = (CheckBox) convertView.findViewById(R.id.editpop_item_arrow);
                convertView.setTag(itemHolder);

                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) convertView.getLayoutParams();
                layoutParams.height = itemHeight;
                convertView.setLayoutParams(layoutParams);
            } else {
                itemHolder = (ItemViewHolder) convertView.getTag();
            }

            FeatureLayer featureLayer = layers.get(position);
            // Only the selected row attaches splitListener and shows the button. Other rows make
            // it INVISIBLE, which keeps its space but stops it from receiving clicks.
            if (selectedPosition == position) {
                itemHolder.checkBox.setChecked(true);
                itemHolder.splitButton.setVisibility(View.VISIBLE);
                itemHolder.splitButton.setOnClickListener(splitListener);
                itemHolder.splitButton.setText("分割");
            } else {
                itemHolder.checkBox.setChecked(false);
                itemHolder.splitButton.setVisibility(View.INVISIBLE);
            }

            itemHolder.checkBox.setText(featureLayer.getName());

            return convertView;
        }

        @Override
        public FeatureLayer getItem(int position) {
            return layers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so selection is tracked by position.
            return 0;
        }

        class ItemViewHolder {

            private Button splitButton;
            private CheckBox checkBox;
        }
    }

    public void show6() {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup is placed at the bottom of the anchor's window, and the constructor already
        // set the same soft input mode.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismissPopup() {
        dismiss();
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal, whether after a split, from the close button or from the
        // system.
        MainPageState.getInstance().changeState(0);
    }
}
