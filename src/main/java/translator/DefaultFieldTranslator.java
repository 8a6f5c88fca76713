/*
 * Field translator that keeps the dictionaries handed to it by name. isHandled takes a dictionary
 * in (a later one of the same name replaces the earlier), findDictionary gives it back by name,
 * and resolveParent answers a cell with the dictionary named by its display key, or its data key
 * when it has none.
 */
package translator;

import java.util.HashMap;
import java.util.Map;

import app.form.FormCell;
import app.form.RecordSource;
import dictionary.Dictionary2;
import parentfield.DictionaryCallback;
import parentfield.FieldTranslator;

public class DefaultFieldTranslator implements FieldTranslator {

    private final Map<String, Dictionary2> dictionaries = new HashMap<>();

    @Override
    public Dictionary2 findDictionary(String key) {
        return key == null ? null : dictionaries.get(key.toUpperCase());
    }

    @Override
    public boolean isHandled(Dictionary2 entry) {
        if (entry == null || entry.getName() == null) {
            return false;
        }
        dictionaries.put(entry.getName().toUpperCase(), entry);
        return true;
    }

    @Override
    public boolean resolveParent(FormCell cell, RecordSource record, DictionaryCallback<Dictionary2> callback) {
        String key = cell.getDisplayKeyOrData();
        Dictionary2 dictionary = findDictionary(key);
        if (dictionary == null) {
            callback.onError("没有找到字典【" + key + "】。");
        } else {
            callback.onSuccess(dictionary);
        }
        return false;
    }
}
