/*
 * Shows a bottom dialog that lets the user pick one of three coordinate display formats and
 * reports the choice through a callback. The caller sets the preselected format code and the
 * callback before the view is created, because setupList reads selectedFormat while building the
 * list. Confirm passes the adapter's current selection to the callback and dismisses; cancel only
 * dismisses. The window is sized in onStart, once the dialog's window exists.
 */
package melnenia;

import util.DensityUtils;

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

import cn.dradavo.mzldtmodule.R;

import java.util.ArrayList;
import java.util.List;

import callback.Callback2;
import app.adapter.TitleSelectAdapter;

public class CoordFormatDialog extends DialogFragment {
    private Callback2<TitleSelectAdapter.TitleItem> callback;
    private TitleSelectAdapter formatAdapter;
    /**
     * Matched against FormatOption codes 1 to 3; the default 0 matches none, so nothing is
     * preselected.
     */
    private int selectedFormat; // 预设选中

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Both buttons share one listener and are told apart by view id.
            if (id == R.id.btn_save_button_select_location_format_dialog) {// 确定
                confirmSelection();

            } else if (id == R.id.btn_cancel_button_select_location_format_dialog) {// 取消
                cancelDialog();
            }
        }
    };

    /**
     * Returns the first option with the given code, or null when none has it.
     */
    private TitleSelectAdapter.TitleItem findFormat(List<TitleSelectAdapter.TitleItem> list, int code) {
        for (TitleSelectAdapter.TitleItem item : list) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }

    private void setupList(RecyclerView recyclerView) {
        Context context = recyclerView.getContext();
        DividerItemDecoration listDividerItemDecoration = new DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
        );
        // Replaces the default divider drawable of DividerItemDecoration with the module's inset
        // divider.
        listDividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        recyclerView.addItemDecoration(listDividerItemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        List<TitleSelectAdapter.TitleItem> formatList = buildFormats();
        formatAdapter = new TitleSelectAdapter(context, formatList);
        formatAdapter.setSelectedItem(findFormat(formatList, selectedFormat));
        recyclerView.setAdapter(formatAdapter);
    }

    private List<TitleSelectAdapter.TitleItem> buildFormats() {
        List<TitleSelectAdapter.TitleItem> formatList = new ArrayList<>();
        // As the labels show, codes 1, 2 and 3 are decimal degrees, degrees with decimal minutes,
        // and degrees, minutes and seconds.
        formatList.add(new TitleSelectAdapter.TitleItem(1, "DD.DDDDDDD°"));
        formatList.add(new TitleSelectAdapter.TitleItem(2, "DD°MM.MMMMM′"));
        formatList.add(new TitleSelectAdapter.TitleItem(3, "DD°MM′SS.SSS″"));
        return formatList;
    }

    private void confirmSelection() {
        if (callback != null) {
            // The first two callback arguments are always null and 0 here; only the third carries
            // the chosen option.
            callback.onItemClick(null, 0, formatAdapter.getSelectedItem());
        }
        dismiss();
    }

    private void initView(View view) {
        View btnConfirm = view.findViewById(R.id.btn_save_button_select_location_format_dialog);
        View btnCancel = view.findViewById(R.id.btn_cancel_button_select_location_format_dialog);
        RecyclerView recyclerView = view.findViewById(R.id.rv_list_select_location_format_dialog);

        btnConfirm.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);
        setupList(recyclerView);
    }

    private void initWindowParams() {
        Dialog dialog = getDialog();
        // Without a dialog there is no window to adjust, so nothing is resized.
        if (dialog == null) return;
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Zero decor padding and a transparent background let the content span the full width at
        // the bottom of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is fixed at 320 dp, converted to pixels for the device density.
        layoutParams.height = DensityUtils.dp(getContext(), 320);
        window.setAttributes(layoutParams);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_location_format_type_layout, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog has been created and shown, so its window attributes can be
        // changed here.
        initWindowParams();
    }

    private void cancelDialog() {
        dismiss();
    }

    public void setSelectedFormat(int selectedFormat) {
        this.selectedFormat = selectedFormat;
    }

    public void setCallback(Callback2<TitleSelectAdapter.TitleItem> callback) {
        this.callback = callback;
    }
}
