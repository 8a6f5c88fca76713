/*
 * Shows a centered dialog to confirm importing a shapefile from the app's temp directory, and on
 * confirmation passes its path and name to ImportShapeActivity1. onCreateView inflates the layout,
 * bindViews wires the two buttons, and initData finds the first shapefile under the checkShape
 * folder and fills the name and size labels. onStart then styles the window. The size shown comes
 * from importFile, a zip in the same temp directory, not from the shapefile itself. Neither the
 * back key nor an outside touch closes the dialog; only its two buttons do.
 */
package app.dialog4;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.ImportShapeActivity1;
import cn.dradavo.mapzone.application.MapzoneApplication;

import app.backup2.FileUtils;
import app.util.AppSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 导入shp文件详情弹窗
 */
public class ShapeImportDialog extends DialogFragment {
    private TextView tvCancel;
    private TextView tvImport;
    private TextView tvContent;

    private TextView tvSize;

    private String shpPath;
    /**
     * Resolved once per instance. File.length() returns 0 when the zip does not exist, so
     * formatFileSize then receives 0.
     */
    private final File importFile = new File(AppSettings.getInstance().getDataDir() + "/importFile.zip");
    private String shpName = "";


    /**
     * FileUtils.collectShapeFiles gathers every match under anyPath, and only the first in the
     * list's order is kept. With no match the path returned is empty.
     */
    private String findShapeFile(String anyPath) {
        List<File> result = new ArrayList<>();
        FileUtils.collectShapeFiles(result, anyPath);
        if (result.size() > 0) {
            return result.get(0).getAbsolutePath();
        } else {
            return "";
        }
    }


    private void bindViews(View root) {
        tvCancel = root.findViewById(R.id.tv_cancel);
        tvImport = root.findViewById(R.id.tv_import);
        tvContent = root.findViewById(R.id.tv_content);
        tvSize = root.findViewById(R.id.tv_size);

        tvCancel.setOnClickListener(clickListener);
        tvImport.setOnClickListener(clickListener);
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.tv_cancel) {
                dismiss();
            } else if (i == R.id.tv_import) {
                dismiss();

                // The intent is built and started from the activity the application reports as
                // shown, after dismiss(), so this fragment's own context is not used. The name is
                // sent both as SHP_NAME and as the import table name.
                Intent intent = new Intent(MapzoneApplication.getInstance().getShowActivity(), ImportShapeActivity1.class);
                intent.putExtra("SHP_PATH", shpPath);
                intent.putExtra("SHP_NAME", shpName);
                intent.putExtra("IMPORT_SHP_TABLE_NAME", shpName);
                intent.putExtra("templateType", "SHP_IMPORT_NEW_LAYER");
                MapzoneApplication.getInstance().getShowActivity().startActivity(intent);
            }
        }
    };

    private void initData() {
        shpPath = findShapeFile(AppSettings.getInstance().getDataDir() + "/checkShape");
        File file = new File(shpPath);
        shpName = file.getName();
        tvContent.setText(shpName);
        String size = FileUtils.formatFileSize(importFile.length());
        tvSize.setText(size);

    }

    private void initWindowParams() {
        //设置居中
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        //设置透明背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(
                0, 0,
                0, 0);

        // 调整透明度
        window.setDimAmount(0.2f);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;
        float dpWidth = 320;

        // The width is the larger of 320 dp and half the screen. At density 2 on a 1080 px screen,
        // 640 beats 540; on a 2560 px screen, half the screen gives 1280.
        layoutParams.width = (int) Math.max(dpWidth * density, metrics.widthPixels / 2);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the windows behind it instead
        // of being consumed by the dialog.
        layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);//无法通过点击外部和点击返回按键取消掉此提示弹窗

        // Returning true consumes the back key, so it never reaches the dialog; every other key is
        // left to default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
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


        View root = inflater.inflate(R.layout.dialog_import_detail_layout, container, false);
        bindViews(root);
        // initData depends on bindViews having looked up tvContent and tvSize first.
        initData();
        return root;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The window settings are reapplied each time the fragment starts.
        initWindowParams();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
