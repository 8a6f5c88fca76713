/*
 * Holds one manager-mode button: an id, a label and a tint color. The two-argument constructor
 * leaves the color at 0, which keeps the default tint.
 */
package com.evvinor.basic.view.list;

public class ManagerAction {
    private int id;
    private int color;
    private String text;

    public ManagerAction(int id, String text, int color) {
        this.id = id;
        this.text = text;
        this.color = color;
    }

    public ManagerAction(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
