/*
 * Lists recorded track summaries as selectable rows showing start time, end time and distance. Two
 * selection sets run side by side: layerCheckedStates, seeded from the layer map TrackRecordActivity
 * holds and toggled when selectMode is 0, and the inherited checkedStates, toggled in other modes
 * and read by the export. A track's createTime is its key, both against the id of the track being
 * recorded and against the layer map keys. Toggles and export requests are sent out as TrackEvent
 * objects: type 1 carries a position and its new checked value, and type 0 starts an export.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.TrackRecordActivity;

import constants.AppConstants;
import app.dialog.Dialogs;
import app.util.AppSettings;
import app.util.Logger;
import app.track.TrackManager;
import app.track.TrackSummary;
import app.overlay2.SimplifiedPathOverlay;
import app.event.TrackEvent;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

    /**
 * 历史轨迹列表适配器
 */
public class HistoryTrackAdapter extends SelectableListAdapter<TrackSummary> {
    private final String tag = "HistoryTrackAdapter";

    /**
     * loadCheckedStates reads items, so it must run after super has stored the list.
     */
    public HistoryTrackAdapter(Context context, List<TrackSummary> items) {
        super(context, items);
        loadCheckedStates();
        this.showDetailButton = false;
        this.clickCallsAction = true;
    }

    /**
     * Position of the row whose createTime matches the recording track id. It stays -1 until such
     * a row is bound and is never reset in this code, so it holds the last match that was bound.
     */
    private int recordingPosition = -1;

    /**
     * Called from bindItemView, so the recording position is only known once that row has been
     * drawn at least once.
     */
    private void markRecordingTrack(int position, TrackSummary rowItem) {
        String recordingTrackId = TrackManager.getInstance().getTrackId();
        if (rowItem == null || recordingTrackId == null) return;
        // 使用createTime作为唯一标识进行比较
        if (rowItem.getCreateTime().equals(recordingTrackId)) {
            recordingPosition = position;
        }
    }

    public int getRecordingPosition() {
        return recordingPosition;
    }

    /**
     * Flags keyed by list position, not by track, marking rows whose createTime already appears as
     * a key in TrackRecordActivity's layer map.
     */
    public SparseBooleanArray layerCheckedStates;

    /**
     * Rebuilds the flags from scratch. If the activity has no layer map, every position reads
     * false, because SparseBooleanArray.get returns false for absent keys. Example: with items [A,
     * B] and only B's createTime in the map, the result is {0: false, 1: true}.
     */
    private void loadCheckedStates() {
        layerCheckedStates = new SparseBooleanArray();
        HashMap<String, SimplifiedPathOverlay> historyTrackLayers = TrackRecordActivity.getGeoMapLayers();
        if (historyTrackLayers == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            TrackSummary item = items.get(i);
            boolean isChecked = false;
            for (String geoKey : historyTrackLayers.keySet()) {
                if (geoKey.equals(item.getCreateTime())) {
                    isChecked = true;
                    break;
                }
            }
            layerCheckedStates.put(i, isChecked);
        }
    }

