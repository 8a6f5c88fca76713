/*
 * Cascading picker where each CascadeField in groups is one tab, with options from a dictionary
 * fetched through a FieldTranslator. Choosing an option stores it on the current group, clears
 * every later group and moves to the next tab. A tab's list is not shown while an earlier group is
 * unselected. Loading starts when setListener receives a listener, so setDictLoader must be called
 * before it. Results arrive through QueryCallback, SuccessTask and ErrorTask, which touch this
 * panel's views on the UI thread.
 */
package app.panel2;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorvetec.common.R;
import com.calvira.dradavo.listen.SafeTabListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

import adjunct.SingleChoiceAdapter;
import app.form.CascadeField;
import app.form.RecordSource;
import dictionary.ChoiceOption;
import dictionary.Dictionary2;
import parentfield.FieldTranslator;

public class GroupSelectPanel<selectListener> extends BasePanelDialog implements ItemSelectListener {

    /**
     * Package-visible, together with recyclerView, so the callback and task classes can reach it.
     */
    final View progressBar;

    final RecyclerView recyclerView;

    private TabLayout tabLayout;

    private SingleChoiceAdapter adapter;

    private TextView errorView;

    private GroupSelectListener listener;

    private FieldTranslator dictFetcher;

    private int selectedIndex = 0;

    private List<Object> extraItems = new ArrayList<Object>();

    private String titleText;

    private RecordSource dictRequest;

    private final List<CascadeField> groups;

