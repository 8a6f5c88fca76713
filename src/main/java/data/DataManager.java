/*
 * Keeps one shared registry of a project's database connections, table metadata, data registration
 * rows and table relations, and answers lookups against it. openZdb first clears the connection,
 * table, registration and relation state, then loadProject builds it. That load connects the meta
 * database and opens any secondary databases listed in its CONNECTION table. It then turns TABLE
 * and DATAREG rows into TableQuery, with geometry codes from FL_SYS_GEODATASET taking
 * precedence, and finally applies the advanced settings JSON, relations, field check rules and the
 * delete-record table. importDatabase merges another database's tables into the current state
 * without clearing it, and close releases the meta connection and every cache.
 */
package data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.business.BusinessObject;
import app.business.ObjectRegistry;
import app.cell.SheetModel;
import app.cell.ValueFormat;
import app.checkrule.fragment.CheckRuleInterceptor;
import app.data.ConnectionInfo;
import app.data.DataProvider;
import app.data.DataProviderFactory;
import app.data.SQLiteDataProvider;
import app.data.TableGroupInfo;
import dictionary.CodeTable;
import dictionary.DataFileRegistry;
import app.domain.RowStore;
import app.geo.DataCheckLogic;
import app.panel2.HistoryStore;
import app.paths.SettingsCipher;
import app.paths.WalSupport;
import app.rules.RuleParser;
import app.rules.RuleRegistry;
import app.util.Logger;
import com.draderio.mapzone.widget.query.QueryTask;
import com.calvira.dradavo.listen.SafeDialogClickListener;

public class DataManager {
    private Context context;
    /**
     * DATAREG rows keyed by s_tableid exactly as read; loadProject replaces the whole map,
     * importDatabase adds to it, and getDisplayTableName reads S_TABLENAME from it.
     */
    private HashMap<String, DataRow> dataRegs = new HashMap<>();
    private String dbName;
    /**
     * Set only through setActiveConnection; getDefaultConnection and getActiveConnection both
     * return it, and loading never assigns it.
     */
    private DataProvider defaultConnection;
    /**
     * Providers keyed by ConnectionInfo id or by the name given to putConnection;
     * getMetaConnection reads the "META_DB" entry, and a second put under the same key replaces
     * the first.
     */
    private Map<String, DataProvider> connections = new HashMap<>();
    private ConfigStore prefs;
    /**
     * Filled by addTable under lower-cased table names, so getTableByName is case-insensitive;
     * getOrFindTable may also add entries under the caller's own casing.
     */
    private Map<String, TableQuery> tablesByName = new HashMap<>();
    /**
     * Same TableQuery objects as tablesByName, in load order; getTableByCode and getOrFindTable
     * scan it linearly.
     */
    private ArrayList<TableQuery> tables = new ArrayList<>();
    private Map<String, RowStore> domainDefs = new HashMap<>();
    private Map<String, SheetModel> valueFormats = new HashMap<>();
    private Map<String, TableInfo> domainRules = new HashMap<>();
    private final String metaDbName = "META_DB";
    private String dbPath;
    private DataFileRegistry dataFileRegistry = new DataFileRegistry();
    private LongResolver versionProvider;
    private ObjectRegistry tableFileManager = new ObjectRegistry();
    private DataProperties advancedSettings;
    private TableFilter treeBuilder;
    private QueryListener queryFilter;
    private EngineKind engine = EngineKind.DBEngineAndroid;
    private CheckRuleInterceptor collector;

    /**
     * Name of the first connection whose path or connection string contains "zdb"; reset empties
     * it so the next load can pick it again.
     */
    private String metaConnectionName = "";

    /**
     * Relations keyed by "parent-child" ids; insertion order is kept, so every alias scan below
     * returns the earliest loaded match.
     */
    private Map<String, TableJoin> relations = new LinkedHashMap<>();

    /**
     * 0 after close, 1 from the start of loadProject, and 2 only once loadProject reaches its end;
     * an early return leaves it at 1.
     */
    private int state = 0;

    private static DataManager instance = null;

    public static int timeoutMillis = 30000;
    public static Object lock = new Object();
    public static boolean loaded = false;
    public static boolean skipLayerCheck = false;

    public DataManager() {

    }

    /**
     * Only "zdb" (any case) yields FL_SYS_; "zmd" and every other name yield FS_DATA_, so
     * loadNonMetaTables, which passes "zdb", always reads FL_SYS_ tables.
     */
    private String tablePrefixFor(String projectName) {
        if (projectName.toLowerCase().compareToIgnoreCase("zmd") == 0) {
            return "FS_DATA_";
        } else if (projectName.toLowerCase().compareToIgnoreCase("zdb") == 0) {
            return "FL_SYS_";
        }
        return "FS_DATA_";
    }

    /**
     * Codes 3, 4 and 5 give point, polyline and polygon, matching what loadGeoTypes stores; 1, 2
     * and anything else, including the 0 used for a blank i_tabletype, give an ordinary table.
     */
    private TableType tableKindOf(int tabletype) {
        switch (tabletype) {
            case 1:return TableType.TableOrdinary;
            case 2:return TableType.TableOrdinary;
            case 3:return TableType.TablePoint;
            case 4:return TableType.TablePolyline;
            case 5:return TableType.TablePolygon;
        }
        return TableType.TableOrdinary;
    }

