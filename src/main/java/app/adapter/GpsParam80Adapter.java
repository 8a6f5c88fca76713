/*
 * Lists stored coordinate conversion parameters in a selectable list and lets the user make one
 * active, edit it or delete it. The active entry is the field name saved in AppSettings under
 * paramKey. bindItemView ticks the row whose field name equals that value. onItemAction writes the
 * value and registers a three-parameter ellipsoid transform with Projection. A row tap stores
 * lastClickPosition first, and showItemMenu and confirmDelete rely on that index when they call
 * back into CoordinateParameterActivity. Every change to the active entry ends with
 * notifyDataSetChanged so the check boxes follow the saved value.
 */
package app.adapter;

import android.annotation.SuppressLint;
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

public class GpsParam80Adapter extends SelectableListAdapter<GPSCoordinateParameterBean> {
    private final AppSettings settings;
    /**
     * The hosting activity, cast from the constructor's context; editing and deleting are handed
     * to it rather than done on items here.
     */
    private CoordinateParameterActivity activity;
    /**
     * Settings key holding the field name of the active entry; an empty or missing value means no
     * entry is active. Every read and write of the active state in this class uses this key.
     */
    private String paramKey = "80参数";

    static class GpsItemViewHolder {
        TextView nameText;
        TextView typeText;
        TextView paramText;
        CheckBox checkBox;
    }

    public GpsParam80Adapter(Context context, List<GPSCoordinateParameterBean> data) {
        super(context, data);
        // The context must be a CoordinateParameterActivity; any other context makes this cast
        // throw ClassCastException and the adapter is never built.
        this.activity = (CoordinateParameterActivity) context;
        this.showDetailButton = true;

        settings = AppSettings.getInstance();
    }

