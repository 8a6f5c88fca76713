/*
 * Receives one group's dictionary result, possibly off the UI thread. It posts a SuccessTask or an
 * ErrorTask onto the panel's list view so the panel's views change only on the UI thread.
 */
package app.panel2;

import app.form.CascadeField;
import app.form.RecordSource;
import dictionary.Dictionary2;
import parentfield.DictionaryCallback;

class QueryCallback implements DictionaryCallback<Dictionary2> {

    final CascadeField group;

    final RecordSource request;

    final GroupSelectPanel panel;

    QueryCallback(GroupSelectPanel panel, CascadeField group, RecordSource request) {
        this.panel = panel;
        this.group = group;
        this.request = request;
    }

    @Override
    public void onSuccess(Dictionary2 dict) {
        // 需要在ui线程
        panel.recyclerView.post(new SuccessTask(this, dict));
    }

    @Override
    public void onError(String msg) {
        panel.recyclerView.post(new ErrorTask(this, msg));
    }
}
