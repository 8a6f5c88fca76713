/*
 * The PhotoListeners the camera screen tells of each saved photo or video.
 */
package listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PhotoListenerRegistry {
    private static final PhotoListenerRegistry INSTANCE = new PhotoListenerRegistry();

    private final List<PhotoListener> listeners = new CopyOnWriteArrayList<>();

    public static PhotoListenerRegistry getInstance() {
        return INSTANCE;
    }

    public List<PhotoListener> getListeners() {
        return listeners;
    }
}
