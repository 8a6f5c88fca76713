/*
 * Runs the condition-query screen. onCreate builds the layout, names the query history after the
 * open database, adds an AdvancedQueryFragment, shows its panel and puts a menu button in the
 * title bar. The menu's popup either clears the fragment's history or opens a dialog listing the
 * filtered tables. In that dialog each tap adds or removes a table in the shared advanced settings
 * and refreshes the fragment's table spinner. The settings are reloaded each time the dialog opens
 * and written to the advanced-settings file when it closes, and Back always goes to the home page.
 */
package cn.dradavo.mapzone.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.backup2.FileUtils2;
import app.dialog.Dialogs;
import app.util.AppSettings;
import app.util.Logger;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.view.ListAdapterPopup;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.DataProperties;
import data.TableQuery;

import java.util.ArrayList;

import query.advanced.AdvancedQueryFragment;
import query.advanced.HistoryManager;
import query.advanced.QueryCallback;

import constants.AppConstants;

/**
 * InflateParams is suppressed because both the dialog view and the adapter rows are inflated with
 * a null parent.
 */
@SuppressLint("InflateParams")
public class QueryActivity extends MzTitleBarActivity {

    private View advancedQueryTab;
    /**
     * Tables listed in the selection dialog, replaced on every opening so list positions map
     * straight onto this list.
     */
    private ArrayList<TableQuery> features;
    private FeatureAdapter featureAdapter;
    private FrameLayout fuzzyQueryLayout;
    /**
     * Advanced settings loaded from DataManager when the dialog opens; the item listener changes
     * them, the adapter reads them to tick boxes and the dismiss listener saves them, so all three
     * must work on this same object.
     */
    private DataProperties queryConfig;
    private FrameLayout advancedQueryLayout;
    private AdvancedQueryFragment advancedQueryFragment;
    private QueryCallback queryCallback = new QueryCallback() {
    };

    /**
     * Keys the history store by the open database's name so each database keeps its own query
     * history.
     */
    private void initHistoryCache() {
        String dbName = DataManager.getInstance().getDbName();
        HistoryManager.getInstance(QueryActivity.this.getBaseContext()).setHistoryName(dbName);
    }

    private void showFeatureSelectDialog() {
        queryConfig = DataManager.getInstance().getAdvancedSettings();
        features = DataManager.getInstance().getFilteredTables(false);

        LinearLayout v2 = (LinearLayout) View.inflate(context, R.layout.feature_select, null);
        ListView lv = (ListView) v2.findViewById(R.id.feature_select_lv);
        featureAdapter = new FeatureAdapter(features);
        lv.setAdapter(featureAdapter);
        lv.setOnItemClickListener(new SafeItemClickListener() {

            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                // A tap toggles membership: a table already in the settings is removed by name,
                // otherwise it is added by name, so tapping the same row twice leaves the settings
                // as they were.
                TableQuery foo = features.get(position);
                if (queryConfig.containsTableItem(foo)) {
                    queryConfig.removeTable(foo.getTableName());
                } else {
                    queryConfig.addTableByName(foo.getTableName());
                }
                featureAdapter.notifyDataSetChanged();
                // Needs advancedQueryFragment, which initView sets during onCreate, so the dialog
                // must not be opened before that.
                advancedQueryFragment.refreshTableSpinner();
            }
        });

