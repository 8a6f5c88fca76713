/*
 * Shows a full-width bottom popup that lists fixed storage locations and passes the chosen one to
 * a listener. show(context) must be the entry point: it stores the context, which is cast to
 * Activity, then builds the content and list and shows the popup over the activity's decor view.
 * Tapping a row forwards the FileDirBean to the OnDirectorySelectListener and dismisses; cancel
 * only dismisses. On every dismissal, DismissHandler resets the activity window alpha to 1 and
 * then calls the optional external dismiss listener.
 */
package app.dialog4;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.FileDirBean;

import app.adapter.DirectoryAdapter;
import app.adapter.DividerItemDecoration;
import app.backup2.FileUtils2;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class DirectoryPopup {
    private RecyclerView recyclerView;
    private AppCompatTextView tvCancel;
    private DirectoryAdapter adapter;
    private PopupWindow popupWindow;
    private PopupWindow.OnDismissListener dismissListener;
    /**
     * Assigned only in show and cast to Activity in setWindowAlpha and show, so a non-Activity
     * context fails there.
     */
    private Context context;
    private OnDirectorySelectListener directoryListener;

    private View createContentView() {
        // Inflated with a null parent; the popup's own MATCH_PARENT/WRAP_CONTENT size decides the
        // layout.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_select_file_directory, null);
        recyclerView = root.findViewById(R.id.rv_list_view);
        tvCancel = (AppCompatTextView) root.findViewById(R.id.tv_cancel_create_layer);

        adapter = new DirectoryAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, LinearLayout.VERTICAL);
        recyclerView.addItemDecoration(decoration);

        adapter.setData(buildDirectoryList());
        // Row clicks can only happen after show has created popupWindow, so the dismiss call in
        // this handler has a popup to close.
        adapter.setOnItemClickListener(new DirectoryAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                FileDirBean item = adapter.getItem(position);
                if (directoryListener != null) {
                    directoryListener.onDirectorySelected(item);
                }
                popupWindow.dismiss();
            }
        });

        tvCancel.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                popupWindow.dismiss();
            }
        });

        return root;
    }

    /**
     * Builds a fixed list of entries, each with an icon, a label and a directory value. The phone
     * storage entry uses its label text as its directory value. On Android 11 (API 30) and later
     * there are three entries; earlier versions add two more from getWeChatFileDir and
     * getQQFileDir.
     */
    private List<FileDirBean> buildDirectoryList() {
        List<FileDirBean> list = new ArrayList<>();
        list.add(new FileDirBean(R.drawable.img_yingyong, "手机存储", "手机存储"));
        list.add(new FileDirBean(R.drawable.img_gongchengshuxing, "林地通文件目录", FileUtils2.getAppBasePath()));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            list.add(new FileDirBean(R.drawable.img_fenxiangdaoweixin, "微信下载目录", FileUtils2.getWeixinDownloadDir()));
        } else {
            list.add(new FileDirBean(R.drawable.img_fenxiangdaoweixin, "微信下载目录", FileUtils2.getWeixinDownloadDir()));
            list.add(new FileDirBean(R.drawable.img_fenxiangdaoweixin, "微信文件目录", FileUtils2.getWeChatDir()));
            list.add(new FileDirBean(R.drawable.img_fenxiangdaoqq, "QQ文件目录", FileUtils2.getQqReceiveDir()));
        }
        return list;
    }

    /**
     * Inside this class it is called only from DismissHandler with 1.0f, undoing any dimming the
     * caller applied to the activity window.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public void show(Context context) {
        this.context = context;
        View contentView = createContentView();
        // Each call creates a new content view and popup. The focusable popup takes key and touch
        // input while open.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so outside touches and the back key can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        // The popup was just created, so this check always passes and the popup is placed at the
        // bottom edge of the decor view.
        if (!popupWindow.isShowing()) {
            View decorView = ((Activity) context).getWindow().getDecorView();
            popupWindow.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        }
        // The dismiss handler is attached after showing; it still runs for any later dismissal,
        // whether from a row, cancel, an outside touch or back.
        popupWindow.setOnDismissListener(new DismissHandler());
    }

    public interface OnDirectorySelectListener {
        void onDirectorySelected(FileDirBean item);
    }

    public void setOnDirectorySelectListener(OnDirectorySelectListener listener) {
        this.directoryListener = listener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    class DismissHandler implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }
}
