/*
 * Shows the saved 54-to-2000 datum shift parameter sets in a list, marks which one is active, and
 * lets the user turn a set on or off or open an edit/delete menu for it. The active set is stored
 * only as its field name under settingKey in AppSettings, and every row bind and every action
 * reads that value afresh, so a settings write followed by notifyDataSetChanged is what moves the
 * check mark. Turning a set on registers a three-parameter ellipsoid transform from its source
 * SRID to its target SRID in Projection, and turning it off registers the same pair with zero
 * offsets. Edits and deletions are handed to the hosting CoordinateParameterActivity, using the
 * lastClickPosition that onItemClick records.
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

public class Gps54To2000ParamAdapter extends SelectableListAdapter<GPSCoordinateParameterBean> {
    private CoordinateParameterActivity activity;
    /**
     * AppSettings key whose value is the fieldName of the active set; an empty or missing value
     * means no set is active.
     */
    private String settingKey = "54-2000参数";
    private final AppSettings settings;

    public Gps54To2000ParamAdapter(Context paramContext, List<GPSCoordinateParameterBean> paramList) {
        super(paramContext, paramList);

        // The context must be a CoordinateParameterActivity, otherwise this cast throws
        // ClassCastException; that activity receives the edit and delete requests.
        activity = (CoordinateParameterActivity) paramContext;
        showDetailButton = true;
        settings = AppSettings.getInstance();
    }

    /**
     * 基本信息
     */
    private void fillParamItem(ParamViewHolder holder, GPSCoordinateParameterBean bean) {
        String gpsSettingName = bean.getGpsSettingName();
        holder.nameView.setText(gpsSettingName);

        // Only publicable sets show their type and dx/dy/dz, while others show the name alone.
        // Both views are hidden explicitly in the else branch because a recycled row may still
        // show another set's values.
        if (bean.isPublicable()) {
            holder.typeView.setText(bean.getType());
            holder.typeView.setVisibility(View.VISIBLE);

            // For dx=1.5, dy=2.0 and dz=3.0 this shows "dx=1.5 dy= 2.0 dz= 3.0".
            holder.paramView.setText("dx=" + bean.getDx() + " dy= " + bean.getDy() + " dz= " + bean.getDz());
            holder.paramView.setVisibility(View.VISIBLE);
        } else {
            holder.paramView.setVisibility(View.GONE);
            holder.typeView.setVisibility(View.GONE);
        }
    }

    private void confirmDelete(String fieldName, String usedName) {
        // A set without a field name cannot be matched against the stored active name, so no
        // dialog is offered.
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
                    // lastClickPosition is read when the user confirms, not when the menu opened,
                    // so it is the row last tapped through onItemClick.
                    activity.deleteParameter(4, lastClickPosition);
                }
            });
        }
    }

    private void showItemMenu(View paramView) {
        AppSettings appSettings = AppSettings.getInstance();

        // lastClickPosition must already be set, which onItemClick does before calling here.
        final GPSCoordinateParameterBean selectedBean = items.get(lastClickPosition);
        final String fieldName = selectedBean.getFieldName();
        // Read once when the menu opens, and both menu actions compare against this snapshot.
        String usedName = appSettings.getString3(settingKey);

        ArrayList<Integer> iconIds = new ArrayList<>();
        final ArrayList<String> labels = new ArrayList<>();

        // Labels and icons are added in pairs so that one menu position indexes both lists;
        // non-publicable sets get only the delete entry.
        if (selectedBean.isPublicable()) {
            iconIds.add(R.drawable.ic_export_shape_normal);
            labels.add("修改");
        }
        iconIds.add(R.drawable.ic_sketch_delete_pressed);
        labels.add("删除");

        new ListAdapterPopup(context, paramView, iconIds, labels, true, new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch is by label text rather than by position, because position 0 is either
                // edit or delete depending on isPublicable.
                switch (labels.get(position)) {
                    case "修改":
                        // When the set being edited is the active one, setApplyConversion(true) is
                        // also set on the activity before the edit dialog opens.
                        activity.setSkipExistCheck(true);
                        if (!TextUtils.isEmpty(usedName)) {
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

        // Read for each row so that a change written by onItemAction shows after
        // notifyDataSetChanged. An empty value leaves every box unchecked; otherwise only the row
        // whose fieldName equals it is checked.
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
        showItemMenu(paramView);
    }

    @Override
    protected void onItemAction(View view, int position) {
        // Toggles this row as the active set: it activates the row when none is active,
        // deactivates it when it is the active one, and asks before replacing a different active
        // set.
        GPSCoordinateParameterBean selectedBean = items.get(position);

        final String fieldName = selectedBean.getFieldName();
        final String usedFieldName = settings.getString3(settingKey);

        // Both SRIDs are stored as strings and must parse as integers, otherwise
        // NumberFormatException is thrown before any setting changes.
        int sourceSrid = Integer.parseInt(selectedBean.getSourceSrid());
        int targetSrid = Integer.parseInt(selectedBean.getTargetSrid());
        double dx = selectedBean.getDx();
        double dy = selectedBean.getDy();
        double dz = selectedBean.getDz();

        if (TextUtils.isEmpty(usedFieldName)) {
            settings.setString(settingKey, fieldName);
            Projection.addTransform(Projection.fromCode(sourceSrid), Projection.fromCode(targetSrid), TransformType.EllipsoidTrans3, new double[]{dx, dy, dz});
            notifyDataSetChanged();
        } else {
            if (fieldName.equals(usedFieldName)) {
                // Clearing the key and registering zero offsets for the same SRID pair together
                // switch the conversion off.
                settings.setString(settingKey, "");
                // 将转换参数值归0
                Projection.addTransform(Projection.fromCode(sourceSrid), Projection.fromCode(targetSrid), TransformType.EllipsoidTrans3, new double[]{0, 0, 0});
                notifyDataSetChanged();
            } else {
                // Both field names must contain a comma, because the second comma-separated
                // segment is what the message shows. For "x,A" being replaced by "y,B", the
                // message names A and B; a name without a comma throws
                // ArrayIndexOutOfBoundsException.
                String message = "54-2000 转换参数已存在,是否将参数从 " + usedFieldName.split(",")[1] + " 替换为 " + fieldName.split(",")[1] + "?";
                Dialogs.getInstance().showChoiceMessage(context, AppConstants.appName, message, false, new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View v, Dialog dialog) {
                        dialog.dismiss();
                        if (v.getId() == R.id.dialog_cancel) {
                            return;
                        }
                        // The new set replaces the old one only on confirmation; cancel leaves
                        // both the stored name and the registered transform unchanged.
                        settings.setString(settingKey, fieldName);
                        Projection.addTransform(Projection.fromCode(sourceSrid), Projection.fromCode(targetSrid), TransformType.EllipsoidTrans3, new double[]{dx, dy, dz});
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Only swaps the list reference, so callers must call notifyDataSetChanged afterwards to
     * redraw.
     */
    public void setData(ArrayList<GPSCoordinateParameterBean> paramList) {
        this.items = paramList;
    }
}
