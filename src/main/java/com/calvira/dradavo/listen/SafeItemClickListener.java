/*
 * Adapter item-click listener that drops a repeat click on the same position within
 * ClickConfig.clickInterval and passes exceptions from onItemClick_try to onError, falling back to
 * defErrorHandle, using the clicked row's view for context.
 */
package com.calvira.dradavo.listen;

import android.view.View;
import android.widget.AdapterView;

import com.calvira.dradavo.error.ErrorHandlingComponent;

import config.ClickConfig;

public abstract class SafeItemClickListener extends ErrorHandlingComponent implements AdapterView.OnItemClickListener {

    private long lastClickTime = 0;
    private int clickedPosition = -1;

    public SafeItemClickListener() {
    }

    @Override
    @Deprecated
    public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        long time = System.currentTimeMillis();
        // Example with a 500 ms interval: position 3 at 0 ms runs, position 3 at 300 ms is
        // skipped, and position 4 at 350 ms runs and becomes the new reference; skipped clicks
        // never move lastClickTime.
        if (!(position == clickedPosition && time - lastClickTime < ClickConfig.clickInterval)) {
            try {
                this.clickedPosition = position;
                lastClickTime = time;
                onItemClick_try(parent, view, position, id);
            } catch (Exception e) {
                e.printStackTrace();
                if (!onError(e, view.getContext(), view)) {
                    defErrorHandle(e, view.getContext(), view);
                }
            }
        }
    }

    public abstract void onItemClick_try(AdapterView<?> parent, View view, final int position, long id)
            throws Exception;
}
