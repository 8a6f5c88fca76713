/*
 * Holds the text, icon resource, and normal and selected icon colours for one text-with-icon
 * button.
 */
package cn.dradavo.mapzone.bean;

public class TextIconButtonBean {
    public boolean isChangeIconColor;//点击时是否改变图标颜色
    public String text;//按钮的文本

    public int imageId;//图标资源id

    public int normalColor;//普通状态颜色

    public int selectColor;//被选中时颜色

    /**
     * When no colours are given, both default to -1 and the icon colour is still set to change on
     * click.
     */
    public TextIconButtonBean(String text, int imageId) {
        this.imageId = imageId;
        this.text = text;
        isChangeIconColor = true;
        normalColor = -1;//默认图标颜色
        selectColor = -1;//选中后图标变色
    }

    /**
     * @param text
     * @param imageId 普通状态图标资源id
     * @param normalColor
     * @param selectColor
     */
    public TextIconButtonBean(String text, int imageId, int normalColor, int selectColor) {
        this.imageId = imageId;
        this.text = text;
        isChangeIconColor = true;
        this.normalColor = normalColor;//默认图标颜色
        this.selectColor = selectColor;//选中后图标变色
    }
}
