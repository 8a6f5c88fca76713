/*
 * Callback for an editor moving its selection range, which setRange forwards as start and end, and
 * for an edit view becoming ready.
 */
package app.form.cell;

import android.widget.TextView;

public interface OnCellActionListener {
    void onCellMoved(int start, int end);

    void onEditorReady(TextView tv);
}
