/*
 * Callback interface that delivers a list of strings together with the DictionaryPanel it
 * concerns.
 */
package callback;

import java.util.List;

import app.panel.DictionaryPanel;

public interface StringListCallback { void onResult(DictionaryPanel panel, List<String> values); }
