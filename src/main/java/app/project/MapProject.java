/*
 * Holds a map project's settings (spatial reference id, scale, center, transparency, uid) and its
 * ordered lists of layers and background layer configs. ProjectReader builds a MapProject from a
 * project XML element: attributes first, then the child Layer and BackgroundLayers elements. When
 * a layer fails to parse it returns null and keeps that layer's ResultCode. ProjectWriter does the
 * reverse onto a document's root element. clone and copyTo give copies their own lists of cloned
 * layers, and the find methods do linear lookups by name or title.
 */
package app.project;

import app.util.Logger;
import app.util2.ResultCode;
import app.util2.XmlUtils;

import java.util.ArrayList;
import java.util.List;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import app.project.layer.AnnotationLayer;
import app.project.layer.Layer;
import app.project.layer.LayerConfig;

import app.data.DataLayer;
import geodatabase.GeoDatabase;

//工程配置
public class MapProject implements Cloneable {
  
  public static class ProjectReader {

    /**
     * Starts as EMPTY and changes only when a Layer parse fails; it then holds that parser's
     * result code.
     */
    private ResultCode status;

    public ResultCode getStatus() {
      return status;
    }

    private Node node;

    public ProjectReader(Node node) {
      this(node, (GeoDatabase) null);
    }

    /**
     * sourceData may be null when the one-argument constructor is used; it is handed unchanged to
     * every Layer parse.
     */
    public ProjectReader(Node node, GeoDatabase sourceData) {
      this.status = ResultCode.EMPTY;
      this.node = node;
      this.sourceData = sourceData;
    }

    private GeoDatabase sourceData;

    private String getAttribute(Element elem, String attrName) {
      // A missing attribute yields an empty string, so the string fields read this way never come
      // back null.
      return elem.hasAttribute(attrName) ? elem.getAttribute(attrName) : "";
    }

    private String getAttributeOrDefault(Element elem, String attrName, String defaultValue) {
      return elem.hasAttribute(attrName) ? elem.getAttribute(attrName) : defaultValue;
    }

    /**
     * Children other than Layer and BackgroundLayers are ignored, and layers are appended in
     * document order. Reading stops at the first Layer that fails, with earlier layers already
     * added.
     */
    private boolean readLayers(MapProject project, List<Element> elements) {
      for (Element e : elements) {
        if (e.getTagName().equals("Layer")) {
          Layer.XmlParser parser = new Layer.XmlParser();
          Layer l = parser.parse(e, this.sourceData);
          if (l == null) {
            this.status = parser.getResultCode();
            return false;
          } else
            project.layers.add(l);
        } else if (e.getTagName().equals("BackgroundLayers")) {
          // One BackgroundLayers element can yield several configs, and all of them are appended.
          LayerConfig.LayerReader r = new LayerConfig.LayerReader(e);
          List<LayerConfig> ll = r.readLayers();
          project.backgroundLayers.addAll(ll);
        }

      }

      return true;
    }

    private boolean readAnnotationLayers(MapProject project, List<Element> elements) {
      for (Element e : elements) {
        if (e.getTagName().equals("Layer")) {
          Layer.XmlParser parser = new Layer.XmlParser();
          Layer l = parser.parse(e, this.sourceData);
          if (l == null) {
            this.status = parser.getResultCode();
            return false;
          } else
              project.annotationLayers.add(l);
        } else if (e.getTagName().equals("BackgroundLayers")) {
          LayerConfig.LayerReader r = new LayerConfig.LayerReader(e);
          List<LayerConfig> ll = r.readLayers();
          project.annotationLayers.addAll(ll);
        }

      }

      return true;
    }

