/*
 * Fills a list of field settings; each row shows a field's alias with three buttons. The mode
 * string from setMode decides how the buttons look: in 可区分标识定义 the name and value buttons are
 * hidden, and in 附件命名定义 the combined button reads 名_值 instead of 名:值. All three buttons share one
 * click listener and carry the row position as their tag, so the listener can look up the setting.
 * setMode and setItemClickListener must both be called before rows are first bound.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.AdvancedSettingBean;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.List;

public class AdvancedSettingAdapter extends BaseAdapter {


    private List<AdvancedSettingBean> settings;

    private Context context;

    private SafeViewClickListener itemClickListener;

    private String settingMode;//当前设置类型，决定按钮的显示

    public AdvancedSettingAdapter(List<AdvancedSettingBean> settings, Context context) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public int getCount() {
        return settings.size();
    }

    @Override
    public Object getItem(int position) {
        return settings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdvancedViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feature_advanced_adapter, parent, false);
            viewHolder = new AdvancedViewHolder();
            viewHolder.fieldNameView = (TextView) convertView.findViewById(R.id.field_name);
            viewHolder.customNameButton = (Button) convertView.findViewById(R.id.custom_name);
            viewHolder.customValueButton = (Button) convertView.findViewById(R.id.custom_value);
            viewHolder.customNameValueButton = (Button) convertView.findViewById(R.id.custom_name_value);
            // The listener is attached only when a row is inflated, so one set later through
            // setItemClickListener reaches only rows inflated after that.
            viewHolder.customNameButton.setOnClickListener(itemClickListener);
            viewHolder.customValueButton.setOnClickListener(itemClickListener);
            viewHolder.customNameValueButton.setOnClickListener(itemClickListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AdvancedViewHolder) convertView.getTag();
        }
        viewHolder.fieldNameView.setText(settings.get(position).getFieldAliasName());

        // Recycled rows move between positions, so the position tags are reset on every bind.
        viewHolder.customNameButton.setTag(position);
        viewHolder.customValueButton.setTag(position);
        // The branches below call equals on settingMode, so setMode must have been called first; a
        // null mode throws NullPointerException.
        viewHolder.customNameValueButton.setTag(position);

        /**
         * 不同情况，按钮展示逻辑不同
         */
        //< 可区分标识定义：隐藏名称和值两个按钮
        if (settingMode.equals("可区分标识定义")) {
            // INVISIBLE keeps the hidden buttons' space, so the combined button stays in place.
            viewHolder.customNameButton.setVisibility(View.INVISIBLE);
            viewHolder.customValueButton.setVisibility(View.INVISIBLE);
        }
        else {
            viewHolder.customNameButton.setVisibility(View.VISIBLE);
            viewHolder.customValueButton.setVisibility(View.VISIBLE);
        }
        //< 附件命名定义需要的是名_值
        if (settingMode.equals("附件命名定义")) {
            // Both branches set the label on every bind because a recycled row keeps whatever text
            // the previous bind left.
            viewHolder.customNameValueButton.setText("名_值");
        } else {
            viewHolder.customNameValueButton.setText("名:值");
        }
        return convertView;
    }

    public void setItemClickListener(SafeViewClickListener clickListener) {
        itemClickListener = clickListener;
    }

    class AdvancedViewHolder {
        TextView fieldNameView;
        Button customNameButton;
        Button customValueButton;
        Button customNameValueButton;
    }

    public void setMode(String settingMode) {
        this.settingMode = settingMode;
    }


}
