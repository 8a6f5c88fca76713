/*
 * Converts an encrypted database so that every field pointing at a code table uses one dictionary
 * table, FL_SYS_BACKUPDICTS, after optionally merging registry, table, metadata, data-check and
 * relation rows from a .zmd database in the same directory. repairDatabase drives the flow. A
 * DbSession copies the database, and any .zmd file, to .temp working copies, opens the copy and
 * attaches the .zmd copy as ZMD. migrateAll then merges the ZMD.FS_DATA_* tables into the local
 * FL_SYS_* tables, and rebuildDictionaries copies each referenced code table into
 * FL_SYS_BACKUPDICTS and rewrites S_CODETABLEWHERE. On success the originals are renamed to
 * .backup and the working copy takes the original name; on failure the copies are deleted and the
 * originals stay as they were.
 */
package data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import app.data.EncryptedDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Repair steps are instance methods reached through getInstance. The static lastError and the
 * instance's stackTraces describe the most recent repairDatabase call and are shared by every
 * caller.
 */
public class DictRepairer
{
    /**
     * Tracks one repair of one database file. It lazily creates the .temp working copies and keeps
     * the single open connection. At the end, commitSession makes the copies replace the
     * originals, or abortSession throws them away. openSession must run before closeSession,
     * abortSession or commitSession, which all use db.
     */
    private static class DbSession
    {
        /**
         * Result code for repairDatabase; only checkDbFile changes it, setting -100 when the file
         * is missing.
         */
        private int status;
        /**
         * Path of the original database; it is only opened briefly by checkDbFile, copied, and
         * finally renamed.
         */
        private String dbPath;
        /**
         * Connection to the working copy, created once by openSession and returned to every later
         * caller.
         */
        private EncryptedDatabase db;

        /**
         * Empty until getWorkingCopy first runs; the empty value means no copy has been made yet.
         */
        private String workingCopy = "";
        /**
         * Path of the first .zmd file found next to the database, cached by findZmdFile once it is
         * non-empty.
         */
        private String zmdPath = "";
        private String zmdWorkingCopy = "";
        /**
         * Directory of dbPath; stays empty while the file does not exist.
         */
        private String parentDir = "";

        /**
         * 一个数据库打开会话，完成涉及数据库的所有操作
         */
        public DbSession(String dbPath)
        {
            status = 0;
            this.dbPath = dbPath;
        }

        /**
         * Returns true only when the file exists and has no FL_SYS_BACKUPDICTS table. A missing
         * file sets status to -100. A file that already has the table returns false with status
         * still 0, so repairDatabase reports success without changing anything.
         */
        private boolean checkDbFile(String filePath)
        {
            File f = new File(filePath);
            if(!f.exists())
            {
                status =  -100;
                return false;
            }

            // Opens the original file only to look up the table and closes it on both paths,
            // before any working copy is made.
            EncryptedDatabase db = new EncryptedDatabase(filePath,null,null,0);
            boolean hasBackupTable = DictRepairer.tableExists(db,"FL_SYS_BACKUPDICTS");
            if(hasBackupTable)
            {
                db.closeDatabase();
                return false;
            }
            db.closeDatabase();
            return true;
        }

        /**
         * Returns false for an empty path or a missing file, otherwise whatever File.delete
         * reports.
         */
        private boolean deleteFile(String file)
        {
            if(TextUtils.isEmpty(file))
                return false;
            File f = new File(file);
            if(f.exists())
                return f.delete();
            return false;
        }

        /**
         * 工作目录数据库路径
         */
        private String getWorkingCopy()
        {
            // The first call copies dbPath to dbPath + ".temp", and copyFile removes any .temp
            // file left by an earlier run. Later calls return the cached path without copying
            // again, so all work in one session lands in one copy.
            if(TextUtils.isEmpty(workingCopy))
            {
                workingCopy = dbPath + ".temp";
                DictRepairer.copyFile(dbPath, workingCopy);
            }
            return workingCopy;
        }

        /**
         * Same lazy copy as getWorkingCopy, for the .zmd file. The shown callers test hasZmd
         * first; with an empty zmdPath the name would be just ".temp", and copyFile would return
         * false for the empty source.
         */
        private String getZmdWorkingCopy()
        {
            if(TextUtils.isEmpty(zmdWorkingCopy))
            {
                zmdWorkingCopy = zmdPath + ".temp";
                DictRepairer.copyFile(zmdPath, zmdWorkingCopy);
            }

            return zmdWorkingCopy;
        }

        /**
         * The ZMD alias exists only when openSession attached it, which happened exactly when
         * hasZmd was true, so the same test decides whether to detach it.
         */
        public void closeSession()
        {
            if(hasZmd())
                db.execSql("DETACH DATABASE 'ZMD'");
            db.closeDatabase();
        }

        /**
         * Closes the connection and deletes both .temp copies. Tables created and rows migrated
         * during the failed run existed only in those copies, so the original .zdb and .zmd files
         * are left as they were.
         */
        public void abortSession()
        {
            closeSession();
            deleteFile(this.getWorkingCopy());
            if(hasZmd())
                deleteFile(this.getZmdWorkingCopy());
        }

        /**
         * Creates the connection on the first call only and returns the same object afterwards, so
         * all migration and rebuild steps work on one connection. The .zmd copy is attached under
         * the alias ZMD, so every ZMD.-prefixed table name in this class reads and writes the
         * copy, not the original .zmd file.
         */
        public EncryptedDatabase openSession()
        {
            if(db == null)
            {
                String workingDbPath = getWorkingCopy();
                db = new EncryptedDatabase(workingDbPath,null,null,0);
                if(hasZmd())
                {
                    String zmdWorkingCopy = getZmdWorkingCopy();
                    // quoteLiteral doubles any single quote in the path, so the ATTACH statement
                    // always gets a valid string literal.
                    db.execSql("ATTACH DATABASE " + DictRepairer.quoteLiteral(zmdWorkingCopy) + " AS 'ZMD'");
                }
            }

            return db;
        }

        /**
         * Returns the parent directory of dbPath, or an empty string while the file is missing. An
         * empty result is not cached, so the check repeats on each call.
         */
        public String getParentDir()
        {
            if(TextUtils.isEmpty(parentDir))
            {
                File f = new File(dbPath);
                if(f.exists())
                    parentDir = f.getParent();
            }
            return parentDir;
        }

        /**
         * Takes the first .zmd file the directory listing returns; when several exist, the listing
         * order decides which one is used. An empty result is not cached, so hasZmd lists the
         * directory again on every call in that case.
         */
        public String findZmdFile()
        {
            if(TextUtils.isEmpty(zmdPath))
            {
                ArrayList<String> files = listFilesWithExtension(getParentDir(),"zmd");
                if(files.size() > 0)
                    zmdPath = files.get(0);
            }
            return zmdPath;
        }

        /**
         * Closes the connection, then swaps files: the original becomes dbPath + ".backup" and the
         * working copy takes the original name. For a .zmd file, its working copy is deleted and
         * the original is renamed with ".backup" added. Its name then no longer ends in .zmd, so
         * findZmdFile will not pick it up on a later run.
         */
        public void commitSession()
        {
            closeSession();

            renameFile(dbPath, dbPath + ".backup");
            renameFile(getWorkingCopy(), dbPath);

            if(hasZmd())
            {
                deleteFile(getZmdWorkingCopy());
                // findZmdFile still returns the original .zmd path here, because zmdPath was
                // cached when the session opened.
                renameFile(findZmdFile(), findZmdFile() + ".backup");
            }
        }

        public int getStatus()
        {
            return status;
        }

        /**
         * True when a .zmd file sits in the same directory as the database. This decides whether
         * migration runs and whether ZMD is attached and detached.
         */
        public boolean hasZmd()
        {
            return !TextUtils.isEmpty(findZmdFile());
        }
    }

    /**
     * Captured once when the class loads; used for the lowercase conversions of file names and
     * connection strings.
     */
    public static final Locale defaultLocale = Locale.getDefault();
    /**
     * Message explaining the last failed rebuild, read through getLastError. rebuildDictionaries
     * resets it when it starts.
     */
    private static String lastError = "";

    /**
     * Start of the current repairDatabase run, used only for the elapsed time written to the log.
     */
    private static long startTime;
    /**
     * The single shared instance; the constructor is private, so getInstance is the only way to
     * reach it.
     */
    private static DictRepairer instance = new DictRepairer();
    /**
     * Stack traces of exceptions caught by logException; repairDatabase clears the list at the
     * start of each run.
     */
    private ArrayList<StackTraceElement[]> stackTraces;

    private  DictRepairer()
    {
        stackTraces = new ArrayList<StackTraceElement[]>();
    }

    /**
     * Turns the field's code-table condition into a condition on I_JB in FL_SYS_BACKUPDICTS. The
     * condition is uppercased and split on AND, and the first part mentioning keyField has
     * keyField replaced by I_JB. Failing that, the first part mentioning JB that splits into
     * exactly two sides around a comparison operator has its left side replaced. Example: "L_JB=2
     * AND KIND='A'" with keyField "L_JB" gives "I_JB=2 ". Returns "" when no part matches.
     */
    private String rewriteDomainCondition(FieldMetadata fm, String keyField)
    {
        String cond = fm.codeTableWhere.toUpperCase();
        String[] conditions =  cond.split("\\bAND\\b");

        keyField = keyField.toUpperCase();
        if(!TextUtils.isEmpty(keyField))
        {
            for (String condition : conditions)
            {
                if (condition.contains(keyField))
                    return condition.replace(keyField, "I_JB");
            }
        }

        for (String condition : conditions)
        {
            if (condition.contains("JB"))
            {
                // The alternation tries the two-character operators first, so "X_JB>=3" splits
                // into two parts and not three.
                String[] t = condition.split("<=|>=|>|<|=");
                if (t.length != 2)
                    continue;
                return condition.replace(t[0], "I_JB");
            }
        }

        return "";
    }

    /**
     * Looks up the registry id under which FL_SYS_BACKUPDICTS was registered in FL_SYS_DATAREG.
     * This id can differ from the table name when createBackupDictTable added a suffix. Returns ""
     * when no row exists.
     */
    private String queryBackupDictId(EncryptedDatabase db)
    {
        String sql = "SELECT S_TABLEID FROM FL_SYS_DATAREG WHERE S_TABLENAME='FL_SYS_BACKUPDICTS'";
        Cursor c = db.rawQuery(sql, null);
        String backupTableId = "";
        if(c.moveToNext())
        {
            backupTableId = c.getString(0);
        }

        c.close();
        return backupTableId;
    }

    /**
     * Returns every distinct value of one column, in the order SQLite yields them. The table and
     * column names are put into the SQL text unquoted, so they must be plain identifiers.
     */
    private ArrayList<String> queryDistinctColumn(EncryptedDatabase db, String table, String col)
    {
        String sql = "SELECT DISTINCT "+col+" FROM " + table;
        Cursor c = db.rawQuery(sql,null);
        ArrayList<String> values = new ArrayList<>(c.getCount());

        while(c.moveToNext())
        {
            values.add(c.getString(0));
        }

        c.close();
        return values;
    }

