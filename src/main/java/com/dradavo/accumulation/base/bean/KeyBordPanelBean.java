/*
 * Describes one panel item by a title, an image id and a code. Each constructor fills a different
 * subset, and only code can be changed afterwards.
 */
package com.dradavo.accumulation.base.bean;

public class KeyBordPanelBean {
    private String title;
    private int imgId;
    private String code;

    public KeyBordPanelBean(String title, int imgId) {
        this.title = title;
        this.imgId = imgId;
    }

    public KeyBordPanelBean(String title) {
        this.title = title;
    }

    /**
     * With two strings the code comes first. Every constructor that omits imgId leaves it at 0.
     */
    public KeyBordPanelBean(String code, String title) {
        this.code = code;
        this.title = title;
    }

    public KeyBordPanelBean(String title, int imgId, String code) {
        this.title = title;
        this.imgId = imgId;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public int getImgId() {
        return imgId;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
