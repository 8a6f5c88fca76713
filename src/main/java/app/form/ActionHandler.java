/*
 * Performs an action for a target, using the given record's data.
 */
package app.form;

import android.content.Context;

import records.Record;

public interface ActionHandler {

    boolean handleAction(Context context, ActionTarget target, Record data);
}
