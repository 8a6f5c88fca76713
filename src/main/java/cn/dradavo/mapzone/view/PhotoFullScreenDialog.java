/*
 * A full-screen dialog that steps through a list of photo items, decoding each local file at a
 * reduced size or downloading it when the file is missing. setData supplies the list, the start
 * index and a listener before the view is created, and initView then shows the item at mark. A
 * download clears ready, which blocks every button until the progress, error or success callback
 * sets it again. A success replaces the downloaded item and shows it if it is still current. The listener receives the
 * current index on download success and when the dialog is destroyed.
 */
package cn.dradavo.mapzone.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import cn.dradavo.mapzone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.com.raltetec.photo.activity.MPhotoShowActivity;
import main.com.raltetec.wiget.RotateButton;

import adjunct.AdjunctItem;
import app.overlay2.PhotoOverlayLayer;
import app.util.AppSettings;
import app.util.ListUtils;
import util.DensityUtils;
import prefs.PrefKeys;
import ui.dialog.AdjunctDownloader;

public class PhotoFullScreenDialog extends DialogFragment implements View.OnClickListener {
    private MyDetailsImgView photoView;
    private TextView titleView;
    private ScrollView scrollView;
    private RotateButton rotateButton;
    private CircleProgressBar progressBar;

    /**
     * Gives the photo folder name saved in the MAPZONE_3_SETTING preferences, or an empty string
     * when none is stored.
     */
    private String getStoredPhotoRoot() {
        SharedPreferences sp = getActivity().getSharedPreferences("MAPZONE_3_SETTING", Context.MODE_PRIVATE);
        if (sp != null) {
            return sp.getString(PrefKeys.PHOTO_FOLDER_KEY, "");
        }
        return "";
    }

    /**
     * Decodes only the image bounds, then picks the sample size: 1 when neither side exceeds 3000
     * px, otherwise the longer side divided by 3000 and rounded. For example, 4000 gives 1 (1.33),
     * 7000 gives 2 (2.33), and 8000 gives 3 (2.67).
     */
    private int calcSampleSize(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int h = opts.outHeight;
        int w = opts.outWidth;
        int max = Math.max(h, w);
        int sample = 1;
        // 超过3000像素就缩放，比例约为 max / 3000，保留整数
        if (h > 3000 || w > 3000) {
            sample = (int) Math.round((double) max / 3000);
        }
        return sample;
    }

    /**
     * False while a download for the current item runs; onClick ignores every button then.
     */
    private boolean ready = true;
    /**
     * Index in photoItems of the photo on screen; it stays -1 until setData sets it.
     */
    private int mark = -1;
    /**
     * Index in photoItems of the item whose download was started last.
     */
    private int downloadMark = -1;

