/*
 * Concrete int holder whose constructor stores the given value in the inherited field.
 */
package valuenodes;

public class IntValueNode extends IntValueBase {
	public IntValueNode(int d) {
		this.value = d;
	}
}
