/*
 * A data layer of a map project as the project file keeps it: its name on the map, the title of
 * the data layer it shows, its source (file and table), display settings (scales, opacity,
 * priority, enabled, snappable, active), the render field and symbol styles (SymbolStyle), and
 * the label settings (LabelStyle). XmlParser and XmlWriter move it to and from a Layer element;
 * LayerFactory makes one for a data layer or from a FeatureLayer on the map, and createStyle
 * makes the renderer that the FeatureLayer draws with.
 */
package app.project.layer;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import app.data.DataLayer;
import app.geometry.GeometryType;
import app.label.LabelGroup;
import app.label.LabelItem;
import app.label.LabelNode;
import app.layer.FeatureLayer;
import app.overlay.PathOverlay;
import app.render.geometry.GeometryRenderer;
import app.renderer.Renderer;
import app.style.ArrowStyle;
import app.util2.ResultCode;
import app.util2.XmlUtils;
import geodatabase.GeoDatabase;
import map.render.PolylineRenderer;
import marker.ShapeMarker;
import render.LayerRenderer;
import render.RenderItem;

public class Layer extends AnnotationLayer implements Cloneable {
    String name;
    String title;
    /**
     * The field whose values pick the symbol styles; empty when one style draws every feature.
     */
    String filter = "";
    int srid;
    GeometryType geometryType;
    /**
     * -1 means no scale range was set.
     */
    double minScale = -1;
    double maxScale = -1;
    boolean enabled = true;
    boolean snappable = true;
    boolean active;
    public int opacity = 255;
    int priority;
    DataSource dataSource = new DataSource();
    List<SymbolStyle> symbolStyles = new ArrayList<>();
    SymbolStyle defaultStyle;
    LabelStyle styleConfig;

    /**
     * Where the layer's features are read: the data file and the table in it.
     */
    public static class DataSource implements Cloneable {
        String source;
        String tableName;

        public String getTableName() {
            return tableName;
        }

        @Override
        protected DataSource clone() throws CloneNotSupportedException {
            return (DataSource) super.clone();
        }
    }

