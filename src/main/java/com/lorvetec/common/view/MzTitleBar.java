/*
 * Holds a title bar's title text, menu rows, back button and menu click listener. Setters that
 * touch views check for null first, so the title and listeners can be set while views are absent;
 * setMenus and setMenuListen only store their values.
 */
package com.lorvetec.common.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.List;

import app.form3.FormRow;

public class MzTitleBar extends FrameLayout {
    private CharSequence title;
    private List<FormRow> menus;

    private View backButton;
    private TextView titleView;
    private SafeViewClickListener menuListener;

    protected MzTitleBar() {
        super(null);
    }

    public void setBackButtonVisibility(int visibility) {
        if (backButton != null) {
            backButton.setVisibility(visibility);
        }
    }

    public void setTitle(CharSequence title) {
        // The text is kept in the field even when no view exists to show it.
        this.title = title;
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    public void setonBackListen(SafeViewClickListener listener) {
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }

    public void setMenuListen(SafeViewClickListener listener) {
        this.menuListener = listener;
    }

    public void setMenus(List<FormRow> menus) {
        this.menus = menus;
    }
}
