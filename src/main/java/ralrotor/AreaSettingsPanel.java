/*
 * Drives the area-settings section of the add-data screen. load() reads the saved FieldRule and
 * the target layer's projection, builds the calculation schemes that fit that projection, and
 * fills the scheme text, the coordinate text and the unit radios. Taps on the scheme row and the
 * coordinate row open dialogs that rewrite schemeType, schemeIndex and selectedCoordinate.
 * validateInput() checks that all three inputs are filled, and collectAreaBean() turns the current
 * view state back into a FieldRule. load() must run before the dialogs, getSchemeName or
 * collectAreaBean, because it sets mapCoordinate and schemeList, which they read.
 */
package ralrotor;

import app.util.Logger;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import app.dialog.Dialogs;
import app.layer.FeatureLayer;
import app.ranking.FieldRule;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.LDTAddDataDefaultActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.databinding.ActivityLdtAddDataDefaultBinding;
import cn.dradavo.mapzone.wiget.CoordinateSystemDialog;
import com.calvira.dradavo.listen.SafeDialogClickListener;
import constants.AppConstants;
import layer.Projection;

import java.util.ArrayList;

/**
 * 面积设定面板。
 * 负责计算方案、投影坐标系和面积单位（平方米/亩/公顷）的选择、数据收集与校验。
 */
public class AreaSettingsPanel {
    private ActivityLdtAddDataDefaultBinding binding;
    private LDTAddDataDefaultActivity activity;

    /** 计算方案选项列表 */
    ArrayList<String> schemeList;

    /** 当前选中的计算方案类型 */
    private String schemeType = "";
    /** 当前投影坐标系编码 */
    private String schemeIndex = "";
    /** 当前选中的单位名称 */
    private String unitName = "";

    /** 用户手动选择的坐标系 */
    private Projection selectedCoordinate;
    // 图层当前坐标系
    private Projection mapCoordinate;

    /** 坐标系是否可手动选择 */
    private boolean coordinateLocked = false;


    /** 面积单位 */
    private String[] unitNames= {"平方米", "亩", "公顷"};

    /**
     * Label last picked in the scheme dialog; only showSchemeDialog writes it.
     */
    String selectedScheme = "";

