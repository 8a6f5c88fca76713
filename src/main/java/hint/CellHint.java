/*
 * What a cell hands to FormViewListener.checkValue along with the key and value it checks. The
 * callers pass it on without calling anything on it.
 */
package hint;

public interface CellHint {
}
