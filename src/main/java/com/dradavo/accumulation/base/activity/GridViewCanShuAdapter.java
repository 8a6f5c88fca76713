/*
 * Shows a list of VolModle names as selectable text items and reports which one the user taps.
 * Each row view carries its current position as a tag. One shared click listener reads that tag,
 * stores the tapped model as the selection, rebinds every row and passes the model to the
 * ISelectListen. The highlight comes from the tapped model once there is one. Before any tap it
 * comes from the "m_id" value saved in the app's config preferences.
 */
package com.dradavo.accumulation.base.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.db.entity.VolModle;
import com.dradavo.accumulation.base.interfaces.ISelectListen;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class GridViewCanShuAdapter extends RecyclerView.Adapter<GridViewCanShuAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself rather than a copy. After setData, changes the caller makes
     * to that list show up at the next rebind.
     */
    private List<VolModle> list;
    private Context context;

    private LayoutInflater inflater;

    private ISelectListen selectListener;
    private View convertView;
    /**
     * Stays null until the first tap. While it is null, selectItem falls back to the stored
     * "m_id".
     */
    private VolModle selectBean;

    private AdapterView.OnItemClickListener itemListen;

    public GridViewCanShuAdapter(Context context) {
        list = new ArrayList<VolModle>();
        this.context = context;
        //通过context得到LayoutInflater对象
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private SafeViewClickListener itemClickListen = new SafeViewClickListener() {
        @Override
        public void onClick_try(View view) {
            // Key -1 is the same tag key that onBindViewHolder writes on every bind. A recycled
            // row therefore always reports the position it was last bound to.
            int position = (int) view.getTag(-1);
            setSelectBean(position);
            if (selectListener != null) {
                selectListener.onSelectItem(context, selectBean);
            }
        }
    };

    /**
     * The parameter is a list position, not a model. A full notifyDataSetChanged is needed so the
     * previously highlighted row is rebound and cleared as well.
     */
    private void setSelectBean(int selectBean) {
        this.selectBean = list.get(selectBean);
        notifyDataSetChanged();
    }

    /**
     * Compares M_ID values ignoring case, so a selection with M_ID "a1" highlights an item with
     * M_ID "A1". Once a tap has happened, the stored preference is no longer consulted.
     */
    public boolean selectItem(int position) {
        VolModle item = list.get(position);
        if (selectBean != null) {
            if (selectBean.getM_ID().equalsIgnoreCase(item.getM_ID())) {
                return true;
            }

        } else {
            String m_id = AppApplication.getInstance().getConfigParamSharedPre().getString("m_id");
            if (item.getM_ID().equalsIgnoreCase(m_id)) {
                return true;
            }
        }
        return false;
    }

    public void setData(List<VolModle> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GridViewCanShuAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        VolModle bean = list.get(position);
        // The row's selected state is true only for the single matching model. This is why every
        // row is rebound after a tap.
        holder.tvTitle.setSelected(selectItem(position));
        holder.tvTitle.setText(bean.getNAME());
        holder.itemView.setTag( -1, position);
    }

    @Override
    public GridViewCanShuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_canshu_gridview, parent, false);
        // All rows share one listener and are told apart only by the position tag.
        inflate.setOnClickListener(itemClickListen);
        GridViewCanShuAdapter.ViewHolder holder = new ViewHolder(inflate);
        return holder;
    }

    public void setSelectListener(ISelectListen itemListen) {
        this.selectListener = itemListen;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        public TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
