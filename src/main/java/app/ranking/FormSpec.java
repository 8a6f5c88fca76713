package app.ranking;

import android.text.TextUtils;

import java.util.List;

/**
 * Names a form by id and name with its list of field names; isEmpty ignores formId.
 */
public class FormSpec {
    String formName;
    String formId;
    List<String> fields;

    public List<String> getFields() {
        return fields;
    }

    public String getFormId() {
        return formId;
    }

    public String getFormName() {
        return formName;
    }

    /**
     * True when the name is empty or the field list is null or empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(formName) || fields == null || fields.isEmpty();
    }

    public void setFields(List<String> fields) {
        this.fields = fields;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }
}
