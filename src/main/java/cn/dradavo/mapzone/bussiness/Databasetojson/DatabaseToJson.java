/*
 * Builds default form configurations from the data tables and loads forms into FormConfigManager.
 * updateForms runs on a ProgressTask: it clears the directory forms, loads the asset forms, then
 * loads the forms folder beside the data source. Finally, when AppConstants.createDefaultForms is
 * set, it calls create. create skips dictionary tables and tables that already have a form or a
 * portrait layout. For each remaining table, createDefaultForm turns each visible, non-attachment
 * field into a FormCell, merges relation groups into sub-items and links cells to their parents by
 * data key, and ends the form with an attachment cell for each attachment field.
 */
package cn.dradavo.mapzone.bussiness.Databasetojson;

import style.CellStyleHelper;

import app.util.AppSettings;
import app.util.ListUtils;
import app.util.Logger;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.cell.SheetModel;
import app.cell.ValueFormat;

import com.google.gson.Gson;

import form.config.FormConfigManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import data.DataManager;
import data.FieldDef;
import data.TableConfig;
import data.TableQuery;

import app.form.FormCell;
import app.form.FormDefinition;
import app.form.FormModel;
import app.form.FormSubItem;

import task.ProgressTask;
import task.TaskCallback;

import app.form3.TaskRegistry;

import constants.AppConstants;

public class DatabaseToJson {
    private static final String TAG = "DatabaseToJson";
    private static final String LANDSCAPE = "-LANDSCAPE";//横排样式
    /**
     * enableCreate looks up tableName plus this suffix as a value format key, and a hit blocks
     * default form creation for that table.
     */
    private static final String PORTRAIT = "-PORTRAIT";//竖排样式
    private static final String SIDE = "-SIDE";

    /***
     * 添加附件控件 - 添加在默认模板中
     */
    private static void addDefaultAdjunctView(FormModel form, ArrayList<FieldDef> fields) {
        // Appends one type-18 cell per attachment field to the first child definition. It relies
        // on getCells returning the definition's live list; with a copy, the added cells would not
        // reach the form.
        FormDefinition formDefinition = form.getChild(0);
        if (null == formDefinition) {
            return;
        }
        List<FormCell> views = formDefinition.getCells();
        for (FieldDef fd : fields) {
            if (isAdjunctFile(fd)) {
                views.add(new FormCell(18, 0, fd.aliasName,
                        "", 0, fd.fieldName));
            }
        }
    }

    private static boolean checkTable(TableQuery table) {
        // The null check must come first: isDictionaryTable returns a Boolean null for a null
        // table, and negating that would fail on unboxing.
        return null != table && !isDictionaryTable(table) && enableCreate(table.getTableCode());
    }

    /***
     * 读取所有表 并生成表单配置
     */
    public static final void create() {
        // Every table from DataManager is tried. Tables that fail checkTable are skipped, as are
        // tables whose form comes back null, and each built form is registered with
        // FormConfigManager.
        ArrayList<TableQuery> tables = DataManager.getInstance().getAllTables();
        if (null != tables && !tables.isEmpty()) {
            for (TableQuery table : tables) {

                if (checkTable(table)) {
                    FormModel form = createFormByTable(table);
                    if (null != form) {
                        FormConfigManager.getInstance().addForm(form);
                    }
                }
            }
        }
    }

    /**
     * 根据表和字段创建默认的表单
     */
    public static FormModel createDefaultForm(String tabName, String and, ArrayList<FieldDef> fields) {
        // Builds a single FormDefinition named after the table code, leaving out null fields,
        // hidden fields and attachment fields, which get attachment cells at the end.
        FormModel form = new FormModel(1, tabName, and, 1, 0);
        List<String> groupNames = new ArrayList<>();
        List<FormCell> views = new ArrayList<>();

        for (FieldDef fd : fields) {
            if (fd == null || !fd.visible) {
                //不显示的字段 不添加表单
                continue;
            }
            if (isAdjunctFile(fd)) {
                //附件字段不作文本控件，最后以附件控件添加
                continue;
            }
            String groupName = fd.getRelationGroup();
            int formType = getStructFieldType(fd);
            int topCellRowSpan = 1;
            if (formType == 15) {
                //类型 15 的控件占两行
                topCellRowSpan = 2;
            }
            FormCell fc = new FormCell(formType, topCellRowSpan,
                    fd.aliasName, "", 0, fd.fieldName);

            fc.setMaxLen(fd.maxLength);
            fc.setDecimalPlaces(fd.decimalDigits);
            // getYNState gives 2 for read-only, 0 for nullable and 1 otherwise.
            fc.setState(getYNState(fd));
            CellStyleHelper.applyStyle(fc);

            if (fc.isSelectType()) {
                //下拉类型的更新key
                fc.setDisplayKey(fd.fieldName);
            }
            if (!TextUtils.isEmpty(groupName)) {
                //多个控件添加在一起的控件
                List<FormSubItem> childs = mergeGroupChild(fields, groupName);
                if (childs == null) {
                    //如果只有一个控件不算做群控件
                    fc = new FormCell(5, 1,
                            fd.aliasName, "", 0, fd.fieldName);
                    fc.setDisplayKey(fd.fieldName);
                } else {
                    fc.setSubItems(childs);
                }
                groupNames.add(groupName);
            }
            views.add(fc);
        }
        //更新自表单对象
        updateChildCell(views);
        FormDefinition fdf = new FormDefinition(tabName, tabName, and, views);
        form.addChild(fdf);
        addDefaultAdjunctView(form, fields);
        return form;
    }

