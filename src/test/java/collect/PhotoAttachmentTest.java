package collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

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

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvetec.camera.activity.MzCameraActivity;
import com.lorvetec.camera.activity.ShowAdjunctActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import android.app.AppOpsManager;

import app.form.FormCell;
import app.form.FormModel;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.DetailsActivity;
import cn.dradavo.mapzone.bussiness.Databasetojson.DatabaseToJson;
import cn.dradavo.mapzone.common.CommonFormActivity;
import data.DataManager;
import exif.ExifParser;
import data.DbFieldType;
import data.RowSet;
import data.FieldDef;
import com.lorvetec.camera.view.MzCameraView;
import app.util.AppSettings;
import main.com.raltetec.CameraActivity;
import main.com.raltetec.photo.activity.MPhotoGridActivity;
import main.com.raltetec.video.activity.VideoPlayPWActivity;
import adjunct.AdjunctItem;

/**
 * A photo taken from the form: 拍照 on an XB record opens the camera screen for that record; a
 * picture handed to its capture callback (there is no camera here) is saved as a file in the
 * record's photo folder (附件/XB/<MZGUID>/照片) and shown in the grid of 浏览照片. The same from a form's attachment cell: two photos are
 * saved and listed in the cell, newest first, one is shown in the viewer with its 详情 and deleted with its attachment row.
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

        // 浏览照片 opens the record's photo wall with the photo in its grid
        details.getMenuView("更多").performClick();
        android.widget.ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_listadapter_popup);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("浏览照片".equals(menu.getAdapter().getItem(i))) menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
        }
        ShadowLooper.idleMainLooper();
        MPhotoGridActivity wall = Robolectric.buildActivity(MPhotoGridActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        View photo = wall.findViewById(R.id.im_preview_photo_item_grid_show_photo);
        assertTrue(photo.isShown() && photo.getHeight() > 0);
    }

    @Test
    public void photoFromAttachmentCellIsSavedListedShownAndDeleted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DefaultProject.prepare();
        int id = DefaultProject.addPolygon("XBH", "0009", "MZGUID", "g-9");
        DefaultProject.form("XB", "小班", DefaultProject.widget(18, "照片", "照片"));
        DefaultProject.openMain();
        AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class); // all-files access granted
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_ALLOWED);
        ActivityController<CommonFormActivity> form = Robolectric.buildActivity(CommonFormActivity.class,
                new Intent().putExtra("tableName", "XB").putExtra("PRIMARY_KEY", String.valueOf(id))).setup();
        RecyclerView grid = grid(form.get());
        for (int i = 0; i < 2; i++) { // two photos
            grid.getChildAt(i).performClick(); // the 拍照 tile
            Intent camera = shadowOf(form.get()).getNextStartedActivity();
            assertEquals(MzCameraActivity.class.getName(), camera.getComponent().getClassName());
            ActivityController<MzCameraActivity> screen = Robolectric.buildActivity(MzCameraActivity.class, camera).setup();
            Field listener = MzCameraActivity.class.getDeclaredField("cameraListener");
            listener.setAccessible(true);
            MzCameraView.CameraListener capture = (MzCameraView.CameraListener) listener.get(screen.get());
            capture.onPrepareCapture();
            capture.onPictureTaken(i == 0 ? Arrays.copyOf(jpeg(), 8192) : jpeg()); // the older photo is the larger file
            screen.pause().stop().destroy();
            form.pause().resume();
            ShadowLooper.idleMainLooper();
            grid = grid(form.get());
            Thread.sleep(1000); // the next a second later: a photo's name holds its time to the second
        }

        File dir = new File(AppSettings.getInstance().getUserAppDirByType(0), "默认工程/附件/XB/g-9/照片");
        assertEquals(2, dir.list().length);
        assertEquals(3, grid.getAdapter().getItemCount()); // the photos and the 拍照 tile
        String[] names = dir.list();
        Arrays.sort(names);
        grid.getChildAt(0).performClick(); // the newest photo
        ShowAdjunctActivity viewer = Robolectric.buildActivity(ShowAdjunctActivity.class, shadowOf(form.get()).getNextStartedActivity()).setup().get();
        assertEquals(names[1], ((android.widget.TextView) viewer.findViewById(R.id.tv_title_show_adjunct_activity)).getText().toString());
        viewer.findViewById(R.id.adjunct_details_show_adjunct_activity).performClick(); // 详情
        android.view.ViewGroup nameRow = ShadowDialog.getLatestDialog().findViewById(R.id.takephoto_detail_name);
        assertEquals(names[1], ((android.widget.TextView) nameRow.getChildAt(1)).getText().toString());

        grid.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, dir.list().length);
        assertEquals(2, grid(form.get()).getAdapter().getItemCount());
        RowSet rows = DataManager.getInstance().getActiveConnection().queryAll("SELECT ADJUNCT_NAME FROM FS_DOCUMENT WHERE MAIN_BODY_GUID LIKE 'g-9%'");
        assertEquals(1, rows.getRowCount()); // the deleted photo's attachment row is gone with it
        assertEquals(dir.list()[0], rows.getRow(0).getValue("ADJUNCT_NAME"));
    }

    /** A photo from a form's attachment cell keeps its extra data, Chinese keys and all, in its EXIF user comment. */
    @Test
    public void photoFromAttachmentCellKeepsItsExtraData() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DefaultProject.prepare();
        int id = DefaultProject.addPolygon("XBH", "0009", "MZGUID", "g-9");
        DefaultProject.form("XB", "小班", DefaultProject.widget(18, "照片", "照片"));
        DefaultProject.openMain();
        ActivityController<CommonFormActivity> form = Robolectric.buildActivity(CommonFormActivity.class,
                new Intent().putExtra("tableName", "XB").putExtra("PRIMARY_KEY", String.valueOf(id))).setup();
        grid(form.get()).getChildAt(0).performClick(); // the 拍照 tile
        ActivityController<MzCameraActivity> screen = Robolectric.buildActivity(MzCameraActivity.class, shadowOf(form.get()).getNextStartedActivity()).setup();
        Field listener = MzCameraActivity.class.getDeclaredField("cameraListener");
        listener.setAccessible(true);
        MzCameraView.CameraListener capture = (MzCameraView.CameraListener) listener.get(screen.get());
        capture.onPrepareCapture();
        capture.onPictureTaken(jpeg());
        ShadowLooper.idleMainLooper();

        File dir = new File(AppSettings.getInstance().getUserAppDirByType(0), "默认工程/附件/XB/g-9/照片");
        assertEquals(1, dir.list().length);
        assertEquals("0", ExifParser.getInstance().parse(new File(dir, dir.list()[0]).getPath()).get("经度：")); // no location here
    }

    /** A closed camera screen is held neither by the media helper nor by the handler table. */
    @Test
    public void closedCameraScreenIsNotHeld() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DefaultProject.prepare();
        int id = DefaultProject.addPolygon("XBH", "0009", "MZGUID", "g-9");
        DefaultProject.form("XB", "小班", DefaultProject.widget(18, "照片", "照片"));
        DefaultProject.openMain();
        ActivityController<CommonFormActivity> form = Robolectric.buildActivity(CommonFormActivity.class,
                new Intent().putExtra("tableName", "XB").putExtra("PRIMARY_KEY", String.valueOf(id))).setup();
        grid(form.get()).getChildAt(0).performClick(); // the 拍照 tile
        Robolectric.buildActivity(MzCameraActivity.class, shadowOf(form.get()).getNextStartedActivity()).setup().pause().stop().destroy();
        Field screen = ExifParser.class.getDeclaredField("screen"), focus = filemodel.HandlerRegistry.class.getDeclaredField("listener");
        screen.setAccessible(true);
        focus.setAccessible(true);
        assertNull(screen.get(ExifParser.getInstance()));
        assertNull(focus.get(filemodel.HandlerRegistry.getInstance()));
    }

    /**
     * With a custom photo folder set, deleting the shown photo in the attachment viewer
     * (VideoPlayPWActivity) removes its file, and the title then names the photo that took its page.
     */
    @Test
    public void photoDeletedInTheViewerOfACustomFolderLeavesNoFile() throws Exception {
        DefaultProject.prepare();
        DefaultProject.openMain();
        RuntimeEnvironment.getApplication().getSharedPreferences("MAPZONE_3_SETTING", 0).edit().putString("CUSTOMPHOTOPATH", "照片").commit();
        File dir = new File(AppSettings.getInstance().getProjectDir(), "照片");
        dir.mkdirs();
        ArrayList<AdjunctItem> photos = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            java.nio.file.Files.write(new File(dir, name).toPath(), jpeg());
            AdjunctItem photo = new AdjunctItem();
            photo.setFileName(name);
            photo.setType(1);
            photos.add(photo);
        }
        VideoPlayPWActivity viewer = Robolectric.buildActivity(VideoPlayPWActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoPlayPWActivity.class)
                .putExtra("adjunct_list", photos).putExtra("show_index", 0)).setup().get();
        ShadowLooper.idleMainLooper();
        viewer.findViewById(R.id.adjunct_delete_show_adjunct_activity).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("b.jpg"), Arrays.asList(dir.list()));
        assertEquals("b.jpg", ((android.widget.TextView) viewer.findViewById(R.id.tv_title_show_adjunct_activity)).getText().toString());
    }

    /** A video the attachment viewer (ShowAdjunctActivity) opens on starts playing, as one swiped to does. */
    @Test
    public void videoTheViewerOpensOnPlays() throws Exception {
        DefaultProject.prepare();
        DefaultProject.openMain();
        File video = new File(AppSettings.getInstance().getProjectDir(), "v.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[16]);
        java.util.List<filemodel.FileInfo> files = new ArrayList<>();
        files.add(new filemodel.FileItem(filemodel.FileType.VIDEO, video.getName(), video.getPath(), video.length(), null, video.getPath()));
        session.PreviewSession.getInstance().setPreviewArgs(new adjunct.AdjunctPreviewArgs(files, 0, new app.form3.RecordStore()));
        ShowAdjunctActivity viewer = Robolectric.buildActivity(ShowAdjunctActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        android.view.ViewGroup page = (android.view.ViewGroup) ((android.view.ViewGroup) viewer.findViewById(R.id.vp_show_picture_and_video)).getChildAt(0);
        android.widget.VideoView player = (android.widget.VideoView) page.getChildAt(1);
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
    }

    /** A shot confirmed on the old camera screen (CameraOldActivity) is in the photos it returns. */
    @Test
    public void oldCameraReturnsTheConfirmedPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DefaultProject.prepare();
        DefaultProject.openMain();
        File dir = new File(AppSettings.getInstance().getProjectDir(), "照片");
        dir.mkdirs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), main.com.raltetec.CameraOldActivity.class)
                .putExtra("camera_picture_dir", dir.getPath()).putExtra("camera_picture_name", "p");
        main.com.raltetec.CameraOldActivity camera = Robolectric.buildActivity(main.com.raltetec.CameraOldActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Field callback = main.com.raltetec.CameraOldActivity.class.getDeclaredField("pictureCallback");
        callback.setAccessible(true);
        ((android.hardware.Camera.PictureCallback) callback.get(camera)).onPictureTaken(jpeg(), null);
        camera.findViewById(R.id.take_picture_confirm).performClick();
        Intent result = shadowOf(camera).getResultIntent();
        assertEquals(1, ((java.util.List<?>) result.getSerializableExtra("photos")).size());
    }

    /** In multiple selection the attachment grid's add tile still adds, and is not itself checked. */
    @Test
    public void addTileInMultipleSelectionAdds() throws Exception {
        app.selection.CheckedSelection selection = new app.selection.CheckedSelection();
        Field names = app.selection.CheckedSelection.class.getDeclaredField("selectedNames");
        names.setAccessible(true);
        names.set(selection, new ArrayList<String>()); // nothing checked yet
        selection.setMultiple(true);
        adjunct.CheckableAdjunctGridAdapter grid = new adjunct.CheckableAdjunctGridAdapter(RuntimeEnvironment.getApplication(), 0, selection, true, false);
        final boolean[] added = {false};
        grid.setListener(new adjunct.AdjunctGridAdapter.AdjunctActionListener() {
            public void onPhotoClick(java.util.List<filemodel.FileInfo> items, int pos) {}
            public void onPreview(filemodel.FileInfo info) {}
            public void onAddClick() { added[0] = true; }
        });
        grid.onItemClick(0); // the add tile, the only cell
        assertTrue(added[0]);
        assertEquals(0, ((java.util.List<?>) names.get(selection)).size());
    }

    /** A default form built from a table ends with an attachment cell for its attachment (FsImgFile) field. */
    @Test
    public void defaultFormHasTheAttachmentCell() {
        FieldDef name = new FieldDef("XBH", "小班号", DbFieldType.DB_FIELDTYPE_STRING);
        FieldDef photo = new FieldDef("ZP", "照片", DbFieldType.DB_FIELDTYPE_STRING);
        photo.controlType = "FsImgFile";
        name.visible = photo.visible = true;
        FormModel form = DatabaseToJson.createDefaultForm("XB", "小班", new ArrayList<>(Arrays.asList(name, photo)));
        java.util.List<FormCell> cells = form.getChild(0).getCells();
        assertEquals(2, cells.size());
        assertEquals(18, cells.get(1).getType());
        assertEquals("zp", cells.get(1).getDataKey().toLowerCase());
    }

    private static RecyclerView grid(android.app.Activity form) {
        RecyclerView cells = form.findViewById(R.id.ls_recycler_view_form_view);
        DefaultProject.layout(cells);
        RecyclerView grid = cells.getChildAt(0).findViewById(R.id.rv_picture_grid_photo_cell_view);
        DefaultProject.layout(cells);
        return grid;
    }

    private static byte[] jpeg() {
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }
}
