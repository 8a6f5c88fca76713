/*
 * Carries a type string and a k_2 coordinates value together; both are set by the constructor and
 * can be replaced later through setters.
 */
package cn.dradavo.mapzone.bean;

import ea.k_2;

public class MapShowGeomEvent {

    private String type;
    private k_2 coordinates;

    public MapShowGeomEvent(String type, k_2 coordinates) {
        this.type = type;
        this.coordinates = coordinates;
    }


    public k_2 getCoordinates() {
        return coordinates;
    }

    public String getType() {
        return type;
    }

    public void setCoordinates(k_2 coordinates) {
        this.coordinates = coordinates;
    }

    public void setType(String type) {
        this.type = type;
    }
}
