/*
 * Supplies a form's record: the form editor hands itself in, and the host answers through it
 * with the record to show (FormFragment, EnvironmentActivity).
 */
package app.view;

import app.form.RecordSource;
import parentfield.DictionaryCallback;

public interface DataCallback {

    void deliverResult(DictionaryCallback<RecordSource> callback);
}