    /**
     * Sets the name on every row, and the type and offsets only when isPublicable() is true.
     * Otherwise both extra views are set GONE, which also hides text left over from a recycled
     * row.
     */
    private void bindSettingItem(GpsItemViewHolder holder, GPSCoordinateParameterBean setting) {
        String name = setting.getGpsSettingName();
        holder.nameText.setText(name);

        if (setting.isPublicable()) {
            holder.typeText.setText(setting.getType());
            holder.typeText.setVisibility(View.VISIBLE);

            // For dx=1.5, dy=-2.0 and dz=0.3 this gives "dx=1.5 dy= -2.0 dz= 0.3", since string
            // concatenation prints each double with at least one decimal.
            String Parameter = "dx=" + setting.getDx() + " dy= " + setting.getDy() + " dz= "
                + setting.getDz();
            holder.paramText.setText(Parameter);
            holder.paramText.setVisibility(View.VISIBLE);
        } else {
            holder.paramText.setVisibility(View.GONE);
            holder.typeText.setVisibility(View.GONE);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected View bindItemView(int position, View convertView, ViewGroup parent) {
        GpsItemViewHolder viewHolder;
        // A new row is inflated and its child views looked up once. The holder is kept in the
        // view's tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gps_param_mzlist_item, parent, false);
            viewHolder = new GpsItemViewHolder();
            viewHolder.nameText = convertView.findViewById(R.id.item_mlist_gps_name);
            viewHolder.typeText = convertView.findViewById(R.id.item_mlist_gps_type);
            viewHolder.paramText = convertView.findViewById(R.id.item_mlist_gps_param);
            viewHolder.checkBox = convertView.findViewById(
                R.id.gps_mlist_setting_project_show);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GpsItemViewHolder) convertView.getTag();
        }

        GPSCoordinateParameterBean setting = items.get(position);
        bindSettingItem(viewHolder, setting);

        // The active name is read from settings again on every bind, so the check box mirrors the
        // saved value and not any state in the view. A null or empty value leaves every box
        // unchecked.
        String paramValue = settings.getString3(paramKey);
        if (!TextUtils.isEmpty(paramValue)) {
            if (paramValue.equals(setting.getFieldName())) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        return convertView;
    }

    /**
     * An entry with an empty field name does nothing. The active entry cannot be deleted, so the
     * saved name never points at a removed row; any other entry is deleted only after the user
     * confirms.
     */
    private void confirmDelete(String fieldName, String paramValue) {
        if (TextUtils.isEmpty(fieldName)) return;

        if (fieldName.equals(paramValue)) {
            Dialogs.getInstance().showAppMessage(context, "不允许删除当前正在使用项!");
        } else {
            Dialogs.getInstance()
                .showChoiceMessage(
                    context,
                    "删除提示",
                    "确定要删除吗？",
                    false,
                    new Dialogs.SafeClickListener() {
                        @Override
                        public void onClickListener_try(View v, Dialog dialog) {
                            dialog.dismiss();
                            // Both dialog buttons arrive here. The dialog is dismissed first, and
                            // only a non-cancel button goes on to delete.
                            if (v.getId() == R.id.dialog_cancel) {
                                return;
                            }

                            // The first argument tells the activity which parameter list to delete
                            // from; GpsParam54Adapter passes 3 for its own list. The row index is
                            // the one onItemClick stored.
                            activity.deleteParameter(2, lastClickPosition);
                        }
                    }
                );
        }
    }

    @Override
    protected void onItemClick(View view, int position) {
        // Stored before showItemMenu runs, because the menu and the later delete look the entry up
        // by this index.
        lastClickPosition = position;
        GPSCoordinateParameterBean setting = items.get(position);
        showItemMenu(view, setting);
    }

    /**
     * Toggles the tapped entry. It activates the entry when nothing is active and deactivates it
     * when it is already the active one. When a different entry is active, it asks before
     * replacing it.
     */
    @Override
    protected void onItemAction(View view, int position) {
        GPSCoordinateParameterBean setting = items.get(position);

        String fieldName = setting.getFieldName();
        String activeName = settings.getString3(paramKey);

        // Both SRIDs are parsed before any state changes. A non-numeric code throws
        // NumberFormatException here and leaves the saved setting and the transforms as they were.
        int fromCode = Integer.parseInt(setting.getSourceSrid());
        int toCode = Integer.parseInt(setting.getTargetSrid());

        double dx = setting.getDx();
        double dy = setting.getDy();
        double dz = setting.getDz();

        //没有84-80
        if (TextUtils.isEmpty(activeName)) {
            // The transform is registered from the target SRID to the source SRID with every
            // offset negated, the reverse of the stored direction. For stored offsets (1.5, -2.0,
            // 0.3), the registered values are (-1.5, 2.0, -0.3).
            settings.setString(paramKey, fieldName);
            Projection.addTransform(
                Projection.fromCode(toCode),
                Projection.fromCode(fromCode),
                TransformType.EllipsoidTrans3,
                new double[] {- dx, - dy, - dz}
            );

            this.notifyDataSetChanged();
        }
        //如果设置的84-80和现有84-80一样
        else {
            // Tapping the active entry clears the saved name and registers the same reversed SRID
            // pair with zero offsets, then returns without a dialog.
            if (fieldName.equals(activeName)) {
                settings.setString(paramKey, "");
                Projection.addTransform(
                    Projection.fromCode(toCode),
                    Projection.fromCode(fromCode),
                    TransformType.EllipsoidTrans3,
                    new double[] {0, 0, 0}
                );
                this.notifyDataSetChanged();
                return;
            } else {
                //目前已经存在84-80  询问是否覆盖
                String[] fieldNameList = activeName.split(",");
                // Field names are split on commas and the second part is what the user sees. For a
                // saved "a,Old" and a tapped "b,New", the message names Old and New.
                String nowParamName = fieldNameList[1];

                String[] paramNameList = fieldName.split(",");
                String newParamName = paramNameList[1];
                String msg = "84-80 转换参数已存在,是否将参数从 " + nowParamName + " 替换为 " + newParamName + "?";
                // Nothing changes until the user confirms. The listener captures fieldName, both
                // SRIDs and the offsets from the tapped row.
                Dialogs.getInstance()
                    .showChoiceMessage(
                        context,
                        AppConstants.appName,
                        msg,
                        false,
                        new Dialogs.SafeClickListener() {
                            @Override
                            public void onClickListener_try(View v, Dialog dialog) {
                                dialog.dismiss();
                                if (v.getId() == R.id.dialog_cancel) {
                                    return;
                                }
                                // On confirmation the new name is saved and its transform
                                // registered exactly as on first activation: reversed direction
                                // and negated offsets.
                                settings.setString(paramKey, fieldName);
                                Projection.addTransform(
                                    Projection.fromCode(toCode),
                                    Projection.fromCode(fromCode),
                                    TransformType.EllipsoidTrans3,
                                    new double[] {- dx, - dy, - dz}
                                );
                                notifyDataSetChanged();
                            }
                        }
                    );
            }
        }
    }

    /**
     * Replaces the list reference without notifying the view, so the caller has to call
     * notifyDataSetChanged. lastClickPosition is left unchanged.
     */
    public void setData(ArrayList<GPSCoordinateParameterBean> gpsCoordinateParameterBeans) {
        this.items = gpsCoordinateParameterBeans;
    }

    /**
     * Builds the popup for the entry at lastClickPosition. Icons and labels are added in pairs, so
     * popup index i matches labels.get(i). The edit action is offered only when isPublicable() is
     * true; deletion is always offered.
     */
    private void showItemMenu(View anchorView, GPSCoordinateParameterBean setting) {
        AppSettings settings = AppSettings.getInstance();
        GPSCoordinateParameterBean parameterBean = items.get(lastClickPosition);
        String fieldName = parameterBean.getFieldName();
        // The active name is read once here and captured by the listener, so both actions compare
        // against the value as it was when the menu opened.
        String paramValue = settings.getString3(paramKey);

        ArrayList<Integer> icons = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();

        if (parameterBean.isPublicable()) {
            icons.add(R.drawable.ic_export_shape_normal);
            labels.add("修改");
        }

        icons.add(R.drawable.ic_sketch_delete_pressed);
        labels.add("删除");

        new ListAdapterPopup(
            context,
            anchorView,
            icons,
            labels,
            true,
            new SafeItemClickListener() {
                @Override
                public void onItemClick_try(
                    AdapterView<?> parent,
                    View view,
                    int position,
                    long id
                ) {
                    String action = labels.get(position);
                    // The action is chosen by label text, so these case strings must stay
                    // identical to the labels added above.
                    switch (action) {
                        case "修改":
                            // Every edit sets setSkipExistCheck(true) on the activity.
                            // setApplyConversion(true) is added only when the edited entry's field
                            // name equals the active name.
                            activity.setSkipExistCheck(true);
                            if (!TextUtils.isEmpty(paramValue) && !TextUtils.isEmpty(fieldName)
                                && fieldName.equals(paramValue)) {
                                activity.setApplyConversion(true);
                            }
                            activity.showEditDialog(items.get(lastClickPosition));
                            break;
                        case "删除":
                            confirmDelete(fieldName, paramValue);
                            break;
                    }
                }
            }
        );
    }
}
