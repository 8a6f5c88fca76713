/*
 * Shows a dialog over the map with a horizontal strip of photo attachments, where the user can
 * pick one, preview it in a draggable floating panel, place an oriented drone image onto the map,
 * download a missing file, or delete it. Photo lists arrive through onQueryResult. When the
 * request code is -1 it adds matching FS_DOCUMENT rows, then posts everything to messageHandler,
 * which rebuilds photoItems, keeps the selection across reloads and updates the adapter only when
 * the guid order changed. Tapping strip items in onItemClick drives the shared selection state
 * (selectedItem, selectedIndex and selectedGuid, kept in step) and displayMode: 0 is no action, 1
 * is the preview panel, 2 places the image on the map. The constructor registers the dialog with
 * the main map control, onCreate turns the photo layer on, and dismissal undoes both.
 */
package app.fragment;

import adjunct.AdjunctItem;
import adjunct.AdjunctManager;
import adjunct.AdjunctOperation;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.action.ActionRegistry;
import app.action.ItemListener;
import app.action.TransitionListener;
import app.adapter.PhotoWallAdapter;
import app.data.DataProvider;
import app.dialog.Dialogs;
import app.fieldcheck.ComponentRegistry;
import app.geometry.Envelope;
import app.geometry.PointGeometry;
import app.map.view.MapViewport;
import app.util.NetworkUtils2;
import app.overlay2.PhotoOverlayLayer;
import app.util.AppSettings;

import util.DensityUtils;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.MainActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.view.CircleProgressBar;
import cn.dradavo.mapzone.view.PhotoFullScreenDialog;
import cn.dradavo.mapzone.view.WaveView;

import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.DataRow;
import data.RowSet;
import data.TableQuery;

import geoimage.GeoImageReader;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import layer.CoordTransform;
import layer.Projection;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;
import main.com.raltetec.photo.activity.MPhotoShowActivity;

import map.touch.QueryResultListener;

import media.drone.Bounds;
import media.drone.DroneMetadataReader;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefKeys;

import ui.dialog.AdjunctDownloader;
import ui.dialog.BroadcastKeys;

/**
 * Implements QueryResultListener so the map can push photo search results, OnTouchListener so the
 * preview panel can be dragged, and the adapter's item callback for clicks and long clicks on
 * strip cells.
 */
public class PhotoWallDialog extends Dialog implements QueryResultListener, View.OnTouchListener, PhotoWallAdapter.OnItemClickListener2 {

