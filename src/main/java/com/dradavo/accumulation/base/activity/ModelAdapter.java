/*
 * Shows a list of VolModle names with one highlighted selection, plus a single footer row at the
 * end whose content follows loadState and nextAreaBean. Each row view stores its position in its
 * tag, and one shared click listener reads the tag back to change the selection or report a
 * settings click to OnModelSelectorListener. setData and setLoadState both rebind the whole list.
 */
package com.dradavo.accumulation.base.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.db.entity.AreaBean;
import com.dradavo.accumulation.base.db.entity.VolModle;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;

public class ModelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnModelSelectorListener onModelSelectorListener;

    private final int TYPE_ITEM = 1; // 普通Item View

    private final int TYPE_FOOTER = 2; // 底部FootView

    /**
     * Starts as LOADING_COMPLETE, so the footer's views are hidden until setLoadState changes it.
     */
    private int loadState = 2;// 上拉加载状态
    public final int LOADING = 1; // 正在加载
    public final int LOADING_COMPLETE = 2; // 加载完成
    public final int LOADING_END = 3; // 加载到底

    /**
     * Index of the highlighted model; defaults to the first row and is not checked against the
     * list size when set, so getSelectModel guards it.
     */
    private int selectModelPos = 0;
    private ArrayList<VolModle> volModles = new ArrayList<>();
    private Context context;

    /**
     * When set, the LOADING footer prompts the user to scroll on to the next area; when null that
     * prompt is hidden.
     */
    private AreaBean nextAreaBean;


    public ModelAdapter(Context context) {
        this.context = context;
    }

    public VolModle getSelectModel(){
        // Returns null when the position is past the list, for example on an empty list.
        if (selectModelPos<volModles.size()){
            return volModles.get(selectModelPos);
        }
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_model, parent, false);
            return new ModelHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.model_footer_view, parent, false);
            return new FootViewHolder(view);
        }

        // Only reached for a view type other than the two returned by getItemViewType.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ModelHolder) {
            ModelHolder modelHolder = (ModelHolder) holder;
            VolModle volModle = volModles.get(position);
            modelHolder.modelName.setText(volModle.getNAME());
            if (selectModelPos == position) {
                modelHolder.modelName.setSelected(true);
            } else {
                modelHolder.modelName.setSelected(false);
            }
            // The position goes into the tag for the shared click listener; every data change here
            // goes through notifyDataSetChanged, so tags are rebound along with the list.
            modelHolder.modelName.setTag(position);
            modelHolder.modelName.setOnClickListener(onClickListener);

            modelHolder.flSettings.setTag(position);
            modelHolder.flSettings.setOnClickListener(onClickListener);
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;

            switch (loadState) {
                // LOADING hides the progress bar and shows the prompt text only when a next area
                // is known; otherwise the footer shows nothing.
                case LOADING:
                    footViewHolder.pbLoading.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    if (nextAreaBean!=null) {
                        footViewHolder.tvLoading.setText("向上滑动，继续浏览下个省份");
                    }else {
                        footViewHolder.tvLoading.setVisibility(View.GONE);
                    }
                    break;
                case LOADING_COMPLETE:
                    // INVISIBLE keeps the footer's space while hiding its content, whereas
                    // LOADING_END below uses GONE; llEnd is hidden in every state.
                    footViewHolder.pbLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_END:
                    footViewHolder.pbLoading.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setVisibility(View.GONE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
            }
        }
    }

    public void setData(ArrayList<VolModle> volModles) {
        // Copies into the adapter's own list, so later changes to the caller's list are not seen
        // until setData is called again.
        this.volModles.clear();
        this.volModles.addAll(volModles);
        notifyDataSetChanged();
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {


        // One extra row for the footer, so an empty list still shows a footer at position 0.
        return volModles == null ? 0 : volModles.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 3 models, position 3 gives num 4, equal to the
        // item count.
        int num = position + 1;
        if (num == getItemCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    class ModelHolder extends RecyclerView.ViewHolder {

        TextView modelName;
        FrameLayout flSettings;

        public ModelHolder(@NonNull View itemView) {
            super(itemView);
            modelName = itemView.findViewById(R.id.tv_model_name);
            flSettings = itemView.findViewById(R.id.fl_settings);
        }
    }

    private class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;

        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
            pbLoading = itemView.findViewById(R.id.pb_loading);
            tvLoading = itemView.findViewById(R.id.tv_loading);
            llEnd = itemView.findViewById(R.id.ll_end);
        }
    }

    public int getLoadState() {
        return loadState;
    }

    public void setNextAreaBean(AreaBean nextAreaBean) {
        this.nextAreaBean = nextAreaBean;
    }

    /**
     * The name and settings views share this listener. Either click moves the selection to the
     * tagged position, but only a name click rebinds to repaint the highlight, and only a settings
     * click reaches the listener.
     */
    SafeViewClickListener onClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            selectModelPos = (int) v.getTag();
            VolModle volModle = volModles.get(selectModelPos);
            if (v.getId() == R.id.tv_model_name) {
                notifyDataSetChanged();//更新当前的 选中颜色
            } else if (v.getId() == R.id.fl_settings) {
                if (onModelSelectorListener != null) {
                    onModelSelectorListener.onModelSettingClicked(selectModelPos, volModle);
                }
            }
        }
    };

    public void setOnModelSelectorListener(OnModelSelectorListener onModelSelectorListener) {
        this.onModelSelectorListener = onModelSelectorListener;
    }

    public interface OnModelSelectorListener {
        void onModelSettingClicked(int position, VolModle volModle);
    }

    /**
     * Does not rebind, so the highlight changes only on the next bind or data change.
     */
    public void setSelectModelPos(int selectModelPos) {
        this.selectModelPos = selectModelPos;
    }
}
