/*
 * A symbology by classes of a numeric field: each class holds the values from its lower bound up
 * to the next class's, and a feature whose value is below the first bound, empty or not a number
 * is drawn with the default symbol.
 */
package app.renderer;

import java.util.ArrayList;
import java.util.List;

import app.render.geometry.GeometryRenderer;
import data.DataRow;

public class ClassRenderer extends Renderer {
    private final String fieldName;
    private final double[] lowerBounds;
    private final GeometryRenderer[] symbols;
    private final GeometryRenderer defaultSymbol;

    /**
     * lowerBounds ascend; symbols[i] draws the values from lowerBounds[i] up to lowerBounds[i + 1].
     */
    public ClassRenderer(String fieldName, double[] lowerBounds, GeometryRenderer[] symbols,
                         GeometryRenderer defaultSymbol) {
        this.fieldName = fieldName;
        this.lowerBounds = lowerBounds;
        this.symbols = symbols;
        this.defaultSymbol = defaultSymbol;
    }

    public GeometryRenderer getRenderer(DataRow row) {
        if (row == null) {
            return defaultSymbol;
        }
        double value;
        try {
            value = Double.parseDouble(row.getValue(fieldName));
        } catch (Exception e) {
            return defaultSymbol;
        }
        GeometryRenderer found = defaultSymbol;
        for (int i = 0; i < lowerBounds.length; i++) {
            if (value >= lowerBounds[i]) {
                found = symbols[i];
            }
        }
        return found;
    }

    @Override
    public List<String> getValues() {
        List<String> values = new ArrayList<>();
        values.add(fieldName);
        return values;
    }
}
