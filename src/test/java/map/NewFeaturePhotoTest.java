package map;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AttachmentActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;

import com.lorvetec.camera.view.MzCameraView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;

import app.fragment.WatermarkSettingFragment;
import data.DataManager;
import main.com.raltetec.CameraActivity;

/** A feature drawn on the main screen gets its MZGUID, and a photo of it its folder and watermark. */
@RunWith(RobolectricTestRunner.class)
public class NewFeaturePhotoTest {

    @After
    public void closeMainScreen() {
        MainScreen.close();
    }

    /**
     * 拍照 on a feature just drawn, with 显示水印 set in 小班's 附件设置: the photo goes to the folder
     * of the feature's MZGUID and carries the watermark.
     */
    @Test
    public void drawnFeaturePhotoCarriesItsWatermark() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with free space
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        LDTMainActivity main = MainScreen.openSignedIn();
        MapzoneApplication.getInstance().getMainMapControl().setMapScale(10000);
        MainScreen.drawPolygon(main, 110, 30, 110.01, 30, 110.01, 30.01); // it stays selected
        String id = MapzoneApplication.getInstance().getMainMapControl().getGeoMap().getSelectedItems().get(0).getId();
        String guid = DataManager.getInstance().getTableByName("XB").getDataLayer()
                .queryAll("SELECT MZGUID FROM XB WHERE PK_UID = " + Integer.parseInt(id)).getRow(0).getValue("MZGUID");
        assertFalse(guid == null || guid.isEmpty());

        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        AttachmentActivity settings = Robolectric.buildActivity(AttachmentActivity.class, new Intent()
                .putExtra("TableName", "XB").putExtra("FeatureLayerName", "小班")).setup().get();
        MainScreen.idle();
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof WatermarkSettingFragment)) continue;
            ((CheckBox) f.getView().findViewById(R.id.ck_ishowwm)).setChecked(true);
            ((EditText) f.getView().findViewById(R.id.valuetext)).setText("编号 [PK_UID]");
        }
        MainScreen.click(settings.getWindow().getDecorView(), "确定");
        System.clearProperty("robolectric.useRealSpinnerSelection");
        MainScreen.idle();

        Fragment tools = main.getSupportFragmentManager().findFragmentById(R.id.main_bottom_uni_tool_fragment);
        MainScreen.click(tools.getView(), "拍照");
        MainScreen.idle();
        Intent camera;
        do camera = shadowOf(main).getNextStartedActivity(); // past the licence refusal
        while (!camera.getComponent().getClassName().equals(CameraActivity.class.getName()));
        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Field listener = CameraActivity.class.getDeclaredField("cameraListener");
        listener.setAccessible(true);
        ((MzCameraView.CameraListener) listener.get(screen)).onPictureTaken(jpeg.toByteArray());
        MainScreen.idle();

        File[] photos = new File(camera.getStringExtra("camera_picture_dir")).listFiles(); // 附件/XB/<MZGUID>/照片
        assertTrue(camera.getStringExtra("camera_picture_dir").contains(guid));
        Bitmap photo = BitmapFactory.decodeFile(photos[0].getPath());
        int box = 0; // the watermark's dark box on the green picture, at the top left
        for (int x = 0; x < 30; x++) {
            for (int y = 0; y < 30; y++) {
                if (Color.green(photo.getPixel(x, y)) < 100) box++;
            }
        }
        assertTrue(box > 50);
    }
}
