/*
 * Wraps AdapterView selection callbacks: onItemSelected skips a reselection of the same position
 * within ClickConfig.clickInterval, while onNothingSelected is never debounced. Exceptions from
 * either _try method go to onError and, if it returns false, to defErrorHandle, with the context
 * taken from the parent AdapterView.
 */
package com.calvira.dradavo.listen;

import android.view.View;
import android.widget.AdapterView;

import com.calvira.dradavo.error.ErrorHandlingComponent;

import config.ClickConfig;

public abstract class SafeItemSelectedListener extends ErrorHandlingComponent implements AdapterView.OnItemSelectedListener {

    private long lastClickTime = 0;
    private int selectedPosition=-1;

    public SafeItemSelectedListener() {
    }

    @Override
    @Deprecated
    public final void onItemSelected(AdapterView<?> parent, final View view, final int position, long id) {
        long time = System.currentTimeMillis();
        if (!(position == this.selectedPosition && time - lastClickTime < ClickConfig.clickInterval)) {
            try {
                this.selectedPosition = position;
                lastClickTime = time;
                onItemSelected_try(parent, view, position, id);
            } catch (Exception e) {
                e.printStackTrace();
                // Context is read from parent rather than view; the view is still passed along as
                // the component that failed.
                if (!onError(e, parent.getContext(), view)) {
                    defErrorHandle(e, parent.getContext(), view);
                }
            }
        }
    }

    @Override
    @Deprecated
    public final void onNothingSelected(AdapterView<?> parent) {
        try {
            onNothingSelected_try(parent);
        } catch (Exception e) {
            e.printStackTrace();
            // No item view exists for this callback, so null is passed as the component.
            if (!onError(e, parent.getContext(), null)) {
                defErrorHandle(e, parent.getContext(), null);
            }
        }
    }

    public abstract void onNothingSelected_try(AdapterView<?> parent) throws Exception;

    public abstract void onItemSelected_try(AdapterView<?> parent, View view, final int position, long id)
            throws Exception;
}
