/*
 * Shows a layer's basic properties and lets the user rename it: name, geometry kind, coordinate
 * system and record count. All data comes from the LayerBean held by the host
 * LayerPropertiesActivity. onCreate captures the host, then onCreateView finds and fills the
 * views. Renaming goes through a popup whose callback calls renameLayer, which writes the alias to
 * two system tables, the loaded table info, the map and the current project. Only when that
 * succeeds are the field and the bean updated and a toast shown.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.backup2.FileUtils2;
import app.data.DataProvider;
import app.geometry.GeometryType;
import app.project.MapDocumentManager;
import app.project.layer.Layer;
import app.util.Logger;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.LayerPropertiesActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.LayerBean;
import cn.dradavo.mapzone.view.LayerRenamePopup;

import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;
import data.DataRow;

import layer.Projection;

public class LayerBaseInfoFragment extends Fragment {

    private TextView typeText;
    private TextView coordinateText;
    private TextView sizeText;
    private EditText nameEdit;
    private ImageView editIcon;

    private ImageView setIcon;
    private ImageView cancelIcon;

    private LayerPropertiesActivity activity;

    private View rootView;


    private SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {

            int id = v.getId();

            // Tapping either the edit icon or the name field opens the rename popup over the whole
            // window, prefilled with the name currently shown.
            if (id == R.id.layer_name_edit_image || id == R.id.et_layer_name_layer_activity) {

                View view = getActivity().getWindow().getDecorView();

                String name = nameEdit.getText().toString();

                LayerRenamePopup popup = new LayerRenamePopup(getActivity(), view, name, new LayerRenamePopup.RenameCallback() {
                    @Override
                    public void onNameConfirmed(String newName) {
                        // Surrounding whitespace is trimmed before renaming. When renameLayer
                        // returns false, the field and the bean keep the old name and no toast
                        // appears.
                        String name = newName.trim();

                        if (renameLayer(name)) {

                            nameEdit.setText(name);

                            LayerBean layerBean = activity.getLayerBean();

                            if (layerBean != null) {
                                layerBean.setName(name);
                            }

                            Toast.makeText(getActivity(),"图层名称已修改", Toast.LENGTH_LONG).show();
                        }

                    }
                });

                popup.show();

            } else if (v.getId() == R.id.layer_name_edit_set) {


            } else if (v.getId() == R.id.layer_name_edit_cancel) {

                // Cancel restores the read-only state: the edit icon returns and the set and
                // cancel icons hide. The field also loses focus, the bean's name replaces any
                // typed text, and the soft keyboard is hidden.
                editIcon.setVisibility(View.VISIBLE);
                setIcon.setVisibility(View.GONE);
                cancelIcon.setVisibility(View.GONE);
                nameEdit.setFocusable(false);
                nameEdit.setFocusableInTouchMode(false);

                String name = activity.getLayerBean().getName();
                nameEdit.setText(name);

                InputMethodManager in = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
            }

        }
    };

    // 记录数量
    private int countRecords(LayerBean layerBean) {

        String tableName = layerBean.getTableName();
        // Counts the rows whose pk_uid is not null; the table name is placed inside square
        // brackets in the statement.
        String recordSql = "select count (pk_uid) from [" + tableName + "]";

        DataRow dataRow = DataManager.getInstance().getTableByName(tableName).getDataLayer().queryAll(recordSql).getRow(0);

        // A result without a first row gives 0; otherwise the first column is parsed with
        // parseIntSafe.
        if (dataRow == null) {
            return 0;
        }

        int recordCount = FileUtils2.parseIntSafe(dataRow.getValueAt(0));

        return recordCount;

    }


    public static LayerBaseInfoFragment newInstance() {
        Bundle args = new Bundle();
        LayerBaseInfoFragment fragment = new LayerBaseInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Returns true only when both UPDATE statements succeed and the current project has a layer
     * for the table. Both statements run before either result is checked. When the project has no
     * matching layer, the result is false even though the database, the table info and the map
     * alias have already changed.
     */
    private boolean renameLayer(String layerName) {

        LayerBean layerBean = activity.getLayerBean();

        if (layerBean != null) {

            String layerTableId = layerBean.getTableName();

            String layerAliasName = layerName;

            // 转义单引号，避免名称破坏 SQL 语句
            String sqlAliasName = layerAliasName.replace("'", "''");

            // For example the name Road's End is sent as the literal 'Road''s End', while the
            // in-memory updates below use the unescaped name.
            DataProvider dp = DataManager.getInstance().getActiveConnection();
            boolean success1 = dp.executeSql("UPDATE FL_SYS_DATAREG SET S_TABLEALIASNAME = '" + sqlAliasName + "' WHERE S_TABLEID = '" + layerTableId + "'");
            boolean success2 = dp.executeSql("UPDATE FL_SYS_TABLE SET S_TABLEALIASNAME = '" + sqlAliasName + "' WHERE S_TABLEID = '" + layerTableId + "'");

            if (success1 && success2) {

                // The unescaped alias goes to the loaded table info, then to the map's layer, then
                // to the project's layer.
                DataManager.getInstance().getTableByName(layerTableId).groupInfo.tableAlias = layerAliasName;

                MapzoneApplication.getInstance().getGeoMap().renameLayer(layerTableId,layerAliasName);

                Layer layer = MapDocumentManager.getInstance(null).getCurrentProject().findLayerByName(layerTableId);

                // After an earlier rename the project layer carries the previous alias as its name.
                if (layer == null) {
                    layer = MapDocumentManager.getInstance(null).getCurrentProject().findLayerByName(layerBean.getName());
                }

                if (layer != null){
                    layer.setName(layerAliasName);
                    return true;
                }



            } else {
                return false;
            }

        }

        return false;
    }

    private void initData() {

        LayerBean layerBean = activity.getLayerBean();

        if (layerBean != null) {

            String layerName = layerBean.getName();
            nameEdit.setText(layerName);

            GeometryType geometryType = layerBean.getGeometryType();
            String typeName = geometryTypeName(geometryType);
            typeText.setText(typeName);


            String coordFrame = layerBean.getLayerCoordinateSystem();

            // The coordinate system is stored as a string code; it is parsed to an int and turned
            // into a readable name by Projection.describeCode.
            int id = FileUtils2.parseInt(coordFrame);

            String name = Projection.describeCode(id);

            coordinateText.setText(name);

            // The count runs a database query each time the view is created.
            int count = countRecords(layerBean);
            sizeText.setText(String.valueOf(count));

        }


    }

    /**
     * Null and every type other than the point and polyline kinds get the default label.
     * Multi-point shares the point label and multi-polyline shares the line label.
     */
    public static String geometryTypeName(GeometryType geometryType) {

        String defaultString = "面";

        if (geometryType == null) {
            return defaultString;
        }


        switch (geometryType) {

            case GeometryTypePoint:
            case GeometryTypeMultiPoint:
                defaultString = "点";
                break;

            case GeometryTypePolyline:
            case GeometryTypeMultiPolyline:
                defaultString = "线";
                break;

            default:
                break;

        }


        return defaultString;

    }


    private void initView() {

        nameEdit = rootView.findViewById(R.id.et_layer_name_layer_activity);
        // Selecting everything on focus means typing replaces the whole name.
        nameEdit.setSelectAllOnFocus(true);
        editIcon = rootView.findViewById(R.id.layer_name_edit_image);
        setIcon = rootView.findViewById(R.id.layer_name_edit_set);
        cancelIcon = rootView.findViewById(R.id.layer_name_edit_cancel);


        typeText = rootView.findViewById(R.id.tv_layer_type_layer_activity);
        coordinateText = rootView.findViewById(R.id.tv_coordinate_system_layer_activity);
        sizeText = rootView.findViewById(R.id.tv_record_size_layer_activity);


        nameEdit.setOnClickListener(clickListener);
        editIcon.setOnClickListener(clickListener);
        setIcon.setOnClickListener(clickListener);
        cancelIcon.setOnClickListener(clickListener);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires LayerPropertiesActivity as host; initData and the click handlers read
        // the LayerBean from it.
        activity = (LayerPropertiesActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_layer_base_info, container, false);
        Logger.log("LayerSettingActivity，基本信息");
        // initView must run before initData, which writes into the views it finds.
        initView();
        initData();
        return rootView;
    }
}
