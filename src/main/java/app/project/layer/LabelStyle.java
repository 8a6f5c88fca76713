/*
 * Holds one layer's label settings (scale range, offset, priority, font, colour) plus a tree of
 * label expressions, and moves them between XML and the renderer. LabelStyleReader fills a new
 * instance from the children of a style element's Rule. LabelStyleWriter writes the same
 * attributes back under a layer node. getFilter turns the stored expression tree into a LabelNode
 * tree whose leaves share one ArrowStyle built from font size and colour. The reader, the writer
 * and buildFilter all walk the same binary shape: a leaf Label, or a DivideLabel or UnionLabel
 * operator with a left and a right operand.
 */
package app.project.layer;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import app.util2.XmlUtils;
import app.style.ArrowStyle;
import app.label.LabelItem;
import app.label.LabelNode;

public class LabelStyle implements Cloneable {
    /**
     * Fields are package-private so the nested reader and writer set and read them directly; on a
     * new instance numbers stay 0 and flags false until their XML section is read.
     */
    double offset;
    double minScale;
    double maxScale;
    double priority;
    int fontSize;
    int boldSize;
    int italicAngle;
    boolean isShow;
    boolean bold;
    boolean italic;
    boolean hasUnderline;
    boolean hasMiddleLine;
    boolean isAlongShape;
    String labelName;
    String fontName;
    /**
     * Colour text in the form (r,g,b); parseColor reads it, and the writer falls back to (0,0,0)
     * when it is empty.
     */
    String color;
    String styleName;
    /**
     * Root of the label expression tree; while it is null, writeStyle writes nothing at all.
     */
    LabelExpression expression;

    /**
     * Takes the text between the first '(' and the first ')', splits it on commas and truncates
     * each part through Double, so "(255,128.9,0)" gives Color.rgb(255,128,0); components after
     * the third are ignored, and null or empty input yields black.
     */
    private int parseColor(String colorName) {
        if (TextUtils.isEmpty(colorName)) {
            return Color.BLACK;
        }
        colorName = colorName.substring(colorName.indexOf("(") + 1, colorName.indexOf(")"));
        String[] colorStr = colorName.split(",");
        int[] rgb = new int[colorStr.length];
        for (int r = 0; r < colorStr.length; r++) {
            rgb[r] = (int) Double.parseDouble(colorStr[r]);
        }
        return Color.rgb(rgb[0], rgb[1], rgb[2]);
    }

    /**
     * Recursively mirrors the expression tree as LabelNode objects: a leaf becomes a LabelItem
     * carrying its expression text, and each DivideLabel or UnionLabel node combines its converted
     * left and right operands with divide or union. Every LabelItem receives the same
     * textSymbolizer instance. An operator name other than those two falls through every switch
     * and returns null.
     */
    private LabelNode buildFilter(LabelExpression expr, ArrowStyle textSymbolizer) {
        if (expr.isLabel()) {
            return new LabelItem(textSymbolizer, expr.getExpression());
        }
        LabelExpression left = expr.getLeft();
        LabelExpression right = expr.getRight();

        //情况1：左为标注右为标注
        if (left.isLabel() && right.isLabel()) {
            switch (expr.getOperator()) {
                case "DivideLabel":
                    return new LabelItem(textSymbolizer, left.getExpression()).divide(new LabelItem(textSymbolizer, right.getExpression()));
                case "UnionLabel":
                    return new LabelItem(textSymbolizer, left.getExpression()).union(new LabelItem(textSymbolizer, right.getExpression()));
            }

        }

        //情况2：左为标注右非标注
        if (left.isLabel()) {
            switch (expr.getOperator()) {
                case "DivideLabel":
                    return new LabelItem(textSymbolizer, left.getExpression()).divide(buildFilter(right, textSymbolizer));
                case "UnionLabel":
                    return new LabelItem(textSymbolizer, left.getExpression()).union(buildFilter(right, textSymbolizer));
            }
        }
        //情况3：左非标注右为标注
        if (right.isLabel()) {
            switch (expr.getOperator()) {
                case "DivideLabel":
                    return buildFilter(left, textSymbolizer).divide(new LabelItem(textSymbolizer, right.getExpression()));
                case "UnionLabel":
                    return buildFilter(left, textSymbolizer).union(new LabelItem(textSymbolizer, right.getExpression()));
            }
        }
        //情况4：左非标注右非标注
        switch (expr.getOperator()) {
            case "DivideLabel":
                LabelNode tempNode1 = buildFilter(left, textSymbolizer);
                try {
                    LabelNode tempNode2 = buildFilter(right, textSymbolizer);
                    return tempNode1.divide(tempNode2);
                } catch (Throwable t) {
                    throw t;
                }
            case "UnionLabel":
                return buildFilter(left, textSymbolizer).union(buildFilter(right, textSymbolizer));
        }

        return null;
    }