    /** 点击监听器 */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both rows share one listener, so the view id picks the dialog; taps from any other
            // view do nothing.
            int viewId = view.getId();
            if (viewId == R.id.mianji_scheme_layout) {
                showSchemeDialog();
            } else if (viewId == R.id.mianji_coordinate_layout) {
                showCoordinateDialog();
            }
        }
    };

    public AreaSettingsPanel(ActivityLdtAddDataDefaultBinding binding, LDTAddDataDefaultActivity activity) {
        this.binding = binding;
        this.activity = activity;
        // Listeners are bound here, but the dialogs they open read schemeList and mapCoordinate,
        // which only load() fills.
        bindClickListeners();
    }

    /** 根据坐标系编码获取坐标系名称 */
    private String getCoordinateName(String code) {
        String projectionType = "";
        Logger.log("");
        // An empty code yields an empty name without parsing; a non-numeric code makes
        // Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(code)) {
            projectionType = Projection.describeCode(Integer.parseInt(code));
        }
        return projectionType;
    }

    /**
     * Maps the one-based scheme number to the label at number minus one in schemeList, e.g. "3"
     * gives schemeList.get(2); any value outside "1".."5" returns "".
     */
    private String getSchemeName(String schemeType) {
        String schemeName = "";
        Logger.log("");
        switch (schemeType) {
            case "1":
                schemeName = schemeList.get(0);
                break;
            case "2":
                schemeName = schemeList.get(1);
                break;
            case "3":
                schemeName = schemeList.get(2);
                break;
            case "4":
                schemeName = schemeList.get(3);
                break;
            case "5":
                schemeName = schemeList.get(4);
                break;
        }
        return schemeName;
    }

    /**
     * Takes a one-based scheme number, sets whether the coordinate row can be tapped, shows the
     * matching coordinate text and returns the value stored as the rule's display name: the picked
     * projection code for "1", "3" or "6" for the fixed zone schemes, the layer's zone width for
     * "5", and "4" for the layer projection. An unmatched number returns "" and leaves the view
     * untouched.
     */
    private String updateCoordinateView(String fieldValue) {
        Logger.log("");

        String result = "";
        // 编码为1000000时只能使用图层坐标系计算
        if (mapCoordinate.getCode() == 1000000) {
            // Whatever number is passed, a layer with code 1000000 is always treated as scheme
            // "4"; load() offers only the layer-coordinate scheme for it.
            fieldValue = "4";
        }
        //地理坐标系名称,用来进行方案选择后坐标系展示设定
        String geogicName = getCoordinateName("" + mapCoordinate.toGeographic().getCode());
        // The trimmed geographic name prefixes the zone texts, e.g. a name "A经纬度" makes scheme "2"
        // show "A3度分带(加分带)".
        geogicName = geogicName.replace("经纬度", "");// 去除"经纬度"字样
        switch (fieldValue) {
            case "1"://指定投影坐标系计算
                // Only scheme "1" unlocks the row so that showCoordinateDialog can be reached;
                // every other case locks it again.
                coordinateLocked = true;
                binding.mianjiCoordinateLayout.setFocusable(true);
                binding.mianjiCoordinateLayout.setClickable(true);
                if (selectedCoordinate != null) {
                    binding.mianjiCoordinateText.setText(getCoordinateName("" + selectedCoordinate.getCode()));
                    result = "" + selectedCoordinate.getCode();
                } else {
                    // With no picked projection the text stays blank, so validateInput() rejects
                    // the settings until one is chosen.
                    binding.mianjiCoordinateText.setText("");
                    result ="";
                }
                break;
            case "2"://使用3度分带方式且跨带时分带计算
                coordinateLocked = false;
                binding.mianjiCoordinateLayout.setFocusable(false);
                binding.mianjiCoordinateLayout.setClickable(false);
                binding.mianjiCoordinateText.setText(geogicName + "3度分带(加分带)");
                // The returned "3" is a zone width, not a projection code; load() skips "3", "6"
                // and "4" when it rebuilds selectedCoordinate.
                result = "3";
                break;
            case "3"://使用6度分带方式且跨带时分带计算
                coordinateLocked = false;
                binding.mianjiCoordinateLayout.setFocusable(false);
                binding.mianjiCoordinateLayout.setClickable(false);
                binding.mianjiCoordinateText.setText(geogicName + "6度分带(加分带)");
                result = "6";
                break;
            case "5": //使用图层分带方式且跨带时分带计算
                coordinateLocked = false;
                binding.mianjiCoordinateLayout.setFocusable(false);
                binding.mianjiCoordinateLayout.setClickable(false);
                //当前分带度数,用来进行方案选择后坐标系展示设定
                String zoneType = Projection.zoneTypeOf(mapCoordinate.getCode()).toString();
                binding.mianjiCoordinateText.setText(geogicName + zoneType + "度分带(加分带)");
                result = zoneType;
                break;
            case "4"://使用图层坐标系计算
                coordinateLocked = false;
                binding.mianjiCoordinateLayout.setFocusable(false);
                binding.mianjiCoordinateLayout.setClickable(false);
                binding.mianjiCoordinateText.setText(getCoordinateName("" + mapCoordinate.getCode()));
                result = "4";
                break;
        }
        return result;
    }

    /** 根据 unitName 更新面积单位 RadioButton */
    private void updateUnitRadios() {
        Logger.log("");
        // Expects mianjiUnitGroup to hold at least three RadioButton children in unitNames order;
        // only the child whose label equals unitName is checked, and none is checked if no label
        // matches.
        for (int i = 0; i < unitNames.length; i++) {
            RadioButton rb = (RadioButton) binding.mianjiUnitGroup.getChildAt(i);
            rb.setText(unitNames[i]);
            rb.setChecked(unitName.equals(unitNames[i]));
        }
    }

    private void bindClickListeners() {
        binding.mianjiSchemeLayout.setOnClickListener(clickListener);
        binding.mianjiCoordinateLayout.setOnClickListener(clickListener);
    }

    /**
     * 投影坐标系编码列表。
     * 图层坐标系属于其中时不提供“使用图层分带方式且跨带时分带计算”选项。
     */
    private ArrayList<String> getProjectionCodes() {
        // load() compares these as strings with the layer's code; a projected layer with one of
        // them gets no scheme "5".
        ArrayList<String> codes = new ArrayList<>();
        codes.add("900913");
        codes.add("3395");
        codes.add("3857");
        codes.add("102100");
        codes.add("102113");
        codes.add("54004");
        return codes;
    }

    /** 从标签字段加载面积设定数据到 UI */
    public void load() {
        binding.mianjiCoordinateText.setText("");
        binding.mianjiSchemeText.setText("");
        // 获取图层当前投影
        FeatureLayer layer = MapzoneApplication.getInstance().getMainMapControl().getGeoMap().findFeatureLayer(activity.getTableName());
        // The layer is looked up by table name and used without a null check, so it must exist.
        mapCoordinate = layer.getProjection();

        // The rule's fields are reused: getFieldName holds the scheme number, getDisplayName the
        // coordinate value and getKey the unit, as collectAreaBean writes them.
        FieldRule bean = activity.getDefaultBean().getAreaOrLengthBean();

        schemeType = bean.getFieldName();
        schemeIndex = bean.getDisplayName();
        //非分带编码时按自定义投影编码取坐标系
        if(!TextUtils.isEmpty(schemeIndex) && !schemeIndex.equals("3") && !schemeIndex.equals("6") && !schemeIndex.equals("4")){
            selectedCoordinate = Projection.fromCode(Integer.parseInt(schemeIndex));
        }
        if (TextUtils.isEmpty(schemeType)) {
            // A missing scheme falls back to "2", the 3-degree zone scheme, or to "1", the only
            // item offered for a layer with code 1000000.
            schemeType = mapCoordinate.getCode() == 1000000 ? "1" : "2";
        }
        // The coordinate value is recomputed from the scheme and the current layer, which also
        // sets coordinateLocked.
        schemeIndex = updateCoordinateView(schemeType);


        // A missing unit falls back to 平方米.
        unitName = bean.getKey();
        if (TextUtils.isEmpty(unitName))
            unitName = "平方米";

        // 设定界面显示

        schemeList = new ArrayList<>();
        // List order must match the numbers used by updateCoordinateView, index 0 being "1" and so
        // on; geographic layers get only schemes 1 to 3.
        if (mapCoordinate.getCode() == 1000000) {
            schemeList.add("使用图层坐标系计算");
        } else if (mapCoordinate.isProjected()) {
            if (getProjectionCodes().contains("" + mapCoordinate.getCode())){
                schemeList.add("指定投影坐标系计算");
                schemeList.add("使用3度分带方式且跨带时分带计算");
                schemeList.add("使用6度分带方式且跨带时分带计算");
                schemeList.add("使用图层坐标系计算");
            } else {
                schemeList.add("指定投影坐标系计算");
                schemeList.add("使用3度分带方式且跨带时分带计算");
                schemeList.add("使用6度分带方式且跨带时分带计算");
                schemeList.add("使用图层坐标系计算");
                schemeList.add("使用图层分带方式且跨带时分带计算");
            }
        }else {
            schemeList.add("指定投影坐标系计算");
            schemeList.add("使用3度分带方式且跨带时分带计算");
            schemeList.add("使用6度分带方式且跨带时分带计算");
        }

        // 面积单位
        updateUnitRadios();

        // The row is locked again after the list is built unless scheme "1" unlocked it.
        if (!coordinateLocked) {
            binding.mianjiCoordinateLayout.setFocusable(false);
            binding.mianjiCoordinateLayout.setClickable(false);
        }
        binding.mianjiSchemeText.setText(getSchemeName(schemeType));
    }

    /** 校验面积设定是否完整 */
    public boolean validateInput() {
        // Checks run in order scheme, coordinate, unit; the first missing one shows a long toast
        // and returns false.
        String schemeStr = binding.mianjiSchemeText.getText().toString().trim();
        String cooridateStr = binding.mianjiCoordinateText.getText().toString().trim();
        if (TextUtils.isEmpty(schemeStr)) {
            Toast.makeText(activity, "请选择计算方案", Toast.LENGTH_LONG).show();
            return false;
        }
        if (TextUtils.isEmpty(cooridateStr)) {
            Toast.makeText(activity, "请选择投影坐标系", Toast.LENGTH_LONG).show();
            return false;
        }
        if (!binding.mianjiUnitRadioButton1.isChecked() && !binding.mianjiUnitRadioButton2.isChecked()
                && !binding.mianjiUnitRadioButton3.isChecked()) {
            Toast.makeText(activity, "请选择单位", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /** 从 UI 收集面积设定配置 */
    public FieldRule collectAreaBean() {
        // 当前面积方案
        String fieldValue = binding.mianjiSchemeText.getText().toString().trim();

        // 当前面积单位
        if (binding.mianjiUnitRadioButton1.isChecked()) {
            // If no radio is checked, unitName keeps the value set by load().
            unitName = unitNames[0];
        } else if (binding.mianjiUnitRadioButton2.isChecked()) {
            unitName = unitNames[1];
        } else if (binding.mianjiUnitRadioButton3.isChecked()) {
            unitName = unitNames[2];
        }
        // 方案序号
        fieldValue = "" + (this.schemeList.indexOf(fieldValue) + 1);
        // Running updateCoordinateView here also refreshes the coordinate row and lock state.
        String displayName = updateCoordinateView(fieldValue);

        // 面积设定
        FieldRule bean = new FieldRule();
        bean.setTableName(activity.getDefaultBean().getFieldName());
        // 单位
        bean.setKey(unitName);
        // 方案
        bean.setFieldName(fieldValue);
        //投影坐标系
        bean.setDisplayName(displayName);

        return bean;
    }


    /** 显示面积投影坐标系选择弹窗 */
    public void showCoordinateDialog() {
        // The listener is attached after show(); it receives the projection the user confirms.
        CoordinateSystemDialog coordinateDialog = new CoordinateSystemDialog(activity);
        coordinateDialog.show();
        coordinateDialog.setListener(new CoordinateSystemDialog.OnCoordinateConfirmListener() {
            @Override
            public void onConfirm(Projection projection) {
                // Stores the pick that updateCoordinateView reads for scheme "1"; the text uses
                // getName() rather than getCoordinateName.
                if (projection != null){
                    String displayName = projection.getName();
                    binding.mianjiCoordinateText.setText(displayName);
                    selectedCoordinate = projection;
                } else {
                    // A null confirmation shows a message and keeps the previous selection.
                    Dialogs.getInstance();
                    Dialogs.showTitledText(activity, activity.getResources().getString(R.string.app_name), "没有选择坐标系");
                }
            }
        });
    }

    /** 显示计算方案选择对话框 */
    private void showSchemeDialog() {
        // 用户选择计算方案类型和对应的坐标系
        Dialogs.showItemsDialog(activity, AppConstants.appName, schemeList.toArray(new String[0]),
                new SafeDialogClickListener(activity) {
                    @Override
                    public void onClick_try(DialogInterface di, int which) throws Exception {
                        // 记录选择的方案类型
                        setSchemeType("" + (which + 1));
                        // which is zero-based, so schemeType gets which + 1 while the label is
                        // read at which.
                        selectedScheme = schemeList.get(which);
                        binding.mianjiSchemeText.setText(selectedScheme);
                        di.dismiss();

                        // 根据选择的计算类型更新坐标系显示
                        String calculationType = String.valueOf(which + 1);
                        // 更新坐标系显示
                        schemeIndex = updateCoordinateView(calculationType);
                    }
                });
    }

    /** 设置当前选中的计算方案类型 */
    public void setSchemeType(String value) {
        schemeType = value;
    }

}
