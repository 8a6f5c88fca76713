/*
 * A form cell that started another screen through a FormSender and takes that screen's result.
 */
package formsend;

import android.content.Intent;

import app.form.FormCell;

public interface FormSendCell {
    void onResult(int requestCode, int resultCode, Intent data);

    FormCell getFormCell();
}
