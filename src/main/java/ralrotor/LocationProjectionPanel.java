/*
 * Drives the location-projection section of the add-data screen. load() reads the saved FormItem,
 * converts its scheme type into a zero-based option index, and shows the option and its coordinate
 * text. Tapping the rows opens an option dialog and, for option 2, a coordinate picker. validate()
 * checks both texts, and collectCustomObject() writes the field name, the one-based scheme type
 * and the resolved coordinate code into the default bean's FormItem. schemeIndex is zero-based
 * here, so the stored type is always schemeIndex + 1.
 */
package ralrotor;

import app.util.Logger;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.dialog.Dialogs;
import app.backup2.FileUtils2;
import app.backup2.ProjectionHelper;
import app.layer.FeatureLayer;
import app.ranking.FormItem;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.LDTAddDataDefaultActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.databinding.ActivityLdtAddDataDefaultBinding;
import cn.dradavo.mapzone.wiget.CoordinateSystemDialog;
import com.calvira.dradavo.listen.SafeDialogClickListener;
import constants.AppConstants;
import layer.CoordinateSystemManager;
import layer.Projection;

/**
 * 位置投影面板。
 * 负责投影方式选择、投影坐标系选择以及数据收集与校验。
 */
public class LocationProjectionPanel {
    private ActivityLdtAddDataDefaultBinding binding;
    private LDTAddDataDefaultActivity activity;

    /** 用户手动选择的投影坐标系 */
    private Projection selectedCoordinate;

    /** 是否首次加载标签设置数据（用于回显初始坐标系） */
    private boolean firstLoad = true;

    /** 当前选中的投影方式索引（为2时可手动选择坐标系） */
    private int schemeIndex = -1;

