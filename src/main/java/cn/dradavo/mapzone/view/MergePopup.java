/*
 * Shows a bottom-anchored list of the selected features that can be merged, so the user can pick
 * the feature the others are merged into. The constructor filters out non-feature and point
 * layers, sizes the window and builds the list. Tapping a row records selectedIndex/selectedItem
 * and highlights that feature on the main map. The merge button on the selected row asks for
 * confirmation, fills location data on a background thread and then runs the merge on the UI
 * thread. Dismissal always clears the highlight and sends a TileHolder carrying mergeMode, plus
 * the index only when a merge was confirmed.
 */
package cn.dradavo.mapzone.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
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

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;
import app.backup2.GeoLocationFiller;
import app.backup2.MapCommandHelper;
import data.DataRow;
import app.dialog.Dialogs;
import app.tile.model.TileHolder;
import app.geometry.Geometry2;
import app.geometry.GeometryType;
import app.layer.FeatureLayer;
import app.mainpage.MainPageState;
import org.greenrobot.eventbus.EventBus;
import app.selection.LayerItem;
import app.paths.UiDimens;

import java.util.ArrayList;
import java.util.List;

public class MergePopup extends PopupWindow implements PopupWindow.OnDismissListener {
    private Context context;
    private View anchorView;
    private MergeItemAdapter adapter;
    private List<LayerItem> items;
    private ListView listView;
    private int selectedIndex = -1;
    private LayerItem selectedItem;
    /**
     * Pixel margin on each side: a 1080 px wide display gives popupWidth 1080 - 2*2 = 1076.
     */
    private int padding = 2;
    private int itemHeight;
    private int maxListHeight;
    private int contentHeight;
    SafeViewClickListener closeListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            MergePopup.this.close();
        }
    };
    private Activity activity;
    /**
     * Starts at 2 and becomes 1 only after the user confirms a merge; onDismiss reads it to build
     * the TileHolder it sends.
     */
    private int mergeMode = 2;
    private int popupWidth;
    private float density;
    private int anchorHeight;
    SafeViewClickListener mergeClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {

            // selectedIndex stays -1 until a row is tapped, so the button only warns. The button
            // is shown only on the selected row, so this is a guard.
            if (selectedIndex == -1) {
                Toast.makeText(context, "请选择要合并到哪一项", Toast.LENGTH_SHORT).show();
            } else {
                TextView textView = new TextView(context);
                textView.setText("合并时，要素的附件信息不会合并到新生成的要素上，请谨慎操作。");
                textView.setPadding(20, 0, 20, 0);
                // Warns that attachments are not carried over to the merged feature; both buttons
                // close the dialog first.
                Dialogs.showCustomView(context, textView,
                        context.getString(R.string.app_name), "取消", "合并", new Dialogs.SafeClickListener() {
                            @Override
                            public void onClickListener_try(View view, Dialog dialog) throws Exception {
                                dialog.dismiss();
                                // Only the confirm button merges; cancelling leaves mergeMode at 2
                                // and the popup stays open.
                                if (view.getId() == R.id.dialog_sure) {
                                    mergeMode = 1;

                                    if (selectedIndex >= 0) {
                                        // GeoLocationFiller runs off the UI thread for the
                                        // target's DataRow. The state reset and
                                        // MapCommandHelper.mergeObject are then posted back to the
                                        // UI thread, so the merge starts after that filling has
                                        // finished.
                                        AsyncTask.execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                DataRow selectedFeature = adapter.getItem(selectedIndex).getDataRow();
                                                new GeoLocationFiller(MapzoneApplication.getInstance()
                                                        .getMainMapControl()).onFeatureSelected(selectedFeature);

                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        MainPageState.getInstance().changeState(0);
                                                        MapCommandHelper.mergeObject(adapter.getItem(selectedIndex),
                                                                MapzoneApplication.getInstance().getMainMapControl());
                                                    }
                                                });
                                            }
                                        });
                                        // Runs at once on the UI thread, without waiting for the
                                        // background task. onDismiss therefore already sees
                                        // mergeMode 1 and the chosen selectedIndex.
                                        MergePopup.this.dismiss();
                                    }
                                }

                            }
                        });
            }
        }
    };

    public MergePopup(Context context, View anchorView, List<LayerItem> items) {
        super();
        this.context = context;
        this.anchorView = anchorView;
        this.activity = (Activity) context;
        this.itemHeight = UiDimens.getTouchTargetSize(activity);
        this.anchorHeight = anchorView.getHeight();
        this.density = context.getResources().getDisplayMetrics().density;

        Point size = new Point();

        activity.getWindowManager().getDefaultDisplay().getSize(size);

        this.popupWidth = size.x - padding * 2;
        this.maxListHeight = itemHeight * 5;

        // Must run before createContentView, because the adapter and the row click handler read
        // the filtered this.items, not the constructor argument.
        filterItems(items);
        // Uses the filtered list's size plus one row, capped at five rows. With itemHeight 48: 3
        // items gives min(192, 240) = 192, and 7 items is capped at 240.
        this.contentHeight = Math.min((this.items.size() + 1) * itemHeight, maxListHeight);
        setWidth(this.popupWidth);
        // Adds a fixed 160 px to the list height for the title, tip and close areas: 192 becomes
        // 352.
        setHeight(contentHeight + 160);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View contentView = createContentView();
        setContentView(contentView);
        setOnDismissListener(this);

    }

    /**
     * Only a row tap sets selectedItem, so closing without a selection leaves the map untouched.
     * Otherwise it removes every highlight on that item's layer and redraws.
     */
    private void clearSelection() {
        if (null != selectedItem) {
            ((FeatureLayer) selectedItem.getLayer()).clearHighlights();
            MapzoneApplication.getInstance().getMainMapControl().getGeoMap().requestRedraw();
        }
    }

    private View createContentView() {
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.editpop_layout, null);

        TextView title = (TextView) rootView.findViewById(R.id.editpop_layout_title);
        title.setText("合并");

        View tip = rootView.findViewById(R.id.tv_operation_tip);
        tip.setVisibility(View.VISIBLE);
        TextView t = (TextView) rootView.findViewById(R.id.tv_operation_tip);
        t.setVisibility(View.VISIBLE);
        t.setText("选择合并目标要素");

        View closeButton = rootView.findViewById(R.id.editpop_close);
        closeButton.setOnClickListener(closeListener);

        listView = (ListView) rootView.findViewById(R.id.lv_custom_popup_merge);

        adapter = new MergeItemAdapter(items);
        listView.setAdapter(adapter);

        SafeItemClickListener listener = new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the already selected row does nothing; there is no way to deselect.
                if (selectedIndex != position) {
                    selectedIndex = position;

                    if (null != selectedItem) {
                        ((FeatureLayer) selectedItem.getLayer()).clearHighlights();
                    }

                    // Position indexes the filtered field list, the same list the adapter shows,
                    // so the row and the item stay in step.
                    selectedItem = items.get(position);

                    adapter.notifyDataSetChanged();

                    FeatureLayer fl = (FeatureLayer) selectedItem.getLayer();
                    // Clearing before adding keeps exactly one highlighted feature per layer.
                    fl.clearHighlights();
                    fl.addHighlight(selectedItem.getId());

                    // When the layer no longer holds the feature, its geometry is taken from the
                    // row's own data and drawn as an overlay. Otherwise a plain redraw shows the
                    // layer highlight.
                    if (null == fl.getItems().findById(selectedItem.getId())) {
                        // 已经删除
                        Geometry2 g = (Geometry2) selectedItem.getDataRow().getFieldValue();
                        MapzoneApplication.getInstance().getMainMapControl().getGeoMap().highlightGeometry(g);
                    } else {
                        MapzoneApplication.getInstance().getMainMapControl().getGeoMap().requestRedraw();
                    }
                }
            }

        };
        listView.setOnItemClickListener(listener);
        return rootView;
    }

    /**
     * Keeps only items whose layer is a FeatureLayer and is neither point nor multipoint. A list
     * with two polygons and one point becomes two items; items on other layer types are dropped
     * silently.
     */
    private void filterItems(List<LayerItem> items) {
        // 过滤掉不能合并的项
        List<LayerItem> items2 = new ArrayList<LayerItem>();
        for (LayerItem item : items) {
            if (item.getLayer() instanceof FeatureLayer) {
                FeatureLayer fl = (FeatureLayer) item.getLayer();

                if (fl.getGeometryType() == GeometryType.GeometryTypeMultiPoint
                        || fl.getGeometryType() == GeometryType.GeometryTypePoint) {
                    // 点不能执行合并
                    continue;
                }
                items2.add(item);
            }
        }
        this.items = items2;
    }

    public void show() {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the bottom of the anchor view's window, with no offset.
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void onDismiss() {
        clearSelection();
        TileHolder holder = new TileHolder(mergeMode);

        if (mergeMode == 1) {
            // The index refers to the filtered list, not the list passed to the constructor.
            holder.index = selectedIndex;
        }
        MainPageState.getInstance().changeState(0);
        EventBus.getDefault().post(holder);
    }

    public void close() {
        dismiss();
    }

    private class MergeItemAdapter extends BaseAdapter {
        private List<LayerItem> items;
        private LayoutInflater inflater;

        public MergeItemAdapter(List<LayerItem> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public LayerItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.editpop_item_layout, parent, false);
                holder = new ViewHolder();
                holder.button = (Button) convertView.findViewById(R.id.editpop_item_select);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.editpop_item_arrow);

                convertView.setTag(holder);
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
                // New rows are forced to the touch-target height, matching the itemHeight used to
                // size the popup in the constructor.
                params.height = itemHeight;
                convertView.setLayoutParams(params);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            LayerItem item = items.get(position);

            // Recycled rows are fully reset on both branches, so a reused view never keeps a stale
            // check mark or button.
            if (selectedIndex == position) {
                holder.checkBox.setChecked(true);

                holder.button.setVisibility(View.VISIBLE);
                holder.button.setOnClickListener(mergeClickListener);
                holder.button.setText("合并");
            } else {
                holder.checkBox.setChecked(false);
                // INVISIBLE rather than GONE keeps the button's space, so rows do not change width
                // when the selection moves.
                holder.button.setVisibility(View.INVISIBLE);
            }

            holder.checkBox.setText(item.toString());
            return convertView;
        }

        class ViewHolder {
            private CheckBox checkBox;
            private Button button;
        }
    }

}
