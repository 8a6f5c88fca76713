/*
 * Shows the species that can be picked in the add dialog, one row each, labelled with the species
 * code and name. One shared click listener reads the row position from the item's tag, remembers
 * that species as selectBean and reports it through UniSelectListener. The row tap also vibrates
 * briefly. The fragment swaps in filtered lists with setShowList and must call
 * notifyDataSetChanged itself.
 */
package com.dradavo.accumulation.base.activity;

import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.db.entity.Species;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置界面dialog
 **/
public class SettingShuZhongDialogAdapter extends RecyclerView.Adapter<SettingShuZhongDialogAdapter.MzViewHolder> {

    private List<Species> showList;
    private Context context;
    //选中监听
    private UniSelectListener selectListener;
    private Species selectBean;


    /**
     * @param context 传进来的context
     * @param list    带显示的数据
     */
    public SettingShuZhongDialogAdapter(Context context, List<Species> list) {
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
        Species value = showList.get(position);
        holder.initData(value);
        // The position is stored on the whole row view under tag key -1. It is refreshed on every
        // bind, so the click listener resolves the row against the current showList.
        holder.itemView.setTag(-1, position);
    }

    @Override
    public MzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 填充每个条目的样式
        View view = LayoutInflater.from(context).inflate(R.layout.item_setting_shuzhong_fragment, parent, false);
        //设置监听
        view.setOnClickListener(onClickListener);
        return new MzViewHolder(view);
    }

    //是否是选中的数据
    private boolean isSelected(Species value) {
        if (selectBean != null && selectBean.equals(value)) {
            return true;
        }

        return false;
    }

    @Override
    public int getItemCount() {
        return showList.size();
    }

    //选择监听
    private SafeViewClickListener onClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            int position = (int) v.getTag(-1);
            selectBean = showList.get(position);
            // The callback, the redraw and the 30 ms vibration happen only when a listener is
            // registered. Without one, a tap only updates selectBean.
            if (selectListener != null) {
                selectListener.onSelectListen(context, selectBean);
                notifyDataSetChanged();
                //点击震动提示
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(30L);
            }

        }
    };

    //注册选中的监听
    public void setSelectListener(UniSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    class MzViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;

        public MzViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_shuZhong);
        }

        //初始化数据
        public void initData(Species value) {
            // The row text is SPECIES and NAME joined by a hyphen. For example, SPECIES "110" and
            // NAME "X" show as "110-X".
            tvName.setText(value.getSPECIES() + "-" + value.getNAME());
        }

    }

    //设置刷新
    public void setShowList(List<Species> showList) {
        // Only the reference is replaced; the caller must call notifyDataSetChanged afterwards, as
        // the fragment does.
        this.showList = showList;
    }

    /**
     * This adapter ignores the boolean result.
     */
    public interface UniSelectListener {
        boolean onSelectListen(Context context, Species value);
    }


}
