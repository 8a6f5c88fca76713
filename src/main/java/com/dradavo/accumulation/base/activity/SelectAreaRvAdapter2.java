/*
 * Shows a list of areas by name and keeps one of them selected, marking it with the selected state
 * and a larger text size. setData fills the adapter's own list, and setSelectAreaPos or a tap
 * changes the single selected index; every change redraws all rows with notifyDataSetChanged. A
 * tap also reports the chosen position and AreaBean to the registered listener.
 */
package com.dradavo.accumulation.base.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.db.entity.AreaBean;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaRvAdapter2 extends RecyclerView.Adapter<SelectAreaRvAdapter2.MyHolder> {

  private List<AreaBean> areaModels;
  private Context context;
  /**
   * Index into areaModels of the highlighted row. At -1 no row matches in onBindViewHolder, so
   * nothing is highlighted.
   */
  private int selectAreaPos;
  private OnAreaSelectorListener onAreaItemClickListener;

  public SelectAreaRvAdapter2(Context context) {
    areaModels = new ArrayList<>();
    selectAreaPos = -1;
    this.context = context;
  }

  /**
   * Copies the entries into the adapter's own list instead of keeping the caller's list.
   * selectAreaPos is left unchanged.
   */
  public void setData(List<AreaBean> newAreaModels) {
    areaModels.clear();
    areaModels.addAll(newAreaModels);
    notifyDataSetChanged();
  }

  public void setSelectAreaPos(int pos) {
    this.selectAreaPos = pos;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(final MyHolder holder, int position) {
    AreaBean model = areaModels.get(position);

    holder.textView.setText(model.getZQNAME());

    if (selectAreaPos == position) {
      holder.textView.setSelected(true);
      holder.textView.setTextSize(16);
    } else {
      holder.textView.setSelected(false);
      holder.textView.setTextSize(14);
    }


    // The click reads the row index from the view's tag, which is set just below on every bind. A
    // recycled view therefore reports the position it shows now, not the one it was first bound
    // to.
    holder.textView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectAreaPos = (int) holder.textView.getTag();
        notifyDataSetChanged();
        // The redraw is requested before the listener runs, so the highlight moves even when no
        // listener is registered.
        if (onAreaItemClickListener != null){
          AreaBean areaBean = areaModels.get(selectAreaPos);
          onAreaItemClickListener.OnAreaSelect(selectAreaPos,areaBean);
        }
      }
    });

    holder.textView.setTag(position);
  }

  @Override
  public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view =
        LayoutInflater.from(context).inflate(R.layout.adapter_select_area_tv, parent, false);
    return new MyHolder(view);
  }

  @Override
  public int getItemCount() {
    return areaModels.size();
  }

  public int getSelectAreaPos() {
    return selectAreaPos;
  }

  class MyHolder extends RecyclerView.ViewHolder {

    private TextView textView;

    public MyHolder(View itemView) {
      super(itemView);
      textView = itemView.findViewById(R.id.tv_area_name);
    }
  }

  public void setOnAreaItemClickListener(OnAreaSelectorListener onAreaItemClickListener) {
    this.onAreaItemClickListener = onAreaItemClickListener;
  }

  public interface OnAreaSelectorListener{
    void OnAreaSelect(int position,AreaBean areaBean);
  }
}