    /**
     * Whether the preview panel should show an image. showPhotoPreview returns at once while this
     * is false, so every path that hides the panel clears it, and the preview paths set it before
     * rendering.
     */
    private boolean photoVisible;
    private View itemView;
    /**
     * Allows only one download at a time. onItemClick ignores every strip click while this is
     * false. It is cleared when a download starts and set back to true by both onDownloadFinish
     * and onError.
     */
    private boolean canDownload;
    private WaveView waveView;
    private DisplayMetrics displayMetrics;
    /**
     * Reused output of computeScreenBounds: the selected image's footprint in screen pixels, which
     * addPhotoToMap checks against the 10 and 5000 pixel limits.
     */
    private Bounds screenBox;
    /**
     * Position of selectedItem inside photoItems, or -1 when nothing is selected. It must be
     * recomputed whenever photoItems is replaced or shrinks, because positions shift.
     */
    private int selectedIndex;
    /**
     * True until a photo has been placed on the map. showSelectedPhoto uses it to force the
     * preview visible, and addPhotoToMap sets it back to true when it clears the overlays with no
     * selection.
     */
    private boolean firstShow;
    private ScrollView detailScrollView;
    private TextView createDateView;
    private String photoPath;
    /**
     * Incremented on each preview request; a background decode only shows its bitmap when it
     * still belongs to the latest request.
     */
    private int previewToken;
    /**
     * Hit rectangle of topView, captured once on the first successful preview and used by onTouch
     * as the fixed base for the drag limits.
     */
    private Rect imageRect;
    private View downloadItemView = null;
    /**
     * photoItems is the list currently shown in the strip. lastItems is a snapshot of what was
     * last passed to the adapter, compared guid by guid so that unchanged query results do not
     * trigger a full rebind.
     */
    private List<PhotoOverlayLayer.PhotoItem> photoItems = new ArrayList<>();
    private List<PhotoOverlayLayer.PhotoItem> lastItems = new ArrayList<>();
    /**
     * Target reference system for viewport envelopes before they become database bounding-box
     * filters; toMapCrs converts into it.
     */
    private Projection mapCrs = Projection.newWgs84();
    /**
     * The drag offsets hold the accumulated panel translation, and the touch-down fields hold the
     * last ACTION_DOWN position inside topView.
     */
    private float dragOffsetX = 0.0f;
    private float dragOffsetY = 0.0f;
    private float touchDownX = 0.0f;
    private float touchDownY = 0.0f;
    /**
     * fileDateFormat parses the 14-digit ADJUNCT_TIME stamp. displayDateFormat renders it as a
     * year-month-day label in createDateView.
     */
    private SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private SimpleDateFormat displayDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Called when the full-screen viewer pages to another photo: it moves the strip highlight to
     * that index and redraws the preview, so the dialog follows the viewer.
     */
    private PhotoFullScreenDialog.PositionListener fullScreenListener = new PhotoFullScreenDialog.PositionListener() {
        @Override
        public void onPositionChanged(int position) {
            PhotoWallDialog.this.selectItemAt(position);
            PhotoWallDialog.this.refreshCurrentPhoto();
        }
    };
    private ImageView photoImageView;
    private CircleProgressBar progressBar;
    private CircleProgressBar itemProgressBar;
    private ImageView rotateLeftButton;
    /**
     * One click handler for every button in the dialog's own layout, dispatched by view id. Strip
     * cells go through onItemClick instead.
     */
    private SafeViewClickListener itemClickListener = new SafeViewClickListener() {
        @Override
        @SuppressLint({"WrongConstant"})
        public void onClick_try(View v) throws Exception {
            // Closing the preview also drops displayMode to 0 and tells the adapter, then rebinds
            // only the selected cell so its mode icons update. The loop returns at the first guid
            // match, and it needs a non-null selectedItem.
            if (v.getId() == R.id.close_pw_topview) {
                PhotoWallDialog.this.photoImageView.setImageBitmap(null);
                PhotoWallDialog.this.topView.setVisibility(View.GONE);
                PhotoWallDialog.this.photoVisible = false;
                PhotoWallDialog.this.displayMode = 0;
                PhotoWallDialog.this.photoAdapter.setMode(PhotoWallDialog.this.displayMode);
                int count = PhotoWallDialog.this.photoItems.size();
                for (int i = 0; i < count; i++) {
                    if (PhotoWallDialog.this.photoItems.get(i).photo.getMzGuid().equals(PhotoWallDialog.this.selectedItem.photo.getMzGuid())) {
                        PhotoWallDialog.this.photoAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            } else if (v.getId() == R.id.scale_big) {
                // The full-screen viewer receives the live photoItems list and the current index,
                // and reports paging back through fullScreenListener.
                if (PhotoWallDialog.this.selectedIndex >= 0) {
                    PhotoFullScreenDialog fullScreenPopWindow = new PhotoFullScreenDialog();
                    fullScreenPopWindow.setData(PhotoWallDialog.this.fullScreenListener, PhotoWallDialog.this.photoItems, PhotoWallDialog.this.selectedIndex);
                    fullScreenPopWindow.show(PhotoWallDialog.this.activity.getSupportFragmentManager(), "PhotoWallFullScreenPopWindow");
                }
            } else if (v.getId() == R.id.pw_close) {
                // Stores the closed state under PHOTOWALLISOPEN before tearing down, so the
                // setting reflects an explicit close by the user.
                AppSettings.getInstance().setBoolean("PHOTOWALLISOPEN", false);
                PhotoWallDialog.this.dismissPhotoWall();
            } else if (v.getId() == R.id.photo_wall_detail) {
                if (PhotoWallDialog.this.selectedIndex >= 0) {
                    // Toggles the detail panel. Opening it rebuilds the content each time for the
                    // photo at selectedIndex.
                    if (PhotoWallDialog.this.detailScrollView.getVisibility() == View.GONE) {
                        ((LinearLayout) PhotoWallDialog.this.detailScrollView.findViewById(R.id.extra_direction)).removeAllViews();
                        MPhotoShowActivity.fillFileDetailViewCompact(PhotoWallDialog.this.activity, PhotoWallDialog.this.photoItems.get(PhotoWallDialog.this.selectedIndex).photo, PhotoWallDialog.this.getPhotoFilePath(PhotoWallDialog.this.photoItems.get(PhotoWallDialog.this.selectedIndex).photo), PhotoWallDialog.this.detailScrollView);
                        PhotoWallDialog.this.detailScrollView.setVisibility(View.VISIBLE);
                        // The sizing runs after the next layout pass, because the freshly filled
                        // content has no height until then.
                        PhotoWallDialog.this.detailScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                PhotoWallDialog.this.detailScrollView.findViewById(R.id.extra_direction).invalidate();
                                LinearLayout root = (LinearLayout) PhotoWallDialog.this.detailScrollView.getChildAt(0);
                                // measure(0, 0) asks for the unspecified size in both directions,
                                // which yields the content's natural height when getHeight() is
                                // still 0.
                                root.measure(0, 0);
                                int height = root.getHeight();
                                if (height == 0) {
                                    height = root.getMeasuredHeight();
                                }
                                int attachHeight = PhotoWallDialog.this.photoImageView.getHeight();
                                FrameLayout.LayoutParams lp = null;
                                int width = DensityUtils.dp(PhotoWallDialog.this.activity, 300);
                                // Short content gets its own height plus 60 px. Otherwise the
                                // panel is capped to the image height minus 80 px. For example, at
                                // density 2 with an image 900 px tall, 80 dp is 160 px: content
                                // 500 px tall is under 740, so the panel is 560 px, while content
                                // 800 px tall gives 820 px.
                                if (height < attachHeight - DensityUtils.dp(PhotoWallDialog.this.activity, 80)) {
                                    lp = new FrameLayout.LayoutParams(width, height + 60);
                                } else {
                                    lp = new FrameLayout.LayoutParams(width, attachHeight - 80);
                                }
                                // Gravity 49 is TOP combined with CENTER_HORIZONTAL, which places
                                // the panel at the top centre of the preview frame.
                                lp.gravity = 49;
                                lp.topMargin = 10;
                                lp.bottomMargin = 10;
                                PhotoWallDialog.this.detailScrollView.setLayoutParams(lp);
                                PhotoWallDialog.this.detailScrollView.invalidate();
                            }
                        });
                    } else {
                        PhotoWallDialog.this.detailScrollView.setVisibility(View.GONE);
                    }
                }
            } else if (v.getId() == R.id.photo_rotate_left) {
                // Each click turns the image 90 degrees further (0, 90, 180, 270, then back to 0)
                // and resizes the view. At 90 and 270 its sides are swapped on screen, so the
                // width is fitted to topView's height. At 0 and 180 the original proportions come
                // back.
                float width = (float) PhotoWallDialog.this.photoImageView.getWidth();
                float height = (float) PhotoWallDialog.this.photoImageView.getHeight();
                // Upright reference size: 350 dp tall, with a width that keeps the view's current
                // aspect. At density 2, a view of 800x600 gives 700 by 933 px.
                int baseHeight = (int) (350.0f * PhotoWallDialog.this.displayMetrics.density);
                int baseWidth = (int) (baseHeight * (width / height));
                if (PhotoWallDialog.this.rotation == 0) {
                    PhotoWallDialog.this.rotation = 90;
                    PhotoWallDialog.this.photoImageView.setRotation((float) PhotoWallDialog.this.rotation);
                    // A landscape view turned sideways gets a width equal to topView's height
                    // minus 35 dp, with the height scaled by the aspect ratio. With topView 800 px
                    // tall at density 2, h2 is 730 and an 800x600 view becomes 730x547.
                    if (width > height) {
                        int h2 = PhotoWallDialog.this.topView.getHeight() - DensityUtils.dp(PhotoWallDialog.this.activity, 30) - DensityUtils.dp(PhotoWallDialog.this.activity, 5);
                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(h2, (int) (((float) h2) * (height / width)));
                        PhotoWallDialog.this.photoImageView.setLayoutParams(lp1);
                    } else {
                        // A portrait view turned sideways is made as tall as topView's width minus
                        // 10 dp, with the width scaled to keep its proportions.
                        float h22 = ((float) PhotoWallDialog.this.topView.getWidth()) - ((float) DensityUtils.dp(PhotoWallDialog.this.activity, 10));
                        LinearLayout.LayoutParams lp12 = new LinearLayout.LayoutParams((int) ((width * h22) / height), (int) h22);
                        PhotoWallDialog.this.photoImageView.setLayoutParams(lp12);
                    }
                } else if (PhotoWallDialog.this.rotation == 90) {
                    PhotoWallDialog.this.rotation = 180;
                    PhotoWallDialog.this.photoImageView.setRotation((float) PhotoWallDialog.this.rotation);
                    if (width > height) {
                        LinearLayout.LayoutParams lp13 = new LinearLayout.LayoutParams(baseWidth, baseHeight);
                        PhotoWallDialog.this.photoImageView.setLayoutParams(lp13);
                    } else {
                        // At 180 degrees a portrait view is fitted back to topView's height minus
                        // 35 dp, the same inset used in the sideways landscape case.
                        float h23 = ((float) (PhotoWallDialog.this.topView.getHeight() - DensityUtils.dp(PhotoWallDialog.this.activity, 30))) - ((float) DensityUtils.dp(PhotoWallDialog.this.activity, 5));
                        LinearLayout.LayoutParams lp14 = new LinearLayout.LayoutParams((int) ((width * h23) / height), (int) h23);
                        PhotoWallDialog.this.photoImageView.setLayoutParams(lp14);
                    }
                } else if (PhotoWallDialog.this.rotation == 180) {
                    PhotoWallDialog.this.rotation = 270;
                    PhotoWallDialog.this.photoImageView.setRotation((float) PhotoWallDialog.this.rotation);
                    if (width > height) {
                        int h2 = PhotoWallDialog.this.topView.getHeight() - DensityUtils.dp(PhotoWallDialog.this.activity, 30) - DensityUtils.dp(PhotoWallDialog.this.activity, 5);
                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(h2, (int) (((float) h2) * (height / width)));
                        PhotoWallDialog.this.photoImageView.setLayoutParams(lp1);
                    } else {
                        float h22 = ((float) PhotoWallDialog.this.topView.getWidth()) - ((float) DensityUtils.dp(PhotoWallDialog.this.activity, 10));
                        LinearLayout.LayoutParams lp12 = new LinearLayout.LayoutParams((int) ((width * h22) / height), (int) h22);
                        PhotoWallDialog.this.photoImageView.setLayoutParams(lp12);
                    }
                } else if (PhotoWallDialog.this.rotation == 270) {
                    PhotoWallDialog.this.rotation = 0;
                    PhotoWallDialog.this.photoImageView.setRotation((float) PhotoWallDialog.this.rotation);
                    if (width > height) {
                        LinearLayout.LayoutParams lp15 = new LinearLayout.LayoutParams(baseWidth, baseHeight);
                        PhotoWallDialog.this.photoImageView.setLayoutParams(lp15);
                    } else {
                        float h24 = ((float) (PhotoWallDialog.this.topView.getHeight() - DensityUtils.dp(PhotoWallDialog.this.activity, 30))) - ((float) DensityUtils.dp(PhotoWallDialog.this.activity, 5));
                        LinearLayout.LayoutParams lp16 = new LinearLayout.LayoutParams((int) ((width * h24) / height), (int) h24);
                        PhotoWallDialog.this.photoImageView.setLayoutParams(lp16);
                    }
                }
                PhotoWallDialog.this.photoImageView.invalidate();
                // After every turn the inner frame is reset to topView's size minus 10 dp in width
                // and 35 dp in height. Gravity 81 is BOTTOM with CENTER_HORIZONTAL.
                float h32 = (float) (PhotoWallDialog.this.topView.getHeight() - DensityUtils.dp(PhotoWallDialog.this.activity, 30));
                float h33 = h32 - ((float) DensityUtils.dp(PhotoWallDialog.this.activity, 5));
                float h3 = ((float) PhotoWallDialog.this.topView.getWidth()) - ((float) DensityUtils.dp(PhotoWallDialog.this.activity, 10));
                LinearLayout.LayoutParams lp31 = new LinearLayout.LayoutParams((int) h3, (int) h33);
                lp31.gravity = 81;
                PhotoWallDialog.this.topFrameLayout.setLayoutParams(lp31);
                PhotoWallDialog.this.topFrameLayout.invalidate();
                PhotoWallDialog.this.topView.invalidate();
            } else if (v.getId() == R.id.photo_wall_put_it_away) {
                // Collapsing hides the whole strip and shows only the open button. The open branch
                // reverses this.
                PhotoWallDialog.this.bottomView.setVisibility(View.GONE);
                PhotoWallDialog.this.openButton.setVisibility(View.VISIBLE);
            } else if (v.getId() == R.id.photo_wall_open) {
                PhotoWallDialog.this.bottomView.setVisibility(View.VISIBLE);
                PhotoWallDialog.this.openButton.setVisibility(View.GONE);
            }
        }
    };
    private ImageView openButton;
    private MapControl mapControl;
    private PhotoWallAdapter photoAdapter;
    private RecyclerView recyclerView;
    private int lastAction = 0;
    private PhotoOverlayLayer.PhotoItem selectedItem;
    private String selectedGuid = "";
    /**
     * Current action mode, shared with the adapter through setMode so that cells draw the matching
     * state: 0 none, 1 preview panel, 2 image placed on the map.
     */
    private int displayMode = 0;
    @SuppressLint({"HandlerLeak"})
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 111) {
                    int resultCode = msg.arg1;
                    List<PhotoOverlayLayer.PhotoItem> foundPhotos = (List) msg.obj;
                    // Request code -1 replaces the list with the query result and then tries to
                    // keep the current selection by matching guids.
                    if (resultCode == -1) {
                        PhotoWallDialog.this.photoItems.clear();
                        PhotoWallDialog.this.photoItems.addAll(foundPhotos);
                        // An empty result resets all selection state, hides the preview and clears
                        // the adapter. It returns before the adapter-creation step, so an adapter
                        // never exists before the first non-empty result.
                        if (PhotoWallDialog.this.photoItems.size() == 0) {
                            PhotoWallDialog.this.lastItems.clear();
                            PhotoWallDialog.this.selectedItem = null;
                            PhotoWallDialog.this.selectedIndex = -1;
                            if (PhotoWallDialog.this.topView != null) {
                                PhotoWallDialog.this.photoImageView.setImageBitmap(null);
                                PhotoWallDialog.this.topView.setVisibility(View.GONE);
                                PhotoWallDialog.this.photoVisible = false;
                            }
                            if (PhotoWallDialog.this.photoAdapter != null) {
                                PhotoWallDialog.this.photoAdapter.setData(PhotoWallDialog.this.photoItems);
                            }
                            PhotoWallDialog.this.updateBottomLayout();
                            return;
                        }
                        boolean find = false;
                        // A selection that is still present gets its new index. One that
                        // disappeared is dropped: the preview is hidden and mode 1 falls back to
                        // 0, while mode 2 is left as it is.
                        if (PhotoWallDialog.this.selectedItem != null) {
                            int count = PhotoWallDialog.this.photoItems.size();
                            int i = 0;
                            while (true) {
                                if (i >= count) {
                                    break;
                                }
                                String guid = PhotoWallDialog.this.photoItems.get(i).photo.getMzGuid();
                                if (PhotoWallDialog.this.selectedItem.photo.getMzGuid().equals(guid)) {
                                    find = true;
                                    PhotoWallDialog.this.selectedIndex = i;
                                    break;
                                }
                                i++;
                            }
                            if (!find) {
                                PhotoWallDialog.this.selectedIndex = -1;
                                PhotoWallDialog.this.selectedItem = null;
                                PhotoWallDialog.this.photoImageView.setImageBitmap(null);
                                PhotoWallDialog.this.topView.setVisibility(View.GONE);
                                if (PhotoWallDialog.this.displayMode == 1) {
                                    PhotoWallDialog.this.displayMode = 0;
                                    if (PhotoWallDialog.this.photoAdapter != null) {
                                        PhotoWallDialog.this.photoAdapter.setMode(PhotoWallDialog.this.displayMode);
                                    }
                                }
                                if (PhotoWallDialog.this.photoAdapter != null) {
                                    PhotoWallDialog.this.photoAdapter.setSelectedItem(null);
                                }
                                PhotoWallDialog.this.photoVisible = false;
                            }
                        } else if (!TextUtils.isEmpty(PhotoWallDialog.this.selectedGuid)) {
                            int count = PhotoWallDialog.this.photoItems.size();
                            int i = 0;
                            while (true) {
                                if (i >= count) {
                                    break;
                                }
                                String guid = PhotoWallDialog.this.photoItems.get(i).photo.getMzGuid();
                                if (PhotoWallDialog.this.selectedGuid.equals(guid)) {
                                    PhotoWallDialog.this.selectedIndex = i;
                                    PhotoWallDialog.this.selectedItem = PhotoWallDialog.this.photoItems.get(PhotoWallDialog.this.selectedIndex);
                                    if (PhotoWallDialog.this.photoAdapter != null) {
                                        PhotoWallDialog.this.photoAdapter.setSelectedItem(PhotoWallDialog.this.selectedItem);
                                    }
                                    break;
                                } else {
                                    i++;
                                }
                            }
                        }
                        // The adapter is created lazily on the first non-empty result and wired to
                        // the map control and to this dialog's click callbacks.
                        if (PhotoWallDialog.this.photoAdapter == null) {
                            PhotoWallDialog.this.photoAdapter = new PhotoWallAdapter(PhotoWallDialog.this.activity, PhotoWallDialog.this.photoItems);
                            PhotoWallDialog.this.photoAdapter.setMapControl(PhotoWallDialog.this.mapControl);
                            PhotoWallDialog.this.recyclerView.setAdapter(PhotoWallDialog.this.photoAdapter);
                            PhotoWallDialog.this.photoAdapter.setOnItemClickListener(PhotoWallDialog.this);
                            PhotoWallDialog.this.lastItems.clear();
                            PhotoWallDialog.this.lastItems.addAll(PhotoWallDialog.this.photoItems);
                        } else if (PhotoWallDialog.this.lastItems.size() != 0) {
                            // Change detection: a different size, or the same size with any guid
                            // out of order, triggers setData. For example, [a,b,c] against [a,c,b]
                            // differs at position 1 and rebinds, while an identical order leaves
                            // the adapter untouched.
                            if (PhotoWallDialog.this.lastItems.size() > 0 && PhotoWallDialog.this.lastItems.size() != PhotoWallDialog.this.photoItems.size()) {
                                PhotoWallDialog.this.lastItems.clear();
                                PhotoWallDialog.this.lastItems.addAll(PhotoWallDialog.this.photoItems);
                                PhotoWallDialog.this.photoAdapter.setData(PhotoWallDialog.this.photoItems);
                            } else if (PhotoWallDialog.this.lastItems.size() == PhotoWallDialog.this.photoItems.size()) {
                                boolean isSame = true;
                                int i = 0;
                                while (true) {
                                    if (i >= PhotoWallDialog.this.lastItems.size()) {
                                        break;
                                    } else if (!PhotoWallDialog.this.lastItems.get(i).photo.getMzGuid().equals(PhotoWallDialog.this.photoItems.get(i).photo.getMzGuid())) {
                                        isSame = false;
                                        break;
                                    } else {
                                        i++;
                                    }
                                }
                                if (!isSame) {
                                    PhotoWallDialog.this.lastItems.clear();
                                    PhotoWallDialog.this.lastItems.addAll(PhotoWallDialog.this.photoItems);
                                    PhotoWallDialog.this.photoAdapter.setData(PhotoWallDialog.this.photoItems);
                                }
                            } else {
                                PhotoWallDialog.this.lastItems.clear();
                                PhotoWallDialog.this.lastItems.addAll(PhotoWallDialog.this.photoItems);
                                PhotoWallDialog.this.photoAdapter.setData(PhotoWallDialog.this.photoItems);
                            }
                        } else {
                            // An empty snapshot means nothing has been compared yet, so the data
                            // is always pushed.
                            PhotoWallDialog.this.photoAdapter.setData(PhotoWallDialog.this.photoItems);
                            PhotoWallDialog.this.lastItems.clear();
                            PhotoWallDialog.this.lastItems.addAll(PhotoWallDialog.this.photoItems);
                        }
                        // Keeps the selected cell in view after the reload.
                        if (PhotoWallDialog.this.selectedIndex != -1) {
                            PhotoWallDialog.this.recyclerView.scrollToPosition(PhotoWallDialog.this.selectedIndex);
                        }
                        PhotoWallDialog.this.updateBottomLayout();
                    } else if (resultCode == 101) {
                        // Request code 101 delivers the item picked on the map as the first list
                        // entry. The list must not be empty; otherwise the outer catch absorbs the
                        // exception and nothing changes.
                        PhotoWallDialog.this.selectedItem = foundPhotos.get(0);
                        if (PhotoWallDialog.this.photoWallListener != null) {
                            PhotoWallDialog.this.photoWallListener.onCancel(PhotoWallDialog.this.selectedItem.photo);
                        }
                        int count = PhotoWallDialog.this.photoItems.size();
                        // One pass finds the picked photo's position and clears the highlight of
                        // the previously selected guid. If the picked photo is not in photoItems,
                        // selectedIndex keeps its old value.
                        for (int i = 0; i < count; i++) {
                            String guid = PhotoWallDialog.this.photoItems.get(i).photo.getMzGuid();
                            if (PhotoWallDialog.this.selectedItem.photo.getMzGuid().equals(guid)) {
                                PhotoWallDialog.this.selectedIndex = i;
                            }
                            if (PhotoWallDialog.this.selectedGuid.equals(guid) && PhotoWallDialog.this.photoAdapter != null) {
                                PhotoWallDialog.this.photoAdapter.setSelectedItem(null);
                                PhotoWallDialog.this.photoAdapter.notifyItemChanged(i);
                            }
                        }
                        PhotoWallDialog.this.recyclerView.scrollToPosition(PhotoWallDialog.this.selectedIndex);
                        if (PhotoWallDialog.this.photoAdapter != null) {
                            PhotoWallDialog.this.photoAdapter.setSelectedItem(PhotoWallDialog.this.selectedItem);
                            PhotoWallDialog.this.photoAdapter.notifyItemChanged(PhotoWallDialog.this.selectedIndex);
                        }
                        // The guid is updated before re-rendering, so a later tap on the same cell
                        // counts as a deselect. Mode 1 redraws the preview and mode 2 places the
                        // newly picked image on the map.
                        PhotoWallDialog.this.selectedGuid = PhotoWallDialog.this.selectedItem.photo.getMzGuid();
                        if (PhotoWallDialog.this.selectedItem != null) {
                            if (PhotoWallDialog.this.displayMode == 1) {
                                PhotoWallDialog.this.showPhotoPreview(PhotoWallDialog.this.selectedItem);
                            } else if (PhotoWallDialog.this.displayMode == 2) {
                                try {
                                    PhotoWallDialog.this.addPhotoToMap();
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        }
                    } else if (resultCode == -2) {
                        // Request code -2 also replaces the list, but takes the selection from the
                        // map's photo overlay instead of from this dialog's state.
                        PhotoWallDialog.this.photoItems.clear();
                        PhotoWallDialog.this.photoItems.addAll(foundPhotos);
                        if (PhotoWallDialog.this.photoItems.size() == 0) {
                            PhotoWallDialog.this.lastItems.clear();
                            PhotoWallDialog.this.selectedItem = null;
                            PhotoWallDialog.this.selectedIndex = -1;
                            if (PhotoWallDialog.this.topView != null) {
                                PhotoWallDialog.this.photoImageView.setImageBitmap(null);
                                PhotoWallDialog.this.topView.setVisibility(View.GONE);
                                PhotoWallDialog.this.photoVisible = false;
                            }
                            if (PhotoWallDialog.this.photoAdapter != null) {
                                PhotoWallDialog.this.photoAdapter.setData(PhotoWallDialog.this.photoItems);
                            }
                            PhotoWallDialog.this.updateBottomLayout();
                            return;
                        }
                        PhotoWallDialog.this.selectedItem = PhotoWallDialog.this.getCurrentGeoPhoto();
                        if (PhotoWallDialog.this.selectedItem != null) {
                            PhotoWallDialog.this.selectedGuid = PhotoWallDialog.this.selectedItem.photo.getMzGuid();
                            boolean find2 = false;
                            int count = PhotoWallDialog.this.photoItems.size();
                            int i = 0;
                            while (true) {
                                if (i >= count) {
                                    break;
                                }
                                String guid = PhotoWallDialog.this.photoItems.get(i).photo.getMzGuid();
                                if (PhotoWallDialog.this.selectedItem.photo.getMzGuid().equals(guid)) {
                                    find2 = true;
                                    PhotoWallDialog.this.selectedIndex = i;
                                    break;
                                }
                                i++;
                            }
                            // If the overlay's selection is not in the new list, the selection is
                            // dropped as in the -1 path, and mode 1 falls back to 0.
                            if (!find2) {
                                PhotoWallDialog.this.selectedIndex = -1;
                                PhotoWallDialog.this.selectedItem = null;
                                PhotoWallDialog.this.photoImageView.setImageBitmap(null);
                                PhotoWallDialog.this.topView.setVisibility(View.GONE);
                                if (PhotoWallDialog.this.displayMode == 1) {
                                    PhotoWallDialog.this.displayMode = 0;
                                    if (PhotoWallDialog.this.photoAdapter != null) {
                                        PhotoWallDialog.this.photoAdapter.setMode(PhotoWallDialog.this.displayMode);
                                    }
                                }
                                if (PhotoWallDialog.this.photoAdapter != null) {
                                    PhotoWallDialog.this.photoAdapter.setSelectedItem(null);
                                }
                                PhotoWallDialog.this.photoVisible = false;
                            }
                        } else {
                            // With no overlay selection, every selection marker is cleared, both
                            // in the strip and on the map, and the map cache is refreshed. The
                            // panel is marked invisible only when the map has no current layer.
                            PhotoWallDialog.this.selectedGuid = "";
                            PhotoWallDialog.this.photoImageView.setImageBitmap(null);
                            PhotoWallDialog.this.topView.setVisibility(View.GONE);
                            PhotoWallDialog.this.selectedIndex = -1;
                            if (PhotoWallDialog.this.photoAdapter != null) {
                                PhotoWallDialog.this.photoAdapter.setSelectedItem(null);
                            }
                            if (PhotoWallDialog.this.mapControl.getGeoMap().getImageOverlay() == null) {
                                PhotoWallDialog.this.photoVisible = false;
                            }
                            PhotoWallDialog.this.mapControl.getGeoMap().getPhotoOverlay().selectItem(null);
                            PhotoWallDialog.this.mapControl.getGeoMap().clearImageOverlay();
                            PhotoWallDialog.this.mapControl.refreshCache();
                        }
                        if (PhotoWallDialog.this.photoAdapter == null) {
                            PhotoWallDialog.this.photoAdapter = new PhotoWallAdapter(PhotoWallDialog.this.activity, PhotoWallDialog.this.photoItems);
                            PhotoWallDialog.this.photoAdapter.setMapControl(PhotoWallDialog.this.mapControl);
                            PhotoWallDialog.this.recyclerView.setAdapter(PhotoWallDialog.this.photoAdapter);
                            PhotoWallDialog.this.photoAdapter.setOnItemClickListener(PhotoWallDialog.this);
                            PhotoWallDialog.this.lastItems.clear();
                            PhotoWallDialog.this.lastItems.addAll(PhotoWallDialog.this.photoItems);
                        } else if (PhotoWallDialog.this.lastItems.size() != 0) {
                            if (PhotoWallDialog.this.lastItems.size() > 0 && PhotoWallDialog.this.lastItems.size() != PhotoWallDialog.this.photoItems.size()) {
                                PhotoWallDialog.this.lastItems.clear();
                                PhotoWallDialog.this.lastItems.addAll(PhotoWallDialog.this.photoItems);
                                PhotoWallDialog.this.photoAdapter.setData(PhotoWallDialog.this.photoItems);
                            } else if (PhotoWallDialog.this.lastItems.size() == PhotoWallDialog.this.photoItems.size()) {
                                boolean isSame2 = true;
                                int i = 0;
                                while (true) {
                                    if (i >= PhotoWallDialog.this.lastItems.size()) {
                                        break;
                                    } else if (!PhotoWallDialog.this.lastItems.get(i).photo.getMzGuid().equals(PhotoWallDialog.this.photoItems.get(i).photo.getMzGuid())) {
                                        isSame2 = false;
                                        break;
                                    } else {
                                        i++;
                                    }
                                }
                                if (!isSame2) {
                                    PhotoWallDialog.this.lastItems.clear();
                                    PhotoWallDialog.this.lastItems.addAll(PhotoWallDialog.this.photoItems);
                                    PhotoWallDialog.this.photoAdapter.setData(PhotoWallDialog.this.photoItems);
                                }
                            } else {
                                PhotoWallDialog.this.lastItems.clear();
                                PhotoWallDialog.this.lastItems.addAll(PhotoWallDialog.this.photoItems);
                                PhotoWallDialog.this.photoAdapter.setData(PhotoWallDialog.this.photoItems);
                            }
                        } else {
                            PhotoWallDialog.this.photoAdapter.setData(PhotoWallDialog.this.photoItems);
                            PhotoWallDialog.this.lastItems.clear();
                            PhotoWallDialog.this.lastItems.addAll(PhotoWallDialog.this.photoItems);
                        }
                        // Unlike the -1 path, this path always ends with a full
                        // notifyDataSetChanged, so the highlight is redrawn even when the list
                        // order is unchanged.
                        if (PhotoWallDialog.this.selectedItem != null) {
                            PhotoWallDialog.this.photoAdapter.setSelectedItem(PhotoWallDialog.this.selectedItem);
                        }
                        PhotoWallDialog.this.photoAdapter.notifyDataSetChanged();
                        PhotoWallDialog.this.updateBottomLayout();
                    }
                }
            } catch (Exception exception2) {
                exception2.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Degrees applied to the preview image by the rotate button. It is always one of 0, 90, 180 or
     * 270, and showPhotoPreview resets it to 0.
     */
    private int rotation;
    /**
     * Item count used by the last strip layout in updateBottomLayout. -1 forces the first layout,
     * and an unchanged count skips relayout.
     */
    private int lastItemCount;
    /**
     * Outside listener saved by the overridden setOnDismissListener. The forwarding listener calls
     * it with no null check, so it must be set before the dialog is dismissed.
     */
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Listener fetched from ActionRegistry and notified of selection changes (onCancel, onEnd,
     * onSwap) and deletions (onStart). It may be null.
     */
    private final TransitionListener photoWallListener;
    private MainActivity activity;
    private FrameLayout topFrameLayout;
    private LinearLayout progressLayout;
    private LinearLayout topView;
    private LinearLayout bottomView;
    private ImageView closeButton;
    private ImageView scaleBigButton;
    private ImageView closeWallButton;
    private ImageView putAwayButton;
    /**
     * Download progress arrives off the UI thread and is passed to it. The percentage is current /
     * total × 100, truncated; for example, 3.5 of 7 gives 50. Calls where either value is 0 are
     * skipped, which also avoids dividing by zero.
     */
    private AdjunctDownloader.ProgressListener progressListener = new AdjunctDownloader.ProgressListener() {
        @Override
        public void onProgress(final float total, final float current) {
            Log.e("refreshProgress", total + "   " + current);
            PhotoWallDialog.this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (total > 0.0f && current > 0.0f) {
                        // In mode 1 the large progress ring inside the preview panel is used. In
                        // mode 0 the ring inside the tapped cell is looked up once and cached in
                        // itemProgressBar until the download completes.
                        if (PhotoWallDialog.this.displayMode == 1) {
                            if (PhotoWallDialog.this.progressLayout.getVisibility() == View.GONE) {
                                PhotoWallDialog.this.progressLayout.setVisibility(View.VISIBLE);
                            }
                            int newProgress = (int) ((current / total) * 100.0f);
                            PhotoWallDialog.this.progressBar.setmProgress(newProgress);
                            PhotoWallDialog.this.progressBar.setmText(newProgress + "");
                            // Completion is detected as total == current, which resets and hides
                            // the ring. In mode 0 the cached cell ring is also released, so the
                            // next download looks it up again.
                            if (total == current) {
                                PhotoWallDialog.this.progressBar.setmProgress(0);
                                PhotoWallDialog.this.progressLayout.setVisibility(View.GONE);
                            }
                        } else if (PhotoWallDialog.this.displayMode == 0 && PhotoWallDialog.this.itemView != null) {
                            if (PhotoWallDialog.this.itemProgressBar == null) {
                                PhotoWallDialog.this.itemProgressBar = (CircleProgressBar) PhotoWallDialog.this.itemView.findViewById(R.id.photo_wall_progress_pro_item);
                                PhotoWallDialog.this.itemProgressBar.setVisibility(View.VISIBLE);
                            }
                            int newProgress2 = (int) ((current / total) * 100.0f);
                            PhotoWallDialog.this.itemProgressBar.setmProgress(newProgress2);
                            PhotoWallDialog.this.itemProgressBar.setmText(newProgress2 + "");
                            if (total == current) {
                                PhotoWallDialog.this.itemProgressBar.setmProgress(0);
                                PhotoWallDialog.this.itemProgressBar.setVisibility(View.GONE);
                                PhotoWallDialog.this.itemProgressBar = null;
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onError(final String msg) {
            PhotoWallDialog.this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PhotoWallDialog.this.canDownload = true;
                    if (msg.contains("No address")) {
                        Toast.makeText(PhotoWallDialog.this.activity, "下载失败：没有配置服务地址或服务地址配置错误，请检查。", Toast.LENGTH_LONG).show();
                    } else if (msg.contains("404")) {
                        Toast.makeText(PhotoWallDialog.this.activity, "下载失败：服务器请求失败", Toast.LENGTH_LONG).show();
                    } else if (msg.contains("500") || msg.contains("501") || msg.contains("502") || msg.contains("503") || msg.contains("504") || msg.contains("504")) {
                        Toast.makeText(PhotoWallDialog.this.activity, "下载失败：服务器存在问题，请求失败。", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(PhotoWallDialog.this.activity, "下载失败：" + msg, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    };
    /**
     * Called when a download ends. The downloaded item replaces the entry at selectedIndex, since
     * downloads always start for the current selection, and it becomes the new selection so the
     * preview or map layer uses the local file.
     */
    private AdjunctDownloader.DownloadListener downloadListener = new AdjunctDownloader.DownloadListener() {
        @Override
        public void onDownloadFinish(final AdjunctItem photo) {
            PhotoWallDialog.this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("onDownloadFinish", "下载完成");
                    PhotoOverlayLayer.PhotoItem item = new PhotoOverlayLayer.PhotoItem(photo);
                    if (PhotoWallDialog.this.selectedIndex >= 0) {
                        PhotoWallDialog.this.photoItems.remove(PhotoWallDialog.this.selectedIndex);
                        PhotoWallDialog.this.photoItems.add(PhotoWallDialog.this.selectedIndex, item);
                    }
                    PhotoWallDialog.this.selectedItem = item;
                    PhotoWallDialog.this.canDownload = true;
                    if (PhotoWallDialog.this.photoAdapter != null && PhotoWallDialog.this.selectedItem != null) {
                        // Re-renders according to mode: a preview in mode 1, placement on the map
                        // in mode 2. It then rehighlights the cell so the strip shows the
                        // downloaded state.
                        if (PhotoWallDialog.this.displayMode == 1) {
                            PhotoWallDialog.this.showPhotoPreview(PhotoWallDialog.this.selectedItem);
                        } else if (PhotoWallDialog.this.displayMode == 2) {
                            try {
                                PhotoWallDialog.this.addPhotoToMap();
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        PhotoWallDialog.this.selectedGuid = PhotoWallDialog.this.selectedItem.photo.getMzGuid();
                        PhotoWallDialog.this.photoAdapter.setSelectedItem(PhotoWallDialog.this.selectedItem);
                        PhotoWallDialog.this.photoAdapter.notifyItemChanged(PhotoWallDialog.this.selectedIndex);
                    }
                }
            });
        }
    };
    /**
     * Selection held by the map's photo overlay. Request code -2 uses it as the source of truth.
     */
    private PhotoOverlayLayer.PhotoItem getCurrentGeoPhoto() {
        return this.mapControl.getGeoMap().getPhotoOverlay().getSelectedItem();
    }

    /**
     * The window flags are set before setContentView. Integer.MIN_VALUE is
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and 67108864 is FLAG_TRANSLUCENT_STATUS, so clearing the
     * latter and setting colour 0 makes the window paint a transparent status bar itself.
     */
    public PhotoWallDialog(MainActivity context) {
        super(context, R.style.PhotoDialogTheme);
        this.photoVisible = false;
        this.canDownload = true;
        this.displayMode = 0;
        this.rotation = 0;
        this.lastItemCount = -1;
        this.firstShow = true;
        this.selectedIndex = -1;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        this.activity = context;
        this.mapControl = MapzoneApplication.getInstance().getMainMapControl();
        // Registers with the shared map control so that map picks reach onQueryResult.
        // clearPhotoWallSelection undoes this on dismiss.
        this.mapControl.setPhotoWallSelected(this);
        this.displayMetrics = context.getResources().getDisplayMetrics();
        this.screenBox = new Bounds();
        this.photoWallListener = ActionRegistry.getInstance().getListener();
        setContentView(R.layout.fragment_photo_wall2);
        initViews(findViewById(R.id.photo_wall_frameLayout));
        // super is called because this class's own setOnDismissListener only stores the listener.
        // The real listener unregisters from the map, tears down the photo layer, ends the
        // adapter's thumbnail pool, and then forwards to the stored listener.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PhotoWallDialog.this.clearPhotoWallSelection();
                PhotoWallDialog.this.closePhotoWallView();
                if (PhotoWallDialog.this.photoAdapter != null) {
                    PhotoWallDialog.this.photoAdapter.release();
                }
                PhotoWallDialog.this.dismissListener.onDismiss(dialog);
            }
        });
    }

    /**
     * Maps each FS_DOCUMENT row column by column onto a new AdjunctItem. Any failure, such as a
     * non-numeric ADJUNCT_TYPE or PK_UID, abandons the whole set and returns null, as does a null
     * rowSet.
     */
    private List<PhotoOverlayLayer.PhotoItem> parseRecords(RowSet rowSet) {
        if (rowSet != null) {
            List<PhotoOverlayLayer.PhotoItem> itemList = new ArrayList<>();
            try {
                for (int i = 0; i < rowSet.getRowCount(); i++) {
                    DataRow row = rowSet.getRow(i);
                    AdjunctItem photo = new AdjunctItem();
                    photo.setType(Integer.parseInt(row.getValue("ADJUNCT_TYPE")));
                    photo.setAuth(row.getValue("ADJUNCT_AUTH"));
                    photo.setInfo(row.getValue("ADJUNCT_INFO"));
                    photo.setInfo(row.getValue("ADJUNCT_INFO"));
                    photo.setLatitude(row.getDouble("ADJUNCT_LAT"));
                    photo.setLongitude(row.getDouble("ADJUNCT_LON"));
                    photo.setFileName(row.getValue("ADJUNCT_NAME"));
                    photo.setNameFormat(row.getValue("ADJUNCT_NAME_FORMAT"));
                    photo.setFolderName(row.getValue("ADJUNCT_PATH"));
                    photo.setTime(row.getValue("ADJUNCT_TIME"));
                    photo.setMainBodyGuid(row.getValue("MAIN_BODY_GUID"));
                    photo.setMainBodyTableId(row.getValue("MAIN_BODY_TABLE_ID"));
                    photo.setMzGuid(row.getValue("MZGUID"));
                    photo.setPkUid(Integer.parseInt(row.getValue("PK_UID")));
                    photo.setProjectId(row.getValue("PROJECT_ID"));
                    photo.setProjectName(row.getValue("PROJECT_NAME"));
                    itemList.add(new PhotoOverlayLayer.PhotoItem(photo));
                }
                return itemList;
            } catch (Exception e) {
                Log.e("analysisRecordSet", "Exception:" + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Returns the same envelope when the codes match. Otherwise only the min and max corners are
     * transformed, in place, so the argument itself is changed and then relabelled with the target
     * system.
     */
    private Envelope toMapCrs(Envelope envelope) {
        Projection source = envelope.getSpatialReference();
        Projection target = this.mapCrs;
        if (source.getCode() == target.getCode()) {
            return envelope;
        }
        CoordTransform transform = Projection.getTransform(source, this.mapCrs);
        double[] xy = {envelope.getMinX(), envelope.getMinY()};
        transform.transform(xy);
        envelope.setMinX(xy[0]);
        envelope.setMinY(xy[1]);
        xy[0] = envelope.getMaxX();
        xy[1] = envelope.getMaxY();
        transform.transform(xy);
        envelope.setMaxX(xy[0]);
        envelope.setMaxY(xy[1]);
        envelope.setSpatialReference(target);
        return envelope;
    }

    private String getSavedFolderName() {
        // Mode 0 is MODE_PRIVATE. A missing key returns an empty name, which makes
        // getPhotoFilePath fall through to its other two layouts.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MAPZONE_3_SETTING", 0);
        if (sharedPreferences != null) {
            return sharedPreferences.getString(PrefKeys.savedFolderName, "");
        }
        return "";
    }

    /**
     * Projects the top-left and bottom-right geographic corners (treated as WGS84) to screen
     * pixels and writes them into screenBounds. normalize is needed because screen y grows
     * downward, so the projected top can exceed the bottom.
     */
    private Bounds computeScreenBounds(MapViewport mapViewport, Bounds geoBounds, Bounds screenBounds) {
        PointGeometry point = new PointGeometry(Projection.newWgs84(), geoBounds.getLeft(), geoBounds.getTop());
        PointF p = mapViewport.geoToScreen(point);
        screenBounds.setLeft(p.x);
        screenBounds.setTop(p.y);
        point.setCoordinates(geoBounds.getRight(), geoBounds.getBottom());
        PointF p2 = mapViewport.geoToScreen(point);
        screenBounds.setRight(p2.x);
        screenBounds.setBottom(p2.y);
        screenBounds.normalize();
        return screenBounds;
    }

    /**
     * Looks up all views and attaches the shared click and touch handlers. It must run after
     * setContentView, because every lookup searches the inflated layout.
     */
    @SuppressLint({"NewApi"})
    private void initViews(View view) {
        this.topView = (LinearLayout) view.findViewById(R.id.photo_wall_topview);
        this.topFrameLayout = (FrameLayout) view.findViewById(R.id.photo_wall_topview_fl);
        this.bottomView = (LinearLayout) view.findViewById(R.id.photo_wall_bottomview);
        String photoWallType = AppSettings.getInstance().getString2("PHOTOWALLTYPE", "");
        // In the ONLY setting the strip spans the width minus a right margin of one third of the
        // screen. For example, a 1080 px screen gives a 360 px margin, with the strip pinned to
        // the bottom (gravity 80).
        if (photoWallType.equalsIgnoreCase("ONLY")) {
            int screenWidth = (getActivityResources().getDisplayMetrics().widthPixels / 3) * 1;
            int screenHeight = (int) getActivityResources().getDimension(R.dimen.photo_bottom_view_h);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenHeight);
            lp.gravity = 80;
            lp.rightMargin = screenWidth;
            this.bottomView.setLayoutParams(lp);
        }
        this.closeButton = (ImageView) view.findViewById(R.id.close_pw_topview);
        this.scaleBigButton = (ImageView) view.findViewById(R.id.scale_big);
        this.closeWallButton = (ImageView) view.findViewById(R.id.pw_close);
        this.photoImageView = (ImageView) view.findViewById(R.id.topview_datu_iv);
        this.rotateLeftButton = (ImageView) view.findViewById(R.id.photo_rotate_left);
        ImageView detailButton = (ImageView) view.findViewById(R.id.photo_wall_detail);
        this.progressLayout = (LinearLayout) view.findViewById(R.id.photo_wall_progress_ll);
        this.progressBar = (CircleProgressBar) view.findViewById(R.id.photo_wall_progress_ll_pro);
        this.progressBar.setmProgress(0);
        this.createDateView = (TextView) view.findViewById(R.id.photo_create_date);
        this.detailScrollView = (ScrollView) view.findViewById(R.id.sv_photo_wall_detail);
        // mutate() gives this view its own copy of the background state, so the alpha of 160 (out
        // of 255) does not change other views that share the drawable.
        this.detailScrollView.getBackground().mutate().setAlpha(160);
        this.waveView = (WaveView) view.findViewById(R.id.photo_wall_progress_wv);
        this.closeButton.setOnClickListener(this.itemClickListener);
        this.scaleBigButton.setOnClickListener(this.itemClickListener);
        this.rotateLeftButton.setOnClickListener(this.itemClickListener);
        detailButton.setOnClickListener(this.itemClickListener);
        this.closeWallButton.setOnClickListener(this.itemClickListener);
        this.topView.setOnTouchListener(this);
        this.putAwayButton = (ImageView) view.findViewById(R.id.photo_wall_put_it_away);
        this.putAwayButton.setOnClickListener(this.itemClickListener);
        this.openButton = (ImageView) view.findViewById(R.id.photo_wall_open);
        this.openButton.setOnClickListener(this.itemClickListener);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.id_horizontalScrollView);
        ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Puts the panel back at its resting position and angle, then decides whether to render. The
     * first ever show forces the panel visible, and a visible panel is redrawn. With no map layer,
     * a hidden panel is only made visible without loading an image.
     */
    private void showSelectedPhoto(View view, int position) {
        this.photoImageView.setTranslationX(0.0f);
        this.photoImageView.setTranslationY(0.0f);
        this.photoImageView.setRotation(0.0f);
        getPhotoFilePath(this.selectedItem.photo);
        if (this.firstShow) {
            this.photoVisible = true;
            showPhotoPreview(this.selectedItem);
        } else if (this.photoVisible) {
            showPhotoPreview(this.selectedItem);
        } else if (this.mapControl.getGeoMap().getImageOverlay() == null) {
            this.topView.setVisibility(View.VISIBLE);
            this.photoVisible = true;
        }
    }

    /**
     * Deleting the selected photo clears every selection marker, including the map overlay's.
     * Deleting another photo recomputes selectedIndex by guid; for example, a selection at 3 with
     * index 1 removed moves to 2.
     */
    private void removeItem(PhotoOverlayLayer.PhotoItem itemToDelete) {
        try {
            if (this.selectedItem != null && itemToDelete.photo.getMzGuid().equals(this.selectedItem.photo.getMzGuid())) {
                this.selectedGuid = "";
                this.selectedIndex = -1;
                this.topView.setVisibility(View.INVISIBLE);
                this.photoVisible = false;
                this.photoItems.remove(this.selectedItem);
                this.selectedItem = null;
                this.photoAdapter.setSelectedItem(null);
                this.mapControl.getGeoMap().getPhotoOverlay().selectItem(null);
            } else if (this.photoAdapter != null) {
                this.photoItems.remove(itemToDelete);
                int count = this.photoItems.size();
                for (int i = 0; this.selectedItem != null && i < count; i++) {
                    if (this.photoItems.get(i).photo.getMzGuid().equals(this.selectedItem.photo.getMzGuid())) {
                        this.selectedIndex = i;
                        break;
                    }
                }
            }
            this.photoAdapter.setData(this.photoItems);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Renders the selected photo in the floating panel. It resets rotation, gives up when the
     * panel is hidden or the item is null, and shows a network placeholder with rotate and zoom
     * hidden when the local file is absent. Otherwise it sizes the panel and decodes the image in
     * the background.
     */
    private void showPhotoPreview(PhotoOverlayLayer.PhotoItem item) {
        this.rotation = 0;
        Log.e("refreshPWShow", this.displayMetrics.widthPixels + "");
        if (!this.photoVisible) {
            return;
        }
        if (item == null) {
            return;
        }
        final int token = ++this.previewToken;
        final String filePath = getPhotoFilePath(item.photo) + File.separator + item.photo.getNameFormat();
        this.photoImageView.setBackgroundColor(Color.WHITE);
        if (!new File(filePath).exists()) {
            this.rotateLeftButton.setVisibility(View.INVISIBLE);
            this.scaleBigButton.setVisibility(View.INVISIBLE);
            this.photoImageView.setImageResource(R.drawable.photo_by_network2);
            return;
        }
        if (this.rotateLeftButton.getVisibility() != View.VISIBLE) {
            this.rotateLeftButton.setVisibility(View.VISIBLE);
        }
        if (this.scaleBigButton.getVisibility() != View.VISIBLE) {
            this.scaleBigButton.setVisibility(View.VISIBLE);
        }
        try {
            // Both the null and empty checks must pass before parsing. A stamp that does not match
            // the 14-digit pattern throws ParseException, which ends the whole render through the
            // catch at the end.
            if (!(item.photo.getTime() == null || TextUtils.isEmpty(item.photo.getTime()))) {
                this.createDateView.setText(this.displayDateFormat.format(this.fileDateFormat.parse(item.photo.getTime())));
            }
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads the pixel dimensions without allocating a bitmap, and
            // those dimensions drive every size below.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            float imageHeight = (float) options.outHeight;
            float imageWidth = (float) options.outWidth;
            float density = this.displayMetrics.density;
            // The default size is 350 dp tall, with the width following the image's aspect.
            // The product is truncated after multiplying, so at density 2.75 this height is 962 px.
            int imageDisplayHeight = (int) (density * 350.0f);
            float imageRatio = imageWidth / imageHeight;
            int imageDisplayWidth = (int) (density * 350.0f * imageRatio);
            FrameLayout.LayoutParams topLayoutParams3;
            float containerWidth;
            float containerHeight;
            // Orientation setting 2 has its own fitting rules. An image too large for the screen
            // (wider than two thirds of it or taller than the screen minus 20 dp) is shrunk to the
            // screen height minus 91 dp. Wide images then scale their width, and tall ones take
            // two thirds of the screen width.
            if (AppSettings.getInstance().getIntSetting("AppScreenOrientation", 1) == 2) {
                if ((this.displayMetrics.widthPixels < imageDisplayWidth && this.displayMetrics.heightPixels < imageDisplayHeight) || imageDisplayWidth > (this.displayMetrics.widthPixels / 3) * 2 || imageDisplayHeight > this.displayMetrics.heightPixels - DensityUtils.dp(this.activity, 20)) {
                    imageDisplayHeight = this.displayMetrics.heightPixels - DensityUtils.dp(this.activity, 91);
                    if (imageHeight < imageWidth) {
                        imageDisplayWidth = (int) (((float) imageDisplayHeight) * imageRatio);
                    } else {
                        imageDisplayWidth = (this.displayMetrics.widthPixels / 3) * 2;
                    }
                    // The panel gets 10 dp of extra width and 41 dp of extra height around the
                    // image, and the inner frame gets 10 dp and 5 dp. Gravity 17 centres the
                    // panel.
                    topLayoutParams3 = new FrameLayout.LayoutParams(imageDisplayWidth + DensityUtils.dp(this.activity, 10), imageDisplayHeight + DensityUtils.dp(this.activity, 41));
                    containerHeight = (float) (imageDisplayHeight + DensityUtils.dp(this.activity, 5));
                    containerWidth = (float) (imageDisplayWidth + DensityUtils.dp(this.activity, 10));
                    topLayoutParams3.gravity = 17;
                } else {
                    // Images that fit keep a height of at most 350 dp. A tall image gets a 500 dp
                    // wide frame, capped to the screen width minus 10 dp, while a wide one keeps
                    // its aspect width.
                    imageDisplayHeight = (int) Math.min(this.displayMetrics.heightPixels - DensityUtils.dp(this.activity, 91), this.displayMetrics.density * 350.0f);
                    int imageDisplayWidth2 = (int) (this.displayMetrics.density * 500.0f);
                    if (imageWidth < imageHeight) {
                        if (imageDisplayWidth2 > this.displayMetrics.widthPixels) {
                            imageDisplayWidth2 = this.displayMetrics.widthPixels - DensityUtils.dp(this.activity, 10);
                        }
                    } else {
                        imageDisplayWidth2 = imageDisplayWidth;
                    }
                    topLayoutParams3 = new FrameLayout.LayoutParams(imageDisplayWidth2 + DensityUtils.dp(this.activity, 10), imageDisplayHeight + DensityUtils.dp(this.activity, 41));
                    containerHeight = (float) (imageDisplayHeight + DensityUtils.dp(this.activity, 5));
                    containerWidth = (float) (imageDisplayWidth2 + DensityUtils.dp(this.activity, 10));
                    topLayoutParams3.gravity = 17;
                }
            } else if (imageDisplayHeight > imageDisplayWidth) {
                int imageDisplayWidth3 = (int) (500.0f * this.displayMetrics.density);
                if (imageDisplayWidth3 > this.displayMetrics.widthPixels) {
                    imageDisplayWidth3 = this.displayMetrics.widthPixels - DensityUtils.dp(this.activity, 10);
                }
                topLayoutParams3 = new FrameLayout.LayoutParams(imageDisplayWidth3 + DensityUtils.dp(this.activity, 10), imageDisplayHeight + DensityUtils.dp(this.activity, 41));
                containerHeight = (float) (imageDisplayHeight + DensityUtils.dp(this.activity, 5));
                containerWidth = (float) (imageDisplayWidth3 + DensityUtils.dp(this.activity, 10));
                topLayoutParams3.gravity = 17;
            } else {
                if (imageDisplayWidth > this.displayMetrics.widthPixels) {
                    imageDisplayWidth = this.displayMetrics.widthPixels - DensityUtils.dp(this.activity, 10);
                }
                topLayoutParams3 = new FrameLayout.LayoutParams(imageDisplayWidth + DensityUtils.dp(this.activity, 10), imageDisplayHeight + DensityUtils.dp(this.activity, 41));
                containerHeight = (float) (imageDisplayHeight + DensityUtils.dp(this.activity, 5));
                containerWidth = (float) (imageDisplayWidth + DensityUtils.dp(this.activity, 10));
                topLayoutParams3.gravity = 17;
            }
            this.topView.setVisibility(View.VISIBLE);
            this.topView.setLayoutParams(topLayoutParams3);
            this.topView.invalidate();
            LinearLayout.LayoutParams topLayoutParams2 = new LinearLayout.LayoutParams((int) containerWidth, (int) containerHeight);
            topLayoutParams2.gravity = 81;
            this.topFrameLayout.setLayoutParams(topLayoutParams2);
            this.topFrameLayout.invalidate();
            // The hit rect is taken only once, so drag clamping in onTouch keeps using the first
            // layout's position even after later previews resize the panel.
            if (this.imageRect == null) {
                this.imageRect = new Rect();
                this.topView.getHitRect(this.imageRect);
            }
            // Chooses the decode subsampling from the larger side. For example, a 4000x3000 image
            // shown 933 px wide gives 4.28, truncated to 4; values below 1 become 1. The decoder
            // uses powers of two, so other values are rounded down to one.
            int inSampleSize = (int) (imageWidth > imageHeight ? imageWidth / ((float) imageDisplayWidth) : imageHeight / ((float) imageDisplayHeight));
            if (inSampleSize < 1) {
                inSampleSize = 1;
            }
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inSampleSize = inSampleSize;
            // Decode the sampled bitmap off the UI thread
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                    PhotoWallDialog.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (token == PhotoWallDialog.this.previewToken) {
                                PhotoWallDialog.this.photoImageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            });
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(imageDisplayWidth, imageDisplayHeight);
            this.photoImageView.setLayoutParams(lp2);
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Places the selected image on the map only when it looks like a straight-down shot: the pitch
     * comes from the PitchDegree key in info, or else from the file's drone metadata. A value
     * below -70 counts; for example, -90 passes and -45 is refused with a message. With no
     * selection it either clears an existing layer or asks for a selection.
     */
    public void addPhotoToMap() throws JSONException {
        if (this.selectedItem != null) {
            String infoString = this.selectedItem.photo.getInfo();
            // An empty or null info string yields an empty object, so the drone metadata fallback
            // is used.
            JSONObject jSONObject = TextUtils.isEmpty(infoString) ? new JSONObject() : new JSONObject(infoString);
            if (TextUtils.isEmpty(infoString) || !jSONObject.has("PitchDegree")) {
                String imgPath = getPhotoFilePath(this.selectedItem.photo) + "/" + this.selectedItem.photo.getNameFormat();
                try {
                    DroneMetadataReader.DroneMetadata metadata = DroneMetadataReader.readDroneMetadata(imgPath);
                    if (metadata != null) {
                        if (metadata.getGimbalPitch() < -70.0d) {
                            GeoImageReader.GeoImageInfo imageInfo = GeoImageReader.read(imgPath);
                            computeScreenBounds(this.mapControl.getMapTransform(), imageInfo.getBounds(), this.screenBox);
                            // The projected footprint must be between 10 and 5000 px on both sides
                            // at the current map scale. Anything smaller or larger is refused with
                            // a toast and nothing is added.
                            if (this.screenBox.getWidth() < 10.0d || this.screenBox.getHeight() < 10.0d) {
                                Toast.makeText(getContext(), "地图比例尺太小，图片无法添加到地图上。", Toast.LENGTH_LONG).show();
                                return;
                            } else if (this.screenBox.getWidth() > 5000.0d || this.screenBox.getHeight() > 5000.0d) {
                                Toast.makeText(getContext(), "地图比例尺太大，图片无法添加到地图上。", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                // createPhotoLayer is called twice: once to attach the item and
                                // once to load the file.
                                this.mapControl.getGeoMap().getImageOverlay(this.mapControl).setListener(this.selectedItem);
                                this.mapControl.getGeoMap().getImageOverlay(this.mapControl).loadImageAsync(imgPath);
                                this.firstShow = false;
                            }
                        } else {
                            Dialogs.showAppMessage(this.activity, "根据照片的俯仰角信息判断不属于正射影像，无法添加到地图上");
                            if (this.mapControl.getGeoMap().getImageOverlay() != null) {
                                this.mapControl.getGeoMap().clearImageOverlay();
                                this.mapControl.refreshCache();
                            }
                        }
                    } else {
                        Dialogs.showAppMessage(this.activity, "照片中没有俯仰角信息，无法添加到地图上");
                        if (this.mapControl.getGeoMap().getImageOverlay() != null) {
                            this.mapControl.getGeoMap().clearImageOverlay();
                            this.mapControl.refreshCache();
                        }
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            } else if (jSONObject.getDouble("PitchDegree") < -70.0d) {
                String imgPath2 = getPhotoFilePath(this.selectedItem.photo) + "/" + this.selectedItem.photo.getNameFormat();
                GeoImageReader.GeoImageInfo imageInfo2 = GeoImageReader.read(imgPath2);
                computeScreenBounds(this.mapControl.getMapTransform(), imageInfo2.getBounds(), this.screenBox);
                if (this.screenBox.getWidth() < 10.0d || this.screenBox.getHeight() < 10.0d) {
                    Toast.makeText(getContext(), "地图比例尺太小，图片无法添加到地图上。", Toast.LENGTH_LONG).show();
                } else if (this.screenBox.getWidth() > 5000.0d || this.screenBox.getHeight() > 5000.0d) {
                    Toast.makeText(getContext(), "地图比例尺太大，图片无法添加到地图上。", Toast.LENGTH_LONG).show();
                } else {
                    this.mapControl.getGeoMap().getImageOverlay(this.mapControl).setListener(this.selectedItem);
                    this.mapControl.getGeoMap().getImageOverlay(this.mapControl).loadImageAsync(imgPath2);
                    this.firstShow = false;
                }
            } else {
                Dialogs.showAppMessage(this.activity, "根据照片的俯仰角信息判断不属于正射影像，无法添加到地图上");
                if (this.mapControl.getGeoMap().getImageOverlay() != null) {
                    this.mapControl.getGeoMap().clearImageOverlay();
                    this.mapControl.refreshCache();
                }
            }
        } else if (this.mapControl.getGeoMap().getImageOverlay() != null) {
            this.mapControl.getGeoMap().clearImageOverlay();
            this.mapControl.refreshCache();
            this.firstShow = true;
        } else {
            Toast.makeText(this.activity, "请先选择照片。", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Applies the deleteMode setting. "2" forbids deletion. "1" requires a login whose user name
     * matches the photo's author, though photos with no author may be deleted by any logged-in
     * user. "0", empty, or any other value deletes freely; each permitted path still asks for
     * confirmation in deletePhoto.
     */
    public void confirmDelete(final PhotoOverlayLayer.PhotoItem itemToDelete) {
        if (!TextUtils.isEmpty(BroadcastKeys.deleteMode)) {
            if (BroadcastKeys.deleteMode.equalsIgnoreCase("2")) {
                Dialogs.getInstance();
                Dialogs.showAppMessage(this.activity, "该程序配置为不允许删除附件。");
            } else if (BroadcastKeys.deleteMode.equalsIgnoreCase("1")) {
                if (LoginSet.userInfo.isLogin()) {
                    String auth = LoginSet.userInfo.getUserName();
                    String author = itemToDelete.photo.getAuth();
                    if (!TextUtils.isEmpty(author)) {
                        if (auth.equals(author)) {
                            deletePhoto(itemToDelete);
                        } else {
                            Dialogs.getInstance();
                            Dialogs.showAppMessage(this.activity, "登录人员非附件作者，没有权限删除该附件。");
                        }
                    } else {
                        deletePhoto(itemToDelete);
                    }
                } else {
                    Dialogs.getInstance();
                    Dialogs.showAppMessage(this.activity, "需要登录后才可以执行删除操作，已经配置仅附件的作者才有权限删除附件。");
                }
            } else if (BroadcastKeys.deleteMode.equalsIgnoreCase("0")) {
                deletePhoto(itemToDelete);
            } else {
                deletePhoto(itemToDelete);
            }
        } else {
            deletePhoto(itemToDelete);
        }
    }

    /**
     * Removes everything the photo wall added to the map, then closes. dismiss() fires the
     * internal dismiss listener, which comes back here through closePhotoWallView, so this cleanup
     * runs twice. The second dismiss() has no effect because the dialog is no longer showing.
     */
    public void dismissPhotoWall() {
        this.activity.showCreateButton();
        AppSettings.getInstance().setBoolean("photolayer_is_open", false);
        if (this.mapControl.getGeoMap().getPhotoOverlay() != null) {
            this.mapControl.removeGestureListener(this.mapControl.getGeoMap().getPhotoOverlay());
        }
        this.mapControl.setShowPhotoLayer(false);
        this.mapControl.getGeoMap().clearImageOverlay();
        this.mapControl.refreshCache();
        if (getActivity() != null) {
            dismiss();
        }
    }

    /**
     * Asks for confirmation. On the confirm button it removes the photo file inside
     * getPhotoFilePath's folder, queues an AdjunctOperation with the photo's type and file name, deletes the
     * FS_DOCUMENT row, and updates the strip and the map.
     */
    public void deletePhoto(final PhotoOverlayLayer.PhotoItem item) {
        int photoType = item.photo.getType();
        String msgContent = "是否删除当前浏览的" + (photoType == 1 ? "图片" : "视频") + "？";
        final Dialogs.SafeClickListener safeClickListener = new Dialogs.SafeClickListener() {
            @Override
            public void onClickListener_try(View view, Dialog dialog) throws Exception {
                if (view.getId() == R.id.dialog_sure) {
                    dialog.dismiss();
                    try {
                        String filePath = PhotoWallDialog.this.getPhotoFilePath(item.photo) + File.separator + item.photo.getNameFormat();
                        File toDelete = new File(filePath);
                        if (toDelete.exists()) {
                            toDelete.delete();
                        }
                        AdjunctOperation operation = new AdjunctOperation.AdjunctOperationBuilder().setType(item.photo.getType()).setNameFormat(item.photo.getNameFormat()).build();
                        AdjunctManager.getInstance().enqueue(operation);
                        if (DataManager.getInstance().hasCurrentPath()) {
                            TableQuery table = DataManager.getInstance().getTableByName("FS_DOCUMENT");
                            if (table != null) {
                                // Single quotes in the guid are doubled so they stay inside the
                                // SQL literal; for example, ab'c becomes ab''c.
                                table.getDataLayer().executeSql("delete  FROM FS_DOCUMENT where mzguid = '" + String.valueOf(item.photo.getMzGuid()).replace("'", "''") + "'");
                            }
                        }
                        PhotoWallDialog.this.removeItem(item);
                        if (PhotoWallDialog.this.mapControl.getGeoMap().getImageOverlay() != null) {
                            PhotoWallDialog.this.mapControl.getGeoMap().clearImageOverlay();
                            PhotoWallDialog.this.mapControl.refreshCache();
                        }
                        if (PhotoWallDialog.this.photoWallListener != null) {
                            // The listener's onStart receives the deleted photo after the strip
                            // and the map have been updated.
                            PhotoWallDialog.this.photoWallListener.onStart(item.photo);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    dialog.dismiss();
                }
            }
        };
        Dialogs.showChoiceMessage(this.activity, getActivityResources().getString(R.string.app_name), msgContent, false, safeClickListener);
    }

    /**
     * Resolves the folder part of a photo's location. A saved folder name gives project dir /
     * folder / item folder. With no map key prefix, every photo shares the attachment dir's photo
     * folder. Otherwise the path is project dir / the attachments folder / item folder. Callers
     * append getNameFormat() to reach the file.
     */
    public String getPhotoFilePath(AdjunctItem item) {
        AppSettings instance = AppSettings.getInstance();
        String folderName = getSavedFolderName();
        if (!TextUtils.isEmpty(folderName)) {
            return instance.getProjectDir() + File.separator + folderName + File.separator + item.getFolderName();
        } else if (TextUtils.isEmpty(instance.getMapKeyPrefix())) {
            return instance.getAttachmentDir() + "/照片/";
        } else {
            return instance.getProjectDir() + File.separator + "附件" + File.separator + item.getFolderName();
        }
    }

    /**
     * Handles taps inside strip cells, and is ignored entirely while a download is running. The
     * delete, pw_iv_tianjia, pw_iv_chakan and download buttons act on the photo; any other view is
     * a cell tap that selects, deselects or switches the selection.
     */
    @Override
    public void onItemClick(View view, int position, View itemView) {
        if (this.canDownload) {
            this.itemView = itemView;
            try {
                if (view.getId() == R.id.pw_iv_delete) {
                    if (this.photoItems.size() > position) {
                        confirmDelete(this.photoItems.get(position));
                    }
                } else if (view.getId() == R.id.pw_iv_tianjia) {
                    // pw_iv_tianjia toggles mode 2. Entering it hides any preview and places the
                    // image on the map, and leaving it clears the map layer. The selected cell is
                    // then rebound so its icon reflects the mode.
                    if (this.displayMode != 2) {
                        if (this.displayMode == 1) {
                            this.photoVisible = false;
                            this.photoImageView.setImageBitmap(null);
                            this.topView.setVisibility(View.GONE);
                        }
                        this.displayMode = 2;
                        addPhotoToMap();
                    } else {
                        this.displayMode = 0;
                        if (this.mapControl.getGeoMap().getImageOverlay() != null) {
                            this.mapControl.getGeoMap().clearImageOverlay();
                            this.mapControl.refreshCache();
                        }
                    }
                    this.photoAdapter.setMode(this.displayMode);
                    int count = this.photoItems.size();
                    for (int i = 0; i < count; i++) {
                        if (this.photoItems.get(i).photo.getMzGuid().equals(this.selectedItem.photo.getMzGuid())) {
                            this.photoAdapter.notifyItemChanged(i);
                            return;
                        }
                    }
                } else if (view.getId() == R.id.pw_iv_chakan) {
                    // pw_iv_chakan toggles mode 1. Entering it clears any map layer from mode 2
                    // and renders the preview, and leaving it hides the panel.
                    if (this.displayMode != 1) {
                        if (this.displayMode == 2 && this.mapControl.getGeoMap().getImageOverlay() != null) {
                            this.mapControl.getGeoMap().clearImageOverlay();
                            this.mapControl.refreshCache();
                        }
                        this.photoVisible = true;
                        this.displayMode = 1;
                        this.topView.setVisibility(View.VISIBLE);
                        refreshCurrentPhoto();
                    } else {
                        this.photoImageView.setImageBitmap(null);
                        this.topView.setVisibility(View.GONE);
                        this.photoVisible = false;
                        this.displayMode = 0;
                    }
                    this.photoAdapter.setMode(this.displayMode);
                    int count = this.photoItems.size();
                    for (int i = 0; i < count; i++) {
                        if (this.photoItems.get(i).photo.getMzGuid().equals(this.selectedItem.photo.getMzGuid())) {
                            this.photoAdapter.notifyItemChanged(i);
                            return;
                        }
                    }
                } else if (view.getId() == R.id.pw_iv_download) {
                    if (!NetworkUtils2.isNetworkAvailable(this.activity)) {
                        Dialogs.showAppMessage(this.activity, "没有网络，无法下载。");
                        return;
                    }
                    // Downloads only when the target file is missing, so tapping download on a
                    // photo already saved does nothing. The cell view is kept for the per-cell
                    // progress ring.
                    this.photoPath = getPhotoFilePath(this.selectedItem.photo) + "/" + this.selectedItem.photo.getNameFormat();
                    if (this.canDownload) {
                        if (!new File(this.photoPath).exists()) {
                            this.canDownload = false;
                            this.downloadItemView = itemView;
                            AdjunctDownloader.startDownload(this.activity, this.selectedItem.photo, this.photoPath, this.downloadListener, this.progressListener);
                        }
                    } else {
                        Dialogs.showAppMessage(this.activity, "请等待图片下载完成，不支持多张同时下载。");
                    }
                } else {
                    Log.e("onItemClick", System.currentTimeMillis() + "");
                    if (this.detailScrollView != null && this.detailScrollView.getVisibility() == View.VISIBLE) {
                        this.detailScrollView.setVisibility(View.GONE);
                    }
                    // Cell tap with no selection: the tapped cell becomes the selection. The
                    // view's tag must hold the photo's guid, since selectedGuid is read from it
                    // and later compared with getMzGuid().
                    if (TextUtils.isEmpty(this.selectedGuid)) {
                        this.selectedItem = this.photoItems.get(position);
                        if (this.photoWallListener != null) {
                            this.photoWallListener.onCancel(this.selectedItem.photo);
                        }
                        this.selectedIndex = position;
                        this.selectedGuid = (String) view.getTag();
                        int count = this.photoItems.size();
                        int i = 0;
                        while (true) {
                            if (i >= count) {
                                break;
                            } else if (this.photoItems.get(i).photo.getMzGuid().equals(this.selectedGuid)) {
                                this.photoAdapter.setSelectedItem(this.photoItems.get(i));
                                this.photoAdapter.notifyItemChanged(i);
                                break;
                            } else {
                                i++;
                            }
                        }
                        this.mapControl.getGeoMap().getPhotoOverlay().setSelectedItem(this.selectedItem);
                        if (this.displayMode == 1) {
                            showSelectedPhoto(view, position);
                        } else if (this.displayMode == 2) {
                            this.mapControl.getGeoMap().getPhotoOverlay().selectItem(this.selectedItem);
                            if (this.displayMode == 1) {
                                showSelectedPhoto(view, position);
                            } else if (this.displayMode == 2) {
                                addPhotoToMap();
                            }
                        }
                    } else if (this.selectedGuid.equals((String) view.getTag())) {
                        if (this.photoWallListener != null) {
                            this.photoWallListener.onEnd(this.selectedItem.photo);
                        }
                        this.photoAdapter.setSelectedItem(null);
                        this.photoAdapter.notifyItemChanged(this.selectedIndex);
                        View selectView = this.recyclerView.getLayoutManager().findViewByPosition(position);
                        selectView.setBackgroundColor(Color.WHITE);
                        this.selectedGuid = "";
                        this.selectedItem = null;
                        this.selectedIndex = -1;
                        this.topView.setVisibility(View.INVISIBLE);
                        if (this.mapControl.getGeoMap().getImageOverlay() == null) {
                            this.photoVisible = false;
                        }
                        this.mapControl.getGeoMap().getPhotoOverlay().selectItem(null);
                        this.mapControl.getGeoMap().clearImageOverlay();
                        this.mapControl.refreshCache();
                    } else {
                        Log.e("onItemClick", System.currentTimeMillis() + "");
                        AdjunctItem previousPhoto = this.selectedItem != null ? this.selectedItem.photo : null;
                        this.selectedIndex = position;
                        this.selectedItem = this.photoItems.get(position);
                        List<PhotoOverlayLayer.PhotoItem> items = this.photoAdapter.getData();
                        int count5 = items.size();
                        for (int i = 0; i < count5; i++) {
                            if (items.get(i).photo.getMzGuid().equals(this.selectedGuid)) {
                                this.photoAdapter.setSelectedItem(null);
                                this.photoAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                        Log.e("onItemClick", System.currentTimeMillis() + "");
                        this.selectedGuid = (String) view.getTag();
                        int count6 = this.photoItems.size();
                        int i = 0;
                        while (true) {
                            if (i >= count6) {
                                break;
                            } else if (this.photoItems.get(i).photo.getMzGuid().equals(this.selectedGuid)) {
                                this.photoAdapter.setSelectedItem(this.photoItems.get(i));
                                this.photoAdapter.notifyItemChanged(i);
                                break;
                            } else {
                                i++;
                            }
                        }
                        Log.e("onItemClick", System.currentTimeMillis() + "");
                        this.mapControl.getGeoMap().getPhotoOverlay().setSelectedItem(this.selectedItem);
                        Log.e("onItemClick", System.currentTimeMillis() + "");
                        if (this.displayMode == 1) {
                            showSelectedPhoto(view, position);
                        } else if (this.displayMode == 2) {
                            this.mapControl.getGeoMap().getPhotoOverlay().selectItem(this.selectedItem);
                            if (this.displayMode == 1) {
                                showSelectedPhoto(view, position);
                            } else if (this.displayMode == 2) {
                                addPhotoToMap();
                            }
                        }
                        if (this.photoWallListener != null) {
                            this.photoWallListener.onSwap(this.selectedItem.photo, previousPhoto);
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Reads the system status bar height resource and returns -1 when it is absent. onTouch uses
     * it to keep the panel above the bottom edge.
     */
    public int getStatusBarHeight() {
        int result = -1;
        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onItemLongClick(View view, int position, View itemView) {
        // A long press offers deletion with the same permission checks as the delete button, and
        // ignores positions past the end of the list.
        if (this.photoItems.size() > position) {
            confirmDelete(this.photoItems.get(position));
        }
    }

    /**
     * Entry point for photo lists from the map. For request code -1 with an open database, it adds
     * FS_DOCUMENT rows not already present (matched by guid) to foundItems, so that list must be
     * mutable. The list is then posted to messageHandler under what 111 with the request code in
     * arg1.
     */
    @Override
    public void onQueryResult(List<PhotoOverlayLayer.PhotoItem> foundItems, int requestCode) {
        Log.e("setSeleteWM", "setSeleteWM: ");
        Message message = Message.obtain();
        if (DataManager.getInstance().hasCurrentPath() && requestCode == -1) {
            DataProvider conn = DataManager.getInstance().getActiveConnection();
            if (conn != null) {
                String photoWallType = AppSettings.getInstance().getString2("PHOTOWALLTYPE", "ALL");
                RowSet findedPicRowSet = null;
                // ALL selects rows whose location lies in the current viewport, converted to
                // WGS84. Other settings select rows whose main_body_guid starts with the stored
                // mzguid, using a LIKE prefix with quotes doubled.
                if (photoWallType.equals("ALL")) {
                    MapViewport mapViewport = this.mapControl.getMapTransform();
                    Envelope geoBounds = toMapCrs(mapViewport.getGeoBounds());
                    AdjunctOperation.AdjunctOperationBuilder ob = new AdjunctOperation.AdjunctOperationBuilder();
                    ob.setEnvelope(geoBounds.getMinX(), geoBounds.getMinY(), geoBounds.getMaxX(), geoBounds.getMaxY());
                    findedPicRowSet = conn.queryAll("SELECT PK_UID,ADJUNCT_TYPE,MZGUID,PROJECT_ID,PROJECT_NAME,MAIN_BODY_TABLE_ID,MAIN_BODY_GUID,ADJUNCT_PATH,ADJUNCT_NAME_FORMAT,ADJUNCT_NAME,ADJUNCT_LON,ADJUNCT_LAT,ADJUNCT_TIME,ADJUNCT_UPLOAD_TIME,ADJUNCT_ORDER,ADJUNCT_INFO,ADJUNCT_AUTH FROM FS_DOCUMENT where " + ob.build().getWhereClause().toString());
                } else {
                    String mzguid = AppSettings.getInstance().getString3("mzguid_by_show_photowall");
                    AppSettings.getInstance().getString3("tablename_by_show_photowall");
                    if (!TextUtils.isEmpty(mzguid)) {
                        findedPicRowSet = conn.queryAll("SELECT PK_UID,ADJUNCT_TYPE,MZGUID,PROJECT_ID,PROJECT_NAME,MAIN_BODY_TABLE_ID,MAIN_BODY_GUID,ADJUNCT_PATH,ADJUNCT_NAME_FORMAT,ADJUNCT_NAME,ADJUNCT_LON,ADJUNCT_LAT,ADJUNCT_TIME,ADJUNCT_UPLOAD_TIME,ADJUNCT_ORDER,ADJUNCT_INFO,ADJUNCT_AUTH FROM FS_DOCUMENT where main_body_guid  like  '" + mzguid.replace("'", "''") + "%'");
                    } else {
                        Dialogs.showMessage(this.activity, "获取照片失败！（mzguid为空）");
                    }
                }
                if (findedPicRowSet != null && findedPicRowSet.getRowCount() > 0) {
                    List<PhotoOverlayLayer.PhotoItem> tempList = parseRecords(findedPicRowSet);
                    int countDB = tempList.size();
                    int countExist = foundItems.size();
                    // Append database photos that are not already in the result
                    for (int i = 0; i < countDB; i++) {
                        PhotoOverlayLayer.PhotoItem dbItem = tempList.get(i);
                        String dbGuid = dbItem.photo.getMzGuid();
                        boolean exist = false;
                        int j = 0;
                        while (true) {
                            if (j >= countExist) {
                                break;
                            } else if (dbGuid.equals(foundItems.get(j).photo.getMzGuid())) {
                                exist = true;
                                break;
                            } else {
                                j++;
                            }
                        }
                        if (!exist) {
                            foundItems.add(dbItem);
                        }
                    }
                }
            }
        }
        message.what = 111;
        message.obj = foundItems;
        message.arg1 = requestCode;
        // A zero delay still queues the message, so the list is applied on the handler's thread
        // after any messages already waiting.
        this.messageHandler.sendMessageDelayed(message, 0);
    }

    /**
     * Reports the dialog through the tool manager's onAdded and unregisters it from the map
     * control. This pairs with onCreate, which reports onRemoved.
     */
    public void clearPhotoWallSelection() {
        ItemListener listener = ComponentRegistry.getInstance().getToolManager();
        if (listener != null) {
            listener.onAdded(this);
        }
        this.mapControl.setPhotoWallSelected(null);
    }

    /**
     * Records the photo layer as open, and refreshes the map cache only when the layer was
     * actually hidden.
     */
    public void showPhotoLayer() {
        AppSettings.getInstance().setBoolean("photolayer_is_open", true);
        if (!this.mapControl.getIsShowPhotoLayer()) {
            this.mapControl.setShowPhotoLayer(true);
            this.mapControl.refreshCache();
        }
    }

    /**
     * Puts the panel back at rest, reloads selectedItem and selectedGuid from selectedIndex (for
     * example after full-screen paging), then renders. A negative index renders the existing
     * selectedItem.
     */
    public void refreshCurrentPhoto() {
        this.photoImageView.setTranslationX(0.0f);
        this.photoImageView.setTranslationY(0.0f);
        this.photoImageView.setRotation(0.0f);
        if (this.selectedIndex >= 0) {
            this.selectedItem = this.photoItems.get(this.selectedIndex);
            this.selectedGuid = this.selectedItem.photo.getMzGuid();
        }
        showPhotoPreview(this.selectedItem);
    }

    /**
     * Sizes the bottom strip to the item count. availableWidth is the screen minus 2×60 dp minus
     * 40 dp. For example, at 1920 px and density 2 that is 1600 px, fitting 8 cells of 200 px.
     * Then 4–8 items get a centred strip n×200+80 px wide, more than 8 a full-width strip with 60
     * dp margins, and 3 or fewer a strip three cells wide.
     */
    public void updateBottomLayout() {
        try {
            String photoWallType = AppSettings.getInstance().getString2("PHOTOWALLTYPE", "");
            if (photoWallType.equalsIgnoreCase("ONLY")) {
                int screenWidth = (getActivityResources().getDisplayMetrics().widthPixels / 3) * 1;
                int screenHeight2 = (int) getActivityResources().getDimension(R.dimen.photo_bottom_view_h);
                FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenHeight2);
                lp3.gravity = 80;
                lp3.rightMargin = screenWidth;
                this.bottomView.setLayoutParams(lp3);
            } else {
                if (this.lastItemCount != -1 && this.photoItems.size() == this.lastItemCount) {
                    return;
                }
                this.lastItemCount = this.photoItems.size();
                int availableWidth = this.displayMetrics.widthPixels - DensityUtils.dp(this.activity, 60) * 2 - DensityUtils.dp(this.activity, 40);
                float itemWidth = this.activity.getResources().getDimension(R.dimen.photo_wall_iv_w);
                int maxVisibleItems = (int) (availableWidth / itemWidth);
                FrameLayout.LayoutParams lp2 = null;
                if (3 < maxVisibleItems) {
                    if (this.photoItems.size() <= maxVisibleItems && this.photoItems.size() > 3) {
                        lp2 = new FrameLayout.LayoutParams((int) (this.photoItems.size() * itemWidth + DensityUtils.dp(this.activity, 40)), (int) getActivityResources().getDimension(R.dimen.photo_bottom_view_h));
                        lp2.gravity = 81;
                        lp2.bottomMargin = DensityUtils.dp(this.activity, 15);
                        this.bottomView.setLayoutParams(lp2);
                    } else if (this.photoItems.size() > maxVisibleItems) {
                        lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getActivityResources().getDimension(R.dimen.photo_bottom_view_h));
                        lp2.gravity = 80;
                        lp2.rightMargin = DensityUtils.dp(this.activity, 60);
                        lp2.leftMargin = DensityUtils.dp(this.activity, 60);
                        lp2.bottomMargin = DensityUtils.dp(this.activity, 15);
                        this.bottomView.setLayoutParams(lp2);
                    } else if (this.photoItems.size() <= 3) {
                        lp2 = new FrameLayout.LayoutParams((int) (itemWidth * 3.0f + DensityUtils.dp(this.activity, 40)), (int) getActivityResources().getDimension(R.dimen.photo_bottom_view_h));
                        lp2.gravity = 81;
                        lp2.bottomMargin = DensityUtils.dp(this.activity, 15);
                        this.bottomView.setLayoutParams(lp2);
                    }
                } else {
                    lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getActivityResources().getDimension(R.dimen.photo_bottom_view_h));
                    lp2.gravity = 80;
                    lp2.rightMargin = DensityUtils.dp(this.activity, 60);
                    lp2.leftMargin = DensityUtils.dp(this.activity, 60);
                    lp2.bottomMargin = DensityUtils.dp(this.activity, 15);
                }
                if (lp2 != null) {
                    this.bottomView.setLayoutParams(lp2);
                }
            }
            // The invalidate is sent to the activity's UI thread, so this method can also be
            // reached from a non-UI caller.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PhotoWallDialog.this.bottomView.invalidate();
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Moves the strip highlight: it clears the old cell, then highlights the cell at position. A
     * negative position leaves no selection; otherwise position must be inside photoItems and the
     * adapter must exist.
     */
    public void selectItemAt(int position) {
        if (this.photoAdapter != null) {
            this.photoAdapter.setSelectedItem(null);
            this.photoAdapter.notifyItemChanged(this.selectedIndex);
        }
        this.selectedIndex = position;
        if (position >= 0) {
            this.selectedItem = this.photoItems.get(position);
            this.photoAdapter.setSelectedItem(this.selectedItem);
            this.photoAdapter.notifyItemChanged(this.selectedIndex);
        }
    }

    /**
     * Tells the tool manager through onRemoved that the dialog is active, and switches the map's
     * photo layer on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ItemListener listener = ComponentRegistry.getInstance().getToolManager();
        if (listener != null) {
            listener.onRemoved(this);
        }
        showPhotoLayer();
    }

    /**
     * Drags the preview panel by accumulating move deltas into a translation, clamped so that at
     * least 60 px of the panel stays on screen. For example, with a rect left of 100 and width
     * 800, the lowest x offset is -840. Action 0 is ACTION_DOWN and 2 is ACTION_MOVE.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.equals(this.topView)) {
            switch (event.getAction()) {
                case 0:
                    this.touchDownX = event.getX();
                    this.touchDownY = event.getY();
                    break;
                case 2:
                    float currentTouchX = event.getX();
                    float currentTouchY = event.getY();
                    this.dragOffsetX = this.dragOffsetX + currentTouchX - this.touchDownX;
                    this.dragOffsetY = this.dragOffsetY + currentTouchY - this.touchDownY;
                    if (this.imageRect == null) {
                        this.imageRect = new Rect();
                    }
                    // An all-zero rect means it was captured before layout, so it is read again
                    // here.
                    if (this.imageRect.left == 0 && this.imageRect.right == 0 && this.imageRect.top == 0 && this.imageRect.bottom == 0) {
                        this.topView.getHitRect(this.imageRect);
                    }
                    Log.e("onTouch", this.dragOffsetX + "    " + this.dragOffsetY);
                    Log.e("onTouch", this.imageRect.left + "    " + this.imageRect.right + "   " + this.imageRect.top + "   " + this.imageRect.bottom);
                    float viewWidth = this.imageRect.right - this.imageRect.left;
                    float viewHeight = this.imageRect.bottom - this.imageRect.top;
                    // Clamp the drag so that at least 60px of the preview stays on screen
                    if (this.imageRect.left + this.dragOffsetX <= 0.0f - viewWidth + 60.0f) {
                        this.topView.setTranslationX(0 - this.imageRect.left - viewWidth + 60.0f);
                        this.dragOffsetX = 0 - this.imageRect.left - viewWidth + 60.0f;
                    } else if (this.displayMetrics.widthPixels <= this.imageRect.right + this.dragOffsetX - viewWidth + 60.0f) {
                        this.topView.setTranslationX(this.displayMetrics.widthPixels - this.imageRect.right + viewWidth - 60.0f);
                        this.dragOffsetX = this.displayMetrics.widthPixels - this.imageRect.right + viewWidth - 60.0f;
                    } else {
                        this.topView.setTranslationX(this.dragOffsetX);
                    }
                    if (this.imageRect.top + this.dragOffsetY <= 0.0f - viewHeight + 60.0f) {
                        this.topView.setTranslationY(0 - this.imageRect.top - viewHeight + 60.0f);
                        this.dragOffsetY = 0 - this.imageRect.top - viewHeight + 60.0f;
                    } else if (this.dragOffsetY + this.imageRect.bottom >= this.displayMetrics.heightPixels - DensityUtils.dp(this.activity, 10) - getStatusBarHeight() + viewHeight - 60.0f) {
                        this.topView.setTranslationY(this.displayMetrics.heightPixels - this.imageRect.bottom - DensityUtils.dp(this.activity, 10) - getStatusBarHeight() + viewHeight - 60.0f);
                        this.dragOffsetY = this.displayMetrics.heightPixels - this.imageRect.bottom - DensityUtils.dp(this.activity, 10) - getStatusBarHeight() + viewHeight - 60.0f;
                    } else {
                        this.topView.setTranslationY(this.dragOffsetY);
                    }
                    break;
            }
        }
        // Every touch on the panel is consumed, so it never reaches views under the dialog.
        return true;
    }

    private Resources getActivityResources() {
        return this.activity.getResources();
    }

    public MainActivity getActivity() {
        return this.activity;
    }

    public boolean isShowingDialog() {
        return isShowing();
    }

    public void closePhotoWallView() {
        dismissPhotoWall();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches the dialog does not consume are passed to the activity's dispatchTouch.
        return super.onTouchEvent(event) || this.activity.dispatchTouchEventToSuper(event);
    }

    /**
     * Only stores the listener. The one installed in the constructor calls it after its own
     * cleanup.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void show() {
        super.show();
    }
}