    /**
     * Prints the trace and keeps it in stackTraces, so repairDatabase callers can inspect it
     * afterwards through getStackTraces.
     */
    private void logException(Exception e)
    {
        e.printStackTrace();
        stackTraces.add(e.getStackTrace());
    }


    /**
     * True when at least one row of tableName has this S_CONNECTIONID; resolveConnectionId uses it
     * to test candidate ids.
     */
    private boolean hasConnectionRows(EncryptedDatabase db,String tableName,String connId)
    {
        String sql = "SELECT * FROM "+tableName+" WHERE S_CONNECTIONID=?";
        Cursor c = db.rawQuery(sql,new String[]{connId});
        boolean rs =  (c.getCount() > 0);
        c.close();
        return rs;
    }

    /**
     * True when FL_SYS_BACKUPDICTS already holds rows for this domain name; queryDomain uses it to
     * pick a name not yet in use.
     */
    private boolean domainNameExists(EncryptedDatabase db, String dom)
    {
        String sql = "SELECT * FROM FL_SYS_BACKUPDICTS WHERE C_DOMAINNAME=?";
        Cursor c = db.rawQuery(sql,new String[]{dom});
        boolean rs = (c.getCount() > 0);
        c.close();
        return rs;
    }

    /**
     * Checks whether the stored CREATE statement of FS_DATACHECK_ITEM in the main schema mentions
     * PRIMARY; the query names that table directly. No row, or empty SQL text, gives false.
     */
    private boolean hasPrimaryKey(EncryptedDatabase db, String tableName)
    {
        String sql = "Select sql From MAIN.[sqlite_master] WHERE name='FS_DATACHECK_ITEM'";
        Cursor c = db.rawQuery(sql,null);
        if(c.moveToNext())
        {
            String text = c.getString(0);
            if(!TextUtils.isEmpty(text))
            {
                if(text.toUpperCase().contains("PRIMARY"))
                {
                    c.close();
                    return true;
                }
            }
        }
        c.close();
        return false;
    }

    /**
     * Combines one FL_SYS_DATAREG or ZMD.FS_DATA_DATAREG row with the file path of its connection.
     * After loadTableMap runs, it also holds the comma-separated column lists from the matching
     * table-definition row.
     */
    private class DataRegEntry
    {
        public String tableId;
        public String tableName;
        public String connId;
        public String connStr;
        /**
         * Set by the constructor. Comparing it between a ZMD entry and local entries decides which
         * local registrations the ZMD entry replaces.
         */
        public String dbType; // last three letters of the connection file (zdb/zmd)
        /**
         * Comma-separated source column names read by position. The positions match the order
         * I_ID,I_PARID,C_CODE,C_DESCRIBE,I_JB,I_ISUSED,I_ISEDIT,I_BH,C_DOMAINNAME that
         * createBackupDictTable registers and that buildCodeWhereClause maps onto.
         */
        public String treeFieldSpec;
        /**
         * Two comma-separated columns, code then description. When it is empty,
         * rebuildDictionaries fills it from tree positions 2 and 3.
         */
        public String codeFieldSpec;

        /**
         * Entries stored in the .zmd file need the ZMD. prefix to be reached through the attached
         * alias; all others live in the main database.
         */
        public String qualifiedTableName()
        {
            if("zmd".equals(dbType))
                return "ZMD." + tableName;
            return tableName;
        }

        public DataRegEntry(String tableId, String tableName, String connId, String connStr)
        {
            this(tableId, tableName, connId, connStr,"","");
        }


        /**
         * Example: the connection path "data/x.ZMD" gives dbType "zmd". A path of three characters
         * or fewer, including the empty one used in place of null, counts as "zdb".
         */
        public DataRegEntry(String tableId, String tableName, String connId, String connStr, String treeFieldFormat, String codeFieldFormat)
        {
            this.tableId = tableId;
            this.tableName = tableName;
            this.connId = connId;
            if(connStr == null)
                connStr = "";
            this.connStr = connStr;
            if(connStr.length() > 3)
                dbType = this.connStr.substring(connStr.length() - 3).toLowerCase(defaultLocale);
            else
                dbType = "zdb";
            treeFieldSpec = treeFieldFormat;
            codeFieldSpec = codeFieldFormat;
        }
    }

    /**
     * One FL_SYS_TABLEMETADATA row that links a field to a code table. Every value except alias is
     * trimmed, and nulls become "", so later string calls never receive null.
     */
    private class FieldMetadata
    {
        public String tableId;
        public String fieldName;
        public String alias;
        public String codeTablePk;
        public String codeTableWhere;
        public String relationGroup;
        public String relationIndex;

        public FieldMetadata(String tableId, String fieldName, String alias, String codeTablePk, String codeTableWhere, String relationGroup, String relationIndex)
        {
            this.tableId = tableId != null ? tableId.trim() : "";
            this.fieldName = fieldName != null ? fieldName.trim() : "";
            this.alias = alias == null ? "" : alias;
            this.codeTablePk = codeTablePk != null ? codeTablePk.trim() : "";
            this.codeTableWhere = codeTableWhere != null ? codeTableWhere.trim() : "";
            this.relationGroup = relationGroup != null ? relationGroup.trim() : "";
            this.relationIndex = relationIndex != null ? relationIndex.trim() : "";
        }

        /**
         * Returns the alias, which may be an empty string.
         */
        @Override
        public String toString()
        {
            return alias;
        }
    }

    /**
     * Pairs the key column (tree position 0) with the first code column of one source row.
     * insertIndexedRows uses only code, the key value, to insert that row and to find its
     * children.
     */
    private class CodePair
    {
        public String code;
        public String description;

        public CodePair(String x, String y)
        {
            code = x;description = y;
        }
    }

    /**
     * Chooses the C_DOMAINNAME value for a dictionary built from this field. The domain column is
     * tree position 8, or else the first source column whose name contains DOMAINNAME. Fields in a
     * relation group use their alias or field name. Otherwise the domain column of the first row
     * matching the field's condition is used, and no matching row returns "", so no dictionary is
     * built. The name then gets a letter suffix until unused: with "KIND" taken, "KINDA", then
     * "KINDB".
     */
    private String queryDomain(EncryptedDatabase db, DataRegEntry reg, FieldMetadata field)
    {
        String dataTable = reg.qualifiedTableName();
        String treeFormat = "";
        if(!TextUtils.isEmpty(reg.treeFieldSpec))
        {
            String[] treeFields = reg.treeFieldSpec.split(",");
            if(treeFields.length > 8)
                treeFormat = treeFields[8];
        }

        if(TextUtils.isEmpty(treeFormat))
        {
            String[] cols = queryColumnNames(db,dataTable);
            for(String col: cols)
            {
                String cc = col.toUpperCase(defaultLocale);
                if(cc.contains("DOMAINNAME"))
                {
                    treeFormat = col;
                    break;
                }
            }
        }
        boolean empty = false;
        String domain = "";

        if(!TextUtils.isEmpty(field.relationGroup))
        {
            domain = TextUtils.isEmpty(field.alias) ? field.fieldName : field.alias;
        }
        else if(!TextUtils.isEmpty(treeFormat))
        {
            String condition = field.codeTableWhere;
            // The raw S_CODETABLEWHERE is inserted unchanged as the WHERE clause, so it must be
            // valid SQL against the source table.
            String sql = " SELECT "+treeFormat+" FROM "+dataTable+" WHERE " + condition;
            Cursor c = db.rawQuery(sql,null);

            if(c.moveToNext())
            {
                domain = c.getString(0);
            }
            else
            {
                empty = true;
            }
            c.close();

            if(empty)
                return "";
        }

        if(TextUtils.isEmpty(domain))
            domain = TextUtils.isEmpty(field.alias) ? field.fieldName : field.alias;

        char suffix = 'A';
        String base = domain;
        while(domainNameExists(db,domain))
        {
            domain = base+suffix;
            suffix++;
        }

        return domain;
    }

    /**
     * Reads the key and code columns from the source table, optionally filtered by whereClause,
     * and ordered by tree position 1 descending when that position exists. Both specs must be
     * non-null; the only callers run after rebuildDictionaries has validated them.
     */
    private ArrayList<CodePair> queryCodePairs(EncryptedDatabase db, DataRegEntry reg, String whereClause)
    {
        String[] nameVal = reg.codeFieldSpec.split(",");
        String valCol = nameVal[0];

        String[] keyAndJb = reg.treeFieldSpec.split(",");
        String keyCol = keyAndJb[0];
        String jb = "";
        if(keyAndJb.length > 1)
            jb = keyAndJb[1];

        String dataTable = reg.qualifiedTableName();
        String sql = " SELECT "+keyCol+","+valCol+" FROM "+dataTable;

        if(!TextUtils.isEmpty(whereClause))
        {
            sql += " WHERE " + whereClause;
        }

        if(!TextUtils.isEmpty(jb))
        {
            sql += " ORDER BY " + jb + " DESC";
        }

        Cursor c = db.rawQuery(sql,null);
        ArrayList<CodePair> pairs = new ArrayList<>(c.getCount());
        while (c.moveToNext())
        {
            pairs.add(new CodePair(c.getString(0),c.getString(1)));
        }

        c.close();
        return pairs;
    }

    /**
     * Returns tree position 0, the source table's key column. An empty spec yields "", because
     * splitting "" gives one empty element.
     */
    private String getKeyField(DataRegEntry reg)
    {
        String[] val = reg.treeFieldSpec.split(",");
        return val.length > 0 ? val[0] : "";
    }

    /**
     * Lists the field names recorded for one table id in a metadata table; migrateTableMetadata
     * calls it for both the ZMD side and the local side.
     */
    private ArrayList<String> queryFieldNames(EncryptedDatabase db,String tableName,String id)
    {
        String sql = "SELECT S_FIELDNAME FROM "+tableName+" WHERE S_TABLEID=?";
        Cursor c = db.rawQuery(sql,new String[]{id});
        ArrayList<String> fields = new ArrayList<String>(c.getCount());
        while(c.moveToNext())
        {
            fields.add(c.getString(0));
        }
        c.close();
        return fields;
    }