        Dialogs.getInstance()
                .showViewWithTitle(context, AppConstants.appName, v2)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dlg) {
                // Taps only change the in-memory settings; they reach the advanced-settings file
                // once the dialog is dismissed.
                queryConfig.save(FileUtils2.getAdvancedSettingsPath());
            }
        });
    }


    /**
     * 初始化界面
     */
    private void initView() {
        // The fragment is added before its container is looked up, and advancedQueryFragment is
        // stored because the popup menu and the table dialog call it later.
        FragmentManager ft = this.getSupportFragmentManager();
        advancedQueryFragment = new AdvancedQueryFragment();
        ft.beginTransaction().add(R.id.fragment_content_advanced_query_selectactivity, advancedQueryFragment).commit();
        advancedQueryLayout = (FrameLayout) this.findViewById(R.id.fragment_content_advanced_query_selectactivity);

        advancedQueryTab = findViewAndSetListen(R.id.tv_advanced_query_act_select);

        findViewAndSetListen(R.id.ll_back_act_select);
        // Simulated click on the advanced tab so the screen starts on that panel as if the user
        // had tapped it.
        advancedQueryTab.performClick();
    }

    /**
     * Dispatches by view id: the back row returns home and each tab shows its own panel while
     * hiding the other; any other id does nothing.
     */
    private SafeViewClickListener tabClickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View view) throws Exception {
            int id = view.getId();
            if (id == R.id.ll_back_act_select) {
                QueryActivity.this.returnHome();
            } else if (id == R.id.tv_fuzzy_query_act_select) {
                fuzzyQueryLayout.setVisibility(View.VISIBLE);
                advancedQueryLayout.setVisibility(View.GONE);

            } else if (id == R.id.tv_advanced_query_act_select) {
                fuzzyQueryLayout.setVisibility(View.GONE);
                advancedQueryLayout.setVisibility(View.VISIBLE);
            }

        }

    };

    /**
     * Positions follow the order in which showPopupMenu adds titles: 0 clears history, 1 opens the
     * table dialog, and anything else is ignored.
     */
    private SafeItemClickListener popupMenuListener = new SafeItemClickListener() {

        @Override
        public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    setActionInfo("清除历史");
                    advancedQueryFragment.clearHistory();
                    break;
                case 1:
                    setActionInfo("可查询图层");
                    showFeatureSelectDialog();
                    break;

                default:
                    break;
            }

        }
    };

    private void showPopupMenu(View view) {

        // Icons and titles are parallel lists, index for index, and their order must match the
        // switch in popupMenuListener.
        ArrayList<Integer> functions = new ArrayList<Integer>();

        functions.add(R.drawable.ic_mlist_popup_delete);
        functions.add(R.drawable.ic_layer_property_pressed);
        ArrayList<String> titles = new ArrayList<String>();
        titles.add("清除历史");
        titles.add("可查询图层");

        new ListAdapterPopup(this, view, functions, titles, popupMenuListener)
                .showAtTopRight();
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setTitle("条件查询");
        setActionInfo("执行条件查询");
        setContentView(R.layout.activity_select);
        // The history name is set before initView creates the fragment.
        this.initHistoryCache();
        initView();

        this.addMenuButton(R.drawable.icon_more_bg, new SafeViewClickListener() {

            @Override
            public void onClick_try(View v) throws Exception {
                showPopupMenu(v);
            }
        });

        Logger.log("QueryActivity，执行条件查询");
    }

    @Override
    protected void onResume_try() throws Exception {
        super.onResume_try();
        // Sets the shared query status to 0 while this screen is in front; QueryResultActivity
        // sets the same key to 1 when it resumes.
        AppSettings.getInstance().setInt("query status", 0);
    }

    /**
     * Always reports the event as handled, so keycodeBack always returns true after going home.
     */
    private boolean returnHome() {
        MapzoneApplication.getInstance().returnHomePage();

        return true;
    }

    /**
     * Lists one row per table with its display name and a check box that is ticked when
     * queryConfig contains the table; it reads the activity's queryConfig, which
     * showFeatureSelectDialog loads before creating the adapter.
     */
    private class FeatureAdapter extends BaseAdapter {
        private ArrayList<TableQuery> items;

        public FeatureAdapter(ArrayList<TableQuery> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            @SuppressLint("InflateParams")
            View v = View.inflate(context, R.layout.feature_select_item, null);
            TextView nameText = (TextView) v.findViewById(R.id.name);
            CheckBox isQuery = (CheckBox) v.findViewById(R.id.isquery);

            TableQuery foo = items.get(position);
            nameText.setText(foo.getDisplayName());
            if (queryConfig.containsTableItem(foo)) {
                isQuery.setChecked(true);
            } else {
                isQuery.setChecked(false);
            }

            return v;
        }
    }


    @Override
    protected boolean keycodeBack() {
        if (returnHome()) {
            return true;
        }
        return false;

    }

    @Override
    protected void onDestroy_try() throws Exception {
        super.onDestroy_try();


    }


}
