/*
 * Pairs each sketch outcome with a fixed integer code and converts integers back, so results can
 * travel as plain ints.
 */
package sketch;

public enum SketchResultCode {
    SketchSuccessfull(0),
    SketchLineInvalid(1),
    SketchBeyondBoundary(2),
    SketchUnKnownError(3),
    SketchBusinessCheckError(4),  // 属性校验失败
    SketchTOPOLOGYError(5);

    private int code = 0;
    SketchResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Any code without a case, such as 3 or a negative value, maps to SketchUnKnownError, so every
     * int yields a constant and none yields null.
     */
    public static SketchResultCode fromCode(int code) {
        switch (code) {
            case 0:
                return SketchSuccessfull;
            case 1:
                return SketchLineInvalid;
            case 2:
                return SketchBeyondBoundary;
            case 4:
                return SketchBusinessCheckError;
            case 5:
                return SketchTOPOLOGYError;
            default:
                return SketchUnKnownError;
        }
    }
}
