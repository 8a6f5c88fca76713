/*
 * Popup that, on dismiss, removes the highlights from the selected item's layer and redraws the
 * main map; it can also show a prompt to pick the feature whose main attributes are kept.
 */
package cn.dradavo.mapzone.view;

import android.content.Context;
import android.widget.PopupWindow;

import cn.dradavo.mapzone.application.MapzoneApplication;

import app.dialog.Dialogs;
import app.layer.FeatureLayer;
import app.selection.LayerItem;

// 主属性弹窗，关闭时清除图层高亮
public class MainAttributePopup extends PopupWindow implements PopupWindow.OnDismissListener {

    private Context context;
    private LayerItem selection;

    public MainAttributePopup(Context context, LayerItem selection) {
        this.context = context;
        this.selection = selection;
        setOnDismissListener(this);
    }

    /**
     * Does nothing when no selection is held; the layer is cast to FeatureLayer, so the item must
     * hold one.
     */
    private void clearSelection() {
        if (selection != null) {
            ((FeatureLayer) selection.getLayer()).clearHighlights();
            MapzoneApplication.getInstance().getMainMapControl().getGeoMap().requestRedraw();
        }
    }

    public void showKeepPrimaryHint() {
        Dialogs.getInstance();
        Dialogs.showAppMessage(context, "请选择保留主属性的要素");
    }

    @Override
    public void onDismiss() {
        clearSelection();
    }
}
