/*
 * Click handler for the create-task menu button that runs SchemeFetchOperation under a progress
 * dialog, and exposes the fragment and activity to that operation.
 */
package app.fragment;

import android.view.View;

import cn.dradavo.mapzone.activity.DownLoadDataActivity;

import com.calvira.dradavo.listen.SafeViewClickListener;

import task.ProgressTask;

class SchemeLoadClickListener extends SafeViewClickListener {
    final DownLoadDataActivity activity;

    @Override
    public void onClick_try(View v) throws Exception {
        // Each click builds a new operation, so repeated taps start separate fetches.
        new ProgressTask(fragment.getActivity(), "请稍等",
                new SchemeFetchOperation(this)).execute();
    }

    final DownloadMissionFragment fragment;

    SchemeLoadClickListener(DownloadMissionFragment fragment, DownLoadDataActivity activity) {
        super();
        this.fragment = fragment;
        this.activity = activity;
    }
}
