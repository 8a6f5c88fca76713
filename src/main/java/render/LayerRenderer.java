/*
 * A symbology by the values of one field: each RenderItem draws the features whose field holds its
 * value, and the default item draws every other feature (and all of them while the field name is
 * empty or no item is added).
 */
package render;

import java.util.ArrayList;
import java.util.List;

import android.text.TextUtils;

import app.geometry.GeometryType;
import app.render.geometry.GeometryRenderer;
import app.render.geometry.SymbolStyleFactory;
import app.renderer.Renderer;
import data.DataRow;

public class LayerRenderer extends Renderer {
    private final String fieldName;
    private final List<RenderItem> items = new ArrayList<>();
    private RenderItem defaultItem;

    public LayerRenderer(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * Starts with the default symbol of the geometry type as the default item.
     */
    public LayerRenderer(String fieldName, GeometryType geometryType) {
        this(fieldName);
        setDefaultItem("", SymbolStyleFactory.createSymbolByType(geometryType));
    }

    public String getFieldName() {
        return fieldName;
    }

    /**
     * The empty value sets the default item; any other value adds an item named by the value.
     */
    public void addSymbol(String value, GeometryRenderer symbol) {
        if (TextUtils.isEmpty(value)) {
            setDefaultItem(value, symbol);
        } else {
            addItem(value, value, symbol);
        }
    }

    public void addItem(String displayName, String value, GeometryRenderer symbol) {
        items.add(new RenderItem(displayName, value, symbol));
    }

    public void setDefaultItem(String displayName, GeometryRenderer symbol) {
        defaultItem = new RenderItem(displayName, "", symbol);
    }

    public RenderItem getDefaultRenderItem() {
        return defaultItem;
    }

    /**
     * The item whose value is the given one, or null.
     */
    public RenderItem getRenderItem(String value) {
        for (RenderItem item : items) {
            if (item.getValue() != null && item.getValue().equals(value)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The list itself, not a copy: the renderer screen sorts and shows it.
     */
    public List<RenderItem> getItems() {
        return items;
    }

    public void removeItems(List<RenderItem> removed) {
        items.removeAll(removed);
    }

    public boolean isDefault() {
        return TextUtils.isEmpty(fieldName) || items.isEmpty();
    }

    /**
     * The symbol of the item that matches the row's field value, else the default symbol.
     */
    public GeometryRenderer getRenderer(DataRow row) {
        if (row != null && !isDefault()) {
            RenderItem item = getRenderItem(row.getValue(fieldName));
            if (item != null) {
                return item.getSymbol();
            }
        }
        return defaultItem == null ? null : defaultItem.getSymbol();
    }

    @Override
    public List<String> getValues() {
        List<String> values = new ArrayList<>();
        if (!TextUtils.isEmpty(fieldName)) {
            values.add(fieldName);
        }
        return values;
    }
}
