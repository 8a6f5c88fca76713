/*
 * A plain value for an action entry: an image id, a title and a display mode.
 */
package cn.dradavo.mapzone.wiget;

public class ActionItem {
    public static final int MODE_BUTTON = 0;
    public static final int MODE_TAB = 1;

    /**
     * Stays MODE_BUTTON (0) unless a constructor or setMode supplies another value.
     */
    protected int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    //操作项图片
    private int img;
    //操作项标题
    private String action;

    /**
     * Leaves img at 0, the title null and mode at MODE_BUTTON.
     */
    public ActionItem() {

    }

    /**
     * 构造
     */
    public ActionItem(int img, String action) {
        this.img = img;
        this.action = action;
    }

    public ActionItem(int img, String action, int mode) {
        this.img = img;
        this.action = action;
        this.mode = mode;
    }

    public ActionItem(String action, int mode) {
        this.action = action;
        this.mode = mode;
    }

    /**
     * 获取操作项图片
     */
    public int getImg() {
        return img;
    }
    /**
     * 获取操作项名字
     */

    public String getName() {
        // The title is kept in action; getName and setName read and write it.
        return action;
    }

    /**
     * 设置操作项图片
     */
    public void setImg(int img) {
        this.img = img;
    }
    /**
     * 设置操作项名字
     */

    public void setName(String action) {
        this.action = action;
    }
}
