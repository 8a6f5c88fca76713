package collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;

import cn.dradavo.mapzone.activity.DetailsActivity;
import com.lorvetec.camera.view.MzCameraView;
import main.com.raltetec.CameraActivity;

/**
 * A photo taken from the form: 拍照 on an XB record opens the camera screen for that record; a
 * picture handed to its capture callback (there is no camera here) is saved as a file in the
 * record's photo folder (附件/XB/<MZGUID>/照片).
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoAttachmentTest {

    @After
    public void closeMainScreen() {
        DefaultProject.closeMain();
    }

    @Test
    public void pictureFromFormIsSavedForTheRecord() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with free space
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        DefaultProject.prepare();
        int id = DefaultProject.addPolygon("XBH", "0009", "MZGUID", "g-9");
        DefaultProject.openMain();
        Intent form = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("tableName", "XB").putExtra("PRIMARY_KEY", String.valueOf(id));
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, form).setup().get();
        details.takePhoto();
        Intent camera = shadowOf(details).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());

        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Field listener = CameraActivity.class.getDeclaredField("cameraListener");
        listener.setAccessible(true);
        ((MzCameraView.CameraListener) listener.get(screen)).onPictureTaken(jpeg.toByteArray());
        ShadowLooper.idleMainLooper();

        File dir = new File(camera.getStringExtra("camera_picture_dir")); // 附件/XB/<MZGUID>/照片
        assertTrue(dir.getPath().contains("g-9"));
        File[] photos = dir.listFiles();
        assertEquals(1, photos.length);
        assertEquals(64, BitmapFactory.decodeFile(photos[0].getPath()).getWidth());
    }
}
