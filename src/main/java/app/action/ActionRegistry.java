/*
 * Holds one process-wide registry that maps action keys to ActionProvider instances and carries
 * the shared handler, transition listener and endpoint provider. Callers reach it through
 * getInstance and then resolve a provider by key with findAction.
 */
package app.action;

import android.text.TextUtils;

import java.util.HashMap;

import app.server.ServerUrlProvider;
import endpoint.Endpoints;

public class ActionRegistry {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static ActionRegistry instance = new ActionRegistry();

    private ActionProvider defaultAction;
    /**
     * Stored keys must already be upper case, because findAction upper-cases the lookup key; for
     * example "share" is looked up as "SHARE".
     */
    private HashMap<String, ActionProvider> actions = new HashMap<>();

    private TransitionListener listener;
    private ActionHandler handler;
    private Endpoints.Provider store;

    private ActionRegistry() {
        this.store = new ServerUrlProvider();
    }

    // Keys are matched in upper case; empty or unknown keys fall back to the default provider
    public ActionProvider findAction(String key) {
        ActionProvider res = null;
        if (TextUtils.isEmpty(key)) {
            res = defaultAction;
        } else {
            String op = key.toUpperCase();
            if (actions.containsKey(op)) {
                res = actions.get(op);
            } else {
                res = defaultAction;
            }
        }
        return res;
    }

    public static ActionRegistry getInstance() {
        return instance;
    }

    public ActionHandler getHandler() {
        return handler;
    }

    public TransitionListener getListener() {
        return listener;
    }

    public Endpoints.Provider getStore() {
        return store;
    }
}