    private PositionListener positionListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_wall_full_screen2, container, false);
        initView(view);
        return view;
    }

    private void initView(View v) {
        View back = v.findViewById(R.id.full_screen_back);
        View next = v.findViewById(R.id.full_screen_next);
        View pro =v.findViewById(R.id.adjunct_details_show_adjunct);
        photoView = (cn.dradavo.mapzone.view.MyDetailsImgView)v.findViewById(R.id.full_screen_pho);
        titleView = (TextView) v.findViewById(R.id.tv_title_show_adjunct);
        scrollView = (ScrollView) v.findViewById(R.id.sv_photo_wall_detail);
        rotateButton = (RotateButton) v.findViewById(R.id.adjunct_rotate_show_adjunct);
        progressBar = (CircleProgressBar) v.findViewById(R.id.photo_wall_progress_pro_item);
        View up = v.findViewById(R.id.full_screen_up);
        pro.setOnClickListener(this);
        back.setOnClickListener(this);
        next.setOnClickListener(this);
        up.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        // Shows the photo right away, so setData must already have run.
        showCurrent();
    }

    /**
     * Makes the window fill the screen from the top-left with a transparent background and no
     * dimming. FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it.
     */
    private void initWindowParams() {
        Window w = getDialog().getWindow();
        w.setGravity(Gravity.TOP | Gravity.LEFT);
        w.setBackgroundDrawable(new ColorDrawable(0));
        w.setDimAmount(0.0f);
        WindowManager.LayoutParams params = w.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        w.setAttributes(params);
        w.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        w.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * 获取照片所在目录
     */
    public String getPhotoPath(AdjunctItem photo) {
        AppSettings settings = AppSettings.getInstance();
        String storedRoot = getStoredPhotoRoot();
        String path;
        // Three cases. A stored folder gives project/stored/item folder. Otherwise, with no map
        // key prefix, the path is the fixed 照片 folder under the attachment directory and the
        // item's folder is not used. Otherwise the path is project/附件/item folder.
        if (!TextUtils.isEmpty(storedRoot)) {
            path = settings.getProjectDir()
                    + File.separator +storedRoot + File.separator + photo.getFolderName();
        } else {
            if (TextUtils.isEmpty(settings.getMapKeyPrefix())) {
                path = settings.getAttachmentDir() + "/照片/";
            } else {
                path = settings.getProjectDir()
                        + File.separator + "附件" + File.separator + photo.getFolderName();
            }
        }
        return path;
    }

    /**
     * 下载监听
     */
    private AdjunctDownloader.ProgressListener progressListener = new AdjunctDownloader.ProgressListener() {
        @Override
        public void onProgress(final float total, final float downloaded) {
            Log.e("refreshProgress",total+"   "+downloaded);
            // The view changes are posted to the UI thread, not made in the callback.
            final Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reports with no total or with no bytes yet are ignored.
                    if(total>0&&downloaded>0){
                        if(progressBar.getVisibility()!=View.VISIBLE) progressBar.setVisibility(View.VISIBLE);
                        // The percentage is truncated; for example, 512 of 1024 gives 50. A 99 is
                        // displayed as 100, but the bar itself keeps 99.
                        int p=(int)((downloaded/(total))*100);
                        progressBar.setmProgress(p);
                        if(p==99) p=100;
                        progressBar.setmText(""+p);
                        // Completion hides and resets the bar and re-enables clicks; the photo is
                        // shown by the success callback.
                        if(downloaded>=total){
                            ready=true;
                            progressBar.setmProgress(0);
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }
            });

        }

        @Override
        public void onError(final String error) {
            final Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Re-enables clicks after a failure so the user can move to another photo or
                    // close the dialog.
                    ready=true;
                    Toast.makeText(activity, "下载失败：" + error, Toast.LENGTH_LONG).show();
                }
            });
        }
    };
    /**
     * 下载是否成功监听
     */
    private AdjunctDownloader.DownloadCallback callback = new AdjunctDownloader.DownloadCallback() {
        @Override
        public void onSuccess(AdjunctItem adjunct) {
            final PhotoOverlayLayer.PhotoItem itemInfo = new PhotoOverlayLayer.PhotoItem(adjunct);
            // The UI runnable swaps the entry whose download was started for an item built from
            // the downloaded adjunct, re-enables clicks, reports the index and shows the new item
            // if it is still the current one.
            final Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    photoItems.remove(downloadMark);
                    photoItems.add(downloadMark, itemInfo);
                    ready=true;
                    if(positionListener!=null) positionListener.onPositionChanged(mark);
                    if (downloadMark == mark && getActivity() != null) showPhoto(itemInfo);
                }
            });

        }
    };
    /**
     * Must run before the view is created, because initView shows the item at initMark at once.
     * The list reference is kept as given, so a download success replaces entries in the caller's
     * list.
     */
    public void setData(PositionListener positionListener, List<PhotoOverlayLayer.PhotoItem> list, int initMark) {
        this.positionListener = positionListener;
        photoItems = list;
        mark = initMark;
    }
    private List<PhotoOverlayLayer.PhotoItem> photoItems = new ArrayList<>();

    public void showCurrent() {
        // Shows nothing for an empty list or for an index at or past the end.
        if (!ListUtils.isEmpty(photoItems) && mark < photoItems.size()) {
            showPhoto(photoItems.get(mark));
        }
    }

    /**
     * Sets the title, then decodes the local file using the sample size from calcSampleSize. If
     * the file is missing, it clears ready and downloads the file to the same path, and the
     * success callback calls this method again with the new item.
     */
    public void showPhoto(PhotoOverlayLayer.PhotoItem itemInfo) {
        if (titleView != null) {
            titleView.setText(itemInfo.photo.getFileName());
        }
        String path = getPhotoPath(itemInfo.photo) + File.separator + itemInfo.photo.getFileName();
        if (new File(path).exists()) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            int sample = calcSampleSize(path);
            opt.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, opt);
            photoView.setImageBitmap(bitmap);
        } else {
            ready=false;
            downloadMark = mark;
            path = getPhotoPath(itemInfo.photo) + "/" + itemInfo.photo.getFileName();
            AdjunctDownloader.download(
                    getActivity(),
                    itemInfo.photo,
                    path,
                    callback,
                    progressListener);
        }
    }

    @Override
    public void onClick(View v) {
        // Every button, back included, is ignored while a download runs.
        if (!ready) return;
        if (v.getId() == R.id.full_screen_back) {
            dismiss();
        } else if (v.getId() == R.id.full_screen_up) {
            // Stops at the first photo with a message; the photo at index 0 is shown again and the
            // details panel is hidden.
            mark--;
            if (mark < 0) {
                mark = 0;
                Toast.makeText(getActivity(), "已经是第一张", Toast.LENGTH_LONG).show();
            }
            showPhoto(photoItems.get(mark));
            scrollView.setVisibility(View.GONE);
        } else if (v.getId() == R.id.full_screen_next) {
            // Stops at the last photo with a message, so mark never passes size minus one.
            mark++;
            if (mark >= photoItems.size()) {
                mark = photoItems.size() - 1;
                Toast.makeText(getActivity(), "已经是最后一张", Toast.LENGTH_LONG).show();
            }
            showPhoto(photoItems.get(mark));
            scrollView.setVisibility(View.GONE);
        } else if (v.getId() == R.id.adjunct_details_show_adjunct) {
            // Toggles the details panel. Each time it opens, the direction section is emptied
            // before it is refilled, so entries do not pile up.
            if (scrollView.getVisibility() != View.VISIBLE) {
                ((LinearLayout) scrollView.findViewById(R.id.extra_direction)).removeAllViews();
                MPhotoShowActivity.fillFileDetailViewCompact(getActivity(), photoItems.get(mark).photo, getPhotoPath(photoItems.get(mark).photo), scrollView);
                scrollView.setVisibility(View.VISIBLE);
                // 使用post确保在布局之后执行调整大小
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout child = (LinearLayout) scrollView.getChildAt(0);
                        child.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                        int realHeight = child.getHeight();
                        // Falls back to the measured height when layout has not given the child a
                        // size yet.
                        if (realHeight == 0) realHeight = child.getMeasuredHeight();

                        int width = DensityUtils.dp(getActivity(), 300);

                        int screenHeight = getResources().getDisplayMetrics().heightPixels;
                        // For example, a 2000 px screen at density 3 gives maxHeight 2000 - 180 -
                        // 60 = 1760. A taller child gets 1700 plus the 60 added below, which is
                        // 1760; a shorter child gets its own height plus 60.
                        int maxHeight = screenHeight - DensityUtils.dp(getActivity(), 60) - 60;

                        int heightToSet = realHeight > maxHeight ? maxHeight - 60 : realHeight;

                        // 创建布局参数并设置给ScrollView自身
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                width,
                                heightToSet + 60
                        );
                        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        params.topMargin = 10;
                        params.bottomMargin = 10;

                        scrollView.setLayoutParams(params);
                    }
                });
            } else {
                scrollView.setVisibility(View.GONE);
            }

        } else if (v.getId() == R.id.adjunct_rotate_show_adjunct) {
            // Posts a 90-degree rotation about the view's centre onto a copy of the image matrix
            // and applies the result as the image matrix.
            Matrix matrix = new Matrix(photoView.getImageMatrix());
            matrix.postRotate(90, photoView.getWidth() / 2, photoView.getHeight() / 2);
            photoView.setImageMatrix(matrix);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Applied here because the dialog's window exists by onStart.
        initWindowParams();
    }
    /**
     * Receives the index of the photo currently selected in the dialog.
     */
    public interface PositionListener {
        void onPositionChanged(int p);
    }
    @Override
    public void onDestroy() {
        // Reports the final index when the dialog goes away, so the caller can sync its own
        // position.
        if(positionListener!=null) positionListener.onPositionChanged(mark);
        super.onDestroy();
    }
}
