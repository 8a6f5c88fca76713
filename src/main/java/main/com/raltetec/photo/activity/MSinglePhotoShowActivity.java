/*
 * Shows one photo record passed in the launching Intent under "lastphoto", with a header offering
 * back, details and delete. onCreate_try binds the views and the click listener, then loadPhoto
 * reads the record and fills the image; showDetails and confirmDelete both read that same photo
 * field. Every exit goes through finishWithResult, which returns result code 273 with an
 * "isdelete" flag so the caller can tell whether the file was removed.
 */
package main.com.raltetec.photo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.Dialogs;

import com.raltetec.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import media.PhotoFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 单个照片的浏览
 *
 */
public class MSinglePhotoShowActivity extends CameraBaseActivity {

    private TextView titleView;
    private ImageView imageView;

    private PhotoFile photo;
    private Context context;

    private String photoName;

    /**
     * Routes the three header clicks by view id; any other id is ignored.
     */
    private SafeViewClickListener clickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View v) {

            int i = v.getId();
            if (i == R.id.yhswphoto_activity_backs) {
                finishWithResult(false);

            } else if (i == R.id.yhswheaddetails) {
                showDetails();

            } else if (i == R.id.yhswheaddelete) {
                confirmDelete();

            }
        }
    };

    /**
     * Reads only the image header: with inJustDecodeBounds set, decodeFile fills outWidth and
     * outHeight without allocating pixels. A null path returns null rather than options.
     */
    public static BitmapFactory.Options decodeImageBounds(String srcPath) {
        if (srcPath == null) return null;
        final BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, option);
        return option;
    }

    /**
     * The file is removed from disk only. If it is already missing, nothing happens and the screen
     * stays open. A failed delete also keeps the screen open and shows a toast.
     */
    private void deletePhoto() {
        File file = new File(photo.getPath());
        if (file.exists()) {
            if (file.delete()) {
                finishWithResult(true);
            } else {
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sets the result before finish so the caller receives it; isDeleted is true only after a
     * successful deletePhoto.
     */
    private void finishWithResult(boolean isDeleted) {
        Intent intent = new Intent();
        intent.putExtra("isdelete", isDeleted);
        setResult(273, intent);
        finish();
    }

    private void loadPhoto() {
        try {
            // A missing or wrong-type extra surfaces as a RuntimeException below and is reported
            // by the toast, leaving the image empty.
            photo = (PhotoFile) getIntent().getSerializableExtra("lastphoto");
            String path = photo.getPath();
            // Takes the text between the last slash and the last dot, e.g. /sdcard/pics/a.jpg
            // gives a; a null path, or one with no dot in the file name, gives an empty name.
            photoName = path == null || path.lastIndexOf(".") <= path.lastIndexOf("/") ? "" : path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));

            imageView.setImageDrawable(Drawable.createFromPath(photo.getPath())); //根据地址 将照片载入
        } catch (RuntimeException e) {
            Toast.makeText(this, "抱歉，加载照片失败，请重试！", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Expects the row found by id to be a ViewGroup whose first child is the label TextView and
     * whose second child is the value TextView.
     */
    private void setDetailRow(View parent, int id, String name, String value) {
        ViewGroup viewGroup = (ViewGroup) parent.findViewById(id);
        TextView tvName = (TextView) viewGroup.getChildAt(0);
        tvName.setText(name);
        TextView tvValue = (TextView) viewGroup.getChildAt(1);
        tvValue.setText(value);
    }


    private void showDetails() {



        LayoutInflater inflater = LayoutInflater.from(this);  // 获得布局实例。

        View detailView = inflater.inflate(R.layout.takephoto_detail_layout, null); // 加载自定义View布局文件。
        setDetailRow(detailView, R.id.takephoto_detail_name, "文件名", photoName);
        setDetailRow(detailView, R.id.takephoto_detail_path, "路径", photo.getPath());
        // Index 0 of getCoordinates fills the X row and index 1 fills the Y row.
        setDetailRow(detailView, R.id.takephoto_detail_coorx, "X坐标", photo.getCoordinates()[0] + "");
        setDetailRow(detailView, R.id.takephoto_detail_coory, "Y坐标", photo.getCoordinates()[1] + "");

        // The stored time is parsed as a 14-digit stamp and reformatted with dashes and colons; if
        // parsing fails, the raw string is shown unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.getDefault());
        try {
            Date date = sdf.parse(photo.getDateTime());
            sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
            setDetailRow(detailView, R.id.takephoto_detail_datetime, "修改时间", sdf.format(date));
        } catch (Exception e) {
            setDetailRow(detailView, R.id.takephoto_detail_datetime, "修改时间", photo.getDateTime());
        }


        // Only the header is decoded, so showing the resolution does not load the full bitmap.
        BitmapFactory.Options options = decodeImageBounds(photo.getPath());
        setDetailRow(detailView, R.id.takephoto_detail_resolution, "分辨率", options.outWidth + "x" + options.outHeight);


        // Makes the extra_direction block visible before appending text rows to it.
        LinearLayout layout = (LinearLayout) detailView.findViewById(R.id.extra_direction);
        layout.setVisibility(View.VISIBLE);

        TextView t1 = new TextView(context);
        t1.setText("111111111111");
        layout.addView(t1);

        TextView t2 = new TextView(context);
        t2.setText("222222222222222");
        layout.addView(t2);

        Dialogs.showViewWithTitle(this, "详情", detailView);
    }

    private void initView() {
        imageView = (ImageView) findViewById(R.id.img);

        // Only one photo is browsed here, so the up and down controls are hidden.
        findViewById(R.id.up).setVisibility(View.INVISIBLE);
        findViewById(R.id.down).setVisibility(View.INVISIBLE);

        findViewById(R.id.yhswphoto_activity_backs).setOnClickListener(clickListener);
        titleView = (TextView) findViewById(R.id.yhswheadtitle);
        titleView.setText("照片浏览");
        findViewById(R.id.yhswheaddetails).setOnClickListener(clickListener);
        findViewById(R.id.yhswheaddelete).setOnClickListener(clickListener);

    }

    @Override
    public void onBackPressed() {
        // Sets the not-deleted result before the default back handling runs.
        finishWithResult(false);
        super.onBackPressed();

    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_picshow);

        // initView must run before loadPhoto, which writes into imageView; context is assigned
        // before any click can reach deletePhoto or showDetails.
        initView();

        context = this;
        loadPhoto();
    }

    private void confirmDelete() {
        // The dialog is dismissed for any button, but the file is deleted only when the confirm
        // button is pressed.
        Dialogs.showChoiceMessage(MSinglePhotoShowActivity.this, "删除", "是否删除照片？", false, new Dialogs.SafeClickListener() {
            @Override
            public void onClickListener_try(View v, Dialog dlg) throws Exception {
                if (v.getId() == R.id.dialog_sure) {
                    deletePhoto();
                }
                dlg.dismiss();
            }
        });
    }
}
