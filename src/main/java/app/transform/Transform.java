/*
 * Holds one frame's transform values, sampled from animation curves at a progress value, and
 * applies them to a point. Each setter reads the slope of its curve at that progress, except
 * setRotation, which also stores the curve's value as the rotation. transformPoint then combines
 * translation, scale and the skew/rotation term. The setters must run before transformPoint for
 * the current frame. reset zeroes skew, translation and scale.
 */
package app.transform;

/**
 * @desc 模拟Matrix
 */
public class Transform {
    float scaleX, scaleY;
    float translateX, translateY;
    float skew;
    float rotation;

    /**
     * tmpPoints is both input and output: index 0 and 1 hold the centre on entry and the moved
     * point on return. x and y are in 0..1 and are remapped to -1..1, so 0.75 becomes 0.5.
     * Example: centre (10,20), translate (1,2), scale (4,6), x=0.75, y=0.5 and skew 0 give
     * (10+1+4*0.5, 20+2+6*0) = (13,22). The w/h term is multiplied by skew in radians, so it adds
     * nothing when skew is 0.
     */
    public void transformPoint(float x, float y, int w, int h, float[] tmpPoints) {
        float centrex = tmpPoints[0], centrey = tmpPoints[1];
        float x1 = 2 * (x - 0.5f);//对齐中心
        float y1 = 2 * (y - 0.5f);

        centrex += translateX;
        centrey += translateY;

        centrex += scaleX * x1;
        centrey += scaleY * y1;

        float rotationRadians = (float) Math.toRadians(rotation);
        float skewRadians = (float) Math.toRadians(skew);
        float x2 = centrex + skewRadians * (float) (-w * x1 * Math.sin(rotationRadians) - h * y1 * Math.cos(rotationRadians));
        float y2 = centrey + skewRadians * (float) (w * x1 * Math.cos(rotationRadians) - h * y1 * Math.sin(rotationRadians));

        tmpPoints[0] = x2;
        tmpPoints[1] = y2;
    }

    /**
     * 设置旋转矩阵
     */
    public void setRotation(FloatCurve curverotationX, float mProcess) {
        // A null curve leaves both skew and rotation at their previous values.
        if (curverotationX != null) {
            this.skew = curverotationX.getSlope(mProcess);
            this.rotation = curverotationX.getValue(mProcess);
        }
    }

    /**
     * 设置缩放矩阵
     */
    public void setScale(ValueCurve curvescaleX, ValueCurve curvescaleY, float mProcess) {
        if (curvescaleX != null) {
            this.scaleX = curvescaleX.getSlope(mProcess);
        }
        if (curvescaleY != null) {
            this.scaleY = curvescaleY.getSlope(mProcess);
        }
    }
    public void setScaleCurves(FloatCurve curvescaleX, FloatCurve curvescaleY, float mProcess) {
        if (curvescaleX != null) {
            this.scaleX = curvescaleX.getSlope(mProcess);
        }
        if (curvescaleY != null) {
            this.scaleY = curvescaleY.getSlope(mProcess);
        }
    }

    /**
     * 平移
     */
    public void setTranslation(ValueCurve curveTranslateX, ValueCurve curveTranslateY, float mProcess){
        if (curveTranslateX != null) {
            this.translateX = curveTranslateX.getSlope(mProcess);
        }
        if (curveTranslateY != null) {
            this.translateY = curveTranslateY.getSlope(mProcess);
        }
    }

    public void setTranslationCurves(FloatCurve curveTranslateX, FloatCurve curveTranslateY, float mProcess){
        if (curveTranslateX != null) {
            this.translateX = curveTranslateX.getSlope(mProcess);
        }
        if (curveTranslateY != null) {
            this.translateY = curveTranslateY.getSlope(mProcess);
        }
    }
    /**
     * 重置
     */
    public void reset() {
        // Chained assignment sets all five fields to 0 in one statement.
        skew = translateX = translateY = scaleX = scaleY = 0;
    }

    public void setSkew(ValueCurve curverotationX, float mProcess) {
        if (curverotationX != null) {
            this.skew = curverotationX.getSlope(mProcess);
        }
    }

}
