/*
 * Displays one offline tile task on the map. A panel shows its name, completed tile count and
 * downloaded levels, and its download region is drawn into the sketch layer inherited from
 * OfflineDownloadBase. showPanel zooms the map to the region's envelope before the base class
 * shows the panel that createPanel inflates and binds. The close button switches the main page to
 * state 0. Sketch completion, feature selection and tool reset do nothing, so the view only
 * displays.
 */
package app.offline2;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.listen.SafeViewClickListener;

import app.geometry.Envelope;
import app.geometry.Geometry2;
import app.mainpage.MainPageState;
import app.offline.OfflineDownloadBase;
import app.offline3.OfflineTileTask;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

/**
 * 离线影像任务下载范围指示
 */

public class TaskInfoView extends OfflineDownloadBase {

  private final OfflineTileTask task;

  public TaskInfoView(Context context, MapControl mapControl, OfflineTileTask task) {
    // The base class is keyed by the task's layer name, so the task must be non-null here.
    super(context, mapControl, task.getLayerName());
    this.task = task;
  }

  private void bindViews(ViewGroup panelView) {

    TextView tvTileName = (TextView) panelView.findViewById(R.id.tv_tile_name_task_info);
    TextView tvLayerName = (TextView) panelView.findViewById(R.id.tv_offline_source_name_task_info);
    TextView tvDownloadLevels = (TextView) panelView.findViewById(R.id.tv_download_levels_task_info);
    View closeButton = panelView.findViewById(R.id.im_close_button_show_task_info);

    tvTileName.setText(task.getTaskName());
    tvLayerName.setText("下载总量：" + task.getCompletedTiles());
    // The levels label lists the task's tile ids as joined by joinTileIds.
    tvDownloadLevels.setText("下载级别：" + task.joinTileIds());

    adjustLandscapeWidth(panelView);

    closeButton.setOnClickListener(new SafeViewClickListener() {
      @Override
      public void onClick_try(View v) throws Exception {
        MainPageState.getInstance().changeState(0);
      }
    });
  }

  /**
   * 横屏时调整显示框的宽度
   */
  private void adjustLandscapeWidth(ViewGroup panelView) {

    // Only landscape changes anything: the box width is set to the landscape_clearmap_width
    // dimension. Portrait keeps the width from the layout.
    int orientation = context.getResources().getConfiguration().orientation;
    View layerShow = panelView.findViewById(R.id.layout_show_offline_task_layout);

    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      ViewGroup.LayoutParams params = layerShow.getLayoutParams();
      int width = (int) panelView.getResources().getDimension(R.dimen.landscape_clearmap_width);
      params.width = width;
      layerShow.setLayoutParams(params);
    }
  }

  @Override
  protected void loadTaskRegions() {
    if (task != null) {
      // The task's region replaces whatever geometry the sketch layer held.
      sketchLayer.setSelected(task.getRegion());
    }
  }

  @Override
  protected ViewGroup createPanel(Context c, ViewGroup box) {
    LayoutInflater inflater = LayoutInflater.from(c);
    ViewGroup panelView =
        (ViewGroup) inflater.inflate(R.layout.view_show_offline_task_info_layout, box, false);
    bindViews(panelView);

    return panelView;
  }

  @Override
  public void showPanel() {

    // Zooms before super.showPanel, so the region is already framed when the panel appears.
    Envelope envelope = task.getRegion().getEnvelope();
    mapControl.zoomToEnvelope(envelope);

    super.showPanel();
  }

  @Override
  protected void onSketchFinished() {

  }

  @Override
  public void onFeatureSelected(Geometry2 geometry) {
    // ignor
  }

  @Override
  protected void resetToolState() {
  }
}
