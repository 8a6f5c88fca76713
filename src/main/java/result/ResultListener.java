/*
 * Told the outcome of an action once it ends.
 */
package result;

public interface ResultListener {
    void onResult(ActionResult result);
}
