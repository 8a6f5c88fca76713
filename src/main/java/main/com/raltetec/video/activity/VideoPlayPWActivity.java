/*
 * Shows a swipeable pager over the attachment list from the "adjunct_list" extra, starting at
 * "show_index", with previous, next, details and delete buttons. The page-change listener sets the
 * title and tells the adapter's pages when they are left and entered. Previous and next are held
 * off by the busy flag for clickDelayMillis after each press. Delete first checks
 * BroadcastKeys.deleteMode, and for author-only mode the logged-in user. It then asks for
 * confirmation, removes the item from the shared list, deletes the file, records the operation,
 * broadcasts the change, and closes the screen when nothing is left.
 */
package main.com.raltetec.video.activity;

import adapter.AdjunctPagerAdapter;

import adjunct.AdjunctItem;
import adjunct.AdjunctManager;
import adjunct.AdjunctOperation;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.util.AppSettings;

import cn.dradavo.mapzone.login.bean.LoginSet;

import com.raltetec.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.dialog.Dialogs;

import java.io.File;
import java.util.ArrayList;

import main.com.raltetec.photo.activity.CameraBaseActivity;
import main.com.raltetec.photo.activity.MPhotoShowActivity;
import main.com.raltetec.wiget.RotateButton;

import ui.dialog.BroadcastKeys;

/**
 * 浏览附件的界面，底部控制按钮由:
 * 上一张，下一张，详情，删除这4个按钮组成。
 */
public class VideoPlayPWActivity extends CameraBaseActivity {
    private AdjunctPagerAdapter pagerAdapter;

    /**
     * The same list object is given to the adapter; deleteAdjunct removes from it and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<AdjunctItem> adjunctList;

    private ViewPager viewPager;

    private int initialIndex; // 初始查看的索引

    private int currentIndex = -1;

    private TextView titleView;

    /**
     * -1 means no page has yet been selected through the listener, so there is no earlier page to
     * deselect.
     */
    public int currentPosition = -1;
    private RotateButton lastButton;
    private RotateButton nextButton;
    /**
     * True for clickDelayMillis after a previous or next press; further presses of those two
     * buttons are ignored meanwhile.
     */
    private boolean busy = false;

