/*
 * The selection settings behind the main screen's right tool bar: the draw type that 框选 switches
 * between 1 and 2, the append flag of 追加, 清空, and whether a single selected feature opens its
 * form at once.
 */
package draw;

public interface PanelCallback {

    int getDrawType();

    void setDrawType(int drawType);

    boolean isAppend();

    void setAppend(int drawType, boolean append);

    void clear();

    boolean isAutoShowForm();
}
