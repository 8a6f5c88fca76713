/*
 * Sets the scope label on the UI thread to the name DataCallback extracted, which may be null.
 */
package app.download;

class SetScopeTask implements Runnable {
    final DataCallback callback;

    final String scope;

    SetScopeTask(DataCallback callback, String scope) {
        this.callback = callback;
        this.scope = scope;
    }

    @Override
    public void run() {
        callback.uploadDialog.scopeText.setText(scope);
    }
}
