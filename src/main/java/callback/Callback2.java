/*
 * Reports the item that a list dialog's user chose: the row's view and position when a row was
 * tapped, or null and 0 when a confirm button hands on the selection.
 */
package callback;

import android.view.View;

public interface Callback2<T> {
    void onItemClick(View v, int position, T item);
}
