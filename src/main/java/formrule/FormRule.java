/*
 * A rule of a form's columns (FormModel.setColumns): the form editor runs it for the field keys it
 * applies to, and it reports whether it changed the record.
 */
package formrule;

import app.form.FormDefinition;
import app.form.RecordSource;

public interface FormRule {

    boolean appliesTo(String key);

    boolean apply(RecordSource record, FormDefinition form);
}
