/*
 * Shows tool groups in a RecyclerView; each row is a title plus a grid of ActionItem tools taken
 * from one MainToolBean. setData copies the given groups into the adapter's own list.
 * onBindViewHolder builds a new ToolGridAdapter for each bound row and forwards grid taps to the
 * listener registered through setListener. The listener receives the context, the tapped
 * ActionItem and the tapped view.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.MainToolBean;
import cn.dradavo.mapzone.view.MyGridview;
import cn.dradavo.mapzone.wiget.ActionItem;

import java.util.ArrayList;
import java.util.List;

public class ToolGroupAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * List owned by the adapter. setData replaces its contents, not the reference, so later
     * changes to the caller's list are not seen here.
     */
    private List<MainToolBean> groups = new ArrayList<>();
    private ToolGridAdapter.ItemAction listener;

    class ToolGroupViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView titleView;
        MyGridview toolGrid;

        public ToolGroupViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_main_tool_title);
            toolGrid = itemView.findViewById(R.id.gv_tool_main);
        }
    }


    public ToolGroupAdapter(Context pContext) {
        this.context = pContext;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MainToolBean group = groups.get(position);
        ToolGroupViewHolder viewHolder = (ToolGroupViewHolder) holder;
        viewHolder.titleView.setText(group.getToolTitle());

        final List<ActionItem> toolBeans = group.getToolBeans();

        // Only groups with at least one tool get a grid adapter and a click handler.
        if(toolBeans.size() > 0) {
            ToolGridAdapter gridAdapter = new ToolGridAdapter(context, toolBeans);
            viewHolder.toolGrid.setAdapter(gridAdapter);
            viewHolder.toolGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid position indexes the same toolBeans list that fed the grid adapter,
                    // so it picks the tapped tool.
                    ActionItem action = toolBeans.get(position);
                    // The listener is read when a tap happens, so a listener set after binding
                    // still receives taps. With none set, taps do nothing.
                    if (listener != null) {
                        listener.onAction(context, action, view);
                    }
                }
            });
        } else {
            viewHolder.toolGrid.setAdapter(null);
            viewHolder.toolGrid.setOnItemClickListener(null);
        }

        // The first row's title gets a background with rounded top corners; all other rows get a
        // flat grey color.
        if(position == 0){
            viewHolder.titleView.setBackgroundResource(R.drawable.shape_top_4_radius_gray_bg);
        }else{
            viewHolder.titleView.setBackgroundResource(R.color.grey_bg2);
        }
    }

    public void setData(List<MainToolBean> pGroups) {
        groups.clear();
        // No notify call is made here, so callers must call notifyDataSetChanged afterwards for
        // the RecyclerView to show the new groups.
        groups.addAll(pGroups);
    }

    public void setListener(ToolGridAdapter.ItemAction listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ToolGroupViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_main_tool_title, null));
    }
}
