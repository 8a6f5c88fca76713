/*
 * Lists the local map projects found in the user's app directory of type 0, lets the user filter
 * them by a keyword and orders them by the last-modified time of each project's mzmap file.
 * Projects come from loadAllProjects, may be narrowed to the stored scheme ID, are sorted in place
 * by sortProjects and are handed to LocalProjectAdapter. The field projects holds the list
 * currently shown, either the full list or a search result, and sortOrder holds the chosen
 * direction; both persist across searches, sort changes and resumes. initView must run before
 * initData, because initData uses the views that initView finds.
 */
package app.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.DataManageActivity;
import cn.dradavo.mapzone.bean.LayerBean;
import cn.dradavo.mapzone.bean.MapProjectBean;
import cn.dradavo.mapzone.bean.ProjectConfig;
import cn.dradavo.mapzone.config.APPConfiguration;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.adapter.LocalProjectAdapter;
import app.backup2.FileUtils2;
import app.backup2.LayerLoader;
import app.dialog4.SortPopup;
import app.util.AppSettings;
import pinyin.PinyinHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalProjectListFragment extends BaseFragment2 {


    private View rootView;
    /**
     * Dispatches every click by view ID: the data-manager row opens DataManageActivity, the sort
     * icon opens the popup, the search text filters, and the close icon clears the field and
     * reloads the full list.
     */
    SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            if (v.getId() == R.id.cl_local_project_data_manager) {
                getActivity().startActivity(new Intent(getActivity(), DataManageActivity.class));
            } else if (v.getId() == R.id.sort_time_local_app) {
                showSortPopup();
            } else if (v.getId() == R.id.tv_search) {
                String keyword = searchInput.getText().toString().trim();
                // A blank or whitespace-only keyword counts as no search and restores the full
                // sorted list instead of filtering.
                if (TextUtils.isEmpty(keyword)) {
                    resetProjectList();
                    return;
                }

                // Each search filters a fresh load from disk, not the list currently shown, so a
                // new keyword after an earlier search still sees every project; the result is
                // sorted with the current sortOrder.
                ArrayList<MapProjectBean> searchResult = searchProjects((ArrayList<MapProjectBean>) loadAllProjects(), keyword);
                List<MapProjectBean> sortedProjects = sortProjects(sortOrder,
                        searchResult);

                projectAdapter.setData(sortedProjects);
                projectAdapter.notifyDataSetChanged();
                // Storing the filtered list here means a later sort change reorders only the
                // search result.
                projects = sortedProjects;
            } else if (v.getId() == R.id.iv_close) {
                searchInput.setText("");
                resetProjectList();
            }
        }
    };
    private AppCompatTextView countText;
    private AppCompatTextView storageLocationText;
    private RecyclerView recyclerView;
    private LocalProjectAdapter projectAdapter;

    private EditText searchInput;
    private TextView searchButton;
    private ImageView clearButton;
    private CharSequence currentSearchText;

    /**
     * The list currently shown; resetProjectList, searches and sort changes replace it, and
     * sortProjects reorders it in place.
     */
    List<MapProjectBean> projects = new ArrayList<>();
    private ImageView sortButton;
    private SortPopup sortPopup;

    /**
     * Compared with the sortType that SortPopup passes back; any value other than sortAscending
     * sorts newest first.
     */
    private final int sortAscending = 0; // 升序
    private final int sortDescending = 1; // 降序
    /**
     * Starts descending, which matches the descending icon set in initData.
     */
    private int sortOrder = sortDescending;
    /**
     * Loads the projects under the given directories. Only when startMode is 1 does it keep just
     * those whose ProjectConfig scheme ID equals the stored schemeID, ignoring case; for example,
     * a stored "ab" keeps a project with scheme "AB". An empty stored scheme, or any other
     * startMode, returns the unfiltered list.
     */
    private List<MapProjectBean> loadProjects(List<String> paths) {
        List<MapProjectBean> allProjects = FileUtils2.loadProjects(paths);

        List<MapProjectBean> projectToday = new ArrayList<MapProjectBean>();

        if (APPConfiguration.MainPager.startMode == 1) {
            String scheme = AppSettings.getInstance().getString2("schemeID", "");

            if (TextUtils.isEmpty(scheme)) {
                return allProjects;
            }

            for (MapProjectBean project : allProjects) {
                ProjectConfig config = SelectPlanListFragment.readProjectConfig(project.getParentPath());


                // Projects whose parent folder yields no config are dropped from the filtered
                // list.
                if (config != null && scheme.equalsIgnoreCase(config.getScheme_id())) {
                    projectToday.add(project);
                }
            }
            return projectToday;
        }
        return allProjects;
    }


    /**
     * Supplies the count label; a null layer list counts as zero.
     */
    private int getLayerCount() {
        ArrayList<LayerBean> list = LayerLoader.loadLdtLayers();
        return list == null ? 0 : list.size();
    }


    /**
     * Returns the projects whose name contains the lowercased keyword's characters in order, as
     * tested by matchesSubsequence. A keyword made only of ASCII letters is matched against the
     * lowercased pinyin of the name; a digit-only keyword is matched against the raw name and any
     * other keyword against the lowercased name. Names shorter than the keyword are skipped before the scan. An empty keyword
     * returns the input list itself.
     */
    private ArrayList<MapProjectBean> searchProjects(ArrayList<MapProjectBean> projects, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return projects;
        }

        String lowerKeyword = keyword.toLowerCase();

        ArrayList<MapProjectBean> allSearchLayerList = new ArrayList<>();
        char[] keywordChars = lowerKeyword.toCharArray();
        int length = keywordChars.length;

        Matcher matcher = numericPattern.matcher(lowerKeyword);

        if (matcher.matches()) {
            // 纯数字
            for (MapProjectBean mapLayer : projects) {
                String name = mapLayer.getProjectName();
                if (name.length() < length) {
                    continue;
                }
                if (matchesSubsequence(keywordChars, length, name)) {
                    allSearchLayerList.add(mapLayer);
                }
            }
        } else if (letterPattern.matcher(lowerKeyword).matches()) {
            // 纯字母
            for (MapProjectBean mapLayer : projects) {
                String name = PinyinHelper.toPinyin(mapLayer.getProjectName()).toLowerCase();
                if (name.length() < length) {
                    continue;
                }
                if (matchesSubsequence(keywordChars, length, name)) {
                    allSearchLayerList.add(mapLayer);
                }
            }
        } else {
            // 简单模糊匹配
            for (MapProjectBean mapLayer : projects) {
                String name = mapLayer.getProjectName().toLowerCase();
                if (name.length() < length) {
                    continue;
                }
                if (matchesSubsequence(keywordChars, length, name)) {
                    allSearchLayerList.add(mapLayer);
                }
            }
        }
        return allSearchLayerList;
    }


    //数字
    private static final Pattern numericPattern = Pattern.compile("[0-9]*");
    //字母
    private static final Pattern letterPattern = Pattern.compile("[a-zA-Z]*");

    private List<MapProjectBean> loadAllProjects() {
        List<String> projectDirs = new ArrayList();
        projectDirs.add(AppSettings.getInstance().getUserAppDirByType(0));
        return loadProjects(projectDirs);
    }

    /**
     * Reloads from disk, stores the result in projects and shows it sorted with the current
     * sortOrder; used when the search is cleared.
     */
    private void resetProjectList() {
        projects = loadAllProjects();
        List<MapProjectBean> sortedProjects = sortProjects(sortOrder,
                projects);

        projectAdapter.setData(sortedProjects);
        projectAdapter.notifyDataSetChanged();
    }

    /**
     * Reports whether every character of chars[0..subLength) appears in targetString in the same
     * order. The scan index x is shared across keyword characters and resumes just after the
     * position where the previous character was found. For keyword "ac" and target "abc", 'a' is
     * found at 0 and 'c' at 2, giving true; for "ca", 'c' is found at 2, then 'a' is not found
     * from 3 on, giving false.
     */
    private boolean matchesSubsequence(char[] chars, int subLength, String targetString) {
        boolean allMatched = true;
        char[] targetChars = targetString.toCharArray();
        int targetLength = targetChars.length;
        int x = 0;

        // 依次检查搜索字符串中的每个字符是否都在目标字符串中
        for (int i = 0; i < subLength; i++) {
            char ch = chars[i];
            boolean found = false;

            while (x < targetLength) {
                if (targetChars[x] == ch) {
                    found = true;
                    x++;
                    break;
                }
                x++;
            }

            // A miss does not end the loop; later characters still scan, but x is already at the
            // end, so they miss too and the result stays false.
            if (!found) {
                allMatched = false;
            }
        }

        return allMatched;
    }



    public static LocalProjectListFragment newInstance() {
        Bundle bundle = new Bundle();
        LocalProjectListFragment fragment = new LocalProjectListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Runs on every resume: it reloads and sorts the projects, builds a new adapter and attaches
     * it, refreshes the count and storage labels, and sets the sort icon to match sortOrder.
     */
    private void initData() {
        projects = loadAllProjects();
        List<MapProjectBean> sortedProjects = sortProjects(sortOrder,
                projects);
        projectAdapter = new LocalProjectAdapter(getActivity(), sortedProjects);
        projectAdapter.setChangeListener(dataChangeListener);
        recyclerView.setAdapter(projectAdapter);
        // The number in parentheses is the layer count from LayerLoader, not the size of the
        // project list.
        countText.setText("(" + getLayerCount() + ")");
        sortButton.setImageResource(sortOrder == sortDescending ? R.drawable.btn_jiangxu : R.drawable.btn_shengxu);

        storageLocationText.setText("存储位置：" + FileUtils2.getUserDirPath(0));  // 更新存储位置显示

    }

    /**
     * Called by the adapter after it changes project data; it reloads the full list from disk,
     * re-sorts it, replaces the adapter data and stores the result in projects.
     */
    LocalProjectAdapter.ProjectChangeListener dataChangeListener = new LocalProjectAdapter.ProjectChangeListener() {
        @Override
        public void onDataChanged() {
            List<MapProjectBean> allProjects = loadAllProjects();
            List<MapProjectBean> sortedProjects = sortProjects(sortOrder,
                    allProjects);
            projectAdapter.setData(sortedProjects);
            projectAdapter.notifyDataSetChanged();
            projects = sortedProjects;

        }
    };


    /**
     * Binds the views from rootView and wires the sort, search and clear controls to
     * clickListener; it must run after rootView is inflated.
     */
    private void initView() {
        clearButton = (ImageView) rootView.findViewById(R.id.iv_close);
        searchInput = (EditText) rootView.findViewById(R.id.et_search_local_project);
        searchButton = (TextView) rootView.findViewById(R.id.tv_search);


        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_local_project_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        countText = (AppCompatTextView) rootView.findViewById(R.id.tv_local_project_data_manager_count);
        storageLocationText = rootView.findViewById(R.id.tv_local_project_storage_location);


        sortButton = rootView.findViewById(R.id.sort_time_local_app);
        sortButton.setOnClickListener(clickListener);


        searchButton.setOnClickListener(clickListener);

        clearButton.setOnClickListener(clickListener);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored here because afterTextChanged reads it; for each edit, onTextChanged runs
                // before afterTextChanged, so the value is set by then.
                currentSearchText = s;

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field holds text.
                if (currentSearchText.length() != 0) {

                    clearButton.setVisibility(View.VISIBLE);

                } else {

                    clearButton.setVisibility(View.GONE);

                }
            }
        });


    }

    /**
     * Creates the popup once and reuses it; a click while it is already showing does nothing. The
     * sort listener is set again before each show.
     */
    private void showSortPopup() {
        if (sortPopup == null) {
            sortPopup = new SortPopup();
        }

        if (!sortPopup.isShowing()) {
            // 设置排序弹窗的监听函数
            sortPopup.setOnSortListener(new SortPopup.OnSortListener() {
                @Override
                public void onSortChanged(int sortType) {
                    // The chosen type becomes the order used by later searches, resets and
                    // resumes.
                    sortOrder = sortType;
                    if (sortType == sortDescending) {
                        sortButton.setImageResource(R.drawable.btn_jiangxu);
                    } else {
                        sortButton.setImageResource(R.drawable.btn_shengxu);
                    }
                    // Re-sorts whatever list is currently shown, so after a search only the
                    // matches are reordered.
                    projects = sortProjects(sortOrder, projects);
                    projectAdapter.setData(projects);
                    projectAdapter.notifyDataSetChanged();
                }
            });

            sortPopup.setSortType(sortOrder);
            sortPopup.setLabels("按时间正序", "按时间降序");
            sortPopup.show(getActivity(), sortButton);

            // 调整窗口透明度
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The dimming and its restore on dismiss are set up only on API 23 and later; on
                // older versions the popup opens without either call.
                sortPopup.setWindowAlpha(0.8f);
                sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        sortPopup.setWindowAlpha(1.0f);
                    }
                });
            }
        }
    }

    /**
     * Sorts the given list in place and returns that same list; sortAscending gives oldest first,
     * and every other value gives newest first.
     */
    private List<MapProjectBean> sortProjects(int sortOrder, List<MapProjectBean> projects) {
        if (sortOrder == sortAscending) {
            sortByModifiedAsc(projects);
        } else {
            sortByModifiedDesc(projects);
        }
        return projects;
    }

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_local_app_list, container, false);
        initView();
        return rootView;
    }

    @Override
    public void onResume_try() throws Exception {
        super.onResume_try();
        // Loading here, rather than in onCreateView, refreshes the list and counts each time the
        // user returns to this screen.
        initData();
    }

    /**
     * 按时间降序
     */
    private List<MapProjectBean> sortByModifiedDesc(List<MapProjectBean> projects) {
        Collections.sort(projects, new Comparator<MapProjectBean>() {
            @Override
            public int compare(MapProjectBean project1, MapProjectBean project2) {
                // If either project has no mzmap path, projects without one sort last and no file
                // times are read.
                boolean empty1 = TextUtils.isEmpty(project1.getProjectMzmapPath());
                boolean empty2 = TextUtils.isEmpty(project2.getProjectMzmapPath());
                if (empty1 || empty2) {
                    return Boolean.compare(empty1, empty2);
                }

                // File.lastModified returns 0 for a missing file, so such projects sort last in
                // this order.
                long projectModified1 = new File(project1.getProjectMzmapPath()).lastModified();
                long projectModified2 = new File(project2.getProjectMzmapPath()).lastModified();

                // 降序排列，lastModified 大的排在前面
                return Long.compare(projectModified2, projectModified1);
            }
        });

        return projects;
    }

    /**
     * 按时间正序
     */
    private void sortByModifiedAsc(List<MapProjectBean> projects) {
        Collections.sort(projects, new Comparator<MapProjectBean>() {
            @Override
            public int compare(MapProjectBean project1, MapProjectBean project2) {
                // A missing mzmap file gives a time of 0 and sorts first in this order.
                long projectModified1 = new File(project1.getProjectMzmapPath()).lastModified();
                long projectModified2 = new File(project2.getProjectMzmapPath()).lastModified();

                // 正序排列，lastModified 小的排在前面
                return Long.compare(projectModified1, projectModified2);
            }
        });
    }
}
