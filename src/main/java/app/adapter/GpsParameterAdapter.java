/*
 * Shows a list of coordinate transform parameter items and lets the user keep exactly one of them
 * active as the 80-2000 parameter. The active item is remembered by its field name, stored in
 * AppSettings under settingKey. bindItemView ticks the row whose field name equals that stored
 * value. onItemAction activates an item, deactivates it, or asks before replacing the current one,
 * and each change also registers a three-value ellipsoid transform between the item's source and
 * target SRIDs. A row click records lastClickPosition and opens a popup menu whose edit and delete
 * entries call back into the owning CoordinateParameterActivity.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import constants.AppConstants;
import app.dialog.Dialogs;
import app.util.AppSettings;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.CoordinateParameterActivity;
import cn.dradavo.mapzone.bean.GPSCoordinateParameterBean;
import cn.dradavo.mapzone.view.ListAdapterPopup;
import com.calvira.dradavo.listen.SafeItemClickListener;
import layer.Projection;
import layer.TransformType;

import java.util.ArrayList;
import java.util.List;

/**  
 * 坐标转换参数列表适配器
 * 
 */
public class GpsParameterAdapter extends SelectableListAdapter<GPSCoordinateParameterBean> {
  
  /**
   * Comes from casting the constructor's context, so the adapter must be created with a
   * CoordinateParameterActivity or construction throws ClassCastException.
   */
  private CoordinateParameterActivity activity;
  private final AppSettings settings;
  /**
   * Key under which the field name of the active parameter is stored; an empty value means no
   * parameter is active.
   */
  private String settingKey = "80-2000参数";
  
  //列表项视图容器
  class ViewHolder {
    TextView nameText;
    TextView typeText;
    TextView paramText;
    CheckBox showCheck;
  }
  
  public GpsParameterAdapter(Context context, List<GPSCoordinateParameterBean> items) {
    super(context, items);
    this.activity=(CoordinateParameterActivity) context;
    this.showDetailButton=true;
    this.settings=AppSettings.getInstance();
  }
  
  @Override
  //绑定数据项视图
  protected View bindItemView(int position, View convertView, ViewGroup parent) {
    
    ViewHolder holder;
    if(convertView==null){
      //使用特定的布局文件定制视图(仅需初始化时执行一次，下次直接取回)
      convertView = inflater.inflate(R.layout.gps_param_mzlist_item, parent, false);
      //获取内部的组件
      holder=new ViewHolder();
      holder.nameText = (TextView) convertView.findViewById(R.id.item_mlist_gps_name);
      holder.typeText = (TextView) convertView.findViewById(R.id.item_mlist_gps_type);
      holder.paramText = (TextView) convertView.findViewById(R.id.item_mlist_gps_param);
      holder.showCheck = (CheckBox) convertView.findViewById(R.id.gps_mlist_setting_project_show);
      convertView.setTag(holder);
    }
    else {
      holder=(ViewHolder)convertView.getTag();
    }
    
    //定制: 获取正确的数据项(由于列表项不断回收及数据扩充，很可能convertView并非新生的，而是复用的，此时应警惕数据错乱)
    GPSCoordinateParameterBean item=this.items.get(position);
    //绑定数据项
    bindItem(holder, item);
    
    // The setting is re-read on every bind so that after notifyDataSetChanged the ticks follow the
    // stored value; both false branches are needed because a recycled convertView may still carry
    // a previous tick.
    String setting = settings.getString3(settingKey);
    if(!TextUtils.isEmpty(setting)){
      if(setting.equals(item.getFieldName())){
        holder.showCheck.setChecked(true);
      }
      else{
        holder.showCheck.setChecked(false);
      }
    }
    else{
      holder.showCheck.setChecked(false);
    }
    
    return convertView;
  }
  
  @Override
  protected void onItemClick(View v, int position) {
    //保存所选数据项的位置，显示菜单
    this.lastClickPosition=position;
    //显示菜单
    this.showItemMenu(v);
  }
  
  @Override
  protected void onItemAction(View v, int position) {
    GPSCoordinateParameterBean bean=items.get(position);
    String fieldName=bean.getFieldName();
    String setting = settings.getString3(settingKey);
    
    // Integer.parseInt throws NumberFormatException if a bean's SRID is not numeric; the values
    // are read before branching so all three branches register the same source, target and
    // offsets.
    int source = Integer.parseInt(bean.getSourceSrid());
    int target = Integer.parseInt(bean.getTargetSrid());
    double dx = bean.getDx();
    double dy = bean.getDy();
    double dz = bean.getDz();
    
    // No parameter is active yet, so this item becomes active straight away.
    if (TextUtils.isEmpty(setting)) {
      settings.setString(settingKey, fieldName);
      //添加80-2000参数
      Projection.addTransform(Projection.fromCode(source), Projection.fromCode(target), TransformType.EllipsoidTrans3, new double[]{dx,dy,dz});
      super.notifyDataSetChanged();
    }
    else {
      // Clicking the active item turns it off: the key is cleared and the same transform is
      // re-registered with zero offsets.
      if(fieldName.equals(setting)){
        settings.setString(settingKey, "");
        Projection.addTransform(Projection.fromCode(source), Projection.fromCode(target), TransformType.EllipsoidTrans3, new double[]{0,0,0});
        super.notifyDataSetChanged();
      }
      else{
        // Each field name must contain a comma with text after it; for example "x,Beijing" shows
        // "Beijing", and a name without a comma throws ArrayIndexOutOfBoundsException here.
        String message = "80-2000 转换参数已存在,是否将参数从 "+setting.split(",")[1]+" 替换为 "+fieldName.split(",")[1]+"?";
        Dialogs.getInstance().showChoiceMessage(context, AppConstants.appName, message, false, new Dialogs.SafeClickListener() {
          @Override
          public void onClickListener_try(View v, Dialog dialog) {
            dialog.dismiss();
            // Cancel keeps the current setting; only confirmation stores the new field name and
            // registers this item's offsets.
            if(v.getId() == R.id.dialog_cancel){
              return;
            }
            else{
              settings.setString(settingKey, fieldName);
              //添加80-2000参数
              Projection.addTransform(Projection.fromCode(source), Projection.fromCode(target), TransformType.EllipsoidTrans3, new double[]{dx,dy,dz});
              GpsParameterAdapter.super.notifyDataSetChanged();
            }
          }
        });
      }
    }
  }
  
