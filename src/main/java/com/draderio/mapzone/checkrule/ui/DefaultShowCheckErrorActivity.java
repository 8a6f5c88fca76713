/*
 * Shows the attribute form of one record flagged by a check rule. loadArguments must run before
 * initFormView, because the form model is built from the table name, rule, key value and read-only
 * flag that it sets. The form lists the rule's fields first and binds them as keys. It loads the
 * single row selected by getFilterClause and becomes read-only when the layer's lock flag is 1. In
 * that case the title also gets a red locked marker.
 */
package com.draderio.mapzone.checkrule.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.draderio.R;
import com.draderio.mapzone.mzform.view.ScrollFormView;
import com.draderio.mapzone.mzform.view.UniFormView;
import com.calvira.dradavo.base.MzTitleBarActivity;

import java.io.Serializable;
import java.util.ArrayList;

import app.geo.CheckRule;
import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.TableQuery;
import app.dialog.Dialogs;
import app.importer.ParserFacade;
import app.cell.SheetModel;

public class DefaultShowCheckErrorActivity extends MzTitleBarActivity {

    public CheckRule checkRule;

    @Override
    protected boolean keycodeBack() {
        return false;
    }

    private ArrayList<CheckRule> checkRuleList;
    public String primaryKeyValue;
    public String tableName;
    private TextView titleView;

    public SheetModel formModel;
    /**
     * Default key column, replaced by the table's own key name in setTableName when the table is
     * found.
     */
    public String primaryKeyName = "PK_UID";
    public boolean readOnly;
    public DataRow currentRecord = null;
    public UniFormView formView;

    private int ruleType = 0;//错误等级

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.setIsShowTitleBar(true);
        setContentView(R.layout.activity_default_showr_check_error);
        loadArguments();
        initFormView();
    }

    /**
     * 初始化属性面板
     */
    public void initFormView() {
        ScrollFormView scrollview = (ScrollFormView) findViewById(R.id.auto_from_view);
        bindFormView(scrollview.getFormView());
    }

    /**
     * 读取上个页面传过来的展示属性面板的参数
     */
    private boolean loadArguments() {
        Bundle args = getIntent().getExtras();
        //表名
        this.tableName = args.getString("tableName");
        //表主键
        this.primaryKeyValue = args.getString("PRIMARY_KEY");
        //单条规则
        Serializable vtag = args.getSerializable("checkRule");
        //同组的规则
        Serializable limits = args.getSerializable("checkRuleList");
        if (vtag != null && vtag instanceof CheckRule) {
            checkRule = (CheckRule) vtag;
            this.ruleType = checkRule.getSeverity();
        }
        if (limits != null && limits instanceof ArrayList) {
            checkRuleList = (ArrayList<CheckRule>) limits;
        }

        // Without both a table and a key value, the title, the read-only flag and the key name are
        // never set.
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(primaryKeyValue))
            return false;

        setTableName(tableName);
        TableQuery dt = DataManager.getInstance().getOrFindTable(tableName);
        if (dt == null)
            return false;
        // Must be computed before buildTitle, which reads readOnly to decide whether to add the
        // locked marker.
        readOnly = Integer.valueOf(dt.getLayerDef().getLockStatus()) == 1;

        CharSequence title = buildTitle(dt);
        this.setTitle(title);

        titleView = (TextView) this.findViewById(R.id.tv_title_error_check_rule);
        if (checkRule != null)
            titleView.setText(checkRule.getItemName());

        return true;
    }

    private CharSequence buildTitle(TableQuery tag) {
        CharSequence description = tag.toString() + "（质检错误）";
        if (readOnly) {
            return Html.fromHtml(description
                    + "<font color='red'>(属性已锁定)</font>");
        }
        return description;
    }

    /**
     * For example, a key value of O'Neil with the default key column gives PK_UID='O''Neil'.
     */
    public String getFilterClause() {
        // 转义单引号，避免主键值破坏查询条件
        String value = this.primaryKeyValue == null ? null : this.primaryKeyValue.replace("'", "''");
        return this.primaryKeyName + "='" + value + "'";
    }

    private void bindFormView(UniFormView form) {
        this.formView = form;
        this.formView.setContentFitToView(true);

        //生成界面模型
        this.formModel = this.createFormModel();
        // A null model shows a message and leaves the form unbound.
        if (this.formModel == null) {
            Dialogs.showMessage(this, "获取表单失败，请检查工程或表单相关的配置。");
            return;
        }

        //在form上绑定数据模型
        form.setForm(this.formModel);

        //把数据加载到form
        form.loadData(this.tableName, this.getFilterClause());

        CheckRule cq = checkRule;

        if (cq != null) {
            String keys = cq.getFields();
            if (!TextUtils.isEmpty(keys)) {
                // Passes the rule's fields as key fields for this table.
                form.bindKeys(tableName, keys.split(","));
            }
        }
        // currentRecord starts as null, so reloadForm only runs when the form is bound again after
        // a record was already taken.
        if (currentRecord != null) {
            form.reloadForm();
        }
        // Keeps the first row of the table's cells as the current record.
        currentRecord = this.formModel.getCell(this.tableName, 0);

        form.setReadOnly(this.readOnly);
    }

    /**
     * 根据屏幕大小动态计算一个合适的列数。
     */
    public int calcColumnCount() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float px = 300 * (dm.density);
        int screenPixels = dm.widthPixels;
        int columnCount = screenPixels / (int) px;
        return Math.max(columnCount, 1);
    }

    /**
     * 解析表单模型
     */
    protected SheetModel createFormModel() {
        ParserFacade parser = new ParserFacade();
        int cols = this.calcColumnCount();
        parser.setColumnCount(cols);

        //检查字段优先显示
        parser.setParser(new PriorityColumnProvider(
                checkRule == null || checkRule.getFields() == null ? "" : checkRule.getFields()));

        this.formModel = parser.parse(tableName);

        return this.formModel;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
        TableQuery dt = DataManager.getInstance().getOrFindTable(tableName);
        if (dt != null) this.primaryKeyName = dt.getPkName();
    }

    /**
     * Reorders the default field list so that the rule's checked fields come first. Names are
     * compared case-insensitively.
     */
    private class PriorityColumnProvider extends ParserFacade.DefaultFieldLoader {
        private final String delimitedFields;

        public PriorityColumnProvider(String checkFields) {
            // The surrounding commas allow whole-name matching through contains.
            delimitedFields = "," + checkFields.toLowerCase() + ",";
        }

        @Override
        public ArrayList<FieldDef> loadFields(String tableName) {
            //加载原有的属性
            ArrayList<FieldDef> source = super.loadFields(tableName);

            //将关键字段放到前面。
            ArrayList<FieldDef> target = new ArrayList<FieldDef>();
            for (FieldDef df : source) {
                if (delimitedFields.contains("," + df.fieldName.toLowerCase() + ",")) {
                    // Inserting at index 0 reverses the order of the matched fields. With source
                    // A, B, C and checked fields A and C, the result is C, A, B.
                    target.add(0, df);
                } else {
                    target.add(df);
                }
            }

            return target;
        }
    }
}
