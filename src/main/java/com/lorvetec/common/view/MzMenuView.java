/*
 * Shows one FormRow as a menu entry: an icon when the row has a positive icon resource, otherwise
 * its title text. It also takes the row's id as its own view id.
 */
package com.lorvetec.common.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.form3.FormRow;

public class MzMenuView extends FrameLayout {
    private TextView titleView;
    private ImageView iconView;
    private FormRow menu;

    protected MzMenuView(Context context) {
        super(context);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        addView(iconView);
        addView(titleView);
    }

    public void setMenu(FormRow menu) {
        this.menu = menu;
        updateMenuView();
    }

    public FormRow getMenu() {
        return this.menu;
    }

    public void updateMenuView() {
        // Only one branch makes its view visible; the other view keeps the visibility it already
        // had.
        if (this.menu.getIcon() > 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(this.menu.getIcon());
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(this.menu.getTitle());
        }
        setId(this.menu.getId());
    }
}
