/*
 * Asked by a BounceLayout, for each move of a gesture that its list can't scroll any further,
 * whether the layout may take the move over and pull (true) or leave it to the list (false).
 */
package bounce;

public interface EventForwardingHelper {
    boolean forward(float translationX, float translationY, float velocityX, float velocityY);
}
