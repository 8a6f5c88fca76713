/*
 * Base of a pull-to-refresh header: a frame that its list's layout places above the list
 * (setParent), tells how far the list is pulled (onPull) and asks to refresh once released
 * (startRefresh). With mTranslateOnPull set, the header moves down with the pull.
 */
package com.lorvetec.common.listview.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BaseHeaderView extends FrameLayout {
    protected boolean mTranslateOnPull = true;

    public BaseHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract boolean isRefreshing();

    public abstract boolean startRefresh();

    public abstract void onPull(float offset);

    public abstract void setParent(ViewGroup parent);

    public abstract int getHeaderHeight();
}