    /**
     * Builds the SELECT list that maps source columns onto
     * FL_SYS_BACKUPDICTS(I_PARID,C_CODE,C_DESCRIBE,I_JB,I_ISUSED,I_ISEDIT,I_BH,C_DOMAINNAME),
     * using tree positions 1, 4, 5, 6 and 7, or the constant '1' where the spec is shorter.
     * Example: tree spec "ID,PID", code/description "CODE","NAME" and domain "d" give
     * "PID,CODE,NAME,'1' AS I_JB,'1' AS I_ISUSED,'1' AS I_ISEDIT,'1' AS I_BH,'d' AS C_DOMAINNAME".
     */
    private String buildBackupSelect(String id, String name,String domain,String treeFieldFormat,boolean fromSelf)
    {
        String[] treeFields = new String[0];
        if(!TextUtils.isEmpty(treeFieldFormat))
            treeFields = treeFieldFormat.split(",");

        int count = treeFields.length;
        StringBuffer sb = new StringBuffer();

        sb.append( (count > 1) ? treeFields[1] : "'1' AS I_PARID");
        sb.append(",");
        sb.append(id);
        sb.append(",");
        sb.append(name);
        sb.append(",");
        sb.append( (count > 4) ? treeFields[4] : "'1' AS I_JB");
        sb.append(",");
        sb.append( (count > 5) ? treeFields[5] : "'1' AS I_ISUSED");
        sb.append(",");

        // In the hierarchical case the parent column fills the I_ISEDIT slot as a temporary
        // marker. insertIndexedRows finds children by comparing I_ISEDIT with a parent's key, and
        // rebuildDictionaries resets I_ISEDIT to 1 afterwards. Without a parent column there is
        // nothing to link, so "" tells the caller to give up.
        if(fromSelf)
        {
            if(treeFields.length <= 1)
                return "";
            sb.append(treeFields[1]);
            sb.append(",");
        }
        else
        {
            sb.append( (count > 6) ? treeFields[6] : "'1' AS I_ISEDIT");
            sb.append(",");
        }

        sb.append( (count > 7) ? treeFields[7] : "'1' AS I_BH");
        sb.append(",");
        sb.append(quoteLiteral(domain) + " AS C_DOMAINNAME");

        return sb.toString();
    }

    /**
     * Returns nine column names indexed like createBackupDictTable's tree spec, with "" where the
     * spec is short. Tokens past the ninth are dropped, and the code spec's first two tokens
     * override positions 2 and 3. The code spec needs at least two tokens, which
     * rebuildDictionaries checks before buildCodeWhereClause calls this.
     */
    private String[] splitFieldSpec(DataRegEntry reg)
    {
        String treeSpec = reg.treeFieldSpec;
        String[] cols = new String[]{"","","","","","","","",""};

        if(!TextUtils.isEmpty(treeSpec))
        {
            String[] tokens = treeSpec.split(",");
            int i = 0;
            for (String token : tokens)
            {
                cols[i++] = token.trim();
                if(i == 9)
                    break;
            }
        }

        String codeSpec = reg.codeFieldSpec;
        if(!TextUtils.isEmpty(codeSpec))
        {
            String[] tokens = codeSpec.split(",");
            cols[2] = tokens[0].trim();
            cols[3] = tokens[1].trim();
        }
        return cols;
    }

    /**
     * The always-false condition returns no rows, so only the column names are read and the cost
     * does not grow with table size.
     */
    private String[] queryColumnNames(EncryptedDatabase db, String tableName)
    {
        String sql = "SELECT * FROM "+tableName+" where 1>1";
        Cursor c = db.rawQuery(sql, null);
        String[] names = c.getColumnNames();
        c.close();
        return names;
    }

    /**
     * Maps each registry row's S_TABLEID to an entry carrying its connection path. A connection id
     * missing from connTable gives an empty path, which makes dbType "zdb". A repeated table id
     * keeps only the last row read.
     */
    private HashMap<String,DataRegEntry> loadRegistry(EncryptedDatabase db, String connTable, String regTable)
    {
        String sql = null;
        Cursor c = null;

        HashMap<String,String> connections = loadConnectionStrings(db,connTable);
        HashMap<String,DataRegEntry> tableToReg = new HashMap<String,DataRegEntry>();

        sql = "SELECT [S_TABLEID],[S_TABLENAME],[S_CONNECTIONID] FROM " + regTable;
        c = db.rawQuery(sql,null);

        while(c.moveToNext())
        {
            String tableId = c.getString(0);
            String tableName = c.getString(1);
            String connId = c.getString(2);
            String connString = connections.get(connId);
            if(connString == null)
                connString = "";

            DataRegEntry reg = new DataRegEntry(tableId,tableName,connId,connString);
            tableToReg.put(tableId,reg);
        }
        c.close();
        return tableToReg;
    }

    /**
     * Returns the id of the first connection whose path ends in .zdb, in HashMap iteration order
     * when several do, or "" when none does. The new registrations for the dictionary and
     * data-check tables are attached to this connection.
     */
    private static String findZdbConnection(EncryptedDatabase db,String connTable)
    {
        String zdbId = "";
        HashMap<String,String> connInfo = loadConnectionStrings(db,connTable);
        for(String key : connInfo.keySet())
        {
            String path = connInfo.get(key).trim().toLowerCase(defaultLocale);
            if(path.endsWith(".zdb"))
            {
                zdbId = key;
                break;
            }
        }
        return zdbId;
    }

    /**
     * Collects the entries whose table name matches exactly, case included.
     */
    private List<DataRegEntry> filterByTableName(Collection<DataRegEntry> rs,String tableName)
    {
        ArrayList<DataRegEntry> n = new ArrayList<>();
        for(DataRegEntry e : rs)
        {
            if(tableName.equals(e.tableName))
            {
                n.add(e);
            }
        }

        return n;
    }

    /**
     * Copies every ZMD registry row into FL_SYS_DATAREG. For each ZMD entry, local rows with the
     * same table name and file type are deleted first. The ZMD row is then inserted under an id
     * that does not clash locally, given a fresh OBJECTID and pointed at the local .zdb or .zmd
     * connection. If the deleted local row had a different id, local table and metadata rows are
     * repointed to the new id. Everything runs in one transaction, so an exception rolls all of it
     * back and returns false.
     */
    private boolean migrateDataReg(EncryptedDatabase db)
    {
        HashMap<String,DataRegEntry> dataRegZmd = loadRegistry(db,"ZMD.FS_DATA_CONNECTION","ZMD.FS_DATA_DATAREG");
        HashMap<String,DataRegEntry> dataRegLocal = loadRegistry(db,"FL_SYS_CONNECTION","FL_SYS_DATAREG");
        Collection<DataRegEntry> zmdValues  = dataRegZmd.values();
        Collection<DataRegEntry> localValues = dataRegLocal.values();

        // Both ids come from local registrations that existed before migration. zmdConnId may be
        // empty; the first .zmd entry below then fills it.
        String zdbConnId = findConnectionIdByExt(localValues,"zdb");
        String zmdConnId = findConnectionIdByExt(localValues,"zmd");
        Object stmt1 = null, stmt2 = null, stmt3 = null;

        try
        {
            db.beginTransaction();
            // These statements are either the platform SQLiteStatement or the SQLCipher statement
            // class, so each use branches on the runtime type to call the matching methods.
            stmt1 = db.compileStatement("DELETE FROM FL_SYS_DATAREG WHERE S_TABLEID=?");
            stmt2 = db.compileStatement("INSERT INTO FL_SYS_DATAREG SELECT * FROM ZMD.FS_DATA_DATAREG WHERE S_TABLEID=?");
            stmt3 = db.compileStatement("UPDATE FL_SYS_DATAREG SET S_CONNECTIONID=?,OBJECTID=? WHERE S_TABLEID=?");

            String oldLocalTableName = "";
            for (DataRegEntry zmdReg : zmdValues)
            {
                boolean modifyName = false;
                //删除具有相同S_TABLENAME和相同文件类型的记录
                for (DataRegEntry localReg : filterByTableName(localValues,zmdReg.tableName))
                {
                    if(zmdReg.dbType.equals(localReg.dbType))
                    {
                        if (stmt1 instanceof SQLiteStatement)
                        {
                            SQLiteStatement stmt = (SQLiteStatement) stmt1;
                            stmt.bindString(1, localReg.tableId);
                            stmt.executeUpdateDelete();
                        }
                        else
                        {
                            net.sqlcipher.database.SQLiteStatement stmt = (net.sqlcipher.database.SQLiteStatement) stmt1;
                            stmt.bindString(1, localReg.tableId);
                            stmt.executeUpdateDelete();
                        }

                        //记录下本地表名称修改的状态
                        if (!zmdReg.tableId.equals(localReg.tableId))
                        {
                            modifyName = true;
                            // Only the latest such id is kept; it is used further down in the same
                            // iteration while modifyName is true.
                            oldLocalTableName = localReg.tableId;
                        }
                    }
                }

                // resolveTableId runs after the deletes, so an id freed by deleting the replaced
                // local row can be reused unchanged. When it does pick a new id, it also renames
                // the ZMD row, which is why the INSERT below finds the row under nid.
                String nid = resolveTableId(db, zmdReg.tableId);
                if (stmt2 instanceof SQLiteStatement)
                {
                    SQLiteStatement stmt = (SQLiteStatement) stmt2;
                    stmt.bindString(1, nid);
                    stmt.executeInsert();
                }
                else
                {
                    net.sqlcipher.database.SQLiteStatement stmt = (net.sqlcipher.database.SQLiteStatement) stmt2;
                    stmt.bindString(1, nid); //S_TABLEID
                    stmt.executeInsert();
                }


                // Computed after the insert, so it is the local table's maximum, including the
                // copied row's ZMD OBJECTID, plus one; this value then replaces the copied
                // OBJECTID.
                long objId = nextObjectId(db, "FL_SYS_DATAREG");
                String cid = "";
                if ("zmd".equals(zmdReg.dbType))
                {
                    // The first .zmd entry that finds no local .zmd connection imports the ZMD
                    // connection row; later entries reuse the id held in zmdConnId.
                    if (TextUtils.isEmpty(zmdConnId))
                        zmdConnId = resolveConnectionId(db, zmdReg.connId);
                    cid = zmdConnId;
                }
                else
                    cid = zdbConnId;

                if (stmt3 instanceof SQLiteStatement)
                {
                    SQLiteStatement stmt = (SQLiteStatement) stmt3;
                    stmt.bindString(1,cid);
                    stmt.bindLong(2,objId);
                    stmt.bindString(3,nid);
                    stmt.executeUpdateDelete();
                }
                else
                {
                    net.sqlcipher.database.SQLiteStatement  stmt = (net.sqlcipher.database.SQLiteStatement) stmt3;
                    stmt.bindString(1,cid);
                    stmt.bindLong(2,objId);
                    stmt.bindString(3,nid);
                    stmt.executeUpdateDelete();
                }

                //本地表名称需要修改
                if(modifyName)
                {
                    // Repoints the table's own definition and field rows, and also fields of other
                    // tables that use it as their code table, so references to the replaced local
                    // id follow it.
                    execBound(db, "UPDATE  FL_SYS_TABLE SET S_TABLEID=? WHERE S_TABLEID=?", nid, oldLocalTableName);
                    execBound(db, "UPDATE  FL_SYS_TABLEMETADATA SET S_TABLEID=? WHERE S_TABLEID=?", nid, oldLocalTableName);
                    execBound(db, "UPDATE  FL_SYS_TABLEMETADATA SET S_CODETABLEPK=? WHERE S_CODETABLEPK=?", nid, oldLocalTableName);
                }
            }
            db.setTransactionSuccessful();
        }
        catch(Exception  e)
        {
            logException(e);
            return false;
        }
        finally
        {
            closeStatement(stmt1);
            closeStatement(stmt2);
            closeStatement(stmt3);
            db.endTransaction();
        }

        return true;
    }


