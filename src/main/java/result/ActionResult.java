/*
 * The outcome of an action, handed to a ResultListener when the action ends.
 */
package result;

public class ActionResult {
}
