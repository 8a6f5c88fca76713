/*
 * Shows the results of a data check as three lists of rules (not passed, passed and ignored), with
 * a tab bar that swaps in one fragment for each list. The rules arrive as a serializable map in
 * the launching intent. distributeRules sorts them into the three lists, which the fragments read
 * through the public getters. changeRuleState and restoreIgnoredRule move single rules between the
 * lists and then refresh the visible fragment. recheck runs the whole check again on a background
 * task and redistributes the result; this happens from the menu button and on every resume after
 * the first.
 */
package com.draderio.mapzone.checkrule.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.draderio.R;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.geo.CheckItemList;
import app.geo.CheckRule;
import app.geo.DataCheckLogic;
import app.checkrule.fragment.CheckDataResultFragment;
import app.checkrule.fragment.IgnoreRulesFragment;
import app.checkrule.fragment.PassRulesFragment;
import data.DataManager;
import data.TableQuery;
import app.paths.UiDimens;
import task.ProgressTask;

/**
 * 检查表的质检结果
 */
public class CheckDataResultActivity extends MzTitleBarActivity {
    private TextView passView;
    private TextView notPassView;
    private TextView ignoreView;
    private CheckDataResultFragment notPassFragment;
    private PassRulesFragment passFragment;
    private IgnoreRulesFragment ignoreFragment;
    private Fragment currentFragment;
    private String pkUid;// 主键
    private String tableName;// 数据表名
    /**
     * Taken from UiDimens.sharedValue in loadIntentArguments, not from the intent; also handed to
     * the not-passed fragment.
     */
    private int checkType;//检查类型，0 时显示结果分类切换栏
    private String filter;
    private HashMap<String, List<CheckRule>> ruleMap;
    /**
     * Flat copy of every rule from the intent map or from the last recheck; it is cleared and
     * refilled each time, never appended to.
     */
    private CheckItemList allRules = new CheckItemList();
    private String mainTableName;
    private ArrayList<CheckRule> passedRules = new ArrayList<>();
    private ArrayList<CheckRule> unpassedRules = new ArrayList<>();
    private ArrayList<CheckRule> ignoredRules = new ArrayList<>();
    /**
     * Lets the first onResume skip recheck, because onCreate has already loaded results from the
     * intent.
     */
    private boolean isFirstResume = true;

    private int showErrorType = 0;
    private boolean checkChildTable = true;

