/*
 * Lists the projects found under the user app directory. A button bar offers select all, invert,
 * delete and cancel, and a more menu offers creating a new project or downloading. A receiver for
 * the "openProject" broadcast reloads the list: it clears projectPaths and calls initData, which
 * adds the user directory back, loads the projects and installs a new adapter. The receiver is
 * registered at the end of onCreate_try and unregistered in onDestroy_try. Back first leaves
 * selection mode if the bar is showing; otherwise it removes application stack entry 0 and
 * finishes.
 */
package cn.dradavo.mapzone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import app.adapter.MapProjectAdapter;
import app.backup2.FileUtils2;
import app.util.AppSettings;
import app.util.Logger;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.MapProjectBean;
import cn.dradavo.mapzone.view.ListAdapterPopup;
import cn.dradavo.mapzone.wiget.ButtonBar;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class MapManageActivity extends MzTitleBarActivity {
    private ListView listView;
    private MapProjectAdapter adapter;
    private ButtonBar buttonBar;
    /**
     * Replaced with a fresh list on every initData.
     */
    private List<MapProjectBean> projects = new ArrayList<MapProjectBean>();
    /**
     * initData appends to this list, so it must be cleared before each reload; otherwise the same
     * directory would be scanned twice and its projects listed twice.
     */
    private List<String> projectPaths = new ArrayList<String>();
    /**
     * Action string that both the receiver filter and any sender must use.
     */
    public static String OPEN_PROJECT_ACTION = "openProject";

    private BroadcastReceiver projectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            projectPaths.clear();
            initData();
        }
    };
    //注册工程打开的广播
    private void registerProjectReceiver() {
        // 广播 打开工程
        IntentFilter filter = new IntentFilter();
        filter.addAction(OPEN_PROJECT_ACTION);
        // Registered for the activity's lifetime. unregisterReceiver in onDestroy_try throws if
        // this registration never happened.
        registerReceiver(projectReceiver, filter);
    }

    private void openCreateMap() {
        Intent intent = new Intent(this, CreateMapActivity.class);
        startActivity(intent);
    }

    private void initData() {
        projectPaths.add(AppSettings.getInstance().getUserAppDir());
        projects = FileUtils2.loadProjects(projectPaths);
        // A new adapter is built on every load, so any selection state in the old list is lost.
        adapter = new MapProjectAdapter(this, projects);
        listView.setAdapter(adapter);
    }

    private void initView() {
        listView = findViewById(R.id.aty_showlistd_main_lv);
        buttonBar = findViewById(R.id.list_delete_bar);
        ArrayList<ButtonBar.ButtonItem> buttonItems = new ArrayList<>();
        // The click switch treats ids 0 to 3 as select all, invert, delete and cancel, the same
        // order in which these items are added.
        buttonItems.add(new ButtonBar.ButtonItem(1, "全选", getString(R.string.qingchuxuanze)));
        buttonItems.add(new ButtonBar.ButtonItem(1, "反选", getString(R.string.mz_fanxuan)));
        buttonItems.add(new ButtonBar.ButtonItem(1, "删除", getString(R.string.mz_shanchu)));
        buttonItems.add(new ButtonBar.ButtonItem(1, "取消", getString(R.string.mz_cancel)));
        buttonBar.setWeightSum(6);
        buttonBar.setContent(buttonItems);
        buttonBar.setOnBarClickListener(new ButtonBar.ButtonBarListener() {
            @Override
            public void onItemClick(View v, int buttonID) {
                switch (buttonID) {
                    case 0:
                        adapter.selectAll();
                        break;
                    case 1:
                        adapter.invertSelection();
                        break;
                    case 2:
                        adapter.deleteSelected();
                        break;
                    case 3:
                        // Cancel drops back to select mode 0 and hides the bar, the same steps
                        // keycodeBack takes.
                        adapter.setSelectMode(0);
                        buttonBar.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onTitleClose() {

            }
        });
    }

    private void showMorePop(View v) {
        ArrayList<Integer> buttonIconIDs = new ArrayList<>();
        buttonIconIDs.add(R.drawable.ic_shortcut_createlayer_pressed);
        buttonIconIDs.add(R.drawable.ic_download_normal);
        final ArrayList<String> titles = new ArrayList<>();
        titles.add("新 建");
        titles.add("下 载");
        new ListAdapterPopup(MapManageActivity.this, v, buttonIconIDs, titles, false, new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                // The menu dispatches on title text, so each case label must match its title
                // exactly, including the space inside "新 建" and "下 载".
                switch (titles.get(position)) {
                    case "新 建":
                        setActionInfo("新建");
                        openCreateMap();
                        break;
                    case "导入zdb":
                        setActionInfo("导入zdb");
                        Intent mintent = new Intent(MapManageActivity.this, OpenZdbActivity.class);
                        MapManageActivity.this.startActivity(mintent);
                        break;
                    case "下 载":
                        setActionInfo("下载");
                        MapzoneApplication instance = MapzoneApplication.getInstance();
                        instance.getDataTransmission();
                        // Download only shows a toast saying the feature is not yet available.
                        Toast.makeText(MapManageActivity.this, "功能暂未开放", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected boolean keycodeBack() {
        // While the bar is visible, back only leaves selection mode and consumes the key; the
        // activity stays open.
        if (buttonBar != null && buttonBar.isShown()) {
            adapter.setSelectMode(0);
            buttonBar.setVisibility(View.GONE);
            return true;
        }
        MapzoneApplication.getInstance().removeStack(0);
        finish();

        return true;
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_showlist_main);
        setTitle("工程");
        setActionInfo("工程界面初始化");
        Logger.log("MapManageActivity，工程");
        initView();
        initData();
        // The more button opens the popup anchored at the button itself.
        addMenuButton(R.drawable.icon_more_bg, new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                showMorePop(v);
            }
        });

        registerProjectReceiver();
    }

    @Override
    protected void onDestroy_try() throws Exception {
        super.onDestroy_try();
        // Pairs with registerProjectReceiver so the receiver does not outlive the activity.
        unregisterReceiver(projectReceiver);
    }
}
