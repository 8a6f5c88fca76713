/*
 * Shows a one-column list of download tasks and, when one is tapped, asks the user to confirm
 * before handing that task back to the hosting DownLoadDataActivity. Before the hand-off it scans
 * the local projects under the user app directory and refuses if any project's scheme already has
 * the task's source as its mission ID. It then refuses tasks whose kind is 0. While started, and
 * only when online mode is on, it adds a create-task menu button to the activity that starts the
 * scheme fetch through SchemeLoadClickListener, and it removes that button on stop. The adapter
 * captures the missions list reference when the view is created, so setMissions has to run before
 * then for its items to appear.
 */
package app.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TaskListAdapter;
import app.backup2.FileUtils2;
import app.backup2.ServerConfig;
import constants.AppConstants;
import app.dialog.Dialogs;
import app.model.SyncRecord;
import app.util.AppSettings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.DownLoadDataActivity;
import cn.dradavo.mapzone.bean.MapProjectBean;
import cn.dradavo.mapzone.bean.ProgrammeFileBean;

import com.calvira.dradavo.base.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表
 */
public class DownloadMissionFragment extends BaseFragment2 {

    private RecyclerView recyclerView;

    /**
     * Read by SchemeFetchOperation when it requests the scheme detail, which is why this field is
     * package-private.
     */
    String projectId;
    /**
     * Shared by the adapter and the click handler; the handler indexes it with the adapter
     * position, so both must see the same list.
     */
    private List<SyncRecord> missions = new ArrayList<SyncRecord>();

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.download_data_mission_fragment, container, false);
        TaskListAdapter taskAdapter = new TaskListAdapter(getActivity(), missions);
        recyclerView = root.findViewById(R.id.mission_recyclerview);
        // A span count of 1 makes the grid behave as a plain vertical list.
        GridLayoutManager mgr = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mgr);
        recyclerView.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(new TaskListAdapter.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                SyncRecord task = missions.get(position);
                Dialogs.getInstance();
                Dialogs.showChoiceMessage(getActivity(), AppConstants.appName,
                        "是否下载任务：" + task.getRemark(), false, new Dialogs.SafeClickListener() {
                            @Override
                            public void onClickListener_try(View v, Dialog dialog) {
                                dialog.dismiss();
                                // The dialog is dismissed before this check, so both buttons close
                                // it; only the cancel button stops here.
                                if (v.getId() == R.id.dialog_cancel) {
                                    return;
                                }
                                List<String> userDirs = new ArrayList<String>();
                                userDirs.add(AppSettings.getInstance().getUserAppDir());
                                // Projects are reloaded on every confirmation, so a project
                                // created since the screen opened is still caught as a duplicate.
                                List<MapProjectBean> beans = FileUtils2.loadProjects(userDirs);
                                for (MapProjectBean bean : beans) {
                                    ProgrammeFileBean scheme = bean.getProgrammeFileBean();
                                    // A project without a scheme file cannot match a task, so it
                                    // is skipped rather than compared.
                                    if (scheme == null) {
                                        continue;
                                    }
                                    // The first matching project ends the handler, so the kind
                                    // check below runs only for tasks that have no local project.
                                    if (task.getSource().equals(scheme.getMissionID())) {
                                        Dialogs.getInstance();
                                        Dialogs.showTitledText(getActivity(), AppConstants.appName,
                                                "这个任务生成的工程已经在本地存在，工程名：" + bean.getProjectName() + " \n如果需要更新请使用工程属性中的数据更新功能");
                                        return;
                                    }
                                }

                                // Kind 0 is rejected after the duplicate scan, so a task that is
                                // both duplicated and disallowed shows the duplicate message.
                                if (task.getKind() == 0) {
                                    Dialogs.getInstance();
                                    Dialogs.showTitledText(getActivity(), AppConstants.appName,
                                            "这个任务不允许当前用户下载");
                                    return;
                                }
                                // Assumes the host is always DownLoadDataActivity; any other host
                                // throws ClassCastException here.
                                DownLoadDataActivity a = ((DownLoadDataActivity) getActivity());
                                a.returnMissionResult(task);
                            }
                        });
            }
        });

        return root;
    }

    @Override
    public void onStart_try() throws Exception {
        // The same online check guards onStop, so the button is only removed when it was added;
        // removal finds the button by its label, so the two strings must stay identical.
        if (ServerConfig.isOnlineEnabled) {
            DownLoadDataActivity a = ((DownLoadDataActivity) getActivity());
            a.addMenuButton("创建新任务", new SchemeLoadClickListener(this, a));
        }
        super.onStart_try();
    }

    @Override
    public void onStop_try() throws Exception {
        if (ServerConfig.isOnlineEnabled) {
            DownLoadDataActivity a = ((DownLoadDataActivity) getActivity());
            a.removeMenuButton("创建新任务");
        }
        super.onStop_try();
    }

    public void setMissions(List<SyncRecord> missions) {
        this.missions = missions;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }


}
