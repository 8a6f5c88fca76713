/*
 * Maps string paths to Activity classes and starts the mapped Activity for a result. The single
 * instance is created when the class loads, and registerActivity must be called for a path before
 * navigate can reach it.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

public class ActivityRouter {
    private static ActivityRouter instance = new ActivityRouter();
    private HashMap<String, Class<?>> routeMap = new HashMap<>();
    private boolean isRouting = false;
    private boolean initialized = false;

    private ActivityRouter() {
        // Private constructor for singleton pattern
    }

    public static ActivityRouter getInstance() {
        return instance;
    }

    /**
     * Registering the same path again replaces the earlier class.
     */
    public void registerActivity(String path, Class<?> activityClass) {
        routeMap.put(path, activityClass);
    }

    public Class<?> getActivityClass(String path) {
        return routeMap.get(path);
    }

    public void init(Application application) {
    }

    public void navigate(Activity context, String path,
                         Bundle bundle, int requestCode) {
        // While isRouting is true every navigation is dropped; an unknown path also returns
        // without starting anything or reporting it.
        if (isRouting) {
            return;
        }

        Class<?> targetClass = getActivityClass(path);
        if (targetClass == null) {
            return;
        }

        Intent intent = new Intent(context, targetClass);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }
}
