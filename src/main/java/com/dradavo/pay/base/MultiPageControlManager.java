/*
 * Shows a loading layout over a page's root view and takes it away again. getInstance gives a
 * manager for one page; init tells it the page's root and the loading layout.
 */
package com.dradavo.pay.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MultiPageControlManager {

    private ViewGroup root;
    private int loadingLayoutId;
    private View loadingView;

    public static MultiPageControlManager getInstance() {
        return new MultiPageControlManager();
    }

    public MultiPageControlManager init(ViewGroup root, int loadingLayoutId) {
        this.root = root;
        this.loadingLayoutId = loadingLayoutId;
        return this;
    }

    public void showLoading() {
        if (root == null) {
            return;
        }
        if (loadingView == null) {
            loadingView = LayoutInflater.from(root.getContext()).inflate(loadingLayoutId, root, false);
            root.addView(loadingView);
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.bringToFront();
    }

    public void showContent() {
        hide();
    }

    public void hide() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
