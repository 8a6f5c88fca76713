/*
 * Lists map projects, marks the currently open one with a checkbox and opens the one the user
 * picks. switchToProject is the entry point for a pick and hands off to switchProject. It refuses
 * a project whose database file name matches the one stored as pending deletion, and a project
 * already flagged open. It loads at once when there is no map key prefix or no current data path,
 * and otherwise asks for confirmation first. All loading goes through ProjectOpener.loadProject
 * with the project's parent folder.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.backup2.FileUtils2;
import app.backup2.ProjectOpener;
import constants.AppConstants;
import app.dialog.Dialogs;
import app.util.AppSettings;
import app.util.Logger;
import app.charset.SyncConstants;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.MapProjectBean;
import data.DataManager;

import java.io.File;
import java.util.List;

public class MapProjectAdapter2 extends BaseAdapter {

    private final String logTag = "MapProgectsAdapter";
    private Context context;
    private List<MapProjectBean> projects;

    public MapProjectAdapter2(Context context, List<MapProjectBean> projects) {
        super();
        this.context = context;
        this.projects = projects;
    }

    public void setProjects(List<MapProjectBean> projectList) {
        this.projects = projectList;
    }

    @Override
    public int getCount() {
        return this.projects.size();
    }

    @Override
    public Object getItem(int position) {
        return this.projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    class ProjectViewHolder {
        ImageView iconView;
        TextView nameView;
        CheckBox currentCheckBox;
    }

    public void switchToProject(View view, int idx) {
        Logger.info("MapProgectsNewAdapter，执行切换工程");
        // idx must be a valid index into the current projects list; the view argument is not read.
        MapProjectBean aProject = projects.get(idx);
        aProject.getProgrammeFileBean();
        Logger.info("project = " + aProject.getParentPath());
        switchProject(aProject);
    }

    private void switchProject(MapProjectBean aProject) {
        String deleteProject = AppSettings.getInstance().getString2(SyncConstants.deleteProjectPathKey, "");
        // Only file names are compared, not full paths, so a project in any folder whose database
        // file shares the name of the one pending deletion is refused as well.
        String newProjectName = new File(aProject.getProjectZdbPath()).getName();
        String deleteProjectName = new File(deleteProject).getName();
        // The same title is used for every dialog shown from here.
        final String deleteTitle = AppConstants.appName;
        if (deleteProjectName.equals(newProjectName)) {
            Dialogs.getInstance().showTitledText(context, deleteTitle, "工程正在更新无法打开");
            return;
        }
        if (aProject.isOpen) {
            Dialogs.getInstance().showTitledText(context, deleteTitle, "工程已经被打开");
            return;
        }

        // When either check holds, the project loads at once with no confirmation dialog.
        if (TextUtils.isEmpty(AppSettings.getInstance().getMapKeyPrefix()) || !DataManager.getInstance().hasCurrentPath()) {
            Logger.info("打开工程 ：project = " + aProject.getParentPath());
            ProjectOpener.loadProject(context, aProject.getParentPath());
            return;
        }
        String text = "是否切换到工程: " + aProject.getProjectName();
        Dialogs.getInstance().showChoiceMessage(context, deleteTitle, text, false,
                new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(
                            View view, Dialog dialog) {
                        // The dialog is dismissed for both buttons, and only a click whose id is
                        // not dialog_cancel goes on to load the project.
                        dialog.dismiss();
                        if (view.getId() == R.id.dialog_cancel) {
                            return;
                        }
                        Logger.info("切换工程 ：project = " + aProject.getParentPath());
                        ProjectOpener.loadProject(context, aProject.getParentPath());
                    }
                });

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ProjectViewHolder vh;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.mlist_item_container_new, viewGroup, false);
            vh = new ProjectViewHolder();
            vh.iconView = view.findViewById(R.id.project_img_n);
            vh.nameView = view.findViewById(R.id.project_name_n);
            vh.currentCheckBox = view.findViewById(R.id.cb_is_current_project);
            view.setTag(vh);
        }else {
            vh = (ProjectViewHolder) view.getTag();
        }

        MapProjectBean projectsVO = projects.get(i);
        vh.nameView.setText(projectsVO.getProjectName());
        // INVISIBLE rather than GONE keeps the checkbox's space, so every row keeps the same
        // layout whether or not it is the open project.
        if(FileUtils2.isProjectOpen(projectsVO)) {
            vh.currentCheckBox.setVisibility(View.VISIBLE);
        }else {
            vh.currentCheckBox.setVisibility(View.INVISIBLE);
        }


        return view;
    }


}