    /**
     * Converts a stored timestamp to the "yyyy年MM月dd日HH:mm:ss" display form. The compact
     * yyyyMMddHHmmss form is assumed unless the text contains a dash, in which case
     * yyyy-MM-dd_HH-mm-ss is used. Empty text, "0" or unparseable text yields the current time
     * instead of an error.
     */
    private String formatTime(String str) {
        if (TextUtils.isEmpty(str) || str.equals("0")) {
            return new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss").format(new Date());
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        if (str.contains("-")) {
            sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        }
        long strTime;
        try {
            strTime = sdf.parse(str).getTime();
        } catch (ParseException e) {
            SimpleDateFormat sdfdefult = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
            return sdfdefult.format(new Date());
        }
        // Reuses the same formatter with the display pattern and formats the millisecond value
        // parsed above.
        sdf.applyPattern("yyyy年MM月dd日HH:mm:ss");
        return sdf.format(strTime);
    }

    /**
     * -1 means no overwrite prompt was shown during this export, 1 means a prompt is open, and 0
     * means the user declined to overwrite.
     */
    private int exportState = -1;

    /**
     * For each selected row it builds the GPX path from external storage, the app folder name and
     * exportdata/GPX, and it only checks for an existing file when that directory exists. At the
     * first existing .gpx file it opens an overwrite prompt and stops scanning. Because the prompt
     * answers later, exportState is still 1 when the loop ends, so the type-0 event after the loop
     * is skipped and only the confirm button sends it.
     */
    public void exportSelected() {
        exportState = -1;
        // checkedStates holds only selected keys, since onItemAction deletes a key on uncheck, so
        // a size of 0 means nothing is chosen.
        if (checkedStates.size() == 0) {
            Dialogs.getInstance();
            Dialogs.showAppMessage(context, "请先选择要导出的文件。");
            return;
        }
        Logger.log(tag + "，执行导出历史轨迹");
        for (int i = 0; i < checkedStates.size(); i++) {
            int position = checkedStates.keyAt(i);
            TrackSummary selectedItem = items.get(position);
            String selectedName = selectedItem.getCreateTime();
            // The path is rebuilt on each pass because the file name is appended to FilePath
            // below.
            String FilePath = Environment.getExternalStorageDirectory() + "/" + AppSettings.getInstance().getAppFolderName() + "/exportdata/GPX/";
            File f = new File(FilePath);
            if (f.exists()) {
                FilePath += selectedName + ".gpx";
                File file = new File(FilePath);
                if (file.exists()) {
                    exportState = 1;
                    Dialogs.getInstance();
                    Dialogs.showChoiceMessage(context, AppConstants.appName, "已经导出过是否导出覆盖", false, new Dialogs.SafeClickListener() {
                        @Override
                        public void onClickListener_try(View view, Dialog dialog) {
                            dialog.dismiss();
                            if (view.getId() == R.id.dialog_cancel) {
                                exportState = 0;// 点了取消覆盖
                            } else {
                                // 点了导出覆盖
                                // 为了触发覆盖导出事件
                                TrackEvent event = new TrackEvent(0);
                                // Confirming the overwrite sends the same type-0 event through
                                // org.greenrobot.eventbus.EventBus.getDefault().post, then clears the selection and redraws the list.
                                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                                clearSelection();
                                notifyDataSetChanged();
                            }
                        }
                    });
                    // One prompt covers the whole export; the remaining selections are not
                    // checked.
                    break;
                }
            }
        }
        // Still -1 only when the loop found no existing file.
        if (exportState == -1) {
            // 为了导出未导出的文件
            TrackEvent event = new TrackEvent(0);
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        }
    }

    /**
     * Reuses the holder stored in the row's tag. The text is three indented lines, for start, end
     * and the distance formatted by TrackManager. The checkbox reflects layerCheckedStates only in
     * selectMode 0 and is hidden in other modes.
     */
    @Override
    protected View bindItemView(final int position, View view, ViewGroup parent) {
        TrackViewHolder holder;
        if (view == null) {
            holder = new TrackViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_history_track, parent, false);
            holder.nameView = view.findViewById(R.id.track_name_tv);
            holder.checkBox = view.findViewById(R.id.mlist_item_cbshow);
            holder.checkBox.setVisibility(View.VISIBLE);
            view.setTag(holder);
        } else {
            holder = (TrackViewHolder) view.getTag();
        }
        TrackSummary currentItem = items.get(position);
        String strStartTime = formatTime(currentItem.getStartTime());
        String strEndTime = formatTime(currentItem.getEndTime());
        String strDistance = TrackManager.getInstance().formatDistance(currentItem.getDistance());
        holder.nameView.setText("  " + "开始 " + strStartTime + "\n" + "  " + "结束 " + strEndTime + "\n" + "  里程 " + strDistance);
        if (selectMode == 0) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(layerCheckedStates.get(position));
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // Runs on every bind so that the recording row's position is captured once the row scrolls
        // into view.
        markRecordingTrack(position, currentItem);
        return view;
    }

    class TrackViewHolder {
        TextView nameView;
        CheckBox checkBox;
    }

    @Override
    protected void onItemClick(View view, int position) {
    }

    /**
     * In selectMode 0 a tap flips the row's layerCheckedStates flag and sends a type-1 TrackEvent with
     * the position and new state, without redrawing the list. In other modes it toggles the row in
     * checkedStates, but refuses when selectMode is 1 and the row is the track being recorded.
     */
    @Override
    protected void onItemAction(View view, int position) {
        if (selectMode == 0) {
            boolean newChecked = !layerCheckedStates.get(position);
            layerCheckedStates.put(position, newChecked);
            TrackEvent event = new TrackEvent(1);
            event.position = position;
            event.checked = newChecked;
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        } else {
            // 检查是否正在记录
            TrackSummary rowItem = items.get(position);
            String recordingTrackId = TrackManager.getInstance().getTrackId();
            if (rowItem != null && recordingTrackId != null && rowItem.getCreateTime().equals(recordingTrackId) && selectMode == 1) {
                Dialogs.getInstance();
                Dialogs.showAppMessage(context, "正在记录的轨迹无法删除。");
            } else {
                if (!checkedStates.get(position)) {
                    // Unchecking deletes the key instead of storing false, so checkedStates.size()
                    // equals the number of selected rows, which exportSelected relies on.
                    checkedStates.put(position, true);
                } else {
                    checkedStates.delete(position);
                }
                notifyDataSetChanged();
            }
        }
    }

    public void exportTracks() {
        exportSelected();
    }
}
