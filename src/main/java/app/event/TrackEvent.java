/*
 * The EventBus message of the track list: type 0 asks for the checked tracks to be exported,
 * type 1 says that the row at position was checked or unchecked.
 */
package app.event;

public class TrackEvent {
    public int type;
    public int position;
    public boolean checked;

    public TrackEvent(int type) {
        this.type = type;
    }
}
