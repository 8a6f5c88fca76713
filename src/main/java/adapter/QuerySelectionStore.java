/*
 * The dictionary codes chosen so far in the condition query, per field name, shared by the
 * dictionary pickers of one query.
 */
package adapter;

import java.util.LinkedHashMap;
import java.util.Map;

public class QuerySelectionStore {
    public static Map<String, String> selections = new LinkedHashMap<>();
}