    /**
     * Returns true when the rule no longer matches any row. It first re-queries the rule against
     * its own table's data layer, limited by mainTableName and filter. If that table can't be
     * found, the rule keeps its previous matched count.
     */
    private boolean isRuleResolved(CheckRule rule) {
        TableQuery dt = DataManager.getInstance().getOrFindTable(rule.getTableName());
        if (dt != null) {
            rule.queryMatches(dt.getDataLayer(), mainTableName, filter);
        }
        return rule.getMatchedCount() <= 0;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // 是否表检查
        findViewById(R.id.ll_rg_check_type).setVisibility(checkType == 0 ? View.VISIBLE : View.GONE);
        // Reruns the check for the whole table tree, not only the visible list.
        addMenuButton("重新检查", new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) {
                recheck();
            }
        });
        // The container is set before the click below, so that the first fragment replacement has
        // a target.
        setFragmentId(R.id.frame_check_data_activity);
        LinearLayout ll_rg_check_type = (LinearLayout) findViewById(R.id.ll_rg_check_type);
        notPassView = (TextView) findViewById(R.id.rb_not_pass_checked);
        passView = (TextView) findViewById(R.id.rb_pass_checked);
        ignoreView = (TextView) findViewById(R.id.rb_ignor_checked);
        ll_rg_check_type.setOnClickListener(tabClickListener);
        notPassView.setOnClickListener(tabClickListener);
        passView.setOnClickListener(tabClickListener);
        ignoreView.setOnClickListener(tabClickListener);
        // Triggers the tab listener once, so the activity opens on the not-passed list.
        notPassView.performClick();
    }

    /**
     * Highlights the clicked tab, creates its fragment on first use and swaps it in. Clicking the
     * tab that is already shown returns before any replacement.
     */
    SafeViewClickListener tabClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            if (v.getId() == R.id.rb_not_pass_checked) {
                notPassView.setBackgroundResource(R.color.gps_blue);
                passView.setBackgroundResource(R.color.white);
                ignoreView.setBackgroundResource(R.color.white);
                if (notPassFragment == null) {
                    notPassFragment = new CheckDataResultFragment();
                }
                if (currentFragment == notPassFragment) {
                    return;
                }
                notPassFragment.setErrorType(checkType);
                currentFragment = notPassFragment;

            } else if (v.getId() == R.id.rb_pass_checked) {
                notPassView.setBackgroundResource(R.color.white);
                passView.setBackgroundResource(R.color.gps_blue);
                ignoreView.setBackgroundResource(R.color.white);
                if (passFragment == null) {
                    passFragment = new PassRulesFragment();
                }
                if (currentFragment == passFragment) {
                    return;
                }
                currentFragment = passFragment;
            } else if (v.getId() == R.id.rb_ignor_checked) {
                notPassView.setBackgroundResource(R.color.white);
                passView.setBackgroundResource(R.color.white);
                ignoreView.setBackgroundResource(R.color.gps_blue);
                if (ignoreFragment == null) {
                    ignoreFragment = new IgnoreRulesFragment();
                }
                if (currentFragment == ignoreFragment) {
                    return;
                }
                currentFragment = ignoreFragment;
            }
            repaceFragment(currentFragment);
        }
    };

    private void loadIntentArguments(Intent intent) {
        Bundle bundle = intent.getExtras();
        // mainTableName falls back to tableName when the extra is absent.
        this.checkChildTable = bundle.getBoolean("isCheckChildTable", true);
        this.tableName = bundle.getString("tableName");
        this.pkUid = bundle.getString("pk_uid");
        this.showErrorType = bundle.getInt("showErrorType", 0);
        this.mainTableName = bundle.getString("main_tableName", this.tableName);
        this.filter = bundle.getString("filter");
        this.ruleMap = (HashMap<String, List<CheckRule>>) bundle.getSerializable("checkRules");
        this.allRules.clear();
        // A null or empty map leaves allRules empty, so all three lists end up empty.
        if (this.ruleMap != null && this.ruleMap.size() > 0) {
            for (List<CheckRule> l : this.ruleMap.values()) {
                allRules.addAll(l);
            }
        }
        // pkUid must already be set here, because distributeRules uses it to decide which rules
        // are ignored.
        distributeRules(allRules);
        checkType = UiDimens.sharedValue;
    }

    private void recheck() {
        new ProgressTask(context, "") {
            @Override
            protected Object doInBackground() throws Exception {
                // Runs off the UI thread. allRules is only rebuilt here, and the lists themselves
                // are only changed in onSuccess.
                HashMap<String, List<CheckRule>> allResults = DataCheckLogic.getInstance().checkTableWithChildren(mainTableName, filter,
                        tableName, checkChildTable);

                allRules.clear();
                for (List<CheckRule> l : allResults.values()) {
                    allRules.addAll(l);
                }
                return allRules;
            }

            @Override
            protected boolean onResult(Context context, Object result) throws Exception {
                // The cast holds because allRules is the object that doInBackground returns and it
                // is accepted as an ArrayList by distributeRules.
                ArrayList<CheckRule> l = (ArrayList<CheckRule>) result;
                distributeRules(l);
                refreshFragment();
                return false;
            }
        }.execute();
    }

    /**
     * Tells whichever fragment is current to reload from the shared lists. It relies on initView
     * having already set currentFragment.
     */
    private void refreshFragment() {
        if (currentFragment instanceof PassRulesFragment) {
            ((PassRulesFragment) currentFragment).refreshList();
        } else if (currentFragment instanceof CheckDataResultFragment) {
            ((CheckDataResultFragment) currentFragment).refreshRules();
        } else {
            ((IgnoreRulesFragment) currentFragment).refreshLists();
        }
    }

    /**
     * fromListId picks the source list: 0 = passed, 1 = unpassed, 2 = ignored. position indexes
     * into that list. An empty uid acts on the whole rule, while a non-empty uid acts on that one
     * record. Any other id changes nothing and only refreshes.
     */
    public void changeRuleState(int fromListId, int position, String uid) {
        if (fromListId == 0 || fromListId == 1) {
            CheckRule rl;
            if (fromListId == 0) {
                rl = passedRules.remove(position);
            } else {
                rl = unpassedRules.remove(position);
            }
            if (TextUtils.isEmpty(uid)) {

                rl.setIgnoreAll(false);
            } else {
                rl.addIgnoreId(uid);
            }
            ignoredRules.add(rl);

        } else if (fromListId == 2) {
            // When a rule leaves the ignored list, it is re-queried to decide where it lands. For
            // example, if the query still finds 3 matches, the rule goes to unpassed; if it finds
            // 0, it goes to passed.
            CheckRule rl = ignoredRules.remove(position);
            if (TextUtils.isEmpty(uid)) {
                rl.setIgnoreAll(true);
            } else {
                rl.removeIgnoreId(uid);
            }
            if (isRuleResolved(rl))
                passedRules.add(rl);
            else
                unpassedRules.add(rl);
        }
        refreshFragment();
    }


    /**
     * Same as the ignored branch of changeRuleState, except that the rule is removed by identity
     * rather than by index.
     */
    public void restoreIgnoredRule(CheckRule rl, String parameter) {
        ignoredRules.remove(rl);
        if (TextUtils.isEmpty(parameter)) {
            rl.setIgnoreAll(true);
        } else {
            rl.removeIgnoreId(parameter);
        }
        if (isRuleResolved(rl))
            passedRules.add(rl);
        else
            unpassedRules.add(rl);
        refreshFragment();
    }

    /**
     * Rebuilds all three lists from scratch, so calling it again never duplicates entries.
     * Precedence is ignored first, then unpassed, then passed. For example, a rule with 2 matches
     * that is ignored for pkUid lands only in the ignored list.
     */
    public void distributeRules(ArrayList<CheckRule> list) {
        ignoredRules.clear();
        unpassedRules.clear();
        passedRules.clear();

        for (CheckRule rl : list) {
            //把所有忽略检查项放到信任列表中
            if (rl.isIgnored(this.pkUid)) {
                ignoredRules.add(rl);
                continue;
            }
            //未通过放到未通过列表中
            if (rl.getMatchedCount() > 0) {
                unpassedRules.add(rl);
                continue;
            }
            //检查通过放到通过列表中
            passedRules.add(rl);

        }
    }

    @Override
    protected void onCreate_try(Bundle bundle) {
        super.onCreate_try(bundle);
        setContentView(R.layout.activity_check_data_result);
        setTitle("数据检查");
        loadIntentArguments(getIntent());
        initView();
    }

    @Override
    protected void onNewIntent_try(Intent intent) {
        // Replaces all of the state with the new intent's rules. The tab bar and the current
        // fragment stay as they are and are only refreshed.
        loadIntentArguments(intent);
        refreshFragment();
    }

    @Override
    protected boolean keycodeBack() {
        return false;
    }

    @Override
    protected void onResume_try() {
        // Every resume after the first reruns the full check, so the lists reflect edits made in
        // screens opened from here.
        if (!isFirstResume) {
            recheck();
        } else {
            isFirstResume = false;
        }
    }

    public String getPkUid() {
        return pkUid;
    }

    public String getFilter() {
        return filter;
    }

    /**
     * Returns the live list rather than a copy, so fragments see the moves made by changeRuleState
     * after they refresh.
     */
    public ArrayList<CheckRule> getIgnoredRules() {
        return ignoredRules;
    }

    public String getMainTableName() {
        return mainTableName;
    }


    public ArrayList<CheckRule> getPassedRules() {
        return passedRules;
    }

    public int getShowErrorType() {
        return showErrorType;
    }

    public ArrayList<CheckRule> getUnpassedRules() {
        return unpassedRules;
    }
}
