/*
 * Shows SyncRecord entries in a RecyclerView, with one inflated task_list_adapter row per record,
 * and reports row taps through an optional ItemClickCallback. onBindViewHolder fills the five text
 * views and tags the row with its position. The single shared click listener reads that tag back
 * and passes it to the callback.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.listen.SafeViewClickListener;

import app.model.SyncRecord;

import java.util.List;

/**
 * 任务列表数据适配器
 */
public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.TaskViewHolder> {

    private List<SyncRecord> tasks;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until setOnItemClickListener is called, and taps are ignored until then.
     */
    private ItemClickCallback itemClickCallback;
    /**
     * 单击事件
     */
    private SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            if (itemClickCallback != null) {
                // The tag is the adapter position written at bind time, cast back to int.
                itemClickCallback.onItemClick(v, (int) v.getTag());
            }
        }
    };

    public TaskListAdapter(Context context, List<SyncRecord> tasks) {
        this.tasks = tasks;
        this.context = context;
        // The inflater is created once and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int i) {
        SyncRecord task = tasks.get(i);
        // The position and the shared listener are set on every bind, because a recycled holder
        // may previously have shown another index.
        holder.itemView.setTag(i);
        holder.itemView.setOnClickListener(clickListener);
        holder.nameView.setText(task.getRemark());
        // The timestamp goes into personnelView and the key into dateView, each turned into text
        // by concatenating it with an empty string.
        holder.personnelView.setText(task.getTimestamp() + "");
        holder.dateView.setText(task.getKey() + "");
        // Kind 0 shows 否 in the download column, and any other kind shows 是, so kind 2 still reads
        // 是. The level drives the upload column the same way.
        if(task.getKind() == 0){
            holder.downloadView.setText("否");
        }else {
            holder.downloadView.setText("是");
        }

        if(task.getLevel() == 0){
            holder.uploadView.setText("否");
        }else {
            holder.uploadView.setText("是");
        }
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holdView = inflater.inflate(R.layout.task_list_adapter, parent, false);
        return new TaskViewHolder(holdView);
    }

    public void setOnItemClickListener(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    @Override
    public int getItemCount() {
        // A null record list counts as empty.
        return tasks == null ? 0 : tasks.size();
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView personnelView;
        TextView dateView;
        TextView uploadView;
        TextView downloadView;

        public TaskViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.task_name);
            personnelView = (TextView) v.findViewById(R.id.task_personnel);
            dateView = (TextView) v.findViewById(R.id.task_date);
            uploadView = (TextView) v.findViewById(R.id.task_is_upload);
            downloadView = (TextView) v.findViewById(R.id.task_is_download);
        }

    }

    public interface ItemClickCallback {
        void onItemClick(View itemView, int position);
    }
}
