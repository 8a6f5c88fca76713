/*
 * Screen with a single text field that opens a centred wheel picker of four projection names when
 * tapped, then writes the chosen name back into the field. The picker is a focusable PopupWindow
 * 300 dp wide. While it is open the host window is dimmed to alpha 0.6, and its dismiss listener
 * restores full alpha however it closes. The wheel callback tracks the selection in two fields,
 * and the selection is applied only on save.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.WheelView;

import java.util.Arrays;
import java.util.List;

/**
 * 坐标系统
 */
public class CoordinateSystemFragment extends Fragment {

    /**
     * Must be an Activity, because setWindowAlpha casts it to reach the window.
     */
    private Context context;

    /**
     * Reset to -1 and the first item (or an empty string if there are no items) each time the
     * popup opens, then filled by the wheel callback.
     */
    private int selectedindex;
    private String selectedItem;

    public CoordinateSystemFragment() {
    }

    public CoordinateSystemFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * 加载布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tms_layout, container, false);

        initView(view);

        return view;
    }


    /**
     * 初始化控件
     *
     * @param v
     */
    private void initView(View v) {
        TextView coordinateContentTextView = v.findViewById(R.id.tv_coordinate_content);
        coordinateContentTextView.setOnClickListener(clickListener);
    }

    /**
     * 点击监听
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_coordinate_content) {
                // The order of this list is the order shown on the wheel.
                List<String> data = Arrays.asList("WGS84-经纬度", "墨卡托中国", "西安80", "墨卡托全球");
                showWheelPopup("投影类型", (TextView) v, data);
            }

        }
    };


    /**
     * 设置背景透明度
     *
     * @param alpha
     */
    public void setWindowAlpha(float alpha) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = alpha;
        // Only an alpha of exactly 1 clears the dim flag; any other value turns dimming on.
        if (alpha == 1) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(wl);
    }

    /**
     * 滚轮选择框
     */
    public void showWheelPopup(String title, final TextView v, List<String> d) {
        selectedindex = -1;
        // If save is pressed before the wheel reports a selection, the first item, which the wheel
        // shows as selected, is written to the field.
        selectedItem = d.isEmpty() ? "" : d.get(0);
        float density = getResources().getDisplayMetrics().density;
        View windowView = View.inflate(context, R.layout.layout_wheelview_pop, null);
        // The width is converted from dp to pixels; at density 2.0, for example, it is 600 px.
        final PopupWindow popupWindow = new PopupWindow((int) (300 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(windowView);
        popupWindow.setFocusable(true);
        TextView headerTextView = (TextView) windowView.findViewById(R.id.title);
        headerTextView.setText(title);
        WheelView wheelView = (WheelView) windowView.findViewById(R.id.wheelview);
        wheelView.setItems(d);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int i, String item) {
                selectedindex = i;
                selectedItem = item;
            }
        });
        // Save writes the text and then dismisses, and that dismissal triggers the alpha restore.
        windowView.findViewById(R.id.tv_save).setOnClickListener(v1 -> saveSelection(v, popupWindow, v1));
        windowView.findViewById(R.id.tv_cancel).setOnClickListener(v12 -> dismissPopup(popupWindow, v12));
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        // This listener covers save, cancel and any other dismissal, so the window never stays
        // dimmed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        // Dimming is applied only after the popup is shown.
        setWindowAlpha(0.6f);
    }

    private void saveSelection(TextView v, PopupWindow popupWindow, View v1) {
        v.setText(selectedItem);
        popupWindow.dismiss();
    }

    private static void dismissPopup(PopupWindow popupWindow, View v1) {
        popupWindow.dismiss();
    }

}
