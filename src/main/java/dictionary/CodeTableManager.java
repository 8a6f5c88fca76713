/*
 * The process's cache of dictionaries by name: lists built from a field's code table are kept
 * here so that the next form that shows the same field reads them again without a query.
 */
package dictionary;

import java.util.HashMap;
import java.util.Map;

import provider.FormProvider;

public class CodeTableManager {
    private static CodeTableManager instance;
    private final Map<String, Dictionary2> dictionaries = new HashMap<>();
    private FormProvider provider;

    public static synchronized CodeTableManager getInstance() {
        if (instance == null) {
            instance = new CodeTableManager();
        }
        return instance;
    }

    /** The source of form configurations (MapzoneApplication.initForm installs it). */
    public synchronized void setProvider(FormProvider provider) {
        this.provider = provider;
    }

    public synchronized Dictionary2 getDictionary(String name) {
        return dictionaries.get(name);
    }

    public synchronized void saveDictionary(Dictionary2 dictionary) {
        dictionaries.put(dictionary.getName(), dictionary);
    }

    /** The cached dictionary of this name, or the dictionary of that name read from the project. */
    public synchronized Dictionary2 load(String name) {
        Dictionary2 dictionary = dictionaries.get(name);
        if (dictionary == null) {
            dictionary = new Dictionary2(name);
            dictionaries.put(name, dictionary);
        }
        return dictionary;
    }
}