    /**
     * Reads a LabelStyle from a style element that holds a Rule child; construct it with that
     * element and call read to get a new instance.
     */
    public static class LabelStyleReader {
        private Element element;

        public LabelStyleReader(Element element) {
            this.element = element;
        }

        /**
         * min-scale and max-scale default to 0 when absent, while off-set and priority have no
         * default and are parsed as given; is-show and is-alongshape are true only for the text
         * "true", ignoring case.
         */
        private void readCommonInfo(Element elem, LabelStyle labelstyle) {
            //1标注名 2偏移量 3最小比例尺 4最大比例尺 5优先级 6是否显示 7是否沿线
            labelstyle.labelName = elem.getAttribute("name");
            labelstyle.offset = Double.parseDouble(elem.getAttribute("off-set"));
            labelstyle.minScale = Double.parseDouble(getAttributeOrDefault(elem, "min-scale", "0"));
            labelstyle.maxScale = Double.parseDouble(getAttributeOrDefault(elem, "max-scale", "0"));
            labelstyle.priority = Double.parseDouble(elem.getAttribute("priority"));
            labelstyle.isShow = Boolean.parseBoolean(elem.getAttribute("is-show"));
            labelstyle.isAlongShape = Boolean.parseBoolean(elem.getAttribute("is-alongshape"));
        }

        /**
         * Builds a LabelExpression from an XML node. A node with no child nodes, or with exactly
         * one child element, is a leaf taken from its own expression attribute. Otherwise the
         * node's name is the operator and its first two child elements are the left and right
         * operands, with any further children ignored. A child named Label is read from its
         * expression attribute, and any other child is parsed recursively. An operator name other
         * than DivideLabel or UnionLabel yields null.
         */
        private LabelExpression parseExpression(Node node) {
            if (!node.hasChildNodes()) {
                return new LabelExpression(((Element) node).getAttribute("expression"));
            }

            List<Element> elems = XmlUtils.getChildElements(node);
            if (elems.size() == 1) {
                return new LabelExpression(((Element) node).getAttribute("expression"));
            }

            Element leftElem = elems.get(0);
            Element rightElem = elems.get(1);

            String leftName = leftElem.getNodeName();
            String rightName = rightElem.getNodeName();

            if (leftName.equals("Label") && rightName.equals("Label")) {
                switch (node.getNodeName()) {
                    case "DivideLabel":
                        return new LabelExpression(leftElem.getAttribute("expression")).divide(new LabelExpression(rightElem.getAttribute("expression")));
                    case "UnionLabel":
                        return new LabelExpression(leftElem.getAttribute("expression")).union(new LabelExpression(rightElem.getAttribute("expression")));
                }
            }

            if (leftName.equals("Label")) {
                switch (node.getNodeName()) {
                    case "DivideLabel":
                        return new LabelExpression(leftElem.getAttribute("expression")).divide(parseExpression(rightElem));
                    case "UnionLabel":
                        return new LabelExpression(leftElem.getAttribute("expression")).union(parseExpression(rightElem));
                }
            }
            if (rightName.equals("Label")) {
                switch (node.getNodeName()) {
                    case "DivideLabel":
                        return parseExpression(leftElem).divide(new LabelExpression(rightElem.getAttribute("expression")));
                    case "UnionLabel":
                        return parseExpression(leftElem).union(new LabelExpression(rightElem.getAttribute("expression")));
                }
            }

            switch (node.getNodeName()) {
                case "DivideLabel":
                    LabelExpression tempNode1 = parseExpression(leftElem);
                    try {
                        LabelExpression tempNode2 = parseExpression(rightElem);
                        return tempNode1.divide(tempNode2);
                    } catch (Throwable t) {
                        throw t;
                    }
                case "UnionLabel":
                    return parseExpression(leftElem).union(parseExpression(rightElem));
            }

            return null;
        }