    /**
     * Imports the ZMD connection row under an id free in FL_SYS_CONNECTION. If the id is taken
     * locally, letters are appended, and the search continues until the id is also free in ZMD.
     * The ZMD connection and table rows are then renamed, so the final INSERT finds the row.
     * Example: "C1" taken locally gives "C1A"; if "C1A" already exists in ZMD, "C1B" is used.
     */
    private String resolveConnectionId(EncryptedDatabase db, String connId)
    {
        char suffix = 'A';
        String base = connId;
        while(hasConnectionRows(db, "FL_SYS_CONNECTION",connId))
        {
            connId = base + suffix;
            suffix++;
        }

        if(!connId.equals(base))
        {
            while(hasConnectionRows(db,"ZMD.FS_DATA_CONNECTION",connId))
            {
                connId = base + suffix;
                suffix++;
            }

            execBound(db, "UPDATE ZMD.FS_DATA_CONNECTION SET S_CONNECTIONID=? WHERE S_CONNECTIONID=?", connId, base);
            execBound(db, "UPDATE ZMD.FS_DATA_TABLE SET S_CONNECTIONID=? WHERE S_CONNECTIONID=?", connId, base);
        }

        String sql = "INSERT INTO FL_SYS_CONNECTION SELECT * FROM ZMD.FS_DATA_CONNECTION WHERE S_CONNECTIONID=?";
        execBound(db, sql, connId);
        return connId;
    }

    /**
     * Returns an S_TABLEID that is free in FL_SYS_DATAREG. When a suffix was needed, the ZMD
     * registry, table and metadata rows are renamed to match. Example: base "T" taken locally
     * becomes "TA"; if "TA" also exists in ZMD.FS_DATA_DATAREG, the second loop appends the char's
     * numeric value and gives "T66" from 'B'.
     */
    private String resolveTableId(EncryptedDatabase db, String id)
    {
        char suffix = 'A';
        String base = id;

        while(hasTableRow(db,"FL_SYS_DATAREG",id))
        {
            id = base + suffix;
            suffix++;
        }

        if(id.equals(base))
            return id;

        // the second pass appends the counter as a number
        while(hasTableRow(db, "ZMD.FS_DATA_DATAREG", id))
        {
            id = base + (int) suffix;
            suffix++;
        }

        execBound(db, "UPDATE ZMD.FS_DATA_DATAREG SET S_TABLEID=? WHERE S_TABLEID=?", id, base);
        execBound(db, "UPDATE ZMD.FS_DATA_TABLE SET S_TABLEID=? WHERE S_TABLEID=?", id, base);

        execBound(db, "UPDATE ZMD.FS_DATA_TABLEMETADATA SET S_TABLEID=? WHERE S_TABLEID=?", id, base);
        execBound(db, "UPDATE ZMD.FS_DATA_TABLEMETADATA SET S_CODETABLEPK=? WHERE S_CODETABLEPK=?", id, base);

        return id;
    }

