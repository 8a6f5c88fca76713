/*
 * Wraps a DataRow so the form layer can read, write and save its fields through RecordSource, with
 * attachments handled by a FormAdjunctImpl built from the given adapter. setValue changes the row
 * at once but persists the field only when the table's adapter allows editing. Both setValue and
 * save hold back a row without a primary key until every required key has a value. The id prefers
 * the MZGUID field and falls back to the row's primary key.
 */
package app.collect;

import android.content.Context;
import android.text.TextUtils;

import app.form.RecordSource;
import app.form2.FormAdapter;
import app.form2.FormAdapterManager;
import com.calvira.dradavo.error.SafeRunnable;
import data.DataRow;
import filemodel.ItemManager;
import org.json.JSONObject;
import records.ValueReader;
import adjunct.FormAdjunctImpl;

/**
 * 表单行记录包装器，将 DataRow 适配为 RecordSource 供表单层使用。
 * <p>支持 MZGUID 主键、必填项校验、取值赋值及保存。</p>
 */
public class FormRecord implements RecordSource {

    private DataRow dataSession;
    private ItemManager adjunctModel;
    /**
     * Field names that must be non-empty before a row without a primary key is persisted; while
     * this is null, the check always passes.
     */
    private String[] requiredKeys;

    public FormRecord(DataRow row, FormAdapter adapter) {
        this.dataSession = row;
        this.adjunctModel = new FormAdjunctImpl(adapter);
    }

    /** 检查所有必填字段是否已填写。 */
    private boolean allRequiredFilled() {
        if (requiredKeys == null) return true; // 未设置必填字段时视为已填写
        for (String key : requiredKeys) {
            // Uses the raw value from getValue, so a key counts as missing when that value is null
            // or empty, whatever its formatted name.
            if (TextUtils.isEmpty(getValue(key))) return false;
        }
        return true;
    }

    /** 返回当前行主键值 */
    @Override
    public String getId() {
        // MZGUID takes precedence: a row with MZGUID "g1" and primary key "7" reports "g1", while
        // an empty MZGUID yields "7".
        String id = dataSession.getValue("MZGUID");
        if (TextUtils.isEmpty(id)) {
            id = dataSession.getPrimaryKeyValue();
        }
        return id;
    }

    /**
     * 设置字段值，可编辑时保存该字段
     *
     * @param fieldName 字段名
     * @param value     字段值
     */
    @Override
    public boolean setValue(String fieldName, String value) {
        // The in-memory value changes before any save decision, and the returned flag reflects
        // only that change, not whether the field was persisted.
        boolean changed = this.dataSession.setValue(fieldName, value);
        boolean canEdit = true;
        // Editability is looked up by table name; with no registered adapter the field is treated
        // as editable.
        FormAdapter adapter = FormAdapterManager.getInstance().getAdapter(this.dataSession.getTableName());
        if(adapter!=null){
            canEdit = adapter.isEditable(this.dataSession.getTableName());
        }
        if (canEdit) {
            // A row with no primary key yet is saved field by field only when all required values
            // are present; otherwise the values stay in memory.
            if (hasNoId()) {
                if (allRequiredFilled()) {
                    this.dataSession.saveField(fieldName);
                }
            } else {
                this.dataSession.saveField(fieldName);
            }
        }
        return changed;
    }

    /**
     * 返回底层行数据
     */
    public DataRow getDataSession() {
        return this.dataSession;
    }

    /**
     * 通过 ValueReader 读取字段的字符串值
     */
    public String getFormattedValue(String fieldName) {
        return ValueReader.getString(this, fieldName);
    }

    /**
     * 主键是否为空
     */
    public boolean hasNoId() {
        // Checks only the primary key, so a row that has an MZGUID but no primary key still counts
        // as having no id.
        String id = dataSession.getPrimaryKeyValue();
        return TextUtils.isEmpty(id);
    }

    /**
     * 保存当前行数据
     */
    public boolean isModified() {
        // Persists the whole row and returns the result of DataRow.save().
        return dataSession.save();
    }

    @Override
    public ItemManager getAdjunctModel() {
        return this.adjunctModel;
    }

    @Override
    public String getTableId() {
        return this.dataSession.getTableName();
    }

    @Override
    public String getValue(String fieldName) {
        return this.dataSession.getValue(fieldName);
    }

    @Override
    public String getValueName(String fieldName) {
        return this.dataSession.getFormattedValue(fieldName);
    }

    @Override
    public boolean save() {
        // Row saving is wrapped in a SafeRunnable whose run_try applies the same no-id rule as
        // setValue; the boolean returned here does not depend on that save.
        new SafeRunnable(null)
        {
            @Override
            public void run_try(Context context) throws Exception {
                setActionInfo("保存数据");
                if (hasNoId()) {
                    if (allRequiredFilled()) {
                        dataSession.save();
                    }
                } else {
                    dataSession.save();
                }
            }
        };
        return false;
    }

    @Override
    public JSONObject toJsonObject() {
        return ValueReader.getJsonObject(this);
    }
}
