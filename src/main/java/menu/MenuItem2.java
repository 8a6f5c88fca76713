package menu;

import android.view.View;

/**
 * One menu button: of a title bar (a text or icon button with its click listener, or a view of
 * its own) or of a list row's slide-out menu (title, text and background colours). The id tells
 * the buttons of one menu apart.
 */
public class MenuItem2 {

    private int id;
    private String name;
    private int iconResId;
    private View.OnClickListener clickListener;
    private View view;
    private int textColor = 0xFFFFFFFF;
    private int backgroundColor = 0xFF999999;

    public MenuItem2(String name, View.OnClickListener clickListener) {
        this.name = name;
        this.clickListener = clickListener;
    }

    public MenuItem2(int iconResId, View.OnClickListener clickListener) {
        this.name = "";
        this.iconResId = iconResId;
        this.clickListener = clickListener;
    }

    public MenuItem2(View view) {
        this.name = "";
        this.view = view;
    }

    public MenuItem2(int id, String name, View.OnClickListener clickListener) {
        this.id = id;
        this.name = name;
        this.clickListener = clickListener;
    }

    public MenuItem2(int id, String title, int textColor, int backgroundColor) {
        this.id = id;
        this.name = title;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return name;
    }

    /**
     * An icon button when it was given an icon and no name.
     */
    public boolean isImageButton() {
        return iconResId != 0 && (name == null || name.isEmpty());
    }

    public int getIconResId() {
        return iconResId;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public View getView() {
        return view;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
