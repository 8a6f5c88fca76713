/*
 * Receives ActionResult callbacks as a ResultListener and hands each one to the wrapped
 * ResultHandler; with a null handler every result is dropped silently.
 */
package cylator;

import result.ActionResult;
import result.ResultListener;

/**
 * Bridges {@link ResultListener} callbacks to a {@link ResultHandler}.
 */
final class ResultForwarder implements ResultListener {
    private ResultHandler adapter;

    ResultForwarder(ResultHandler adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(ActionResult result) {
        if (adapter == null) {
            return;
        }
        adapter.onResult(result);
    }
}
