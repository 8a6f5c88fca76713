/*
 * The application's handler of logic-rule check errors (MapzoneApplication makes it and hands it
 * to DataCheckLogic.setErrorHandler). It handles no error itself, so DataCheckLogic shows each
 * one, and the screen that shows them is the one set by
 * MapzoneApplication.setDefaultCheckErrorActivity, whatever the check type.
 */
package listen;

import android.app.Activity;

import java.util.List;

import app.geo.CheckErrorHandler;
import app.geo.CheckRule;

public class CheckRuleListener implements CheckErrorHandler {

    private Class<?> defaultErrorActivity;

    public void setDefaultErrorActivity(Class<?> activityClass) {
        this.defaultErrorActivity = activityClass;
    }

    @Override
    public boolean onCheckError(Activity activity, CheckRule checkRule, String tableName, List<String> ids) {
        return false;
    }

    @Override
    public Class<?> getDefaultErrorActivity() {
        return defaultErrorActivity;
    }

    @Override
    public Class<?> getErrorActivity(int type) {
        return defaultErrorActivity;
    }

    @Override
    public boolean shouldSkipError(CheckRule rule, String where, String uid) {
        return false;
    }
}
