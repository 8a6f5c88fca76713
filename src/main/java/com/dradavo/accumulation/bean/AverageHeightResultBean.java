/*
 * One row of the average-height result list: the species (name), its mean diameter (pjXJ) and
 * its mean height (pjHeight), as the texts shown.
 */
package com.dradavo.accumulation.bean;

public class AverageHeightResultBean {
    private String name;
    private String pjXJ;
    private String pjHeight;

    public AverageHeightResultBean(String name, String pjXJ, String pjHeight) {
        this.name = name;
        this.pjXJ = pjXJ;
        this.pjHeight = pjHeight;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPjXJ() {
        return pjXJ;
    }

    public void setPjXJ(String pjXJ) {
        this.pjXJ = pjXJ;
    }

    public String getPjHeight() {
        return pjHeight;
    }

    public void setPjHeight(String pjHeight) {
        this.pjHeight = pjHeight;
    }
}
