/*
 * Lists common tree species, one row each, with a name, a description and a delete icon. Every
 * delete icon shares one click listener, which finds its row from a position tag set in
 * onBindViewHolder. The listener asks for confirmation, then on confirm calls the registered
 * ISelectListen and removes the species from showList. The activity's callback persists the change
 * and updates its own list and counter.
 */
package com.dradavo.accumulation.base.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.db.entity.Species;
import com.dradavo.accumulation.base.interfaces.ISelectListen;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用树种适配器
 **/
public class SettingShuZhongAdapter extends RecyclerView.Adapter<SettingShuZhongAdapter.MzViewHolder> {

    /**
     * This is the caller's list object when one is given, so removals made here and by the caller
     * act on one list. A null argument gets a fresh empty list instead.
     */
    private List<Species> showList;
    private Context context;
    private Species selectBean;
    //选中监听
    private ISelectListen<Species> selectListen;

    /**
     * @param context 传进来的context
     * @param list    带显示的数据
     */
    public SettingShuZhongAdapter(Context context, List<Species> list) {
        if (list == null) {
            list = new ArrayList<Species>();
        }
        this.context = context;
        this.showList = list;
    }

    /**
     * 把数据放到对应的位置上(填充ViewHolder)
     *
     * @param holder   ViewHolder对象
     * @param position adapter中的数据对应的位置
     */
    @Override
    public void onBindViewHolder(MzViewHolder holder, int position) {
        Species species = showList.get(position);
        holder.initData(species);
        // Rows whose SPECIES_DESC is null or empty hide the description view, so the row collapses
        // to the name alone.
        if (TextUtils.isEmpty(species.getSPECIES_DESC())) {
            holder.tvSpeciesDesc.setVisibility(View.GONE);
        } else {
            holder.tvSpeciesDesc.setVisibility(View.VISIBLE);
        }
        // The row position is stored on the delete icon under tag key -1. Rebinding after each
        // notifyDataSetChanged keeps it matching the current order.
        holder.ivDelete.setTag(-1, position);
    }

    @Override
    public MzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 填充每个条目的样式
        View view = LayoutInflater.from(context).inflate(R.layout.item_setting_shuzhong, parent, false);
        return new MzViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return showList.size();
    }

    //删除
    private SafeViewClickListener onDeleteClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View view) {
            // The species is read when the icon is tapped. The confirm handler acts on that same
            // species, wherever it sits when the user confirms.
            final int position = (int) view.getTag(-1);
            if (view.getId() == R.id.iv_delete) {
                final Species bean = showList.get(position);
                selectBean = bean;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确定删除树种" + selectBean.getNAME() + "吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectBean = bean;
                        if (selectListen != null) {
                            // The activity's listener runs first, while the species is still in
                            // showList. It writes IS_COMMON "0" and removes the species from its
                            // treeList. When the activity passed a non-null list, that is this
                            // same list.
                            selectListen.onSelectItem(view.getContext(), selectBean);
                        }
                        // Removal goes by object, not by index. When the species is already gone,
                        // the list is left unchanged.
                        showList.remove(selectBean);
                        SettingShuZhongAdapter.this.notifyDataSetChanged();

                    }
                });
                // Cancel only closes the dialog; nothing is changed.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }


        }
    };


    /**
     * The delete listener is attached once, when the holder is created. Which row was hit comes
     * only from the tag that onBindViewHolder sets.
     */
    class MzViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvSpeciesDesc;
        private final ImageView ivDelete;

        public MzViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSpeciesDesc = itemView.findViewById(R.id.tv_species_desc);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            ivDelete.setOnClickListener(onDeleteClickListener);
        }

        //初始化数据
        public void initData(Species species) {
            tvName.setText(species.getNAME());
            tvSpeciesDesc.setText(species.getSPECIES_DESC());
        }

    }

    //注册监听
    public void setSelectListen(ISelectListen<Species> listen) {
        selectListen = listen;
    }

}
