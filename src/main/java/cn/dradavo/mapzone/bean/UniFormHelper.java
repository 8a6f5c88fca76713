/*
 * Shows and edits one record of a table in a scrollable form. The constructor only stores the
 * table and primary key and reads the table's lock flag. initFormView must run before
 * refreshFormView, updateValue or getRowWidth, since they use the views it stores. The form layout
 * comes from configuration, then a stored orientation-specific or plain format; if none exists,
 * one is generated with a column count taken from the screen width. The record is found by a SQL
 * filter built from the comma-separated key names and values.
 */
package cn.dradavo.mapzone.bean;

import app.util.Logger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import app.importer.ParserFacade;

import app.dialog.Dialogs;

import app.cell.SheetModel;

import cn.dradavo.mapzone.R;

import com.draderio.mapzone.mzform.view.ScrollFormView;
import com.draderio.mapzone.mzform.view.UniFormView;

import app.geo.CheckRule;

import java.io.Serializable;

import data.DataManager;
import data.DataRow;
import data.TableQuery;

import app.backup2.ConfigHolder;

import constants.AppConstants;

import config.ConfigProvider;

/**
 * 新版表单
 */
public class UniFormHelper implements Serializable {
    private String tableName;
    private CheckRule checkRule;
    private SheetModel form;
    private DataRow dataRow;
    private String formName;
    private String primaryKeyFieldName;
    private String primaryKeyValue;
    private boolean isLocked;//不可编辑的（只读状态不用重新循环判断）
    private boolean isReadOnly = false;
    private String mzguid;
    private Context context;
    private ScrollFormView scrollFormView;
    private UniFormView formView;

    public UniFormHelper(Context context, String tableName,String primaryKeyFieldName,String primaryKeyValue) {
        this.context = context;
        this.tableName = tableName;
        this.primaryKeyValue = primaryKeyValue;
        this.primaryKeyFieldName = primaryKeyFieldName;
        isLocked = getTableIsLocked();
    }

    /**
     * 全息表单重新加载数据
     *
     */
    public void refreshFormView(){
        // Reloads the record by the same key filter and rebuilds the cells; initFormView must have
        // run first.
        formView.loadData(tableName, getQueryFilter());
        formView.reloadCells();
    }

    public void setCheckRule(CheckRule checkRule) {
        // If the form view already exists, the rule's comma-separated fields are bound now;
        // otherwise initFormView binds them when it runs.
        this.checkRule = checkRule;
        if(formView != null){
            String filed = checkRule.getFields();
            if(!TextUtils.isEmpty(filed)) {
                formView.bindKeys(tableName, filed.split(","));
            }
        }
    }

    /**
     *  获取表单名称
     * @return
     */
    public String getFormTableName() {
        // The name is resolved once and cached in formName, so a name set earlier through
        // setFormName wins. The provider picks a name from the first matching row, and an empty
        // answer falls back to the default name.
        if (TextUtils.isEmpty(formName)) {
            ConfigProvider provider = ConfigHolder.getInstance().getConfig();
            if (provider != null) {
                formName = provider.getFormName(DataManager.getInstance().getTableByName(tableName)
                        .queryRows("*", this.getQueryFilter()).getRow(0), tableName, getDefaultFormName());
                if(TextUtils.isEmpty(formName)) {
                    formName = getDefaultFormName();
                }
            } else {
                formName = getDefaultFormName();
            }
        }
        return formName;
    }

    public String getQueryFilter() {
        Logger.log("UniFormHelper，执行getQueryFilter，primaryKeyFieldName: "+primaryKeyFieldName+" primaryKeyValue : "+primaryKeyValue);
        // Builds one equality per key pair, joined with "and", doubling any single quotes. For
        // example, names "A,B" and values "1,x'y" give A='1' and B='x''y'. Missing names or values
        // give 1=0, which matches no row.
        if (!TextUtils.isEmpty(primaryKeyFieldName) && !TextUtils.isEmpty(primaryKeyValue)) {
            String sql = "";
            String[] fieldNameArr = primaryKeyFieldName.split(",");
            String[] primaryKeyValueArr = primaryKeyValue.split(",", fieldNameArr.length);
            for (int i = 0; i < fieldNameArr.length; i++) {
                // 值中的单引号需转义
                String value = primaryKeyValueArr[i].replace("'", "''");
                if (i == fieldNameArr.length - 1) {
                    sql += fieldNameArr[i] + "='" + value + "'";
                } else {
                    sql += fieldNameArr[i] + "='" + value + "' and ";
                }
            }
            return sql;
        }
        return "1=0";
    }

