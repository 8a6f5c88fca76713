/*
 * Holds the settings of one user-defined map service: name, address, coordinate system name and
 * code, level range, image type, image size and y direction. The constructor sets every field, and
 * the class offers no setters, so values only change by building a new bean. Being Serializable,
 * the whole object can be passed or stored as one unit.
 */
package cn.dradavo.mapzone.bean;

import java.io.Serializable;
import java.util.Objects;

//自定义服务数据bean类
public class CustomServiceBean implements Serializable{
    private String name;//自定义服务名称
    private String serviceAddress;//服务地址
    private String coordinateSystemName;//坐标系名称
    private String coordinateSystemSrid;//坐标系编码
    private int minLevel;//最小层级
    private int maxLevel;//最大层级
    private String photoType;//影像类型
    private int photoSize;//影像大小
    private String YDirection;//y方向

    public CustomServiceBean(String name, String serviceAddress, String coordinateSystemName, String coordinateSystemSrid, int minLevel, int maxLevel, String photoType, int photoSize, String YDirection) {
        this.name = name;
        this.serviceAddress = serviceAddress;
        this.coordinateSystemName = coordinateSystemName;
        this.coordinateSystemSrid = coordinateSystemSrid;
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
        this.photoType = photoType;
        this.photoSize = photoSize;
        this.YDirection = YDirection;
    }

    /**
     * Takes a CustomServiceBean, so this method overloads Object.equals rather than overriding it.
     * Calls typed as Object, including those made by collections, still use Object.equals. Two
     * beans match when their names are equal and their srids are equal or both null; all other
     * fields are ignored.
     */
    public boolean equals(CustomServiceBean customServiceBean){
        return customServiceBean.getName().equals(this.name) &&
                Objects.equals(customServiceBean.getCoordinateSystemSrid(), this.coordinateSystemSrid);
    }

    public String getCoordinateSystemName() {
        return coordinateSystemName;
    }

    public String getCoordinateSystemSrid() {
        return coordinateSystemSrid;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public String getName() {
        return name;
    }

    public int getPhotoSize() {
        return photoSize;
    }

    public String getPhotoType() {
        return photoType;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public String getYDirection() {
        return YDirection;
    }

}