    // 清除按钮的事件处理
    com.calvira.dradavo.listen.SafeViewClickListener clearClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            clearAndConfirm();
        }
    };

    public GroupSelectPanel(Context context, List<CascadeField> groups, RecordSource dictRequest, String title) {
        super(context);
        this.groups = groups;
        this.dictRequest = dictRequest;
        titleText = title;
        setTitleText(title);
        confirmButton.setVisibility(View.VISIBLE);
        tabLayout = (TabLayout) findViewById(R.id.tl_table_layout_base_grou_panel);
        progressBar = findViewById(R.id.progress_bar);
        // rebuildTabs detaches this listener while adding tabs. As a result no selection fires
        // before recyclerView and errorView below are assigned.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        rebuildTabs();
        recyclerView = (RecyclerView) findViewById(R.id.lv_list_view_multiple_choice_panel);
        errorView = (TextView) findViewById(R.id.tv_show_error_group_panel_layout);
        GridLayoutManager gm = new GridLayoutManager(context, computeColumnCount());
        recyclerView.addItemDecoration(new SpacingDecoration(context));
        recyclerView.setLayoutManager(gm);
        findViewById(R.id.btn_clear_base_grou_panel).setOnClickListener(clearClickListener);
         findViewById(R.id.tv_clear_button_base_panel).setOnClickListener(clearClickListener);
    }

    private void startGroups() {
        for (CascadeField group : groups) {
            group.onShow();
        }
    }

    /**
     * Clears every level, then saves. The panel closes when there is no listener or saveGroups
     * returns false. closePanel marks it cancelled, so onPanelDismissed does not save again.
     */
    private void clearAndConfirm() {
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).setSelectedOption(null);
        }
        if (null != listener) {
            if (!listener.saveGroups(groups)) {
                closePanel();
            }
        } else {
            closePanel();
        }
    }

    /**
     * 启动后台线程 获取字典
     */
    void loadDictionary(CascadeField group, RecordSource request) {
        // Without a loader nothing is requested and the progress bar is left unchanged.
        if (dictFetcher == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        group.setLoadCount(group.getLoadCount() + 1);
        dictFetcher.resolveParent(
                group, request,
                new QueryCallback(
                        this,
                        group,
                        request));
    }

    private int computeColumnCount() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int targetWidth = (int) (200 * metrics.density);
        // Allows one column per 200dp of width, with at least two. For example, 1080px at density
        // 3 gives 1080 / 600 = 1, which is raised to 2.
        int columnCount = metrics.widthPixels / targetWidth;
        if (columnCount < 2) {
            return 2;
        }
        return columnCount;
    }

    private void selectTab(int index) {

        // Indexes past the last group are ignored.
        if (index >= groups.size()) {
            return;
        }
        selectedIndex = index;

        for (int i = 0; i < selectedIndex; i++) {
            CascadeField g = groups.get(i);
            if (g.isUnselected()) {
                showError("请先选择" + g.getTitle());
                return;
            }
        }
        CascadeField g = groups.get(index);

        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // A fresh adapter for each tab drops the previous level's items. The stored selection is
        // applied now and again in onDictLoaded.
        adapter = new SingleChoiceAdapter(getContext());
        adapter.setItemSelectListener(this);
        adapter.setSelectedValue(g.getSelectedValue());
        recyclerView.setAdapter(adapter);
        // 主要是加载字典
        loadDictionary(g, dictRequest);
    }

    /**
     * Runs from SuccessTask even for an empty dictionary, so the adapter is refreshed while the
     * list is hidden behind the error text.
     */
    void onDictLoaded(Dictionary2 dict, CascadeField group) {
        adapter.setItems(dict.getOptions());
        adapter.setSelectedValue(group.getSelectedValue());
        adapter.notifyDataSetChanged();
    }

    private SafeTabListener tabSelectedListener = new SafeTabListener() {

        @Override
        public void onTabSelected_try(TabLayout.Tab tab) {

            int index = tab.getPosition();
            selectTab(index);
        }

        @Override
        public void onTabUnselected_try(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected_try(TabLayout.Tab tab) {

        }
    };

    private void rebuildTabs() {
        // Detached during the rebuild because addTab with the active flag would otherwise call
        // selectTab and reload the dictionary.
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        tabLayout.removeAllTabs();
        for (int i = 0; i < groups.size(); i++) {
            CascadeField g = groups.get(i);
            boolean active = (selectedIndex == i);

            // Unselected groups show their title and selected ones show their chosen text, so the
            // tabs read as the chain of choices.
            tabLayout.addTab(tabLayout.newTab().setText(g.isUnselected() ? g.getTitle() : g.getSelectedText()), active);

        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    void showError(String msg) {
        recyclerView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(msg);

    }

    public void setListener(GroupSelectListener listener) {
        this.listener = listener;
        if (listener != null) {
            // Loading starts here. A loader set afterwards loads nothing until another tab is
            // selected.
            selectTab(0);
        }
    }

    @Override
    public boolean onItemSelected(ChoiceOption option, boolean checked) {
        CascadeField curGroup = groups.get(selectedIndex);
        if (checked) {
            curGroup.setSelectedOption(option);
            tabLayout.getTabAt(selectedIndex)
                    .setText(option.toString());
            // Later levels depend on this one, so they are cleared. For example, with three
            // groups, choosing in group 0 clears groups 1 and 2 and opens tab 1.
            for (int i = selectedIndex + 1; i < groups.size(); i++) {
                groups.get(i).setSelectedOption(null);
            }
            rebuildTabs();
            if (listener != null) {
                // 调用回调函数
                listener.onGroupChanged(curGroup, groups);
            }
            // On the last group the panel stays on the current tab and waits for confirmation.
            if (selectedIndex + 1 != groups.size()) {
                // 切换到下一级
                selectedIndex++;
                rebuildTabs();
                selectTab(selectedIndex);
            }
            return false;
        }
        for (int i = selectedIndex; i < groups.size(); i++) {
            groups.get(i).setSelectedOption(null);
        }
        rebuildTabs();
        return false;
    }

    @Override
    protected void onPanelDismissed() {
        super.onPanelDismissed();
        // 未通过closePanel关闭时保存当前选择
        if (!cancelled) {
            listener.saveOnDismiss(groups);
        }
    }

    @Override
    protected boolean onCancelClick() {
        // Saves before closePanel. The dismiss hook then sees cancelled as true and does not save
        // a second time.
        listener.saveOnDismiss(groups);
        closePanel();
        return true;
    }

    @Override
    public boolean onConfirmClick() {

        // errorIndex stays 0 both when every group has text and when the first group is empty, so
        // only a gap after the first level blocks confirmation. For example, A set and B empty
        // gives 1 and a toast naming B.
        int errorIndex = 0;

        // 查看到哪一步为null值
        for (int index = 0; index < groups.size(); index++) {
            if (TextUtils.isEmpty(groups.get(index).getSelectedText())) {
                errorIndex = index;
                break;
            }
        }
        if (errorIndex > 0 && errorIndex != groups.size()) {
            CascadeField group = groups.get(errorIndex);
            Toast.makeText(getContext(), "级联字典：请选择" + group.getTitle() + "相关的字典项。", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (listener != null) {
            // A false result from saveGroups closes the panel and returns true, while true keeps
            // the panel open and returns false.
            if (!listener.saveGroups(groups)) {
                closePanel();
                return true;
            }
            return false;
        }
        closePanel();
        return true;
    }

    @Override
    public void onNextClick() {
        listener.onBeforeConfirm();
        if (onConfirmClick()) {
            listener.onAfterConfirm();
        }
    }

    @Override
    public void show() {
        super.show();
        startGroups();
    }

    public void setDictLoader(FieldTranslator dictLoader) {
        dictFetcher = dictLoader;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.panel_base_group_panel_layout;
    }

    @Override
    protected int getPanelHeight(DisplayMetrics metrics) {
        // Half the screen height, without the 260dp to 380dp clamp of the base class.
        return metrics.heightPixels / 2;
    }

    public interface GroupSelectListener {

        boolean saveGroups(List<CascadeField> gs);

        boolean saveOnDismiss(List<CascadeField> gs);

        boolean onGroupChanged(CascadeField group, List<CascadeField> gs);

        void onBeforeConfirm();

        boolean onAfterConfirm();

    }

}
