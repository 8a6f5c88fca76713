/*
 * Shows a grid of keyboard keys, each a KeyBordPanelBean whose title is drawn in either a
 * number-key or a letter-key layout, chosen by inputType. setData sets the mode and the list.
 * onCreateViewHolder inflates the layout for the current mode and attaches one shared click
 * listener. onBindViewHolder writes the title and the item position into the row. A tap reads that
 * position back, passes the bean's title to the UniSelectListener and vibrates briefly.
 */
package com.dradavo.accumulation.base.activity;

import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.bean.KeyBordPanelBean;
import com.dradavo.accumulation.base.interfaces.ISelectListen;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class SettingShuZhongGridAdapter extends RecyclerView.Adapter<SettingShuZhongGridAdapter.MzViewHolder> {

    private List<KeyBordPanelBean> showList;
    private Context context;
    private int layoutId;
    private int inputType;
    private KeyBordPanelBean selectBean;
    private ISelectListen<KeyBordPanelBean> selectListen;
    private UniSelectListener selectListener;

    /**
     * A null list is replaced by an empty one so getItemCount and onBindViewHolder never see null;
     * inputType stays 0 until setData is called.
     */
    public SettingShuZhongGridAdapter(Context cxt, List<KeyBordPanelBean> item) {
        if (item == null) {
            item = new ArrayList<KeyBordPanelBean>();
        }
        this.context = cxt;
        showList = item;
    }


    // inputType：1 数字，2 字母
    private int initLayoutId() {
        // Any inputType other than 1 or 2 keeps the previous layoutId, which starts at 0.
        switch (inputType) {
            case 1:
                layoutId = R.layout.item_setting_nubmer_fragment;
                break;
            case 2:
                layoutId = R.layout.item_setting_letter_fragment;

        }
        return layoutId;
    }

    /**
     * Takes the list reference as given (null is not replaced here) and switches the mode read by
     * later holder creation and binding.
     */
    public void setData(int inputType, List<KeyBordPanelBean> item) {
        this.inputType = inputType;
        showList = item;
    }

    @Override
    public void onBindViewHolder(@NonNull SettingShuZhongGridAdapter.MzViewHolder holder, int position) {
        holder.initData(showList.get(position));
        // The position stored under tag key -1 is what the click listener reads back to find the
        // tapped bean.
        holder.itemView.setTag(-1,position);
    }

    @NonNull
    @Override
    public SettingShuZhongGridAdapter.MzViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = initLayoutId();
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        view.setOnClickListener(onClickListener);
        return new SettingShuZhongGridAdapter.MzViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return showList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the mode as the view type keeps holders inflated for number keys apart from
        // letter-key holders when RecyclerView recycles them.
        return inputType;
    }

    /**
     * Being an inner class, it reads the adapter's inputType both when created and when bound;
     * only the TextView for that mode is looked up and filled.
     */
    class MzViewHolder extends RecyclerView.ViewHolder {

        TextView tvCodeNumber;
        TextView tvCodeLetter;


        public MzViewHolder(@NonNull View itemView) {
            super(itemView);
            switch (inputType) {
                case 1:
                    tvCodeNumber = itemView.findViewById(R.id.tv_code_number);
                    break;
                case 2:
                    tvCodeLetter = itemView.findViewById(R.id.tv_code_letter);
                    break;
            }
        }

        public void initData(KeyBordPanelBean item) {
            switch (inputType) {
                case 1:
                    tvCodeNumber.setText(item.getTitle());
                    break;
                case 2:
                    tvCodeLetter.setText(item.getTitle());
                    break;
            }
        }
    }
     /**
      * One listener instance is shared by every row; the row is told apart only by the position
      * tag set in onBindViewHolder.
      */
     private SafeViewClickListener onClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try( View v) {
            // 设置震动提示
            int i = (int) v.getTag(-1);
            // The boolean returned by onSelectListen is not used, and the 30 ms vibration happens
            // only when a listener has been set.
            if (selectListener != null) {
                selectListener.onSelectListen(context, showList.get(i).getTitle());
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(30);
            }
        }
    };

    public void setSelectListener(UniSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Callback for key taps; this adapter only calls onSelectListen, passing the tapped bean's
     * title.
     */
    public interface UniSelectListener {
        boolean onSelectListen(Context context, String text);
        boolean onSelectDelListen(Context context, String text);
    }
}
