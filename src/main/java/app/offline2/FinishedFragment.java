/*
 * Shows finished offline tile tasks in a plain ListView backed by FinishedTaskAdapter. The list is
 * reloaded from the task store on every resume, so deletions and newly completed tasks appear.
 * onDestroy releases and drops the adapter.
 */
package app.offline2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.base.BaseFragment2;

/**
 * 所有下载完成的离线影像图任务
 */
public class FinishedFragment extends BaseFragment2 {

  private FinishedTaskAdapter adapter;

  private void initListView(View view, Context context) {
    ListView lvDownloadFinishOfflineMap = (ListView) view.findViewById(R.id.lv_task_download_finish_fragment);
    adapter = new FinishedTaskAdapter(context);
    lvDownloadFinishOfflineMap.setAdapter(adapter);
  }

  @Override
  public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_offline_finish, container, false);
    initListView(view, getActivity());

    return view;
  }

  @Override
  public void onDestroy_try() throws Exception {
    super.onDestroy_try();

    // The null check makes a repeated destroy harmless. onPause and onResume dereference the
    // adapter unchecked and rely on onCreateView having created it.
    if (adapter != null) {
      adapter.release();
      adapter = null;
    }
  }

  @Override
  public void onPause_try() throws Exception {
    super.onPause_try();
    adapter.release();
  }

  @Override
  public void onResume_try() throws Exception {
    super.onResume_try();

    // Each resume pulls the store's current finished tasks and redraws the list.
    adapter.reload();
  }
}
