/*
 * Lists LayerItem entries in a bottom popup as wide as the screen. Tapping a row highlights that
 * item's feature on the map, and each row's button hands its item to OnLayerSelectListener. show
 * registers the popup as a render listener of the map and pushes it onto the application stack.
 * The close paths pop it from the stack, and onDismiss unregisters the listener and clears
 * highlights on the selected item's layer. While the popup is registered, every finished render
 * reloads the list from the map's layer items. Highlights are set in the click handler and set
 * again for the checked row each time getView binds it.
 */
package cn.dradavo.mapzone.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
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

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.geometry.Geometry2;

import app.layer.FeatureLayer;

import app.paths.UiDimens;

import app.geomap.render.RenderListener;

import app.selection.LayerItem;

import java.util.ArrayList;
import java.util.List;

/**
 *  图层属性
 */
public class EditPopup extends PopupWindow
	implements PopupWindow.OnDismissListener, RenderListener {

    private List<LayerItem> layers;
    private LayerListAdapter adapter;
    /**
     * Set by a row tap. getView checks the row whose id matches it, and commitSelection clears
     * highlights on its layer.
     */
    private LayerItem selectedItem; // 当前选中的图斑
    private String selectedLayerName; // 当前选中的图层名称
	private Context context;
	private int itemHeight;
	private int anchorHeight;
    private ListView listView;
    private OnLayerSelectListener selectListener;
    /**
     * Remembered so that the next tap can clear highlights on the previously used layer, which may
     * differ from the newly tapped one.
     */
    private LayerItem lastAppliedItem; // 最后一个应用的属性的图层
    private float density;
    private int screenWidth;
    private int popupHeight;
    private int maxHeight;
    private View anchor;
    private int selectedPosition = -1;
    private int defaultMode = 2;

	/**
	 * Constructor
	 *
	 * @param context Context
	 * @param anchor  View
	 */
	public EditPopup(Context context, View anchor, ArrayList<LayerItem> layers) {
		this.context = context;
        this.anchor = anchor;
		this.anchorHeight = anchor.getHeight();
		// getView forces every row to this touch-target height.
		this.itemHeight = UiDimens.getTouchTargetSize((Activity) context);
		this.density = context.getResources().getDisplayMetrics().density;
		this.layers = layers;

		Point point = new Point();
		((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
		this.screenWidth = point.x;

		// Caps the popup at five row heights.
		this.maxHeight = itemHeight * 5;

		// The height adds 1.5 rows to the item count, then caps it. With itemHeight 96: 3 items
		// give (3 + 1.5) × 96 = 432, under the 480 cap; 10 items give 1104, capped to 480.
		this.popupHeight = Math.min((int) ((layers.size()+1.5) * itemHeight), maxHeight);

		setWidth(screenWidth);
		setHeight(popupHeight);

		setFocusable(true);
		setOutsideTouchable(false);
		setBackgroundDrawable(new BitmapDrawable());

		setBackgroundDrawable(new ColorDrawable());

		View contentView = createContentView();
		setContentView(contentView);

		setOnDismissListener(this);
	}

    /**
     * 清除选中项的高亮并刷新地图
     */
    private void commitSelection() {
        // If no row was ever tapped there is nothing to clear.
        if (selectedItem != null) {
            // Every LayerItem's layer is cast to FeatureLayer, here and in the click handler.
            FeatureLayer layer = (FeatureLayer) selectedItem.getLayer();
            layer.clearHighlights();
            MapzoneApplication.getInstance().getMainMapControl()
                    .getGeoMap().requestRedraw();
        }
    }

    /**
     * 从栈中移除当前弹出窗口并关闭
     */
    private void dismissFromStack() {
        // The popup is removed from the application stack before dismiss(), which then triggers
        // onDismiss.
        MapzoneApplication.getInstance().removeStack(this);
        dismiss();
    }

    SafeViewClickListener closeListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View v) throws Exception {
            dismissFromStack();
        }
    };

	private View createContentView() {
		// 返回的view添加到popupWindow中
		View contentView = LayoutInflater.from(context).inflate(R.layout.editpop_layout, null);

		TextView title = (TextView) contentView.findViewById(R.id.editpop_layout_title);
        title.setText("属  性");

		View close = contentView.findViewById(R.id.editpop_close);

		close.setOnClickListener(closeListener);

        listView = (ListView) contentView.findViewById(R.id.lv_custom_popup_merge);
        adapter = new LayerListAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new SafeItemClickListener() {

            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the outer layers field directly. onFinish replaces that
                // field and notifies the adapter, which keeps positions and rows in step.
                selectedItem = layers.get(position);
                selectedLayerName = selectedItem.getId();

                // 清除之前属性的高亮数据
                if (null != lastAppliedItem) {
                    FeatureLayer lastAppliedLayer = (FeatureLayer) lastAppliedItem.getLayer();
                    lastAppliedLayer.clearHighlights();
                }

                // Compares against selectedPosition, which starts at -1.
                if (selectedPosition == position) {
                    return;
                }

                // 高亮当前选中的属性的数据
                FeatureLayer featureLayer = (FeatureLayer) selectedItem.getLayer();
                // Cleared before adding, so only the tapped item's name stays highlighted on this
                // layer.
                featureLayer.clearHighlights();
                featureLayer.addHighlight(selectedLayerName);
                // If the layer's items have no entry for this name, the geometry stored in the
                // row's field value is highlighted directly. Otherwise a map refresh draws the
                // named highlight.
                if (featureLayer.getItems().findById(selectedLayerName) == null) {
                    Geometry2 geometry = (Geometry2) selectedItem.getDataRow().getFieldValue();
                    MapzoneApplication.getInstance().getMainMapControl().getGeoMap()
                            .highlightGeometry(geometry);
                } else {
                    MapzoneApplication.getInstance().getMainMapControl().getGeoMap().requestRedraw();
                }
                lastAppliedItem = selectedItem;

                // The rebind moves the checked state to the new row and re-adds its highlight in
                // getView.
                adapter.notifyDataSetChanged();
            }
        });

		return contentView;
	}

    private int pendingPosition = -1;

	class LayerListAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public LayerListAdapter() {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public LayerItem getItem(int position) {
			return layers.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the handlers rely on positions instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder itemHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.editpop_item_layout, parent, false);
				itemHolder = new ItemViewHolder();
                itemHolder.checkBox = (CheckBox) convertView.findViewById(R.id.editpop_item_arrow);
				itemHolder.actionButton = (Button) convertView.findViewById(R.id.editpop_item_select);
                // Keeping the button non-focusable lets the list row itself still receive item
                // clicks.
                itemHolder.actionButton.setFocusable(false);
                itemHolder.actionButton.setOnClickListener(new SafeViewClickListener() {

                    @Override
                    public void onClick_try(View v) throws Exception {
                        // Dismisses first, so onDismiss clears highlights before the listener
                        // receives the item.
                        dismissFromStack();

                        // The click listener is created once per recycled view, so the current
                        // position is read from the tag that every bind refreshes.
                        int position = (Integer) v.getTag();
                        LayerItem layer = getItem(position);
                        if (selectListener != null) {
                            selectListener.onSelect(layer);
                        }
                    }
                });
				convertView.setTag(itemHolder);
				// The view is inflated with the list as parent but not attached, so its layout
				// params are AbsListView.LayoutParams and can be resized.
				AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) convertView.getLayoutParams();
				layoutParams.height = itemHeight;
				convertView.setLayoutParams(layoutParams);
			} else {
                itemHolder = (ItemViewHolder) convertView.getTag();
			}

            itemHolder.actionButton.setTag(position);

            LayerItem item = getItem(position);
            itemHolder.checkBox.setText(item.toString());

            //注意判断顺序和防空指针
            if (selectedItem != null && item.getId().equals(selectedItem.getId())) {
                FeatureLayer featureLayer = (FeatureLayer) item.getLayer();
                // Binding the checked row re-adds its highlight, so a redraw keeps it highlighted.
                featureLayer.addHighlight(item.getId());
                itemHolder.checkBox.setChecked(true);
            } else {
                itemHolder.checkBox.setChecked(false);
            }

            return convertView;
        }

        @Override
        public int getCount() {
            return layers == null ? 0 : layers.size();
        }

        private class ItemViewHolder {

            private CheckBox checkBox;
            private Button actionButton;
        }

    }

    @Override
    public void onFinish() {
        // Replaces the list the adapter reads through the outer field. The notify call then
        // rebuilds rows from the new data.
        layers = MapzoneApplication.getInstance().getGeoMap().getSelectedItems();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onProgress() {

    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onDismiss() {
        // Unregistering stops onFinish from reloading a closed popup. commitSelection then clears
        // the selected layer's highlights.
        MapzoneApplication.getInstance().getGeoMap().removeRenderListener(this);
        MapzoneApplication.getInstance().removeStack(this);
        commitSelection();
    }

    public void show() {
        MapzoneApplication.getInstance().getGeoMap().addRenderListener(this);
        // The render listener and the stack entry are added before the popup is shown.
        // dismissFromStack and onDismiss undo them.
        MapzoneApplication.getInstance().addStack(this);
        pendingPosition = -1;
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The width equals the screen width, so the popup spans the bottom edge of the anchor's
        // window.
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    public void setSelectListener(OnLayerSelectListener selectListener) {
		this.selectListener = selectListener;
	}

    public interface OnLayerSelectListener {

        void onSelect(LayerItem item);
    }

}
