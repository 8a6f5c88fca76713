/*
 * The breadcrumb of the region picker (ZoneSelectFragment): one entry per region chosen below the
 * work zone, in drill-down order. Tapping an entry hands it and its position to the listener.
 */
package region.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import region.model.Region;

public class ZoneAdapter extends RecyclerView.Adapter<ZoneAdapter.ZoneHolder> {

    public interface ZoneBackListener {
        void onBack(int pos, Region zone);
    }

    private final Context context;
    private final ZoneBackListener listener;
    private List<Region> list = new ArrayList<>();

    public ZoneAdapter(Context context, ZoneBackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<Region> list) {
        this.list = list == null ? new ArrayList<Region>() : list;
    }

    @NonNull
    @Override
    public ZoneHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return new ZoneHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ZoneHolder holder, int position) {
        final Region zone = list.get(position);
        final int pos = position;
        holder.nameView.setText(" > " + zone.getName());
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBack(pos, zone);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ZoneHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        ZoneHolder(TextView itemView) {
            super(itemView);
            nameView = itemView;
        }
    }
}
