/*
 * An entry of a map project's annotation layer list: the common base of the project's data layer
 * definitions and its background layer configs, which are copied with clone.
 */
package app.project.layer;

public class AnnotationLayer implements Cloneable {

    @Override
    public AnnotationLayer clone() throws CloneNotSupportedException {
        return (AnnotationLayer) super.clone();
    }
}
