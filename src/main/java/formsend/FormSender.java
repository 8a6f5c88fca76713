/*
 * Starts the screen that fills a form cell (the QR scanner for a QR cell); the result comes back
 * through the cell's FormSendCell under the given request code.
 */
package formsend;

import app.form.FormCell;

public interface FormSender {
    boolean startCapture(FormCell cell, int position, Object requestCode);
}
