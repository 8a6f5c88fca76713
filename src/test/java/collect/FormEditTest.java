package collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorvetec.api.geometry.mzPolygon;
import com.lorvetec.api.spatialdatabase.mzDataSource;
import com.draderio.mapzone.data.provider.UniNativeDB;
import com.draderio.mapzone.data.provider.UniNativeDBCursor;
import com.lorvetec.api.spatialdatabase.mzProviderManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvetec.common.activity.FormActivity;
import com.lorvetec.common.formview.view.CellViewFactory;
import com.lorvetec.common.formview.view.MzAdjunctView;
import com.lorvetec.common.formview.view.MzCellView;
import com.lorvetec.common.formview.view.MzEditView;
import com.lorvetec.common.formview.view.MzNumberView;
import com.lorvetec.common.formview.view.MzSingleSelectionView;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.cell.NamedCell;
import app.dialog3.NumberPanel;
import app.dialog3.PanelManager;
import app.form.FormCell;
import app.form.FormModel;
import app.panel2.GpsCallback;
import app.panel2.GpsEditPanel;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.ChildListActivity;
import cn.dradavo.mapzone.activity.DetailsActivity;
import cn.dradavo.mapzone.common.CommonFormActivity;
import cn.dradavo.mzldtmodule.activity.LDTMainActivity;
import data.DataManager;
import data.DataRow;
import data.RowSet;
import table.AttributeTableTest;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Editing a feature's attributes in the full-screen form: DetailsActivity opens the XB record of
 * the default project, and a value typed into a cell is saved the way the form's field editors
 * save it (set on the form's row, then saveField), and a text typed on its text panel is kept; the feature keeps its shape. A layer with a form
 * file (表单/XB.json) opens its record in CommonFormActivity, where a number is typed on the number
 * panel, a dictionary cell's choice panel sets its value, and its child table's rows are added, edited and listed in ChildListActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class FormEditTest {

    @After
    public void closeMainScreen() {
        DefaultProject.closeMain();
    }

    @Test
    public void valueEnteredInFormIsSavedToTheFeature() throws Exception {
        DefaultProject.prepare();
        int id = DefaultProject.addPolygon("XBH", "0012");
        DefaultProject.open();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("tableName", "XB").putExtra("PRIMARY_KEY", String.valueOf(id));
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        DataRow row = activity.getFormView().getForm().getCell("XB", 0);
        assertEquals("0012", row.getValue("XBH"));
        row.setValue("DI_LEI", "0111");
        row.saveField("DI_LEI");

        mzDataSource source = mzProviderManager.createDataSourceBySqlite(12, DefaultProject.dbPath());
        source.open();
        UniNativeDBCursor saved = new UniNativeDB(source.getInnerPointer()).rawQuery2("SELECT XBH, DI_LEI FROM XB WHERE PK_UID = " + id);
        assertTrue(saved.moveToNext());
        assertEquals("0012", saved.getValue(0));
        assertEquals("0111", saved.getValue(1));
        saved.close();
        mzPolygon shape = (mzPolygon) source.getDatasetByIndex(0).getFeature(id).getGeometry();
        assertEquals(0.0001, shape.getArea() * 2, 1e-9);
        source.dispose();
    }

    /** A text typed on the full-screen form's text panel (a tap on the 小班号 cell) is kept after 确定. */
    @Test
    public void textTypedOnThePanelIsKept() throws Exception {
        DefaultProject.prepare();
        int id = DefaultProject.addPolygon("XBH", "0012");
        DefaultProject.open();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("tableName", "XB").putExtra("PRIMARY_KEY", String.valueOf(id));
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the form builds its cells once it is drawn
        TextView cell = valueCell(activity.getWindow().getDecorView(), "xbh");
        cell.performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        EditText text = panel.findViewById(R.id.et_content_text_panel_layout);
        text.setText("");
        text.append("0099");
        AttributeTableTest.click(panel.getWindow().getDecorView(), "确定");
        assertFalse(panel.isShowing());
        assertEquals("0099", cell.getText().toString());
        assertEquals("0099", DataManager.getInstance().getTableByName("XB").queryRows("XBH", "PK_UID=" + id).getRow(0).getValue("XBH"));
    }

    private static TextView valueCell(View view, String field) {
        if (view.getTag() instanceof NamedCell && field.equals(((NamedCell) view.getTag()).getCellName())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = valueCell(((ViewGroup) view).getChildAt(i), field);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void formFileOpensItsCellsAndANumberIsTypedOnThePanel() throws Exception {
        DefaultProject.prepare();
        int id = DefaultProject.addPolygon("XBH", "0007", "MIAN_JI", "1.5");
        DefaultProject.form("XB", "小班", DefaultProject.widget(0, "小班号", "XBH"), "{\"type\":\"3\",\"title\":\"面积\",\"data_key\":\"MIAN_JI\",\"decimal_digits\":2}",
                DefaultProject.widget(5, "地类", "DI_LEI"), DefaultProject.widget(18, "照片", "照片"));
        LDTMainActivity main = DefaultProject.openMain();
        main.onFieldSet("XB", String.valueOf(id)); // what a tap on the feature's 属性 does
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonFormActivity.class.getName(), intent.getComponent().getClassName());
        CommonFormActivity form = Robolectric.buildActivity(CommonFormActivity.class, intent).setup().get();
        RecyclerView cells = form.findViewById(R.id.ls_recycler_view_form_view);
        DefaultProject.layout(cells);
        Class<?>[] kinds = {MzEditView.class, MzNumberView.class, MzSingleSelectionView.class, MzAdjunctView.class};
        for (int i = 0; i < kinds.length; i++) assertEquals(kinds[i], cells.getChildAt(i).getClass());

        cells.getChildAt(1).findViewById(R.id.ll_content_cell_view_layout).performClick();
        View keys = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String key : new String[]{"C", "2", "5", ".", "7", "5", "确定"}) AttributeTableTest.click(keys, key);
        ShadowLooper.idleMainLooper();
        assertEquals("25.75", DataManager.getInstance().getTableByName("XB").queryRows("MIAN_JI", "PK_UID=" + id).getRow(0).getValue("MIAN_JI"));
    }

    /** A dictionary cell of a form-file form opens its choice panel; the option picked there is the cell's value after 确定. */
    @Test
    public void dictionaryCellTakesTheChoiceOfItsPanel() throws Exception {
        DefaultProject.prepare();
        int id = DefaultProject.addPolygon("XBH", "0007");
        DefaultProject.sql("CREATE TABLE FL_SYS_BACKUPDICTS(I_ID INTEGER PRIMARY KEY AUTOINCREMENT,I_PARID BIGINT,C_CODE NVARCHAR(20),C_DESCRIBE NVARCHAR(20),"
                        + "I_JB INT,I_ISUSED SMALLINT,I_ISEDIT SMALLINT,I_BH INT,C_DOMAINNAME NVARCHAR(50))",
                "INSERT INTO FL_SYS_BACKUPDICTS(I_PARID,C_CODE,C_DESCRIBE,I_JB,I_BH,C_DOMAINNAME) VALUES(0,'0111','乔木林地',1,1,'地类'),(0,'0131','灌木林地',1,2,'地类')",
                "UPDATE FL_SYS_TABLEMETADATA SET S_CODETABLEPK='FL_SYS_BACKUPDICTS', S_CODETABLEWHERE='[C_DOMAINNAME]=''地类''' WHERE S_FIELDNAME='DI_LEI'");
        DefaultProject.form("XB", "小班", DefaultProject.widget(5, "地类", "DI_LEI"));
        LDTMainActivity main = DefaultProject.openMain();
        main.onFieldSet("XB", String.valueOf(id));
        CommonFormActivity form = Robolectric.buildActivity(CommonFormActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView cells = form.findViewById(R.id.ls_recycler_view_form_view);
        DefaultProject.layout(cells);
        View cell = null;
        for (int i = 0; i < cells.getChildCount(); i++) if (cells.getChildAt(i) instanceof MzSingleSelectionView) cell = cells.getChildAt(i);
        cell.findViewById(R.id.ll_content_cell_view_layout).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        DefaultProject.layout(panel.findViewById(R.id.lv_list_view_multiple_choice_panel));
        assertTrue(AttributeTableTest.click(panel.getWindow().getDecorView(), "灌木林地"));
        assertTrue(AttributeTableTest.click(panel.getWindow().getDecorView(), "确定"));
        assertFalse(panel.isShowing());
        assertEquals("灌木林地", DataManager.getInstance().getTableByName("XB").queryRows("DI_LEI", "PK_UID=" + id).getRow(0).getValue("DI_LEI"));
    }

    /** The field panel of the query and detail screens types the digits of its keys into the value. */
    @Test
    public void numberPanelKeysTypeTheirDigits() throws Exception {
        LDTMainActivity host = DefaultProject.openMain();
        android.widget.TextView target = new android.widget.TextView(host);
        PanelManager.showPanel(target, DataManager.getInstance().getTableByName("XB").findField("MIAN_JI"), "", null, null);
        ShadowLooper.idleMainLooper();
        NumberPanel panel = (NumberPanel) PanelManager.getCurrent();
        for (String key : new String[]{"4", "2", ".", "5", "00", "退格", "退格"}) AttributeTableTest.click(panel.getView(), key);
        assertEquals("42.5", panel.getValue());
    }

    /** The coordinate panel of a GPS cell refuses an x typed as a lone minus on 保存 rather than saving it as 0. */
    @Test
    public void coordinatePanelRefusesTextThatIsNoNumber() throws Exception {
        GpsEditPanel panel = new GpsEditPanel(DefaultProject.openMain(), "坐标", false);
        final List<Double> saved = new ArrayList<>();
        panel.setListener(new GpsCallback() {
            public void onBeforeConfirm() { }
            public boolean onLocationConfirmed(double x, double y, double z) { saved.add(x); return false; }
            public boolean onConfirmed() { return false; }
        });
        panel.show();
        panel.setValues("-", "30", "");
        AttributeTableTest.click(panel.getWindow().getDecorView(), "保存");
        assertTrue(saved.toString(), saved.isEmpty());
        assertTrue(panel.isShowing());
    }

    /**
     * A form file (表单/XB.xls) with a row rule "a 0111 stand needs an area", whose cell list has an
     * index and a space after the comma: a 0111 stand without an area marks the cells it names.
     */
    @Test
    public void rowRuleMarksTheCellsItNames() throws Exception {
        DefaultProject.prepare();
        int id = DefaultProject.addPolygon("XBH", "0007", "DI_LEI", "0111");
        DefaultProject.open();
        File xls = new File(new File(DefaultProject.dbPath()).getParent(), "表单/XB.xls");
        xls.getParentFile().mkdirs();
        jxl.write.WritableWorkbook book = jxl.Workbook.createWorkbook(xls);
        jxl.write.WritableSheet grid = book.createSheet("表", 0);
        grid.addCell(new jxl.write.Label(0, 0, "#XB-DI_LEI"));
        grid.addCell(new jxl.write.Label(1, 0, "#XB-MIAN_JI"));
        book.createSheet("输入", 1);
        book.createSheet("过滤", 2);
        jxl.write.WritableSheet rules = book.createSheet("行规则", 3);
        String[] rule = {"#XB-DI_LEI = '0111'", "#XB-MIAN_JI > 0", "#XB-DI_LEI", "#XB-DI_LEI-0, #XB-MIAN_JI", "", "", ""};
        for (int i = 0; i < rule.length; i++) rules.addCell(new jxl.write.Label(i, 0, rule[i]));
        book.write();
        book.close();
        app.cell.SheetModel model = new app.importer.SheetParser().parse(xls.getPath());
        ArrayList<RowSet> rows = new ArrayList<>();
        rows.add(DataManager.getInstance().getTableByName("XB").queryRows("*", "PK_UID=" + id));
        model.setRows(rows);
        assertEquals(app.cell.SheetCell.ErrorMode.CellErrorY, model.findCell("#XB-DI_LEI", 0).errorMode);
        assertEquals(app.cell.SheetCell.ErrorMode.CellErrorY, model.findCell("#XB-MIAN_JI", 0).errorMode);
    }

    /** The form screen opened under a form id that no form is registered under tells so, and does not end on the error screen. */
    @Test
    public void formScreenOfAnUnknownFormTellsSo() throws Exception {
        FormActivity screen = Robolectric.buildActivity(FormActivity.class, new Intent().putExtra("formId", "new_form_demo")).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    /** Every cell kind, in each of its styles, finds the views its class looks up in its layout. */
    @Test
    public void everyCellKindBindsItsLayout() throws Exception {
        LDTMainActivity host = DefaultProject.openMain();
        for (int type : new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 11, 12, 13, 15, 18, 19}) {
            for (int style = 1; style <= 4; style++) {
                MzCellView view = CellViewFactory.createCellView(host, type, style, 0);
                FormCell cell = new FormCell(type, style, "字段", "", 0, "XBH");
                cell.setStyleProvider(new FormModel("小班", "XB").getLayerStyle()); // what FormDefinition.prepare gives a form's cells
                view.setCell(cell);
            }
        }
    }

    /** An attachment cell laid out narrower than one photo tile (as in a multi-column form) builds its grid with one column. */
    @Test
    public void narrowAttachmentCellBuildsItsGrid() throws Exception {
        LDTMainActivity host = DefaultProject.openMain();
        MzCellView view = CellViewFactory.createCellView(host, 18, 1, 0);
        FormCell cell = new FormCell(18, 1, "照片", "", 0, "ZP");
        cell.setStyleProvider(new FormModel("小班", "XB").getLayerStyle());
        view.setCell(cell);
        int width = (int) (100 * host.getResources().getDisplayMetrics().density);
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(view, new ViewGroup.LayoutParams(width, width * 2));
        for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // laid out, then the grid is built
        assertEquals(width, view.getWidth());
        RecyclerView grid = view.findViewById(R.id.rv_picture_grid_photo_cell_view);
        assertEquals(1, ((androidx.recyclerview.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void childRowsAreAddedEditedAndListed() throws Exception {
        DefaultProject.prepare();
        DefaultProject.sql("CREATE TABLE YD (PK_UID INTEGER PRIMARY KEY AUTOINCREMENT, MZGUID VARCHAR(50), XB_GUID VARCHAR(50), YDH VARCHAR(20))",
                "INSERT INTO FL_SYS_DATAREG VALUES(2,'',1,'YD','YD','','','样地')",
                "INSERT INTO FL_SYS_TABLE VALUES(2,1,'YD','样地','','',0,'')",
                "INSERT INTO FL_SYS_TABLEMETADATA VALUES(6,1,'YD','XB_GUID',1,'小班','STRING','否','否',50,0,'是','是','是','','','',0,''),"
                        + "(7,1,'YD','YDH',2,'样地号','STRING','否','否',20,0,'是','否','是','','','',0,'')",
                "CREATE TABLE FL_SYS_TABLERELATION(S_PTABLEID VARCHAR(50), S_CTABLEID VARCHAR(50), S_FOREIGNKEY VARCHAR(200), I_RELATIONTYPE INTEGER, I_RELATIONSTRENGTH INTEGER)",
                "INSERT INTO FL_SYS_TABLERELATION VALUES('XB','YD','MZGUID=XB_GUID',0,0)");
        int id = DefaultProject.addPolygon("XBH", "0008", "MZGUID", "g-8");
        DefaultProject.form("XB", "小班", DefaultProject.widget(0, "小班号", "XBH"));
        DefaultProject.form("YD", "样地", DefaultProject.widget(0, "样地号", "YDH"));
        DefaultProject.openMain();
        CommonFormActivity form = Robolectric.buildActivity(CommonFormActivity.class,
                new Intent().putExtra("tableName", "XB").putExtra("PRIMARY_KEY", String.valueOf(id))).setup().get();
        AttributeTableTest.click(form.getWindow().getDecorView(), "样地"); // the child table's menu button
        Intent open = shadowOf(form).getNextStartedActivity();
        ActivityController<ChildListActivity> list = Robolectric.buildActivity(ChildListActivity.class, open).setup();
        for (String value : new String[]{"YD-1", "YD-2"}) {
            AttributeTableTest.click(list.get().getWindow().getDecorView(), "新增");
            CommonFormActivity row = Robolectric.buildActivity(CommonFormActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
            RecyclerView cells = row.findViewById(R.id.ls_recycler_view_form_view);
            DefaultProject.layout(cells);
            android.widget.EditText text = cells.getChildAt(1).findViewById(R.id.tv_value_cell_view); // after the attachment cell
            text.requestFocus();
            text.setText(value);
            ShadowLooper.idleMainLooper();
            list.pause().resume();
        }
        ListView rows = list.get().findViewById(R.id.fl_sidebar_listview);
        assertEquals(3, rows.getAdapter().getCount()); // opening the child table made the first row
        assertEquals("YD-2", ((DataRow) rows.getAdapter().getItem(2)).getValue("YDH"));
        RowSet saved = DataManager.getInstance().getTableByName("YD").queryRows("YDH", "XB_GUID='g-8' AND YDH LIKE 'YD-%'");
        assertEquals(2, saved.getRowCount());
    }
}
