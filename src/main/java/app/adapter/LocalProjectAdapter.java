/*
 * Shows local map projects in a RecyclerView and handles two taps per row: the row itself opens
 * the project, and the more button shows a detail popup. One shared click listener serves every
 * row, reading the position from the tag that onBindViewHolder sets on each bind. Opening refuses
 * a project whose file name matches the stored update path or that is flagged open, and may ask
 * for confirmation before ProjectOpener.loadProject. For a project that is not open, the more
 * button first runs a background data check and shows the popup only when the check returns no
 * results. Popup actions report back through ProjectChangeListener.
 */
package app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.MapProjectBean;
import cn.dradavo.mapzone.view.LocalAppDetailPopup;

import com.calvira.dradavo.listen.SafeViewClickListener;

import app.backup2.FileUtils2;
import app.backup2.ProjectDataChecker;
import app.backup2.ProjectOpener;
import app.charset.SyncConstants;
import result.OperationResult;
import constants.AppConstants;
import app.dialog.Dialogs;
import task.ProgressTask;
import app.util.AppSettings;
import app.util.Logger;
import data.DataManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalProjectAdapter extends RecyclerView.Adapter<LocalProjectAdapter.LocalProjectHolder> {

    private Context context;
    /**
     * May be null, in which case getItemCount reports 0. setData replaces it without refreshing,
     * so callers must notify afterwards.
     */
    private List<MapProjectBean> projects;
    /**
     * Optional; the popup callbacks skip it when it is unset.
     */
    private ProjectChangeListener listener;

    public LocalProjectAdapter(Context context, List<MapProjectBean> projects) {
        this.context = context;
        this.projects = projects;
    }

    @Override
    public LocalProjectAdapter.LocalProjectHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.adapter_local_project, viewGroup, false);
        return new LocalProjectAdapter.LocalProjectHolder(view);
    }

    @Override
    public void onBindViewHolder(LocalProjectAdapter.LocalProjectHolder holder, int position) {
        MapProjectBean item = projects.get(position);
        holder.nameView.setText(item.getProjectName());
        holder.timeView.setText(item.getLastModified());

        // The open project gets both markers and a selected root layout. The else branch resets
        // all three, so recycled rows do not keep them.
        if (FileUtils2.isProjectOpen(item)) {
            holder.currentIcon.setVisibility(View.VISIBLE);
            holder.usedTag.setVisibility(View.VISIBLE);
            holder.rootLayout.setSelected(true);
        } else {
            holder.currentIcon.setVisibility(View.INVISIBLE);
            holder.usedTag.setVisibility(View.GONE);
            holder.rootLayout.setSelected(false);
        }

        // Taps read these tags back as indexes into projects, so the list must not change under
        // visible rows without a rebind.
        holder.rootLayout.setTag(position);
        holder.rootLayout.setOnClickListener(clickListener);
        holder.moreButton.setTag(position);
        holder.moreButton.setOnClickListener(clickListener);
    }

    /**
     * Dispatches on the view id: the root layout opens the project, and the more button shows
     * details or first checks the project. Casting the tag to int throws for a view whose tag was
     * not set in onBindViewHolder.
     */
    private SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            int id = v.getId();
            int position = (int) v.getTag();

            MapProjectBean project = projects.get(position);
            Logger.info("project = " + project.getParentPath());

            if (id == R.id.cl_parent_view_local_project) {
                Logger.info("MapProgectsNewAdapter，执行切换工程");

                openProject(project);

            } else if (id == R.id.fl_project_more_local_project) {
                final String path = project.getParentPath();
                // 查询是否打开
                boolean isOpen = FileUtils2.isProjectOpen(project);
                // An open project goes straight to the popup without running the check.
                if (isOpen) {
                    showProjectDetail(project);
                } else {
                    // 是否需要校验
                    ProgressTask task = new ProgressTask(context,
                            "工程检查中...") {
                        @Override
                        protected List<OperationResult> doInBackground() throws Exception {
                            ProjectDataChecker checker = ProjectDataChecker.getInstance();
                            return checker.checkProject(path, this);
                        }

                        @Override
                        protected boolean onResult(Context context, Object result) throws Exception {
                            List<OperationResult> results = new ArrayList<>();
                            // A null result counts as an empty list, so the detail popup still
                            // opens.
                            if (result != null) {
                                results = (List<OperationResult>) result;
                            }
                            if (results.size() > 0) {
                                ProjectDataChecker.showResults(context, results);
                                return false;
                            }
                            showProjectDetail(project);
                            return false;
                        }
                    };
                    task.execute();
                }

            }
        }
    };

    /**
     * Only file names are compared: the selected project's zdb file name against the file name of
     * the path stored under deleteProjectPathKey. For example, dirA/x.zdb and dirB/x.zdb both give
     * x.zdb, so the project is refused. The update check runs first, then the isOpen flag, and
     * only then loading.
     */
    private void openProject(MapProjectBean project) {
        // 判断这个是不是正在更新中的工程，如果是更新中的工程，不允许打开
        String deleteProjectPath = AppSettings.getInstance().getString2(SyncConstants.deleteProjectPathKey, "");
        String selectPjString = new File(project.getProjectZdbPath()).getName();
        String projectZdbNameString = new File(deleteProjectPath).getName();

        String title = AppConstants.appName;
        if (projectZdbNameString.equals(selectPjString)) {
            Dialogs.getInstance();
            Dialogs.showTitledText(context, title, "工程正在更新无法打开");
        } else if (project.isOpen) {
            Dialogs.getInstance();
            Dialogs.showTitledText(context, title, "工程已经被打开");
        } else {
            //记录打开资料的来源
            AppSettings.getInstance().setSourceType(0);
            // Asks for confirmation only when a map key prefix is set and DataManager reports a
            // current path. Otherwise it loads at once.
            if (!TextUtils.isEmpty(AppSettings.getInstance().getMapKeyPrefix()) && DataManager.getInstance().hasCurrentPath()) {
                final String message = "是否切换到工程: " + project.getProjectName();
                Dialogs.getInstance();
                Dialogs.showChoiceMessage(context, title, message, false, new Dialogs.SafeClickListener() {

                    @Override
                    public void onClickListener_try(View dialogView, Dialog dialog) {
                        dialog.dismiss();
                        if (dialogView.getId() == R.id.dialog_cancel) {
                            return;
                        }
                        Logger.info("切换工程 ：project = " + project.getParentPath());
                        // loadProject receives the project's parent directory, not the zdb file
                        // path.
                        ProjectOpener.loadProject(context, project.getParentPath());
                    }
                });
            } else {
                Logger.info("打开工程 ：project = " + project.getParentPath());
                ProjectOpener.loadProject(context, project.getParentPath());

            }
        }
    }

    /**
     * The popup is anchored to the activity's decor view, so the context must be an Activity, and
     * it is also given the full project list. All three callbacks only forward to
     * listener.onDataChanged, leaving the reload to the owner; this adapter does not refresh
     * itself here.
     */
    private void showProjectDetail(MapProjectBean project) {
        View parentView = ((Activity) context).getWindow().getDecorView();
        LocalAppDetailPopup popup = new LocalAppDetailPopup(context, parentView, project, projects,
                new LocalAppDetailPopup.ProjectActionListener() {

                    @Override
                    public void onProjectCopied() {
                        if (listener != null) {
                            listener.onDataChanged();
                        }
                    }

                    @Override
                    public void onProjectRenamed(boolean isOpen, String newPath) {
                        if (listener != null) {
                            listener.onDataChanged();
                        }
                    }

                    @Override
                    public void onProjectDeleted() {
                        if (listener != null) {
                            listener.onDataChanged();
                        }
                    }
                });
        popup.show();
    }

    @Override
    public int getItemCount() {
        return projects == null ? 0 : projects.size();
    }

    public void setChangeListener(ProjectChangeListener listener) {
        this.listener = listener;
    }


    public interface ProjectChangeListener {

        void onDataChanged();
    }

    public void setData(List<MapProjectBean> projects) {
        this.projects = projects;
    }

    class LocalProjectHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout rootLayout;
        private AppCompatTextView nameView;
        private AppCompatTextView timeView;
        private AppCompatTextView usedTag;
        private FrameLayout moreButton;
        private AppCompatImageView moreIcon;
        private AppCompatImageView currentIcon;

        public LocalProjectHolder(View itemView) {
            super(itemView);
            // Views are looked up once per inflated row and reused on every later bind.
            rootLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_parent_view_local_project);
            nameView = (AppCompatTextView) itemView.findViewById(R.id.tv_project_name_local_project);
            usedTag = (AppCompatTextView) itemView.findViewById(R.id.tv_project_used_tag);
            timeView = (AppCompatTextView) itemView.findViewById(R.id.tv_time_local_project);
            moreButton = (FrameLayout) itemView.findViewById(R.id.fl_project_more_local_project);
            moreIcon = (AppCompatImageView) itemView.findViewById(R.id.iv_project_more_local_project);
            currentIcon = (AppCompatImageView) itemView.findViewById(R.id.img_is_current_project);
        }
    }


}
