/*
 * Lists finished offline tile tasks and handles the two actions on each row. getView binds
 * recycled rows through a ViewHolder and stores the row position as the tag of the locate and
 * delete buttons, so one shared click listener can find the task. Delete asks for confirmation,
 * then runs a MaskTileTask on a thread pool behind a modal spinner. If that job is not cancelled,
 * the task is removed from OfflineTaskStore and the list reloads. Locate enables the matching
 * service layer, closes the hosting Activity and broadcasts the layer name and task id. Both paths
 * cast the Context to Activity, so it must be one.
 */
package app.offline2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;

import com.calvira.dradavo.error.ContextTask;
import com.calvira.dradavo.listen.SafeDialogClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import constants.AppConstants;
import app.dialog.Dialogs;
import app.layer.Layer;
import app.map.tile.ServiceTileLayer;
import app.offline3.OfflineTileTask;
import app.project.MapDocumentManager;
import mapzone.parameter.calculation.DatumParameterPanel;
import offline.OfflineTaskStore;
import offline.tile.MaskTileTask;

import java.util.ArrayList;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * 下载完成的离线影像图任务的适配器
 */
public class FinishedTaskAdapter extends BaseAdapter {

  /**
   * Starts empty, so getCount is 0 until the first reload. setItems replaces this reference rather
   * than filling the list.
   */
  private ArrayList<OfflineTileTask> items = new ArrayList<>();
  /**
   * Holds the most recent deletion job so the progress dialog's cancel button can stop it. Each
   * delete overwrites it.
   */
  private MaskTileTask downloader;
  private Context context;
  /**
   * Set while a deletion runs and cleared on the UI thread when the job reports back.
   */
  private ProgressDialog deleteDialog;

  /**
   * Shared by every row's locate and delete buttons. The position comes from the view tag set in
   * getView, so the tag must be refreshed whenever a recycled row is rebound. Any view other than
   * the delete button opens the map.
   */
  private SafeViewClickListener clickListener = new SafeViewClickListener() {
    @Override
    public void onClick_try(View v) throws Exception {
      int position = (Integer) v.getTag();
      OfflineTileTask task = getItem(position);
      if (v.getId() == R.id.tv_delete_offline_item_offline_map) {
        confirmDelete(task);
      } else {
        openMap(task);
      }
    }
  };

  private class ViewHolder {

    public ImageView icon;
    public TextView name;
    public TextView size;
    public TextView lastTime;
    public TextView location;
    public TextView deleteButton;

    public void bind(OfflineTileTask task) {
      name.setText(task.getTaskName());
      lastTime.setText(task.formatCreateTime());
      size.setText("瓦片总数：" + task.getCompletedTiles());

      // The icon is chosen from the task's layer name, with a fallback drawable for unknown
      // sources.
      icon.setBackgroundResource(getIconResource(task.getLayerName()));
    }
  }

  public FinishedTaskAdapter(Context context) {
    super();
    this.context = context;
  }

  /**
   * Looks up the child views once per inflated row and attaches the shared listener. The listener
   * stays correct across recycling because it reads the position from the tag.
   */
  private ViewHolder createHolder(View view) {
    ViewHolder holder = new ViewHolder();
    holder.icon = (ImageView) view.findViewById(R.id.im_item_offline);
    holder.name = (TextView) view
        .findViewById(R.id.tv_name_item_offline_map);
    holder.size = (TextView) view
        .findViewById(R.id.tv_size_offline_activity);
    holder.lastTime = (TextView) view
        .findViewById(R.id.tv_last_time_offline_activity);
    holder.location = (TextView) view.findViewById(R.id.tv_location_offline_item_offline_map);
    holder.deleteButton = (TextView) view.findViewById(R.id.tv_delete_offline_item_offline_map);

    holder.location.setOnClickListener(clickListener);
    holder.deleteButton.setOnClickListener(clickListener);

    return holder;
  }