    /***
     * 根据表创建默认的表单
     */
    public static FormModel createFormByTable(TableQuery table) {
        ArrayList<FieldDef> fields = table.getDataFields();
        // The table's alias name becomes the form's display name argument, and the table code
        // becomes its id.
        return createDefaultForm(table.getTableCode(), table.groupInfo.tableAlias, fields);
    }

    /**
     * 表单配置和竖排样式都不存在时才可以创建
     */
    public static final boolean enableCreate(String tableName) {
        // Returns true only when no form is registered under the table code and no value format
        // exists for tableName + "-PORTRAIT".
        FormModel form = FormConfigManager.getInstance().findForm(tableName);
        SheetModel format = DataManager.getInstance().getValueFormat(tableName + PORTRAIT);
        return null == form && format == null;
    }

    private static String getExcelPath(String path) {
        // With no data source, the app's form directory is used. Otherwise the result is a folder
        // named 表单 beside the data source file, for example /sdcard/a/data.db gives /sdcard/a/表单/.
        if (TextUtils.isEmpty(path)) {
            return AppSettings.getInstance().getFormDir();
        } else {
            File file = new File(path);
            String pathFolder = file.getParent();
            String dirName = "表单";
            return pathFolder + File.separator + dirName + File.separator;
        }
    }

    /**
     * 根据字段和表格 计算指定的格式
     */
    private static int getStructFieldType(FieldDef f) {
        // Code-table fields become 5, or 6 when listed in the table's multi-select fields; grouped
        // code fields are always 5. Other fields map by value format: text up to 300 chars gives
        // 0, longer text 1, int 2, double 3, date 8, time 9, date-time 10, anything else 0.
        int formType = 1;
        if (f.hasCodeTable()) {
            if (TextUtils.isEmpty(f.getRelationGroup())) {
                // The result of getTableByName(f.tableId) is dereferenced directly, so the field's
                // table must be known to DataManager.
                TableConfig tableConfig = DataManager.getInstance().getTableByName(f.tableId).getLayerDef();
                boolean isMultiSelete = false;
                if (tableConfig != null) {
                    String selectField = tableConfig.getMultiSelectFields();
                    List<String> selectFields = new ArrayList<>();
                    // Example: "a,b" splits into [a, b], while "a" becomes [a]. Names are compared
                    // exactly, so a space after a comma prevents a match.
                    if (selectField.contains(",")) {
                        selectFields = Arrays.asList(selectField.split(","));
                    } else {
                        selectFields.add(selectField);
                    }
                    //判断字段名是否在多选字段集合中
                    for (int i = 0; i < selectFields.size(); i++) {
                        if (selectFields.get(i).equals(f.fieldName)) {
                            isMultiSelete = true;
                            break;
                        }
                    }

                }
                //判断是否为多选字段
                if (isMultiSelete) {
                    formType = 6;
                } else {
                    formType = 5;
                }
            } else {
                formType = 5;
            }
        } else {
            ValueFormat valueFormat = f.getUniFormat();
            switch (valueFormat) {
                case UniValueFormatText:
                    //长度超过 300 的文本使用单独的类型
                    if (f.maxLength > 300) {
                        formType = 1;
                    } else {
                        formType = 0;
                    }
                    break;
                case UniValueFormatInt:
                    formType = 2;
                    break;
                case UniValueFormatDouble:
                    formType = 3;
                    break;
                case UniValueFormatDate:
                    formType = 8;
                    break;
                case UniValueFormatTime:
                    formType = 9;
                    break;
                case UniValueFormatDateAndTime:
                    formType = 10;
                    break;
                default:
                    formType = 0;
                    break;
            }

        }
        return formType;
    }

    private static int getYNState(FieldDef fd) {
        // Read-only wins over nullability, so a read-only nullable field still gets 2.
        return fd.readOnly ? 2 : fd.allowNull ? 0 : 1;
    }