        /**
         * Each child element of LabelExpression is parsed in turn and overwrites the previous
         * result, so only the last child is kept; with no children the field keeps its earlier
         * value.
         */
        private void readLabelExpression(Element elem, LabelStyle labelstyle) {
            List<Element> children = XmlUtils.getChildElements(elem);
            for (int i = 0; i < children.size(); i++) {
                Element child = children.get(i);
                labelstyle.expression = parseExpression(child);
            }
        }

        /**
         * Numeric attributes are parsed as doubles and truncated, so a font-Size of "10.8" becomes
         * 10; the attribute name font-Size is case-sensitive and matches the writer's spelling.
         */
        private void readTextSymbolizer(Element elem, LabelStyle labelstyle) {
            //1字体类型 2颜色 3字体大小 4是否加粗 5加粗程度 6是否倾斜 7倾斜角度 8是否有下划线 9是否有中间线
            labelstyle.fontName = elem.getAttribute("font-name");
            labelstyle.color = elem.getAttribute("color");
            labelstyle.fontSize = (int) Double.parseDouble(elem.getAttribute("font-Size"));
            labelstyle.boldSize = (int) Double.parseDouble(elem.getAttribute("bold-size"));
            labelstyle.italicAngle = (int) Double.parseDouble(elem.getAttribute("text-italicangle"));
            labelstyle.bold = Boolean.parseBoolean(elem.getAttribute("is-bold"));
            labelstyle.italic = Boolean.parseBoolean(elem.getAttribute("is-italic"));
            labelstyle.hasUnderline = Boolean.parseBoolean(elem.getAttribute("has-underline"));
            labelstyle.hasMiddleLine = Boolean.parseBoolean(elem.getAttribute("has-middleline"));
        }

        /**
         * Takes the style name from the element itself, then dispatches each child of the Rule
         * element by name; children with other names are skipped, and the three sections may
         * appear in any order.
         */
        public LabelStyle read() {
            LabelStyle labelstyle = new LabelStyle();
            labelstyle.styleName = element.getAttribute("name");
            Element rule = XmlUtils.findChild(element, "Rule");
            List<Element> children = XmlUtils.getChildElements(rule);
            for (Element child : children) {
                String nodeName = child.getNodeName();
                switch (nodeName) {
                    case "CommonInfo":
                        readCommonInfo(child, labelstyle);
                        break;
                    case "TextSymbolizer":
                        readTextSymbolizer(child, labelstyle);
                        break;
                    case "LabelExpression":
                        readLabelExpression(child, labelstyle);
                        break;
                }
            }
            return labelstyle;
        }

        /**
         * Uses hasAttribute, so an attribute that is present but empty is returned as it stands
         * rather than replaced by the default.
         */
        private String getAttributeOrDefault(Element e, String name, String def) {
            String value = def;
            if (e.hasAttribute(name)) {
                value = e.getAttribute(name);
            }
            return value;
        }

    }

