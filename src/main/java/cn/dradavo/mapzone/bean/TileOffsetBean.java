package cn.dradavo.mapzone.bean;

/**
 * 一张影像图层的偏移量（工程目录下影像偏移配置中的一项）
 */
public class TileOffsetBean {

    private String layerName;
    private double offsetX;
    private double offsetY;

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(double offsetY) {
        this.offsetY = offsetY;
    }
}
