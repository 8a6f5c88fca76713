/*
 * One entry of a LayerRenderer: the field value (code) it matches, the name shown for it, and the
 * symbol its features are drawn with.
 */
package render;

import app.render.geometry.GeometryRenderer;

public class RenderItem {
    private String displayName;
    private String value;
    private GeometryRenderer symbol;

    public RenderItem(String displayName, String value, GeometryRenderer symbol) {
        this.displayName = displayName;
        this.value = value;
        this.symbol = symbol;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getValue() {
        return value;
    }

    public GeometryRenderer getSymbol() {
        return symbol;
    }
}
