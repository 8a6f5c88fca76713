/*
 * Holds a map service's name, lower-cased name, code and address; Serializable, so instances can
 * go through Java serialization.
 */
package app.fragment;

import java.io.Serializable;

public class MapServiceInfo implements Serializable {

    private String name;
    private String lowerName;

    private int code;
    private String address;

    public MapServiceInfo() {}

    public MapServiceInfo(String name, String lowerName, int code, String address) {
        this.name = name;
        // Stored in lower case, so getLowerName always returns lower case; a null lowerName throws
        // NullPointerException here.
        this.lowerName = lowerName.toLowerCase();
        this.code = code;
        this.address = address;
    }

    public String getLowerName() {
        return this.lowerName;

    }

    public String getName() {
        return this.name;
    }

}
