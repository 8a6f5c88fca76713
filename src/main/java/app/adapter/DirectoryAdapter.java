/*
 * Shows FileDirBean entries as rows with a name, a display path and an icon resource taken from
 * the bean. Clicks on any row go to one shared listener, which reads the row position from the
 * view tag and forwards it to the optional OnItemClickListener2. The receiver can then fetch the
 * bean with getItem. setData copies the given list and refreshes all rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.FileDirBean;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class DirectoryAdapter extends RecyclerView.Adapter<DirectoryAdapter.DirectoryViewHolder> {

    private Context context;
    private List<FileDirBean> items = new ArrayList<>();
    private OnItemClickListener2 listener;
    /**
     * Shared by all rows; it depends on the position tag set in onBindViewHolder.
     */
    private SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {

            int position = (int) v.getTag();
            // With no listener registered the click is simply ignored.
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    };

    public DirectoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(DirectoryViewHolder holder, int position) {

        FileDirBean item = items.get(position);

        holder.nameView.setText(item.getFileDirName());
        holder.pathView.setText(item.getFileDirShowingPath());
        // getFileImgType must return a drawable resource id, because it is passed straight to
        // setImageResource.
        holder.iconView.setImageResource(item.getFileImgType());

        // The tag and listener are re-set on every bind so a recycled view reports its current
        // position, not the one it was created for.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public DirectoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_file_directory, parent, false);
        return new DirectoryViewHolder(view);
    }

    public void setData(List<FileDirBean> items) {
        // Copies into the adapter's own list, so the caller's list can change afterwards without
        // affecting what is shown.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    class DirectoryViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView iconView;
        AppCompatTextView nameView;
        AppCompatTextView pathView;

        public DirectoryViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.img_file_root_dir);
            nameView = itemView.findViewById(R.id.tv_file_root_dir_name);
            pathView = itemView.findViewById(R.id.tv_file_root_dir_path);
        }
    }

    /**
     * Positions handed to the listener index this list, so they match it until the next setData.
     */
    public FileDirBean getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }
}