    // 表单宽度按300dp显示一个字段，最少显示1个
    public int getRowWidth() {
        int width = scrollFormView.getMeasuredWidth();
        float density;
        // Before layout the measured width is 0, so the full screen width is used instead.
        if (width <= 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            width = dm.widthPixels;
            density = dm.density;
        } else {
            density = context.getResources().getDisplayMetrics().density;
        }
        // Gives about one column per 300dp, rounded down unless the fraction is at least 0.8. For
        // example, 1080px at density 3 gives 1080/900 + 0.2 = 1.4, so 1 column; 2000px at density
        // 2 gives 3.53, so 3 columns.
        int wCols = (int) (width / (300.0f * density) + 0.2);
        return Math.max(1, wCols);
    }

    private boolean getTableIsLocked() {
        TableQuery table = getTable();
        if (table != null) {
            Integer isLocked = Integer.valueOf(table.getLayerDef().getLockStatus());
            // Only a lock flag of 1 locks the form; a missing table or any other value leaves it
            // editable.
            if (isLocked == 1) {
                return true;
            }
        }
        return false;
    }
    /**
     * 获得当前表
     *
     */
    private TableQuery getTable() {
        TableQuery table = null;
        if (!TextUtils.isEmpty(tableName)) {
            table = DataManager.getInstance().getOrFindTable(tableName);
        }
        return table;
    }

    private String getDefaultFormName() {
        String defaultFormName;
        // For example, table XB in landscape tries XB-LANDSCAPE and falls back to plain XB when no
        // such format is stored.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            defaultFormName = tableName + "-LANDSCAPE";
        } else {
            defaultFormName = tableName + "-PORTRAIT";
        }
        if (!DataManager.getInstance().hasValueFormat(defaultFormName)) {
            defaultFormName = tableName;
        }
        return defaultFormName;
    }

    protected SheetModel getUniForm() {
        SheetModel form = null;
        String formName = getFormTableName();
        form = DataManager.getInstance().getValueFormat(formName);
        // With no stored format, a layout is generated for the table with as many columns as
        // getRowWidth allows; that reads scrollFormView, which initFormView stores before calling
        // here.
        if (form == null) {
            ParserFacade parserFacade = new ParserFacade();
            parserFacade.setColumnCount(getRowWidth());
            form = parserFacade.parse(tableName);
        }
        return form;
    }

    public void initFormView(ScrollFormView scrollFormView) {
        Logger.log("UniFormHelper，执行initFormView，表名: "+tableName);

        this.scrollFormView = scrollFormView;
        formView = scrollFormView.getFormView();
        formView.setContentFitToView(true);
        form = getUniForm();
        if(form != null){
            form.reset();
        }
        if (form!=null){
            formView.setForm(form);
            formView.loadData(tableName, getQueryFilter());
            if(checkRule != null) {
                String filed = checkRule.getFields();
                if(!TextUtils.isEmpty(filed)) {
                    formView.bindKeys(tableName, filed.split(","));
                }
            }

            // Keeps the form's first row and its mzguid for getDataRow and getAdjunctMzguid.
            dataRow = form.getCell(tableName, 0);
            mzguid = dataRow.getValue("mzguid");
            // Read-only is applied only here, so setReadOnly must be called before initFormView to
            // affect the view.
            this.formView.setReadOnly(isLocked || isReadOnly());
        }
    }

    /**
     * 更新单个值
     *
     */
    public void updateValue(String field, String value) {
        // Writes to the first row of the current form and saves only that one field.
        DataRow dataRow = formView.getForm().getCell(tableName, 0);
        dataRow.setValue(field, value);
        dataRow.saveField(field);
    }

    public String getAdjunctMzguid() {
        // Before initFormView, or when the row has no mzguid, the primary key value is returned
        // instead.
        if (TextUtils.isEmpty(mzguid)) {
            return primaryKeyValue;
        } else {
            return mzguid;
        }
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public void setReadOnly(boolean readOnly) {
        isReadOnly = readOnly;
    }

    /**
     * 必填项为空时提示是否退出
     */
    private void checkMustFillIsEmpty(Activity activity) {
        int isAll = formView.checkRequired();
        // Only a validation code of -1 opens the confirm dialog; any button closes it, and only
        // the confirm button finishes the activity.
        if (isAll == -1) {
            Dialogs.SafeClickListener sure = new Dialogs.SafeClickListener() {
                @Override
                public void onClickListener_try(View v, Dialog dialog) {
                    dialog.dismiss();
                    int id = v.getId();
                    if (id == R.id.dialog_sure) {
                        activity.finish();
                    }
                }
            };
            Dialogs dialogs = Dialogs.getInstance();
            dialogs.showChoiceMessage(activity, AppConstants.appName, "有必填项没有填写,确定现在退出吗？", false, sure);
        }
    }

    public DataRow getDataRow() {
        return dataRow;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }
}
