package collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.preference.Preference;
import android.view.View;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import app.util.AppSettings;
import autofill.AutoFillFixed;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.AreaOrLengthFieldSettingActivity;
import cn.dradavo.mapzone.activity.AttributeAutoFillActivity;
import cn.dradavo.mapzone.activity.AutoFillFieldValueActivity;
import cn.dradavo.mapzone.activity.AutoGetCoordinateActivity;
import cn.dradavo.mapzone.activity.BaseDetailsActivity;
import cn.dradavo.mapzone.activity.CreateLayerActivity;
import cn.dradavo.mapzone.activity.DetailsActivity;
import cn.dradavo.mapzone.activity.FeatureLayerAdvancedSetting_new;
import cn.dradavo.mapzone.activity.LDTAddDataDefaultActivity;
import cn.dradavo.mapzone.activity.StructFieldActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.TableNameBean;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;
import data.DataManager;
import data.DataRow;
import data.RowSet;
import data.TableQuery;

/**
 * A per-layer auto-fill rule as a user sets it: 属性自动填写 of XB → add → field 地类 (DI_LEI), 固定值 "0111",
 * 确定; a new XB record then gets that value when the app fills a new row. The area rule of the layer's
 * 高级设置 (the shortcut layer panel's menu of 小班 → 面积: field 面积, 平方米, a calculation scheme) is saved and fills the area of a
 * polygon drawn afterwards; the coordinate rule (设置 → 坐标: X and Y fields) is saved and the form's
 * 获取坐标 fills them from a GNSS fix.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoFillRuleTest {

    @After
    public void closeMainScreen() {
        DefaultProject.closeMain();
    }

    @Test
    public void fixedValueRuleFillsNewRecord() throws Exception {
        DefaultProject.openMain();
        Intent list = new Intent(RuntimeEnvironment.getApplication(), AttributeAutoFillActivity.class)
                .putExtra("layerName", "XB").putExtra("TableName", "XB");
        ActivityController<AttributeAutoFillActivity> screen = Robolectric.buildActivity(AttributeAutoFillActivity.class, list).setup();
        AttributeAutoFillActivity rules = screen.get();
        addFixedRule(rules, "地类", "0111");

        TableQuery xb = DataManager.getInstance().getTableByName("XB");
        assertEquals(1, xb.getLayerDef().getAutoFillFields().size());
        DataRow row = new DataRow("XB");
        new AutoFillFixed().applyAutoFill(MapzoneApplication.getInstance().getMainMapControl(), xb, Collections.singletonList(row));
        assertEquals("0111", row.getValue("DI_LEI"));

        screen.pause().resume(); // back on the list: the rule's cells under 填写方式 and 值
        ShadowLooper.idleMainLooper();
        View shown = rules.getWindow().getDecorView();
        assertUnder(PresetValuesTest.findText(shown, "填写方式"), PresetValuesTest.findText(shown, "固定值"));
        assertUnder(PresetValuesTest.findText(shown, "值"), PresetValuesTest.findText(shown, "0111"));
    }

    /** 属性自动填写 → add: the rule editor, with the field picked. */
    static AutoFillFieldValueActivity openRuleEditor(AttributeAutoFillActivity rules, String field) throws InterruptedException {
        Thread.sleep(config.ClickConfig.clickInterval); // a second tap on add sooner is taken as a double tap
        rules.findViewById(R.id.fl_btn_add_attribute_auto_fill).performClick();
        AutoFillFieldValueActivity editor = Robolectric.buildActivity(AutoFillFieldValueActivity.class, shadowOf(rules).getNextStartedActivity()).setup().get();
        select(editor.findViewById(R.id.sp_field_list_auto_fill_field), field);
        return editor;
    }

    /** 属性自动填写 → add: the field, 固定值 with the value, 确定. */
    private static void addFixedRule(AttributeAutoFillActivity rules, String field, String value) throws InterruptedException {
        AutoFillFieldValueActivity editor = openRuleEditor(rules, field);
        select(editor.findViewById(R.id.sp_fill_type_auto_fill_field), "固定值");
        ((EditText) editor.findViewById(R.id.et_field_value_auto_fill_const_fragment)).setText(value);
        PresetValuesTest.findText(editor.getWindow().getDecorView(), "确定").performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The form's 自动填写 on a record whose 地类 and 小班号 two fixed rules change: each row of the update dialog reads name, old, ===>, new across. */
    @Test
    public void updateDialogRowsReadOldArrowNew() throws Exception {
        DefaultProject.prepare();
        int id = DefaultProject.addPolygon("DI_LEI", "0222", "XBH", "0009");
        DefaultProject.openMain();
        Intent list = new Intent(RuntimeEnvironment.getApplication(), AttributeAutoFillActivity.class)
                .putExtra("layerName", "XB").putExtra("TableName", "XB");
        AttributeAutoFillActivity rules = Robolectric.buildActivity(AttributeAutoFillActivity.class, list).setup().get();
        addFixedRule(rules, "地类", "0111");
        addFixedRule(rules, "小班号", "0010");
        Intent open = new Intent(rules, DetailsActivity.class).putExtra("tableName", "XB").putExtra("PRIMARY_KEY", String.valueOf(id));
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, open).setup().get();
        BaseDetailsActivity.autoFill(details.getFormView(), "XB"); // 更多 → 自动填写
        ListView fields = null;
        for (int i = 0; i < 100 && fields == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            fields = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.listview_dialog_content);
        }
        DefaultProject.layout(fields);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < fields.getChildCount(); i++) {
            View before = null;
            for (int cell : new int[]{R.id.tv_field_name, R.id.tv_field_old_value, R.id.tv_field_sign, R.id.tv_field_new_value}) {
                TextView text = fields.getChildAt(i).findViewById(cell);
                if (before != null) assertTrue(text.getTop() + text.getBaseline() == before.getTop() + before.getBaseline() && text.getLeft() >= before.getRight());
                shown.append(text.getText()).append(cell == R.id.tv_field_new_value ? "\n" : " ");
                before = text;
            }
        }
        assertEquals("地类 0222 ===> 0111\n小班号 0009 ===> 0010\n", shown.toString());
    }

    private static void assertUnder(View header, View cell) {
        int[] h = new int[2], c = new int[2];
        header.getLocationInWindow(h);
        cell.getLocationInWindow(c);
        int middle = c[0] + cell.getWidth() / 2;
        assertTrue(h[0] + "-" + (h[0] + header.getWidth()) + " " + middle, middle > h[0] && middle < h[0] + header.getWidth());
    }

    @Test
    public void areaRuleFillsDrawnFeature() throws Exception {
        LDTMainActivity main = DefaultProject.openMain();
        AreaOrLengthFieldSettingActivity rule = Robolectric.buildActivity(AreaOrLengthFieldSettingActivity.class, openLayerSetting(main, "advanced_setting_area")).setup().get();
        pickField(rule.findViewById(R.id.arealen_lv), "mian_ji");
        rule.findViewById(R.id.arealen_unit1).performClick(); // 平方米
        rule.findViewById(R.id.count_case).performClick();
        ShadowLooper.idleMainLooper();
        View schemes = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView cases = schemes.findViewById(R.id.count_case_list);
        cases.measure(0, 0);
        cases.layout(0, 0, 600, 1000);
        cases.performItemClick(cases.getChildAt(1), 1, 1); // 方案2: 3 degree zones
        schemes.findViewById(R.id.dialog_sure).performClick();
        PresetValuesTest.findText(rule.getWindow().getDecorView(), "确定").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(DataManager.getInstance().getTableByName("XB").getLayerDef().getAreaConfig().isComplete());

        SelectionToolsTest.drawSquare(main, 110, 30); // 0.01 degrees a side at 30°N
        RowSet rows = DataManager.getInstance().getTableByName("XB").getDataLayer().queryAll("SELECT MIAN_JI FROM XB");
        assertEquals(1069764, Double.parseDouble(rows.getRow(0).getValue("MIAN_JI")), 1);
    }

    @Test
    public void coordinateRuleFillsFieldsFromAFix() throws Exception {
        DefaultProject.prepare();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DefaultProject.dbPath(), null, 0);
        int id = 6;
        for (String[] f : new String[][]{{"ZX", "坐标X"}, {"ZY", "坐标Y"}}) { // two number fields of XB
            db.execSQL("ALTER TABLE XB ADD COLUMN " + f[0] + " DOUBLE");
            db.execSQL("INSERT INTO FL_SYS_TABLEMETADATA (I_VERSION, S_TABLEID, S_FIELDNAME, I_FIELDID, S_FIELDALIASNAME, S_DATATYPE, S_ISAUTO, S_ISKEY, I_MAXLEN,"
                    + " I_DECIMALDIGITS, S_ALLOWNULL, S_READONLY, S_CANSHOW) VALUES (1, 'XB', ?, ?, ?, 'DOUBLE', '否', '否', 12, 3, '是', '否', '是')", new Object[]{f[0], id++, f[1]});
        }
        db.close();
        LDTMainActivity main = DefaultProject.openMain();
        AutoGetCoordinateActivity rule = Robolectric.buildActivity(AutoGetCoordinateActivity.class, openLayerSetting(main, "auto_get_coordinate")).setup().get();
        rule.findViewById(R.id.field_x_ll).performClick();
        pickField(rule.findViewById(R.id.field_lv), "zx");
        rule.findViewById(R.id.field_y_ll).performClick();
        pickField(rule.findViewById(R.id.field_lv), "zy");
        PresetValuesTest.findText(rule.getWindow().getDecorView(), "确定").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(rule.isFinishing());

        SelectionToolsTest.drawSquare(main, 110, 30);
        LocationManager gnss = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gnss).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent open = new Intent(main, DetailsActivity.class).putExtra("tableName", "XB").putExtra("PRIMARY_KEY", "1");
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, open).setup().get();
        BaseDetailsActivity.fetchCoordinate(details.getFormView(), "XB", "PK_UID=1"); // the form's 获取坐标
        ShadowLooper.idleMainLooper();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(110.005);
        fix.setLatitude(30.005);
        fix.setTime(System.currentTimeMillis());
        shadowOf(gnss).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        details.findViewById(R.id.btn_save_base_panel_fragment).performClick();
        ShadowLooper.idleMainLooper();
        RowSet rows = DataManager.getInstance().getTableByName("XB").getDataLayer().queryAll("SELECT ZX, ZY FROM XB");
        assertEquals(110.005, Double.parseDouble(rows.getRow(0).getValue("ZX")), 1e-6); // X 经度, Y 纬度
        assertEquals(30.005, Double.parseDouble(rows.getRow(0).getValue("ZY")), 1e-6);
    }

    /**
     * 自动填写 of a new layer in 北京地方坐标系 (code 1000000) with a field 面积值: a new rule on that field with 面积, or with 长度, offers
     * and shows the one scheme such a layer has, 使用图层坐标系计算.
     */
    @Test
    public void areaAndLengthRulesOfALocalBeijingLayerShowItsScheme() throws Exception {
        LDTMainActivity main = DefaultProject.openMain();
        CreateLayerActivity layer = Robolectric.buildActivity(CreateLayerActivity.class, new Intent(main, CreateLayerActivity.class)
                .putExtra("zdbpath", AppSettings.getInstance().getString3("ZDBPATH")).putExtra("coorsric", 1000000)).setup().get();
        ((EditText) layer.findViewById(R.id.templayeredit_layername)).setText("地方");
        View ok = PresetValuesTest.findText(layer.getWindow().getDecorView(), "确定");
        while (!ok.hasOnClickListeners()) ok = (View) ok.getParent();
        ok.performClick();
        ShadowLooper.idleMainLooper();
        String table = MapzoneApplication.getInstance().getGeoMap().findFeatureLayerByName("地方").getDataTable().getTableName();
        StructFieldActivity field = Robolectric.buildActivity(StructFieldActivity.class, new Intent(main, StructFieldActivity.class)
                .putExtra("openStatus", 1).putExtra("tableName", table)).setup().get();
        ((EditText) field.findViewById(R.id.templayer_feildname)).setText("MJ");
        ((EditText) field.findViewById(R.id.templayer_feildalias)).setText("面积值");
        ((EditText) field.findViewById(R.id.templayer_feildlength)).setText("10");
        ok = PresetValuesTest.findText(field.getWindow().getDecorView(), "确定");
        while (!ok.hasOnClickListeners()) ok = (View) ok.getParent();
        ok.performClick();
        ShadowLooper.idleMainLooper();
        for (String rule : new String[]{"面积", "长度"}) {
            LDTAddDataDefaultActivity add = Robolectric.buildActivity(LDTAddDataDefaultActivity.class,
                    new Intent(main, LDTAddDataDefaultActivity.class).putExtra("TABLE_NAME", table)).setup().get();
            pickInDialog(add, R.id.field_layout, 0);
            pickInDialog(add, R.id.rule_layout, "面积".equals(rule) ? 0 : 1);
            int scheme = "面积".equals(rule) ? R.id.mianji_scheme_text : R.id.changdu_scheme_text;
            assertEquals(rule, "使用图层坐标系计算", ((TextView) add.findViewById(scheme)).getText().toString());
        }
    }

    /** Opens the picker that the row starts (a FieldTypeDialog) and confirms its entry at the position. */
    private static void pickInDialog(LDTAddDataDefaultActivity activity, int row, int position) {
        activity.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.DialogFragment picker = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomPopDialog");
        RecyclerView list = picker.getDialog().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        list.getChildAt(position).performClick();
        picker.getDialog().findViewById(R.id.btn_sure).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** 高级设置 of 小班 (shortcut layer panel → the row's menu → 高级设置), and the Intent that the row with the key starts. */
    private static Intent openLayerSetting(LDTMainActivity main, String key) {
        main.findViewById(R.id.kuaijietuceng).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView layers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.kjtc_layer_drag_listview);
        layers.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        layers.layout(0, 0, 800, 1600);
        for (int i = 0; i < layers.getChildCount(); i++) {
            if ("小班".contentEquals(((TextView) layers.getChildAt(i).findViewById(R.id.layer_shortcut_content)).getText())) {
                layers.getChildAt(i).findViewById(R.id.layer_select_shortcut_layer_more).performClick();
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gp_advanced_settings).performClick();
        FeatureLayerAdvancedSetting_new settings = Robolectric.buildActivity(FeatureLayerAdvancedSetting_new.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ListView prefs = settings.findViewById(android.R.id.list);
        for (int i = 0; i < prefs.getAdapter().getCount(); i++) {
            Object item = prefs.getAdapter().getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                prefs.performItemClick(prefs.getAdapter().getView(i, null, prefs), i, i);
            }
        }
        return shadowOf(settings).getNextStartedActivity();
    }

    private static void pickField(ListView fields, String name) {
        for (int i = 0; i < fields.getAdapter().getCount(); i++) {
            if (name.equals(((TableNameBean) fields.getAdapter().getItem(i)).getTableName())) fields.performItemClick(null, i, i);
        }
    }

    static void select(Spinner spinner, String text) {
        SpinnerAdapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item.toString().equals(text) || item.toString().contains(text)) {
                spinner.setSelection(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + spinner);
    }
}
