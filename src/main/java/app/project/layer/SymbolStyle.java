/*
 * Holds the drawing style for one group of features (point marker, line stroke, polygon fill)
 * together with its name and filter text, and converts it between XML and a GeometryRenderer.
 * SymbolStyleReader fills a new instance from the children of a Style element's Rule.
 * createSymbolizer picks the colours and sizes that matter for the style's geometry type and asks
 * SymbolStyleFactory for a renderer. SymbolStyleWriter writes every style of a Layer, followed by
 * the layer's default style, back as Style elements. The geometry type, supplied by the caller at
 * read time and taken from the layer at write time, decides which symbolizer sections are used.
 */
package app.project.layer;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.geometry.GeometryType;
import app.render.geometry.GeometryRenderer;
import app.render.geometry.SymbolStyleFactory;
import app.util2.XmlUtils;
import marker.ShapeMarker;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SymbolStyle implements Cloneable {
    String lineCap;
    String lineJoin;
    String polygonColor;
    String lineColor;
    /**
     * Marker shape name; read presets it to circle, then replaces it with the
     * SimplePointSymbolizer's style attribute when that section is present.
     */
    private String shape;
    String pointFillColor;
    String borderColor;
    /**
     * Kept as text: null means fill in createSymbolizer, and readFillSymbolizer stores "true" when
     * isFill is absent.
     */
    String fillEnabled;
    String svgFileName;
    String simpleFillType;
    String lineStyle;
    String patternLineCap;
    String patternLineJoin;
    private GeometryType geometryType;
    /**
     * Filled by readCartoLineSymbolizer in child order; the list is created once per instance and
     * is shared with shallow clones.
     */
    List<DashInterval> dashIntervals = new ArrayList<>();
    double angle;
    double pointXOffset;
    double pointYOffset;
    double lineXOffset;
    double lineYOffset;
    double lineYOffset2;
    double patternWidth;
    double patternXOffset;
    double borderWidth;
    double lineWidth;
    double size;
    int patternCount;
    private String name;
    /**
     * Raw filter text, taken from the Filter element's first child node and written back as a text
     * node.
     */
    private String filter;

    /**
     * 解析颜色，颜色为空时创建一个随机的颜色
     */
    private int parseColor(String colorNameSrc) {
        // Empty input gives a new random colour on every call, each component in 0..254 because
        // Math.random() is below 1. Otherwise the text between the parentheses is split on commas
        // and parsed with Integer.parseInt, so "(0,128,255)" gives Color.rgb(0,128,255), while a
        // decimal part such as "12.5" makes parseInt throw NumberFormatException.
        int colorValue = Color.BLACK;
        int r = 0, g = 0, b = 0, alpha = 0;
        if (TextUtils.isEmpty(colorNameSrc)) {
            r = (int) (Math.random() * 255);
            g = (int) (Math.random() * 255);
            b = (int) (Math.random() * 255);
            colorValue = Color.rgb(r, g, b);
            return colorValue;
        }
        colorNameSrc = colorNameSrc.substring(colorNameSrc.indexOf("(") + 1, colorNameSrc.indexOf(")"));
        String[] colorStr = colorNameSrc.split(",");
        int[] rgb = new int[colorStr.length];
        for (int i = 0; i < colorStr.length; i++) {
            rgb[i] = Integer.parseInt(colorStr[i]);
        }
        colorValue = Color.rgb(rgb[0], rgb[1], rgb[2]);// RGB颜色数据
        return colorValue;
    }

    /**
     * geometryType must be set before calling, since the switch reads it directly; types outside
     * the six point, line and polygon cases return null. Points use pointFillColor inside
     * borderColor at the marker size. Lines pass lineColor as both colours with a fixed 0.01 size.
     * Polygons use lineColor for the outline and polygonColor for the fill. Any colour left empty
     * becomes a random one.
     */
    public GeometryRenderer createSymbolizer(Context context) {
        GeometryRenderer ret = null;
        int color = 0, borderColor = 0, polygonColor = 0;
        boolean isFill = true;
        switch (geometryType) {
            case GeometryTypePoint:
            case GeometryTypeMultiPoint:
                color = parseColor(pointFillColor);
                borderColor = parseColor(this.borderColor);
                ret = SymbolStyleFactory.createSymbol(this.geometryType,
                        borderColor, color, isFill, (float) this.borderWidth,
                        (float) this.size);
                // The point renderer is cast to ShapeMarker. shape must be non-null, and any
                // unrecognised name falls back to circle.
                switch (this.shape) {
                    case "circle":
                        ((ShapeMarker) ret).setShape("circle");
                        break;
                    case "square":
                        ((ShapeMarker) ret).setShape("square");
                        break;
                    case "triangle":
                        ((ShapeMarker) ret).setShape("triangle");
                        break;
                    // SVG markers also load svgFileName as their icon through the supplied
                    // Context.
                    case "SVG":
                        ((ShapeMarker) ret).setShape("SVG");
                        ((ShapeMarker) ret).setIcon(context, this.svgFileName);
                        break;
                    default:
                        ((ShapeMarker) ret).setShape("circle");
                        break;
                }
                break;
            case GeometryTypePolyline:
            case GeometryTypeMultiPolyline:
                color = parseColor(lineColor);
                ret = SymbolStyleFactory.createSymbol(this.geometryType, color, color, isFill, (float) this.lineWidth, 0.01F);
                break;
            case GeometryTypePolygon:
            case GeometryTypeMultiPolygon:
                color = parseColor(lineColor);
                polygonColor = parseColor(this.polygonColor);
                // A missing fillEnabled keeps filling on; otherwise only the text "true", ignoring
                // case, enables fill.
                isFill=this.fillEnabled==null?isFill:Boolean.parseBoolean(this.fillEnabled);
                ret = SymbolStyleFactory.createSymbol(this.geometryType, color, polygonColor, isFill, (float) this.lineWidth, 0.01F);
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * @return the filter
     */
    public String getFilter() {
        return filter;
    }

    /**
     * @return the geometryType
     */
    public GeometryType getGeometryType() {
        return geometryType;
    }

    /**
     * @return the polygonColor
     */
    public String getPolygonColor() {
        return polygonColor;
    }

    /**
     * @return the lineColor
     */
    public String getLineColor() {
        return lineColor;
    }

    /**
     * @return the pointFillColor
     */
    public String getPointFillColor() {
        return pointFillColor;
    }

    /**
     * @return the borderColor
     */
    public String getBorderColor() {
        return borderColor;
    }

    /**
     * @return the borderWidth
     */
    public double getBorderWidth() {
        return borderWidth;
    }

    /**
     * @return the size
     */
    public double getSize() {
        return size;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the shape
     */
    public String getShape() {
        return shape;
    }

    /**
     * @param filter the filter to set
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * @param geometryType the geometryType to set
     */
    public void setGeometryType(GeometryType geometryType) {
        this.geometryType = geometryType;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param shape the shape to set
     */
    public void setShape(String shape) {
        this.shape = shape;
    }

    /**
     * Reads one SymbolStyle from a Style element; the geometry type comes from the caller, not
     * from the XML.
     */
    public static class SymbolStyleReader {
        private Element element;
        private GeometryType geometryType;

        public SymbolStyleReader(Element element, GeometryType geometryType) {
            this.element = element;
            this.geometryType = geometryType;
        }

        /**
         * Each child element becomes a DashInterval indexed by its position, so the third child
         * gets index 2; the intervals are appended to the existing list rather than replacing it.
         */
        private void readCartoLineSymbolizer(Element elem, SymbolStyle symbol) {
            //1线端点形态 2线连接拐角形态 3线宽 4偏移量x 5偏移量y 6间隔数量 间隔
            symbol.patternLineCap = elem.getAttribute("line-cap");
            symbol.patternLineJoin = elem.getAttribute("line-join");
            symbol.patternWidth = Double.parseDouble(elem.getAttribute("width"));
            symbol.patternXOffset = Double.parseDouble(elem.getAttribute("x-offset"));
            symbol.lineYOffset = Double.parseDouble(elem.getAttribute("y-offset"));
            symbol.patternCount = Integer.parseInt(elem.getAttribute("pattern-count"));
            List<Element> interval = XmlUtils.getChildElements(elem);
            for (int i = 0; i < interval.size(); i++) {
                Element height = interval.get(i);
                DashInterval dashInterval = new DashInterval();
                dashInterval.setIndex(i);
                dashInterval.setInterval(Double.parseDouble(height.getAttribute("interval")));
                dashInterval.setSolidLine(Boolean.parseBoolean(height.getAttribute("is-solidline")));
                symbol.dashIntervals.add(dashInterval);
            }
        }

        /**
         * When isFill is absent, "true" is stored so createSymbolizer fills by default; a present
         * value is kept as text.
         */
        private void readFillSymbolizer(Element elem, SymbolStyle symbol) {
            //1颜色 2填充样式 3是否填充
            symbol.polygonColor = elem.getAttribute("color");
            symbol.simpleFillType = elem.getAttribute("simple-filltype");
            symbol.fillEnabled = elem.hasAttribute("isFill")?elem.getAttribute("isFill"):"true";
        }

        /**
         * width, x-offset and y-offset must parse as doubles; cap, join and line style are kept as
         * raw text.
         */
        private void readLineSymbolizer(Element elem, SymbolStyle symbol) {
            //1颜色 2线端点形态 3线连接拐角形态 4线型 5线宽 6偏移量x 7偏移量y
            symbol.lineColor = elem.getAttribute("color");
            symbol.lineCap = elem.getAttribute("line-cap");
            symbol.lineJoin = elem.getAttribute("line-join");
            symbol.lineStyle = elem.getAttribute("line-style");
            symbol.lineWidth = Double.parseDouble(elem.getAttribute("width"));
            symbol.lineXOffset = Double.parseDouble(elem.getAttribute("x-offset"));
            symbol.lineYOffset2 = Double.parseDouble(elem.getAttribute("y-offset"));
        }

        /**
         * All six numeric attributes must parse as doubles; the two colours stay as (r,g,b) text
         * for parseColor to read later.
         */
        private void readPointSymbolizer(Element elem, SymbolStyle symbol) {
            //1填充颜色 2svg文件名 3图标大小 4旋转角度 5偏移量x 6偏移量y 7边框宽度 8边框颜色
            symbol.pointFillColor = elem.getAttribute("fill-color");
            symbol.svgFileName = elem.getAttribute("svgFileName");
            symbol.size = Double.parseDouble(elem.getAttribute("size"));
            symbol.angle = Double.parseDouble(elem.getAttribute("angle"));
            symbol.pointXOffset = Double.parseDouble(elem.getAttribute("x-offset"));
            symbol.pointYOffset = Double.parseDouble(elem.getAttribute("y-offset"));
            symbol.borderWidth = Double.parseDouble(elem.getAttribute("border-width"));
            symbol.borderColor = elem.getAttribute("border-color");
        }

        /**
         * Presetting shape to circle means a style without a SimplePointSymbolizer still draws
         * circles. Children with unknown names are skipped. A later child of the same kind
         * overwrites earlier values, except dash intervals, which accumulate.
         */
        public SymbolStyle read() {
            SymbolStyle symbol = new SymbolStyle();
            symbol.setGeometryType(geometryType);
            symbol.setName(element.getAttribute("name"));
            Element rule = XmlUtils.findChild(element, "Rule");
            List<Element> children = XmlUtils.getChildElements(rule);

            symbol.shape = "circle";
            for (Element child : children) {
                switch (child.getNodeName()) {
                    case "Filter":
                        // The filter text is the value of the Filter element's first child node,
                        // so the element must hold its text directly.
                        Node filterText = child.getFirstChild();
                        symbol.setFilter(filterText == null ? "" : filterText.getNodeValue());
                        break;
                    case "SimplePointSymbolizer":
                        readPointSymbolizer(child, symbol);
                        symbol.shape = child.getAttribute("style");
                        break;
                    case "CartoLineSymbolizer":
                        readCartoLineSymbolizer(child, symbol);
                        break;
                    case "SimpleLineSymbolizer":
                        readLineSymbolizer(child, symbol);
                        break;
                    case "SimpleFillSymbolizer":
                        readFillSymbolizer(child, symbol);
                        break;
                }
            }
            return symbol;
        }
    }

    /**
     * Writes a layer's styles under a given element. geometryType is set only by writeByGeometry,
     * so writeStyles needs an earlier writeByGeometry call on the same writer.
     */
    public static class SymbolStyleWriter {
        private GeometryType geometryType;

        private Element createElement(Element parent, String tag) {
            return parent.getOwnerDocument().createElement(tag);
        }

        /**
         * simple-filltype is always written as the solid value whatever was read, and isFill is
         * the fillEnabled text as it stands.
         */
        private Element createPolygonSymbolizer(Element id, SymbolStyle symbol) {
            Element SimpleFillSymbolizer = createElement(id, "SimpleFillSymbolizer");
            XmlUtils.setAttributeIfNotNull(SimpleFillSymbolizer, "color", symbol.getPolygonColor());
            XmlUtils.setAttributeIfNotNull(SimpleFillSymbolizer, "simple-filltype", "simplefilltypesoild");
            XmlUtils.setAttributeIfNotNull(SimpleFillSymbolizer,"isFill",symbol.fillEnabled);
            return SimpleFillSymbolizer;
        }

        /**
         * Puts the text in a child text node, matching how read takes the first child's value.
         */
        private Element createFilter(Element id, String text) {
            Element filter = createElement(id, "Filter");
            Document doc = id.getOwnerDocument();
            Node filterText = doc.createTextNode(text);
            filter.appendChild(filterText);
            return filter;
        }

        /**
         * Only width and colour come from the style; offsets, cap, join and line style are written
         * as fixed values, so values read for them are not carried back out.
         */
        private Element createLineSymbolizer(Element id, SymbolStyle symbol) {
            Element SimpleLineSymbolizer = createElement(id, "SimpleLineSymbolizer");
            XmlUtils.setAttributeIfNotNull(SimpleLineSymbolizer, "width", "" + symbol.lineWidth);
            XmlUtils.setAttributeIfNotNull(SimpleLineSymbolizer, "color", symbol.getLineColor());
            XmlUtils.setAttributeIfNotNull(SimpleLineSymbolizer, "x-offset", "0");
            XmlUtils.setAttributeIfNotNull(SimpleLineSymbolizer, "y-offset", "0");
            XmlUtils.setAttributeIfNotNull(SimpleLineSymbolizer, "line-cap", "linecapflat");
            XmlUtils.setAttributeIfNotNull(SimpleLineSymbolizer, "line-join", "linejoinmiter");
            XmlUtils.setAttributeIfNotNull(SimpleLineSymbolizer, "line-style", "linestyle_solid");
            return SimpleLineSymbolizer;
        }

        /**
         * Shape, colours, SVG file, size and border width come from the style; angle and both
         * offsets are always written as 0.
         */
        private Element createPointSymbolizer(Element id, SymbolStyle symbol) {
            Element SimplePointSymbolizer = createElement(id, "SimplePointSymbolizer");
            XmlUtils.setAttributeIfNotNull(SimplePointSymbolizer, "style", symbol.getShape());
            XmlUtils.setAttributeIfNotNull(SimplePointSymbolizer, "fill-color", symbol.getPointFillColor());
            XmlUtils.setAttributeIfNotNull(SimplePointSymbolizer, "svgFileName", symbol.svgFileName);
            XmlUtils.setAttributeIfNotNull(SimplePointSymbolizer, "size", "" + symbol.getSize());
            XmlUtils.setAttributeIfNotNull(SimplePointSymbolizer, "angle", "0");
            XmlUtils.setAttributeIfNotNull(SimplePointSymbolizer, "x-offset", "0");
            XmlUtils.setAttributeIfNotNull(SimplePointSymbolizer, "y-offset", "0");
            XmlUtils.setAttributeIfNotNull(SimplePointSymbolizer, "border-width", "" + symbol.getBorderWidth());
            XmlUtils.setAttributeIfNotNull(SimplePointSymbolizer, "border-color", symbol.getBorderColor());
            return SimplePointSymbolizer;
        }

        /**
         * For each geometry family, every style in the layer's list becomes a named Style with a
         * Rule holding its Filter and then its symbolizer, in list order. The layer's default
         * style, when present, follows last as an unnamed Style whose Rule has no Filter. Polygons
         * write a fill symbolizer followed by a line symbolizer for the outline. A geometry type
         * outside the six cases writes nothing.
         */
        private void appendStyles(Element styles, Layer layer) {
            List<SymbolStyle> styleList = layer.getSymbolStyles();
            Element symbolStyle = null;
            Element rule = null;
            switch (this.geometryType) {
                case GeometryTypePoint:
                case GeometryTypeMultiPoint:
                    if (!styleList.isEmpty()) {
                        int size = styleList.size();
                        for (int i = 0; i < size; i++) {
                            SymbolStyle s = styleList.get(i);
                            // appendChild returns the appended node, so the cast hands back the
                            // new Style element for adding the name and Rule.
                            symbolStyle = (Element) styles.appendChild(createElement(styles, "Style"));
                            XmlUtils.setAttributeIfNotNull(symbolStyle, "name", s.getName());
                            rule = (Element) symbolStyle.appendChild(createElement(styles, "Rule"));
                            rule.appendChild(createFilter(styles, s.getFilter()));
                            rule.appendChild(createPointSymbolizer(styles, s));
                        }
                    }

                    SymbolStyle s = layer.getDefaultStyle();
                    if (s != null) {
                        symbolStyle = (Element) styles.appendChild(createElement(styles, "Style"));
                        rule = (Element) symbolStyle.appendChild(createElement(styles, "Rule"));
                        rule.appendChild(createPointSymbolizer(styles, s));
                    }
                    break;
                case GeometryTypePolyline:
                case GeometryTypeMultiPolyline:
                    if (!styleList.isEmpty()) {
                        int size = styleList.size();
                        for (int i = 0; i < size; i++) {
                            SymbolStyle s1 = styleList.get(i);
                            symbolStyle = (Element) styles.appendChild(createElement(styles, "Style"));
                            XmlUtils.setAttributeIfNotNull(symbolStyle, "name", s1.getName());
                            rule = (Element) symbolStyle.appendChild(createElement(styles, "Rule"));
                            rule.appendChild(createFilter(styles, s1.getFilter()));
                            rule.appendChild(createLineSymbolizer(styles, s1));
                        }
                    }

                    SymbolStyle s2 = layer.getDefaultStyle();
                    if (s2 != null) {
                        symbolStyle = (Element) styles.appendChild(createElement(styles, "Style"));
                        rule = (Element) symbolStyle.appendChild(createElement(styles, "Rule"));
                        rule.appendChild(createLineSymbolizer(styles, s2));
                    }
                    break;
                case GeometryTypePolygon:
                case GeometryTypeMultiPolygon:
                    if (!styleList.isEmpty()) {
                        int size = styleList.size();
                        for (int i = 0; i < size; i++) {
                            SymbolStyle s3 = styleList.get(i);
                            symbolStyle = (Element) styles.appendChild(createElement(styles, "Style"));
                            XmlUtils.setAttributeIfNotNull(symbolStyle, "name", s3.getName());
                            rule = (Element) symbolStyle.appendChild(createElement(styles, "Rule"));
                            rule.appendChild(createFilter(styles, s3.getFilter()));
                            rule.appendChild(createPolygonSymbolizer(styles, s3));
                            rule.appendChild(createLineSymbolizer(styles, s3));
                        }
                    }

                    SymbolStyle s4 = layer.getDefaultStyle();
                    if (s4 != null) {
                        symbolStyle = (Element) styles.appendChild(createElement(styles, "Style"));
                        rule = (Element) symbolStyle.appendChild(createElement(styles, "Rule"));
                        rule.appendChild(createPolygonSymbolizer(styles, s4));
                        rule.appendChild(createLineSymbolizer(styles, s4));
                    }
                    break;
            }
        }


        /**
         * Stores the layer's geometry type first, because appendStyles switches on it.
         */
        public void writeByGeometry(Element id, Layer layer) {
            this.geometryType = layer.getGeometryType();
            writeStyles(id, layer);
        }

        public void writeStyles(Element id, Layer layer) {
            appendStyles(id, layer);
        }

    }

    /**
     * Object.clone copies references, so a clone shares dashIntervals, and an interval added
     * through one copy appears in both.
     */
    @Override
    public SymbolStyle clone() throws CloneNotSupportedException {
        // shadow clone
        return (SymbolStyle) super.clone();
    }
}
