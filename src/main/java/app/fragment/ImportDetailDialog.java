/*
 * Shows a confirmation dialog for importing a ZDB file. onCreateView inflates and fills the view,
 * onStart styles the window, and the import button passes the staged file to ImportZDBActivity.
 * The displayed name comes from the constructor argument, kept in the arguments so that a dialog
 * the fragment manager recreates shows it too. The displayed size and the path passed
 * on both come from zdbFile, a fixed file in the import directory, so the two can describe
 * different files. The dialog can only be closed through its two buttons.
 */
package app.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.backup2.FileUtils;
import app.util.AppSettings;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.ImportZDBActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;

import java.io.File;

public class ImportDetailDialog extends DialogFragment {
    private TextView cancelButton;
    private TextView contentText;
    private TextView importButton;
    private TextView sizeText;
    private String fileName = "";
    /**
     * Resolved once per instance from the import directory at construction time, so every dialog
     * points at the same importFile.zdb whatever name was passed in.
     */
    private File zdbFile = new File(AppSettings.getInstance().getDataDir() + "/importFile.zdb");


    /**
     * Keeps everything before the last dot, so "plot.v2.zdb" becomes "plot.v2". The argument must
     * contain a dot: lastIndexOf returns -1 otherwise and substring then throws.
     */
    public ImportDetailDialog(String fileName) {
        this.fileName = fileName.substring(0,fileName.lastIndexOf('.'));
        Bundle arguments = new Bundle();
        arguments.putString("fileName", this.fileName);
        setArguments(arguments);
    }

    /** For the fragment manager, which recreates the dialog with the arguments it was given. */
    public ImportDetailDialog() {
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_cancel) {
                dismiss();
            } else if (id == R.id.tv_import) {
                // Dismisses first, then starts the import screen from the application's current
                // show activity rather than from this fragment's host. The extras carry the staged
                // file's name, which is always importFile.zdb, and its absolute path.
                dismiss();
                Intent importZDBIntent = new Intent(MapzoneApplication.getInstance().getShowActivity(), ImportZDBActivity.class);
                importZDBIntent.putExtra("ZDB_NAME",zdbFile.getName());
                importZDBIntent.putExtra("ZDB_PATH",zdbFile.getAbsolutePath());
                MapzoneApplication.getInstance().getShowActivity().startActivity(importZDBIntent);

            }
        }
    };

    private void bindViews(ViewGroup viewGroup) {
        this.cancelButton = (TextView) viewGroup.findViewById(R.id.tv_cancel);
        this.importButton = (TextView) viewGroup.findViewById(R.id.tv_import);
        this.contentText = (TextView) viewGroup.findViewById(R.id.tv_content);
        this.sizeText = (TextView) viewGroup.findViewById(R.id.tv_size);
        this.cancelButton.setOnClickListener(this.clickListener);
        this.importButton.setOnClickListener(this.clickListener);
    }

    private void initData() {
        this.contentText.setText(fileName);
        // File.length returns 0 when the staged file does not exist, so a missing file passes 0 to
        // formatFileSize instead of failing.
        this.sizeText.setText(FileUtils.formatFileSize(zdbFile.length()));
    }

    private void initWindowParams() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setDimAmount(0.2f);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Width is the larger of 320 dp and half the screen width. At density 2.0 on a screen 1080
        // pixels wide this is max(640, 540) = 640 pixels.
        layoutParams.width = Math.max((int) (displayMetrics.density * 320.0f), displayMetrics.widthPixels / 2);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The OR keeps whatever flags the window already had and only adds this one.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | layoutParams.flags;
        window.setAttributes(layoutParams);
        // Together with the key listener below, these leave the two buttons as the only way out:
        // outside touches and the back key are ignored.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // 监听返回键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returning true consumes both the down and up events of the back key; every other
                // key falls through to default handling.
                if (i == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ViewGroup inflate = (ViewGroup) layoutInflater.inflate(R.layout.dialog_import_detail_layout, viewGroup, false);
        bindViews(inflate);
        fileName = getArguments().getString("fileName");
        initData();
        return inflate;
    }

    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
    }

    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        // Runs after super.onStart so the dialog exists and is showing when its window is
        // adjusted, and it is applied again on every start.
        initWindowParams();
    }
}
