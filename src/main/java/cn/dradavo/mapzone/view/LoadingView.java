package cn.dradavo.mapzone.view;

import android.view.View;

/**
 * 主界面上的加载提示，全局只有一个；未绑定视图时 setVisible 不做任何事
 */
public class LoadingView {

    private static final LoadingView instance = new LoadingView();

    private View view;

    public static LoadingView getInstance() {
        return instance;
    }

    public void setVisible(boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
