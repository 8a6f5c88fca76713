/*
 * Runs a full-screen capture screen where the user shoots a photo or picks one from the gallery,
 * sends it to a recognition HTTP endpoint, and lists the matches in a results panel. Intent extras
 * are read once during creation and fix the token, endpoint URL, output file, scan flag and
 * whether the title reads animal (type 1) or plant. A manual shot or gallery pick reaches
 * showConfirmResult, which pauses the preview and calls saveAndRecognize. That writes the
 * displayed bitmap to outputFile on a background executor, then recognizeAsync posts the image on
 * a pool thread and hands the parsed bean to showResult on the UI thread. The preview is started
 * and stopped with the resume and pause callbacks.
 */
package cn.dradavo.mapzone.camera;

import app.util.ListUtils;
import app.util.Logger;
import app.util.NetworkUtils2;
import app.dialog.Dialogs;
import app.widget.ProgressDialog2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.camera.bean.OcrResultBean;
import cn.dradavo.mapzone.camera.crop.CropView;
import cn.dradavo.mapzone.camera.crop.FrameOverlayView;
import cn.dradavo.mapzone.camera.view.CameraView;
import cn.dradavo.mapzone.camera.view.MaskView;
import cn.dradavo.mapzone.camera.view.OCRCameraLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorvetec.camera.view.GestureLayout;
import com.calvira.dradavo.base.MzTryActivity;

import com.google.gson.Gson;

import recognition.Base64Util;
import recognition.BackgroundExecutor;
import recognition.HttpUtil;
import image.recognition.ImageFileHelper;
import recognition.PermissionCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import javax.net.ssl.SSLException;

import ocr.result.ResultAdapter;

import org.json.JSONObject;

/**
 * 拍照或从相册选取图片后进行动植物识别，并展示识别结果
 */
public class CameraActivity extends MzTryActivity {

    /**
     * Created in the constructor, so it is bound to the thread that builds the activity;
     * resultCallback posts through it to reach that thread.
     */
    private Handler handler;
    private CameraView cameraView;
    private TextView typeTextView;
    /**
     * Set only when the "outputFilePath" extra is present; the auto-capture callback and
     * saveAndRecognize both write their JPEG here.
     */
    private File outputFile;
    private View takePictureContainer;
    private View confirmResultContainer;
    private ImageView displayImageView;
    private ImageView lightButton;
    private ImageView takePhotoButton;
    /**
     * Echoed back to the caller in the auto-capture result; it defaults to "general" when the
     * extra is absent.
     */
    private String contentType;

    // detect
    private boolean nativeEnabled;
    /**
     * Lets scanning stay enabled without a native token: nativeEnabled is forced off only when the
     * token is missing and this flag is false.
     */
    private boolean nativeEnableManual;

    private CropView cropView;
    private OCRCameraLayout cropContainer;
    private FrameOverlayView overlayView;
    private MaskView maskView;

    /**
     * 1 selects the animal texts in the title and result header; every other value, including the
     * default 0, selects the plant texts.
     */
    private int recognitionType;


    /**
     * Shown before every recognition request and dismissed on the result or error path; created
     * near the end of onCreate_try.
     */
    private ProgressDialog2 loadingDialog;

    /**
     * Passed with url to HttpUtil.post for each request; both come unchanged from the launching
     * intent.
     */
    private String token;
    private String url;

    private BottomSheetDialog bottomSheetDialog;
    private View resultBottomView;

    /**
     * Delivers pinch gestures; only the scale callback is acted on, through setZoom.
     */
    private GestureLayout gestureLayout;
    /**
     * The Handler is made here rather than in onCreate so it exists before any view callback can
     * post to it.
     */
    public CameraActivity() {
        handler = new Handler();
    }

    /**
     * Tells the base activity to lay this screen out full-screen.
     */
    @Override
    public boolean isFullScreen() {
        return true;
    }