    // 创建一个SafeViewClickListener 来处理按钮点击事件
    private SafeViewClickListener buttonClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            int id = v.getId();
            if (id == R.id.last_adjunct_show_adjunct_activity) {
                if (!busy) {
                    blockClicksTemporarily();
                    showPrevious();
                }
            } else if (id == R.id.next_adjunct_show_adjunct_activity) {
                if (!busy) {
                    blockClicksTemporarily();
                    showNext();
                }
            } else if (id == R.id.adjunct_details_show_adjunct_activity) {
                showDetails();
            } else if (id == R.id.adjunct_delete_show_adjunct_activity) {
                // Read here only for the author check; confirmDeleteCurrent reads the current item
                // again itself.
                int currentItem = viewPager.getCurrentItem();
                AdjunctItem adjunctItem = adjunctList.get(currentItem);

                // An empty setting, "0", and any unknown value all go straight to confirmation;
                // "2" refuses, and "1" allows only the item's author.
                if (TextUtils.isEmpty(BroadcastKeys.deleteMode)) {
                    // 未配置删除权限
                    confirmDeleteCurrent();
                } else {
                    if (BroadcastKeys.deleteMode.equalsIgnoreCase("2")) {
                        // 不允许删除附件
                        Dialogs.getInstance().showAppMessage(VideoPlayPWActivity.this, "该程序配置为不允许删除附件。");
                    } else if (BroadcastKeys.deleteMode.equalsIgnoreCase("1")) {
                        // 仅附件的作者才有权限删除
                        if (LoginSet.userInfo.isLogin()) {
                            String userName = LoginSet.userInfo.getUserName();
                            String author = adjunctItem.getAuth();
                            if (!TextUtils.isEmpty(author)) {
                                // Unlike the setting check, this name comparison is
                                // case-sensitive.
                                if (userName.equals(author)) {
                                    confirmDeleteCurrent();
                                } else {
                                    Dialogs.getInstance().showAppMessage(VideoPlayPWActivity.this,
                                            "登录人员非附件作者，没有权限删除该附件。");
                                }
                            } else {
                                // 附件对象中的作者信息为空,任由删除
                                confirmDeleteCurrent();
                            }
                        } else {
                            Dialogs.getInstance().showAppMessage(VideoPlayPWActivity.this,
                                    "需要登录后才可以执行删除操作，已经配置仅附件的作者才有权限删除附件。");
                        }
                    } else if (BroadcastKeys.deleteMode.equalsIgnoreCase("0")) {
                        confirmDeleteCurrent();
                    } else {
                        // 删除权限取值未知
                        confirmDeleteCurrent();
                    }
                }
            }
        }
    };

    // 页面滑动监听器
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The page being left is notified before currentPosition is overwritten; after that,
            // the new page is notified. A deleted last page is gone from the list and not
            // notified.
            if (currentPosition != -1 && currentPosition < adjunctList.size()) {
                // 通知上一页已离开
                pagerAdapter.getPage(currentPosition).onDeselected();
            }
            currentPosition = position;

            String name = adjunctList.get(position).getFileName();
            titleView.setText(name);

            // 通知当前页已选中
            pagerAdapter.getPage(currentPosition).onSelected();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_layout_show_adjunct);
        initData();
    }

    private void initData() {
        // Both extras are required. "show_index" is unboxed from Integer, so a missing extra
        // throws NullPointerException.
        adjunctList = (ArrayList<AdjunctItem>) getIntent().getSerializableExtra("adjunct_list");
        initialIndex = (Integer) getIntent().getSerializableExtra("show_index");

        viewPager = (ViewPager) findViewById(R.id.vp_show_picture_and_video);
        titleView = (TextView) findViewById(R.id.tv_title_show_adjunct_activity);
        View backButton = findViewById(R.id.camera_title_back);
        ViewGroup bottombar = (ViewGroup) findViewById(R.id.bottom_bar_show_adjunct_activity);
        backButton.setOnClickListener(
                new SafeViewClickListener() {
                    @Override
                    public void onClick_try(View v) {
                        closePage();
                    }
                }
        );

        // The title is set directly here because the page listener is not yet registered when the
        // first page is shown.
        titleView.setText(adjunctList.get(initialIndex).getFileName());

        pagerAdapter = new AdjunctPagerAdapter(this, adjunctList);
        viewPager.setAdapter(pagerAdapter);
        // Setting the start page before adding the listener means this first selection does not
        // reach onPageSelected (its video has no surface yet to play on), so it is only recorded as
        // the current page, to be deselected when left.
        viewPager.setCurrentItem(initialIndex);
        viewPager.addOnPageChangeListener(pageChangeListener);
        currentPosition = initialIndex;

        initBottomBar(bottombar);
    }

    private void initBottomBar(ViewGroup bottombar) {
        lastButton = (RotateButton) bottombar.findViewById(R.id.last_adjunct_show_adjunct_activity);
        nextButton = (RotateButton) bottombar.findViewById(R.id.next_adjunct_show_adjunct_activity);
        Button details = (RotateButton) bottombar.findViewById(R.id.adjunct_details_show_adjunct_activity);
        Button delete = (RotateButton) bottombar.findViewById(R.id.adjunct_delete_show_adjunct_activity);

        lastButton.setOnClickListener(buttonClickListener);
        nextButton.setOnClickListener(buttonClickListener);
        details.setOnClickListener(buttonClickListener);
        delete.setOnClickListener(buttonClickListener);
    }

    private void closePage() {
        finish();
    }

    private void showPrevious() {
        int position = viewPager.getCurrentItem();
        // Page 0 is the first page, so the pager never goes below it; there a toast is shown
        // instead.
        if (position > 0) {
            viewPager.setCurrentItem(position - 1, true);
        } else {
            Toast.makeText(this.getBaseContext(), "当前已经是第一张。", Toast.LENGTH_LONG).show();
        }
    }

    private void showNext() {
        int currentIndex = viewPager.getCurrentItem();
        // With 5 items the last index is 4; from index 4 a toast is shown instead of moving.
        if (currentIndex < viewPager.getAdapter().getCount() - 1) {
            viewPager.setCurrentItem(currentIndex + 1, true);
        } else {
            Toast.makeText(this.getBaseContext(), "当前已经是最后一张。", Toast.LENGTH_LONG).show();
        }
    }

    private void showDetails() {
        int position = viewPager.getCurrentItem();
        AdjunctItem currentItem = adjunctList.get(position);
        String filePath = getAdjunctFilePath(currentItem);

        View detailView = MPhotoShowActivity.createFileDetailView(VideoPlayPWActivity.this, currentItem, filePath);
        Dialogs.showScrollableViewWithTitle(VideoPlayPWActivity.this, "详情",
                detailView, true);
    }

    private void deleteAdjunct(AdjunctItem adjunct) {
        adjunctList.remove(adjunct);
        // The file to delete is the computed attachment path, plus the item's name when that path
        // is a folder.
        String adjunctPath = getAdjunctFilePath(adjunct);
        File deleteFile = adjunctPath.endsWith("/") ? new File(adjunctPath + adjunct.getFileName())
                : new File(adjunctPath);
        if (deleteFile.exists()) {
            deleteFile.delete();
        }
        // The operation carries the item's own type, not a fixed one.
        AdjunctOperation operation = new AdjunctOperation.AdjunctOperationBuilder().setType(adjunct.getType())
                .setFileName(deleteFile.getName()).build();
        AdjunctManager.getInstance().execute(operation);
        // The item has already been removed from the shared list, so the adapter's count drops by
        // one here, for example from 3 to 2.
        pagerAdapter.notifyDataSetChanged(); // 通知适配器数据集已更改
        if (!adjunctList.isEmpty() && viewPager.getCurrentItem() == currentPosition) {
            titleView.setText(adjunctList.get(currentPosition).getFileName());
        }

        Intent intent = new Intent("groupListen");
        intent.putExtra(BroadcastKeys.KEY_TYPE,
                BroadcastKeys.TYPE_PHOTO_DELETED);
        // Receivers get the item's id and its getFileName value, which is separate from the
        // getName used for the file itself.
        intent.putExtra(BroadcastKeys.KEY_FEATURE_ID, adjunct.getId());
        intent.putExtra(BroadcastKeys.EXTRA_NAME,
                adjunct.getFileName());
        sendBroadcast(intent);

        // Deleting the only item leaves nothing to show, so the screen reports this and closes.
        if (adjunctList.size() == 0) {
            // 附件列表为空时提示并退出预览
            Toast.makeText(this.getBaseContext(), "无附件预览", Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    /**
     * 获取用户选择的自定义相片路径
     */
    private String getCustomPhotoPath() {
        String customPath = "";
        // Returns the stored custom photo folder, or an empty string when none is saved.
        SharedPreferences settings = this.getSharedPreferences("MAPZONE_3_SETTING", 0);
        if (settings != null) {
            // 其中0表示private权限
            // 读取名为"CUSTOMPHOTOPATH"的数据
            customPath = settings.getString("CUSTOMPHOTOPATH", "");
        }
        return customPath;
    }

    /**
     * There are three outcomes. With a custom photo folder, the result is project dir, that
     * folder, then the item's file name. With no custom folder and an empty map key prefix, it is
     * the attachment dir plus "/照片/". Otherwise it is project dir, "附件", then the file name.
     */
    public String getAdjunctFilePath(AdjunctItem adjunctItem) {
        AppSettings cacheContext = AppSettings.getInstance();
        String photoPath = getCustomPhotoPath();
        if (!TextUtils.isEmpty(photoPath)) {
            return cacheContext.getProjectDir() + File.separator + photoPath + File.separator +
                    adjunctItem.getFileName();
        } else {
            if (TextUtils.isEmpty(cacheContext.getMapKeyPrefix())) {
                return cacheContext.getAttachmentDir() + "/照片/";
            } else {
                return cacheContext.getProjectDir() + File.separator + "附件" + File.separator +
                        adjunctItem.getFileName();
            }
        }
    }

    private void blockClicksTemporarily() {
        // The reset is posted on lastButton's message queue, so busy clears on that view's thread
        // after clickDelayMillis.
        busy = true;
        lastButton.postDelayed(
                new com.calvira.dradavo.error.ContextTask(this) {
                    @Override
                    public void execute2() {
                        busy = false;
                    }
                }, MPhotoShowActivity.clickDelayMillis);
    }

    private void confirmDeleteCurrent() {
        int currentItem = viewPager.getCurrentItem();
        AdjunctItem adjunctItem = adjunctList.get(currentItem);
        String title = "删除";
        int type = adjunctItem.getType();
        // The prompt names the kind of item, with one word for type 1 and the other for every
        // other type.
        String text = "是否删除当前浏览的" + ((type == 1) ? "图片" : "视频") + "？";
        Dialogs.showChoiceMessage(VideoPlayPWActivity.this, title, text,
                false, new VideoPlayPWActivity.DeleteConfirmListener(adjunctItem));
    }

    /**
     * 删除确认对话框回调
     */
    private class DeleteConfirmListener extends Dialogs.SafeClickListener {
        /**
         * Holds the item chosen when the dialog opened, so confirming deletes that item even if
         * the pager has moved since.
         */
        private AdjunctItem adjunct;

        public DeleteConfirmListener(AdjunctItem adjunct) {
            this.adjunct = adjunct;
        }

        @Override
        public void onClickListener_try(View src, Dialog dialog) {
            int resId = src.getId();
            if (resId == R.id.dialog_sure) {
                deleteAdjunct(adjunct);
            }
            dialog.dismiss();
        }
    }
}
