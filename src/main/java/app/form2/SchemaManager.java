/*
 * The callback that FormAdapterManager offers as its default for forms; none is configured, so
 * getDefaultCallback gives null.
 */
package app.form2;

public interface SchemaManager {
}
