package app.sync;

import form.FormConfig;
import provider.FormProvider;

public class NullProvider implements FormProvider {
    @Override
    public FormConfig getFormConfig(String formType, String rev) {
        return null;
    }
}