    /**
     * Writes a LabelStyle back as a LableStyle element under a layer node, using the same
     * attribute names the reader parses.
     */
    public static class LabelStyleWriter {
        private LabelStyle style;

        public LabelStyleWriter(LabelStyle style) {
            this.style = style;
        }

        private Element createElement(Element parent, String tag) {
            return parent.getOwnerDocument().createElement(tag);
        }

        /**
         * Maps a null expression to an empty string, so the value passed to setAttributeIfNotNull
         * is never null.
         */
        private Element createLabelElement(Element parent, String expression) {
            Element label = parent.getOwnerDocument().createElement("Label");
            if (expression == null) {
                expression = "";
            }
            XmlUtils.setAttributeIfNotNull(label, "expression", expression);
            return label;
        }

        /**
         * Writes the tree as nested elements: a leaf becomes a Label element, and an operator
         * becomes an element named by getOperator that holds its two operands, always written left
         * then right, so Divide(Label a, Union(b, c)) is written as a DivideLabel holding Label a
         * and then UnionLabel. parseExpression takes the first child element as the left operand.
         */
        private void appendExpression(LabelExpression expr, Element parent) {
            if (expr.isLabel()) {
                parent.appendChild(createLabelElement(parent, expr.getExpression()));
                return;
            }

            Element operator = (Element) parent.appendChild(createElement(parent, expr.getOperator()));
            LabelExpression left = expr.getLeft();
            LabelExpression right = expr.getRight();

            if (left.isLabel() && right.isLabel()) {
                if (left.isLabel()) {
                    operator.appendChild(createLabelElement(parent, left.getExpression()));
                }
                if (right.isLabel()) {
                    operator.appendChild(createLabelElement(parent, right.getExpression()));
                }
                if (!left.isLabel()) {
                    appendExpression(left, operator);
                }
                if (!right.isLabel()) {
                    appendExpression(right, operator);
                }
            } else {
                if (left.isLabel()) {
                    operator.appendChild(createLabelElement(parent, left.getExpression()));
                }
                if (!left.isLabel()) {
                    appendExpression(left, operator);
                }
                if (!right.isLabel()) {
                    appendExpression(right, operator);
                }
                if (right.isLabel()) {
                    operator.appendChild(createLabelElement(parent, right.getExpression()));
                }
            }
        }

        /**
         * Returns a LabelExpression element that is not yet attached; writeStyle appends it to the
         * Rule. style.expression must be non-null, because appendExpression calls isLabel on it
         * first.
         */
        public Element buildLabelExpression(Element elem) {
            Element labelexpression = createElement(elem, "LabelExpression");
            appendExpression(style.expression, labelexpression);
            return labelexpression;
        }

