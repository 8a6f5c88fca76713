/*
 * Keys of the values a dynamic form record carries: TITLE holds the record's caption, which the
 * form screen shows as its title.
 */
package keys;

public class FieldKeys {
    public static final String TITLE = "title";
}
