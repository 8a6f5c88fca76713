package map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PhotoWallAdapter;
import app.data.DataProvider;
import app.fragment.PhotoWallDialog;
import app.util.AppSettings;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.MoreSettingsActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.common.CommonFormActivity;
import cn.dradavo.mapzone.view.PhotoWallMzImageView;
import cn.dradavo.mapzone.wiget.ActionItem;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;

import com.lorvetec.camera.activity.MzCameraActivity;
import com.lorvetec.camera.view.MzCameraView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import data.DataManager;
import data.DataRow;
import data.RowSet;
import main.com.raltetec.CameraActivity;

/** The photo wall (地理照片) shows the photos taken of the project's features, from their attachment rows. */
@RunWith(RobolectricTestRunner.class)
public class PhotoWallTest {

    @After
    public void closeMainScreen() {
        MainScreen.close();
    }

    /**
     * Two photos of a feature just drawn, one by 拍照 and one from its form's attachment cell
     * (MzAdjunctView): each leaves its row in the project's FS_DOCUMENT, and 地理照片 shows both on
     * the photo wall, each thumbnail with room for it; a tap on each thumbnail opens its photo.
     */
    @Test
    public void drawnFeaturePhotosShowOnThePhotoWall() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowEnvironment.addExternalDir("storage");
        MainScreen.prepare();
        File forms = new File(AppSettings.getInstance().getUserAppDirByType(0), "默认工程/表单"); // 小班's form has an attachment cell
        forms.mkdirs();
        Files.write(new File(forms, "XB.json").toPath(), ("{\"form_id\":\"XB\",\"form_name\":\"小班\",\"views\":[{\"tab_id\":\"1\","
                + "\"tab_name\":\"小班\",\"widgets\":[{\"type\":\"18\",\"style\":\"1\",\"title\":\"照片\",\"data_key\":\"照片\"}]}]}").getBytes("UTF-8"));
        LDTMainActivity main = MainScreen.openSignedIn();
        MapzoneApplication.getInstance().getMainMapControl().setMapScale(10000);
        MainScreen.drawPolygon(main, 110, 30, 110.01, 30, 110.01, 30.01);
        String id = MapzoneApplication.getInstance().getMainMapControl().getGeoMap().getSelectedItems().get(0).getId();
        DataProvider db = DataManager.getInstance().getActiveConnection();
        String guid = db.queryAll("SELECT MZGUID FROM XB WHERE PK_UID = " + Integer.parseInt(id)).getRow(0).getValue("MZGUID");

        Fragment tools = main.getSupportFragmentManager().findFragmentById(R.id.main_bottom_uni_tool_fragment);
        MainScreen.click(tools.getView(), "拍照");
        MainScreen.idle();
        Intent camera;
        do camera = shadowOf(main).getNextStartedActivity(); // past the licence refusal
        while (!camera.getComponent().getClassName().equals(CameraActivity.class.getName()));
        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        take(CameraActivity.class, screen, 64);
        MainScreen.idle();

        AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class); // all-files access granted
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_ALLOWED);
        ActivityController<CommonFormActivity> form = Robolectric.buildActivity(CommonFormActivity.class,
                new Intent().putExtra("tableName", "XB").putExtra("PRIMARY_KEY", id)).setup();
        RecyclerView cells = form.get().findViewById(R.id.ls_recycler_view_form_view);
        cells.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        cells.layout(0, 0, 480, 800);
        ((RecyclerView) cells.getChildAt(0).findViewById(R.id.rv_picture_grid_photo_cell_view)).getChildAt(0).performClick(); // 拍照
        ActivityController<MzCameraActivity> adjunct = Robolectric.buildActivity(MzCameraActivity.class, shadowOf(form.get()).getNextStartedActivity()).setup();
        take(MzCameraActivity.class, adjunct.get(), 80);
        adjunct.pause().stop().destroy();
        form.pause().stop().destroy();
        MainScreen.idle();
        RowSet photos = db.queryAll("SELECT ADJUNCT_PATH, ADJUNCT_NAME FROM FS_DOCUMENT WHERE MAIN_BODY_TABLE_ID = 'XB' AND MAIN_BODY_GUID LIKE '" + guid + "%'");
        assertEquals(2, photos.getRowCount());
        for (DataRow photo : photos.getRows()) { // each in the project's 附件 folder, where the wall looks for it
            assertTrue(new File(AppSettings.getInstance().getProjectDir(), "附件/" + photo.getValue("ADJUNCT_PATH") + "/" + photo.getValue("ADJUNCT_NAME")).isFile());
        }

        MoreSettingsActivity more = Robolectric.buildActivity(MoreSettingsActivity.class).setup().get(); // 我的 → 使用设置
        GridView items = more.findViewById(R.id.gv_tool_box_more_activity);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("地理照片".equals(((ActionItem) items.getAdapter().getItem(i)).getName())) items.performItemClick(null, i, i);
        }
        MainScreen.idle();
        PhotoWallDialog wall = (PhotoWallDialog) ShadowDialog.getLatestDialog();
        RecyclerView strip = wall.findViewById(R.id.id_horizontalScrollView);
        assertEquals(2, strip.getAdapter().getItemCount());
        MainScreen.idle();
        assertEquals(2, strip.getChildCount());
        for (int i = 0; i < strip.getChildCount(); i++) { // each thumbnail shows, with room for it
            assertTrue(strip.getChildAt(i).findViewById(R.id.pw_iv).getHeight() > 0);
        }
        ImageView preview = wall.findViewById(R.id.topview_datu_iv);
        for (int i = 0; i < 2; i++) { // a tap on each thumbnail opens its photo (查看 on the first)
            View cell = strip.findViewHolderForAdapterPosition(i).itemView;
            cell.performClick();
            MainScreen.idle();
            cell = strip.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(View.VISIBLE, cell.findViewById(R.id.photo_wall_menus).getVisibility());
            if (i == 0) cell.findViewById(R.id.pw_iv_chakan).performClick();
            MainScreen.idle();
            assertTrue(wall.findViewById(R.id.photo_wall_topview).isShown());
            assertEquals(width(cell.findViewById(R.id.pw_iv)), width(preview));
        }
        assertNotEquals(width(strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pw_iv)), width(preview));
        wall.findViewById(R.id.pw_close).performClick();
        MainScreen.idle();
        Field pool = PhotoWallAdapter.class.getDeclaredField("executor"); // the thumbnails' threads end with the wall
        pool.setAccessible(true);
        assertTrue(((ExecutorService) pool.get(strip.getAdapter())).awaitTermination(5, TimeUnit.SECONDS));
    }

    /** PhotoWallMzImageView shows its image while it is not turned. */
    @Test
    public void unturnedPhotoWallImageViewShowsItsImage() {
        ImageView view = new PhotoWallMzImageView(RuntimeEnvironment.getApplication()) {};
        view.setImageDrawable(new ColorDrawable(Color.GREEN));
        view.layout(0, 0, 10, 10);
        Bitmap shown = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        assertEquals(Color.GREEN, shown.getPixel(5, 5));
    }

    private static int width(View image) {
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getWidth();
    }

    private static <T> void take(Class<T> screen, T activity, int width) throws Exception {
        Field listener = screen.getDeclaredField("cameraListener");
        listener.setAccessible(true);
        MzCameraView.CameraListener capture = (MzCameraView.CameraListener) listener.get(activity);
        capture.onPrepareCapture();
        Bitmap picture = Bitmap.createBitmap(width, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        capture.onPictureTaken(jpeg.toByteArray());
    }
}
