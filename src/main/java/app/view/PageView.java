/*
 * The form page as its editor sees it (implemented by MzFormView): the definition it shows, the
 * record it binds, loading and error display, the page index and a refresh of the visible cells.
 */
package app.view;

import app.form.FormDefinition;
import app.form.RecordSource;

public interface PageView {

    FormDefinition getForm();

    void showLoading();

    void hideLoading();

    void showData(RecordSource data);

    void showError(String message);

    void setPageIndex(int index);

    void refresh();
}