    private boolean readAttributes(MapProject project) {
      if (XmlUtils.isElementNode(this.node)) {
        Element elem = (Element) this.node;
        project.name = this.getAttribute(elem, "name");
        // Missing numeric attributes fall back to "0". A present but non-numeric value makes
        // parseInt or parseDouble throw NumberFormatException out of read.
        project.srid = Integer.parseInt(this.getAttributeOrDefault(elem, "srid", "0"));
        project.version = this.getAttribute(elem, "version");
        project.mapScale = Double.parseDouble(this.getAttributeOrDefault(elem, "mapscale", "0"));
        project.centerX = Double.parseDouble(this.getAttributeOrDefault(elem, "centerx", "0"));
        project.centerY = Double.parseDouble(this.getAttributeOrDefault(elem, "centery", "0"));
        project.uid = this.getAttribute(elem, "uid");
        // parseBoolean gives true only for "true" in any letter case; any other text reads as
        // false.
        project.transparent = Boolean.parseBoolean(this.getAttributeOrDefault(elem, "maptransparent", "false"));
        return true;
      }
      // A non-element node can't carry attributes, so read returns null while status stays EMPTY.
      return false;
    }

    /**
     * Every step must succeed; on any failure it returns null. getStatus explains the failure only
     * when a layer parse failed.
     */
    public MapProject read() {
      MapProject project = new MapProject();
      if (!this.readAttributes(project)) {
        return null;
      }
      if (!this.readLayers(project, XmlUtils.getChildElements(this.node))) {
        return null;
      }
      // Walks the same child list again, this time filling annotationLayers.
      if (!this.readAnnotationLayers(project, XmlUtils.getChildElements(this.node))) {
        return null;
      }
      return project;
    }
  }

  public static class ProjectWriter {
    private MapProject project;

    public ProjectWriter(MapProject project) {
      this.project = project;
    }

    private void writeAttributes(Element elem) {
      XmlUtils.setAttributeIfNotNull(elem, "name", this.project.name);
      // Numbers and booleans are turned into strings by concatenation and so are never null. For
      // example, mapScale 5000.0 is written as "5000.0", which read parses back with parseDouble.
      XmlUtils.setAttributeIfNotNull(elem, "srid", "" + this.project.srid);
      XmlUtils.setAttributeIfNotNull(elem, "version", this.project.version);
      XmlUtils.setAttributeIfNotNull(elem, "mapscale", "" + this.project.mapScale);
      XmlUtils.setAttributeIfNotNull(elem, "centerx", "" + this.project.centerX);
      XmlUtils.setAttributeIfNotNull(elem, "centery", "" + this.project.centerY);
      XmlUtils.setAttributeIfNotNull(elem, "uid", this.project.uid);
      XmlUtils.setAttributeIfNotNull(elem, "maptransparent", "" + this.project.transparent);
    }

    private void writeLayers(Element elem) {
      for (Layer each : this.project.layers) {
        Layer.XmlWriter writer = new Layer.XmlWriter(each);
        // Each layer gets its own new Layer element from the root's owner document; the writer
        // fills and returns it for appending.
        Element sub = elem.getOwnerDocument().createElement("Layer");
        elem.appendChild(writer.write(sub));
      }
    }

    private void writeBackgroundLayers(Element elem) {
      for (LayerConfig each : this.project.backgroundLayers) {
        // Each config is written into a separate BackgroundLayers element, which readLayers
        // collects back on load.
        Element sub = elem.getOwnerDocument().createElement("BackgroundLayers");
        LayerConfig.LayerWriter writer = new LayerConfig.LayerWriter(each);
        elem.appendChild(writer.write(sub));
      }
    }

    /**
     * Writes onto the existing root element, so doc must already have one; DOM returns null from
     * getDocumentElement otherwise.
     */
    public void write(Document doc) {
      Element elem = doc.getDocumentElement();
      this.writeAttributes(elem);
      this.writeLayers(elem);
      this.writeBackgroundLayers(elem);
    }
  }

  /**
   * Defaults are version "1.0", zero srid, scale and center, empty uid and empty lists; name stays
   * null until read or set.
   */
  public MapProject() {
    this.srid = 0;
    this.version = "1.0";
    this.mapScale = 0;
    this.centerX = 0;
    this.centerY = 0;
    this.layers = new ArrayList<Layer>();
    this.backgroundLayers = new ArrayList<LayerConfig>();
    this.transparent = false;
    this.uid = "";
  }

