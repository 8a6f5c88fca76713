/*
 * Holds one name; getName reports an unset name as an empty string.
 */
package cn.dradavo.mapzone.bean;

public class LocalDataBean {

    private String name;

    public String getName() {

        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
