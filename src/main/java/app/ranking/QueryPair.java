/*
 * A field name and the value or label that goes with it, as a form template's field list holds
 * them.
 */
package app.ranking;

public class QueryPair {
    private final String name;
    private final String value;

    public QueryPair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
