/*
 * Implements FormItem over a FormModel and a RecordSource. Values, choices and title come from the
 * FieldInfo that the form returns from getStyleRef at construction.
 */
package formfield;

import java.util.List;

import app.form.FormModel;
import app.form.RecordSource;

public class DefaultFormItem implements FormItem {

    private FormModel form;
    private FieldInfo info;
    private RecordSource data;

    public DefaultFormItem(FormModel form, RecordSource data){
        this.form=form;
        this.info = form.getStyleRef();
        this.data=data;
    }

    @Override
    public List<String> getValues() {
        if(info!=null)
            return info.getValues();
        return null;
    }

    @Override
    public List<String> getChoices() {
        if(info!=null)
            return info.getChoices();

        return null;
    }

    @Override
    public RecordSource getData(){
        return data;
    }

    @Override
    public FormModel getForm() {
        return form;
    }

    /**
     * Without a FieldInfo the form id serves as the title; with one, its label is returned even
     * when that label is null.
     */
    @Override
    public String getTitle() {
        if(info!=null)
            return info.getLabel();

        return form.getFormId();
    }
}
