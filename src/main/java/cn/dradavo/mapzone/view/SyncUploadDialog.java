/*
 * Shows a non-cancelable dialog containing a message, an exit button, and an optional button that
 * opens the project folder holding a given file. Callers must call setActivity and setData before
 * show(), because show() inflates the layout with that activity and displays that message.
 * updateButtons must run after show(), since the view fields stay null until show() looks them up.
 * The dialog is sized to four fifths of the screen width.
 */
package cn.dradavo.mapzone.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import java.io.File;

import app.backup2.ProjectOpener;

public class SyncUploadDialog {
    private TextView exitView;
    private TextView openDataView;
    private TextView descTitleView;
    private TextView titleView;
    private TextView syncDescView;
    private TextView scopeMessageView;
    private AlertDialog dialog;
    private Activity activity;
    private String message;
    private String filePath;

    public SyncUploadDialog() {
    }

    /**
     * Any mode other than "showOpenDataBtn" only hides the open button. That mode instead shows
     * the button, hides the sync text, and retitles the dialog as a download. A null mode throws.
     */
    public void updateButtons(String mode) {
        if (mode.equals("showOpenDataBtn")) {
            openDataView.setVisibility(View.VISIBLE);
            syncDescView.setVisibility(View.GONE);
            descTitleView.setText("数据已经存在!");
            titleView.setText("数据下载");
        } else {
            openDataView.setVisibility(View.GONE);
        }
    }

    public void setData(String message, String filePath) {
        this.message = message;
        this.filePath = filePath;
    }

    @SuppressLint("MissingInflatedId")
    public void show() {
        View dialog_view = LayoutInflater.from(activity).inflate(R.layout.dialog_sync_to_upload_data, null);
        titleView = (TextView) dialog_view.findViewById(R.id.tv_title);
        exitView = (TextView) dialog_view.findViewById(R.id.dialog_exit);
        openDataView = (TextView) dialog_view.findViewById(R.id.dialog_open_data);
        syncDescView = (TextView) dialog_view.findViewById(R.id.tv_sync_desc);
        scopeMessageView = (TextView) dialog_view.findViewById(R.id.download_scope_message);
        descTitleView = (TextView) dialog_view.findViewById(R.id.tv_desc_title);

        scopeMessageView.setText(message);

        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        openDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the parent directory of filePath as a project, using the application's
                // current show activity. A path with no parent does nothing, and the dialog itself
                // stays open.
                File file = new File(filePath);
                File folder = file.getParentFile();
                if (folder != null) {
                    ProjectOpener.loadProject(MapzoneApplication.getInstance().getShowActivity(), folder.getAbsolutePath());
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // With cancelling disabled here and outside touches ignored below, the exit button is the
        // only way to close the dialog.
        builder.setView(dialog_view).setCancelable(false);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The division happens before the multiplication, so the result rounds down: 1080 gives
        // 864, and 1079 gives 215 * 4 = 860.
        int dialogWidth = screenWidth / 5 * 4;
        dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
