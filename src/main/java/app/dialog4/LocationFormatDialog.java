/*
 * Bottom dialog, full width and 320dp tall, that lists three coordinate display formats and
 * returns the chosen one through a Callback2. Before showing, setSelectedIndex gives the format
 * code to preselect and setCallback gives the receiver. onCreateView wires Save and Cancel and
 * builds the list in setupRecycler, and onStart sizes the window. Save passes the adapter's
 * selected item to the callback and dismisses; Cancel only dismisses.
 */
package app.dialog4;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;

import app.adapter.TitleSelectAdapter;
import util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import callback.Callback2;

/**
 * 坐标格式选择界面
 */
public class LocationFormatDialog extends DialogFragment {

    private TitleSelectAdapter adapter;
    private Callback2<TitleSelectAdapter.TitleItem> callback;
    /**
     * Despite the name, this is matched against TitleItem.code, not a list position: the valid
     * values are 1 to 3. The default 0 matches nothing, so no item is preselected.
     */
    private int selectedIndex;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_save_button_select_location_format_dialog) {
                confirm();
            } else if (id == R.id.btn_cancel_button_select_location_format_dialog) {
                cancel();
            }
        }
    };

    /**
     * 设置选中项
     *
     * @param selectedIndex 选中的item
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Linear scan that returns the first item whose code equals type, or null when none does.
     */
    private TitleSelectAdapter.TitleItem findFormatByType(List<TitleSelectAdapter.TitleItem> ds, int type) {
        for (TitleSelectAdapter.TitleItem item : ds) {
            if (item.code == type) {
                return item;
            }
        }
        return null;
    }

    /**
     * 设置回调函数
     *
     * @param callback 回调函数对象
     */
    public void setCallback(Callback2<TitleSelectAdapter.TitleItem> callback) {
        this.callback = callback;
    }

    /**
     * 设置RecyClerView
     *
     * @param list 控件对象
     */
    private void setupRecycler(RecyclerView list) {
        Context context = list.getContext();

        // 分隔线
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        // Replaces the default divider with the inset drawable, so the separators follow that
        // drawable's insets.
        decoration.setDrawable(context.getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        list.addItemDecoration(decoration);

        list.setLayoutManager(new LinearLayoutManager(context));
        List<TitleSelectAdapter.TitleItem> data = buildFormats();
        adapter = new TitleSelectAdapter(context, data);
        // The preselection is read only here, when the view is created; calling setSelectedIndex
        // afterwards does not change the list that is already shown.
        adapter.setSelectedItem(findFormatByType(data, selectedIndex));
        list.setAdapter(adapter);
    }

    /**
     * 生成输入格式数据
     *
     * @return 格式列表
     */
    private List<TitleSelectAdapter.TitleItem> buildFormats() {
        List<TitleSelectAdapter.TitleItem> formats = new ArrayList<>();
        // Codes 1, 2 and 3 identify the formats; for example, setSelectedIndex(3) preselects
        // "DD°MM′SS.SSS″".
        formats.add(new TitleSelectAdapter.TitleItem(1, "DD.DDDDDDD°"));
        formats.add(new TitleSelectAdapter.TitleItem(2, "DD°MM.MMMMM′"));
        formats.add(new TitleSelectAdapter.TitleItem(3, "DD°MM′SS.SSS″"));
        return formats;
    }

    /**
     * 保存事件，调一次回调，关闭当前控件
     */
    private void confirm() {
        if (callback != null) {
            // The callback always gets null and 0 for its first two arguments; only the third, the
            // adapter's current selection, carries data.
            callback.onItemClick(null, 0, adapter.getSelectedItem());
        }
        dismiss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_select_location_format_type_layout, container, false);
        initView(root);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        initWindowParams();
    }

    private void initWindowParams() {
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, and then no window setup
        // is done.
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Clearing the decor view padding lets the MATCH_PARENT width really reach both screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The fixed height of 320dp is converted to pixels for the current density by
        // DensityUtils.
        params.height = DensityUtils.dp(getContext(), 320);
        window.setAttributes(params);
    }

    private void initView(View root) {
        View btonSave = root.findViewById(R.id.btn_save_button_select_location_format_dialog);
        View btonCancel = root.findViewById(R.id.btn_cancel_button_select_location_format_dialog);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.rv_list_select_location_format_dialog);

        btonSave.setOnClickListener(clickListener);
        btonCancel.setOnClickListener(clickListener);

        setupRecycler(list);
    }

    private void cancel() {
        dismiss();
    }
}
