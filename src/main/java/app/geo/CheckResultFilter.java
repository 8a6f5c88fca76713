/*
 * Lets showCheckResult suppress its result screen when matches returns true.
 */
package app.geo;

import java.util.HashMap;
import java.util.List;

public interface CheckResultFilter {
    public boolean matches(HashMap<String, List<CheckRule>> rules);
}
