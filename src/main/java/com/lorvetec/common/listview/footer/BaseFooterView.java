/*
 * Base of a load-more footer: the mirror of BaseHeaderView below the list. setParent places it,
 * onPull gets how far the list is pulled up, startLoad asks to load more once released.
 */
package com.lorvetec.common.listview.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BaseFooterView extends FrameLayout {

    public BaseFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract boolean startLoad();

    public abstract void onPull(float offset);

    public abstract void setParent(ViewGroup parent);

    public abstract int getFooterHeight();
}
