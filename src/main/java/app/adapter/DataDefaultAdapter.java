/*
 * Lists default-value rules for fields, each row showing the field alias, a label for the default
 * type and an explanation. A click toggles the row's selection when select mode is on; otherwise
 * it is forwarded to the DataDefaultClickListener. The row position travels from onBindViewHolder
 * to the shared click listener through a keyed view tag. Selection is kept on the DataDefaultBean
 * objects, so setSelectMode and setData change what the next bind draws.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.DataDefaultBean;
import cn.dradavo.mapzone.view.RoundTextView;

import com.evvinor.basic.view.list.MzListView;
import com.evvinor.basic.view.list.SelectableAdapter;

import java.util.ArrayList;
import java.util.List;

public class DataDefaultAdapter extends SelectableAdapter<DataDefaultAdapter.DataDefaultViewHolder> {
    /**
     * setData replaces this by reference, so the caller's list and this adapter share the same
     * list and beans.
     */
    private List<DataDefaultBean> items = new ArrayList<>();
    private boolean selectable = false;
    private Context context;
    private DataDefaultClickListener clickListener;

    public DataDefaultAdapter(Context context) {
        this.context = context;
    }

    /**
     * 是否选择模式
     */
    private boolean selectMode = false;

    /**
     * 设置是否是选择模式
     */
    public void setSelectMode(boolean selectable) {
        // Clears every selection before switching, so entering or leaving select mode always
        // starts with nothing selected. It does not call notifyDataSetChanged itself.
        for (DataDefaultBean item : items) {
            item.setSelect(false);
        }
        this.selectMode = selectable;
    }

    @Override
    public void onBindViewHolder(DataDefaultViewHolder holder, int position) {
        holder.bind(items.get(position));
        // The position is stored under a resource-id key so that the single itemClickListener can
        // find the bean for any recycled row.
        holder.itemView.setTag(R.dimen.item_position, position);
        // The listener returns false, so the long press is not consumed and can still reach other
        // handling.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //长按不做处理
                return false;
            }
        });
    }

    @Override
    public DataDefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_data_default, parent, false);
        // One listener instance is shared by every row created here.
        view.setOnClickListener(itemClickListener);
        return new DataDefaultViewHolder(view);
    }

    public List<DataDefaultBean> getItems() {
        return items;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int pos = (int) view.getTag(com.calvira.R.dimen.item_position);
            DataDefaultBean dataDefaultBean = items.get(pos);
            // In select mode a click only flips this bean's selection and redraws. Outside it, the
            // click goes to clickListener, and nothing happens when none is set.
            if (DataDefaultAdapter.this.selectMode) {
                dataDefaultBean.setSelect(!dataDefaultBean.isSelect());
                notifyDataSetChanged();
            } else {
                if (clickListener != null) {
                    clickListener.onItemClick(view, dataDefaultBean);
                }
            }
        }
    };

    public void setClickListener(DataDefaultClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(List<DataDefaultBean> data) {
        this.items = data;
    }

    @Override
    public int getSelectLayoutId() {
        return R.layout.item_list_select_view;
    }

    /**
     * Never changed in this class, so the placeholder view is always hidden.
     */
    private int fieldVisibility = View.GONE;

    public class DataDefaultViewHolder extends MzListView.BaseViewHolder {

        private final TextView nameView;
        private final RoundTextView typeView;
        private final TextView detailView;
        private final CheckBox selectBox;
        private final ImageView detailIcon;
        private final View placeholderView;

        public DataDefaultViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_filed_name);
            typeView = itemView.findViewById(R.id.tv_field_type);
            detailView = itemView.findViewById(R.id.tv_field_detail);
            selectBox = itemView.findViewById(R.id.cb_select_item);
            detailIcon = itemView.findViewById(R.id.iv_attribute_detail);
            placeholderView = itemView.findViewById(R.id.view_sl_placeholder);
        }

        public void bind(DataDefaultBean item) {
            placeholderView.setVisibility(fieldVisibility);
            // Select mode swaps the detail arrow for a check box showing the bean's selection.
            if (selectMode) {
                selectBox.setVisibility(View.VISIBLE);
                detailIcon.setVisibility(View.GONE);
                selectBox.setChecked(item.isSelect());
            } else {
                selectBox.setVisibility(View.GONE);
                detailIcon.setVisibility(View.VISIBLE);
            }
            typeView.setTextColor(context.getResources().getColor(R.color.data_default_adapter_text));
            typeView.setBackGroundColor(context.getResources().getColor(R.color.data_default_adapter_bg));

            nameView.setText(item.getFieldAliasName());
            detailView.setText(item.getExplain());
            // Maps the numeric default type to its label. Types 1 and 2 append the unit, e.g. unit
            // m gives 面积(m), and types 16 and 17 share one label.
            switch (item.getDefaultType()) {
                case 1:
                    typeView.setText("面积(" + item.getUnit() + ")");
                    break;
                case 2:
                    typeView.setText("长度(" + item.getUnit() + ")");
                    break;
                case 3:
                    typeView.setText("当前位置x坐标");
                    break;
                case 4:
                    typeView.setText("当前位置y坐标");
                    break;
                case 5:
                    typeView.setText("当前位置高程");
                    break;
                case 6:
                    typeView.setText("要素中心点x坐标");
                    break;
                case 7:
                    typeView.setText("要素中心点y坐标");
                    break;
                case 8:
                    typeView.setText("要素x坐标最小值");
                    break;
                case 9:
                    typeView.setText("要素x坐标最大值");
                    break;
                case 10:
                    typeView.setText("要素y坐标最小值");
                    break;
                case 11:
                    typeView.setText("要素y坐标最大值");
                    break;
                case 12:
                    typeView.setText("用户名");
                    break;
                case 13:
                    typeView.setText("用户ID");
                    break;
                case 16:
                case 17:
                    typeView.setText("固定值");
                    break;
                case 18:
                    typeView.setText("跨图层获取");
                    break;
                case 19:
                    typeView.setText("用户账号");
                    break;
                default:
                    typeView.setText("");
                    break;
            }
        }
    }

    /**
     * 数据默认列表属性点击回调
     */
    public interface DataDefaultClickListener {
        void onItemClick(View view, DataDefaultBean item);
    }
}