    @Override
    public Layer clone() throws CloneNotSupportedException {
        Layer copy = (Layer) super.clone();
        copy.dataSource = dataSource.clone();
        copy.symbolStyles = new ArrayList<>(symbolStyles);
        copy.styleConfig = styleConfig == null ? null : styleConfig.clone();
        return copy;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void setSource(String source) {
        dataSource.source = source;
    }

    public String getFilter() {
        return filter;
    }

    public int getSrid() {
        return srid;
    }

    public GeometryType getGeometryType() {
        return geometryType;
    }

    public double getMinScale() {
        return minScale;
    }

    public double getMaxScale() {
        return maxScale;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSnappable() {
        return snappable;
    }

    public boolean isActive() {
        return active;
    }

    public int getPriority() {
        return priority;
    }

    public List<SymbolStyle> getSymbolStyles() {
        return symbolStyles;
    }

    public SymbolStyle getDefaultStyle() {
        return defaultStyle;
    }

    public LabelStyle getStyleConfig() {
        return styleConfig;
    }

    /**
     * A renderer on the filter field: the default style draws the features that no style's value
     * (its filter text) matches. Null when the layer has no style, so the FeatureLayer makes its
     * default one.
     */
    public Renderer createStyle(Context context) {
        if (defaultStyle == null && symbolStyles.isEmpty()) {
            return null;
        }
        LayerRenderer renderer = new LayerRenderer(filter == null ? "" : filter);
        if (defaultStyle != null) {
            renderer.setDefaultItem(defaultStyle.getName(), defaultStyle.createSymbolizer(context));
        }
        for (SymbolStyle style : symbolStyles) {
            renderer.addItem(style.getName(), style.getFilter(), style.createSymbolizer(context));
        }
        return renderer;
    }

    private static String colorText(int color) {
        return "(" + Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + ")";
    }

    /**
     * The style that createSymbolizer turns back into the given symbol; null for a symbol of
     * another kind.
     */
    private static SymbolStyle toSymbolStyle(GeometryType type, String name, String value, GeometryRenderer symbol) {
        SymbolStyle style = new SymbolStyle();
        style.setGeometryType(type);
        style.setName(name);
        style.setFilter(value);
        if (symbol instanceof ShapeMarker) {
            ShapeMarker marker = (ShapeMarker) symbol;
            style.setShape(marker.getShape());
            style.svgFileName = marker.getIconName();
            style.size = marker.getBaseSize();
            style.borderWidth = marker.getRatio();
            style.borderColor = colorText(marker.getColor());
            style.pointFillColor = colorText(marker.getFillColor());
        } else if (symbol instanceof PolylineRenderer) {
            PolylineRenderer line = (PolylineRenderer) symbol;
            style.lineColor = colorText(line.getLineColor());
            style.lineWidth = line.getOffset();
        } else if (symbol instanceof PathOverlay) {
            PathOverlay polygon = (PathOverlay) symbol;
            style.lineColor = colorText(polygon.getStrokeColor());
            style.lineWidth = polygon.getWidthDp();
            style.polygonColor = colorText(polygon.getFillColor());
            style.fillEnabled = "" + polygon.isFilled();
        } else {
            return null;
        }
        return style;
    }

    private static LabelExpression toExpression(LabelNode node) {
        if (node instanceof LabelGroup) {
            LabelGroup group = (LabelGroup) node;
            LabelExpression first = toExpression(group.getFirst());
            LabelExpression second = toExpression(group.getSecond());
            return group.isBelow() ? first.divide(second) : first.union(second);
        }
        return new LabelExpression(((LabelItem) node).getText());
    }

    private static ArrowStyle firstTextStyle(LabelNode node) {
        while (node instanceof LabelGroup) {
            node = ((LabelGroup) node).getFirst();
        }
        return ((LabelItem) node).getStyle();
    }

    public static class LayerFactory {

        public static Layer create(DataLayer dataLayer, String source) {
            Layer layer = new Layer();
            layer.name = TextUtils.isEmpty(dataLayer.getAlias()) ? dataLayer.getName() : dataLayer.getAlias();
            layer.title = dataLayer.getName();
            layer.dataSource.tableName = dataLayer.getName();
            layer.dataSource.source = source;
            layer.geometryType = dataLayer.getGeometryType();
            if (dataLayer.getProjection() != null) {
                layer.srid = dataLayer.getProjection().getCode();
            }
            return layer;
        }

        /**
         * Copies the FeatureLayer's current settings, renderer and labels into the project layer.
         */
        public static void bind(FeatureLayer featureLayer, Layer layer) {
            DataLayer dataLayer = featureLayer.getDataLayer();
            layer.name = featureLayer.getName();
            layer.title = dataLayer.getName();
            layer.dataSource.tableName = dataLayer.getName();
            layer.dataSource.source = dataLayer.getSource();
            layer.geometryType = dataLayer.getGeometryType();
            if (dataLayer.getProjection() != null) {
                layer.srid = dataLayer.getProjection().getCode();
            }
            layer.filter = featureLayer.getFilter();
            layer.minScale = featureLayer.getMinScale();
            layer.maxScale = featureLayer.getMaxScale();
            layer.enabled = featureLayer.isEnabled();
            layer.snappable = featureLayer.isSnappable();
            layer.active = featureLayer.isActive();
            layer.opacity = featureLayer.getOpacity();
            layer.priority = featureLayer.getPriority();

            Renderer renderer = featureLayer.getSymbology();
            if (renderer instanceof LayerRenderer) {
                LayerRenderer layerRenderer = (LayerRenderer) renderer;
                layer.filter = layerRenderer.getFieldName();
                layer.symbolStyles = new ArrayList<>();
                for (RenderItem item : layerRenderer.getItems()) {
                    SymbolStyle style = toSymbolStyle(layer.geometryType, item.getDisplayName(), item.getValue(), item.getSymbol());
                    if (style != null) {
                        layer.symbolStyles.add(style);
                    }
                }
                RenderItem defaultItem = layerRenderer.getDefaultRenderItem();
                layer.defaultStyle = defaultItem == null ? null
                        : toSymbolStyle(layer.geometryType, defaultItem.getDisplayName(), "", defaultItem.getSymbol());
            }

            LabelNode labeler = featureLayer.getLabeler();
            if (labeler == null) {
                layer.styleConfig = null;
            } else {
                LabelStyle labelStyle = layer.styleConfig == null ? new LabelStyle() : layer.styleConfig;
                ArrowStyle textStyle = firstTextStyle(labeler);
                labelStyle.expression = toExpression(labeler);
                labelStyle.fontSize = (int) textStyle.getSize();
                labelStyle.color = colorText(textStyle.getColor());
                labelStyle.isShow = featureLayer.isSelectable();
                labelStyle.minScale = featureLayer.getMinDistance();
                labelStyle.maxScale = featureLayer.getMaxDistance();
                layer.styleConfig = labelStyle;
            }
        }
    }

    /**
     * Reads a Layer element: its attributes, a Styles child holding the symbol styles (the one
     * without a name is the default style) and a LableStyle child holding the labels.
     */
    public static class XmlParser {
        private ResultCode resultCode = ResultCode.EMPTY;

        public ResultCode getResultCode() {
            return resultCode;
        }

        private static double readDouble(Element e, String name, double def) {
            return e.hasAttribute(name) ? Double.parseDouble(e.getAttribute(name)) : def;
        }

        private static boolean readBoolean(Element e, String name, boolean def) {
            return e.hasAttribute(name) ? Boolean.parseBoolean(e.getAttribute(name)) : def;
        }

        /**
         * Null, with the reason in getResultCode, when the element names no table.
         */
        public Layer parse(Element e, GeoDatabase sourceData) {
            Layer layer = new Layer();
            layer.name = e.getAttribute("name");
            layer.title = e.getAttribute("title");
            layer.dataSource.source = e.getAttribute("source");
            layer.dataSource.tableName = e.hasAttribute("table") ? e.getAttribute("table") : layer.title;
            // The map document names the table in a DataSource child, in an element with
            // name="table" (see ProjectDataChecker).
            Element source = XmlUtils.findChild(e, "DataSource");
            if (source != null) {
                for (Element child : XmlUtils.getChildElements(source)) {
                    if ("table".equals(child.getAttribute("name"))) {
                        layer.dataSource.tableName = child.getTextContent().trim();
                    }
                }
            }
            if (TextUtils.isEmpty(layer.dataSource.tableName)) {
                resultCode = new ResultCode(-1, "Layer " + layer.name + ": no table");
                return null;
            }
            if (TextUtils.isEmpty(layer.title)) {
                layer.title = layer.dataSource.tableName;
            }
            if (TextUtils.isEmpty(layer.name)) {
                layer.name = layer.title;
            }
            layer.filter = e.getAttribute("filter");
            layer.srid = (int) readDouble(e, "srid", 0);
            layer.minScale = readDouble(e, "min-scale", -1);
            layer.maxScale = readDouble(e, "max-scale", -1);
            layer.enabled = readBoolean(e, "enabled", true);
            layer.snappable = readBoolean(e, "snappable", true);
            layer.active = readBoolean(e, "active", false);
            layer.opacity = (int) readDouble(e, "opacity", 255);
            layer.priority = (int) readDouble(e, "priority", 0);
            if (e.hasAttribute("geometry-type")) {
                layer.geometryType = GeometryType.valueOf(e.getAttribute("geometry-type"));
            } else if (sourceData != null && sourceData.findDataLayer(layer.title) != null) {
                layer.geometryType = sourceData.findDataLayer(layer.title).getGeometryType();
            }

            Element styles = XmlUtils.findChild(e, "Styles");
            if (styles != null && layer.geometryType != null) {
                for (Element child : XmlUtils.getChildElements(styles)) {
                    SymbolStyle style = new SymbolStyle.SymbolStyleReader(child, layer.geometryType).read();
                    if (TextUtils.isEmpty(style.getName())) {
                        layer.defaultStyle = style;
                    } else {
                        layer.symbolStyles.add(style);
                    }
                }
            }
            Element labels = XmlUtils.findChild(e, "LableStyle");
            if (labels != null) {
                layer.styleConfig = new LabelStyle.LabelStyleReader(labels).read();
            }
            return layer;
        }
    }

    public static class XmlWriter {
        private final Layer layer;

        public XmlWriter(Layer layer) {
            this.layer = layer;
        }

        public Element write(Element e) {
            XmlUtils.setAttributeIfNotNull(e, "name", layer.name);
            XmlUtils.setAttributeIfNotNull(e, "title", layer.title);
            XmlUtils.setAttributeIfNotNull(e, "source", layer.dataSource.source);
            XmlUtils.setAttributeIfNotNull(e, "table", layer.dataSource.tableName);
            if (layer.dataSource.tableName != null) {
                Element source = e.getOwnerDocument().createElement("DataSource");
                Element table = e.getOwnerDocument().createElement("Property");
                table.setAttribute("name", "table");
                table.setTextContent(layer.dataSource.tableName);
                source.appendChild(table);
                e.appendChild(source);
            }
            XmlUtils.setAttributeIfNotNull(e, "filter", layer.filter);
            XmlUtils.setAttributeIfNotNull(e, "srid", "" + layer.srid);
            XmlUtils.setAttributeIfNotNull(e, "min-scale", "" + layer.minScale);
            XmlUtils.setAttributeIfNotNull(e, "max-scale", "" + layer.maxScale);
            XmlUtils.setAttributeIfNotNull(e, "enabled", "" + layer.enabled);
            XmlUtils.setAttributeIfNotNull(e, "snappable", "" + layer.snappable);
            XmlUtils.setAttributeIfNotNull(e, "active", "" + layer.active);
            XmlUtils.setAttributeIfNotNull(e, "opacity", "" + layer.opacity);
            XmlUtils.setAttributeIfNotNull(e, "priority", "" + layer.priority);
            if (layer.geometryType != null) {
                XmlUtils.setAttributeIfNotNull(e, "geometry-type", layer.geometryType.name());
                Element styles = e.getOwnerDocument().createElement("Styles");
                e.appendChild(styles);
                new SymbolStyle.SymbolStyleWriter().writeByGeometry(styles, layer);
            }
            new LabelStyle.LabelStyleWriter(layer.styleConfig).write(e);
            return e;
        }
    }
}
