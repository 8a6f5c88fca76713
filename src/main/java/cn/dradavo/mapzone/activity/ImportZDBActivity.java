/*
 * Imports layers from a chosen zdb file into the project that is open now. onCreate_try reads the
 * file path from the intent and sets up the table list, then loads the zdb through ZdbReader
 * inside a ProgressTask. The reader's table infos fill the adapter, and its domain items replace
 * dictMap. The import button works when the current-project option is checked and at least one
 * table is flagged by isAttributeTable(). It runs doImport, which creates the layers, inserts
 * dictionary rows level by level, copies table data and spatial indexes through an attached
 * database, then rewrites the map config XML and reopens the project.
 */
package cn.dradavo.mapzone.activity;

import app.adapter.ImportZdbAdapter;
import app.backup2.MapConfigUtils;
import app.backup2.ProjectOpener2;
import app.dialog.Dialogs;
import app.project.MapDocumentManager;
import app.util.AppSettings;
import app.zdb.TableInfo;
import app.zdb.ZdbReader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import constants.AppConstants;

import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;

import dictionary.CodeEntry;

import layer.Projection;

import maptemplate.LayerInfo;
import maptemplate.TemplateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.data.DataProvider;

import task.ProgressTask;
import task.TaskCallback;

public class ImportZDBActivity extends MzTitleBarActivity {
    /**
     * Path of the source zdb, taken from the intent extra ZDB_PATH; zdbName comes from ZDB_NAME
     * and is only shown in fileNameView.
     */
    private String zdbPath;
    private String zdbName;
    private ImportZdbAdapter adapter;
    private RecyclerView recyclerView;
    private TextView fileNameView;
    private RadioButton currentProjectButton;
    private RadioButton newProjectButton;

