/*
 * An EventBus message that tells subscribers the app entered a state, named by its number
 * (MeasureFragment posts 6 when the measure tool opens).
 */
package event;

public class StateEvent {
    public int state;

    public StateEvent(int state) {
        this.state = state;
    }
}
