/*
 * How a datum transformation is given: by no parameters of its own, or by 3, 4, 5 or 7
 * parameters, of which the transformation uses that many from the front of its array.
 */
package layer;

public enum TransformType {
    EllipsoidTransNull(-1),
    EllipsoidTrans3(3),
    EllipsoidTrans4(4),
    EllipsoidTrans5(5),
    EllipsoidTrans7(7);

    private final int paramCount;

    TransformType(int paramCount) {
        this.paramCount = paramCount;
    }

    /** The number of parameters used, or -1 for all that are given. */
    public int getParamCount() {
        return paramCount;
    }
}
