/*
 * Describes one classification: a code, a label, its allowed entries, the settings in Settings2
 * and an enabled flag. findEntry upper-cases both sides before comparing, so a lookup for "photo"
 * finds an entry titled "Photo". The first match wins, and null is returned when nothing matches
 * or no entry list is set.
 */
package filemodel;

import java.util.List;

public class Classification {
    public static class Entry {
        private String title;
        private Boolean enabled;
        private String code;
        private int count;
        private int sortOrder;

        public Entry() {

        }

        /**
         * Named entries start enabled, with count and sortOrder at zero. The no-arg constructor
         * leaves enabled null, because the field is a boxed Boolean.
         */
        public Entry(String name, String code) {
            this.enabled = true;
            this.title = name;
            this.code = code;
            this.sortOrder = 0;
            this.count = 0;
        }

        public String getTitle() {
            return title;
        }

        public String getCode() {
            return code;
        }

        public int getCount() {
            return count;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    private String code;
    private String label;
    private List<Entry> entries;
    private Settings2 settings;
    private boolean enabled;
    private  boolean locked=false;
    public Entry findEntry(String title) {
        // A null title is searched as an empty title rather than throwing.
        if (title == null) {
            title = "";
        }
        title=title.toUpperCase();
        if (entries != null) {
            for (Entry entry : entries) {
                if (entry.getTitle().toUpperCase().equals(title)) {
                    return entry;
                }
            }
        }
        return null;
    }

    public static String defaultClassifyId = "DEFAULT_ADJUNCT_CLASSIFY_ID";
    /**
     * The no-arg form enables the classification and leaves code, label, entries and settings
     * null.
     */
    public Classification() {
        enabled = true;
    }

    public Classification(String code, String label, List<Entry> entries, Settings2 settings, boolean enabled) {
        this.code = code;
        this.label = label;
        this.entries = entries;
        this.settings = settings;
        this.enabled = enabled;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public Settings2 getSettings() {
        return settings;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEntries(List<Entry> entries) {
        this.entries = entries;
    }

    /**
     * Every field is set once in the constructor and only getters follow. The fields cover whether
     * several items are allowed, a maximum count, a directory, a hint and a suffix.
     */
    public static class Settings2 {
        private boolean allowMultiple;
        private String title;
        private int maxCount;
        private String directory;
        private String hint;
        private String suffix;

        public Settings2(boolean allowMultiple, String title, int maxCount, String directory, String hint, String suffix) {
            this.allowMultiple = allowMultiple;
            this.title = title;
            this.maxCount = maxCount;
            this.directory = directory;
            this.hint = hint;
            this.suffix = suffix;
        }

        public String getHint() {
            return hint;
        }

        public String getSuffix() {
            return suffix;
        }

        public String getTitle() {
            return title;
        }

        public String getDirectory() {
            return directory;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public boolean isAllowMultiple() {
            return allowMultiple;
        }
    }
}
