/*
 * Lists the saved 84-54 parameter sets, checks the one whose field name is stored under
 * settingKey, and routes taps to an edit/delete menu and to toggling in onItemAction. Activation
 * registers a three-parameter ellipsoid transform in the reverse direction of what the bean
 * records, from its target SRID to its source SRID, with dx, dy and dz negated. Deactivation
 * registers the same direction with zero offsets. Because the active name is read from AppSettings
 * on every bind and action, each change is a settings write followed by notifyDataSetChanged, and
 * editing and deleting are delegated to the hosting CoordinateParameterActivity through
 * lastClickPosition.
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

import app.dialog.Dialogs;
import app.util.AppSettings;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.CoordinateParameterActivity;
import cn.dradavo.mapzone.bean.GPSCoordinateParameterBean;
import cn.dradavo.mapzone.view.ListAdapterPopup;
import com.calvira.dradavo.listen.SafeItemClickListener;
import constants.AppConstants;
import layer.Projection;
import layer.TransformType;

import java.util.ArrayList;
import java.util.List;

/**
 * GPS设置84-54转换参数显示列表Adapter
 */
public class Gps84To54ParamAdapter extends SelectableListAdapter<GPSCoordinateParameterBean> {
    /**
     * Holds the fieldName of the active 84-54 set; an empty or absent value means none is active.
     */
    private String settingKey = "54参数";
    private final AppSettings settings;

    private CoordinateParameterActivity activity;

    public Gps84To54ParamAdapter(Context context, List<GPSCoordinateParameterBean> items) {
        super(context, items);

        // This cast requires the adapter to be created by a CoordinateParameterActivity; any other
        // context throws ClassCastException.
        activity = (CoordinateParameterActivity) context;
        showDetailButton = true;
        settings = AppSettings.getInstance();
    }

    /**
     * 基本信息
     */
    private void fillParamItem(ParamViewHolder holder, GPSCoordinateParameterBean bean) {
        String gpsSettingName = bean.getGpsSettingName();
        holder.nameView.setText(gpsSettingName);

        // The views are hidden in the else branch too, since recycled rows may still show another
        // set's type and offsets.
        if (bean.isPublicable()) {
            holder.typeView.setText(bean.getType());
            holder.typeView.setVisibility(View.VISIBLE);

            holder.paramView.setText("dx=" + bean.getDx() + " dy= " + bean.getDy() + " dz= " + bean.getDz());
            holder.paramView.setVisibility(View.VISIBLE);
        } else {
            holder.paramView.setVisibility(View.GONE);
            holder.typeView.setVisibility(View.GONE);
        }
    }

    private void confirmDelete(String fieldName, String usedName) {
        // Without a field name there is nothing to compare or delete, so no dialog appears.
        if (TextUtils.isEmpty(fieldName)) {
            return;
        }

        // 不能删除正在使用项
        if (fieldName.equals(usedName)) {
            Dialogs.getInstance().showAppMessage(context, "不允许删除当前正在使用项!");
        } else {
            Dialogs.getInstance().showChoiceMessage(context, "删除提示", "确定要删除吗？", false, new Dialogs.SafeClickListener() {
                @Override
                public void onClickListener_try(View v, Dialog dialog) {
                    dialog.dismiss();
                    if (v.getId() == R.id.dialog_cancel) {
                        return;
                    }

                    // Uses lastClickPosition as it is at the moment of confirmation; onItemClick
                    // set it before the menu was shown.
                    activity.deleteParameter(1, lastClickPosition);
                }
            });
        }
    }

