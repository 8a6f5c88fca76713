package cn.dradavo.mapzone.bean;

/**
 * 快捷工具栏中的一个按钮：图标、名称和显示方式
 */
public class ShortcutToolBoxBean {

    private int img;
    private String name;
    private int mode;

    public ShortcutToolBoxBean(int img, String name, int mode) {
        this.img = img;
        this.name = name;
        this.mode = mode;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getMode() {
        return mode;
    }
}
