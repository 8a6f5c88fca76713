/*
 * Lists the map projects stored on the device so the user can open, sort and filter them against a
 * cloud download scheme chosen in the host CloudSchemeFragment. loadProjects scans the app's
 * project folder on a worker thread, reads each project's scheme id, and stores the result in
 * projects. It then refreshes the list on the UI thread according to the host's display mode and
 * whether all projects or only the selected scheme's projects are shown. A shared click listener
 * handles sorting through a popup, reopening the last project, and the load and upload buttons,
 * which lead to a region picker dialog. setHost must be called before the view is created, because
 * initData and refreshList read host.
 */
package app.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.MapProjectBean;
import cn.dradavo.mapzone.bean.ProjectConfig;
import cn.dradavo.mapzone.view.zhengqu.PlanZQListFragment;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.adapter.ProjectListAdapter;
import app.backup2.FileUtils2;
import app.dialog.Dialogs;
import app.dialog4.DownloadTipDialog;
import json.JsonMap;
import app.model.MenuGroup;
import app.model.MenuItem2;
import app.util.AppSettings;
import app.util.ListUtils;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SelectPlanListFragment extends BaseFragment2 {
   private ListView planListView;
   private ProjectListAdapter planAdapter;
   private volatile List<MapProjectBean> projects = new ArrayList<MapProjectBean>();
   private String lastOpenPath;
   private TextView lastOpenText;
   private TextView loadDataText;
   private CheckBox timeAscCheck;
   private CheckBox timeDescCheck;
   private CheckBox nameAscCheck;
   private CheckBox nameDescCheck;
   private View bottomMenuBar;
   private View uploadButton;
   private ImageButton sortButton;
   private boolean viewCreated;
   private View rootView;
   private LinearLayout headDetailLayout;
   private View lastOpenLayout;
   private LinearLayout noDataLayout;
   private LinearLayout listLayout;
   private TextView schemeNameText;
   private TextView appIdText;
   private TextView createTimeText;
   private MenuGroup selectedScheme;
   private TextView workAreaText;
   private PlanController host;
   private boolean showAllProjects = false;
   private TextView projectNameText;

   /**
    * One listener serves both the toolbar views wired in initView and the four rows of the sort
    * popup, and it branches on the clicked view's id.
    */
   private SafeViewClickListener clickListener = new SafeViewClickListener() {

      @Override
      public void onClick_try(View v) throws Exception {

         int viewId = v.getId();

         if (viewId == R.id.tv_loadData) {
            // The load and upload buttons both end in showZQDialog. When the saved
            // "isClickCheckBox" flag is false, a DownloadTipDialog is shown first, and only its
            // confirm callback continues; cancel does nothing.
            if (AppSettings.getInstance().getBoolean3("isClickCheckBox")) {
               showZQDialog();
            } else {
               DownloadTipDialog dialog = new DownloadTipDialog();
               dialog.setCallback(new DownloadTipDialog.DownloadTipListener() {
                  @Override
                  public void onConfirm() {
                     showZQDialog();
                  }

                  @Override
                  public void cancel() {
                  }
               });
               dialog.show(host.getActivity().getSupportFragmentManager(), "DataTransmissionTipDialog");
            }
         } else if (viewId == R.id.project_manager_sort) {
            showSortPopup();
         } else if (viewId == R.id.tv_last_open_project) {
            openLastProject(lastOpenPath);
         } else if (viewId == R.id.tv_upload) {
            if (AppSettings.getInstance().getBoolean3("isClickCheckBox")) {
               showZQDialog();
            } else {
               DownloadTipDialog dialog = new DownloadTipDialog();
               dialog.setCallback(new DownloadTipDialog.DownloadTipListener() {
                  @Override
                  public void onConfirm() {
                     showZQDialog();
                  }

                  @Override
                  public void cancel() {
                  }
               });
               dialog.show(host.getActivity().getSupportFragmentManager(), "DataTransmissionTipDialog");
            }
         } else if (viewId == R.id.above_for_time) {
            // These ids belong only to the sort popup's rows, so showSortPopup has already
            // assigned the checkbox fields that updateSortChecks uses.
            updateSortChecks(v.getId());
            sortByTimeAsc();
         } else if (viewId == R.id.behind_for_time) {
            updateSortChecks(v.getId());
            sortByTimeDesc();
         } else if (viewId == R.id.above_for_name) {
            updateSortChecks(v.getId());
            // Sorts by the folder name of each project's parent path, using a collator for
            // Locale.CHINA, so Chinese names follow that locale's collation rather than raw
            // character codes. The sort reorders the full projects list in place and then shows
            // that full list, not a scheme-filtered subset.
            Collections.sort(projects, new Comparator<MapProjectBean>() {

               @Override
               public int compare(MapProjectBean project1, MapProjectBean project2) {
                  Collator localeCollator = Collator.getInstance(Locale.CHINA);
                  String name1 = new File(project1.getParentPath()).getName();
                  String name2 = new File(project2.getParentPath()).getName();
                  if (localeCollator.compare(name1, name2) < 0) {
                     return -1;
                  } else if (localeCollator.compare(name1, name2) > 0) {
                     return 1;
                  }
                  return 0;
               }
            });
            refreshList(projects);
         } else if (viewId == R.id.behind_for_name) {
            updateSortChecks(v.getId());
            // This is the same comparison with the return signs swapped, which gives descending
            // name order. Collections.sort is stable, so projects with equal names keep their
            // relative order.
            Collections.sort(projects, new Comparator<MapProjectBean>() {

               @Override
               public int compare(MapProjectBean project1, MapProjectBean project2) {
                  Collator localeCollator = Collator.getInstance(Locale.CHINA);
                  String name1 = new File(project1.getParentPath()).getName();
                  String name2 = new File(project2.getParentPath()).getName();
                  if (localeCollator.compare(name1, name2) < 0) {
                     return 1;
                  } else if (localeCollator.compare(name1, name2) > 0) {
                     return -1;
                  }
                  return 0;
               }
            });
            refreshList(projects);
         }
      }
   };

   /**
    * Sorts ascending by the last-modified time of each project's parent folder. File.lastModified
    * returns 0 for a missing folder, so such projects come first here and last in sortByTimeDesc.
    * Explicit comparisons are used instead of subtracting the times, which could overflow when a
    * long is narrowed to an int.
    */
   private void sortByTimeAsc() {
      Collections.sort(projects, new Comparator<MapProjectBean>() {
         @Override
         public int compare(MapProjectBean a, MapProjectBean b) {
            long timeA = new File(a.getParentPath()).lastModified();
            long timeB = new File(b.getParentPath()).lastModified();
            if (timeA > timeB) return 1;
            else if (timeA < timeB) return -1;
            else return 0;
         }
      });
      refreshList(projects);
   }

   /**
    * This mirrors sortByTimeAsc with the signs reversed, so the most recently modified folder is
    * listed first.
    */
   private void sortByTimeDesc() {
      Collections.sort(projects, new Comparator<MapProjectBean>() {
         @Override
         public int compare(MapProjectBean a, MapProjectBean b) {
            long timeA = new File(a.getParentPath()).lastModified();
            long timeB = new File(b.getParentPath()).lastModified();
            if (timeA > timeB) return -1;
            else if (timeA < timeB) return 1;
            else return 0;
         }
      });
      refreshList(projects);
   }

   /**
    * Returns a new list of the projects whose scheme id equals schemeId, in their original order,
    * and leaves the input list unchanged. schemeId must not be null because equals is called on
    * it. A project with a null scheme id never matches.
    */
   private List<MapProjectBean> filterBySchemeId(List<MapProjectBean> list, String schemeId) {
      List<MapProjectBean> result = new ArrayList<>();
      for (MapProjectBean project : list) {
         if (schemeId.equals(project.getSchemeID())) {
            result.add(project);
         }
      }
      return result;
   }

   /**
    * Gives the first character of the scheme label for the round icon text. For example, a label
    * of "Survey" gives "S". A null or empty label gives an empty string.
    */
   private String getSchemeInitial(MenuGroup scheme) {
      String label = scheme.getLabel();
      if (TextUtils.isEmpty(label)) return "";
      return String.valueOf(label.charAt(0));
   }

   /**
    * Sorts the given list in place, newest parent folder first, and returns the same list instance
    * so the call can be passed straight into the adapter.
    */
   private List<MapProjectBean> sortNewestFirst(List<MapProjectBean> list) {
      Collections.sort(list, new Comparator<MapProjectBean>() {

         @Override
         public int compare(MapProjectBean project1, MapProjectBean project2) {
            long time1 = new File(project1.getParentPath()).lastModified();
            long time2 = new File(project2.getParentPath()).lastModified();
            if (time1 > time2) {
               return -1;
            } else if (time1 < time2) {
               return 1;
            }
            return 0;
         }
      });
      return list;
   }

   /**
    * Looks only at the direct children of projectPath for a file named project.config. The name is
    * lowercased with Locale.ROOT, so "PROJECT.CONFIG" also matches. The first match is parsed as
    * JSON into a ProjectConfig. The method returns null when the directory cannot be listed or
    * holds no such file.
    */
   public static ProjectConfig readProjectConfig(String projectPath) {
      File dir = new File(projectPath);
      File[] files = dir.listFiles();
      if (files != null) {
         for (File file : files) {
            if ("project.config".equals(file.getName().toLowerCase(Locale.ROOT))) {
               String configJson = FileUtils2.readFileText(file);
               JsonMap jsonMap = new JsonMap(configJson);

               String projectId = jsonMap.getString("project_id");
               String schemeId = jsonMap.getString("scheme_id");
               String schemeName = jsonMap.getString("scheme_name");
               String scopeMessage = jsonMap.getString("scope_message");
               String scopeJson = jsonMap.getString("scope_json");
               String projectName = jsonMap.getString("projcet_name");
               String missionId = jsonMap.getString("mission_id");

               return new ProjectConfig(projectId, schemeId, schemeName, scopeMessage, scopeJson, projectName, missionId);
            }
         }
      }

      return null;
   }

   /**
    * Binds the views of the inflated layout and attaches the shared listener. This must run before
    * initData, which writes to these views. The sort checkboxes are not bound here; showSortPopup
    * binds them.
    */
   private void initView() {
      noDataLayout = (LinearLayout) rootView.findViewById(R.id.linear_no_data);
      schemeNameText = (TextView) rootView.findViewById(R.id.tv_icon_scheme_name);
      headDetailLayout = (LinearLayout) rootView.findViewById(R.id.linear_head_detail);
      listLayout = (LinearLayout) rootView.findViewById(R.id.linear_list);
      projectNameText = (TextView) rootView.findViewById(R.id.tv_project_name);
      appIdText = (TextView) rootView.findViewById(R.id.tv_app_id);
      createTimeText = (TextView) rootView.findViewById(R.id.tv_create_time);
      workAreaText = (TextView) rootView.findViewById(R.id.tv_work_area);
      uploadButton = rootView.findViewById(R.id.tv_upload);
      planListView = (ListView) rootView.findViewById(R.id.listview_plan_list);
      lastOpenText = (TextView) rootView.findViewById(R.id.tv_last_open_project);
      sortButton = (ImageButton) rootView.findViewById(R.id.project_manager_sort);
      loadDataText = (TextView) rootView.findViewById(R.id.tv_loadData);
      lastOpenLayout = rootView.findViewById(R.id.layout_last_open_project);
      bottomMenuBar = rootView.findViewById(R.id.layout_bottom_menu_bar_data_list_fragment);
      sortButton.setOnClickListener(clickListener);
      uploadButton.setOnClickListener(clickListener);
      loadDataText.setOnClickListener(clickListener);
      lastOpenText.setOnClickListener(clickListener);
   }

   private void updateLastOpenText() {
      // In display mode 1, this hides the bottom bar when all projects are shown, and otherwise
      // hides the whole last-open section. In other modes, it shows the last path's file name
      // without ".mzmap". For example, "/data/maps/Forest.mzmap" gives "Forest".
      if (host.getDisplayMode() == 1) {
         if (showAllProjects) {
            bottomMenuBar.setVisibility(View.GONE);
         } else {
            lastOpenLayout.setVisibility(View.GONE);
         }
      } else {
         if (TextUtils.isEmpty(lastOpenPath)) {
            lastOpenText.setVisibility(View.GONE);
         } else {
            String[] split = lastOpenPath.split("/");
            String projectName = split[split.length - 1].replace(".mzmap", "");
            lastOpenText.setText(projectName);
         }
      }
   }

   /**
    * The title follows this precedence: the all-projects label first, then the selected scheme's
    * label, then the generic list title. The null check covers setScheme being called before the
    * view exists.
    */
   private void updateTitle() {
      if (projectNameText == null) return;
      if (showAllProjects) {
         projectNameText.setText("全部工程列表");
      } else if (selectedScheme != null) {
         projectNameText.setText(selectedScheme.getLabel());
      } else {
         projectNameText.setText("工程列表");
      }
   }

   /**
    * Joins the url value of each child with commas and no spaces. For example, children with urls
    * "A" and "B" give "A,B". A scheme with no children gives an empty string.
    */
   private String joinAreaNames(MenuGroup scheme) {
      StringBuilder areaName = new StringBuilder();
      List<MenuItem2> areaChildren = scheme.getChildren();
      if (areaChildren != null) {
         for (int i = 0; i < areaChildren.size(); i++) {
            MenuItem2 extend = areaChildren.get(i);
            if (i != 0) areaName.append(",");
            areaName.append(extend.getUrl());
         }
      }
      return areaName.toString();
   }

   /**
    * All four boxes are cleared first and then only the one matching the clicked row is checked,
    * so the boxes behave like a radio group.
    */
   private void updateSortChecks(int id) {
      timeAscCheck.setChecked(false);
      timeDescCheck.setChecked(false);
      nameAscCheck.setChecked(false);
      nameDescCheck.setChecked(false);
      if (id == R.id.above_for_time) {
         timeAscCheck.setChecked(true);
      }
      if (id == R.id.behind_for_time) {
         timeDescCheck.setChecked(true);
      }
      if (id == R.id.above_for_name) {
         nameAscCheck.setChecked(true);
      }
      if (id == R.id.behind_for_name) {
         nameDescCheck.setChecked(true);
      }
   }

   /**
    * Fills the header from the scheme: the code goes into the app id view and the name into the
    * create-time view. With no scheme selected, the header keeps its current text.
    */
   private void updateHeadDetail() {
      if (selectedScheme != null) {
         appIdText.setText(selectedScheme.getCode());
         createTimeText.setText(selectedScheme.getName());
         String joinedAreaNames = joinAreaNames(selectedScheme);
         workAreaText.setText(joinedAreaNames);
         schemeNameText.setText(getSchemeInitial(selectedScheme));
      }
   }

   /**
    * loadProjects returns at once. The adapter starts on a fresh empty list, and the scanned
    * projects arrive later through the UI-thread callback inside loadProjects.
    */
   private void initData() {
      updateHeadDetail();
      updateTitle();
      projects = new ArrayList<>();
      loadProjects(getActivity());

      planAdapter = new ProjectListAdapter(getActivity(), sortNewestFirst(projects));
      planListView.setAdapter(planAdapter);
      // A row tap records an action label and then lets the adapter open the tapped project.
      planListView.setOnItemClickListener(new SafeItemClickListener() {

         @Override
         public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
            setActionInfo("打开工程");
            planAdapter.onItemClick(view, position);
         }
      });
      // The stored last-opened path is kept for openLastProject and for the label that
      // updateLastOpenText builds.
      lastOpenPath = AppSettings.getInstance().getXmlPath();
      updateLastOpenText();
      refreshList(projects);
   }

   private void refreshList(List<MapProjectBean> p) {
      // Button visibility depends on the host display mode and on showAllProjects. In mode 1 the
      // load button and the bottom bar always end up hidden. In other modes the upload button
      // shows unless all projects are listed.
      if (host.getDisplayMode() == 1) {
         if (showAllProjects) {
            bottomMenuBar.setVisibility(View.GONE);
            loadDataText.setVisibility(View.GONE);
         } else {
            loadDataText.setVisibility(View.GONE);
            if (ListUtils.isEmpty(p)) {
               bottomMenuBar.setVisibility(View.GONE);

            } else {
               uploadButton.setVisibility(View.VISIBLE);
               bottomMenuBar.setVisibility(View.GONE);
            }
         }
      } else {
         if (showAllProjects) {
            uploadButton.setVisibility(View.GONE);
         } else {
            if (ListUtils.isEmpty(p)) {
               uploadButton.setVisibility(View.VISIBLE);
            } else {
               uploadButton.setVisibility(View.VISIBLE);
            }
         }
      }
      // An empty list swaps the list area for the no-data placeholder, so the user sees a message
      // instead of a blank list.
      if (ListUtils.isEmpty(p)) {
         listLayout.setVisibility(View.GONE);
         noDataLayout.setVisibility(View.VISIBLE);
      } else {
         listLayout.setVisibility(View.VISIBLE);
         noDataLayout.setVisibility(View.GONE);
      }
      // The adapter receives p, which may be a filtered copy, while the projects field keeps the
      // full scanned list that sorting and openLastProject use.
      planAdapter.setProjects(p);
      planAdapter.notifyDataSetChanged();
   }

   private void showSortPopup() {
      // A new popup is built on every tap. It is a square whose side comes from the
      // project_manager_sort_pop_w dimension, and it is centered over the activity's window.
      View contentView = View.inflate(getActivity(), R.layout.project_manager_sort_pop, null);
      int dimensionPixelSize = getActivity().getResources().getDimensionPixelSize(R.dimen.project_manager_sort_pop_w);
      PopupWindow pw = new PopupWindow(contentView, dimensionPixelSize, dimensionPixelSize);
      pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//设置不会被软键盘挡住
      pw.setFocusable(true);// 获取焦点
      pw.setBackgroundDrawable(new BitmapDrawable());// 设置背景
      pw.setOutsideTouchable(true);// 设置点击popupWindow之外的地方pw消失
      pw.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

      // The checkbox fields are reassigned to this popup's views, so updateSortChecks always marks
      // the boxes of the popup currently showing.
      LinearLayout above_for_time = (LinearLayout) contentView.findViewById(R.id.above_for_time);
      timeAscCheck = (CheckBox) contentView.findViewById(R.id.above_for_time_cb);
      above_for_time.setOnClickListener(clickListener);

      LinearLayout behind_for_time = (LinearLayout) contentView.findViewById(R.id.behind_for_time);
      timeDescCheck = (CheckBox) contentView.findViewById(R.id.behind_for_time_cb);
      behind_for_time.setOnClickListener(clickListener);

      LinearLayout above_for_name = (LinearLayout) contentView.findViewById(R.id.above_for_name);
      nameAscCheck = (CheckBox) contentView.findViewById(R.id.above_for_name_cb);
      above_for_name.setOnClickListener(clickListener);

      LinearLayout behind_for_name = (LinearLayout) contentView.findViewById(R.id.behind_for_name);
      nameDescCheck = (CheckBox) contentView.findViewById(R.id.behind_for_name_cb);
      behind_for_name.setOnClickListener(clickListener);
   }

   /**
    * This requires a selected scheme, since getCode is called on it. Only the displayed list is
    * narrowed; projects itself is not changed.
    */
   private void filterCurrentScheme() {
      String schemeID = selectedScheme.getCode();
      List<MapProjectBean> filteredProjects =  filterBySchemeId(projects, schemeID);
      refreshList(filteredProjects);
   }

   /**
    * Scans every project and compares its .mzmap path to the given path, ignoring case. If several
    * match, the last one wins. When nothing matches, a message dialog is shown instead of
    * switching projects.
    */
   public void openLastProject(String lastProjectPath) {

      MapProjectBean lastOpenProject = null;
      for (MapProjectBean project : projects) {
         if (project.getProjectMzmapPath().equalsIgnoreCase(lastProjectPath)) {
            lastOpenProject = project;
         }
      }
      if (lastOpenProject == null) {
         Dialogs.showMessage(getActivity(), "上次打开的数据不存在。");
      } else {
         ProjectListAdapter.switchProject(getActivity(), lastOpenProject);
      }
   }

   public void setHost(PlanController host) {
      this.host = host;
   }

   /**
    * Choosing a scheme always leaves all-projects mode. Passing updateHead as false only stores
    * the scheme, which suits calls made before the header views exist.
    */
   public void setScheme(MenuGroup cloudProject, boolean updateHead) {
      this.selectedScheme = cloudProject;
      setShowAllProjects(false);
      if (updateHead){
         updateTitle();
         updateHeadDetail();
      }
   }

   public void selectSchemeAndRefresh(MenuGroup cloudProject) {
     setScheme(cloudProject, true);
   }

   /**
    * Shows the unfiltered projects list, then updates the title so it reads as the all-projects
    * list.
    */
   public void switchToAllProjects() {
      showAllProjects = true;
      refreshList(projects);
      updateTitle();
   }

   @Override
   public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The flag is set before inflating, so once a background load finishes it knows the views
      // exist and may post UI updates.
      viewCreated = true;
      rootView = inflater.inflate(R.layout.fragment_select_plan_list, container, false);
      initView();
      initData();
      return rootView;
   }

   /**
    * Without a selected scheme, a short toast is shown and no dialog opens. Otherwise the dialog
    * receives the host's display mode as its level and the scheme code. It is shown through the
    * platform fragment manager, unlike the tip dialog, which uses the support manager.
    */
   public void showZQDialog() {
      if (selectedScheme == null) {
         Toast.makeText(getContext(), "请先选择一个下载方案。", Toast.LENGTH_SHORT).show();
         return;
      }
      PlanZQListFragment dialog = new PlanZQListFragment();
      dialog.setLevel(host.getDisplayMode());
      dialog.setScheme(selectedScheme.getCode());
      FragmentManager manager = host.getActivity().getFragmentManager();
      dialog.show(manager, "SelectZQDialog");
   }

   /**
    * Stores the scheme and updates the header, then shows only that scheme's projects from the
    * current projects list.
    */
   public void selectScheme(MenuGroup scheme) {
      selectSchemeAndRefresh(scheme);
      filterCurrentScheme();
   }

   /**
    * Runs on AsyncTask's shared thread pool and scans a single base directory, the app's type-1
    * user folder, then reads each project's scheme id. If the view has not been created, it stops
    * after storing the list; onCreateView later starts a fresh load through initData.
    */
   public void loadProjects(final Activity activity) {
      AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {

         @Override
         public void run() {
            List<String> baseDirs = new ArrayList<String>();
            baseDirs.add(AppSettings.getInstance().getUserAppDirByType(1));

            List<MapProjectBean> loadProjects = FileUtils2.loadProjects(baseDirs);
            for (MapProjectBean project : loadProjects) {
               project.setSchemeId(FileUtils2.readSchemeId(project));
            }
            // The field is written here on a worker thread and read later by UI-thread code such
            // as sorting and openLastProject.
            projects = loadProjects;
            if (!viewCreated) {
               return;
            }
            activity.runOnUiThread(new Runnable() {

               @Override
               public void run() {
                  // In mode 1, all-projects mode shows the full result, a selected scheme shows
                  // its filtered subset, and with no scheme nothing changes. In any other mode the
                  // list is cleared to empty.
                  if (host.getDisplayMode() == 1) {
                     if (showAllProjects) {
                        refreshList(loadProjects);
                     } else {
                        if (selectedScheme != null) {
                           selectScheme(selectedScheme);
                        }
                     }
                  } else {
                     refreshList(new ArrayList<>());
                  }
               }
            });
         }
      });
   }

   /**
    * This simply starts a new background scan; the list updates when that scan's UI callback runs.
    */
   public void reloadProjects(final Activity activity) {
      loadProjects(activity);
   }

   /**
    * This only sets the flag and does not refresh the list or title; callers such as setScheme or
    * switchToAllProjects handle that.
    */
   public void setShowAllProjects(boolean showAllProjects) {
      this.showAllProjects = showAllProjects;
   }
}
