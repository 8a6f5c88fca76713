/*
 * Keeps one DatabaseSyncer per key and can close, or re-register and sync, all of them.
 */
package app.delta;

import java.util.HashMap;
import java.util.Map;

public class SessionRegistry
{
    private Map<String, DatabaseSyncer> sessions;

    public SessionRegistry()
    {
        sessions = new HashMap<>();
    }

    public void closeAll()
    {
        for (String key : sessions.keySet()) {
            sessions.get(key).close();
        }
        // Cleared after closing, so getSession returns null afterwards.
        sessions.clear();
    };

    public void reconnectAll()
    {
        for (String key : sessions.keySet()) {
            // For each session, datasets are registered before the replica sync.
            sessions.get(key).registerDatasets();
            sessions.get(key).syncReplica();
        }
    }

    public DatabaseSyncer getSession(String key) {
        if(hasSession(key)) {
            return sessions.get(key);
        }
        return null;
    };

    /**
     * An existing key is never replaced; the new value is dropped.
     */
    public void putSession(String key, DatabaseSyncer value) {
        if(!hasSession(key)) {
            sessions.put(key, value);
        }
    };

    public boolean hasSession(String key) {
        return sessions.containsKey(key);
    };
}