  @Override
  public MapProject clone() {
    MapProject project = null;
    try {
      // super.clone copies every field shallowly, list references included; copyTo then gives the
      // copy its own layer lists.
      project = (MapProject) super.clone();
      project.annotationLayers = new ArrayList<AnnotationLayer>(this.annotationLayers);
    } catch (CloneNotSupportedException e) {
      MapControl.logException(e);
    }
    return this.copyTo(project);
  }

  /**
   * Copies only scale, center, cloned layers and cloned background configs onto dest, and other
   * fields of dest keep their values. With a null dest, a shallow clone of this is made first, so
   * all other fields come over too.
   */
  public MapProject copyTo(MapProject dest) {
    try {
      if (dest == null) {
        dest = (MapProject) super.clone();
      }
      dest.setMapScale(this.mapScale);
      dest.setCenterX(this.centerX);
      dest.setCenterY(this.centerY);
      if (this.layers != null) {
        // A fresh list keeps the copy from sharing the source's list, and each element is cloned
        // as well.
        dest.layers = new ArrayList<Layer>();
        for (Layer l : this.layers) {
          dest.layers.add(l.clone());
        }
      }
      if (this.backgroundLayers != null) {
        dest.backgroundLayers = new ArrayList<LayerConfig>();
        for (LayerConfig l : this.backgroundLayers) {
          dest.backgroundLayers.add(l.clone());
        }
      }
    } catch (CloneNotSupportedException e) {
      MapControl.logException(e);
    }
    return dest;
  }

  /**
   * Returns the first match in list order, or null when none matches; the lookups by title and by
   * background name behave the same way.
   */
  public Layer findLayerByNameIgnoreCase(String layerName) {
    for (Layer l : this.layers) {
      if (l.getName().equalsIgnoreCase(layerName))
        return l;
    }
    return null;
  }

  public Layer findLayerByTitleIgnoreCase(String layerTitle) {
    for (Layer l : this.layers) {
      if (l.getTitle().equalsIgnoreCase(layerTitle))
        return l;
    }
    return null;
  }

  /**
   * Unlike the lookups above, this one compares names case-sensitively.
   */
  public Layer findLayerByName(String layerName) {
    for (Layer l : this.layers) {
      if (l.getName().equals(layerName))
        return l;
    }
    return null;
  }

  public LayerConfig findBackgroundLayer(String layerName) {
    for (LayerConfig l : this.backgroundLayers) {
      if (l.getName().equalsIgnoreCase(layerName))
        return l;
    }
    return null;
  }

  /**
   * Data layers are matched by the layer's title, not its name. Layers with no match keep their
   * current source.
   */
  public void applyLayerData(GeoDatabase sourceData) {
    Logger.info("");
    for (Layer l : this.layers) {
      DataLayer sl = sourceData.findDataLayer(l.getTitle());
      if (sl != null)
        l.setSource(sl.getSource());
    }
  }

  int srid;
  private String description;
  private String title;
  String name;
  String version;
  double mapScale;
  double centerX;
  double centerY;
  boolean transparent;
  String uid;
  List<Layer> layers;
  List<LayerConfig> backgroundLayers;

  //批注图层
  private List<AnnotationLayer> annotationLayers = new ArrayList<AnnotationLayer>();

  public void setName(String name) {
    this.name = name;
  }

  public void setSrid(int srid) {
    this.srid = srid;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void clearLayers(){layers.clear();}

  public List<AnnotationLayer> getAnnotationLayers() {
    return annotationLayers;
  }

  public double getCenterX() {
    return centerX;
  }

  public double getCenterY() {
    return centerY;
  }

  /**
   * Returns the live list, so changes made through it change this project.
   */
  public List<Layer> getLayers() {
    return layers;
  }

  public boolean isTransparent() {
    return transparent;
  }

  public double getMapScale() {
    return mapScale;
  }

  public String getName() {
    return name;
  }

  public int getSrid() {
    return srid;
  }

  public List<LayerConfig> getBackgroundLayers() {
    return backgroundLayers;
  }

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  public void setCenterX(double centerX) {
    this.centerX = centerX;
  }

  public void setCenterY(double centerY) {
    this.centerY = centerY;
  }

  public void setMapScale(double mapScale) {
    this.mapScale = mapScale;
  }

  public void setTransparent(boolean transparent) {
    this.transparent = transparent;
  }
}
