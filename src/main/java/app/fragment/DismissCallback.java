/*
 * Click listener for SchemeFetchOperation's error dialog that dismisses the dialog whichever
 * button is pressed.
 */
package app.fragment;

import android.app.Dialog;
import android.view.View;

import app.dialog.Dialogs;

class DismissCallback extends Dialogs.SafeClickListener {
    final SchemeFetchOperation fetchOperation;

    DismissCallback(SchemeFetchOperation fetchOperation) {
        super();
        this.fetchOperation = fetchOperation;
    }

    @Override
    public void onClickListener_try(View v, Dialog dialog) {
        dialog.dismiss();
    }
}