  /**
   * Shows a non-cancelable spinner, then starts the job. Its callback closes the dialog and,
   * unless cancelled, removes the task and reloads.
   */
  private void deleteTask(final OfflineTileTask task) {

    deleteDialog = new ProgressDialog(context);
    deleteDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    deleteDialog.setCancelable(false);
    deleteDialog.setCanceledOnTouchOutside(false);
    deleteDialog.setTitle("删除");
    deleteDialog.setMessage("正在删除离线影像【" + task.getTaskName() + "】中……");
    deleteDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
        new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Cancels only while the negative button still shows its original caption "取消". The
            // stop goes through the stored downloader field.
            if (deleteDialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText()
                .toString()
                .equalsIgnoreCase("取消")) {
              downloader.cancel();
            }
          }
        });

    deleteDialog.show();

    // 创建删除任务
    MaskTileTask.Callback2 callback = new MaskTileTask.Callback2() {

      @Override
      public void onFinished(OfflineTileTask tile, final boolean cancelled) {
        // The callback may arrive on a worker thread, so dialog and list updates are posted to the
        // UI thread. This requires an Activity context.
        Activity activity = (Activity) context;
        activity.runOnUiThread(new ContextTask(activity) {

          @Override
          public void run_try(Context context) throws Exception {
            if (deleteDialog != null) {
              deleteDialog.dismiss();
              deleteDialog = null;
            }
            // A cancelled job leaves the task in the store and the list unchanged.
            if (!cancelled) {
              OfflineTaskStore.getInstance().removeTask(task);

              //提示，删除成功，更新显示
              Toast.makeText(context, "离线影像删除成功。", Toast.LENGTH_LONG).show();
              reload();
            }
          }

        });

      }
    };
    downloader = new MaskTileTask(task, callback);
    // Runs on the shared AsyncTask pool, off the UI thread.
    AsyncTask.THREAD_POOL_EXECUTOR.execute(downloader);
  }

  private int getIconResource(String mapName) {

    // Looks up the upper-cased name, so "google" and "Google" both match a "GOOGLE" key. Names
    // with no entry get ic_google_imager.
    Integer iconResId = AppConstants.layerIcons.get(mapName.toUpperCase());
    if (iconResId == null) {
      iconResId = R.drawable.ic_google_imager;
    }
    return iconResId;
  }

  /**
   * Compares the titles of the main map's service layers without regard to case and returns the
   * first match, or null.
   */
  private ServiceTileLayer findLayer(String name) {
    for (ServiceTileLayer layer : MapzoneApplication.getInstance().getMainMapControl().getGeoMap().getTileLayers()) {
      if (layer.getTitle().equalsIgnoreCase(name)) {
        return layer;
      }
    }
    return null;
  }

  private void openMap(final OfflineTileTask task) {

    // Refuses while the datum parameter panel is showing. The message says map registration is in
    // progress and the base map must not be switched.
    if (DatumParameterPanel.showing) {
      Dialogs.getInstance()
          .showAppMessage(context, "正在进行地图配准，请不要切换底图");
      return;
    }


    // When the layer exists but is disabled, it is enabled and the map document is saved
    // asynchronously so the change persists. If no layer matches, this step is skipped but the
    // broadcast is still sent.
    Layer layer = findLayer(task.getLayerName());

    //地图中有相应的图层，先打开图层
    if (layer != null && !layer.isEnabled()) {

      MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
      MapzoneApplication.getInstance().getMainMapControl()
          .getTileLayerManager()
          .toggleLayer(layer.getName(), true);

      MapDocumentManager.getInstance(context).saveMapToDefaultPathAsync(mapControl);
    }

    ((Activity) context).finish();

    // 切换至加载的地图所在位置
    Intent onlinImageIntent = new Intent(BaseMainActivity.broadcastAction);
    // The receiver gets flag 110, the layer name under key "weblayerSoruceKey", and the task id,
    // which identify the task to move to.
    onlinImageIntent.putExtra("intentFlag", 110);
    onlinImageIntent.putExtra("weblayerSoruceKey",
        task.getLayerName());
    onlinImageIntent.putExtra("task_id", task.getTaskId());

    context.sendBroadcast(onlinImageIntent);
  }

  /**
   * Only the positive button "确定" starts deleteTask. The cancel button has no listener and just
   * closes the dialog.
   */
  private void confirmDelete(final OfflineTileTask task) {

    SafeDialogClickListener listener = new SafeDialogClickListener(context) {

      @Override
      public void onClick_try(DialogInterface dialog, int which) {

        dialog.dismiss();
        deleteTask(task);
      }
    };
    Dialogs.getInstance()
        .showDoubleButtonDialog(context,
            "删除提示！", "是否删除下载的影像文件【" + task.getTaskName() + "】?", "确定", listener, "取消", null,
            true);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater
          .from(context)
          .inflate(R.layout.item_listview_finish_task_map_activity, parent, false);

      holder = createHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // Set on every bind, not only on creation, because a recycled convertView may have shown a
    // different position.
    holder.location.setTag(position);
    holder.deleteButton.setTag(position);
    holder.bind(getItem(position));

    return convertView;
  }

  public void release() {
    
  }

  /**
   * Swaps in the store's current finished-task list and redraws. The deletion callback and
   * FinishedFragment's resume both depend on this.
   */
  public void reload() {
    setItems(OfflineTaskStore.getInstance().getFinishedTasks());
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public long getItemId(int position) {
    // The id is just the position, so it changes when items are removed.
    return position;
  }

  @Override
  public OfflineTileTask getItem(int position) {
    return items.get(position);
  }

  public void setItems(ArrayList<OfflineTileTask> items) {
    this.items = items;
  }

}
