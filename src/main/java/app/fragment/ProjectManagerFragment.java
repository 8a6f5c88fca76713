/*
 * Shows the map projects found in the user's app directory, with a tool grid above the list and a
 * popup for re-sorting it. Each resume rebuilds everything. initView builds the tool grid and
 * loads projects through loadProjects. When startMode is 1 it narrows them to the selected scheme,
 * sorts them newest first and hands them to a fresh MapProjectAdapter2. projectList and
 * projectAdapter are shared by the sort handlers, which sort the list in place and push it back to
 * the adapter. The four sort checkboxes exist only after showSortPopup has inflated the popup, so
 * updateSortChecks depends on that call coming first.
 */
package app.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.CreateMapActivity;
import cn.dradavo.mapzone.activity.SelectPlanActivity;
import cn.dradavo.mapzone.activity.ZipSelectActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.MapProjectBean;
import cn.dradavo.mapzone.bean.ProjectConfig;
import cn.dradavo.mapzone.config.APPConfiguration;
import cn.dradavo.mapzone.config.ExtraOptions;
import cn.dradavo.mapzone.view.zhengqu.PlanZQListFragment;
import cn.dradavo.mapzone.wiget.ActionItem;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeViewClickListener;
import com.calvira.dradavo.listen.SafeItemClickListener;

