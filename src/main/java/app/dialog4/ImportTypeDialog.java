/*
 * Bottom dialog that lets the user choose between two import types, the shp row and the zdb row,
 * and then confirm. Tapping a row sets useZdb and swaps which selection mark is visible. Confirm
 * hands useZdb and the context to OnImportConfirmListener and then dismisses; close only
 * dismisses. onCreateView inflates the layout and wires clicks in bindViews, and onStart applies
 * the window gravity, transparency and width.
 */
package app.dialog4;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.dradavo.mapzone.R;

import listener.NoopListener;

public class ImportTypeDialog extends DialogFragment {

    private View rlShp;
    private View btnSelectShp;
    private View rlZdb;
    private View btnSelectZdb;
    private View flClose;
    private TextView tvSure;
    private TextView tvShp;
    private TextView tvZdb;
    /**
     * Starts false, so confirming without tapping a row reports the shp choice. The marks shown at
     * first come from the layout, not from this field.
     */
    private boolean useZdb = false;
    private NoopListener callbacks = new NoopListener() {
    };
    /**
     * Declared with Object as its type argument; setListener accepts the raw interface, so any
     * listener can be stored.
     */
    private OnImportConfirmListener<Object> listener;

    public interface OnImportConfirmListener<E> {
        /**
         * The boolean result is ignored by the dialog, which dismisses whatever it returns.
         */
        boolean onConfirm(Context context, boolean importZdb);

    }

    /**
     * Only the two rows, the confirm text and the close area get the click listener; the btnSelect
     * views are mark indicators whose visibility is toggled.
     */
    private void bindViews(ViewGroup viewGroup) {
        tvShp = viewGroup.findViewById(R.id.tv_shp);
        tvZdb = viewGroup.findViewById(R.id.tv_zdb);
        tvSure = viewGroup.findViewById(R.id.tv_sure);
        flClose = viewGroup.findViewById(R.id.fl_close);
        btnSelectZdb = viewGroup.findViewById(R.id.btn_select_zdb);
        btnSelectShp = viewGroup.findViewById(R.id.btn_select_shp);
        rlZdb = viewGroup.findViewById(R.id.rl_zdb);
        rlShp = viewGroup.findViewById(R.id.rl_shp);

        rlZdb.setOnClickListener(clickListener);
        rlShp.setOnClickListener(clickListener);
        tvSure.setOnClickListener(clickListener);
        flClose.setOnClickListener(clickListener);
    }

    private void initWindowParams() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Light 0.2 dim behind the dialog, with the window background made transparent so the
        // layout's own shape shows.
        window.setDimAmount(0.2f);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_shp) {
                // Exactly one mark is visible after either row is tapped, and it always matches
                // useZdb.
                useZdb = false;
                btnSelectZdb.setVisibility(View.GONE);
                btnSelectShp.setVisibility(View.VISIBLE);
            } else if (id == R.id.rl_zdb) {
                useZdb = true;
                btnSelectZdb.setVisibility(View.VISIBLE);
                btnSelectShp.setVisibility(View.GONE);
            } else if (id == R.id.tv_sure) {
                if (null != listener) {
                    // Passes getContext(), which is still attached at this point because dismiss
                    // is called only afterwards.
                    listener.onConfirm(getContext(), useZdb);
                }
                ImportTypeDialog.this.dismiss();
            } else if (id == R.id.fl_close) {
                ImportTypeDialog.this.dismiss();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.dialog_select_import_type_layout, container, false);
        bindViews(viewGroup);
        return viewGroup;
    }

    @Override
    public void onStart() {
        super.onStart();
        initWindowParams();
    }

    public void setListener(OnImportConfirmListener listener) {
        this.listener = listener;
    }
}
