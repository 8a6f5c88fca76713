/*
 * Looks up a dictionary by field key and parent code; ParentFieldResolver treats null as failure.
 */
package parentfield;

import dictionary.Dictionary2;

public interface DictionarySource {
    Dictionary2 findDictionary(String key, String other);
}
