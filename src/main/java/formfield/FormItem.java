/*
 * Describes one form entry: its title, record source, values, choices and owning form.
 */
package formfield;

import java.util.List;

import app.form.FormModel;
import app.form.RecordSource;

public interface FormItem {
    String getTitle();

    RecordSource getData();

    List<String> getValues();

    List<String> getChoices();

    FormModel getForm();
}
