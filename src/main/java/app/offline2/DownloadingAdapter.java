/*
 * Lists the offline tile tasks that are not finished yet, one item_listview_download_task row
 * each: name, creation time, progress and state. A tap starts a stopped task or pauses a running
 * one through OfflineDownloadManager; the swipe menu deletes a task. While resumed, the rows are
 * redrawn every second so the progress follows the download.
 */
package app.offline2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.draderio.mapzone.swipelistview.SlideBaseAdapter;

import java.util.ArrayList;

import app.offline3.OfflineTileTask;
import cn.dradavo.mapzone.databinding.ItemListviewDownloadTaskMapActivityBinding;
import menu.MenuItem2;
import offline.OfflineTaskStore;
import offline.tile.OfflineDownloadManager;

public class DownloadingAdapter extends SlideBaseAdapter {
    private ArrayList<OfflineTileTask> items = new ArrayList<>();
    private final ArrayList<MenuItem2> menuItems = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean resumed = false;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (resumed) {
                notifyDataSetChanged();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public DownloadingAdapter(Context context) {
        super(context);
        menuItems.add(new MenuItem2(1, "删除", -1, 0xFFFF3B30));
    }

    public void reload() {
        items = OfflineTaskStore.getInstance().getUnfinishedTasks();
        notifyDataSetChanged();
    }

    public void pause() {
        resumed = false;
        handler.removeCallbacks(ticker);
    }

    public void resume() {
        if (!resumed) {
            resumed = true;
            handler.post(ticker);
        }
    }

    @Override
    protected ArrayList<MenuItem2> getMenuItems() {
        return menuItems;
    }

    @Override
    protected View createContentView(int position, View convertView, ViewGroup parent) {
        ItemListviewDownloadTaskMapActivityBinding binding;
        Object tag = convertView == null ? null : convertView.getTag();
        if (tag instanceof ItemListviewDownloadTaskMapActivityBinding) {
            binding = (ItemListviewDownloadTaskMapActivityBinding) tag;
        } else {
            binding = ItemListviewDownloadTaskMapActivityBinding.inflate(
                    LayoutInflater.from(context), parent, false);
            binding.getRoot().setTag(binding);
        }
        final OfflineTileTask task = getItem(position);
        long total = task.getTotalTiles();
        long done = task.getCompletedTiles();
        binding.tvNameItemOfflineMap.setText(task.getTaskName());
        binding.tvTimeOfflineActivity.setText(task.formatCreateTime());
        binding.pbDownloadListenOfflineMap.setMax(100);
        binding.pbDownloadListenOfflineMap.setProgress(total > 0 ? (int) (done * 100 / total) : 0);
        binding.tvDownloadProgressOfflineMap.setText(done + "/" + total);
        binding.tvStateItemOfflineMap.setText(describeState(task));
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfflineDownloadManager manager = OfflineDownloadManager.getInstance();
                int code = manager.startTask(context, task);
                if (code < 0) {
                    Toast.makeText(context, manager.getErrorMessage(code), Toast.LENGTH_SHORT).show();
                }
                notifyDataSetChanged();
            }
        });
        return binding.getRoot();
    }

    private String describeState(OfflineTileTask task) {
        if (task.isFailed()) {
            return "下载失败";
        } else if (task.isPaused()) {
            return "已暂停";
        } else if (task.isDownloading()) {
            return "下载中";
        } else if (task.isQueued()) {
            return "等待中";
        }
        return "未开始";
    }

    @Override
    protected void onMenuItemClick(int position, MenuItem2 item) {
        OfflineTileTask task = getItem(position);
        if (task.isDownloading() || task.isQueued()) {
            OfflineDownloadManager.getInstance().removeTask(task);
        }
        OfflineTaskStore.getInstance().removeTask(task);
        reload();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public OfflineTileTask getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
