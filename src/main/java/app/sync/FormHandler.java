/*
 * Interface with four hooks for a form's open, close, save and validate events. Each hook receives
 * the context, form name and view and returns a boolean.
 */
package app.sync;

import data.DataRow;

import android.content.Context;

import com.draderio.mapzone.mzform.view.UniFormView;

public interface FormHandler {
    boolean handleOpen(Context context, String formName, String xtype, DataRow params, ValueChangeCallback callback, UniFormView view);
    boolean handleClose(Context context, String formName, UniFormView view);
    boolean handleSave(Context context, String formName, String xtype, DataRow params, ValueChangeCallback callback, UniFormView view);
    boolean handleValidate(Context context, String formName, DataRow params, ValueChangeCallback callback, UniFormView view);
}
