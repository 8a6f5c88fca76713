/*
 * Callback that receives a view and whether it has just gained or lost focus.
 */
package app.domain;

import android.view.View;

public interface FocusListener {
    void onFocusChange(View view, boolean hasFocus);

}
