/*
 * Immutable choice with an integer key, display text, optional description and sort order.
 */
package formfield;

import android.text.TextUtils;

public class Option {
    private int key;
    private String text;
    private String description;
    private int sortOrder;

    public Option(int key, String text, String description, int sortOrder){
        this.key=key;
        this.text=text;
        this.description=description;
        this.sortOrder=sortOrder;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    /**
     * A non-empty description replaces the text in display; an empty or null one falls back to the
     * text.
     */
    @Override
    public String toString() {
        if(TextUtils.isEmpty(description)) return text;

        return description;
    }
}
