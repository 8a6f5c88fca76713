/*
 * Holds a template's id, name, user id, open type and order, which are fixed in the constructor,
 * plus a field list set only through setFields. getFields returns null until setFields is called.
 * The list is stored and returned as given, so changes made through either reference show up in
 * the template.
 */
package app.form3;

import app.form.FormCell;

import java.util.List;

public class FormTemplate {

    private String templateId;
    private String templateName;
    private String userId;
    private int order;
    private String openType;
    private List<FormCell> fields;

    public FormTemplate(String templateId, String templateName, String userId, String openType, int order) {
        this.templateId = templateId;
        this.templateName = templateName;
        this.userId = userId;
        this.openType = openType;
        this.order = order;
    }

    public List<FormCell> getFields() {
        return fields;
    }

    public String getOpenType() {
        return openType;
    }

    public int getOrder() {
        return order;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getUserId() {
        return userId;
    }

    public void setFields(List<FormCell> fields) {
        this.fields = fields;
    }
}