import app.adapter.MapProjectAdapter2;
import app.adapter.ToolBoxAdapter2;
import app.backup2.FileUtils2;
import app.dialog4.DownloadTipDialog;
import app.util.AppSettings;
import app.util.Logger;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ProjectManagerFragment extends BaseFragment2 {
    private MapProjectAdapter2 projectAdapter;
    private LinearLayout rootLayout;
    /**
     * Holds the projects now shown. It is reassigned on every load and sorted in place by every
     * sort path, each of which then passes it back to the adapter.
     */
    private List<MapProjectBean> projectList;
    /**
     * Checkboxes from the sort popup. They are null until showSortPopup runs for the first time
     * and are rebound to new views each time it runs.
     */
    private CheckBox aboveTimeCheckBox;
    private CheckBox behindTimeCheckBox;
    private CheckBox aboveNameCheckBox;
    private CheckBox behindNameCheckBox;

    /**
     * Handles both the sort button and the four rows of the popup. The button only opens the
     * popup; each row ticks its own checkbox, reorders projectList and refreshes the adapter.
     */
    SafeViewClickListener sortClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            int id = v.getId();
            // 排序
            if (id == R.id.project_manager_sort) {
                showSortPopup();
                return;
            }
            // 按修改时间排序
            if (id == R.id.above_for_time) {
                updateSortChecks(id);
                sortByTimeAsc();
                return;
            }
            if (id == R.id.behind_for_time) {
                updateSortChecks(id);
                sortByTimeDesc();
                return;
            }
            // 按工程名称排序
            if (id == R.id.above_for_name) {
                updateSortChecks(id);
                // Ascending by folder name. The name is the last segment of getParentPath, so a
                // project at /data/maps/Forest compares as Forest, using Chinese collation rules.
                Collections.sort(projectList, new Comparator<MapProjectBean>() {
                    @Override
                    public int compare(MapProjectBean o1, MapProjectBean o2) {
                        // 按中文排序规则比较名称
                        Collator collator = Collator.getInstance(Locale.CHINA);
                        String o1Name = new File(o1.getParentPath()).getName();
                        String o2Name = new File(o2.getParentPath()).getName();
                        // The collator is consulted twice for the same pair; a negative result
                        // puts o1 first, so names A and B give -1.
                        if (collator.compare(o1Name, o2Name) < 0) {
                            return -1;
                        } else if (collator.compare(o1Name, o2Name) > 0) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
                projectAdapter.setProjects(projectList);
                projectAdapter.notifyDataSetChanged();
                return;
            }
            if (id == R.id.behind_for_name) {
                updateSortChecks(id);
                // Uses the same name key as the ascending case with the signs swapped, which gives
                // descending order.
                Collections.sort(projectList, new Comparator<MapProjectBean>() {
                    @Override
                    public int compare(MapProjectBean o1, MapProjectBean o2) {
                        // 按中文排序规则比较名称
                        Collator collator = Collator.getInstance(Locale.CHINA);
                        String o1Name = new File(o1.getParentPath()).getName();
                        String o2Name = new File(o2.getParentPath()).getName();
                        if (collator.compare(o1Name, o2Name) < 0) {
                            return 1;
                        } else if (collator.compare(o1Name, o2Name) > 0) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
                projectAdapter.setProjects(projectList);
                projectAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Oldest first by folder modification time. File.lastModified returns 0 for a missing folder,
     * so such projects sort to the front. Example: times 100 and 200 give -1, which keeps the 100
     * project ahead.
     */
    private void sortByTimeAsc() {
        Collections.sort(projectList, new Comparator<MapProjectBean>() {
            @Override
            public int compare(MapProjectBean o1, MapProjectBean o2) {
                long o1Time = new File(o1.getParentPath()).lastModified();
                long o2Time = new File(o2.getParentPath()).lastModified();
                if (o1Time > o2Time) {
                    return 1;
                }
                if (o1Time < o2Time) {
                    return -1;
                }
                return 0;
            }
        });
        projectAdapter.setProjects(projectList);
        projectAdapter.notifyDataSetChanged();
    }

    /**
     * Newest first, the reverse of sortByTimeAsc, so a missing folder (time 0) lands at the end.
     */
    private void sortByTimeDesc() {
        Collections.sort(projectList, new Comparator<MapProjectBean>() {
            @Override
            public int compare(MapProjectBean o1, MapProjectBean o2) {
                long o1Time = new File(o1.getParentPath()).lastModified();
                long o2Time = new File(o2.getParentPath()).lastModified();
                if (o1Time > o2Time) {
                    return -1;
                }
                if (o1Time < o2Time) {
                    return 1;
                }
                return 0;
            }
        });
        projectAdapter.setProjects(projectList);
        projectAdapter.notifyDataSetChanged();
    }

    private void openCreateMap() {
        Intent intent = new Intent(getActivity(), CreateMapActivity.class);
        startActivity(intent);
    }

    /**
     * Loads every project under the given directories. In scheme mode (startMode 1) it keeps only
     * those whose project config has a scheme_id equal, ignoring case, to the stored schemeID
     * setting; projects without a readable config are dropped. With no stored schemeID, or outside
     * scheme mode, the full list is returned.
     */
    private List<MapProjectBean> loadProjects(List<String> dirList){
        List<MapProjectBean> all = FileUtils2.loadProjects(dirList);
        if(APPConfiguration.MainPager.startMode == 1){
            String schemeID = AppSettings.getInstance().getString2("schemeID","");
            if(TextUtils.isEmpty(schemeID)) {
                return all;
            } else {
                List<MapProjectBean> result = new ArrayList<>();
                for(MapProjectBean p : all){
                    ProjectConfig pc =  SelectPlanListFragment.readProjectConfig(p.getParentPath());
                    if(pc!=null && schemeID.equalsIgnoreCase(pc.getScheme_id())){
                        result.add(p);
                    }
                }
                return result;
            }
        }
        return all;
    }




    /**
     * Built-in entries come first in a fixed order (create, download, data receive), each gated by
     * its own config flag, followed by any extra options from the configuration.
     */
    private ArrayList<ActionItem> buildToolBoxItems() {
        ArrayList<ActionItem> actionItems = new ArrayList<>();
        // 新建
        if (APPConfiguration.ProjectManagement.isShowCreate) {
            actionItems
                    .add(new ActionItem(R.drawable.ic_shortcut_createlayer_pressed, "新建"));
        }
        // 下载
        if (APPConfiguration.ProjectManagement.isShowDownload) {
            actionItems.add(new ActionItem(R.drawable.ic_download_normal, "下载"));
        }
        // 数据接收
        if (APPConfiguration.ProjectManagement.isAnalyData) {
            actionItems.add(new ActionItem(R.drawable.ic_analydata_normal, "数据接收"));
        }

        // 新增额外的工具
        ExtraOptions extraOptions = APPConfiguration.ProjectManagement.toolBoxExtraOptions;
        if (extraOptions != null) {
            for (ActionItem e : extraOptions.getExtraOptions()) {
                actionItems.add(e);
            }
        }
        return actionItems;
    }

    private void initToolBox() {
        GridView gridView = (GridView) rootLayout
                .findViewById(R.id.gv_tool_box_project_manager_fragment);
        ArrayList<ActionItem> actionItems = buildToolBoxItems();
        gridView.setAdapter(new ToolBoxAdapter2(getActivity(), actionItems));
        gridView.setOnItemClickListener(new SafeItemClickListener() {

            @Override
            public void onItemClick_try(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Items are dispatched by their name string, so an extra option that reuses a
                // built-in name runs the built-in action instead of its own.
                ActionItem actionItem = (ActionItem) parent.getAdapter().getItem(position);
                String actionName = actionItem.getName();
                switch (actionName) {
                    case "新建":
                        setActionInfo("新建");
                        openCreateMap();
                        break;
                    case "下载": {
                        // When the isClickCheckBox setting is true, the tip dialog is skipped and
                        // the download starts at once. Otherwise the download starts only on
                        // confirm, and cancel does nothing.
                        if (AppSettings.getInstance().getBoolean3("isClickCheckBox"))
                            startDownload();
                        else {
                            DownloadTipDialog dialog = new DownloadTipDialog();
                            dialog.setCallback(new DownloadTipDialog.DownloadTipListener() {
                                @Override
                                public void onConfirm() {
                                    startDownload();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                            dialog.show(getChildFragmentManager(),"DownAndUploadTipDialog");
                        }
                        break;
                    }
                    case "数据接收": {
                        setActionInfo("数据接收");
                        Intent intent = new Intent(getActivity(), ZipSelectActivity.class);
                        getActivity().startActivity(intent);
                        break;
                    }
                    // Any other name belongs to the configured extra options, which receive the
                    // activity, the name and the tapped view.
                    default: {
                        ExtraOptions extraOptions = APPConfiguration.ProjectManagement.toolBoxExtraOptions;
                        if (extraOptions != null) {
                            setActionInfo("执行" + actionName + "操作");
                            extraOptions.doOption(getActivity(), actionName, view);
                        }
                        break;
                    }
                }
            }

            // In scheme mode the download goes through showDownloadSchemeDialog. Otherwise
            // getDataTransmission is called before getDataTransmissionNineteen starts the download
            // for this fragment's activity.
            private void startDownload() {
                setActionInfo("下载");
                if(APPConfiguration.MainPager.startMode == 1) {
                    //开启方案模式
                    showDownloadSchemeDialog();
                } else {
                    MapzoneApplication.getInstance().getDataTransmission();
                    MapzoneApplication.getInstance().getDataTransmissionNineteen().startDownload(ProjectManagerFragment.this.getActivity());
                }
            }
        });
    }

    /**
     * Exact, case-sensitive match on the scheme id that initView and reloadProjectList store on
     * each bean; beans with a null id are dropped. Callers only pass a non-empty schemeID.
     */
    private List<MapProjectBean> filterByScheme(List<MapProjectBean> beans, String schemeID) {
        List<MapProjectBean> return_beans = new ArrayList<>();
        for(MapProjectBean p : beans){
            if(schemeID.equals(p.getSchemeID())){
                return_beans.add(p);
            }
        }
        return return_beans;
    }

    /**
     * Clears all four boxes and then ticks the one matching the clicked row, so exactly one sort
     * option shows as active. An id outside the four leaves them all clear.
     */
    private void updateSortChecks(int viewId) {
        aboveTimeCheckBox.setChecked(false);
        behindTimeCheckBox.setChecked(false);
        aboveNameCheckBox.setChecked(false);
        behindNameCheckBox.setChecked(false);
        if (viewId == R.id.above_for_time) {
            aboveTimeCheckBox.setChecked(true);
        }
        if (viewId == R.id.behind_for_time) {
            behindTimeCheckBox.setChecked(true);
        }
        if (viewId == R.id.above_for_name) {
            aboveNameCheckBox.setChecked(true);
        }
        if (viewId == R.id.behind_for_name) {
            behindNameCheckBox.setChecked(true);
        }
    }

    /**
     * Builds a new popup on each call, so the checkboxes start unticked and the fields are rebound
     * to the new views.
     */
    private void showSortPopup() {

        View projectSortPop = View.inflate(getActivity(), R.layout.project_manager_sort_pop, null);
        int w = getActivity().getResources().getDimensionPixelSize(R.dimen.project_manager_sort_pop_w);
        // Width and height both use the same dimension, which gives a square popup.
        PopupWindow popupWindow = new PopupWindow(projectSortPop, w, w);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        LinearLayout aboveForTimeLayout = projectSortPop.findViewById(R.id.above_for_time);
        aboveTimeCheckBox = projectSortPop.findViewById(R.id.above_for_time_cb);
        aboveForTimeLayout.setOnClickListener(sortClickListener);
        LinearLayout behindForTimeLayout = projectSortPop.findViewById(R.id.behind_for_time);
        behindTimeCheckBox = projectSortPop.findViewById(R.id.behind_for_time_cb);
        behindForTimeLayout.setOnClickListener(sortClickListener);
        LinearLayout aboveForNameLayout = projectSortPop.findViewById(R.id.above_for_name);
        aboveNameCheckBox = projectSortPop.findViewById(R.id.above_for_name_cb);
        aboveForNameLayout.setOnClickListener(sortClickListener);
        LinearLayout behindForNameLayout = projectSortPop.findViewById(R.id.behind_for_name);
        behindNameCheckBox = projectSortPop.findViewById(R.id.behind_for_name_cb);
        behindForNameLayout.setOnClickListener(sortClickListener);
    }

    /**
     * Called from onResume_try, so the tool grid, the project list and the adapter are rebuilt
     * each time the fragment returns to the foreground.
     */
    private void initView() {
        // 初始化工具箱
        initToolBox();
        List<String> dirList = new ArrayList<>();
        // 添加app工程所在目录
        dirList.add(AppSettings.getInstance().getUserAppDirByType(0));
        projectList = loadProjects(dirList);
        if(APPConfiguration.MainPager.startMode == 1) {
            //开启方案模式，再内存中计算工程ID
            for(MapProjectBean p : projectList){
                // Scheme ids are read from each project and kept only in memory, then the list is
                // filtered by the id saved under SELECT_SCHEME_ID_KEY. This is a second filter
                // after the one inside loadProjects, which uses the schemeID setting.
                p.setSchemeId(FileUtils2.readSchemeId(p));
            }
            // 仅显示当前schemeID的工程
            String schemeID = AppSettings.getInstance().getString3(SelectPlanActivity.SELECT_SCHEME_ID_KEY);
            if(!TextUtils.isEmpty(schemeID)){
                projectList = filterByScheme(projectList,schemeID);
            }
        }
        // 排序
        ImageButton sortBtn = rootLayout.findViewById(R.id.project_manager_sort);
        sortBtn.setOnClickListener(sortClickListener);

        // 工程列表
        ListView main_lv = rootLayout.findViewById(R.id.showlistd_main_lv);
        // 排序
        projectList = sortByModifiedDesc(projectList);
        projectAdapter = new MapProjectAdapter2(getActivity(), projectList);
        main_lv.setAdapter(projectAdapter);
        main_lv.setOnItemClickListener(new SafeItemClickListener() {

            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                setActionInfo("打开工程");
                // The listener reads the projectAdapter field at click time, so after
                // reloadProjectList swaps in a new adapter, clicks go to that one.
                projectAdapter.switchToProject(view, position);
            }

        });
    }

    /**
     * 重新加载工程
     */
    public void reloadProjectList() {
        // Repeats the loading, filtering and sorting of initView without rebuilding the tool grid
        // or any listener. It needs rootLayout, so it only works after onCreateView_try.
        List<String> dirList = new ArrayList<>();
        // 添加app工程所在目录
        dirList.add(AppSettings.getInstance().getUserAppDirByType(0));
        projectList = loadProjects(dirList);
        if(APPConfiguration.MainPager.startMode == 1) {
            //开启方案模式，再内存中计算工程ID
            for(MapProjectBean p : projectList){
                p.setSchemeId(FileUtils2.readSchemeId(p));
            }
            // 仅显示当前schemeID的工程
            String schemeID = AppSettings.getInstance().getString3(SelectPlanActivity.SELECT_SCHEME_ID_KEY);
            if(!TextUtils.isEmpty(schemeID)){
                projectList = filterByScheme(projectList,schemeID);
            }
        }
        // 工程列表
        ListView main_lv = rootLayout.findViewById(R.id.showlistd_main_lv);
        // 排序
        projectList = sortByModifiedDesc(projectList);
        projectAdapter = new MapProjectAdapter2(getActivity(), projectList);
        main_lv.setAdapter(projectAdapter);
    }

    @Nullable
    @Override
    public View onCreateView_try(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; every later view lookup in this class runs
        // on rootLayout.
        rootLayout = (LinearLayout) inflater.inflate(R.layout.fragment_project_manager, container, false);
        setActionInfo("工程列表");

        // The stored list title is applied first, and the configured listName overrides it when
        // set. If neither is set, the layout's own text stays.
        TextView tv_listName = rootLayout.findViewById(R.id.list_name);
        String listName = AppSettings.getInstance().getString3("列表TITLE");
        if (!TextUtils.isEmpty(listName)) {
            tv_listName.setText(listName);
        }
        String listNames = APPConfiguration.ProjectManagement.listName;
        if (!TextUtils.isEmpty(listNames)) {
            tv_listName.setText(listNames);
        }
        MapzoneApplication.getInstance().getDataTransmission_new();
        Logger.log("ProjectManagerFragment，工程列表");
        return rootLayout;
    }

    @Override
    public void onResume_try() throws Exception {
        super.onResume_try();
        initView();
    }

    public static ProjectManagerFragment newInstance() {
        return new ProjectManagerFragment();
    }

    /**
     * Sorts the given list in place, newest folder modification time first, and returns that same
     * list.
     */
    private List<MapProjectBean> sortByModifiedDesc(List<MapProjectBean> projectList) {
        Collections.sort(projectList, new Comparator<MapProjectBean>() {
            @Override
            public int compare(MapProjectBean o1, MapProjectBean o2) {
                long o1Time = new File(o1.getParentPath()).lastModified();
                long o2Time = new File(o2.getParentPath()).lastModified();
                if (o1Time > o2Time) {
                    return -1;
                }
                if (o1Time < o2Time) {
                    return 1;
                }
                return 0;
            }
        });
        return projectList;
    }

    /**
     * Needs a stored schemeID setting; without one a toast asks the user to pick a plan and
     * nothing opens. Portrait orientation gives the dialog level 1 and any other orientation gives
     * level 2. The dialog is shown through the activity's platform fragment manager.
     */
    public void showDownloadSchemeDialog() {
        String schemeID = AppSettings.getInstance().getString3("schemeID");
        if(TextUtils.isEmpty(schemeID)) {
            Toast.makeText(getContext(),"请先选择一个下载方案。",Toast.LENGTH_SHORT).show();
            return;
        }
        PlanZQListFragment dialog = new PlanZQListFragment();
        int orientation = getResources().getConfiguration().orientation;
        int level;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                level = 1;
                break;
            default:
                level = 2;
                break;
        }
        dialog.setLevel(level);
        dialog.setScheme(schemeID);
        dialog.show(getActivity().getFragmentManager(), "SelectZQDialog");
    }
}
