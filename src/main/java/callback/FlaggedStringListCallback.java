/*
 * Callback that delivers a DictionaryPanel, a list of strings and an extra boolean flag in one
 * call.
 */
package callback;

import java.util.List;

import app.panel.DictionaryPanel;

public interface FlaggedStringListCallback { void onResult(DictionaryPanel panel, List<String> values, boolean flag); }
