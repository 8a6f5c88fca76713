/*
 * A source of form configurations by form type and revision, installed in CodeTableManager by
 * MapzoneApplication.initForm (the default, NullProvider, has none).
 */
package provider;

import app.form.FormModel;

public interface FormProvider {

    FormModel getFormConfig(String formType, String rev);
}
