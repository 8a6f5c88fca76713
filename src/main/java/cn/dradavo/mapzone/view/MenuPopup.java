/*
 * Builds a dropdown menu whose items come from a RecyclerView backed by PopupMenuAdapter, sized to
 * 40% of the screen width. A tap forwards the chosen MenuItem2 to the caller's listener and then
 * closes the menu. MenuItem2 holds an integer id, a display title and an optional tag.
 */
package cn.dradavo.mapzone.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PopupMenuAdapter;
import cn.dradavo.mapzone.R;

import java.util.List;

public class MenuPopup extends PopupWindow {

    public MenuPopup(Context context, List<MenuItem2> itemList,
            final PopupMenuAdapter.PopupItemClickListener listener) {
        super(context, null);
        buildMenu(context, itemList, listener);
    }

    private void buildMenu(Context context, List<MenuItem2> itemList,
            final PopupMenuAdapter.PopupItemClickListener listener) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.pw_mz_popup_menu, null);
        RecyclerView rv_list_popup = rootView.findViewById(R.id.rv_menus_list);
        rv_list_popup.setLayoutManager(new LinearLayoutManager(context));
        PopupMenuAdapter.PopupItemClickListener listen = new PopupMenuAdapter.PopupItemClickListener() {

            @Override
            public void onItemClick(MenuItem2 item) {
                // The caller's handler runs first; if it throws, the dismiss below is skipped and
                // the menu stays open.
                listener.onItemClick(item);
                MenuPopup.this.dismiss();// 点击后关闭popwindow
            }
        };
        PopupMenuAdapter adapter = new PopupMenuAdapter(itemList, listen);
        rv_list_popup.setAdapter(adapter);
        // 设置popupwindow宽度（手机宽度40%）
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Example: on a 1080 px wide screen the menu is 432 px wide; the height is left at the
        // PopupWindow default.
        double screenWidth = displayMetrics.widthPixels * 0.4; // popupwindow显示40%
        setWidth((int) screenWidth);
        setContentView(rootView);
        // Together with focusable and a non-null background, a tap outside the menu closes it.
        setOutsideTouchable(true);
        setFocusable(true);
        Drawable shape = ContextCompat.getDrawable(context, R.drawable.main_function_main_btn_blue_background);
        setBackgroundDrawable(shape);
    }

    /**
     * Built with the two-argument constructor, getTag returns null; the caller picks which
     * constructor to use.
     */
    public static class MenuItem2 {
        private int id;
        private String title;
        private Object tag;

        public MenuItem2(int id, String title) {
            this.id = id;
            this.title = title;
        }

        public MenuItem2(int id, String title, Object tag) {
            this.id = id;
            this.title = title;
            this.tag = tag;
        }

        public int getId() {
            return id;
        }

        public Object getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }
    }

}
