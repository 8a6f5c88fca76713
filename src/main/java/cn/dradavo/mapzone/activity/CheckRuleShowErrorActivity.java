/*
 * Shows one table record in a form so that a quality-check error can be inspected. onCreate_try
 * reads the table name, primary key value and failed rule from the launching Intent, then builds
 * and binds the form. The form model uses a column count based on screen width and a field loader
 * that moves the rule's fields to the front. The record is loaded through a where clause on the
 * table's primary key field. The lock flag drives both the title suffix and whether the form is
 * editable, so readIntentExtras must run before initForm.
 */
package cn.dradavo.mapzone.activity;

import app.util.Logger;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.cell.SheetModel;

import app.geo.CheckRule;

import app.importer.ParserFacade;

import cn.dradavo.mapzone.R;

import com.draderio.mapzone.mzform.view.ScrollFormView;
import com.draderio.mapzone.mzform.view.UniFormView;
import com.calvira.dradavo.base.MzTitleBarActivity;

import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.TableQuery;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckRuleShowErrorActivity extends MzTitleBarActivity {
    public DataRow formData = null;
    private ArrayList<CheckRule> checkRuleList;
    public String primaryKeyField = "PK_UID";
    public String tableName;
    public String primaryKeyValue;
    public CheckRule checkRule;
    public UniFormView formView;
    public SheetModel formRenderer;
    public boolean readOnly;
    private TextView titleErrorView;
    private int checkRuleIndex = 0;


    /**
     * <p>从Intent中读取相关参数</p>
     */
    private boolean readIntentExtras() {
        Logger.trace("");
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        tableName = extras.getString("tableName");
        primaryKeyValue = extras.getString("PRIMARY_KEY");
        Serializable mCheckRule = extras.getSerializable("checkRule");
        Serializable checkRuleList = extras.getSerializable("checkRuleList");
        if (mCheckRule != null && mCheckRule instanceof CheckRule) {
            this.checkRule = (CheckRule) mCheckRule;
            checkRuleIndex = this.checkRule.getSeverity();
        }
        if (checkRuleList != null && checkRuleList instanceof ArrayList) {
            this.checkRuleList = (ArrayList<CheckRule>) checkRuleList;
        }
        // Returns early, before the title, lock state or error header are set, when either key
        // extra is missing or empty; onCreate_try ignores this result and still calls initForm.
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(primaryKeyValue))
            return false;

        // setTableName swaps the default "PK_UID" for the table's own key name, which
        // buildWhereClause later depends on.
        setTableName(tableName);
        TableQuery tableMetadata = DataManager.getInstance().getOrFindTable(tableName);
        // Only a lock flag parsed to exactly 1 makes the form read-only; this must be set before
        // buildTitle, which reads readOnly.
        readOnly = Integer.valueOf(tableMetadata.getLayerDef().getLockStatus()) == 1;
        setTitle(buildTitle(tableMetadata));
        titleErrorView = findViewById(R.id.tv_title_error_check_rule);
        titleErrorView.setText(this.checkRule.getItemName());

        if (this.checkRuleList != null) this.checkRuleList.size();

        return true;
    }

    /**
     * <p>BuildTitle</p>
     * <p>根据TableMetadata中相关信息创建该标题</p>
     */
    private CharSequence buildTitle(TableQuery tableMetadata) {
        CharSequence title = tableMetadata.toString();
        title = title + "（质检错误）";
        // Example: an unlocked table returns "name（质检错误）" as a plain string; a locked one appends
        // a red "(属性已锁定)" rendered through Html.fromHtml.
        if (readOnly) {
            title = Html.fromHtml(title + "<font color='red'>(属性已锁定)</font>");
        }
        return title;
    }

    /**
     * <p>实例化表单</p>
     */
    private void bindForm(UniFormView formView) {
        Logger.trace("");
        this.formView = formView;
        formView.setContentFitToView(true);
        formRenderer = createFormRenderer();
        // With no model, the view gets no form, no data and no read-only setting.
        if (formRenderer == null) {
            return;
        }
        formView.setForm(formRenderer);
        formView.loadData(tableName, buildWhereClause());
        if (checkRule != null) {
            String fields = checkRule.getFields();
            if (!TextUtils.isEmpty(fields)) {
                // Fields are split on commas without trimming, so "A, B" binds "A" and " B".
                formView.bindKeys(tableName, fields.split(","));            //绑定字段
            }
        }
        // formData is still null on the first bind, so reloadForm only runs when the form is bound
        // again.
        if (this.formData != null) {
            formView.reloadForm();
        }
        // Keeps row 0 of the loaded result as the current record; the where clause targets one
        // primary key.
        formData = formRenderer.getCell(tableName, 0);
        formView.setReadOnly(readOnly);
    }

    /**
     * <p>根据实际设备屏幕，动态计算表单列数</p>
     */
    public int computeColumnCount() {
        final float SCREEN_COLUMN_WIDTH = 300;  //单列控件最小宽度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: at density 2 each column needs 600 px, so a 1080 px wide screen gets 1 column
        // and a 1440 px screen gets 2.
        int screenColumnWidth = (int) (SCREEN_COLUMN_WIDTH * displayMetrics.density);
        int pcolumnCount = displayMetrics.widthPixels / screenColumnWidth; //横向可以显示多少列
        // Keeps at least one column on screens narrower than a single column width.
        return Math.max(1, pcolumnCount);
    }

    /**
     * <p>创建表单模型，质检规则涉及的字段排在最前面</p>
     */
    protected SheetModel createFormRenderer() {
        Logger.trace("");
        ParserFacade parserFacade = new ParserFacade();
        parserFacade.setColumnCount(computeColumnCount());

        // ColumnFilter lowercases the rule's field list, so checkRule and its fields must be
        // present here.
        parserFacade.setParser(new ColumnFilter(checkRule.getFields()));
        return formRenderer = parserFacade.parse(tableName);
    }


    /**
     * <p>初始化表单</p>
     */
    public void initForm() {
        ScrollFormView scrollFormView = findViewById(R.id.auto_from_view);
        UniFormView uniFormView = scrollFormView.getFormView();
        bindForm(uniFormView);
    }

    /**
     * <p>setTableName</p>
     * <p>设置当前操作图层名称并设置该图层的主字段</p>
     */
    public void setTableName(String tablename) {
        Logger.trace("");
        this.tableName = tablename;
        TableQuery tableMetadata = DataManager.getInstance().getOrFindTable(tablename);
        // If the table is not found, primaryKeyField keeps its earlier value.
        if (tableMetadata != null) {
            this.primaryKeyField = tableMetadata.getPkName();
        }
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setIsShowTitleBar(true);
        setActionInfo("质检错误提示界面初始化");
        setContentView(R.layout.activity_show_error_check_rule);
        readIntentExtras();
        initForm();
    }

    public String buildWhereClause() {
        // 单引号转义，避免主键值破坏查询条件
        String escapedValue = primaryKeyValue == null ? null : primaryKeyValue.replace("'", "''");
        return this.primaryKeyField + "='" + escapedValue + "'";
    }

    @Override
    protected boolean keycodeBack() {
        return false;
    }

    private class ColumnFilter extends ParserFacade.DefaultFieldLoader {
        private final String filterKeywords;

        public ColumnFilter(String filterKeywords) {
            // Wrapping the list in commas makes matches whole-name only: ",a,b," does not match
            // field "ab" because ",ab," is absent.
            this.filterKeywords = "," + filterKeywords.toLowerCase() + ",";
        }

        @Override
        public ArrayList<FieldDef> loadFields(String tableName) {
            ArrayList<FieldDef> fields = super.loadFields(tableName);
            ArrayList<FieldDef> fields2 = new ArrayList<FieldDef>();
            for (FieldDef fieldDef : fields) {
                if (filterKeywords.contains("," + fieldDef.fieldName.toLowerCase() + ",")) {
                    // 规则涉及的字段排在前面
                    fields2.add(0, fieldDef);
                } else {
                    fields2.add(fieldDef);
                }
            }
            return fields2;
        }

    }
}
