package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import constants.AppConstants;
import app.map.tile.ServiceTileLayer;
import app.layer.Layer;
import app.fieldcheck.ComponentRegistry;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.ApplicationDelegate;

import com.evvinor.basic.view.list.MzListView;
import com.evvinor.basic.view.list.SelectableAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists service tile layers in one of two modes chosen by selectMode: mode 0 shows a checkbox and
 * toggles each row's membership in selectedItems, and mode 1 shows a remove icon that deletes the
 * row. Both modes go through itemClick, which takes the row position from the clicked view's tag
 * and then always calls selectCallback. setSelectCallback must therefore be called before any row
 * can be clicked. setSelectMode must be called before view holders are created, because each
 * holder fixes the visibility of its checkbox and icon in its constructor.
 */
public class VectorDataAdapter extends SelectableAdapter<VectorDataAdapter.VectorDataHolder> {
  private Context context;
  private List<ServiceTileLayer> items = new ArrayList<ServiceTileLayer>();
  private ArrayList<ServiceTileLayer> selectedItems = new ArrayList<ServiceTileLayer>();
  /**
   * 0 is select mode (checkbox on the whole row); 1 is delete mode (remove icon on attrIcon).
   */
  private int selectMode = 0;

  private SelectCallback selectCallback;

  public VectorDataAdapter(Context context, List<ServiceTileLayer> items) {
    this.context = context;
    // The references are copied into the adapter's own list, so later deletions here do not change
    // the caller's list.
    this.items.clear();
    this.items.addAll(items);
  }

  @Override
  public void onBindViewHolder(VectorDataHolder holder, int position) {
    ServiceTileLayer item = items.get(position);

    holder.typeIcon.setBackgroundResource(resolveIcon(item));
    // In mode 0 the whole row is clickable; in mode 1 only the remove icon is, so tapping the rest
    // of the row does nothing.
    if (selectMode == 0) {// 显示选择按钮
      if (selectedItems.contains(item)) {
        holder.selectAll.setChecked(true);
      } else {
        holder.selectAll.setChecked(false);
      }

      // The tag holds the position at bind time; after a removal notifyDataSetChanged rebinds
      // every row, so the tags match positions again.
      holder.itemView.setTag(position);
      holder.itemView.setOnClickListener(itemClick);
    } else if (selectMode == 1) {// 显示删除项
      holder.attrIcon.setTag(position);
      holder.attrIcon.setOnClickListener(itemClick);
    }

    holder.typeName.setText(item.getName());
  }

  /**
   * 解析地图项图标
   * 
   * @param layer
   * @return
   */
  private int resolveIcon(Layer layer) {
    String key = layer.getTitle();
    // An application extension may supply the icon first, where a return of 0 means no override;
    // otherwise the icon is looked up by layer title in LAYER_ICONS, falling back to
    // img_yingxiang.
    ApplicationDelegate app = ComponentRegistry.getInstance().getApplication();
    if (app != null) {// 扩展
      int code = app.resolveCode(layer);
      if (code != 0) {
        return code;
      }
    }
    int image = R.drawable.img_yingxiang;
    Map<String, Integer> map = AppConstants.layerIcons;
    if (map.containsKey(key)) {
      image = map.get(key);
    }
    return image;
  }

  @Override
  public ServiceTileLayer getItem(int position) {
    return items.get(position);
  }

  public View.OnClickListener itemClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      int position = (int) v.getTag();
      if (selectMode == 1) // 删除模式
      { // 删除项目
        // In delete mode the item leaves the list at once; the position passed to the callback
        // below then belongs to the item that followed it.
        items.remove(position);
        notifyDataSetChanged();
      } else { // 选择模式，包含选择按钮的选择和点击
        ServiceTileLayer item = items.get(position);
        // contains and remove rely on ServiceTileLayer equality, so clicking a selected row a
        // second time removes it from the selection.
        if (selectedItems.contains(item)) { // 删除当前选择项
          selectedItems.remove(item);
        } else { // 将当前项添加到选择集
          selectedItems.add(item);
        }
      }
      selectCallback.onItemChanged(position);
    }
  };

  public ArrayList<ServiceTileLayer> getSelectedItems() {
    return selectedItems;
  }

  @Override
  public VectorDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_local_vector_data_layout, parent, false);
    return new VectorDataHolder(view);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getSelectLayoutId() {
    return R.layout.item_list_select_view;
  }

  public List<ServiceTileLayer> getItems() {
    return items;
  }

  public interface SelectCallback {
    void onItemChanged(int pos);
  }

  public class VectorDataHolder extends MzListView.BaseViewHolder {
    ImageView typeIcon;
    TextView typeName;
    ImageView attrIcon;
    private final CheckBox selectAll;

    public VectorDataHolder(View itemView) {
      super(itemView);
      typeIcon = itemView.findViewById(R.id.iv_type);
      typeName = itemView.findViewById(R.id.tv_type_name);
      attrIcon = itemView.findViewById(R.id.iv_attribute_table);
      // 获取到checkbox
      selectAll = itemView.findViewById(R.id.cb_select_all);
      // Visibility is decided once per holder, so changing selectMode after holders exist leaves
      // those rows in their old mode until new holders are created.
      if (selectMode == 0) { // 显示选择按钮
        attrIcon.setVisibility(View.GONE);
        selectAll.setVisibility(View.VISIBLE);
      } else { // 删除模式
        attrIcon.setVisibility(View.VISIBLE);
        attrIcon.setBackgroundResource(R.drawable.btn_yichu);
        selectAll.setVisibility(View.GONE);
      }
    }
  }

  /**
   * The adapter keeps this list itself rather than a copy, so selection clicks change the caller's
   * list directly.
   */
  public void setSelectedItems(ArrayList<ServiceTileLayer> selectedItems) {
    this.selectedItems = selectedItems;
  }

  public void setSelectMode(int selectMode) {
    this.selectMode = selectMode;
  }

  public void setSelectCallback(SelectCallback selectCallback) {
    this.selectCallback = selectCallback;
  }
}