    private static final Boolean isDictionaryTable(TableQuery table) {
        if (table == null) {
            return null;
        }
        //任一字典列配置不为空即为数据字典
        if (table.excludedNames != null && table.excludedNames.length > 0 && !"".equals(table.excludedNames[0])) {
            return true;
        } else if (table.fieldNames != null && table.fieldNames.length > 0 && !"".equals(table.fieldNames[0])) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否为附件字段
     */
    private static boolean isAdjunctFile(FieldDef fd) {
        if (fd != null) {
            // The comparison ignores case, so fsImgFile and FSIMGFILE both match.
            return !TextUtils.isEmpty(fd.controlType) && fd.controlType.toLowerCase().equals("fsimgfile");
        }
        return false;
    }

    private static final List<FormSubItem> mergeGroupChild(
            ArrayList<FieldDef> fields, String groupName) {
        // Collects every field sharing the group name, hidden ones included, because visibility is
        // not checked here.
        List<FieldDef> childs = new ArrayList<>();
        for (FieldDef fd : fields) {
            String relationGroup = fd.getRelationGroup();
            if (!TextUtils.isEmpty(relationGroup)
                    && groupName.equals(relationGroup)) {
                childs.add(fd);
            }
        }
        if (childs.size() <= 1) {
            //找到的小于=1则为无效字段
            return null;
        }
        // Sorts by ascending order. The sort is stable, so fields with equal order keep their
        // position from the field list.
        Collections.sort(childs, new Comparator<FieldDef>() {
            @Override
            public int compare(FieldDef f1, FieldDef f2) {
                return f1.sequence - f2.sequence;
            }
        });
        List<FormSubItem> fs = new ArrayList<>();
        for (FieldDef fd : childs) {
            // The sub-item's data key and its second key are both the field name.
            fs.add(new FormSubItem(fd.aliasName, fd.fieldName, fd.fieldName));
        }
        return fs;
    }

    /**
     * Returns at once, and the loading happens on a new thread, so the caller gets no result. Each
     * bean is serialized and passed to FormConfigManager under its form_id, with null as the first
     * argument, and the result is only logged.
     */
    public static final void saveJson2File(final List<DatabaseToJsonBean> databaseListBean) {
        if (databaseListBean == null || databaseListBean.isEmpty()) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                if (databaseListBean != null) {

                    for (DatabaseToJsonBean bean : databaseListBean) {

                        String json = new Gson().toJson(bean);
                        boolean saveResult = FormConfigManager.getInstance().loadFormFromJson(null, bean.getForm_id(), json);
                        Log.d("保存到内存:", "表结构：" + bean.getForm_id() + "保存结果:" + (saveResult ? "成功" : "失败"));
                    }
                }
            }
        }).start();

    }

    /**
     * 更新单元格的关联单元格
     */
    private static void updateChildCell(List<FormCell> views) {
        // Maps each data key to its cell; when two cells share a data key, the later one wins.
        HashMap<String, FormCell> cellMap = new HashMap<>();
        for (FormCell FormCell : views) {
            cellMap.put(FormCell.getDataKey(), FormCell);
        }
        for (FormCell FormCell : views) {
            List<FormSubItem> subItems = FormCell.getSubItems();
            if (ListUtils.isEmpty(subItems)) {
                continue;
            }
            // Starts at 1 so a previous item always exists. A cell whose key matches the i-th
            // sub-item takes the (i-1)-th sub-item's data key as its caption. Example: with
            // sub-items [A, B, C], cell C gets caption B, and cell A is left alone because it is
            // first.
            for (int i = 1; i < subItems.size(); i++) {
                if (subItems.get(i).getDataKey().equals(FormCell.getDataKey())) {
                    FormSubItem subCell = subItems.get(i - 1);
                    FormCell.setCaption(subCell.getDataKey());
                    break;
                }
            }
            // The caption is used as a lookup key, so a caption that matches no data key gives the
            // cell a null parent.
            String caption = FormCell.getCaption();
            if (!TextUtils.isEmpty(caption)) {
                FormCell parent = cellMap.get(caption);
                FormCell.setParent(parent);
            }
        }
    }

    /**
     * 开启线程去后台加载表单文件。
     *
     * @param context 上下文环境，用于加载资源
     */
    public static void updateForms(final Context context) {
        // The order inside doingOperate matters. Directory forms are cleared first, then asset
        // forms and folder forms are loaded, and create runs last so that enableCreate sees every
        // loaded form and skips those tables.
        ProgressTask progressTask = new ProgressTask(context, "", new TaskCallback() {

            @Override
            public Object doingOperate() throws Exception {
                FormConfigManager.getInstance().clearDirForms();
                FormConfigManager.getInstance().loadDefaultAssetForms(context);

                String path = AppSettings.getInstance().getDataSourceName();
                Logger.debug("path = " + path);
                path = getExcelPath(path);

                TaskRegistry registry = new TaskRegistry();
                FormConfigManager.getInstance().loadDirForms(context, path, registry);
                if (AppConstants.createDefaultForms) {
                    create();
                }

                return null;
            }

            @Override
            public boolean resultOperate(Context mContext, Object result) throws Exception {
                // Nothing is done with the result after loading.
                return false;
            }

            @Override
            public void resultCancel(Context mContext) throws Exception {
            }
        });
        progressTask.execute();

    }
}