    private void showItemMenu(View paramView, GPSCoordinateParameterBean bean) {
        AppSettings appSettings = AppSettings.getInstance();

        // The selection is taken from lastClickPosition, which onItemClick sets first.
        final GPSCoordinateParameterBean selectedBean = items.get(lastClickPosition);
        final String fieldName = selectedBean.getFieldName();
        // 使用项
        String usedName = appSettings.getString3(settingKey);

        ArrayList<Integer> iconIds = new ArrayList<>();
        final ArrayList<String> labels = new ArrayList<>();

        // Edit appears only for publicable sets, while delete is always present, so the menu has
        // one or two entries kept in step across both lists.
        if (selectedBean.isPublicable()) {
            iconIds.add(R.drawable.ic_export_shape_normal);
            labels.add("修改");
        }
        iconIds.add(R.drawable.ic_sketch_delete_pressed);
        labels.add("删除");

        new ListAdapterPopup(context, paramView, iconIds, labels, true, new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                // Matching by label keeps working whether or not the edit entry was added.
                switch (labels.get(position)) {
                    case "修改":
                        activity.setSkipExistCheck(true);
                        if (!TextUtils.isEmpty(usedName)) {
                            // Editing the active set additionally calls setApplyConversion(true)
                            // on the activity before the dialog opens.
                            if (!TextUtils.isEmpty(fieldName) && fieldName.equals(usedName)) {
                                activity.setApplyConversion(true);
                            }
                        }
                        activity.showEditDialog(items.get(lastClickPosition));
                        break;
                    case "删除":
                        confirmDelete(fieldName, usedName);
                        break;
                }
            }
        });
    }

    @Override
    protected View bindItemView(int position, View convertView, ViewGroup parent) {
        ParamViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gps_param_mzlist_item, parent, false);
            holder = new ParamViewHolder();
            holder.nameView = convertView.findViewById(R.id.item_mlist_gps_name);
            holder.typeView = convertView.findViewById(R.id.item_mlist_gps_type);
            holder.paramView = convertView.findViewById(R.id.item_mlist_gps_param);
            holder.checkBox = convertView.findViewById(R.id.gps_mlist_setting_project_show);
            convertView.setTag(holder);
        } else {
            holder = (ParamViewHolder) convertView.getTag();
        }
        GPSCoordinateParameterBean bean = items.get(position);
        fillParamItem(holder, bean);

        // Re-read for each row. With no active name every checkbox is cleared; otherwise only the
        // row with the matching fieldName is checked.
        String usedName = settings.getString3(settingKey);

        if (!TextUtils.isEmpty(usedName)) {
            if (usedName.equals(bean.getFieldName())) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            holder.checkBox.setChecked(false);
        }

        return convertView;
    }

    class ParamViewHolder {
        TextView nameView;
        TextView typeView;
        TextView paramView;
        CheckBox checkBox;
    }

    @Override
    protected void onItemClick(View paramView, int position) {
        // 记录当前点击项
        lastClickPosition = position;
        // 显示选择框
        showItemMenu(paramView, items.get(position));
    }

    @Override
    protected void onItemAction(View view, int position) {
        // Three outcomes: with no active set this one is activated, tapping the active set
        // deactivates it, and any other set triggers a replace confirmation.
        GPSCoordinateParameterBean bean = items.get(position);

        final String fieldName = bean.getFieldName();
        final String usedFieldName = settings.getString3(settingKey);
        // The SRID strings must be integers, or parseInt throws before any setting changes.
        int sourceSrid = Integer.parseInt(bean.getSourceSrid());
        int targetSrid = Integer.parseInt(bean.getTargetSrid());

        double dx = bean.getDx();
        double dy = bean.getDy();
        double dz = bean.getDz();

        if (TextUtils.isEmpty(usedFieldName)) {
            settings.setString(settingKey, fieldName);
            // Direction and signs are reversed from the bean: for dx=10, dy=-5 and dz=2, the
            // transform goes from target to source with offsets -10, 5 and -2.
            Projection.addTransform(Projection.fromCode(targetSrid), Projection.fromCode(sourceSrid), TransformType.EllipsoidTrans3, new double[]{-dx, -dy, -dz});
            notifyDataSetChanged();
        } else {
            if (fieldName.equals(usedFieldName)) {
                settings.setString(settingKey, "");
                // 将转换参数值归0
                Projection.addTransform(Projection.fromCode(targetSrid), Projection.fromCode(sourceSrid), TransformType.EllipsoidTrans3, new double[]{0, 0, 0});
                notifyDataSetChanged();
            } else {
                // Shows the part after the first comma of each field name; a name without a comma
                // throws ArrayIndexOutOfBoundsException here.
                String message = "84-54 转换参数已存在,是否将参数从 " + usedFieldName.split(",")[1] + " 替换为 " + fieldName.split(",")[1] + "?";
                Dialogs.getInstance().showChoiceMessage(context, AppConstants.appName, message, false, new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View v, Dialog dialog) {
                        dialog.dismiss();
                        if (v.getId() == R.id.dialog_cancel) {
                            return;
                        }
                        // Applied only after the user confirms; cancelling keeps the previous set
                        // active and its transform registered.
                        settings.setString(settingKey, fieldName);
                        Projection.addTransform(Projection.fromCode(targetSrid), Projection.fromCode(sourceSrid), TransformType.EllipsoidTrans3, new double[]{-dx, -dy, -dz});
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Replaces the list reference without redrawing, so callers must follow it with
     * notifyDataSetChanged.
     */
    public void setData(ArrayList<GPSCoordinateParameterBean> paramList) {
        this.items = paramList;
    }
}
