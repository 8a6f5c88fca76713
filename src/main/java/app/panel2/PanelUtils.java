/*
 * Offers a static bindListener that takes a date listener and does nothing.
 */
package app.panel2;

/**
 * 工具类：Panel辅助类
 */
public final class PanelUtils {

    public static void bindListener(final DateSelectPanel.DateSelectListener listener) {
    }

}
