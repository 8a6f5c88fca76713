/*
 * Holds one catalog entry as public fields: file type, id, name, creation time, index, cloud
 * marker count, and selected and shown flags, all filled by one of two constructors.
 */
package cn.dradavo.mapzone.bean;

public class MarkManageBean {

    public int fileType;
    public String catalog_id;
    public String catalog_name;
    public String create_time;
    public int catalog_index;
    public int cloudMarkerCount;
    /**
     * Public and mutable, so callers may change these two flags directly without any accessor.
     */
    public boolean isSelected;
    public boolean isShown;

    public MarkManageBean(int fileType, String catalog_id, String catalog_name, String create_time, int catalog_index,int cloudMarkerCount, boolean isSelected, boolean isShown) {
        this.fileType = fileType;
        this.catalog_id = catalog_id;
        this.catalog_name = catalog_name;
        this.create_time = create_time;
        this.catalog_index = catalog_index;
        this.cloudMarkerCount = cloudMarkerCount;
        this.isSelected = isSelected;
        this.isShown = isShown;
    }

    /**
     * Same as the full constructor but without cloudMarkerCount, which therefore stays at the int
     * default of 0.
     */
    public MarkManageBean(int fileType, String catalog_id, String catalog_name, String create_time, int catalog_index, boolean isSelected, boolean isShown) {
        this.fileType = fileType;
        this.catalog_id = catalog_id;
        this.catalog_name = catalog_name;
        this.create_time= create_time;
        this.catalog_index = catalog_index;
        this.isSelected = isSelected;
        this.isShown = isShown;
    }
}
