/*
 * Carries a type string and a JsonElement coordinates value together; both are set by the constructor and
 * can be replaced later through setters.
 */
package cn.dradavo.mapzone.bean;

import com.google.gson.JsonElement;

public class MapShowGeomEvent {

    private String type;
    private JsonElement coordinates;

    public MapShowGeomEvent(String type, JsonElement coordinates) {
        this.type = type;
        this.coordinates = coordinates;
    }


    public JsonElement getCoordinates() {
        return coordinates;
    }

    public String getType() {
        return type;
    }

    public void setCoordinates(JsonElement coordinates) {
        this.coordinates = coordinates;
    }

    public void setType(String type) {
        this.type = type;
    }
}
