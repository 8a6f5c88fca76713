/*
 * Shows menu groups as scheme rows with a title, a first-letter badge, a code and a comma-joined
 * list of child URLs. One click handler is shared by all rows. It reads the position from the view
 * tag set in onBindViewHolder and passes it to the listener set through setOnItemClickListener.
 * The highlighted row is the one at selectedPosition, which callers set from outside.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.MenuGroup;
import app.model.MenuItem2;
import cn.dradavo.mapzone.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.List;

public class SchemeListAdapter extends RecyclerView.Adapter<SchemeListAdapter.SchemeViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<MenuGroup> schemes;
    /**
     * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
     * Changing it does not redraw rows by itself.
     */
    private int selectedPosition = -1;
    private OnItemClickListener2 listener;

    public class SchemeViewHolder extends RecyclerView.ViewHolder {
        TextView appId;
        TextView icon;
        TextView title;
        LinearLayout itemLayout;
        TextView workRange;
        LinearLayout itemContainer;

        public SchemeViewHolder(View itemView) {
            super(itemView);
            this.icon = (TextView) itemView.findViewById(
                R.id.tv_icon_item_list_app_center_activity
            );
            this.title = (TextView) itemView.findViewById(R.id.scheme_name);
            this.itemLayout = (LinearLayout) itemView.findViewById(R.id.linear_list_item);
            this.workRange = (TextView) itemView.findViewById(
                R.id.tv_work_range_item_list_app_center_activity
            );
            this.itemContainer = (LinearLayout) itemView.findViewById(R.id.linear_item);
            this.appId = (TextView) itemView.findViewById(R.id.tv_app_id);
        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    public SchemeListAdapter(Context context, List<MenuGroup> schemes) {
        // Storing the list first lets getItemCount work even when the list passed in is null.
        setSchemes(schemes);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the label's first character as a one-character string, or an empty string when the
     * label is null or empty.
     */
    private String firstChar(MenuGroup scheme) {
        String name = scheme.getLabel();
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return String.valueOf(name.charAt(0));
    }

    /**
     * One instance serves every row. The position comes from the tag set on bind, and clicks are
     * ignored while no listener is set.
     */
    private SafeViewClickListener clickHandler = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            if (listener != null) {
                listener.onItemClick(v, (int) v.getTag());
            }
        }
    };

    @Override
    public void onBindViewHolder(SchemeViewHolder holder, int position) {
        MenuGroup menu = schemes.get(position);
        // Set on every bind because recycled views move to new positions, and the shared handler
        // relies on this tag.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickHandler);

        holder.title.setText(menu.getLabel());
        holder.icon.setText(firstChar(menu));
        // Title color and container background switch on the same comparison, so a selected row
        // changes both together.
        boolean isSelect = selectedPosition == position;
        int titleColor = isSelect ? 0xff3c9efc : 0xff333333;
        holder.title.setTextColor(titleColor);
        String tags = joinTags(menu);
        holder.workRange.setText(tags);
        holder.appId.setText(menu.getCode());
        if (isSelect) {
            holder.itemContainer.setBackgroundResource(R.drawable.shape_net_task_select_bg);
        } else {
            holder.itemContainer.setBackgroundResource(R.drawable.shape_task_select_bg_test_t);
        }
    }

    /**
     * Joins the URLs of the group's children with commas and no spaces. Children with URLs a, b
     * and c give "a,b,c"; a null child list gives an empty string.
     */
    private String joinTags(MenuGroup menu) {
        StringBuilder builder = new StringBuilder();
        List<MenuItem2> items = menu.getChildren();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                MenuItem2 item = items.get(i);
                if (i != 0) {
                    builder.append(",");
                }
                builder.append(item.getUrl());
            }
        }
        return builder.toString();
    }

    @Override
    public SchemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams") View view = inflater.inflate(
            R.layout.scheme_list_item,
            parent,
            false
        );
        return new SchemeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown until a list is set.
        return schemes == null ? 0 : schemes.size();
    }

    /**
     * Stores the reference without notifying; callers refresh the adapter themselves.
     */
    public void setSchemes(List<MenuGroup> schemes) {
        this.schemes = schemes;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
