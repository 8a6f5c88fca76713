/*
 * Binds a list of map projects to rows that show each project's name, its last-modified time and a
 * marker for the project that is open. A row tap goes from onItemClick to switchProject. That
 * method refuses a project whose database file name matches the path stored under the
 * delete-project setting. It opens the project at once when there is no map key prefix or no
 * current data path, and otherwise asks for confirmation first. Opening always passes the
 * project's parent path to ProjectOpener, and selectedProject keeps the last tapped project.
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
import app.charset.SyncConstants;
import app.dialog.Dialogs;
import app.util.AppSettings;
import app.util.Logger;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.MapProjectBean;
import data.DataManager;
import constants.AppConstants;

import java.io.File;
import java.util.List;

public class ProjectListAdapter extends BaseAdapter
{
    private final String TAG = "MapProgectsAdapter";
    private Context context;
    private List<MapProjectBean> projects;

    private MapProjectBean selectedProject;

    public ProjectListAdapter(Context c, List<MapProjectBean> projects)
    {
        this.context = c;
        this.projects = projects;
    }

    /**
     * Only replaces the list reference; rows keep showing the old data until the caller also calls
     * notifyDataSetChanged.
     */
    public void setProjects(List<MapProjectBean> projs)
    {
        this.projects = projs;
    }

    @Override
    public int getCount()
    {
        return projects.size();
    }

    @Override
    public Object getItem(int position)
    {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    class ProjectViewHolder
    {

        ImageView icon;
        TextView nameView;
        CheckBox checkBox;
        TextView timeView;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent)
    {
        ProjectViewHolder holder;
        // Views are inflated once and then recycled; the holder stored as the tag avoids repeating
        // the findViewById lookups on reused rows.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.select_plan_list_item, parent, false);
            holder = new ProjectViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.project_img_n);
            holder.nameView = (TextView) convertView.findViewById(R.id.project_name_n);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_is_current_project);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_update_time);

            convertView.setTag(holder);
        } else
        {
            holder = (ProjectViewHolder) convertView.getTag();
        }

        MapProjectBean project = projects.get(i);
        holder.nameView.setText(project.getProjectName());
        holder.timeView.setText(project.getLastModified());

        // The checkbox marks only the project that is currently open; INVISIBLE rather than GONE
        // keeps its space, so names and times stay aligned across rows.
        if (FileUtils2.isProjectOpen(project))
        {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else
        {
            holder.checkBox.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public void onItemClick(View view, int position)
    {
        Logger.info("MapProgectsNewAdapter，执行切换工程");

        // The position must index the same list that getView bound, so any setProjects call has to
        // be followed by notifyDataSetChanged before taps arrive.
        selectedProject = projects.get(position);
        selectedProject.getProgrammeFileBean();

        Logger.info("project = " + selectedProject.getParentPath());

        switchProject(context, selectedProject);
    }

    /**
     * 切换工程
     * 
     * @param context
     * @param project
     */
    public static void switchProject(final Context context, final MapProjectBean project)
    {
        String deleteProjectPath = AppSettings.getInstance()
                .getString2(SyncConstants.deleteProjectPathKey, "");
        // Only file names are compared, not full paths: a project at a/p1.zdb is blocked when the
        // stored path is b/p1.zdb, because both names are p1.zdb.
        String clickName = new File(project.getProjectZdbPath()).getName();
        String deletePath = new File(deleteProjectPath).getName();
        if (deletePath.equals(clickName))
        {
            Dialogs.getInstance().showTitledText(context, AppConstants.appName,
                    "工程正在更新无法打开");

            return;
        }

        AppSettings.getInstance().setSourceType(1);
        // With no map key prefix or no current data path there is nothing open to leave, so the
        // project opens without a confirmation dialog.
        if (TextUtils.isEmpty(AppSettings.getInstance().getMapKeyPrefix())
                || !DataManager.getInstance().hasCurrentPath())
        {
            Logger.info("打开工程 ：project = " + project.getParentPath());
            openProject(context, project);
            return;
        }

        Dialogs.getInstance().showChoiceMessage(context, AppConstants.appName,
                "是否切换到工程: " + project.getProjectName(), false,
                new Dialogs.SafeClickListener()
                {

                    @Override
                    public void onClickListener_try(View v, Dialog dialog)
                    {
                        // The dialog closes before the button is checked, so it closes on cancel
                        // and confirm alike; any button other than cancel opens the project.
                        dialog.dismiss();
                        int vId = v.getId();
                        if (vId == R.id.dialog_cancel)
                        {
                            return;
                        }

                        Logger.info("切换工程 ：project = " + project.getParentPath());
                        openProject(context, project);
                    }
                });

    }

    /**
     * Projects are opened by their parent directory, not by the database file path used in the
     * update check.
     */
    private static void openProject(Context context, MapProjectBean progremme)
    {
        ProjectOpener.loadProject(context, progremme.getParentPath());
    }

}
