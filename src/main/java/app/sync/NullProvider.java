/*
 * Form provider that supplies no configuration: getFormConfig returns null for every request.
 */
package app.sync;

import app.form.FormModel;
import provider.FormProvider;

public class NullProvider implements FormProvider {
    @Override
    public FormModel getFormConfig(String formType, String rev) {
        return null;
    }
}
