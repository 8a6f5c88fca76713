/*
 * Letter search over dictionary entries for the dictionary panels: an entry matches when its short
 * name (the letters typed for it) starts with the query, ignoring case, or its name contains the
 * query. Matches keep the order of the list. An empty query matches every entry.
 */
package app.panel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import dictionary.CodeEntry;

public class DictSearch {

    public static ArrayList<CodeEntry> filter(List<CodeEntry> entries, String query) {
        ArrayList<CodeEntry> matches = new ArrayList<>();
        if (entries == null) {
            return matches;
        }
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        for (CodeEntry entry : entries) {
            String shortName = entry.shortName == null ? "" : entry.shortName.toLowerCase(Locale.ROOT);
            String name = entry.name == null ? "" : entry.name.toLowerCase(Locale.ROOT);
            if (shortName.startsWith(q) || name.contains(q)) {
                matches.add(entry);
            }
        }
        return matches;
    }
}
