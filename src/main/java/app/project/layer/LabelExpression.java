/*
 * A layer's label definition as it stands in the project file: a leaf holds one label's text
 * expression (field names in brackets, e.g. "[NAME]"), and an operator node joins a left and a
 * right expression, DivideLabel one below the other and UnionLabel side by side.
 */
package app.project.layer;

public class LabelExpression {
    private String expression;
    private String operator;
    private LabelExpression left;
    private LabelExpression right;

    public LabelExpression(String expression) {
        this.expression = expression;
    }

    private LabelExpression(String operator, LabelExpression left, LabelExpression right) {
        this.operator = operator;
        this.left = left;
        this.right = right;
    }

    public boolean isLabel() {
        return operator == null;
    }

    public String getExpression() {
        return expression;
    }

    public String getOperator() {
        return operator;
    }

    public LabelExpression getLeft() {
        return left;
    }

    public LabelExpression getRight() {
        return right;
    }

    public LabelExpression divide(LabelExpression other) {
        return new LabelExpression("DivideLabel", this, other);
    }

    public LabelExpression union(LabelExpression other) {
        return new LabelExpression("UnionLabel", this, other);
    }
}
