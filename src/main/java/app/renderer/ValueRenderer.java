/*
 * A symbology that draws every feature with one symbol and reads no field.
 */
package app.renderer;

import java.util.ArrayList;
import java.util.List;

import app.render.geometry.GeometryRenderer;

public class ValueRenderer extends Renderer {
    private GeometryRenderer symbol;

    public ValueRenderer(GeometryRenderer symbol) {
        this.symbol = symbol;
    }

    public GeometryRenderer getRenderer() {
        return symbol;
    }

    @Override
    public List<String> getValues() {
        return new ArrayList<>();
    }
}
