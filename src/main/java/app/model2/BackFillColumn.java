/*
 * Defines one default calculated field by its display name, result key and decimal count.
 */
package app.model2;

public class BackFillColumn {
    private int decimals;
    private String key, name;

    public BackFillColumn(){}

    public BackFillColumn(String name, String key){
        // A decimal count of -1 means values are written back without reformatting.
        this(name, key, -1);
    }

    public BackFillColumn(String name, String key, int decimals){
        this.name = name;
        this.key = key;
        this.decimals = decimals;
    }

    public int getDecimals() {
        return decimals;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
