/*
 * The floating round button of the list widgets (MzListView's back-to-top button): a Material
 * FloatingActionButton that layouts can name by this class.
 */
package com.evvinor.basic.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MzFloatingButton extends FloatingActionButton {

    public MzFloatingButton(Context context) {
        super(context);
    }

    public MzFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MzFloatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