    // 在拍照时，如果没有赋予权限，则又回到CameraActivity中，询问权限状态
    private PermissionCallback permissionCallback = new PermissionCallback() {

        // Asks for the camera permission with request code 800, the only code
        // onRequestPermissionsResult handles, where a grant triggers refreshPermission.
        @Override
        public boolean onRequestPermission() {
            ActivityCompat.requestPermissions(CameraActivity.this,
                    new String[] { Manifest.permission.CAMERA }, 800);
            return false;
        }
    };
    //相册监听
    private View.OnClickListener albumClickListener = new View.OnClickListener() {
        // Without storage permission this only requests it under code 801 and returns, so the
        // picker opens on a later tap; the picker uses request code 100, which
        // onActivityResult_try matches.
        @Override
        public void onClick(View view) {
            int permissionCheck = ContextCompat.checkSelfPermission(
                    getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(CameraActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 801);
                return;
            }
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, 100);
        }
    };

    private View.OnClickListener lightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Toggles between flash modes 0 and 1; any mode other than 0 is treated as on and
            // switched to 0, then the icon is refreshed to match.
            if (cameraView.getCameraControl().getFlashMode() == 0) {
                cameraView.getCameraControl().setFlashMode(1);
            } else {
                cameraView.getCameraControl().setFlashMode(0);
            }
            updateLightButton();
        }
    };

    private View.OnClickListener takePhotoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Uses resultCallback, so a manual shot goes to the confirm and recognition flow
            // instead of finishing the activity as the auto-capture callback does.
            cameraView.takePicture(outputFile, resultCallback);
        }
    };

    /**
     * Registered as the auto-capture callback; it writes the frame as a quality-100 JPEG to
     * outputFile off the UI thread, returns RESULT_OK with contentType to the caller and closes
     * the screen.
     */
    private CameraView.OnTakePictureCallback pictureCallback = new CameraView.OnTakePictureCallback() {
        @Override
        public void onPictureTaken(final Bitmap bitmap) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileOutputStream fos = new FileOutputStream(outputFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        // Recycling is safe only after compress has finished, since the bitmap's
                        // pixels are no longer readable afterwards.
                        bitmap.recycle();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                        return;
                    }
                    // The OK result is set only when writing succeeded.
                    Intent intent = new Intent();
                    intent.putExtra("contentType", contentType);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }
    };

    private CameraView.OnTakePictureCallback resultCallback = new CameraView.OnTakePictureCallback() {
        @Override
        public void onPictureTaken(final Bitmap bitmap) {
            // Posted through handler so the view changes below run on the thread that created the
            // activity.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    takePictureContainer.setVisibility(View.INVISIBLE);

                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();

                    Log.i("TAGG", " bitmap.getWidth()=" + width);
                    Log.i("TAGG", " bitmap.getHeight()=" + height);

                    displayImageView.setImageBitmap(bitmap);
                    // Hands off to the confirm view, which pauses the preview and starts
                    // recognition of the bitmap just shown.
                    showConfirmResult();
                }
            });
        }
    };

    private View.OnClickListener cropCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clearing the file path drops the loaded crop image before returning to the live
            // preview.
            cropView.setFilePath(null);
            showTakePicture();
        }
    };

    private View.OnClickListener cropConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Mask types 1, 2 and 11 take their crop rectangle from maskView; every other type
            // uses overlayView's frame.
            int maskType = maskView.getMaskType();
            Rect frameRect;
            if (maskType == 1
                    || maskType == 2
                    || maskType == 11) {
                frameRect = maskView.getFrameRect();
            }
            else {
                frameRect = overlayView.getFrameRect();
            }
            // The cropped bitmap replaces the display image, because saveAndRecognize later saves
            // whatever displayImageView holds.
            Bitmap bitMap = cropView.crop(frameRect);
            displayImageView.setImageBitmap(bitMap);
            finishCrop();
        }
    };
    // 点击确定，进入ocr识别
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checks the network before showing the loading dialog, so the dialog is never left
            // open without a request behind it.
            if (!NetworkUtils2.isNetworkAvailable()) {
                Dialogs.showMessage(context, "请检查网络连接");
                return;
            }
            loadingDialog.show();
            saveAndRecognize();
        }
    };
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing the image drops the previous shot before the live preview comes back.
            displayImageView.setImageBitmap(null);
            showTakePicture();
        }
    };

    private View.OnClickListener rotateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rotates the crop image by 90 degrees per tap, so four taps bring it back to the
            // start.
            cropView.rotate(90);
        }
    };
    //手势监听
    private GestureLayout.GestureListener gestureListener = new GestureLayout.GestureListener() {
        @Override
        public void onTouch(MotionEvent event) {

        }

        @Override
        public void onScale(float value) {
            // Converts the scale factor to a percentage before zooming, e.g. a pinch value of 1.5
            // becomes setZoom(150).
            setZoom((int) (value * 100));
        }

        @Override
        public void onGestureEnd() {

        }
    };

    /**
     * Called after a crop is confirmed; it pauses the preview and goes straight to
     * saveAndRecognize, without the network check or loading dialog the confirm button uses.
     */
    private void finishCrop() {
        cameraView.getCameraControl().pause();
        updateLightButton();
        saveAndRecognize();
    }


    /**
     * Resolves a picked image to a file path: it queries the content resolver and reads the DATA
     * column of the first row, and if the query throws or returns no cursor it falls back to the
     * URI's own path.
     */
    private String getPathFromUri(Uri uri) {
        String path;

        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, null, null, null, null);
        } catch (Throwable t) {
            t.printStackTrace();
            cursor = null;
        }
        if (cursor == null) {
            path = uri.getPath();
        } else {
            try {
                int idx = cursor.getColumnIndex(ImageColumns.DATA);
                path = (cursor.moveToFirst() && idx >= 0) ? cursor.getString(idx) : uri.getPath();
            } finally {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Must run after the views are looked up in onCreate_try, because it writes to typeTextView,
     * maskView and cameraView.
     */
    private void readIntentExtras() {

        String outputFilePath = getIntent().getStringExtra("outputFilePath");
        String nativeToken = getIntent().getStringExtra("nativeToken");
        nativeEnabled = getIntent().getBooleanExtra("nativeEnable", true);
        nativeEnableManual = getIntent().getBooleanExtra(
                "nativeEnableManual", false);
        token = getIntent().getStringExtra("token");
        url = getIntent().getStringExtra("url");
        recognitionType = getIntent().getIntExtra("type", 0);
        if (recognitionType == 1) {
            typeTextView.setText("动物识别");
        } else {
            typeTextView.setText("植物识别");
        }
        // Example: with no "nativeToken" extra and "nativeEnableManual" false, scanning is off
        // even if "nativeEnable" was true.
        if (nativeToken == null && !nativeEnableManual) {
            nativeEnabled = false;
        }
        if (outputFilePath != null) {
            outputFile = new File(outputFilePath);
        }
        contentType = getIntent().getStringExtra("contentType");
        if (contentType == null) {
            contentType = "general";
        }

        switch (contentType) {
            case "general":
                break;
        }
        // The mask is hidden and reset to type 0, so the crop confirm path reads its frame from
        // overlayView unless the mask type is changed later.
        maskView.setVisibility(View.INVISIBLE);
        cameraView.setEnableScan(nativeEnabled);
        cameraView.init(0,this);
        maskView.setMaskType(0);
    }

    /**
     * Maps the display configuration to a camera rotation and a layout direction for the crop
     * container.
     */
    private void updateOrientation(Configuration newConfig) {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int layoutOrientation;
        int cameraRotation = 0;
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                layoutOrientation = OCRCameraLayout.ORIENTATION_HORIZONTAL;
                // Example: landscape with the display at ROTATION_270 gives a camera rotation of
                // 270; at ROTATION_0 or ROTATION_90 it gives 90.
                cameraRotation = (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) ? 90 : 270;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                layoutOrientation = OCRCameraLayout.ORIENTATION_PORTRAIT;
                break;
            default:
                layoutOrientation = OCRCameraLayout.ORIENTATION_PORTRAIT;
                cameraView.setOrientation(0);

        }
        // Portrait and unknown orientations keep cameraRotation at 0, so this call always sets the
        // final rotation.
        cameraView.setOrientation(cameraRotation);
        cropContainer.setOrientation(layoutOrientation);
    }

    // 展示ocr识别的结果
    private void showResult(final OcrResultBean resultBean) {

        // Builds the results panel: it sizes the container, fills the RecyclerView with the result
        // list and sets the header text.
        final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_result);

        //判断结果是否不少于两条，如果是，则加高结果区域
        if (!ListUtils.isEmpty(resultBean.getResult()) && resultBean.getResult().size() >= 2){
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
            // Converts 448 dp to pixels for two or more results, e.g. 1344 px at a density of 3;
            // with fewer results the layout's own height is kept.
            layoutParams.height = (int) (448 * getResources().getDisplayMetrics().density);

            frameLayout.setLayoutParams(layoutParams);
        }
        
        frameLayout.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = findViewById(R.id.rv_result);
        TextView showTextView = findViewById(R.id.tv_result_title);
        final LinearLayout linearTitle = findViewById(R.id.linear_title);

        final ResultAdapter adapter = new ResultAdapter(context,resultBean.getResult());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        List<OcrResultBean.ResultBean> resultBeans = resultBean.getResult();

        //结果名称含“非动物”或“非植物”时提示未找到，否则提示找到的种数
        if (!ListUtils.isEmpty(resultBeans)) {
            for (int i = 0;i < resultBeans.size();i++){
                // Each item rewrites the header, so the text left showing comes from the last item
                // in the list; the count is always the full list size, e.g. "找到6种相似植物" for six
                // plant results.
                if (resultBeans.get(i).getName().contains("非动物")
                    || resultBeans.get(i).getName().contains("非植物")){

                    if (recognitionType == 1){
                        showTextView.setText("没有找到相似动物");
                    }else {
                        showTextView.setText("没有找到相似植物");
                    }

                }else {

                    if (recognitionType == 1){
                        showTextView.setText("找到" + resultBeans.size() + "种相似动物");
                    }else {
                        showTextView.setText("找到" + resultBeans.size() + "种相似植物");
                    }

                }
            }
        }

        // An empty click listener still makes the title area clickable, so taps on it are consumed
        // instead of reaching the views underneath.
        linearTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    /**
     * 在相机界面点击确定，进行OCR识别，并展示结果界面
     */
    private void showConfirmResult() {
        // Pausing the preview and switching containers happens before the network check, so when
        // offline the captured image stays on the confirm screen and the confirm button can retry.
        cameraView.getCameraControl().pause();
        updateLightButton();
        takePictureContainer.setVisibility(View.INVISIBLE);
        confirmResultContainer.setVisibility(View.VISIBLE);
        cropContainer.setVisibility(View.INVISIBLE);
        if (!NetworkUtils2.isNetworkAvailable()) {
            Dialogs.showMessage(context, "请检查网络连接");
            return;
        }
        loadingDialog.show();
        saveAndRecognize();
    }

    private void showTakePicture() {
        // Resumes the preview and shows only the capture controls; the confirm and crop containers
        // are hidden.
        cameraView.getCameraControl().resume();
        updateLightButton();
        takePictureContainer.setVisibility(View.VISIBLE);
        confirmResultContainer.setVisibility(View.INVISIBLE);
        cropContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * 更新闪光灯
     */
    private void updateLightButton() {
        // Only flash mode 1 shows the lit icon; every other mode shows the off icon, matching the
        // toggle in lightClickListener.
        if (cameraView.getCameraControl().getFlashMode() == 1) {
            lightButton.setImageResource(R.drawable.bd_ocr_light_on);
        } else {
            lightButton.setImageResource(R.drawable.bd_ocr_light_off);
        }
    }

    public void dismissLoading() {
        // Checks for null because loadingDialog is created only at the end of onCreate_try.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    @Override
    protected void onActivityResult_try(int requestCode, int resultCode, Intent data) throws Exception {
        super.onActivityResult_try(requestCode, resultCode, data);
        // Request 100 comes from the gallery picker; data is only read when the pick succeeded,
        // and a cancelled pick just resumes the preview.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                String path = getPathFromUri(uri);
                // cropView loads the image from this path; its bitmap is then shown and sent to
                // recognition through showConfirmResult.
                cropView.setFilePath(path);
                takePictureContainer.setVisibility(View.INVISIBLE);
                Bitmap bitmap = cropView.getBitMap();
                displayImageView.setImageBitmap(bitmap);
                showConfirmResult();
            } else {
                cameraView.getCameraControl().resume();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the camera rotation and layout direction whenever the device orientation
        // changes.
        updateOrientation(newConfig);
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        // Views must be looked up before updateOrientation and readIntentExtras run below, since
        // both dereference them.
        super.onCreate_try(savedInstanceState);

        setContentView(R.layout.bd_ocr_activity_camera);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        typeTextView = findViewById(R.id.tv_type);
        takePictureContainer = findViewById(R.id.take_picture_container);
        confirmResultContainer = findViewById(R.id.confirm_result_container);
        gestureLayout = findViewById(R.id.gl_gesture_layout_camera_layout);
        cameraView = findViewById(R.id.camera_view);
        cameraView.getCameraControl().setPermissionCallback(permissionCallback);
        lightButton = findViewById(R.id.light_button);
        lightButton.setOnClickListener(lightClickListener);
        takePhotoButton = findViewById(R.id.take_photo_button);
        findViewById(R.id.linear_album).setOnClickListener(albumClickListener);
        takePhotoButton.setOnClickListener(takePhotoClickListener);
        displayImageView = findViewById(R.id.display_image_view);
        confirmResultContainer.findViewById(R.id.fl_confirm).setOnClickListener(confirmClickListener);
        confirmResultContainer.findViewById(R.id.fl_cancel).setOnClickListener(cancelClickListener);
        confirmResultContainer.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rotate_button).setOnClickListener(rotateClickListener);
        cropView = findViewById(R.id.crop_view);
        cropContainer = findViewById(R.id.crop_container);
        overlayView = findViewById(R.id.overlay_view);
        cropContainer.findViewById(R.id.confirm_button).setOnClickListener(cropConfirmListener);
        maskView = cropContainer.findViewById(R.id.crop_mask_view);
        cropContainer.findViewById(R.id.cancel_button).setOnClickListener(cropCancelListener);
        updateOrientation(getResources().getConfiguration());

        // Reads extras after the layout is set and before the capture callback is registered, so
        // camera init sees the final scan flag.
        readIntentExtras();

        // 设置自动拍照后的回调函数
        cameraView.setAutoPictureCallback(pictureCallback);

        bottomSheetDialog = new BottomSheetDialog(this,R.style.BottomSheetDialogTheme);
        resultBottomView = getLayoutInflater().inflate(R.layout.dialog_ocr_result_bottom_layout, null);

        // Uses the context field from the base class.
        loadingDialog = new ProgressDialog2(context, "正在识别...");


        gestureLayout.setGestureListen(gestureListener);
    }

    @Override
    protected void onDestroy_try() throws Exception {
        super.onDestroy_try();
        // Shuts down the background executor that saveAndRecognize and pictureCallback use.
        releaseResources();
    }

    @Override
    protected void onPause_try() throws Exception {
        super.onPause_try();

        // Stops the camera when the screen leaves the foreground; onResume_try starts it again.
        cameraView.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 800, the camera request, is handled; the storage request (801) gets no
        // follow-up here.
        if (requestCode == 800) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraView.getCameraControl().refreshPermission();
            } else {
                Toast.makeText(getApplicationContext(), "本功能需要相机权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onResume_try() throws Exception {
        super.onResume_try();
        // Starts the camera each time the screen returns to the foreground, matching the stop in
        // onPause_try.
        cameraView.start();
    }

    public void setZoom(int zoom) {
        // setZoom returns false when the camera cannot zoom; since every pinch scale event calls
        // this, the toast can appear repeatedly during one gesture.
        if (!cameraView.getCameraControl().setZoom(zoom)) {
            Toast.makeText(context, "当前相机不支持变焦", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs on a worker thread and returns the raw response body, the marker "errorResult" when the
     * response carries an error_code, or null when any exception is thrown.
     */
    public String requestOcrResult(String locationToken, String locationPath,
                                   String locationUrl) {
        try {
            byte[] imgData = ImageFileHelper.readImageBytes(locationPath);
            String imgStr = Base64Util.encode(imgData);
            String imgParam = URLEncoder.encode(imgStr, "UTF-8");
            // The request body is form encoded: the Base64 image, URL-encoded, followed by
            // baike_num=6.
            String param = "image=" + imgParam + "&&baike_num=6";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("image", imgParam);
            jsonObject.put("baike_num", "6");


            String result = HttpUtil.post(context,
                    locationUrl, locationToken, param);

            Logger.log("识别接口结果：" + result);
            //返回值处理
            JSONObject jsonResult = new JSONObject(result);

            //如果返回值产生异常，无论是图像异常还是接口请求有问题
            if (jsonResult.has("error_code")) {
                loadingDialog.dismiss();
                String errorCode = jsonResult.getString("error_code");
                String errorMsg = jsonResult.getString("error_msg");

                final String finalErrorCode = errorCode;
                final String finalErrorMsg = errorMsg;
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (finalErrorCode.equals("110") || finalErrorCode.equals("111")){
                            Dialogs.showMessage(context,"Access Token失效");
                        }else if (finalErrorCode.equals("13")){
                            Dialogs.showMessage(context,"获取token失败");
                        }else if (finalErrorCode.equals("17")){
                            Dialogs.showMessage(context,"每天请求量超限额，已上线计费的接口，请直接在控制台开通计费，调用量不受限制，按调用量阶梯计费");
                        }else if (finalErrorCode.equals("18")){
                            Dialogs.showMessage(context,"QPS超限额，已上线计费的接口，请直接在控制台开通计费，调用量不受限制，按调用量阶梯计费");
                        }else {
                            Dialogs.showMessage(context,finalErrorMsg);
                        }

                    }
                });
                // recognizeAsync checks for this marker, so an error body is never parsed as a
                // result.
                result = "errorResult";

            }

            return result;
        } catch (Exception e) {
            // Only SSL failures get a dismissal and a retry message here; every exception type
            // returns null.
            if (e instanceof SSLException) {
                Logger.log("异常处理判断");
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Casting context back to CameraActivity assumes the base class sets
                        // context to this activity.
                        CameraActivity dialog = (CameraActivity) context;
                        dialog.dismissLoading();
                        Dialogs.showMessage(context, "识别失败,请重试");
                    }
                });
            }
            return null;
        }
    }

    private void releaseResources() {
        // Releases the shared executor when the activity is destroyed.
        BackgroundExecutor.release();
    }


    /**
     * 将显示的图片存入输出文件，并进行识别
     */
    private void saveAndRecognize() {
        // Reads the shown image from displayImageView, so it relies on that view holding a
        // BitmapDrawable set by setImageBitmap.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FileOutputStream fos = new FileOutputStream(outputFile);
                    Bitmap bitmap = ((BitmapDrawable) displayImageView.getDrawable()).getBitmap();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                recognizeAsync(url);
            }
        });
    }


    /**
     * 根据文件存储路径、access token、OCR API URL，使用线程池进行识别
     */
    private void recognizeAsync(final String ocrAPIUrl) {
        // Queued on a separate pool thread, so the network call does not block the executor that
        // saved the image.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The image sent is read from ImageFileHelper.getPhotoFile's path, not from
                // outputFile directly.
                String path = ImageFileHelper.getPhotoFile(getApplicationContext()).getAbsolutePath();

                String result = requestOcrResult(token, path, ocrAPIUrl);
                Logger.log("识别接口返回：" + result);
                // Only a non-empty body without the "errorResult" marker is parsed; null, empty or
                // error responses close the dialog and show the retry message.
                if (!TextUtils.isEmpty(result) && !result.contains("errorResult")) {
                    //解析json数据为Bean
                    final OcrResultBean resultBean = new Gson().fromJson(result, OcrResultBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            showResult(resultBean);
                        }
                    });
                } else {
                    loadingDialog.dismiss();
                    Dialogs.showMessage(context,"识别失败,请重试");
                }
            }
        });
    }

}