  /**
   * 显示数据项菜单
   */
  private void showItemMenu(View v){
    
    // The setting is read once when the menu opens and captured by the menu listener below, so
    // delete and edit compare against the value at that moment.
    AppSettings appSettings = AppSettings.getInstance();
    GPSCoordinateParameterBean bean = items.get(this.lastClickPosition);
    //参数key
    String fieldName = bean.getFieldName();
    String setting = appSettings.getString3(settingKey);
    //图标
    ArrayList<Integer> images = new ArrayList<Integer>();
    //图标说明
    final ArrayList<String> labels = new ArrayList<String>();
    
    //若数据可发布
    //修改与删除
    if(bean.isPublicable()){
      images.add(R.drawable.ic_export_shape_normal);
      labels.add("修改");
    }
    images.add(R.drawable.ic_sketch_delete_pressed);
    labels.add("删除");
    
    new ListAdapterPopup(context,v,images,labels,true, new SafeItemClickListener() {
      @Override
      public void onItemClick_try(AdapterView<?> parent, View v, int which, long id) {
        
        String action = labels.get(which);
        switch (action) {
        //删除
        case "删除":
          confirmDelete(fieldName, setting);
          break;
        //修改
        case "修改":
          // Editing the item that is currently active also sets applyConversion, so that the
          // activity applies the conversion when it saves.
          activity.setSkipExistCheck(true);
          //若当前选中参数对应的是已存在的参数，保存需要进行转换
          if(!TextUtils.isEmpty(setting) && !TextUtils.isEmpty(fieldName) && fieldName.equals(setting)) {
            activity.setApplyConversion(true);
          }
          //显示修改窗口
          activity.showEditDialog(items.get(lastClickPosition));
          break;
        default:
          break;
        }
      }
    });
  }
  
  /**
   * 删除
   */
  private void confirmDelete(String fieldName,String setting) {
    //若坐标参数为空
    if(TextUtils.isEmpty(fieldName)){
      return;
    }
    //若删除对象为当前应用坐标参数，不予以删除
    if(fieldName.equals(setting)){
      Dialogs.getInstance().showAppMessage(context, "不允许删除当前正在使用项!");
    }
    //普通情况
    else{
      Dialogs.getInstance().showChoiceMessage(context, "删除提示", "确定要删除吗？", false, new Dialogs.SafeClickListener() {
        @Override
        public void onClickListener_try(View v, Dialog dialog) {
          dialog.dismiss();
          if(v.getId() == R.id.dialog_cancel){
            return;
          }
          else{
            // lastClickPosition is read when the user confirms, not when the menu opened, so it
            // names the row clicked most recently.
            activity.deleteParameter(5 ,lastClickPosition);
          }
        }
      });
    }
  }
  
  /**
   * 绑定数据项内显示的组件(名称、类型、参数)
   * @param holder
   * @param item
   */
  private void bindItem(ViewHolder holder, GPSCoordinateParameterBean item){
    //绑定数据项内的各项组件的显示
    String nameString=item.getGpsSettingName();
    holder.nameText.setText(nameString);
    
    // Non-publicable items show only their name; the type and dx/dy/dz lines are hidden so that
    // recycled rows do not keep them.
    if(item.isPublicable()){
      holder.typeText.setText(item.getType());
      holder.typeText.setVisibility(View.VISIBLE);
      String string = "dx=" + item.getDx() + " dy= " + item.getDy() + " dz= " + item.getDz();
      holder.paramText.setText(string);
      holder.paramText.setVisibility(View.VISIBLE);
    }
    else{
      holder.paramText.setVisibility(View.GONE);
      holder.typeText.setVisibility(View.GONE);
    }
  }
  
  /**
   * 设置当前显示的数据
   * @param cGroupList
   */
  public void setItems(ArrayList<GPSCoordinateParameterBean> cGroupList) {
    // Replaces the list without notifying, so the caller must call notifyDataSetChanged for the
    // list to redraw.
    this.items=cGroupList;
  }
}
