/*
 * The grid of the region picker (ZoneSelectFragment): the child regions of the region shown last.
 * Tapping one hands it and its position to the listener, which drills down into it.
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

public class SubZoneAdapter extends RecyclerView.Adapter<SubZoneAdapter.SubZoneHolder> {

    public interface ZoneAddListener {
        void onAdd(int pos, Region zone);
    }

    private final Context context;
    private final ZoneAddListener listener;
    private List<Region> list = new ArrayList<>();

    public SubZoneAdapter(Context context, ZoneAddListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<Region> list) {
        this.list = list == null ? new ArrayList<Region>() : list;
    }

    @NonNull
    @Override
    public SubZoneHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int padding = Math.round(10 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SubZoneHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull SubZoneHolder holder, int position) {
        final Region zone = list.get(position);
        final int pos = position;
        holder.nameView.setText(zone.getName());
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdd(pos, zone);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class SubZoneHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        SubZoneHolder(TextView itemView) {
            super(itemView);
            nameView = itemView;
        }
    }
}
