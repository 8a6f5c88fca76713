/*
 * Lets the user browse folders under /sdcard in a list and return a chosen path to the activity
 * that started it. rootPath is static and holds the folder on screen; fileDeepList turns it into
 * rows, each a map with a title, a full path and an icon. A click on an entry that has children
 * makes it the new rootPath and rebuilds the list and adapter. A click on a file, or on an empty
 * or unreadable folder, sends that path back with result code 12 and finishes. The window is sized
 * to a share of the screen that depends on the orientation.
 */
package cn.dradavo.mapzone.activity;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.error.SafeRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.log.Logger;

public class ExDialog extends ListActivity {

    /**
     * Static fields outlive the activity; onCreate resets rootPath on each launch, but
     * selectedPath keeps the last clicked path.
     */
    public static String rootPath = "/sdcard";
    public static String selectedPath = "";
    private List<Map<String, Object>> fileLists;
    private int screenOrientation;

    /*
     * 接收Dialog中选择的目录或文件名，返回给文件选择主界面
     */
    private void returnChoosefilePath(String filePath) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The path travels under the key "filePath" in the extras.
        setResult(12, intent);
        finish();// 关闭界面，destroy当前界面，并返回到主界面onActivityResult()
    }

    private List<Map<String, Object>> fileDeepList() {
        List<Map<String, Object>> deeplist = new ArrayList<Map<String, Object>>();
        File fileRoot = new File(rootPath);
        File[] fileNames = fileRoot.listFiles();
        // Adds an "up" row whose path is the parent folder, except at the /sdcard root, so the
        // user cannot go above it.
        if (!rootPath.equals("/sdcard")) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("titleTextView", "上一级 ../");
            map.put("info", fileRoot.getParent());
            map.put("imgImageView", R.drawable.ex_folder);
            deeplist.add(map);
        }
        // listFiles returns null for an unreadable path, and then only the up row, if any, is
        // shown; rows keep listFiles order, which is not sorted.
        if (fileNames != null) {
            for (int i = 0; i < fileNames.length; i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // Titles drop the extension while the info field keeps the full path, so two files
                // differing only by extension show the same title.
                map.put("titleTextView", stripExtension(fileNames[i].getName()));
                map.put("info", fileNames[i].getPath());
                if (fileNames[i].isDirectory()) {
                    map.put("imgImageView", R.drawable.ex_folder);
                } else {
                    map.put("imgImageView", R.drawable.ex_doc);
                }
                deeplist.add(map);
            }
        }
        return deeplist;
    }

    /**
     * Returns the number of entries in path, and 0 for a file or unreadable folder since listFiles
     * then gives null; click handling uses it to decide between opening a folder and returning a
     * path.
     */
    private int countFiles(String path) {
        File fileRoot = new File(path);
        File[] fileNames = fileRoot.listFiles();
        int tmp = 0;
        if (fileNames == null) {
            return tmp;
        }
        for (int i = 0; i < fileNames.length; i++) {
            tmp++;
        }
        return tmp;
    }

    /**
     * Cuts at the last dot: "a.tar.gz" gives "a.tar" and ".nomedia" gives ""; a name without a
     * dot, null or empty comes back unchanged.
     */
    public static String stripExtension(String str) {
        if (str != null && str.length() > 0) {
            int pos = str.lastIndexOf('.');
            if (pos > -1 && pos < str.length()) {
                return str.substring(0, pos);
            }
        }
        return str;
    }

    public final class FileItemHolder {
        public ImageView icon;
        public TextView titleView;
        public TextView infoView;
    }

    /**
     * getCount reads fileLists each time, and a new adapter is set after every folder change.
     */
    public class FileListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public FileListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return fileLists.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the row view and its holder when the list passes one in, so the three child
            // views are looked up only once per row view.
            FileItemHolder holder = null;
            if (convertView == null) {
                holder = new FileItemHolder();
                convertView = inflater.inflate(R.layout.exdialog_listview, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.img);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.infoView = (TextView) convertView.findViewById(R.id.info);
                convertView.setTag(holder);
            } else {
                holder = (FileItemHolder) convertView.getTag();
            }
            holder.icon.setBackgroundResource((Integer) fileLists.get(position).get("imgImageView"));
            holder.titleView.setText((String) fileLists.get(position).get("titleTextView"));
            holder.infoView.setText((String) fileLists.get(position).get("info"));
            return convertView;
        }
    }

    // locks the screen to the current orientation
    private void applyOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is saved before it is locked, so the window sizing below uses the
        // orientation the activity was opened in.
        screenOrientation = getResources().getConfiguration().orientation;
        applyOrientation();
        rootPath = new File("/sdcard").getPath();
        setTitle("文件浏览器");
        fileLists = fileDeepList();
        setListAdapter(new FileListAdapter(this));
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // The values match Configuration: 2 is landscape and 1 is portrait. For example, a
        // 1080×1920 portrait screen gives a window 972 wide and 960 high.
        if (2 == screenOrientation) {
            wl.height = (int) (height * 0.9);
            wl.width = (int) (width * 0.5);
        } else if (1 == screenOrientation) {
            wl.height = (int) (height * 0.5);
            wl.width = (int) (width * 0.9);
        }
        this.getWindow().setAttributes(wl);
    }

    @Override
    protected void onListItemClick(ListView l, View v, final int position, long id) {
        new SafeRunnable(ExDialog.this) {
            @Override
            public void run_try(Context context) throws Exception {
                setActionInfo("");
                Log.d("MyListView4-click", (String) fileLists.get(position).get("info"));
                // The up row is handled the same way, since its info is the parent path, which has
                // children and so is opened as the new root.
                selectedPath = (String) fileLists.get(position).get("info");
                // An empty folder has a count of 0, so clicking it returns the folder's path just
                // as a file click does.
                if (countFiles(selectedPath) > 0) {
                    rootPath = (String) fileLists.get(position).get("info");
                    fileLists = fileDeepList();
                    FileListAdapter adapter = new FileListAdapter(ExDialog.this);
                    setListAdapter(adapter);
                } else {
                    Logger.log("", "path: " + (String) fileLists.get(position).get("info"));
                    returnChoosefilePath((String) fileLists.get(position).get("info"));
                }
            }
        };
    }
}
