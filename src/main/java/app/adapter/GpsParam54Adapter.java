/*
 * Lists stored coordinate conversion parameters in a selectable list and lets the user toggle
 * which one is active, edit it or delete it. The active entry is the field name kept in
 * AppSettings under paramKey. bindItemView ticks the matching row, and onItemAction saves the name
 * and registers an ellipsoid transform with Projection. onItemClick records lastClickPosition
 * before showItemMenu, and the menu's edit and delete actions pass that index to
 * CoordinateParameterActivity. Each change to the active state is followed by notifyDataSetChanged
 * so the check boxes redraw from the saved value.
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

public class GpsParam54Adapter extends SelectableListAdapter<GPSCoordinateParameterBean> {
    private final AppSettings settings;
    /**
     * Activity obtained by casting the constructor's context; deletion and the edit dialog are run
     * through it.
     */
    private CoordinateParameterActivity activity;
    /**
     * Key of the setting that holds the active entry's field name. An empty value means none is
     * active, and every toggle in this class reads or writes it.
     */
    private String paramKey = "54-80参数";

    static class GpsItemViewHolder {
        TextView nameText;
        TextView typeText;
        TextView paramText;
        CheckBox checkBox;
    }

    public GpsParam54Adapter(Context context, List<GPSCoordinateParameterBean> data) {
        super(context, data);
        // Only a CoordinateParameterActivity context is accepted; anything else fails this cast
        // with ClassCastException.
        this.activity = (CoordinateParameterActivity) context;
        this.showDetailButton = true;

        settings = AppSettings.getInstance();
    }

    /**
     * Rows always show the name. Type and offset texts appear only when isPublicable() is true and
     * are set GONE otherwise, so a reused row never keeps another entry's values.
     */
    private void bindSettingItem(GpsItemViewHolder holder, GPSCoordinateParameterBean setting) {
        String name = setting.getGpsSettingName();
        holder.nameText.setText(name);

        if (setting.isPublicable()) {
            holder.typeText.setText(setting.getType());
            holder.typeText.setVisibility(View.VISIBLE);

            // Offsets 0.5, 1.0 and -3.25 become "dx=0.5 dy= 1.0 dz= -3.25".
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
        // On the first use of a row view, the layout is inflated and its four child views are
        // cached in a holder stored as the view's tag. Later binds reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gps_param_mzlist_item, parent, false);
            viewHolder = new GpsItemViewHolder();
            viewHolder.nameText = convertView.findViewById(R.id.item_mlist_gps_name);
            viewHolder.typeText = convertView.findViewById(R.id.item_mlist_gps_type);
            viewHolder.paramText = convertView.findViewById(R.id.item_mlist_gps_param);
            viewHolder.checkBox = convertView.findViewById(
                R.id.gps_mlist_setting_project_show
            );

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GpsItemViewHolder) convertView.getTag();
        }

        GPSCoordinateParameterBean setting = items.get(position);
        bindSettingItem(viewHolder, setting);

        // The saved name is read on each bind and compared with this row's field name, so at most
        // one distinct field name is shown checked. A null or empty setting unchecks every row.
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
     * Does nothing for an empty field name. It shows a message instead of deleting when the entry
     * is the active one, and otherwise asks for confirmation.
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
                            // The dialog is dismissed before the button is checked, so cancelling
                            // simply closes it.
                            if (v.getId() == R.id.dialog_cancel) {
                                return;
                            }

                            // List selector 3 tells the activity to delete from this adapter's
                            // list; GpsParam80Adapter passes 2. The row index comes from
                            // lastClickPosition.
                            activity.deleteParameter(3, lastClickPosition);
                        }
                    }
                );
        }
    }

    @Override
    protected void onItemClick(View view, int position) {
        // Recorded before the menu is shown, since showItemMenu and the delete callback both read
        // the entry through this index.
        lastClickPosition = position;
        GPSCoordinateParameterBean setting = items.get(position);
        showItemMenu(view, setting);
    }

    /**
     * First tap on any entry while none is active makes it active. A tap on the active entry turns
     * it off. A tap on another entry asks to replace the active one.
     */
    @Override
    protected void onItemAction(View view, int position) {
        GPSCoordinateParameterBean setting = items.get(position);

        String fieldName = setting.getFieldName();
        String activeName = settings.getString3(paramKey);

        // Parsing happens before anything is saved, so a source or target SRID that is not a
        // number throws and changes nothing.
        int fromCode = Integer.parseInt(setting.getSourceSrid());
        int toCode = Integer.parseInt(setting.getTargetSrid());

        double dx = setting.getDx();
        double dy = setting.getDy();
        double dz = setting.getDz();

        //没有54-80的情况下 新建54-80
        if (TextUtils.isEmpty(activeName)) {
            // Registered from the source SRID to the target SRID with the offsets exactly as
            // stored, unlike GpsParam80Adapter, which reverses the pair and negates them.
            settings.setString(paramKey, fieldName);
            Projection.addTransform(
                Projection.fromCode(fromCode),
                Projection.fromCode(toCode),
                TransformType.EllipsoidTrans3,
                new double[] {dx, dy, dz}
            );

            this.notifyDataSetChanged();
        }
        //如果设置的54-80和现有54-80一样
        else {
            if (fieldName.equals(activeName)) {
                // Deactivation saves an empty name and registers the same source-to-target pair
                // with offsets (0, 0, 0), then returns with no dialog.
                settings.setString(paramKey, "");
                Projection.addTransform(
                    Projection.fromCode(fromCode),
                    Projection.fromCode(toCode),
                    TransformType.EllipsoidTrans3,
                    new double[] {0, 0, 0}
                );
                this.notifyDataSetChanged();
                return;
            } else {
                //目前已经存在54-80  询问是否覆盖
                String[] fieldNameList = activeName.split(",");
                // The text after the first comma of each field name goes into the prompt. A saved
                // "x,P1" against a tapped "y,P2" asks whether to replace P1 with P2.
                String nowParamName = fieldNameList[1];

                String[] paramNameList = fieldName.split(",");
                String newParamName = paramNameList[1];
                String msg = "54-80 转换参数已存在,是否将参数从 " + nowParamName + " 替换为 " + newParamName + "?";
                // The replacement waits for the user. The listener captures the tapped row's field
                // name, SRIDs and offsets.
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
                                // Confirming saves the new name and registers its transform the
                                // same way as a first activation, from source to target with the
                                // stored offsets.
                                settings.setString(paramKey, fieldName);
                                Projection.addTransform(
                                    Projection.fromCode(fromCode),
                                    Projection.fromCode(toCode),
                                    TransformType.EllipsoidTrans3,
                                    new double[] {dx, dy, dz}
                                );
                                notifyDataSetChanged();
                            }
                        }
                    );
            }
        }
    }

    /**
     * Swaps in the given list without a refresh, so the caller must notify the adapter.
     * lastClickPosition is not reset.
     */
    public void setData(ArrayList<GPSCoordinateParameterBean> gpsCoordinateParameterBeans) {
        this.items = gpsCoordinateParameterBeans;
    }

    /**
     * Reads the entry at lastClickPosition and builds matching icon and label lists. Edit appears
     * first and only for entries where isPublicable() is true; delete is always last.
     */
    private void showItemMenu(View anchorView, GPSCoordinateParameterBean setting) {
        AppSettings settings = AppSettings.getInstance();

        GPSCoordinateParameterBean parameterBean = items.get(lastClickPosition);
        String fieldName = parameterBean.getFieldName();
        // Captured by the listener together with fieldName, so edit and delete use the active name
        // as it was when the menu opened.
        String activeName = settings.getString3(paramKey);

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
                    String labelName = labels.get(position);
                    // The case strings must match the label texts added above, because the clicked
                    // position is turned back into a label before dispatch.
                    switch (labelName) {
                        case "修改":
                            // Each edit turns on setSkipExistCheck. setApplyConversion(true) is
                            // set only when this entry's field name equals the active name, and
                            // then the edit dialog opens for the entry at lastClickPosition.
                            activity.setSkipExistCheck(true);
                            if (!TextUtils.isEmpty(activeName) && !TextUtils.isEmpty(fieldName)
                                && fieldName.equals(activeName)) {
                                activity.setApplyConversion(true);
                            }
                            activity.showEditDialog(items.get(lastClickPosition));
                            break;
                        case "删除":
                            confirmDelete(fieldName, activeName);
                            break;
                    }
                }
            }
        );
    }
}
