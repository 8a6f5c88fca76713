/*
 * A layer's symbology: how each feature of a FeatureLayer picks its GeometryRenderer. getValues
 * names the fields that the choice reads, so the layer fetches them with each feature's row.
 */
package app.renderer;

import java.util.List;

public abstract class Renderer {

    public abstract List<String> getValues();
}
