/*
 * Holds a search's name, title, type, count and flags, and a list of values that travels as one
 * comma-separated string. setValues splits that string with splitCsv and joinValues rebuilds it.
 * The type starts at 1 and the flags at 0.
 */
package app.ranking;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchCriteria {
    private String name;
    private String title;
    private int type = 1;
    private int count;
    private int flags = 0;
    private List<String> values;

    public SearchCriteria() {
    }

    /**
     * Returns an empty string when values are null or empty. Values ["a","b","c"] become "a,b,c"
     * with no trailing comma.
     */
    public String joinValues() {
        StringBuffer buffer = new StringBuffer();
        if (this.values == null || this.values.isEmpty()) {
            return buffer.toString();
        }
        for (int valueFlag = 0; valueFlag < this.values.size(); valueFlag++) {
            String value = this.values.get(valueFlag);
            if (valueFlag == this.values.size() - 1) {
                buffer.append(value);
            } else {
                buffer.append(value + ",");
            }
        }
        return buffer.toString();
    }

    /**
     * Null or empty input yields an empty list, never null. String.split drops trailing empty
     * pieces, so "a,,b," gives a, an empty string, and b.
     */
    public List<String> splitCsv(String item) {
        List<String> dataSet = new ArrayList();
        if (TextUtils.isEmpty(item)) {
            return dataSet;
        }
        for (String data : item.split(",")) {
            dataSet.add(data);
        }
        return dataSet;
    }

    public int getType() {
        return this.type;
    }

    public int getCount() {
        return this.count;
    }

    public List<String> getValues() {
        return this.values;
    }

    public int getFlags() {
        return this.flags;
    }

    public String getName() {
        return this.name;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isNameEmpty() {
        return TextUtils.isEmpty(this.name);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * A value that itself contains a comma comes back as separate entries after a join and a
     * split.
     */
    public void setValues(String item) {
        this.values = splitCsv(item);
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
