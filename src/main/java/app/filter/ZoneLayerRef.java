/*
 * Immutable pairing of an integer index with a DivisionNode, both set in the constructor and read
 * only through getters.
 */
package app.filter;

import app.division.picker.DivisionNode;

//只保存索引和对应的政区图层引用
public class ZoneLayerRef {

    private int index;
    private DivisionNode layer;

    public ZoneLayerRef(int index, DivisionNode layer) {
        this.index = index;
        this.layer = layer;
    }

    public DivisionNode getLayer() {
        return layer;
    }

    public int getIndex() {
        return index;
    }

}
