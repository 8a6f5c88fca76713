/*
 * Shows in-progress offline tile tasks in a SlideListView backed by a DownloadingAdapter. The
 * adapter is created in onCreateView and follows the fragment lifecycle: it is paused in onPause,
 * then resumed and reloaded in onResume.
 */
package app.offline2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dradavo.mapzone.R;

import com.draderio.mapzone.swipelistview.SlideListView;
import com.calvira.dradavo.base.BaseFragment2;

/**
 * 所有下载中的离线影像图任务
 */
public class DownloadingFragment extends BaseFragment2 {

  private DownloadingAdapter adapter;

  private void initListView(View view, Context context) {
    SlideListView listView = (SlideListView) view.findViewById(R.id.lv_task_downloading_fragment);
    adapter = new DownloadingAdapter(context);
    listView.setAdapter(adapter);
  }

  /**
   * The null check covers calls made before onCreateView has built the adapter.
   */
  private void refresh() {
    if (adapter != null) {
      adapter.reload();
    }
  }

  @Override
  public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_offline_download, container, false);

    initListView(view, getActivity());

    return view;
  }

  @Override
  public void onPause_try() throws Exception {
    super.onPause_try();
    // Unlike refresh, this dereferences the adapter directly, so it relies on onCreateView having
    // run.
    adapter.pause();
  }

  @Override
  public void onResume_try() throws Exception {
    super.onResume_try();

    adapter.resume();
    refresh();
  }
}
