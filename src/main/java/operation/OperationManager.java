/*
 * Looks up the OperationHandler that a module has set for a named data operation; without one the
 * operation runs unhooked.
 */
package operation;

import java.util.HashMap;
import java.util.Map;

public class OperationManager {
    private static final OperationManager instance = new OperationManager();
    private final Map<String, OperationHandler> handlers = new HashMap<>();

    public static OperationManager getInstance() {
        return instance;
    }

    /** Null when no handler is set for the operation. */
    public synchronized OperationHandler getHandler(String operation) {
        return handlers.get(operation);
    }
}
