/*
 * Holds typed references to the sixteen child views of the data sync dialog layout, under a
 * LinearLayout root. Among them are the close and send-error-log texts, the state image and text,
 * a ProgressBar, and a ScrollView with the log TextView it contains. inflate builds the tree and
 * passes it to bind, or bind takes a tree the caller already has. bind checks each view in a fixed
 * order and throws on the first missing one, so every public field of a finished instance is
 * non-null.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dradavo.mapzone.R;

public final class DialogDataSyncLayoutBinding implements ViewBinding {
    /**
     * Root of the bound tree, taken from the LinearLayout cast in bind and handed out by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Declared as a TextView, so a click handler attaches to a text view here. btnSendErrorLog has
     * the same type.
     */
    @NonNull
    public final TextView btnCloseDataSyncDialog;
    @NonNull
    public final TextView btnSendErrorLog;
    @NonNull
    public final LinearLayout dlinearSyncResult;
    @NonNull
    public final ImageView ivJiantou;
    @NonNull
    public final ImageView ivSyncState;
    @NonNull
    public final LinearLayout linearProgress;
    @NonNull
    public final LinearLayout linearShowDetail;
    @NonNull
    public final LinearLayout llSyncProgress;
    @NonNull
    public final LinearLayout llSyncState;
    @NonNull
    public final ProgressBar pbStateDataSyncDialog;
    /**
     * The ScrollView and tvLogConsoleActionDataSyncLayout are bound as separate fields, so code
     * can change the text and scroll the container independently.
     */
    @NonNull
    public final ScrollView svLogConsoleActionDataSyncLayout;
    @NonNull
    public final TextView syncProgressBarBitTv;
    @NonNull
    public final TextView tvDataScope;
    @NonNull
    public final TextView tvLogConsoleActionDataSyncLayout;
    @NonNull
    public final TextView tvRunActionDataSyncLayout;
    @NonNull
    public final TextView tvSyncState;

    /**
     * Private, so every instance comes through bind, after each argument has been null-checked.
     */
    private DialogDataSyncLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCloseDataSyncDialog,
                                        @NonNull TextView btnSendErrorLog, @NonNull LinearLayout dlinearSyncResult,
                                        @NonNull ImageView ivJiantou, @NonNull ImageView ivSyncState,
                                        @NonNull LinearLayout linearProgress, @NonNull LinearLayout linearShowDetail,
                                        @NonNull LinearLayout llSyncProgress, @NonNull LinearLayout llSyncState,
                                        @NonNull ProgressBar pbStateDataSyncDialog,
                                        @NonNull ScrollView svLogConsoleActionDataSyncLayout,
                                        @NonNull TextView syncProgressBarBitTv, @NonNull TextView tvDataScope,
                                        @NonNull TextView tvLogConsoleActionDataSyncLayout,
                                        @NonNull TextView tvRunActionDataSyncLayout, @NonNull TextView tvSyncState) {
        this.rootView = rootView;
        this.btnCloseDataSyncDialog = btnCloseDataSyncDialog;
        this.btnSendErrorLog = btnSendErrorLog;
        this.dlinearSyncResult = dlinearSyncResult;
        this.ivJiantou = ivJiantou;
        this.ivSyncState = ivSyncState;
        this.linearProgress = linearProgress;
        this.linearShowDetail = linearShowDetail;
        this.llSyncProgress = llSyncProgress;
        this.llSyncState = llSyncState;
        this.pbStateDataSyncDialog = pbStateDataSyncDialog;
        this.svLogConsoleActionDataSyncLayout = svLogConsoleActionDataSyncLayout;
        this.syncProgressBarBitTv = syncProgressBarBitTv;
        this.tvDataScope = tvDataScope;
        this.tvLogConsoleActionDataSyncLayout = tvLogConsoleActionDataSyncLayout;
        this.tvRunActionDataSyncLayout = tvRunActionDataSyncLayout;
        this.tvSyncState = tvSyncState;
    }

    @NonNull
    public static DialogDataSyncLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root takes no layout params from a container and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDataSyncLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false while passing parent lets the inflater use parent's layout
        // params and return the root, not the parent. attachToParent true needs a non-null parent,
        // because addView is called on it.
        View root = inflater.inflate(R.layout.dialog_data_sync_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDataSyncLayoutBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so the code after it still sees the id of the failed
        // lookup.
        int id;
        // Any null lookup breaks to the throw below the block. The return at the block's end is
        // the only normal exit, so falling past the block always means a required view was
        // missing.
        missingId: {
            id = R.id.btn_close_data_sync_dialog;
            // The type of the result is inferred from this assignment. A view with this id but of
            // another class throws ClassCastException instead of being bound.
            TextView btnCloseDataSyncDialog = ViewBindings.findChildViewById(rootView, id);
            if (btnCloseDataSyncDialog == null) {
                break missingId;
            }
            id = R.id.btn_send_error_log;
            TextView btnSendErrorLog = ViewBindings.findChildViewById(rootView, id);
            if (btnSendErrorLog == null) {
                break missingId;
            }
            id = R.id.dlinear_sync_result;
            LinearLayout dlinearSyncResult = ViewBindings.findChildViewById(rootView, id);
            if (dlinearSyncResult == null) {
                break missingId;
            }
            id = R.id.iv_jiantou;
            ImageView ivJiantou = ViewBindings.findChildViewById(rootView, id);
            if (ivJiantou == null) {
                break missingId;
            }
            id = R.id.iv_sync_state;
            ImageView ivSyncState = ViewBindings.findChildViewById(rootView, id);
            if (ivSyncState == null) {
                break missingId;
            }
            id = R.id.linear_progress;
            LinearLayout linearProgress = ViewBindings.findChildViewById(rootView, id);
            if (linearProgress == null) {
                break missingId;
            }
            id = R.id.linear_show_detail;
            LinearLayout linearShowDetail = ViewBindings.findChildViewById(rootView, id);
            if (linearShowDetail == null) {
                break missingId;
            }
            id = R.id.ll_sync_progress;
            LinearLayout llSyncProgress = ViewBindings.findChildViewById(rootView, id);
            if (llSyncProgress == null) {
                break missingId;
            }
            id = R.id.ll_sync_state;
            LinearLayout llSyncState = ViewBindings.findChildViewById(rootView, id);
            if (llSyncState == null) {
                break missingId;
            }
            // If pb_state_data_sync_dialog is absent, the nine lookups before it pass, id becomes
            // R.id.pb_state_data_sync_dialog, and the break keeps that value for the message. The
            // six views after it are never looked up.
            id = R.id.pb_state_data_sync_dialog;
            ProgressBar pbStateDataSyncDialog = ViewBindings.findChildViewById(rootView, id);
            if (pbStateDataSyncDialog == null) {
                break missingId;
            }
            id = R.id.sv_log_console_action_data_sync_layout;
            ScrollView svLogConsoleActionDataSyncLayout = ViewBindings.findChildViewById(rootView, id);
            if (svLogConsoleActionDataSyncLayout == null) {
                break missingId;
            }
            id = R.id.sync_progress_bar_bit_tv;
            TextView syncProgressBarBitTv = ViewBindings.findChildViewById(rootView, id);
            if (syncProgressBarBitTv == null) {
                break missingId;
            }
            id = R.id.tv_data_scope;
            TextView tvDataScope = ViewBindings.findChildViewById(rootView, id);
            if (tvDataScope == null) {
                break missingId;
            }
            id = R.id.tv_log_console_action_data_sync_layout;
            TextView tvLogConsoleActionDataSyncLayout = ViewBindings.findChildViewById(rootView, id);
            if (tvLogConsoleActionDataSyncLayout == null) {
                break missingId;
            }
            id = R.id.tv_run_action_data_sync_layout;
            TextView tvRunActionDataSyncLayout = ViewBindings.findChildViewById(rootView, id);
            if (tvRunActionDataSyncLayout == null) {
                break missingId;
            }
            id = R.id.tv_sync_state;
            TextView tvSyncState = ViewBindings.findChildViewById(rootView, id);
            if (tvSyncState == null) {
                break missingId;
            }

            // Reached only after all sixteen lookups succeed. The root must be a LinearLayout, or
            // the cast throws ClassCastException.
            return new DialogDataSyncLayoutBinding((LinearLayout) rootView, btnCloseDataSyncDialog, btnSendErrorLog,
                    dlinearSyncResult, ivJiantou, ivSyncState, linearProgress,
                    linearShowDetail, llSyncProgress, llSyncState,
                    pbStateDataSyncDialog, svLogConsoleActionDataSyncLayout,
                    syncProgressBarBitTv, tvDataScope,
                    tvLogConsoleActionDataSyncLayout, tvRunActionDataSyncLayout,
                    tvSyncState);
        }
        // getResourceName converts the int id into a readable resource name, so the exception
        // names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Narrows ViewBinding's View return type to LinearLayout, so callers need no cast.
        return rootView;
    }
}