    /** 点击监听器 */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.weizhi_scheme_layout) {
                showSchemeDialog();
            } else if (viewId == R.id.weizhi_coordinate_layout) {
                showCoordinateDialog();
            }
        }
    };

    public LocationProjectionPanel(ActivityLdtAddDataDefaultBinding binding, LDTAddDataDefaultActivity activity) {
        this.binding = binding;
        this.activity = activity;
        bindClickListeners();
    }

    /** 根据当前方案获取投影编码 */
    private int getCoordinateCode() {
        // Option 2 with a picked projection returns that code directly. Otherwise, including
        // option 2 with nothing picked, ProjectionHelper.resolveProjectionType combines the index
        // with the layer's code, and a missing layer falls back to the WGS84 code.
        Logger.log("");

        // 如果选择了自定义投影坐标系，使用用户选择的代码
        if (this.schemeIndex == 2) {
            // 自定义坐标系
            if (selectedCoordinate != null) {
                return selectedCoordinate.getCode();
            }
        }

        // 获取当前图层投影信息
        FeatureLayer layer = MapzoneApplication.getInstance().getGeoMap().findFeatureLayer(activity.getTableName());
        // 添加null检查，防止空指针异常
        if (layer != null) {
            // 使用ProjectionHelper进行最终投影类型解析
            return ProjectionHelper.resolveProjectionType(this.schemeIndex, layer.getProjection().getCode());
        }

        // 如果图层为null，返回默认的WGS84坐标系代码
        return Projection.newWgs84().getCode();
    }

    private void bindClickListeners() {
        binding.weizhiSchemeLayout.setOnClickListener(clickListener);
        binding.weizhiCoordinateLayout.setOnClickListener(clickListener);
    }

    private void showCoordinateDialog() {
        CoordinateSystemDialog coordinateDialog = new CoordinateSystemDialog(activity);
        coordinateDialog.show();
        coordinateDialog.setListener(new CoordinateSystemDialog.OnCoordinateConfirmListener() {
            @Override
            public void onConfirm(Projection projection) {
                // The pick is stored for getCoordinateCode, which returns it only while option 2
                // is selected.
                if (projection != null) {
                    binding.weizhiCoordinateText.setText(projection.getName());
                    selectedCoordinate = projection;
                } else {
                    // A null confirmation shows a message and keeps the previous selection.
                    Dialogs.getInstance();
                    Dialogs.showTitledText(activity, activity.getResources().getString(R.string.app_name), "没有选择坐标系");
                }
            }
        });
    }

    private void showSchemeDialog() {
        String[] schemeNames = ProjectionHelper.getProjectionOptions();
        Dialogs.showItemsDialog(activity, AppConstants.appName, schemeNames,
                new SafeDialogClickListener(activity) {
                    @Override
                    public void onClick_try(DialogInterface di, int which) throws Exception {
                        // which indexes schemeNames directly and is kept zero-based in
                        // schemeIndex.
                        binding.weizhiSchemeText.setText(schemeNames[which]);
                        schemeIndex = which;
                        setActionInfo("更新坐标系");
                        applyScheme(which);
                    }
                });
    }

    /** 根据选中的方案更新坐标系显示和点击状态 */
    private void applyScheme(int index) {
        FormItem mapBean = activity.getDefaultBean().getCustomCoordinateObject();
        // 根据上次保存的坐标系显示坐标系名称
        Logger.log("");
        // On the first call only, a saved type "3" (option index 2) with a coordinate code
        // restores selectedCoordinate and its name. It then returns before the generic text and
        // clickability below are applied, and firstLoad is cleared only on this path.
        if (firstLoad) {
            if (mapBean.getKind().equals("3") && !TextUtils.isEmpty(mapBean.getDescription())) {
                int epsgCode = FileUtils2.parseIntSafe(mapBean.getDescription());
                selectedCoordinate = Projection.fromCode(epsgCode);
                binding.weizhiCoordinateText.setText(CoordinateSystemManager.getInstance().getName(epsgCode));
                firstLoad = false;
                return;
            }
        }

        FeatureLayer layer = MapzoneApplication.getInstance().getGeoMap()
                .findFeatureLayer(activity.getTableName());
        String coordinateName;
        if (layer != null) {
            // The text comes from the layer's projection for the given index, or from WGS84 when
            // the layer is missing.
            coordinateName = ProjectionHelper.describeProjection(layer.getProjection(), index);
        } else {
            coordinateName = ProjectionHelper.describeProjection(
                    Projection.newWgs84(), index);
        }
        binding.weizhiCoordinateText.setText(coordinateName);

        // Only index 2 clears the previous pick and unlocks the row, so re-selecting it requires
        // picking a coordinate again before option 2 yields a custom code.
        if (index == 2) {
            selectedCoordinate = null;
            binding.weizhiCoordinateLayout.setClickable(true);
        } else {
            binding.weizhiCoordinateLayout.setClickable(false);
        }
    }

    /** 从标签字段加载默认位置投影方式 */
    public void load() {
        // 重置文本
        binding.weizhiSchemeText.setText("");
        binding.weizhiCoordinateText.setText("");

        // 获取当前位置字段的默认值
        FormItem bean = activity.getDefaultBean().getCustomCoordinateObject();
        // The returned index is used directly on schemeNames, so it must fall within the options
        // array.
        schemeIndex = ProjectionHelper.getProjectionIndex(bean.getKind());

        String[] schemeNames = ProjectionHelper.getProjectionOptions();
        binding.weizhiSchemeText.setText(schemeNames[schemeIndex]);
        applyScheme(schemeIndex);
    }

    /** 校验位置投影设置是否完整 */
    public boolean validate() {
        // Checks run in order, scheme and then coordinate; the first empty one shows a long toast
        // and returns false.
        String schemeStr = binding.weizhiSchemeText.getText().toString().trim();
        String coordinateStr = binding.weizhiCoordinateText.getText().toString().trim();
        if (TextUtils.isEmpty(schemeStr)) {
            Toast.makeText(activity, "请选择投影方式", Toast.LENGTH_LONG).show();
            return false;
        }
        if (TextUtils.isEmpty(coordinateStr)) {
            Toast.makeText(activity, "请选择投影坐标系", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * 收集位置投影配置为 FormItem 对象。
     * @param menuType 标签类型常量(3/4/5)
     */
    public FormItem collectCustomObject(int menuType) {
        // 收集位置信息
        FormItem customObject = activity.getDefaultBean().getCustomCoordinateObject();

        // Menu types 3, 4 and 5 put the field name into the X, Y or XY field; any other value sets
        // none of them.
        switch (menuType) {
            case 3:
                customObject.setCode(activity.getDefaultBean().getFieldName());
                break;
            case 4:
                customObject.setLabel(activity.getDefaultBean().getFieldName());
                break;
            case 5:
                customObject.setCategory(activity.getDefaultBean().getFieldName());
                break;
        }
        // E.g. option index 2 is stored as "3", the type that applyScheme checks when the settings
        // are loaded again.
        customObject.setKind(schemeIndex + 1 + "");
        customObject.setDescription("" + getCoordinateCode());
        return customObject;
    }
}