    SafeViewClickListener clickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            int i = v.getId();
        }
    };

    /**
     * Reader over the source zdb. Its fieldsByTable, domainAliases and maxDomainIndex are read
     * during import, so import needs openZdb to have succeeded first.
     */
    private ZdbReader projectData;
    /**
     * 字典表 备份 用到的字典表记录
     * key     :   字典表名&&&级次
     */
    private Map<String, List<CodeEntry>> dictMap = new HashMap<>();


    /**
     * Merges Layer elements from the exported temp config into the project's base map config,
     * saves that file and reopens the project. A layer is kept only if its DataSource table
     * matches a flagged table. For a kept layer, the "file" entry is set to the current database
     * name plus ".zdb", the "table" entry becomes the new table id, and the layer's name attribute
     * becomes the table alias. Any exception is printed and swallowed, so the caller is not told
     * of a failure.
     */
    private void updateProjectXml(boolean isImport) {
        // Skipped when exporting the config from the zdb failed, so the map config stays as it
        // was.
        if (!isImport) {
            return;
        }
        File srcFile = new File(zdbPath);
        // The same temp file doImport wrote; despite the .txt name it is parsed as XML.
        File desktop = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                , "MzmzpTable.txt");
        String outDir = desktop.getAbsolutePath();

        try {
            DocumentBuilderFactory mapDbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder mapDb = mapDbf.newDocumentBuilder();
            String mapPath = AppSettings.getInstance().getBaseMapName();
            // mapPath is read here and overwritten further down, so the config file is replaced in
            // place.
            Document mapDoc = mapDb.parse(new File(mapPath));
            mapDoc.normalize();

            if (!TextUtils.isEmpty(outDir)) {
                Node mapNode = mapDoc.getElementsByTagName("Map").item(0);
                // 解析过程
                Document doc = mapDb.parse(new File(outDir));
                doc.normalize();
                // getElementsByTagName returns Layer elements at any depth of the exported
                // document.
                NodeList layerNodes = doc.getElementsByTagName("Layer");
                NodeList children = mapNode.getChildNodes();
                List<Node> templateNodes = new ArrayList<Node>();
                while (children.getLength() > 0) {
                    templateNodes.add(children.item(0));
                    mapNode.removeChild(children.item(0));
                }
                for (int i = 0; i < layerNodes.getLength(); i++) {
                    // importNode makes a deep copy owned by mapDoc, which is required before the
                    // node can be appended under mapDoc's Map element.
                    Node resultLayerNode = mapDoc.importNode((Element) layerNodes.item(i), true);
                    boolean isGeo = false;
                    Element layerElement = (Element) resultLayerNode;
                    NodeList layerNodesChild = layerElement.getChildNodes();
                    for (int k = 0; k < layerNodesChild.getLength(); k++) {
                        Node childItem = layerNodesChild.item(k);
                        if (childItem.getNodeName().equals("DataSource")) {
                            NodeList dataSourceSubItems = childItem.getChildNodes();
                            for (int m = 0; m < dataSourceSubItems.getLength(); m++) {
                                Node dataSourceItem = dataSourceSubItems.item(m);
                                // Text nodes between elements have no attributes and are skipped
                                // here.
                                if (dataSourceItem.getAttributes() == null) {
                                    continue;
                                }
                                // The first attribute returned for each DataSource child is taken
                                // as its key.
                                String key = dataSourceItem.getAttributes().item(0).getNodeValue();
                                if (key.equals("file")) {
                                    String zdbName = DataManager.getInstance().getDbName();
                                    // The layer is pointed at the project's own database, because
                                    // copyZdbTables moves the rows there.
                                    dataSourceItem.getFirstChild().setTextContent(zdbName + ".zdb");
                                } else if (key.equals("table")) {
                                    String tableName = dataSourceItem.getFirstChild().getTextContent();
                                    List<TableInfo> classInfoList = adapter.getData();
                                    for (int n = 0; n < classInfoList.size(); n++) {
                                        TableInfo classInfo = classInfoList.get(n);
                                        // Matching uses the original table name in the zdb; the
                                        // matched entry supplies the new id and alias. If that
                                        // table is not flagged, isGeo stays false and the layer is
                                        // dropped.
                                        if (classInfo.getTableName().equals(tableName)) {
                                            if (classInfo.isAttributeTable()) {
                                                dataSourceItem.getFirstChild().setTextContent(classInfo.getTableId());
                                                NamedNodeMap namedNodeMap = resultLayerNode.getAttributes();
                                                for (int p = 0; p < namedNodeMap.getLength(); p++) {
                                                    Node nameNode = namedNodeMap.item(p);
                                                    if (nameNode.getNodeName().equals("name")) {
                                                        nameNode.setNodeValue(classInfo.getAlias());
                                                        break;
                                                    }
                                                }
                                                isGeo = true;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Stops scanning this layer's children once it qualifies, so later
                        // DataSource children are not rewritten.
                        if (isGeo) {
                            break;
                        }
                    }
                    if (isGeo) {
                        templateNodes.add(resultLayerNode);
                    }
                }

                // The Map element's earlier children in templateNodes come first, so imported
                // layers are appended after them.
                for (Node node : templateNodes) {
                    mapNode.appendChild(node);
                }
                DOMSource domSource = new DOMSource(mapDoc);
                File mapConfigFile = new File(mapPath);
                Transformer t = TransformerFactory.newInstance().newTransformer();
                // "indent" is the standard JAXP output key for indented XML.
                t.setOutputProperty("indent", "yes");
                FileOutputStream mapConfigOut = new FileOutputStream(mapConfigFile);
                try {
                    StreamResult result = new StreamResult(mapConfigOut);
                    t.transform(domSource, result);
                } finally {
                    mapConfigOut.close();
                }

                // 关闭数据后重新打开工程
                DataManager.getInstance().close();
                ProjectOpener2.getInstance().openProjectWithOptions(this, mapPath, true, false);
            }
            // Reached only when no exception was thrown; otherwise the temp file stays until
            // doImport deletes it on the next run.
            if (desktop.exists()) {
                desktop.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates one layer per flagged table through TemplateUtils.addLayerOption. The table id
     * becomes the layer's table, the alias its display name, the SRID gives its projection, and it
     * keeps the table's geometry type. The open project's database, under the path it is held by,
     * and the main map control are passed along, and isImport is forwarded unchanged.
     */
    private void importLayers(boolean isImport) {
        List<TableInfo> classInfoList = adapter.getData();
        for (TableInfo classInfo : classInfoList) {
            if (!classInfo.isAttributeTable()) {
                continue;
            }
            Projection projection = Projection.fromCode(classInfo.getSrid());
            LayerInfo layerInfo = new LayerInfo(classInfo.getTableId(), classInfo.getAlias(), projection,
                    classInfo.getGeometryType());
            // This is the reader's own list for the source table, so assignTableName retags those
            // shared FieldDef objects with the new id; copyZdbTables later reads only their
            // fieldName.
            List<FieldDef> fields = projectData.fieldsByTable.get(classInfo.getTableName());
            assignTableName(fields, classInfo.getTableId());
            layerInfo.setFields(fields);
            MapControl mapControl = MapzoneApplication.getInstance().getMainMapControl();
            // The map is saved once per flagged table, before each layer is added.
            MapDocumentManager.getInstance(this).saveMap(mapControl, false);
            TemplateUtils.addLayerOption(this, layerInfo, AppSettings.getInstance().getOrgCode(), mapControl, isImport);
        }
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // Empty defaults keep zdbPath and zdbName non-null when an extra is missing.
        zdbName = extras.getString("ZDB_NAME", "");
        zdbPath = extras.getString("ZDB_PATH", "");
    }

    /**
     * Runs the steps in a fixed order: remove the stale temp file, export the map config into it,
     * create layers, insert dictionaries, copy rows, refresh the file registry, then merge the
     * config. copyZdbTables inserts into tables named by the ids importLayers just used, and
     * updateProjectXml reads the file written by exportMzMapFromZmp.
     */
    private void doImport() {
        // 从 zdb 导出的地图配置文件，位于外部存储根目录
        File desktop = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                , "MzmzpTable.txt");
        String outDir = desktop.getAbsolutePath();
        // Deleting first keeps a previous run's file from being merged if this export writes
        // nothing.
        if (desktop.exists()) {
            desktop.delete();
        }
        boolean isImport = MapConfigUtils.exportMzMapFromZmp(zdbPath, outDir);
        importLayers(isImport);

        // 导入字典表
        insertBackupDicts(0);

        copyZdbTables();

        // Refreshed after all database writes and before updateProjectXml closes and reopens the
        // project.
        DataManager.getInstance().getDataFileRegistry().refresh();
        updateProjectXml(isImport);
    }

    /**
     * 复制选中图层的数据、空间索引，并更新 L_XMin, L_YMin, L_XMax, L_YMax
     */
    private void copyZdbTables() {
        // Attaching the source file as schema zdb lets plain INSERT ... SELECT statements copy
        // across databases on one connection; it is detached after the loop.
        DataProvider dataProvider = DataManager.getInstance().getActiveConnection();
        String sql = "ATTACH DATABASE '" + escapeSql(zdbPath) + "' AS 'zdb' KEY ''";
        dataProvider.executeSql(sql);
        List<TableInfo> classInfoList = adapter.getData();

        for (TableInfo classInfo : classInfoList) {
            if (!classInfo.isAttributeTable()) {
                continue;
            }
            // 拼装字段名称
            String dbClassName = classInfo.getTableName();
            List<FieldDef> fieldDefs = projectData.fieldsByTable.get(dbClassName);
            // Builds the column list. Example: source fields id, MZAREA and name give
            // "id","name",; MZGUID and GEOMETRY are then appended unquoted and the trailing comma
            // is cut, leaving "id","name",MZGUID,GEOMETRY.
            String fields = "";
            for (FieldDef fieldDef : fieldDefs) {
                if (fieldDef.fieldName.equalsIgnoreCase("mzarea")
                        || fieldDef.fieldName.equalsIgnoreCase("mzlength")
                        || fieldDef.fieldName.equalsIgnoreCase("extblob")) {
                    continue;
                }
                fields += quoteIdentifier(fieldDef.fieldName) + ",";
            }

            // This is a substring test on the whole uppercased list, so any column whose name
            // contains MZGUID (or GEOMETRY below) stops the extra column from being added.
            if (!fields.toUpperCase().contains("MZGUID")) {
                fields += "MZGUID,";
            }
            if (!fields.toUpperCase().contains("GEOMETRY")) {
                fields += "GEOMETRY,";
            }
            fields = fields.substring(0, fields.length() - 1);

            // The same list names the columns on both sides, so source and target columns pair by
            // name, not position.
            String sql1 = "INSERT INTO '" + escapeSql(classInfo.getTableId()) + "' (" + fields + ")" +
                    " SELECT " + fields + " FROM zdb.'" + escapeSql(dbClassName) + "';";
            // The four spatial-index tables are copied with SELECT *, which needs source and
            // target index tables to have the same column layout.
            String sql2 = "INSERT INTO " + quoteIdentifier("idx_" + classInfo.getTableId() + "_Geometry") + "  SELECT * FROM zdb." + quoteIdentifier("idx_" + dbClassName + "_Geometry") + ";";
            String sql3 = "INSERT INTO " + quoteIdentifier("idx_" + classInfo.getTableId() + "_Geometry_node") + "  SELECT * FROM zdb." + quoteIdentifier("idx_" + dbClassName + "_Geometry_node") + ";";
            String sql4 = "INSERT INTO " + quoteIdentifier("idx_" + classInfo.getTableId() + "_Geometry_parent") + "  SELECT * FROM zdb." + quoteIdentifier("idx_" + dbClassName + "_Geometry_parent") + ";";
            String sql5 = "INSERT INTO " + quoteIdentifier("idx_" + classInfo.getTableId() + "_Geometry_rowid") + "  SELECT * FROM zdb." + quoteIdentifier("idx_" + dbClassName + "_Geometry_rowid") + ";";

            dataProvider.executeSql(sql1);
            dataProvider.executeSql(sql2);
            dataProvider.executeSql(sql3);
            dataProvider.executeSql(sql4);
            dataProvider.executeSql(sql5);


            // Copies the source table's extent from the zdb's FL_SYS_GEODATASET row to the target
            // row keyed by the new table id. With no source row, the target extent is left
            // unchanged. The values are spliced into the UPDATE as raw text.
            String queryRectSql = "SELECT L_XMin,L_YMin,L_XMax,L_YMax FROM zdb.FL_SYS_GEODATASET where S_TABLE_NAME='" + escapeSql(dbClassName) + "';";
            RowSet rowSet = dataProvider.queryAll(queryRectSql);
            if (rowSet.getRowCount() > 0) {
                DataRow dataRow = rowSet.getRow(0);
                String updateSql = "UPDATE FL_SYS_GEODATASET SET L_XMin = " + dataRow.getValue("L_XMin") +
                        ", L_YMin = " + dataRow.getValue("L_YMin") +
                        ",L_XMax = " + dataRow.getValue("L_XMax") +
                        ",L_YMax = " + dataRow.getValue("L_YMax") +
                        " WHERE S_TABLE_NAME='" + escapeSql(classInfo.getTableId()) + "';";
                dataProvider.executeSql(updateSql);
            }
        }

        String detachSql = "DETACH DATABASE 'zdb'";
        dataProvider.executeSql(detachSql);

    }

    /**
     * Only a checked radio button picks a path; with neither checked nothing happens.
     */
    private void onImportClick() {
        if (currentProjectButton.isChecked()) {
            importToCurrentProject();
        } else if (newProjectButton.isChecked()) {
            importToNewProject();
        }
    }

    /**
     * 插入字典数据，级次从0开始，逐级递归
     *
     * @param level 备份的级次
     */
    private void insertBackupDicts(int level) {
        // Inserts every dictMap entry whose key level equals level, then recurses up to
        // projectData.maxDomainIndex. This way parent rows are already in FL_SYS_BACKUPDICTS when
        // their children look them up. Before the zdb loads, dictMap is the empty map created at
        // field init, and only the recursion runs.
        DataProvider dataProvider = DataManager.getInstance().getActiveConnection();
        for (String key : dictMap.keySet()) {
            String arr[] = key.split("&&&");
            // 只处理当前级次的字典项
            int currentLevel = Integer.parseInt(arr[1]);
            if (currentLevel != level) {
                continue;
            }
            // 获取当前的字典表格表名
            String domainName = arr[0];
            List<CodeEntry> items = dictMap.get(key);
            // Maps each source parentId to the I_ID of the parent row already inserted. The
            // parent's code comes from domainAliases, keyed by parentId as a string, and is looked
            // up within the same domain name. Roots (parentId 0) and parents that are not found
            // both map to 0.
            Map<Long, Long> oIDMap = new HashMap<>();
            for (CodeEntry item : items) {
                // Each distinct parentId is queried only once per domain.
                if (oIDMap.containsKey(item.parentId)) {
                    continue;
                }
                if (item.parentId != 0) {
                    RowSet rows = null;
                    rows = dataProvider.queryAll("SELECT I_ID FROM FL_SYS_BACKUPDICTS WHERE C_CODE='" + escapeSql(projectData.domainAliases.get("" + item.parentId)) + "'" + " AND C_DOMAINNAME='" + escapeSql(domainName) + "'");
                    if (rows != null && rows.getRowCount() > 0) {
                        long iID = Long.parseLong(rows.getRow(0).getValueAt(0));
                        oIDMap.put(item.parentId, iID);
                    } else {
                        oIDMap.put(item.parentId, 0L);
                    }
                } else {
                    oIDMap.put(0L, 0L);
                }

            }
            // Rows are batched into multi-row INSERT statements. The counter is tested after the
            // increment, so a full batch holds 201 rows; for example, 450 items give statements of
            // 201, 201 and 48 rows.
            String tempValues = "";
            int sqlStartCount = 0;
            for (CodeEntry item : items) {
                if (sqlStartCount == 0) {
                    // Values are positional: NULL for the id, then the resolved parent id, code,
                    // name, level, two constant 1s, sortIndex and domain name. They must follow
                    // FL_SYS_BACKUPDICTS column order.
                    tempValues += "(NULL," + "" + oIDMap.get(item.parentId) + ",'" + escapeSql(item.code) + "','" + escapeSql(item.name) + "'," + item.level + ",1,1," + item.sortIndex + ",'" + escapeSql(domainName) + "')";
                } else {
                    tempValues += ",(NULL," + "" + oIDMap.get(item.parentId) + ",'" + escapeSql(item.code) + "','" + escapeSql(item.name) + "'," + item.level + ",1,1," + item.sortIndex + ",'" + escapeSql(domainName) + "')";
                }
                sqlStartCount++;
                if (sqlStartCount > 200) {
                    String sql = "INSERT INTO FL_SYS_BACKUPDICTS VALUES" + tempValues + ";";
                    dataProvider.executeSql(sql);
                    sqlStartCount = 0;
                    tempValues = "";
                }
            }
            // Flushes the last partial batch; a domain with no items produces no statement.
            if (!TextUtils.isEmpty(tempValues)) {
                String sql = "INSERT INTO FL_SYS_BACKUPDICTS VALUES" + tempValues + ";";
                dataProvider.executeSql(sql);
            }

        }// end for
        // With maxDomainIndex 2, calls run for levels 0, 1 and 2 and then stop.
        if (level + 1 <= projectData.maxDomainIndex) {
            insertBackupDicts(level + 1);
        }
    }

    private void importToNewProject() {
    }

    /**
     * Needs at least one flagged table, or a toast asks the user to choose a layer. Until the zdb
     * has loaded, the adapter holds the empty list from initView, so an early press only shows
     * that toast. doImport runs in the ProgressTask's doingOperate; resultOperate then returns
     * RESULT_OK and closes the activity.
     */
    private void importToCurrentProject() {
        boolean selected = false;
        for (TableInfo classInfo : adapter.getData()) {
            if (classInfo.isAttributeTable()) {
                // 存在选择图层
                selected = true;
                break;
            }
        }
        if (selected) {
            ProgressTask progressTask = new ProgressTask(context,
                    "正在导入", new TaskCallback() {
                @Override
                public Object doingOperate() throws Exception {
                    doImport();
                    return null;
                }

                @Override
                public boolean resultOperate(Context context, Object result) throws Exception {
                    ImportZDBActivity.this.setResult(Activity.RESULT_OK);
                    ImportZDBActivity.this.finish();
                    return false;
                }

                @Override
                public void resultCancel(Context context) throws Exception {

                }
            });
            progressTask.execute();

        } else {
            Dialogs.getInstance();
            Dialogs.showShortToast(this, "请选择导入图层");
        }
    }

    /**
     * Overwrites tableName on every field in place; fields must be non-null.
     */
    private void assignTableName(List<FieldDef> fields, String tableName) {
        for (FieldDef field : fields) {
            field.tableName = tableName;
        }
    }

    // 转义 SQL 字符串中的单引号
    private static String escapeSql(Object value) {
        // Example: a'b becomes a''b. For null it returns null, which string concatenation writes
        // as the text null.
        return value == null ? null : value.toString().replace("'", "''");
    }

    // 以双引号包裹 SQL 标识符（表名、字段名）
    private static String quoteIdentifier(String name) {
        // Example: my"col becomes "my""col". String.valueOf turns a null name into the text null.
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }

    /**
     * Adds the import button before the zdb is loaded, then opens the zdb in a ProgressTask. On
     * success the adapter gets tableInfos and dictMap is replaced by the reader's map. On failure
     * a dialog shows lastError, and its click handler finishes the activity.
     */
    private void initData() {
        fileNameView.setText(zdbName);
        addMenuButton("导入", new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                onImportClick();
            }
        });
        projectData = new ZdbReader();
        TaskCallback taskCallback = new TaskCallback() {
            @Override
            public Object doingOperate() throws Exception {
                return projectData.openZdb(zdbPath);
            }

            @Override
            public boolean resultOperate(Context context, Object result) throws Exception {
                // result is the Boolean returned by openZdb; the cast unboxes it and assumes it is
                // non-null.
                if ((boolean) result) {
                    adapter.setData(projectData.tableInfos);
                    adapter.notifyDataSetChanged();
                    dictMap = projectData.domainItemsByKey;
                } else {
                    Dialogs.getInstance();
                    Dialogs.showChoiceMessage(ImportZDBActivity.this,
                            AppConstants.appName,
                            projectData.lastError,
                            true, new Dialogs.SafeClickListener() {
                                @Override
                                public void onClickListener_try(View v, Dialog dialog) throws Exception {
                                    ImportZDBActivity.this.finish();
                                }
                            });
                }
                return false;
            }

            @Override
            public void resultCancel(Context context) throws Exception {

            }
        };
        ProgressTask progressTask = new ProgressTask(context, "加载中", taskCallback);
        progressTask.execute();
    }

    private void initView() {
        fileNameView = findViewById(R.id.tv_file_name);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ImportZdbAdapter(context, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        currentProjectButton = findViewById(R.id.rb_current_project);
        newProjectButton = findViewById(R.id.rb_new_project);
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        // Order matters: extras come first because initData reads zdbPath and zdbName, and
        // initView runs before initData because initData uses fileNameView and adapter.
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_import_zdb_layout);
        setTitle("导入");
        readIntentExtras();
        initView();
        initData();
    }
}
