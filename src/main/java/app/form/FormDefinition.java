/*
 * One page of a form: its title, name and form id and its ordered cells. FormModel.addChild binds
 * it to its model and hands on the enabled flag; the form view prepares it, sets whether it may be
 * edited and reads its cells, rules, value lists and schema through it. findCell and indexOfField
 * look a cell up by its data key.
 */
package app.form;

import java.util.ArrayList;
import java.util.List;

import filemodel.Classification;
import formrule.FormRule;
import parentfield.FieldTranslator;

public class FormDefinition {

    private String title;

    private String name;

    private String formId;

    private List<FormCell> cells;

    private FormModel formModel;

    private boolean enabled;

    private boolean modifiable = true;

    /**
     * A form of its own cells alone (no form file): it gets a model of its own, so that prepare
     * gives its cells the model's layout settings; FormModel.addChild binds it to another.
     */
    public FormDefinition(List<FormCell> cells) {
        this(null, null, null, cells);
        this.formModel = new FormModel(null, null);
    }

    public FormDefinition(String title, String name, String formId, List<FormCell> cells) {
        this.title = title;
        this.name = name;
        this.formId = formId;
        this.cells = cells == null ? new ArrayList<FormCell>() : cells;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getFormId() {
        return formId;
    }

    public List<FormCell> getCells() {
        return cells;
    }

    public void setFormModel(FormModel formModel) {
        this.formModel = formModel;
    }

    public FormContext getFormContext() {
        return formModel;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setModifiable(boolean modifiable) {
        this.modifiable = modifiable;
    }

    public boolean isModifiable() {
        return modifiable;
    }

    public boolean isReadonly() {
        return !modifiable;
    }

    /**
     * Gives each cell the layout settings of the model, before the view binds the cells.
     */
    public void prepare() {
        if (formModel == null) {
            return;
        }
        for (FormCell cell : cells) {
            cell.setStyleProvider(formModel.getLayerStyle());
        }
    }

    public FormCell findCell(String dataKey) {
        int position = indexOfField(dataKey);
        return position < 0 ? null : cells.get(position);
    }

    public void removeCell(String dataKey) {
        int position = indexOfField(dataKey);
        if (position > -1) {
            cells.remove(position);
        }
    }

    public int indexOfField(String dataKey) {
        if (dataKey == null) {
            return -1;
        }
        for (int i = 0; i < cells.size(); i++) {
            if (dataKey.equals(cells.get(i).getDataKey())) {
                return i;
            }
        }
        return -1;
    }

    public Classification getClassification() {
        return formModel == null ? null : formModel.getSchema();
    }

    public List<FormRule> getRules() {
        return formModel == null ? null : formModel.getColumns();
    }

    public FieldTranslator getDictionaryModel() {
        return formModel == null ? null : formModel.getRules();
    }

    /**
     * The value list kept under the key, offered as common values of an edit cell.
     */
    public List<String> getCommonValues(String key) {
        return formModel == null ? null : formModel.getValueList(key);
    }

    /**
     * The value list kept under a cell's format key, offered as text templates.
     */
    public List<String> getTemplates(String key) {
        return formModel == null ? null : formModel.getValueList(key);
    }

    @Override
    public FormDefinition clone() {
        List<FormCell> copies = new ArrayList<>();
        for (FormCell cell : cells) {
            copies.add(cell.clone());
        }
        FormDefinition copy = new FormDefinition(title, name, formId, copies);
        copy.setModifiable(modifiable);
        return copy;
    }
}
