/*
 * Abstract base carrying one public, mutable int field for subclasses to fill.
 */
package valuenodes;

public abstract class IntValueBase {
	public int value;
}
