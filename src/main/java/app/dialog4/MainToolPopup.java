/*
 * Shows the main tool menu as a large PopupWindow over MainActivity, listing grouped tool entries
 * in a vertical RecyclerView through ToolGroupAdapter. show() inflates the layout, creates the
 * focusable popup and calls initViews, which sets the layout manager and binds an adapter filled
 * by buildToolData. Item taps travel from the adapter's ItemAction to the ItemClickListener, which
 * is read at tap time, so setItemListener may be called before or after show(). When the popup
 * closes, the activity's tools bar is dismissed too. dismiss() needs show() to have run first.
 */
package app.dialog4;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.MainActivity;
import cn.dradavo.mapzone.bean.MainToolBean;
import cn.dradavo.mapzone.wiget.ActionItem;

import app.adapter.ToolGridAdapter;
import app.adapter.ToolGroupAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainToolPopup {

    private View rootView;
    private ConstraintLayout container;
    private RecyclerView toolList;
    private PopupWindow popup;
    private MainActivity activity;
    private ToolGroupAdapter adapter;
    private ItemClickListener itemListener;

    private void initViews() {
        container = rootView.findViewById(R.id.cl_container);
        toolList = rootView.findViewById(R.id.rv_main_tools);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        toolList.setLayoutManager(layoutManager);
        bindAdapter();
    }

    /**
     * Builds three fixed groups in display order: a tools group of nine entries, a data group,
     * and an AI group with two recognition entries. Each entry pairs a drawable with a label.
     */
    private List<MainToolBean> buildToolData() {
        List<MainToolBean> data = new ArrayList<>();

        List<ActionItem> toolBeans = new ArrayList<>();
        ActionItem bean = new ActionItem(R.drawable.img_celiang, "测量", 0);
        ActionItem bean2 = new ActionItem(R.drawable.img_juanlian, "卷帘", 0);
        ActionItem bean3 = new ActionItem(R.drawable.img_zuobiaodingwei, "坐标定位", 0);
        ActionItem bean4 = new ActionItem(R.drawable.img_daohang_tools, "导航", 0);
        ActionItem bean5 = new ActionItem(R.drawable.img_guiji, "轨迹", 0);
        ActionItem bean6 = new ActionItem(R.drawable.img_chexiao, "撤销", 0);
        ActionItem bean7 = new ActionItem(R.drawable.img_huitui, "重做", 0);
        ActionItem bean8 = new ActionItem(R.drawable.img_shezhi, "设置", 0);
        ActionItem bean9 = new ActionItem(R.drawable.ic_my_qr_code, "扫一扫", 0);
        toolBeans.add(bean);
        toolBeans.add(bean2);
        toolBeans.add(bean3);
        toolBeans.add(bean4);
        toolBeans.add(bean5);
        toolBeans.add(bean6);
        toolBeans.add(bean7);
        toolBeans.add(bean8);
        toolBeans.add(bean9);

        MainToolBean toolGroup = new MainToolBean();
        toolGroup.setToolTitle("工具");
        toolGroup.setToolBeans(toolBeans);
        data.add(toolGroup);

        List<ActionItem> toolBeans2 = new ArrayList<>();
        ActionItem bean21 = new ActionItem(R.drawable.img_tuceng, "数据", 0);
        ActionItem bean22 = new ActionItem(R.drawable.img_zidian, "字典", 0);
        ActionItem bean23 = new ActionItem(R.drawable.img_chongzuo, "地林网盘", 0);
        ActionItem bean24 = new ActionItem(R.drawable.img_beifen, "备份", 0);
        ActionItem bean25 = new ActionItem(R.drawable.img_lincaotuban2021, "林草分析", 0);
        toolBeans2.add(bean21);
        toolBeans2.add(bean22);
        toolBeans2.add(bean24);
        toolBeans2.add(bean25);

        MainToolBean dataGroup = new MainToolBean();
        dataGroup.setToolTitle("数据");
        dataGroup.setToolBeans(toolBeans2);
        data.add(dataGroup);

        List<ActionItem> toolBeans3 = new ArrayList<>();
        ActionItem bean31 = new ActionItem(R.drawable.img_dongwushibie, "动物识别", 0);
        ActionItem bean32 = new ActionItem(R.drawable.img_zhiwushibie, "植物识别", 0);
        toolBeans3.add(bean31);
        toolBeans3.add(bean32);

        MainToolBean aiGroup = new MainToolBean();
        aiGroup.setToolTitle("AI");
        aiGroup.setToolBeans(toolBeans3);
        data.add(aiGroup);
        return data;
    }

    private void bindAdapter() {
        adapter = new ToolGroupAdapter(activity);
        adapter.setData(buildToolData());
        toolList.setAdapter(adapter);
        // The listener's boolean is passed back to the adapter unchanged; with no listener set,
        // false is returned.
        adapter.setListener(new ToolGridAdapter.ItemAction() {
            @Override
            public boolean onAction(Context context, Object o, View v) {
                if (itemListener != null) {
                    return itemListener.onItemClick(context, o, v);
                }
                return false;
            }
        });
    }

    public void show(MainActivity activity, View anchor) {
        this.activity = activity;
        rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_man_tool, null);
        // 初始化 PopupWindow
        popup = new PopupWindow(rootView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        popup.setContentView(rootView);
        // The popup was created focusable, so together with outside-touchable it takes the back
        // key and closes on a touch outside its bounds.
        popup.setOutsideTouchable(true);

        // initViews must follow the inflate above, because it looks up views in rootView and uses
        // activity for the layout manager.
        initViews();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // The width leaves a 50 dp margin on each side: at 1080 px and density 3, 1080 - 300 = 780
        // px. The height is two thirds of the screen, with the integer division done first: 2400 /
        // 3 = 800, times 2 gives 1600 px. These values replace the WRAP_CONTENT sizes given at
        // construction.
        int widthPopup = (int) (screenWidth - 50 * dm.density * 2);
        int heightPopup = 2 * (screenHeight / 3);
        popup.setWidth(widthPopup);
        popup.setHeight(heightPopup);

        int[] offset = new int[2];
        anchor.getLocationOnScreen(offset);
        // The anchor's screen top becomes the y offset from the top of the decor view. The popup's
        // top therefore lines up with the anchor's top, centered horizontally.
        int y = offset[1];

        View decorView = activity.getWindow().getDecorView();
        popup.showAtLocation(decorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);

        // The listener is registered after showing. activity here is the method parameter, so the
        // dismissal reaches the activity passed to this call.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (activity != null) {
                    activity.dismissToolsBar();
                }
            }
        });
    }

    public void dismiss() {
        // Throws if show() has never been called, because popup is only created there.
        popup.dismiss();
    }


    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * This class uses the interface raw, so the adapter's item arrives as Object.
     */
    public interface ItemClickListener<E> {
        boolean onItemClick(Context context, E item, View v);
    }

}
