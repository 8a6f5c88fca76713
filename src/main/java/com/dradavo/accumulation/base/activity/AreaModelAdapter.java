/*
 * Turns a list of AreaBean rows into list items that show each area's name. The row whose ZQCODE
 * equals the code given to the constructor is marked selected. Each row's container passes a tap
 * to the hosting AccumulateSettingActivity with that row's code, so the adapter only works when
 * its context is that activity.
 */
package com.dradavo.accumulation.base.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.db.entity.AreaBean;

import java.util.List;

public class AreaModelAdapter extends BaseAdapter {

    private List<AreaBean> areaList;

    private Context context;

    private ViewHolder viewHolder;

    /**
     * Compared with equals on every getView call, so it must not be null.
     */
    private String finalZqCode;


    public AreaModelAdapter(Context context, List<AreaBean> areaBeans, String finalZqCode) {
        this.context = context;
        this.areaList = areaBeans;
        this.finalZqCode=finalZqCode;
    }

    @Override
    public int getCount() {
        return areaList.size();
    }

    @Override
    public Object getItem(int position) {
        return areaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A holder is stored in the view's tag, so findViewById only runs for newly inflated
            // rows and recycled rows reuse the cached references.
            convertView = LayoutInflater.from(context).inflate(R.layout.area_model_adapter_layout,null,false);

            viewHolder = new ViewHolder();
            viewHolder.area_name = (TextView) convertView.findViewById(R.id.tv_area_name);
            viewHolder.area_view=(LinearLayout)convertView.findViewById(R.id.linear_area) ;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AreaBean areaBean = areaList.get(position);
        viewHolder.area_name.setText(areaBean.getZQNAME());
        // Selection is cleared first because a recycled view may still be selected from the row it
        // showed before.
        viewHolder.area_name.setSelected(false);

        if(finalZqCode.equals(areaBean.getZQCODE())){  //默认选中
            viewHolder.area_name.setSelected(true);
        }
        viewHolder.area_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is looked up again by the captured position when the tap happens, and
                // the context is then cast to AccumulateSettingActivity; any other context throws
                // ClassCastException.
                AreaBean areaBean1 = areaList.get(position);
                ((AccumulateSettingActivity)context).skipAreaCeSuanCanShuActivity(areaBean1.getZQCODE());
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public TextView area_name;
        public View area_view;

    }

}