    /**
     * Creates FS_DATACHECK_ITEM and registers it under the local .zdb connection. The registry id
     * gets letter suffixes until it is unused in FL_SYS_DATAREG, while the physical table and
     * S_TABLENAME stay FS_DATACHECK_ITEM.
     */
    private void createDataCheckTable(EncryptedDatabase db)
    {
        StringBuilder  sb = new StringBuilder();
        sb.append("CREATE TABLE FS_DATACHECK_ITEM (");
        sb.append("OBJECTID  INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append("I_VERSION  INT,");
        sb.append("I_POBJECTID  INT,");
        sb.append("I_SCHEMEID  INT,");
        sb.append("C_DATACHECTITEMNAME  TEXT,");
        sb.append("I_DATACHECTITEMID  TEXT,");
        sb.append("I_CHECKITEMGROUPTYPE  INT,");
        sb.append("I_CHECKSTATE  INT,");
        sb.append("I_ERRORCOUNT  INT,");
        sb.append("I_ISAPPLY  INT,");
        sb.append("B_DATACHECKPARAMETER  BLOB,");
        sb.append("C_ATTRIBUTEFILTER  TEXT,");
        sb.append("I_CHECKTYPE  INT)");

        String sql = sb.toString();

        {
            char suffix = 'A';
            String tableName = "FS_DATACHECK_ITEM";
            String base = tableName;
            while(hasTableRow(db,"FL_SYS_DATAREG",tableName))
            {
                tableName = base + suffix;
                suffix++;
            }

            db.execSql(sql);
            String connId = findZdbConnection(db,"FL_SYS_CONNECTION");
            sql = "INSERT INTO FL_SYS_DATAREG(OBJECTID,I_VERSION,I_GROUPNAME,S_TABLEID,S_TABLENAME,S_CONNECTIONID,S_TABLEALIASNAME) VALUES("
                    + nextObjectId(db,"FL_SYS_DATAREG") + ",1,'数据质检',?,'FS_DATACHECK_ITEM',?,'数据质检')";

            execBound(db, sql, tableName, connId);

            sql = "INSERT INTO FL_SYS_TABLE(I_VERSION,S_TABLEID,S_TABLEALIASNAME,S_TREETABLEFIELD,S_CODETABLEFIELD,I_TABLETYPE,S_TABLEGROUP) VALUES(" +
                    "1,?,'数据质检','','','1','数据质检')";
            execBound(db, sql, tableName);
        }
    }

    /**
     * True when any row of table has this S_TABLEID. The table name is concatenated into the SQL,
     * so ZMD.-prefixed names work as well.
     */
    public static boolean hasTableRow(EncryptedDatabase db, String table, String id)
    {
        String sql = "SELECT * FROM " + table + " WHERE S_TABLEID=?";
        Cursor c = db.rawQuery(sql, new String[]{id});
        boolean rs =  (c.getCount() > 0);
        c.close();
        return rs;
    }

    /**
     * Wraps the value in single quotes and doubles any embedded quote, so "it's" becomes 'it''s'.
     * String.valueOf turns null into the text null.
     */
    private static String quoteLiteral(String value)
    {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * Compiles the SQL and binds each argument at positions 1..n, as text or as NULL when it is
     * null. It then executes and closes the statement, for either statement class compileStatement
     * returns.
     */
    private static void execBound(EncryptedDatabase db, String sql, String... args)
    {
        Object compiled = db.compileStatement(sql);
        if (compiled instanceof SQLiteStatement)
        {
            SQLiteStatement stmt = (SQLiteStatement) compiled;
            for (int i = 0; i < args.length; ++i)
            {
                if (args[i] == null)
                    stmt.bindNull(i + 1);
                else
                    stmt.bindString(i + 1, args[i]);
            }
            stmt.execute();
            stmt.close();
        }
        else
        {
            net.sqlcipher.database.SQLiteStatement stmt = (net.sqlcipher.database.SQLiteStatement) compiled;
            for (int i = 0; i < args.length; ++i)
            {
                if (args[i] == null)
                    stmt.bindNull(i + 1);
                else
                    stmt.bindString(i + 1, args[i]);
            }
            stmt.execute();
            stmt.close();
        }
    }


    /**
     * Closes a statement returned by compileStatement, of either class; null is ignored.
     */
    private static void closeStatement(Object compiled)
    {
        if (compiled instanceof SQLiteStatement)
            ((SQLiteStatement) compiled).close();
        else if (compiled instanceof net.sqlcipher.database.SQLiteStatement)
            ((net.sqlcipher.database.SQLiteStatement) compiled).close();
    }

    /**
     * Joins the registry with a table-definition table, returning only tables present in both,
     * with tree and code specs copied from the definition row. Keys are lowercased S_TABLEID
     * values, so rebuildDictionaries can look entries up by S_CODETABLEPK regardless of case.
     */
    private HashMap<String, DataRegEntry> loadTableMap(EncryptedDatabase db, String connTable,String regTable, String tableTable)
    {
        HashMap<String, DataRegEntry> regs = loadRegistry(db, connTable, regTable);
        String sql = "SELECT S_TABLEID,S_TREETABLEFIELD,S_CODETABLEFIELD FROM " + tableTable;

        Cursor c = db.rawQuery(sql, null);
        HashMap<String, DataRegEntry> tableToReg = new HashMap<>();
        while (c.moveToNext())
        {
            String tableId = c.getString(0);
            DataRegEntry reg = regs.get(tableId);
            if (reg != null)
            {
                reg.treeFieldSpec = c.getString(1);
                reg.codeFieldSpec = c.getString(2);
                tableToReg.put(tableId.toLowerCase(), reg);
            }
        }
        c.close();
        return tableToReg;
    }

    /**
     * Maps each connection id to the part of its connection string before the first ';', the
     * database file path from which dbType is derived. Returns an empty map when the table does
     * not exist.
     */
    private static HashMap<String, String> loadConnectionStrings(EncryptedDatabase db, String table)
    {
        HashMap<String, String> connToPath = new HashMap<>();
        if (tableExists(db, table))
        {
            Cursor c = db.rawQuery("SELECT [S_CONNECTIONID],[S_CONNECTIONSTR] FROM " + table, null);
            while (c.moveToNext())
            {
                String[] items = c.getString(1).split(";");
                String path = items[0];
                connToPath.put(c.getString(0), path);
            }
            c.close();
        }
        return connToPath;

    }

    /**
     * Creates FL_SYS_BACKUPDICTS and registers it in FL_SYS_DATAREG and FL_SYS_TABLE under the
     * .zdb connection. The registry id gets letter suffixes when "FL_SYS_BACKUPDICTS" is already
     * taken as an id, but the physical table name never changes. rebuildDictionaries points every
     * code-table field at the returned id when it finishes.
     */
    public static String createBackupDictTable(EncryptedDatabase db)
    {
        StringBuilder  sb = new StringBuilder();
        sb.append("CREATE TABLE FL_SYS_BACKUPDICTS(");
        sb.append("I_ID INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append("I_PARID BIGINT ,");
        sb.append("C_CODE NVARCHAR(20) ,");
        sb.append("C_DESCRIBE NVARCHAR(20) ,");
        sb.append("I_JB INT ,");
        sb.append("I_ISUSED SMALLINT ,");
        sb.append("I_ISEDIT SMALLINT ,");
        sb.append("I_BH INT ,");
        sb.append("C_DOMAINNAME NVARCHAR(50) )");

        String sql = sb.toString();
        char suffix = 'A';
        String tableName = "FL_SYS_BACKUPDICTS";
        String base = tableName;
        while(hasTableRow(db,"FL_SYS_DATAREG",tableName))
        {
            tableName = base + suffix;
            suffix++;
        }

        db.execSql(sql);
        String connId = findZdbConnection(db,"FL_SYS_CONNECTION");
        sql = "INSERT INTO FL_SYS_DATAREG(OBJECTID,I_VERSION,I_GROUPNAME,S_TABLEID,S_TABLENAME,S_CONNECTIONID,S_TABLEALIASNAME) VALUES("
                + nextObjectId(db,"FL_SYS_DATAREG") + ",1,'数据字典',?,'FL_SYS_BACKUPDICTS',?,'数据字典')";

        execBound(db, sql, tableName, connId);

        // The registered tree spec lists the columns in the positional order the rest of this
        // class expects, and the code spec is C_CODE,C_DESCRIBE.
        sql = "INSERT INTO FL_SYS_TABLE(I_VERSION,S_TABLEID,S_TABLEALIASNAME,S_TREETABLEFIELD,S_CODETABLEFIELD,I_TABLETYPE,S_TABLEGROUP) VALUES(" +
                "1,?,'数据字典','I_ID,I_PARID,C_CODE,C_DESCRIBE,I_JB,I_ISUSED,I_ISEDIT,I_BH,C_DOMAINNAME','C_CODE,C_DESCRIBE'" +
                ",'1','数据字典')";
        execBound(db, sql, tableName);

        return tableName;
    }

    /**
     * Case-insensitive lookup in sqlite_master. A name starting with ZMD has its first four
     * characters, "ZMD.", dropped and is looked up in the attached ZMD schema instead.
     */
    private static boolean tableExists(EncryptedDatabase db, String tableName)
    {
        String dab = "sqlite_master";
        String tn = tableName;
        if (tableName.startsWith("ZMD"))
        {
            if (tableName.length() > 4)
                tn = tableName.substring(4);
            dab = "ZMD." + dab;
        }

        // count(*) always yields exactly one row; the loop reads it once and stops.
        Cursor c = db.rawQuery("select count(*)  from " + dab + " where type='table' and UPPER(name) = ?", new String[]{tn.toUpperCase()});
        boolean exists = false;
        while (c.moveToNext())
        {
            int n = c.getInt(0);
            if (n > 0)
                exists = true;
            else
                exists = false;
            break;
        }
        c.close();
        return exists;
    }

    /* 表 FL_SYS_TABLE */
    private boolean migrateTables(EncryptedDatabase db)
    {
        // Replaces local FL_SYS_TABLE rows with ZMD.FS_DATA_TABLE rows. For each ZMD table
        // definition, local definitions of a table with the same name and file type are deleted,
        // then the ZMD row is copied by id. Both maps are built after migrateDataReg, so ids
        // renamed there are already in place. One transaction covers all of it; a failure rolls
        // back and returns false, which migrateAll turns into -11.
        HashMap<String, DataRegEntry> tablesZmd = loadTableMap(db, "ZMD.FS_DATA_CONNECTION", "ZMD.FS_DATA_DATAREG", "ZMD.FS_DATA_TABLE");
        HashMap<String, DataRegEntry> tablesLocal = loadTableMap(db, "FL_SYS_CONNECTION", "FL_SYS_DATAREG", "FL_SYS_TABLE");

        Collection<DataRegEntry> zmdValues  = tablesZmd.values();
        Collection<DataRegEntry> localValues = tablesLocal.values();
        Object pDelete = null, pInsertTable = null;

        try
        {
            db.beginTransaction();
            pDelete = db.compileStatement("DELETE FROM FL_SYS_TABLE WHERE S_TABLEID=?");

            // OBJECTID is not in either column list, so no OBJECTID value is carried over from
            // ZMD.
            String sqlInsertTable = "INSERT INTO FL_SYS_TABLE([I_VERSION]," +
                    "[S_TABLEID],[S_TABLEALIASNAME],[S_TREETABLEFIELD]," +
                    "[S_CODETABLEFIELD],[I_TABLETYPE],[S_TABLEGROUP]," +
                    "[S_SPATIALREFERENCE])" +
                    " SELECT  [I_VERSION],[S_TABLEID]," +
                    "[S_TABLEALIASNAME],[S_TREETABLEFIELD]," +
                    "[S_CODETABLEFIELD],[I_TABLETYPE],[S_TABLEGROUP]," +
                    "[S_SPATIALREFERENCE] FROM ZMD.FS_DATA_TABLE " +
                    "WHERE S_TABLEID=?";

            pInsertTable = db.compileStatement(sqlInsertTable);

            for (DataRegEntry zmd : zmdValues)
            {
                for (DataRegEntry local : this.filterByTableName(localValues,zmd.tableName) )
                {
                    if (zmd.dbType.equals(local.dbType))
                    {
                        if (pDelete instanceof SQLiteStatement)
                        {
                            SQLiteStatement stmt = (SQLiteStatement) pDelete;
                            stmt.bindString(1, local.tableId);
                            stmt.executeUpdateDelete();
                        }
                        else
                        {
                            net.sqlcipher.database.SQLiteStatement stmt = (net.sqlcipher.database.SQLiteStatement) pDelete;
                            stmt.bindString(1, local.tableId);
                            stmt.executeUpdateDelete();
                        }

                    }
                }

                if (pInsertTable instanceof SQLiteStatement)
                {
                    SQLiteStatement stmt = (SQLiteStatement) pInsertTable;
                    stmt.bindString(1, zmd.tableId);
                    stmt.executeInsert();
                }
                else
                {
                    net.sqlcipher.database.SQLiteStatement stmt = (net.sqlcipher.database.SQLiteStatement) pInsertTable;
                    stmt.bindString(1, zmd.tableId);
                    stmt.executeInsert();
                }


            }
            db.setTransactionSuccessful();
        }
        catch(Exception  e)
        {
            logException(e);
            return false;
        }
        finally
        {
            closeStatement(pDelete);
            closeStatement(pInsertTable);
            db.endTransaction();
        }
        return true;
    }


    /* 表 FL_SYS_TABLEMETADATA */
    private boolean migrateTableMetadata(EncryptedDatabase db)
    {
        // Copies ZMD field metadata into FL_SYS_TABLEMETADATA one field at a time. A local row
        // with the same table id and field name is deleted, the ZMD row is inserted, and its
        // OBJECTID is set to the table's maximum plus one. The table ids come from ZMD after
        // migrateDataReg may have renamed them, so they match the local registry. One transaction
        // covers all rows; a failure returns false, which becomes -12.
        String table = "FL_SYS_TABLEMETADATA";
        ArrayList<String> ids = queryDistinctColumn(db,"ZMD.FS_DATA_TABLEMETADATA","S_TABLEID");
        Object pInsert = null, pDelete = null, pUpdate = null;
        try
        {
            db.beginTransaction();

            String sqlInsert = "INSERT INTO FL_SYS_TABLEMETADATA([I_VERSION],[S_TABLEID],[I_FIELDID], [S_FIELDNAME]," +
                    " [S_FIELDALIASNAME], [S_DATATYPE], [S_ISAUTO], [S_ISKEY], [S_UNIQUEGROUP], [I_MAXLEN]," +
                    "[I_DECIMALDIGITS], [S_CODETABLEPK], [S_CODETABLEWHERE], [S_CODERULE], [S_CODERULEEXP], [S_ALLOWNULL]," +
                    " [S_READONLY], [S_DEFAULTVALUE],[S_CONTROLTYPE], [I_CONTROLWIDTH], [S_RELATIONGROUP], [I_RELATIONINDEX], [S_CANSHOW], " +
                    "[S_UNIT], [S_GROUP], [S_ISESSENTIAL], [S_ISCRUCIAL]) SELECT [I_VERSION],[S_TABLEID]," +
                    "[I_FIELDID], [S_FIELDNAME], [S_FIELDALIASNAME], [S_DATATYPE], [S_ISAUTO], [S_ISKEY], " +
                    "[S_UNIQUEGROUP], [I_MAXLEN],[I_DECIMALDIGITS], [S_CODETABLEPK], [S_CODETABLEWHERE], " +
                    "[S_CODERULE], [S_CODERULEEXP], [S_ALLOWNULL],[S_READONLY], [S_DEFAULTVALUE],[S_CONTROLTYPE], [I_CONTROLWIDTH]," +
                    " [S_RELATIONGROUP], [I_RELATIONINDEX], [S_CANSHOW], [S_UNIT], [S_GROUP], [S_ISESSENTIAL], [S_ISCRUCIAL] " +
                    "FROM ZMD.FS_DATA_TABLEMETADATA " +
                    " WHERE S_TABLEID=? AND S_FIELDNAME=?";

            String sqlDelete = "DELETE FROM FL_SYS_TABLEMETADATA " +
                    " WHERE S_TABLEID=? AND S_FIELDNAME=?";

            String sqlUpdate = "UPDATE FL_SYS_TABLEMETADATA SET OBJECTID=? " +
                    " WHERE S_TABLEID=? AND S_FIELDNAME=?";

            pInsert = db.compileStatement(sqlInsert);
            pDelete = db.compileStatement(sqlDelete);
            pUpdate = db.compileStatement(sqlUpdate);

            for (String id : ids)
            {
                ArrayList<String> srcFields = queryFieldNames(db, "ZMD.FS_DATA_TABLEMETADATA", id);
                // Read once per table, before any delete, so the membership test below reflects
                // the local rows as they were before this table's fields were touched.
                ArrayList<String> localFields = queryFieldNames(db, "FL_SYS_TABLEMETADATA", id);

                for (String name : srcFields)
                {
                    //删除具有相同表ID，字段名称记录
                    if (localFields.contains(name))
                    {
                        if (pDelete instanceof SQLiteStatement)
                        {
                            SQLiteStatement stmt = (SQLiteStatement) pDelete;
                            stmt.bindString(1, id);
                            stmt.bindString(2, name);
                            stmt.executeInsert();
                        }
                        else
                        {
                            net.sqlcipher.database.SQLiteStatement stmt = (net.sqlcipher.database.SQLiteStatement) pDelete;
                            stmt.bindString(1, id);
                            stmt.bindString(2, name);
                            stmt.executeInsert();
                        }
                    }

                    if (pInsert instanceof SQLiteStatement)
                    {
                        SQLiteStatement stmt = (SQLiteStatement) pInsert;
                        stmt.bindString(1, id);
                        stmt.bindString(2, name);
                        stmt.executeInsert();
                    }
                    else
                    {
                        net.sqlcipher.database.SQLiteStatement stmt = (net.sqlcipher.database.SQLiteStatement) pInsert;
                        stmt.bindString(1, id);
                        stmt.bindString(2, name);
                        stmt.executeInsert();
                    }

                    // The copy carries no OBJECTID from ZMD, so this gives it one more than the
                    // largest existing value.
                    long objId = nextObjectId(db, table);

                    //更新本地数据表的OBJECTID值
                    if (pUpdate instanceof SQLiteStatement)
                    {
                        SQLiteStatement stmt = (SQLiteStatement) pUpdate;
                        stmt.bindLong(1, objId);
                        stmt.bindString(2, id);
                        stmt.bindString(3, name);
                        stmt.executeUpdateDelete();
                    }
                    else
                    {
                        net.sqlcipher.database.SQLiteStatement stmt = (net.sqlcipher.database.SQLiteStatement) pUpdate;
                        stmt.bindLong(1, objId);
                        stmt.bindString(2, id);
                        stmt.bindString(3, name);
                        stmt.executeUpdateDelete();
                    }
                }
            }

            db.setTransactionSuccessful();
        }
        catch(Exception e)
        {
            logException(e);
            return false;
        }
        finally
        {
            closeStatement(pInsert);
            closeStatement(pDelete);
            closeStatement(pUpdate);
            db.endTransaction();
        }
        return true;
    }


    /**
     * Returns one more than the largest OBJECTID in table, e.g. 42 when the maximum is 41; used to
     * number newly inserted rows.
     */
    private static long nextObjectId(EncryptedDatabase db, String table)
    {
        String sql = "SELECT max(OBJECTID) FROM " + table;

        Cursor c = db.rawQuery(sql, null);
        long oid = 0;

        while (c.moveToNext())
        {
            oid = c.getLong(0);
            break;
        }

        c.close();
        return oid + 1;
    }

    /**
     * Runs the migrations in a fixed order and stops at the first failure, each step with its own
     * code from -10 to -14. Registry ids are settled first because the later steps copy rows by
     * those ids. Steps that already succeeded stay in the working copy until abortSession deletes
     * it.
     */
    private int migrateAll(EncryptedDatabase db)
    {
        if(!migrateDataReg(db))
            return -10;
        if(!migrateTables(db))
            return -11;
        if(!migrateTableMetadata(db))
            return -12;
        if(!migrateDataCheckItems(db))
            return -13;
        if(!migrateTableRelation(db))
            return -14;
        return 0;
    }

    /**
     * 重建字典表，并改写 FL_SYS_TABLEMETADATA 中的字典条件
     * @param db
     * @return 是否重建成功，失败原因见 lastError
     */
    private boolean rebuildDictionaries(EncryptedDatabase db)
    {
        // Fields that name a code table are processed in descending I_RELATIONINDEX order. For
        // each one, the registry entry is found by S_CODETABLEPK, its specs are validated once per
        // table, and the code table's rows are copied into FL_SYS_BACKUPDICTS under a domain name.
        // The field's S_CODETABLEWHERE is then rewritten to select that domain. A validation
        // failure sets lastError and breaks out, and the method returns before
        // setTransactionSuccessful, so every change made in the loop is rolled back.
        String backupDictsTableId = "";
        lastError = "";

        //创建字典表
        String table = "FL_SYS_BACKUPDICTS";

        // Creation happens outside the transaction; if the rebuild fails, the new table exists
        // only in the working copy, which abortSession deletes.
        if (!tableExists(db, table))
            backupDictsTableId = createBackupDictTable(db);
        else
            backupDictsTableId = queryBackupDictId(db);

        // Dictionaries already built, keyed by code-table id plus the domain part of the
        // condition, so fields that share a dictionary reuse one set of rows.
        HashMap<String,String> dicts = new HashMap<String,String>();
        // Domain created per qualified source table for fields whose condition has no DOMAINNAME,
        // so each such table is copied once.
        HashMap<String,String> codeTableToDomainName = new HashMap<String,String>();
        // Tables whose specs already passed validation, keyed by lowercased id.
        HashMap<String,Boolean> dupPrevention = new HashMap<String,Boolean>();

        HashMap<String,DataRegEntry> fieldEntries = loadTableMap(db,"FL_SYS_CONNECTION","FL_SYS_DATAREG","FL_SYS_TABLE");
        ArrayList<FieldMetadata> fields = loadDictFields(db);

        FieldMetadata currField = null;

        try
        {
            db.beginTransaction();
            String domain = "";
            String codeRule = "";
            for(FieldMetadata fm : fields)
            {
                currField = fm;

                //注册信息
                DataRegEntry reg = fieldEntries.get(fm.codeTablePk.toLowerCase());
                // A field whose code table is not registered, or registered without a table
                // definition, stops the whole rebuild with a message naming the field.
                if(reg == null)
                {
                    lastError = "FL_SYS_TABLEMETADATA 中 S_TABLEID ='"+fm.tableId +"', "+
                            "S_FIELDNAME = '"+fm.fieldName + "'的记录所配置的字典表 (" +
                            fm.codeTablePk+")在FL_SYS_DATAREG中没有注册信息";
                    break;
                }

                if(!tableExists(db,reg.qualifiedTableName()))
                {
                    lastError = "FL_SYS_TABLEMETADATA 中 S_TABLEID ='"+fm.tableId +"', "+
                            "S_FIELDNAME = '"+fm.fieldName + "'的记录所配置的字典表 (" +
                            reg.tableName+")在数据库中找不到";
                    break;
                }

                if(!dupPrevention.containsKey(reg.tableId.toLowerCase()))
                {
                    if(TextUtils.isEmpty(reg.codeFieldSpec))
                    {
                        if(TextUtils.isEmpty(reg.treeFieldSpec))
                        {
                            lastError = "在FL_SYS_TABLE 表中 S_TABLEID ='"+reg.tableName+"' 的记录没有配置S_CODETABLEFIELD";
                            break;
                        }

                        String treeFields[] = reg.treeFieldSpec.split(",");
                        if(treeFields.length < 4)
                        {
                            lastError = "在FL_SYS_TABLE 表中 S_TABLEID ='" + reg.tableName + "' 的记录没有配置S_CODETABLEFIELD";
                            break;
                        }

                        // Falls back to tree positions 2 and 3 as code and description columns.
                        // The change is made on the shared entry, so later fields of the same
                        // table see it too.
                        reg.codeFieldSpec = treeFields[2] + "," + treeFields[3];
                    }

                    String[] names = reg.codeFieldSpec.split(",");
                    if(names.length < 2)
                    {
                        lastError = "在FL_SYS_TABLE 表中 S_TABLEID ='"+reg.tableName+"' 的记录所配置的S_CODETABLEFIELD字段不正确";
                        break;
                    }

                    if(TextUtils.isEmpty(reg.treeFieldSpec))
                    {
                        lastError = "在FL_SYS_TABLE 表中 S_TABLEID ='"+reg.tableName+"' 的记录没有配置的S_TREETABLEFIELD字段";
                        break;
                    }

                    String[] fs = reg.treeFieldSpec.split(",");
                    // At least five tree positions are needed because position 4 is the level
                    // column that resolveKeyColumn reads.
                    if(fs.length < 5)
                    {
                        lastError = "在FL_SYS_TABLE 表中 S_TABLEID ='"+reg.tableName+"' 的记录所配置的S_TREETABLEFIELD字段不正确,最少需要配置5项";
                        break;
                    }

                    dupPrevention.put(reg.tableId.toLowerCase(),true);
                }

                codeRule = fm.codeTableWhere;
                // rewriteIsDomain is true when the condition does not mention DOMAINNAME. Such
                // fields get a dictionary named after the code-table id, built from the whole
                // source table once per table.
                if(rewriteIsDomain(codeRule))
                {
                    if(!codeTableToDomainName.isEmpty() && !codeTableToDomainName.isEmpty())
                    {
                        domain = codeTableToDomainName.get(reg.qualifiedTableName());
                        if(TextUtils.isEmpty(domain))
                        {
                            domain = populateDomainCode(db,reg,fm);
                            codeTableToDomainName.put(reg.qualifiedTableName(), domain);
                        }
                    }
                    else
                    {
                        domain = populateDomainCode(db, reg, fm);
                        codeTableToDomainName.put(reg.qualifiedTableName(), domain);
                    }

                    //替换字典表条件
                    //[C_DOMAINNAME]='XXX' AND rewrite(d)
                    domain = "[C_DOMAINNAME]=" + quoteLiteral(domain);
                    // The new condition selects the domain and, when the old one constrained the
                    // level column, adds the same constraint on I_JB, e.g. [C_DOMAINNAME]='T1' AND
                    // I_JB=2 .
                    String rewriteDomCond = rewriteDomainCondition(fm,resolveKeyColumn(db,reg));
                    if(!rewriteDomCond.isEmpty())
                    {
                        domain += " AND " + rewriteDomCond;
                    }
                }
                else
                {
                    // The key pairs the code-table id with the uppercased domain part of the
                    // condition, so fields that differ only in their other conditions share one
                    // dictionary.
                    String keyName = fm.codeTablePk +"-"+ normalizeDomainName(codeRule).toUpperCase();
                    domain = dicts.get(keyName);
                    if (TextUtils.isEmpty(domain))
                    {
                        domain = buildDictionary(db, reg, fm);
                        dicts.put(keyName, domain);
                    }

                    // buildCodeWhereClause keeps the field's remaining conditions, with the source
                    // column names renamed to the dictionary's columns.
                    domain = buildCodeWhereClause(domain, reg,fm);
                }

                String sql = "UPDATE FL_SYS_TABLEMETADATA SET S_CODETABLEWHERE=?"+
                        " WHERE S_TABLEID=? AND S_FIELDNAME=?";
                execBound(db, sql, domain, fm.tableId, fm.fieldName);
            }

            if(!TextUtils.isEmpty(lastError))
                return false;


            // Clears the temporary parent markers that hierarchical inserts left in I_ISEDIT;
            // every dictionary row ends up with I_ISEDIT equal to 1.
            db.execSql("UPDATE FL_SYS_BACKUPDICTS SET I_ISEDIT=1");

            String sql = "UPDATE FL_SYS_TABLEMETADATA SET S_CODETABLEPK=?"+
                    " WHERE S_CODETABLEPK IS NOT NULL AND  S_CODETABLEPK!=''";
            // Repoints every field that has a code table to the single dictionary registration,
            // including fields that loadDictFields skipped because their condition was empty.
            execBound(db, sql, backupDictsTableId);
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            // The message names the field being processed when the exception was thrown.
            if(currField != null)
            {
                lastError = "整理 FL_SYS_TABLEMETADATA 中 " +
                        " S_TABLEID = '"+currField.tableId + "' S_FIELDNAME ='"+currField.fieldName+"'"+
                        "  挂接的字典出错。 异常信息：" + e.toString();
            }
            else
            {
                lastError = "整理字典出错,捕获异常信息如下："+e.toString();
            }

            logException(e);
            return false;
        }
        finally
        {
            db.endTransaction();
        }

        return true;
    }

    /**
     * Builds a dictionary named after the field's code-table id from every row of the source
     * table, inserted level by level from the highest level value down. Returns "" when no level
     * column or no parent column exists, and then nothing is inserted.
     */
    private String populateDomainCode(EncryptedDatabase db, DataRegEntry reg, FieldMetadata field)
    {
        String domain = field.codeTablePk;

        String keyField = resolveKeyColumn(db, reg);
        if (TextUtils.isEmpty(keyField))
            return "";

        int[] keys = queryDistinctIntsDesc(db, reg, keyField);
        String sql = buildInsertBackupSql(reg, "", domain, true);
        if (TextUtils.isEmpty(sql))
            return "";

        insertIndexedRows(db, reg, "", domain, keys, sql);
        return domain;
    }

    /**
     * Builds one dictionary for a field whose condition mentions DOMAINNAME, with the domain part
     * of the condition restricting the source rows. With no tree spec, or fewer than two matching
     * level values, the rows are copied in one flat INSERT ... SELECT. Otherwise they are copied
     * level by level so parent links can be filled. Returns the domain name, or "" when nothing
     * could be built.
     */
    private String buildDictionary(EncryptedDatabase db, DataRegEntry reg, FieldMetadata field)
    {
        //查询字典名称
        String domain = queryDomain(db, reg, field);
        if (TextUtils.isEmpty(domain))
            return "";

        String where = reg.treeFieldSpec;
        // normalizeDomainName keeps the original case, so literal values still match the stored
        // text.
        String condition = normalizeDomainName(field.codeTableWhere);
        int[] keys = null;
        String sql = null;

        if (TextUtils.isEmpty(where))
        {
            sql = buildInsertBackupSql(reg, condition, domain, false);
            if (TextUtils.isEmpty(sql))
                return "";
            db.execSql(sql);
        }
        else
        {
            keys = queryIndexValues(db, reg, condition);
            if (keys != null && keys.length >= 2)
            {
                sql = buildInsertBackupSql(reg, "", domain, true);
                insertIndexedRows(db, reg,condition, domain, keys, sql);
            }
            else
            {
                sql = buildInsertBackupSql(reg,  condition, domain, false);
                if (TextUtils.isEmpty(sql))
                    return "";
                db.execSql(sql);
            }

        }
        return domain;
    }

    /**
     * Inserts rows one level at a time, with keys holding the level values in descending order.
     * The first level is copied in one statement, with I_ISEDIT holding each row's parent value.
     * At each later level, every row is inserted alone so its new I_ID is known, and all rows of
     * this domain whose I_ISEDIT equals that row's key get their I_PARID set to it. Example with
     * levels 3,2,1: level 3 rows go in first, then level 2 rows become parents of the matching
     * level 3 rows.
     */
    private void insertIndexedRows(EncryptedDatabase db, DataRegEntry reg,String condition,String domain,int[] keys,String insertSql)
    {
        String domainCond = !TextUtils.isEmpty(condition) ? condition+" AND ":"";
        String keyField = resolveKeyColumn(db,reg);

        int len = keys.length;
        for (int i = 0; i < len; ++i)
        {
            // keys[i] is appended unquoted, so the level column is compared as a number.
            String where = domainCond + keyField + "=" +Integer.toString(keys[i]);

            String sql = insertSql + " WHERE "+where;
            if (i == 0)
            {
                db.execSql(sql);
            }
            else
            {
                ArrayList<CodePair> cps = queryCodePairs(db,reg, where);
                if(cps.size() > 0)
                {
                    //pintsert C_CODE-C_DESCRIBE
                    //pupdate FL_SYS_BACKUPDICTS([C_DOMAINNAME]='<domain>') SET I_PARID=<inserted id>
                    sql = insertSql+" WHERE "+domainCond+getKeyField(reg)+"=?";

                    // The per-row insert reuses the level insert's SELECT but restricts it to one
                    // key value, bound as ?.
                    Object pintsert = db.compileStatement(sql);
                    sql = "UPDATE FL_SYS_BACKUPDICTS SET I_PARID=? WHERE ";
                    sql += "[C_DOMAINNAME]=? AND I_ISEDIT=?";
                    // Matching on I_ISEDIT uses the parent value that buildBackupSelect stored
                    // there, and the domain condition keeps other dictionaries' rows out.
                    Object pupdate = db.compileStatement(sql);

                    for(CodePair cp:cps)
                    {
                        long insid = 0;
                        if(pintsert instanceof SQLiteStatement)
                        {
                            SQLiteStatement stmt = (SQLiteStatement)pintsert;
                            stmt.bindString(1,cp.code);
                            // executeInsert returns the new row's rowid, which is its I_ID,
                            // because that column is INTEGER PRIMARY KEY.
                            insid = stmt.executeInsert();
                        }
                        else
                        {
                            net.sqlcipher.database.SQLiteStatement stmt = (net.sqlcipher.database.SQLiteStatement)pintsert;
                            stmt.bindString(1,cp.code);
                            insid = stmt.executeInsert();
                        }

                        if(pupdate instanceof SQLiteStatement)
                        {
                            SQLiteStatement stmt = (SQLiteStatement)pupdate;
                            stmt.bindLong(1,insid);
                            stmt.bindString(2,domain);
                            stmt.bindString(3,cp.code);
                            stmt.executeUpdateDelete();
                        }
                        else
                        {
                            net.sqlcipher.database.SQLiteStatement stmt = (net.sqlcipher.database.SQLiteStatement)pupdate;
                            stmt.bindLong(1,insid);
                            stmt.bindString(2,domain);
                            stmt.bindString(3,cp.code);
                            stmt.executeUpdateDelete();
                        }

                    }
                    closeStatement(pintsert);
                    closeStatement(pupdate);
                }
            }
        }
    }

    /**
     * Returns the distinct values of col over the whole source table, highest first, read as ints.
     */
    private int[] queryDistinctIntsDesc(EncryptedDatabase db, DataRegEntry reg, String col)
    {
        String sql = "SELECT DISTINCT "+col + " FROM " + reg.qualifiedTableName() +
        " ORDER BY " + col + " DESC";
        Cursor c = db.rawQuery(sql, null);
        int[] keys = new int[c.getCount()];
        int i = 0;
        while (c.moveToNext())
        {
            keys[i] = c.getInt(0);
            i = i + 1;
        }

        c.close();
        return keys;
    }

    /**
     * Finds the level column. It is tree position 4 when the spec has more than four positions;
     * otherwise a source column named I_JB or L_JB; otherwise the first column whose name contains
     * JB. Names found by scanning are returned uppercased, and "" means no column qualifies.
     */
    private String resolveKeyColumn(EncryptedDatabase db, DataRegEntry reg)
    {
        String keyField = "";
        String where = reg.treeFieldSpec;
        String[] names = where.split(",");
        if (names.length > 4)
        {
            keyField = names[4];
        }
        else
        {
            String[] fields = queryColumnNames(db, reg.qualifiedTableName());

            for (String one : fields)
            {
                one = one.toUpperCase();
                if (one.equals("I_JB") || one.equals("L_JB"))
                {
                    keyField = one;
                    break;
                }
            }

            if (TextUtils.isEmpty(keyField))
            {
                for (String one : fields)
                {
                    one = one.toUpperCase();
                    if ( one.contains("JB"))
                    {
                        keyField = one;
                        break;
                    }
                }
            }
        }
        return keyField;
    }

    /**
     * Returns the distinct level values among rows matching the condition, sorted highest first by
     * the selection sort below, or null when there is no level column. Example: [2,5,3] becomes
     * [5,3,2].
     */
    private int[] queryIndexValues(EncryptedDatabase db, DataRegEntry reg, String field)
    {
        String keyField = "";

        keyField = resolveKeyColumn(db, reg);
        if (TextUtils.isEmpty(keyField))
            return null;

        String sql = "SELECT distinct " + keyField + " FROM " + reg.qualifiedTableName() + " where " + field;
        Cursor c = db.rawQuery(sql, null);

        int n = c.getCount();
        int[] keys = new int[n];
        int i = 0;
        while (c.moveToNext())
        {
            keys[i] = c.getInt(0);
            i++;
        }
        c.close();

        // selection sort, descending
        i = 0;
        while (i < n)
        {
            int j = i + 1;
            int m = i;

            while (j < n)
            {
                if (keys[j] > keys[m])
                    m = j;
                j = j + 1;
            }

            swapInts(keys, i, m);
            i = i + 1;
        }
        return keys;
    }

    /**
     * Exchanges two array slots; equal indices leave the array unchanged.
     */
    private void swapInts(int[] keys, int src, int dest)
    {
        if (src == dest)
            return;
        int temp = keys[src];
        keys[src] = keys[dest];
        keys[dest] = temp;
    }

    /**
     * Builds the field's new condition: C_DOMAINNAME equal to the domain, plus every uppercased
     * AND part of the old condition that does not mention DOMAINNAME. Source column names are then
     * replaced by the dictionary column at the same position, using plain substring replacement.
     * Example: old "DOMAINNAME='X' AND LEVEL=2" with tree spec ID,PID,CD,TXT,LEVEL gives
     * "[C_DOMAINNAME]='d' AND I_JB=2".
     */
    private String buildCodeWhereClause(String domain,DataRegEntry reg,FieldMetadata field)
    {
        String base = "[C_DOMAINNAME]=" + quoteLiteral(domain);
        String cond =  field.codeTableWhere;
        String[] conds = cond.toUpperCase().split("\\bAND\\b");

        StringBuilder sb = new StringBuilder(base);
        for(String val: conds)
        {
            if(val.contains("DOMAINNAME"))
                continue;
            sb.append(" AND ");
            sb.append(val.trim());
        }
        String whereClause = sb.toString();
        //I_ID,I_PARID,C_CODE,C_DESCRIBE,I_JB,I_ISUSED,I_ISEDIT,I_BH,C_DOMAINNAME
        String[] fixedCols = "I_ID,I_PARID,C_CODE,C_DESCRIBE,I_JB,I_ISUSED,I_ISEDIT,I_BH,C_DOMAINNAME".split(",");
        String[] formatCols =  splitFieldSpec(reg);

        int n = Math.min(formatCols.length,fixedCols.length);
        for(int i=0;i<n;++i)
        {
            String var = formatCols[i];
            if(TextUtils.isEmpty(var))
                continue;
            whereClause = whereClause.replace(var,fixedCols[i]);
        }

        return whereClause;
    }

    /**
     * Returns an INSERT ... SELECT that copies source rows into FL_SYS_BACKUPDICTS, filtered by
     * condition when it is given. Returns "" when the code spec has fewer than two columns or the
     * hierarchical SELECT cannot be built. I_ID is left out, so the dictionary assigns new ids.
     */
    private String buildInsertBackupSql(DataRegEntry reg, String condition, String domain, boolean fromSelf)
    {
        String[] codeNamevalCols = reg.codeFieldSpec.split(",");
        if(codeNamevalCols.length < 2)
            return "";

        String name = codeNamevalCols[0];
        String val = codeNamevalCols[1];

        String fieldSpec = reg.treeFieldSpec;
        String treeSpec = buildBackupSelect(name,val,domain, fieldSpec,fromSelf);
        if(TextUtils.isEmpty(treeSpec))
            return "";

        String sql = "INSERT INTO FL_SYS_BACKUPDICTS(I_PARID,C_CODE,C_DESCRIBE,I_JB,I_ISUSED,I_ISEDIT,I_BH,C_DOMAINNAME)"+
                " SELECT " + treeSpec + " FROM " + reg.qualifiedTableName();

        if(!TextUtils.isEmpty(condition))
            sql += " WHERE " +condition;
        return sql;
    }

    /**
     * Returns absolute paths of regular files in dirPath whose trimmed, lowercased name ends with
     * "." plus fileExt. A path that is not a directory gives an empty list.
     */
    public static ArrayList<String> listFilesWithExtension(String dirPath, String fileExt)
    {
        File dir = new File(dirPath);
        ArrayList<String> files = new ArrayList<String>();
        if(dir.isDirectory())
        {
            String ext = "." + fileExt.toLowerCase(defaultLocale);
            File[] fs = dir.listFiles();
            for(File f : fs)
            {
                if(!f.isFile())
                    continue;
                String name = f.getName().trim().toLowerCase(defaultLocale);
                if(name.endsWith(ext))
                    files.add(f.getAbsolutePath());
            }
        }
        return files;
    }

    /**
     * Loads every metadata row that names a code table and has a condition, highest
     * I_RELATIONINDEX first. This order decides which field claims a domain name first.
     */
    private ArrayList<FieldMetadata> loadDictFields(EncryptedDatabase db)
    {
        String sql = "SELECT S_TABLEID,S_FIELDNAME,S_FIELDALIASNAME,S_CODETABLEPK,S_CODETABLEWHERE,S_RELATIONGROUP,I_RELATIONINDEX FROM FL_SYS_TABLEMETADATA WHERE S_CODETABLEPK IS NOT NULL AND  S_CODETABLEPK <> ''" +
                " AND S_CODETABLEWHERE IS NOT NULL AND S_CODETABLEWHERE <>''  ORDER BY I_RELATIONINDEX DESC";
        Cursor c = db.rawQuery(sql, null);
        ArrayList<FieldMetadata> fields = new ArrayList<FieldMetadata>(c.getCount());
        while (c.moveToNext())
        {
            FieldMetadata fm = new FieldMetadata(c.getString(0),
                    c.getString(1),
                    c.getString(2),
                    c.getString(3),
                    c.getString(4),
                    c.getString(5),
                    c.getString(6));
            fields.add(fm);
        }
        c.close();
        return fields;
    }

    /**
     * Returns the connection id of the first entry whose path ends, case-insensitively, in "." +
     * ext, or "" when none does.
     */
    private String findConnectionIdByExt(Collection<DataRegEntry> regs, String ext)
    {
        String connId = "";
        for (DataRegEntry reg : regs)
        {
            String p = reg.connStr.toLowerCase();
            if (p.endsWith("." + ext))
            {
                connId = reg.connId;
                break;
            }
        }
        return connId;
    }

    /**
     * Copies ZMD.FS_DATA_TABLERELATION into FL_SYS_TABLERELATION, and does nothing when ZMD has no
     * such table. An existing local table receives the rows with INSERT OR IGNORE, so rows that
     * conflict with a unique constraint keep the local version. A missing local table is created
     * from the ZMD rows with CREATE TABLE AS SELECT.
     */
    private boolean migrateTableRelation(EncryptedDatabase db)
    {
        String relationTable = "FL_SYS_TABLERELATION";
        boolean rs = true;

        if (!tableExists(db, "ZMD.FS_DATA_TABLERELATION"))
            return true;

        if (tableExists(db, relationTable))
        {
            String sql = "INSERT OR IGNORE INTO " + relationTable + " SELECT * FROM " + "ZMD.FS_DATA_TABLERELATION";
            try
            {
                db.execSql(sql);
            }
            catch(Exception e)
            {
                // The exception is only printed, not added to stackTraces; returning false makes
                // migrateAll return -14.
                e.printStackTrace();
                rs = false;
            }
        }
        else
        {
            String sql = "CREATE TABLE " + relationTable + " AS SELECT * FROM  " + "ZMD.FS_DATA_TABLERELATION";
            db.execSql(sql);
        }

        return rs;
    }

    /**
     * Copies all ZMD data-check items into FS_DATACHECK_ITEM, creating and registering the local
     * table first when it is missing. When the local definition mentions PRIMARY, OBJECTID is left
     * out so new ids are assigned; otherwise the ZMD OBJECTID values are copied as they are.
     * Nothing happens when ZMD lacks the table.
     */
    private boolean migrateDataCheckItems(EncryptedDatabase db)
    {
        String table = "FS_DATACHECK_ITEM";
        String tableZmd = "ZMD."+table;

        if( !tableExists(db,tableZmd) )
        {
            return true;
        }

        if (!tableExists(db, table))
            createDataCheckTable(db);

        boolean primaryKeyExists = hasPrimaryKey(db, table);
        StringBuffer sql = new StringBuffer();
        sql.append("INSERT INTO ");
        sql.append(table);
        sql.append("(");
        if ( !primaryKeyExists)
            sql.append("OBJECTID,");
        sql.append("I_VERSION,I_POBJECTID,I_SCHEMEID,C_DATACHECTITEMNAME,I_DATACHECTITEMID");
        sql.append(",I_CHECKITEMGROUPTYPE,I_CHECKSTATE,I_ERRORCOUNT,I_ISAPPLY,B_DATACHECKPARAMETER");
        sql.append(",C_ATTRIBUTEFILTER,I_CHECKTYPE) SELECT ");
        if (!primaryKeyExists)
            sql.append("OBJECTID,");
        sql.append("I_VERSION,I_POBJECTID,I_SCHEMEID");
        sql.append(",C_DATACHECTITEMNAME,I_DATACHECTITEMID,I_CHECKITEMGROUPTYPE,I_CHECKSTATE");
        sql.append(",I_ERRORCOUNT,I_ISAPPLY,B_DATACHECKPARAMETER,C_ATTRIBUTEFILTER,I_CHECKTYPE");
        sql.append(" FROM ");
        sql.append(tableZmd);

        String sqlText = sql.toString();
        try
        {
            db.beginTransaction();
            db.execSql(sqlText);
            db.setTransactionSuccessful();
        }
        catch(Exception e)
        {
            logException(e);
            return false;
        }
        finally
        {
            db.endTransaction();
        }

        return true;
    }

    /**
     * Renames through File.renameTo; an empty path returns false without touching the disk.
     */
    public static boolean renameFile(String src, String dest)
    {
        if(TextUtils.isEmpty(src))
            return false;
        if(TextUtils.isEmpty(dest))
            return false;

        File f1 = new File(src);
        File f2 = new File(dest);
        return f1.renameTo(f2);
    }

    /**
     * Copies src to dest byte for byte through file channels, after deleting any existing dest.
     * Returns false for an empty path, a missing source or an I/O error. A failure to pre-create
     * dest is only printed, since FileOutputStream creates the file itself.
     */
    public static boolean copyFile(String src,String dest)
    {
        FileChannel in = null, out = null;
        try
        {
            boolean empty = TextUtils.isEmpty(src);
            empty = TextUtils.isEmpty(dest) || empty;
            if (empty)
                return false;

            File f1 = new File(src);
            if(!f1.exists())
                return false;

            File f2 = new File(dest);
            if(f2.exists())
                f2.delete();
            try
            {
                f2.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            in = new FileInputStream(f1).getChannel();
            out = new FileOutputStream(f2).getChannel();
            in.transferTo(0, in.size(), out);

            return true;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                    if (out != null)
                        out.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false only when the directory holds exactly one .zdb file and that file already has
     * FL_SYS_BACKUPDICTS; no .zdb file, or several, give true.
     */
    public boolean needsRebuild(String dir)
    {
        ArrayList<String> paths = listFilesWithExtension(dir,"zdb");

        if(paths.size() == 1)
        {
            EncryptedDatabase db1 = new EncryptedDatabase(paths.get(0),null,null,0);
            boolean exist = DictRepairer.tableExists(db1,"FL_SYS_BACKUPDICTS");
            if(exist)
            {
                db1.closeDatabase();
                return false;
            }
            db1.closeDatabase();
            return true;
        }
        else
        {
            return true;
        }
    }

    /***
     *
     * @param dbPath 数据库文件
     * @return 错误码：
     *          0   成功
     *          -3  整理字典出错
     *          -10 表 FL_SYS_DATAREG 迁移错误
     *          -11 表 FL_SYS_TABLE 迁移错误
     *          -12 表 FL_SYS_TABLEMETADATA 迁移错误
     *          -13 FS_DATACHECK_ITEM 迁移错误
     *          -14 FL_SYS_TABLERELATION 迁移错误
     *          -100 需要处理的数据库不存在
     */
    public int repairDatabase(String dbPath)
    {
        // Checks the file, opens a session on the working copy, migrates from the .zmd file when
        // one sits beside the database, rebuilds the dictionaries and commits. A database that
        // already has FL_SYS_BACKUPDICTS returns checkDbFile's status of 0 without any work. On
        // failure the working copies are deleted and the originals stay as they were; with -3,
        // lastError always holds a message.
        DbSession sess = new DbSession(dbPath);
        if(!sess.checkDbFile(dbPath))
            return sess.getStatus();

        startTime = System.currentTimeMillis();
        stackTraces.clear();

        //openSession之后其它地方再使用打开数据库的时候，直接返回db的引用，不再打开新的数据库
        EncryptedDatabase db = sess.openSession();
        if(sess.hasZmd())
        {
            int status = migrateAll(db);
            if(status != 0) // status!=0表示有数据迁移不成功
            {
                sess.abortSession();
                return status;
            }
        }

        if(!rebuildDictionaries(db))
        {
            if(TextUtils.isEmpty(lastError))
            {
                lastError = "整理字典出错:出现未知异常";
            }
            sess.abortSession();
            return -3;
        }
        sess.commitSession();

        long endTime = System.currentTimeMillis();
        // Elapsed milliseconds from just after the file check to just after the commit.
        Log.i("TAG","整理数据和新建字典 总耗时："+(endTime - startTime));

        return 0;
    }

    /**
     * Static, so it reports the latest failure from any call. rebuildDictionaries resets it when
     * it starts, and repairDatabase fills it when a failed rebuild left no message.
     */
    public static String getLastError()
    {
        return lastError;
    }

    public static DictRepairer getInstance()
    {
        return instance;
    }

    /**
     * Returns true when the condition does not contain DOMAINNAME, ignoring case; null counts as
     * empty and so returns true.
     */
    private boolean rewriteIsDomain(String cond)
    {
        if(cond == null)
            cond = "";
        cond = cond.toUpperCase();
        return !cond.contains("DOMAINNAME");
    }

    /**
     * Returns the trimmed part of the condition, in its original case, that mentions DOMAINNAME
     * when the condition also contains AND as a separate word; otherwise returns the whole
     * condition. Example: "domainname='a' and lvl=1" gives "domainname='a'". cond must not be
     * null.
     */
    private String normalizeDomainName(String cond)
    {
        String upper = cond.toUpperCase();
        if(upper.contains("AND") && upper.contains("DOMAINNAME"))
        {
            String[] parts = cond.split("(?i)\\bAND\\b");
            for(String p : parts)
            {
                if(p.toUpperCase().contains("DOMAINNAME"))
                    return p.trim();
            }
            return cond;
        }
        else
            return cond;
    }

    /**
     * Returns the list itself, which the next repairDatabase call clears.
     */
    public ArrayList<StackTraceElement[]> getStackTraces(){
        return stackTraces;
    }

}
