/*
 * Shows a small drop-down under an anchor view with point, line, polygon and all options for
 * filtering by geometry type. show builds and wires the option rows, sizes the popup to 120 by
 * 200dp and places it under the anchor, shifted left. A tap records the chosen single-part and
 * multi-part types, closes the popup and reports both to the listener. Every dismissal goes
 * through DismissHandler, which restores the activity window alpha and calls an optional dismiss
 * listener.
 */
package app.dialog4;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.dradavo.mapzone.R;

import app.geometry.GeometryType;

public class GeometryFilterPopup {
    private Context context;
    private PopupWindow popupWindow;


    private GeometryFilterListener listener;

    private LinearLayout pointItem;
    private LinearLayout lineItem;
    private LinearLayout polygonItem;
    private LinearLayout allItem;
    /**
     * The last chosen pair of types; the all option sets both to null, and the listener then
     * receives those nulls.
     */
    private GeometryType geometryType;
    private GeometryType multiGeometryType;

    private PopupWindow.OnDismissListener dismissListener;

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each geometry row maps to a single-part type and its multi-part counterpart, so the
            // listener can match either form.
            int vId = v.getId();
            if (vId == R.id.linear_point) {
                geometryType = GeometryType.GeometryTypePoint;
                multiGeometryType = GeometryType.GeometryTypeMultiPoint;
            } else if (vId == R.id.linear_line) {
                geometryType = GeometryType.GeometryTypePolyline;
                multiGeometryType = GeometryType.GeometryTypeMultiPolyline;
            } else if (vId == R.id.linear_polygon) {
                geometryType = GeometryType.GeometryTypePolygon;
                multiGeometryType = GeometryType.GeometryTypeMultiPolygon;
            } else if (vId == R.id.linear_all) {
                geometryType = null;
                multiGeometryType = null;
            }
            // The popup is dismissed before the listener runs, so the dismiss listener fires ahead
            // of onFilter.
            popupWindow.dismiss();
            if (listener != null) {
                listener.onFilter(geometryType, multiGeometryType);
            }
        }
    };

    @SuppressLint("MissingInflatedId")
    private View createContentView() {
        // The view is inflated with no parent because the PopupWindow hosts it; show assigns
        // context before this call.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_filter_layout, null);
        pointItem = view.findViewById(R.id.linear_point);
        lineItem = view.findViewById(R.id.linear_line);
        polygonItem = view.findViewById(R.id.linear_polygon);
        allItem = view.findViewById(R.id.linear_all);
        pointItem.setOnClickListener(clickListener);
        lineItem.setOnClickListener(clickListener);
        polygonItem.setOnClickListener(clickListener);
        allItem.setOnClickListener(clickListener);
        return view;
    }


    public void setWindowAlpha(float alpha) {
        // The context must be an Activity, since it is cast so its window can take the alpha.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha; // 设置透明度，范围是0-1
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public void show(Context context, View anchorView) {
        this.context = context;
        // 创建弹出窗口的内容视图
        View contentView = createContentView();
        float density = context.getResources().getDisplayMetrics().density;

        // dp sizes are scaled by truncation, e.g. at density 2.5 the popup is 300 by 500 px.
        int width = (int) (120 * density);
        int height = (int) (200 * density);
        // 设置弹出窗口的大小
        popupWindow = new PopupWindow(contentView, width, height, true);

        int anchorWidth = anchorView.getMeasuredWidth();
        int anchorHeight = anchorView.getMeasuredHeight();

        popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 需要设置背景为透明色，否则无法响应点击事件
        popupWindow.setFocusable(true); // PopupWindow 获取焦点
        popupWindow.setOutsideTouchable(true); // 设置非 PopupWindow 区域可触摸
        popupWindow.setTouchable(true); // 设置 PopupWindow 可触摸
        if (popupWindow != null) {
            popupWindow.setFocusable(true);
        }
        if (!popupWindow.isShowing()) {
            // The negative x offset of width minus 42dp moves the popup left of the anchor's left
            // edge, e.g. at density 2: -(240 - 84) = -156 px, leaving only the popup's rightmost
            // 42dp over the anchor.
            popupWindow.showAsDropDown(anchorView,
                    (int) -(width - 42 * density),
                    0);
        }

        // Attached after showing, the handler runs for option taps and outside taps alike.
        popupWindow.setOnDismissListener(new DismissHandler());
    }


    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void setListener(GeometryFilterListener listener) {
        this.listener = listener;
    }

    public void setDismissListener(PopupWindow.OnDismissListener l) {
        this.dismissListener = l;
    }


    class DismissHandler implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Alpha returns to fully opaque on every dismissal, before the external listener is
            // told.
            setWindowAlpha(1f);
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    public interface GeometryFilterListener {
        void onFilter(GeometryType geoType, GeometryType geoMultiType);
    }
}
