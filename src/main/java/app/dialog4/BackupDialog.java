/*
 * Shows a fixed-size confirmation dialog that displays where backups and their attachments will be
 * written and, on confirm, runs the backup through BackupManager. onCreateView inflates the
 * layout, binds the close and confirm views to one click listener and fills the path labels.
 * onStart then sizes and styles the window each time the dialog starts. Confirming shows a
 * progress dialog created in initData and starts the backup. The backup callback moves to the main
 * thread to close that progress dialog, then either reports the error or shows a success toast and
 * closes this dialog.
 */
package app.dialog4;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.dradavo.mapzone.R;

import app.attachment.BackupCallback;
import app.backup.BackupManager;
import app.dialog.Dialogs;
import app.widget.ProgressDialog2;

public class BackupDialog extends DialogFragment {

    private TextView tvBackupPath;
    private TextView tvBackupAdjPath;


    /**
     * Both clickable views share this listener, which branches on the view id; a view wired here
     * without a matching id does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.iv_close) {
                dismiss();
            } else if (viewId == R.id.tv_sure) {
                // The progress dialog is shown before the backup starts so it is already visible
                // however quickly the callback arrives; only the callback closes it.
                progressDialog.show();
                startBackup();
            }
        }
    };

    private void bindViews(@NonNull ViewGroup view) {
        tvBackupPath = view.findViewById(R.id.tv_backup_path);
        tvBackupAdjPath = view.findViewById(R.id.tv_backup_adj_path);
        ivClose = view.findViewById(R.id.iv_close);
        tvSure = view.findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(clickListener);
        ivClose.setOnClickListener(clickListener);
    }

    private ImageView ivClose;
    private TextView tvSure;

    private void initData() {
        // The progress dialog is created here rather than on the confirm click, so initData (run
        // from onCreateView) must come before any click reaches startBackup.
        progressDialog = new ProgressDialog2(getContext(),"正在备份...");

        // The device storage prefix is swapped for a readable label for display only, e.g.
        // "/storage/emulated/0/X/" becomes "本地存储/X/". The attachment label is that string with the
        // attachments folder name appended.
        String localDbPath = BackupManager.getBackupDir().replace("/storage/emulated/0","本地存储");
        String localDbAdjPath = localDbPath + "附件/";

        tvBackupPath.setText(localDbPath );
        tvBackupAdjPath.setText(localDbAdjPath);

    }

    private void initWindowParams() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0.6f);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics mertics = getResources().getDisplayMetrics();
        // Width is 90% of the screen width, e.g. 972 px on a 1080 px wide screen; height follows
        // the content.
        layoutParams.width = (int) (mertics.widthPixels * 0.9);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Cancel is disabled, so neither back nor outside taps close the dialog by default; the
        // key listener below explicitly restores back-to-close.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        window.setAttributes(layoutParams);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-down half of a back press dismisses, and the event is consumed so
                // the default cancel handling never sees it.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.dialog_back_up_layout, container, false);
        bindViews(view);
        initData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied in onStart because the dialog's window exists by then; the
        // same fixed values are reapplied on each start.
        initWindowParams();
    }

    private ProgressDialog2 progressDialog;

    private void startBackup() {
        BackupManager.getInstance().startBackup(new BackupCallback() {
            @Override
            public void onFailure(int code, String message) {
                // The callback may not arrive on the main thread, so both outcomes post their view
                // work to the main thread. A dialog that has left its activity by then, as on
                // rotation, drops the outcome.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        progressDialog.dismiss();
                        Dialogs.showMessage(getContext(),"备份失败："+ message);
                    }
                });

            }

            @Override
            public void onSuccess() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        // On success the progress dialog closes first, then a short toast
                        // confirms, then this dialog dismisses itself. On failure this dialog
                        // stays open after the message.
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), "备份成功", Toast.LENGTH_SHORT).show();
                        dismissAllowingStateLoss();
                    }
                });
            }
        });
    }
}