        /**
         * Nothing is written when the style has no expression. Otherwise this appends a LableStyle
         * element with a fixed name, and under it a Rule holding CommonInfo, TextSymbolizer and
         * LabelExpression in that order.
         */
        public void writeStyle(Element layerNode) {
            if (style.expression == null) {
                return;
            }
            final String elemName = "LableStyle";
            Element labelstyle = createElement(layerNode, elemName);
            layerNode.appendChild(labelstyle);
            XmlUtils.setAttributeIfNotNull(labelstyle, "name", "标注");

            Element rule = createElement(labelstyle, "Rule");
            labelstyle.appendChild(rule);

            Element commoninfo = createElement(labelstyle, "CommonInfo");
            Element textsymbolizer = createElement(labelstyle, "TextSymbolizer");
            Element labelexpression = buildLabelExpression(labelstyle);

            XmlUtils.setAttributeIfNotNull(commoninfo, "name", style.labelName);
            // Numbers are written by string concatenation, so a zero scale appears as "0.0", which
            // Double.parseDouble in readCommonInfo accepts.
            XmlUtils.setAttributeIfNotNull(commoninfo, "off-set", "" + style.getOffset());
            XmlUtils.setAttributeIfNotNull(commoninfo, "min-scale", "" + style.getMinScale());
            XmlUtils.setAttributeIfNotNull(commoninfo, "max-scale", "" + style.getMaxScale());
            XmlUtils.setAttributeIfNotNull(commoninfo, "priority", "" + style.getPriority());
            XmlUtils.setAttributeIfNotNull(commoninfo, "is-show", "" + style.isShow());
            XmlUtils.setAttributeIfNotNull(commoninfo, "is-alongshape", "" + style.isAlongShape());

            XmlUtils.setAttributeIfNotNull(textsymbolizer, "font-name", style.getFontName());
            // An empty colour is written as (0,0,0) and a zero font size as 7, so re-reading gives
            // black text at size 7 instead of the empty or zero value.
            XmlUtils.setAttributeIfNotNull(textsymbolizer, "color", TextUtils.isEmpty(style.color) ? "(0,0,0)" : style.color);
            XmlUtils.setAttributeIfNotNull(textsymbolizer, "font-Size", style.fontSize == 0 ? "7" : "" + style.fontSize);
            XmlUtils.setAttributeIfNotNull(textsymbolizer, "is-bold", "" + style.isBold());
            XmlUtils.setAttributeIfNotNull(textsymbolizer, "bold-size", "" + style.getBoldSize());
            XmlUtils.setAttributeIfNotNull(textsymbolizer, "is-italic", "" + style.isItalic());
            XmlUtils.setAttributeIfNotNull(textsymbolizer, "text-italicangle", "" + style.getItalicAngle());
            XmlUtils.setAttributeIfNotNull(textsymbolizer, "has-underline", "" + style.hasUnderline());
            XmlUtils.setAttributeIfNotNull(textsymbolizer, "has-middleline", "" + style.hasMiddleLine());

            rule.appendChild(commoninfo);
            rule.appendChild(textsymbolizer);
            rule.appendChild(labelexpression);

            // 清除所有空的文本节点
            XmlUtils.removeNonElementChildren(rule);
        }

        /**
         * Skips a null style; writeStyle also skips a style that has no expression.
         */
        public void write(Element layerNode) {
            if (style != null) {
                writeStyle(layerNode);
            }
        }
    }

    /**
     * Builds a new ArrowStyle from only the font size and the parsed colour; font name, bold,
     * italic and the other flags are not carried over.
     */
    public ArrowStyle createTextSymbolizer() {
        ArrowStyle ts = new ArrowStyle();
        ts.setSize(getFontSize());
        ts.setColor(parseColor(getColor()));
        return ts;
    }

    /**
     * Object.clone copies field references, so the clone shares the same LabelExpression tree as
     * the original.
     */
    @Override
    protected LabelStyle clone() throws CloneNotSupportedException {
        // shadow clone
        return (LabelStyle) super.clone();
    }

    public double getMaxScale() {
        return maxScale;
    }

    public double getMinScale() {
        return minScale;
    }

    public double getOffset() {
        return offset;
    }

    public double getPriority() {
        return priority;
    }

    /**
     * Rebuilds the LabelNode tree on every call, with a new symbolizer shared by all its leaves;
     * expression must be set, because buildFilter calls isLabel on it at once.
     */
    public LabelNode getFilter() {
        return  buildFilter(expression, createTextSymbolizer());
    }

    public int getBoldSize() {
        return boldSize;
    }

    public String getColor() {
        return color;
    }

    public String getFontName() {
        return fontName;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getItalicAngle() {
        return italicAngle;
    }

    public boolean isAlongShape() {
        return isAlongShape;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean hasMiddleLine() {
        return hasMiddleLine;
    }

    public boolean hasUnderline() {
        return hasUnderline;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    /**
     * Expects the (r,g,b) text form that parseColor reads and the writer emits.
     */
    public void setColor(String color) {
        this.color = color;
    }
}
