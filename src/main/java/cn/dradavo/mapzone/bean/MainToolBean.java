/*
 * Pairs a title string with a list of ActionItem entries, exposed through plain accessors.
 */
package cn.dradavo.mapzone.bean;

import cn.dradavo.mapzone.wiget.ActionItem;

import java.util.List;

public class MainToolBean {

    private String toolTitle;

    /**
     * Package-private, unlike toolTitle, so classes in this package can reach the list without the
     * getter.
     */
    List<ActionItem> toolBeans;

    public List<ActionItem> getToolBeans() {
        return toolBeans;
    }

    public String getToolTitle() {
        return toolTitle;
    }

    public void setToolBeans(List<ActionItem> toolBeans) {
        this.toolBeans = toolBeans;
    }

    public void setToolTitle(String toolTitle) {
        this.toolTitle = toolTitle;
    }
}
