/*
 * Adds a projection and a geometry type to the base layer data.
 */
package maptemplate;

import app.geometry.GeometryType;

import layer.Projection;

/**
 * 图层
 */
public class LayerInfo extends BaseLayerInfo {
	
    private Projection spatialRef; //空间参考  
    private GeometryType geometryType; //几何类型


    public LayerInfo(String name, String alias, Projection spatialRef,
    		GeometryType geometryType) {
        super(name, alias);
        this.spatialRef = spatialRef;
        this.geometryType = geometryType;
    }
    
    public GeometryType getGeometryType() {
        return geometryType;
    }
    
    /**
     * Reads the code from the current projection on each call. It needs a non-null projection, and
     * a later setSpatialRef changes the value returned.
     */
    public int getSrid() {
        return spatialRef.getCode();
    }
    
    public void setSpatialRef(Projection spatialRef) {
		this.spatialRef = spatialRef;
	}

}