    private void importFieldRules(String projectPath) {
        // listFiles returns null for a missing directory, which the check below handles; when
        // several files match, only the first in listing order is loaded.
        final File[] ruleFiles = new File(projectPath).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                return s.startsWith("字段检查规则.");
            }
        });
        if (ruleFiles != null && ruleFiles.length > 0) {
            // 加载字段检查规则
            RuleParser.loadRulesFromFile(ruleFiles[0].getAbsolutePath());
        }
    }

    /**
     * setDbPath and the meta connection are registered before the file existence check, so a false
     * return still leaves the path and provider set.
     */
    private boolean loadProject(Context context, String path, String projectName, String projectPrefix, long connectionId) {
        state = 1;
        setDbPath(path);
        ConnectionInfo connectionInfo = new ConnectionInfo("META_DB", path, StorageType.SQLite);
        DataProvider provider;
        // A connection id other than -1 wraps an already open handle in SQLiteDataProvider and
        // registers it by hand; -1 goes through connectDatabase and DataProviderFactory.
        if (connectionId != -1) {
            provider = new SQLiteDataProvider(connectionId, path, true);
            putConnection(connectionInfo.id, provider);
        } else provider = connectDatabase(context, connectionInfo);
        // A zdb path means the meta database itself is the connection named "META_DB", so it
        // becomes the meta connection name when none is set yet.
        if (metaConnectionName.isEmpty() && path.toLowerCase().contains("zdb")) {
            metaConnectionName = "META_DB";
        }
        File zdb = new File(path);
        if (!zdb.exists()) return false;
        // The history directory is built from projectName plus "历史记录", not from the database path.
        String zdbPath = projectName + File.separator;
        String sImportHistoryPath = zdbPath + "历史记录" + File.separator;
        HistoryStore.getInstance().setDirectory(sImportHistoryPath);

        // A plain substring test, so "zdb" anywhere in the path, including a directory name,
        // selects the zdb branches.
        boolean isZdbProjectFile = isZdbPath(path);
        if (!isZdbProjectFile) {
            // Only non-zdb projects list extra connections; each row is resolved relative to
            // projectName and opened only if its file exists, and the first whose s_connectionstr
            // contains "zdb" becomes the meta connection name.
            RowSet connections = provider.query(projectPrefix + "CONNECTION", "*", null, null, null);
            for (int connIndex = 0; connIndex < connections.getRowCount(); ++connIndex) {
                String connectionId_ = connections.getRow(connIndex).getValue("s_connectionid");
                ConnectionInfo info = ConnectionInfo.parse(connections.getRow(connIndex), zdbPath);
                if (new File(info.path).exists()) {
                    connectDatabase(context, info);
                    String cstr = connections.getRow(connIndex).getValue("s_connectionstr");
                    if (metaConnectionName.isEmpty() && cstr.toLowerCase().contains("zdb")) {
                        metaConnectionName = connectionId_;
                    }
                }
            }
        }

        Map<String, Integer> geotypes = new HashMap<>();
        if (isZdbPath(path)) {
            loadGeoTypes(provider, geotypes);
        }

        // Each DATAREG row is paired with the first TABLE row whose s_tableid matches ignoring
        // case; a registration with no matching TABLE row is stored in dataRegs but adds no table.
        RowSet tables = provider.query(projectPrefix + "TABLE", "*", null, null, null);
        RowSet registries = provider.query(projectPrefix + "DATAREG", "*", null, null, null);
        // Replacing the map drops registrations merged earlier by importDatabase.
        dataRegs = new HashMap<>();
        for (int index = 0; index < registries.getRowCount(); ++index) {
            DataRow groupRegistry = registries.getRow(index);
            String tableId = groupRegistry.getValue("s_tableid");
            dataRegs.put(tableId, groupRegistry);

            for (int j = 0; j < tables.getRowCount(); ++j) {
                String tableId_1 = tables.getRow(j).getValue("s_tableid");
                if (tableId_1.equalsIgnoreCase(tableId)) {
                    String sType = tables.getRow(j).getValue("i_tabletype");
                    int type = 0;
                    // A blank or null i_tabletype keeps type 0; a non-numeric value makes
                    // Integer.valueOf throw NumberFormatException out of the load.
                    if (sType != null && !"".equals(sType)) {
                        Integer integer = Integer.valueOf(sType);
                        type = integer;
                    }
                    // A geometry entry overrides the declared type; for example, i_tabletype "1"
                    // with a POLYGON entry under this id gives 5 and so TablePolygon.
                    if (geotypes.containsKey(tableId_1)) {
                        type = geotypes.get(tableId_1);
                    }
                    TableType tableType = TableType.TableOrdinary;
                    tableType = tableKindOf(type);
                    // Zdb projects build the group with fromRowWithValues, passing metaDbName
                    // twice; other projects use fromRow with metaDbName once.
                    TableGroupInfo group = (isZdbProjectFile) ?
                            TableGroupInfo.fromRowWithValues(tableType, registries.getRow(index), tables.getRow(j), metaDbName, metaDbName)
                            : TableGroupInfo.fromRow(tableType, registries.getRow(index), tables.getRow(j), metaDbName);
                    addTable(group);
                    break;
                }
            }
        }
        File[] files = listZdbFiles(zdbPath);
        // Tables from the first non-meta connection are added after the meta tables, so
        // loadNonMetaTables can skip names the meta database already registered.
        if (!isZdbProjectFile) {
            // 加载其他连接中的表
            loadNonMetaTables();
        }
        // The file registry is rebuilt from this database's file name and absolute path, and the
        // table file cache is refreshed only after all tables are registered.
        dataFileRegistry = new DataFileRegistry(zdb.getName(), zdb.getAbsolutePath());
        initFileCache();

        // Settings load after the tables because convertConfigJson and the layer loop both look
        // tables up by name; relations load after the settings so getLayerDef reflects any layer
        // JSON applied there.
        loadAdvancedSettings(context, projectName);
        loadTableRelations(projectPrefix, provider);

        DataCheckLogic.getInstance().init(projectName);
        importFieldRules(projectName);
        // The CREATE TABLE statement is issued on every load that reaches this point.
        createDeleteRecordTable(provider);

        state = 2;
        return true;
    }

    /**
     * Picks the first connection not named META_DB in HashMap iteration order, so with several
     * extra connections which one is read is not fixed.
     */
    private void loadNonMetaTables() {
        Iterator<Map.Entry<String, DataProvider>> iterator = connections.entrySet().iterator();
        DataProvider connection1 = null;
        String name = null;
        while (iterator.hasNext()) {
            Map.Entry<String, DataProvider> next = iterator.next();
            if (next.getKey().compareToIgnoreCase("META_DB") != 0) {
                connection1 = next.getValue();
                name = next.getKey();
                break;
            }
        }

        Map<String, Integer> geotypes = new HashMap<>();
        loadGeoTypes(connection1, geotypes);

        String projectPrefix = tablePrefixFor("zdb");
        RowSet tables = connection1.query(projectPrefix + "TABLE", "*", null, null, null);
        RowSet registries = connection1.query(projectPrefix + "DATAREG", "*", null, null, null);
        for (int index = 0; index < registries.getRowCount(); ++index) {
            String groupId = registries.getRow(index).getValue("s_tableid");
            String tablename = registries.getRow(index).getValue("s_tablename");
            // Registry rows whose s_tablename is already registered are skipped, so a meta
            // database table wins over a same-named one here; these rows are not added to
            // dataRegs.
            if (tablesByName.containsKey(tablename.toLowerCase())) {
                continue;
            }
            String cname = name;
            for (int j = 0; j < tables.getRowCount(); ++j) {
                String tableId = tables.getRow(j).getValue("s_tableid");
                if (tableId.equalsIgnoreCase(groupId)) {
                    String sType = tables.getRow(j).getValue("i_tabletype");
                    int type = 0;
                    if (sType != null && !"".equals(sType)) {
                        Integer integer = Integer.valueOf(sType);
                        type = integer;
                    }
                    if (geotypes.containsKey(tableId)) {
                        type = geotypes.get(tableId);
                    }
                    TableType tableType = TableType.TableOrdinary;
                    // Tables from this connection use its connection name for both group values,
                    // so later queries go to that connection rather than the meta database.
                    TableGroupInfo group = TableGroupInfo.fromRowWithValues(tableKindOf(type),
                            registries.getRow(index), tables.getRow(j), cname, cname);
                    addTable(group);
                    break;
                }
            }
        }
    }

    /**
     * For each TABLERELATION row, the relation key is "S_PTABLEID-S_CTABLEID", and
     * I_RELATIONSTRENGTH is passed as the sixth addRelation argument.
     */
    private void loadTableRelations(String projectPrefix, DataProvider provider) {
        RowSet relations = provider.query(projectPrefix + "TABLERELATION", "*", null, null, null);
        for (int index = 0; index < relations.getRowCount(); ++index) {
            DataRow relation = relations.getRow(index);
            String ptableId = relation.getValue("S_PTABLEID");
            String ctableId = relation.getValue("S_CTABLEID");
            String key = relation.getValue("S_FOREIGNKEY");
            String type = relation.getValue("I_RELATIONTYPE");
            String relationStrength = relation.getValue("I_RELATIONSTRENGTH");
            // The parent id is looked up through getTableByName, which is keyed by table name;
            // when nothing is found, the relation is added without checking the child.
            TableQuery parentTable = DataManager.getInstance().getTableByName(ptableId);
            if (parentTable == null) {
                addRelation(ptableId + "-" + ctableId, type, ptableId, ctableId, key, relationStrength);
                continue;
            }
            // With a non-empty related-name list, the relation is added only if the child id
            // matches one name ignoring case; an empty list accepts any child.
            List<String> relatedTableNames = parentTable.getLayerDef().getSubTableList();
            if (relatedTableNames.size() > 0) {
                for (String tablename : relatedTableNames) {
                    if (!tablename.toLowerCase().equals(ctableId.toLowerCase())) continue;
                    addRelation(ptableId + "-" + ctableId, type, ptableId, ctableId, key, relationStrength);
                    break;
                }
            }
            else {
                addRelation(ptableId + "-" + ctableId, type, ptableId, ctableId, key, relationStrength);
            }
        }
    }

    /**
     * Drops providers without closing them and leaves valueFormats, domainDefs, advancedSettings
     * and the file registries in place; close() handles those.
     */
    private void reset() {
        connections.clear();
        metaConnectionName = "";
        tablesByName.clear();
        tables.clear();
        dataRegs.clear();
        domainRules.clear();
        relations.clear();
        DataProviderFactory.reset();
    }

    private File[] listZdbFiles(String zdbPath) {
        // Compares the text after the last dot with "zdb" ignoring case; a name without a dot is
        // compared whole, and a missing directory yields null.
        final File[] pathList = new File(zdbPath).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                if(s.substring(s.lastIndexOf(".") + 1).equalsIgnoreCase("zdb")){
                    return true;
                }
                return false;
            }
        });
        return pathList;
    }

    /**
     * Clears RuleRegistry before reading, so rules from the previous project are gone even if
     * parsing later fails.
     */
    private void loadAdvancedSettings(Context context, String projectName) {
        //加载高级配置文件
        String zdbPath = WalSupport.resolveStoragePath(projectName);
        RuleRegistry.getInstance().clear();

        File _zdb = new File(zdbPath);
        File cfgFile;

        advancedSettings = new DataProperties();
        // Looks for advanced_settings.cus, then for the directory name lower-cased with ".zdb"
        // replaced by ".cus"; for example, "Forest.zdb" gives "forest.cus".
        cfgFile = new File(zdbPath, "advanced_settings.cus");
        if (!cfgFile.exists()) {
            cfgFile = new File(zdbPath, _zdb.getName().toLowerCase().replace(".zdb", ".cus"));
            if (!cfgFile.exists()) {
                cfgFile = new File(zdbPath, "advanced_settings.cus");
                if (!cfgFile.exists()) {
                    // With no file, load(null) runs and readFileText then returns "", so
                    // processing continues with empty text.
                    advancedSettings.load(null);
                }
            }
        }
        String fileText = readFileText(cfgFile);
        // Text that does not parse as JSON is treated as encrypted and passed through
        // SettingsCipher.decryptString.
        try {
            new JSONObject(fileText);
        } catch (Exception e) {
            fileText = SettingsCipher.decryptString(fileText);
        }
        // Normalisation is given tablesByName, so it sees every table registered by this point.
        fileText = convertConfigJson(fileText);
        try {
            // A leading "-" stops loading; for example, "-1_25" splits into "-1" and "25", and the
            // warning names 25 against the supported 22. The warning is shown only when the text
            // contains "-1".
            if (fileText.startsWith("-")) {
                String errorStr = "当前高级配置文件的版本高于当前程序能够解析的版本，程序无法使用，请更新最新版本的程序。";
                if (fileText.contains("-1")) {
                    if (fileText.contains("_")) {
                        String[] split = fileText.split("_");
                        String version = split.length == 2 ? split[1] : "";
                        errorStr = "当前工程中高级配置文件的版本为" + version + "，程序能够解析的版本号为" + 22 + "，配置文件的版本高于当前程序能够解析的版本，程序无法正常使用，请更新最新版本的程序。";
                    }
                    showWarning(context, errorStr);
                }
                return;
            }
            JSONObject fileJson = new JSONObject(fileText);
            advancedSettings.load(fileJson);

            //图层
            JSONArray available_tables = fileJson.getJSONArray(
                    "\u56fe\u5c42");
            // Each layer object is matched to a registered table by its name key; unknown tables
            // are skipped silently.
            for (int i = 0; i < available_tables.length(); ++i) {
                JSONObject sz = available_tables.getJSONObject(i);
                TableQuery tableInfo = getTableByName(sz.getString("\u8868\u540d\u79f0"));
                if (tableInfo != null)
                    tableInfo.getLayerDef().loadFromJson(sz);
            }
            // A file with a version below 22, or a missing file, gets version 22 written back to
            // the cfgFile path chosen above.
            int version = fileJson.optInt("version", 0);
            if (!cfgFile.exists() || version < 22) {
                fileJson.put("version", 22);
                TableConfig.writeConfigFile(cfgFile, fileJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String message = "高级配置解析失败，错误信息：" + e.toString();
            showWarning(context, message);
        }
    }

    /**
     * Lines are joined without separators, so line breaks are lost, and text is decoded with the
     * platform default charset; a null or missing file gives "".
     */
    private String readFileText(File file) {
        if(file == null || !file.exists()) return "";
        FileInputStream fis = null;
        BufferedReader bufferedReader = null;
        StringBuilder builder = new StringBuilder();
        try {
            fis = new FileInputStream(file);
            bufferedReader = new BufferedReader(new InputStreamReader(fis));
            String text;
            while ((text = bufferedReader.readLine()) != null) {
                builder.append(text);
            }
            bufferedReader.close();
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    /**
     * An empty path is stored as is; any other path is made absolute before the database name is
     * derived from it.
     */
    private void setDbPath(String dbPath) {
        if (!TextUtils.isEmpty(dbPath)) dbPath = new File(dbPath).getAbsolutePath();
        this.dbPath = dbPath;
        setDbNameFrom(dbPath);
    }

    /**
     * Takes the text between the last '/' and the last ".zdb"; for example,
     * "/sdcard/proj/Forest.zdb" gives "Forest", and a path without "zdb" gives "".
     */
    private void setDbNameFrom(String dbpath) {
        if (TextUtils.isEmpty(dbpath) || !dbpath.toLowerCase().contains("zdb"))
            this.dbName = "";
        else {
            int start = dbpath.lastIndexOf('/') + 1;
            int end = dbpath.toLowerCase().lastIndexOf(".zdb");
            this.dbName = end >= start ? dbpath.substring(start, end) : "";
        }
    }

    /**
     * Maps s_table_name to type codes: point kinds give 3, line kinds 4, polygon kinds 5, and any
     * other l_type gives 1.
     */
    private void loadGeoTypes(DataProvider provider, Map<String, Integer> geotypes) {
        RowSet geoTable = provider.query("FL_SYS_GEODATASET", "*", null, null, null);
        for (int index = 0; index < geoTable.getRowCount(); ++index) {
            String tbname = geoTable.getRow(index).getValue("s_table_name");
            String sType = geoTable.getRow(index).getValue("l_type");
            switch (sType) {
                case "POINT":
                case "MULTIPOINT":
                    geotypes.put(tbname, 3);
                    break;
                case "POLYLINE":
                case "MULTILINESTRING":
                    geotypes.put(tbname, 4);
                    break;
                case "POLYGON":
                case "MULTIPOLYGON":
                    geotypes.put(tbname, 5);
                    break;
                default:
                    geotypes.put(tbname, 1);
            }
        }
    }

    /**
     * Posts the dialog to the UI thread so it can be called from loading threads; context must be
     * an Activity for the cast, and the OK button only dismisses.
     */
    private void showWarning(final Context context, final String error) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("警告").setMessage(error).setPositiveButton("确定", new SafeDialogClickListener(context) {
                    @Override
                    public void onClick_try(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    /**
     * Creates the shared instance on first call; loadTableRelations and the alias lookups also
     * reach state through it.
     */
    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * 返回表名，根据 乙 表别名
     *
     * @param alias 别名
     * @return 表名
     */

    public String findTableNameByAlias(String alias) {
        // Scans relations in load order and returns the left alias of the first one whose right
        // alias equals the argument ignoring case, or "" when none does.
        String lowerCase = alias.toLowerCase();
        for (Map.Entry<String, TableJoin> entry : relations.entrySet()) {
            TableJoin relation = entry.getValue();
            if (relation.getRightAlias().toLowerCase().equals(lowerCase)) {
                return relation.getLeftAlias();
            }
        }
        return "";
    }

    /**
     * Left aliases are resolved with getTableByName, so the list can hold null for a left alias
     * that is not a registered table name.
     */
    public ArrayList<TableQuery> findTablesByAlias(String alias) {
        ArrayList<TableQuery> tables = new ArrayList<>();
        for (Map.Entry<String, TableJoin> entry : relations.entrySet()) {
            TableJoin relation = entry.getValue();
            String A = relation.getLeftAlias();
            String B = relation.getRightAlias();
            if (B.toLowerCase().equals(alias.toLowerCase())) {
                tables.add(instance.getTableByName(A));
            }
        }
        return tables;
    }

    // 获取可显示的表
    public ArrayList<TableQuery> getVisibleTables() {
        // When advancedSettings exists its table list is returned through an unchecked cast;
        // otherwise treeBuilder filters the list, and without either the geometry-only list is
        // returned.
        ArrayList<TableQuery> tables = getFilteredTables(true);
        if (advancedSettings != null) {
            return (ArrayList) advancedSettings.getTables();
        }
        if (treeBuilder != null) {
            return treeBuilder.filterTables(getFilteredTables(true));
        }
        return tables;
    }

    /**
     * Keeps tables that have a backing table and at least one field, whose name does not start
     * with FL_ or FS_, and that are geometry tables when onlygeo is true; for example,
     * FL_SYS_TABLE is always dropped.
     */
    public ArrayList<TableQuery> getFilteredTables(boolean onlygeo) {
        ArrayList<TableQuery> tables = new ArrayList<>();
        int length = getAllTables().size();
        for (int index = 0; index < length; ++index) {
            TableQuery tableMetadata = getAllTables().get(index);
            if (!tableMetadata.hasTable())
                continue;
            if(tableMetadata.getFieldDefs().size() != 0)
            {
                String tbname = tableMetadata.getTableName();
                tbname = tbname.toUpperCase();
                if(!(tbname.startsWith("FL_") || tbname.startsWith("FS_")))
                {
                    if(!onlygeo
                            || tableMetadata.isGeometry())
                    {
                        tables.add(tableMetadata);
                    }
                }
            }
        }
        return tables;
    }

    public TableInfo getDomainRule(String id) {
        // Returns null for an unknown id; domainRules is only cleared in this class, never filled.
        if (domainRules.containsKey(id)) return domainRules.get(id);
        return null;
    }

    // 查询tableName表对应的所有关联表
    public ArrayList<TableQuery> findTablesByTableName(String tableName) {
        // Right aliases are resolved by table id through getTableByCode, unlike findTablesByAlias,
        // which resolves by name; unresolved ids are skipped.
        ArrayList<TableQuery> tables = new ArrayList<>();
        for (Map.Entry<String, TableJoin> entry : relations.entrySet()) {
            TableJoin relation = entry.getValue();
            String A = relation.getLeftAlias();
            String B = relation.getRightAlias();
            if (A.toLowerCase().equals(tableName.toLowerCase())) {
                TableQuery t = instance.getTableByCode(B);
                if (t != null) {
                    tables.add(t);
                }
            }
        }
        return tables;
    }


    /**
     * 根据制定表名称查询相关的属性表
     *
     * @param tableName 表名
     * @return 表关系List
     */
    public ArrayList<TableJoin> getRelationsByTable(String tableName) {
        // Returns every relation whose left alias matches the name ignoring case, in load order.
        ArrayList<TableJoin> tables = new ArrayList<TableJoin>();
        for (Map.Entry<String, TableJoin> entry : relations.entrySet()) {
            TableJoin relation = entry.getValue();
            String A = relation.getLeftAlias();
            if (A.toLowerCase().equals(tableName.toLowerCase())) {
                tables.add(relation);
            }
        }
        return tables;
    }

    public TableQuery getTableByName(String name) {
        // Null or empty names give null; other names are lower-cased to match the keys addTable
        // writes.
        if (TextUtils.isEmpty(name))
            return null;
        return tablesByName.get(name.toLowerCase());
    }

    public TableQuery getTableByCode(String tableCode) {
        // Matches table.tableId ignoring case by linear scan and returns the first hit in load
        // order.
        if (TextUtils.isEmpty(tableCode))
            return null;
        Iterator<TableQuery> iterator = tables.iterator();
        while (iterator.hasNext()) {
            TableQuery table = iterator.next();
            if (table.groupInfo.tableId.equalsIgnoreCase(tableCode)) {
                return table;
            }
        }
        return null;
    }

    public TableQuery getOrFindTable(String name) {
        if (TextUtils.isEmpty(name))
            return null;
        // On a map miss, scans the list by tableName and caches the hit under the name exactly as
        // passed, not lower-cased.
        TableQuery table = tablesByName.get(name.toLowerCase());
        if (table == null) {
            Iterator<TableQuery> iterator = tables.iterator();
            while (iterator.hasNext()) {
                TableQuery candidate = iterator.next();
                if (candidate.groupInfo.tableName.equalsIgnoreCase(name)) {
                    tablesByName.put(name, candidate);
                    table = candidate;
                    break;
                }
            }
        }
        return table;
    }

    /**
     * The id must match the DATAREG key exactly; for example, "T01" with S_TABLENAME "Roads" gives
     * "Roads", while an unknown id or an empty name gives "T01".
     */
    public String getDisplayTableName(String tableId) {
        String tableName;
        DataRow groupReg = dataRegs.get(tableId);
        if (groupReg != null) {
            tableName = groupReg.getValue("S_TABLENAME");
        } else {
            tableName = null;
        }
        return !TextUtils.isEmpty(tableName) ? tableName : tableId;

    }

    /**
     * 在所使用表之间查找关系
     *
     * @param A           左表
     * @param B           右表
     * @return 表关系
     */
    public TableJoin findRelation(String A, String B) {
        for (Map.Entry<String, TableJoin> entry : relations.entrySet()) {
            TableJoin relation = entry.getValue();
            String a = relation.getLeftAlias();
            String b = relation.getRightAlias();
            if (A.toLowerCase().equals(a.toLowerCase()) && B.toLowerCase().equals(b.toLowerCase())) {
                return relation;
            }
        }
        return null;
    }

    // 初始化数据管理器
    public void init(Context context) {
        prefs = new ConfigStore(context);
        this.context = context;
    }

    // 连接ZDB库
    public boolean openZdb(Context context, String path, String zdbName, long connectionId) {
        reset();
        boolean opened = false;
        String checkPath = path.toLowerCase();
        if (checkPath.contains("zdb")) opened = loadProject(context, path, zdbName, "FL_SYS_", connectionId);
        return opened;
    }

    // 连接ZMD库
    public boolean importDatabase(Context context, String zmdPath, String projectPrefix, long connectionId, String name) {
        File zmd = new File(zmdPath);
        if (!zmd.exists()) return false;
        ConnectionInfo info = new ConnectionInfo(name, zmdPath, StorageType.SQLite);
        DataProvider connection;
        if (connectionId != -1) {
            connection = new SQLiteDataProvider(connectionId, zmdPath, true);
            putConnection(info.id, connection);
        } else connection = connectDatabase(context, info);

        boolean isZdb = isZdbPath(zmdPath);
        if (!isZdb) {
            RowSet connections = connection.query(projectPrefix + "CONNECTION", "*", null, null, null);
            for (int index = 0; index < connections.getRowCount(); ++index) {
                ConnectionInfo connectionInfo = ConnectionInfo.parse(connections.getRow(index),
                        zmd.getParentFile().getAbsolutePath() + File.separator);
                if (new File(connectionInfo.path).exists())
                    connectDatabase(context, connectionInfo);
            }
        }

        Map<String, Integer> geotypes = new HashMap<>();
        if (isZdbPath(zmdPath)) {
            loadGeoTypes(connection, geotypes);
        }
        RowSet tables = connection.query(projectPrefix + "TABLE", "*", null, null, null);
        RowSet registries = connection.query(projectPrefix + "DATAREG", "*", null, null, null);
        for (int index = 0; index < registries.getRowCount(); ++index) {
            DataRow groupRegistry = registries.getRow(index);
            String tableId = groupRegistry.getValue("s_tableid");

            dataRegs.put(tableId, groupRegistry);

            for (int j = 0; j < tables.getRowCount(); ++j) {
                String tableId_1 = tables.getRow(j).getValue("s_tableid");
                if (tableId_1.equalsIgnoreCase(tableId)) {
                    String sType = tables.getRow(j).getValue("i_tabletype");
                    int type = 0;
                    if (sType != null && !"".equals(sType)) {
                        Integer integer = Integer.valueOf(sType);
                        type = integer;
                    }
                    if (geotypes.containsKey(tableId_1)) {
                        type = geotypes.get(tableId_1);
                    }
                    TableType tableType = TableType.TableOrdinary;
                    tableType = tableKindOf(type);
                    // Tables are bound to the given connection name, so their queries use this
                    // database and not the meta one.
                    TableGroupInfo group = (isZdb) ?
                            TableGroupInfo.fromRowWithValues(tableType, registries.getRow(index), tables.getRow(j), name, name)
                            : TableGroupInfo.fromRow(tableType, registries.getRow(index), tables.getRow(j), name);
                    addTable(group);
                    break;
                }
            }
        }

        return true;
    }

    /**
     * The name must be registered, because getTableByName returns null for unknown names.
     */
    public boolean isTableValid(String tableName) {
        return getTableByName(tableName).hasTable();
    }

    /**
     * Registers the new provider under the connection id, replacing any provider already stored
     * under that id.
     */
    public DataProvider connectDatabase(Context context, ConnectionInfo connectionInfo) {
        DataProvider provider = DataProviderFactory.create(context, connectionInfo);
        connections.put(connectionInfo.id, provider);
        return provider;
    }

    /**
     * Collects the right aliases of relations whose left alias equals the name ignoring case.
     */
    public List<String> getRelatedTables(String tableName) {
        String tbname = tableName.toLowerCase();
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, TableJoin> entry : relations.entrySet()) {
            TableJoin info = entry.getValue();
            String A = info.getLeftAlias();
            String B = info.getRightAlias();
            if (A.toLowerCase().equals(tbname)) {
                names.add(B);
            }
        }
        return names;
    }

    /**
     * The loaded tables whose ids getRelatedTables names as children of the given table id.
     */
    public List<TableQuery> getChildTables(String tableId) {
        List<TableQuery> children = new ArrayList<>();
        for (String childId : getRelatedTables(tableId)) {
            TableQuery child = getTableByCode(childId);
            if (child != null) {
                children.add(child);
            }
        }
        return children;
    }

    /**
     * A repeated bookmark replaces the stored relation but, with LinkedHashMap, keeps its original
     * position in iteration order.
     */
    public void addRelation(String bookmark, String relationType, String leftTable, String rightTable, String leftKey, String rightKey) {
        TableJoin relation = new TableJoin(bookmark,
                relationType,
                leftTable,
                rightTable,
                leftKey,
                rightKey);
        relations.put(bookmark, relation);
    }

    /**
     * Tables without a backing table are dropped; a second table with the same lower-cased name
     * replaces the map entry while both stay in the list.
     */
    public void addTable(TableGroupInfo group) {
        TableQuery tableInfo = new TableQuery(group);
        if (tableInfo.hasTable()) {
            tablesByName.put(group.tableName.toLowerCase(), tableInfo);
            tables.add(tableInfo);
        }
    }

    /**
     * The argument serves both as a dataRegs key, which is matched exactly, and as a lower-cased
     * table name for the table maps.
     */
    public void removeTable(String name) {
        if (TextUtils.isEmpty(name))
            return;
        if (dataRegs.containsKey(name)) {
            dataRegs.remove(name);
        }
        String nameText = name.toLowerCase();
        if (tablesByName.containsKey(nameText)) {
            TableQuery table = tablesByName.get(nameText);
            tablesByName.remove(nameText);
            tables.remove(table);
        }
    }

    /**
     * When an active provider exists, only file names are compared ignoring case; for example,
     * "/a/x.zdb" and "/b/X.zdb" match, so the active provider is returned instead.
     */
    public DataProvider getConnection(String name) {
        if (TextUtils.isEmpty(name)) {
            return getDefaultConnection();
        }
        DataProvider connection = connections.get(name);
        DataProvider active = getActiveConnection();
        if (active != null && connection != null) {
            File file = new File(connection.getId());
            File activeFile = new File(active.getId());
            // 与当前连接是同一文件时使用当前连接
            if (file.getName().compareToIgnoreCase(activeFile.getName()) == 0) {
                return active;
            }
        }
        return connection;
    }

    /**
     * Only the meta connection is closed explicitly; reset then drops the remaining providers
     * without closing them.
     */
    public void close() {
        state = 0;
        Logger.info("DataManager.close()");
        DataProvider conn = getMetaConnection();
        if (conn != null)
            conn.close();

        setDbPath("");
        valueFormats.clear();
        domainDefs.clear();
        dataFileRegistry.clear();
        tableFileManager.clear();
        reset();
    }

    /**
     * A relation between the two aliases must exist; it builds the where clause from the row's
     * values.
     */
    public String formatValue(String alias, String linkfield, DataRow row) {
        TableJoin relation = findRelation(alias, linkfield);
        return relation.toWhereClause(row);
    }

    /**
     * Returns false without a query listener; otherwise the listener decides from the table name
     * and primary key.
     */
    public boolean isEditable(DataRow table) {
        if (queryFilter == null) return false;
        String tableName = table.getTableName();
        return queryFilter.onFieldCleared(tableName, table.getPrimaryKeyValue());
    }

    /**
     * A row with an empty primary key is rejected before the listener is asked.
     */
    public boolean isValidField(DataRow table) {
        if (queryFilter == null) return false;
        String tableName = table.getTableName();
        String id = table.getPrimaryKeyValue();
        if (TextUtils.isEmpty(id))
            return false;
        return queryFilter.onFieldSet(tableName, id);
    }

    /**
     * Requires setQueryFilter to have been called, since the listener is used without a null
     * check.
     */
    public boolean filterRecords(ArrayList<DataRow> all, int start, QueryTask.QueryParams params) {
        return queryFilter.onRowsFetched(all, start, params);
    }

    /**
     * Fields that force a dictionary are looked up by mask; all others by the field itself.
     */
    public CodeTable getFileSource(FieldDef field) {
        if (field.forceDictionary) {
            return dataFileRegistry.getByMask(field.mask);
        }
        return dataFileRegistry.getByField(field);
    }

    /**
     * Same choice as getFileSource, but each lookup is also scoped to programId.
     */
    public CodeTable getFileSourceFor(FieldDef field, String programId) {
        if (field.forceDictionary) {
            return dataFileRegistry.getByMaskAndPath(field.mask, programId);
        }
        return dataFileRegistry.getByFieldAndPath(field, programId);
    }

    /**
     * Keys are upper-case, so lookups ignore case; an unknown name gives null.
     */
    public SheetModel getValueFormat(String name) {
        String nameText = name.toUpperCase();
        SheetModel sheetModel = null;
        if (valueFormats.containsKey(nameText))
            sheetModel = valueFormats.get(nameText);
        return sheetModel;
    }

    /**
     * Falls back to the plain text format when either the table or the field is unknown.
     */
    public ValueFormat getFieldFormat(String tableName, String fieldName) {
        TableQuery table = getTableByName(tableName);
        if (table == null) {
            return ValueFormat.UniValueFormatText;
        }
        FieldDef field = table.getField(fieldName);
        if (field == null) {
            return ValueFormat.UniValueFormatText;
        }
        return field.getUniFormat();
    }

    public boolean hasValueFormat(String name) {
        if (TextUtils.isEmpty(name))
            return false;
        return valueFormats.containsKey(name.toUpperCase());
    }

    /**
     * Upper-casing the key pairs with getValueFormat and hasValueFormat.
     */
    public void putValueFormat(String name, SheetModel value) {
        valueFormats.put(name.toUpperCase(), value);
    }
    /**
     * Keys are upper-cased, like value formats.
     */
    public void putDomainDef(String name, RowStore rows) {
        domainDefs.put(name.toUpperCase(), rows);
    }

    public boolean isReadOnly() {
        return false;
    }

    public boolean hasCurrentPath() {
        return !TextUtils.isEmpty(getDbPath());
    }

    /**
     * Creates FS_DELETE_RECORD with an autoincrement key and three text columns on the connection
     * loadProject used.
     */
    private void createDeleteRecordTable(DataProvider conn) {
        StringBuilder upgradeString = new StringBuilder();
        upgradeString.append("CREATE TABLE [FS_DELETE_RECORD] (PK_UID INTEGER PRIMARY KEY AUTOINCREMENT, 'DELETE_RECORD_TABLENAME' TEXT, 'DELETE_RECORD_MZGUID' TEXT,'DELETE_RECORD_VALUE' TEXT);");
        conn.executeSql(upgradeString.toString());
    }

    public BusinessObject getTableFile(String name) {
        return tableFileManager.getOrCreate(name);
    }

    public BusinessObject getFileForRecord(DataRow item) {
        return tableFileManager.getForQuery(item);
    }
    public BusinessObject getFileForTable(TableQuery item) {
        return tableFileManager.getForItem(item);
    }

    public CheckRuleInterceptor getCollector() {
        return this.collector;
    }
    //初始化缓存表
    private void initFileCache() {
        tableFileManager.refreshAll();
    }

    /**
     * Passes the registered tables so the config text is normalised against the current project's
     * tables.
     */
    private String convertConfigJson(String fileText) {
        return SchemaConfigBuilder.getInstance().normalizeConfig(fileText, tablesByName);
    }

    public DataProperties getAdvancedSettings() {
        return advancedSettings;
    }

    public TableJoin getRelation(String key) {
        return relations.get(key);
    }
    /**
     * loadProject registers the meta provider under the id of a ConnectionInfo built with
     * "META_DB".
     */
    public DataProvider getMetaConnection() {
        return  connections.get("META_DB");
    }
    public void putConnection(String name, DataProvider provider) {
        connections.put(name, provider);
    }
    public ConfigStore getPrefs() {
        return prefs;
    }
    public ArrayList<TableQuery> getAllTables() {
        return tables;
    }
    public DataProvider getDefaultConnection() {
        return getActiveConnection();
    }
    public DataProvider getActiveConnection() {
        return defaultConnection;
    }
    public void setActiveConnection(DataProvider connection) {
        this.defaultConnection = connection;
    }
    /**
     * Any occurrence of "zdb" in the lower-cased path counts, not only the extension.
     */
    private boolean isZdbPath(String projectPath) {
        return projectPath.toLowerCase().contains("zdb");
    }

    public void setQueryFilter(QueryListener listener) {
        this.queryFilter = listener;
    }
    public void setVersionProvider(LongResolver provider) {
        this.versionProvider = provider;
    }
    /**
     * Without a provider every name resolves to 0.
     */
    public long getVersion(String name) {
        if (versionProvider == null) return 0;
        return versionProvider.resolveId(name);
    }
    public String getDbPath() {
        return dbPath;
    }
    public String getDbName() {
        return dbName;
    }
    public EngineKind getEngine() {
        return engine;
    }
    public void setEngine(EngineKind engine) {
        this.engine = engine;
    }
    public DataFileRegistry getDataFileRegistry() {
        return dataFileRegistry;
    }
    /**
     * Only stored and returned here; the field defaults to DBEngineAndroid.
     */
    public enum EngineKind {
        DBEngineAndroid,
        DBEngineNative,
    }
}
