/*
 * Maps layer settings (name, visibility, selectability and sort order) to and from XML DOM
 * attributes. LayerWriter copies one LayerConfig's fields onto a given element as text, and
 * LayerReader turns an element into a list of LayerConfig objects by reading either the element
 * itself or each of its children. Missing or unparsable attributes fall back to defaults, and any
 * layer whose name reads as empty is dropped.
 */
package app.project.layer;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import org.w3c.dom.Element;

import app.util2.XmlUtils;

public class LayerConfig extends AnnotationLayer implements Cloneable {
    String name;
    public boolean visible = true;
    public boolean selectable = true;
    public int sort;

    public LayerConfig() {
    }

    @Override
    public LayerConfig clone() throws CloneNotSupportedException {
        return (LayerConfig)super.clone();
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class LayerWriter {
        private LayerConfig layer;

        public LayerWriter(LayerConfig layer) {
            this.layer = layer;
        }

        public Element write(Element e) {
            XmlUtils.setAttributeIfNotNull(e, "name", this.layer.name);
            XmlUtils.setAttributeIfNotNull(e, "visible", "" + this.layer.visible);
            XmlUtils.setAttributeIfNotNull(e, "selectable", "" + this.layer.selectable);
            XmlUtils.setAttributeIfNotNull(e, "sort", "" + this.layer.sort);
            return e;
        }
    }

    public static class LayerReader {
        private Element element;

        public LayerReader(Element e) {
            this.element = e;
        }

        /**
         * A missing attribute reads as an empty string, so name is never null after readFields and
         * callers only need to test for emptiness.
         */
        private String readAttribute(String name) {
            return this.element.hasAttribute(name) ? this.element.getAttribute(name) : "";
        }

        private boolean readBoolean(String name, boolean defaultValue) {
            boolean value = defaultValue;
            String tmp = this.readAttribute(name);
            if (!TextUtils.isEmpty(tmp)) {
                try {
                    // parseBoolean does not throw and ignores case: "TRUE" gives true, while any
                    // other non-empty text such as "yes" gives false rather than the default.
                    value = Boolean.parseBoolean(tmp);
                } catch (Exception e) {
                    MapControl.logException(e);
                }
            }

            return value;
        }

        private int readInt(String name, int defaultValue) {
            int value = defaultValue;
            String tmp = this.readAttribute(name);
            if (!TextUtils.isEmpty(tmp)) {
                try {
                    // Non-numeric text such as "abc" throws NumberFormatException, which is logged
                    // and the default is kept; "12" gives 12.
                    value = Integer.parseInt(tmp, 10);
                } catch (Exception e) {
                    MapControl.logException(e);
                }
            }

            return value;
        }

        private void readFields(LayerConfig layer) {
            layer.name = this.readAttribute("name");
            layer.visible = this.readBoolean("visible", true);
            layer.sort = this.readInt("sort", 0);
            layer.selectable = this.readBoolean("selectable", true);
        }

        public List<LayerConfig> readLayers() {
            List<LayerConfig> layers = new ArrayList<>();
            List<Element> layerElements = XmlUtils.getChildElements(this.element);
            LayerConfig layer;
            // With no child elements, the reader's own element is read as a single layer;
            // otherwise only the children are read and the parent's attributes are ignored.
            if (layerElements.size() <= 0) {
                layer = new LayerConfig();
                this.readFields(layer);
                if (!TextUtils.isEmpty(layer.name)) {
                    layers.add(layer);
                }
            } else {
                // Because the loop reassigns this.element, the reader ends up pointing at the last
                // child, so readLayers is meant to be called once per reader.
                Iterator<Element> iterator = layerElements.iterator();

                while(iterator.hasNext()) {
                    // each child element becomes the current element that readFields reads from
                    this.element = iterator.next();
                    layer = new LayerConfig();
                    this.readFields(layer);
                    if (!TextUtils.isEmpty(layer.name)) {
                        layers.add(layer);
                    }
                }
            }

            return layers;
        }
    }
}
