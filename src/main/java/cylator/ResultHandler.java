/*
 * Handles the outcome of an action that a ResultForwarder hands on.
 */
package cylator;

import result.ActionResult;

interface ResultHandler {
    void onResult(ActionResult result);
}
