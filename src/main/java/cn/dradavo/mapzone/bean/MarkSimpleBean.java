/*
 * Holds one marker record as public string fields plus an Integer favourite value and two
 * booleans, filled by either a short or a full constructor.
 */
package cn.dradavo.mapzone.bean;

public class MarkSimpleBean {

    public String cloud_marker_id;
    public String cloud_marker_name;
    public String type;
    public String coordinate;
    public String user_id;
    public String catalog_id;
    public String location_info;
    public String create_time;
    public String desc;
    /**
     * A boxed Integer, so it is null after the short constructor and must be checked before
     * unboxing.
     */
    public Integer is_favorites;

    public boolean isSelected;
    public boolean isShown;


    /**
     * Sets only id and name; every other string field stays null and both flags start false.
     */
    public MarkSimpleBean(String cloud_marker_id, String cloud_marker_name) {
        this.cloud_marker_id = cloud_marker_id;
        this.cloud_marker_name = cloud_marker_name;
        isSelected = false;
        isShown = false;
    }

    public MarkSimpleBean(String cloud_marker_id, String cloud_marker_name, String type, String coordinate, String user_id, String catalog_id, String location_info,
                          String create_time, String desc, Integer is_favorites, boolean isSelected, boolean isShown) {
        this.cloud_marker_id = cloud_marker_id;
        this.cloud_marker_name = cloud_marker_name;
        this.type = type;
        this.coordinate = coordinate;
        this.user_id = user_id;
        this.catalog_id = catalog_id;
        this.location_info = location_info;
        this.create_time= create_time;
        this.desc = desc;
        this.is_favorites = is_favorites;
        this.isSelected = isSelected;
        this.isShown = isShown;
    }
}
