/*
 * Builds an export of the current map data as either a trimmed copy of the encrypted database or
 * one shape folder per selected layer, then zips the result and hands it on. onCreateView and
 * initViews fill a default export name and wire the buttons, and onStart styles the window. An
 * export click leads to onExportClick, then exportZdbAsync or exportShpAsync, then exportZdbFile
 * or exportShpLayers. For every row, those call exportAttachments and runExportPlugins, then
 * zipExportDir sets outputFile. After a successful export, onExportSuccess swaps to the finish
 * layout, and the finish button calls shareExportResult. Several methods read zdbTypeRadio again
 * to pick zdbOutputDir or shapeOutputDir, and onExportClick sets only the directory that matches
 * the chosen type.
 */
package app.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.wiget.SavedItemState;

import com.lorvetec.api.spatialdatabase.mzShapeIO;

import app.backup2.FileUtils2;
import app.backup2.ZipUtils;
import app.business.DataOpener;
import app.data.DataProvider;
import app.data.EncryptedDatabase;
import app.fieldcheck.ListenerRegistry;
import geodatabase.GeoDatabase;
import app.plugin.ExportPlugin;
import app.store.ObjectStore;
import task.ProgressTask;
import task.TaskCallback;
import app.util.AppSettings;
import app.util.DateFormatter;
import app.util.Logger;

import data.DataManager;
import data.DataRow;
import data.FieldDef;
import data.RowSet;

import net.quanerio.UsageReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Dialog fragment whose state lives in plain fields filled by the constructor and onExportClick.
 * The layers and source tag are also kept in the arguments, so that a dialog the fragment manager
 * recreates reads them back in onCreateView.
 */
public class ExportDialog extends DialogFragment {

    // 导出方式：0-分享给其他应用，1-复制本地文件路径
    private int exportType = 0;
    /**
     * Maps a table name to its CREATE TABLE statement. It stays empty until initTableSchemas runs,
     * and its keys also decide which tables are copied from the user's local database in
     * exportZdbFile.
     */
    public HashMap<String, String> exportTables = new HashMap<>();
    /**
     * Layers picked for export. Each item's subtitle is used as the table name or id, and its name
     * is used as the shape name and folder name.
     */
    private ArrayList<SavedItemState> layers;
    /**
     * Compared without regard to case in initViews. Only its two known values give a base for the
     * default name; any other value leaves the base empty, so the name starts with "_".
     */
    private String exportSource = "EXPORT_SHP_FROM_DATA";
    private RadioButton zdbTypeRadio;
    private Switch exportDocumentSwitch;
    private RadioButton shapeTypeRadio;
    private View settingLayout;
    private View finishLayout;
    private View appButton;
    private View localButton;
    private AppCompatTextView filePathText;
    /**
     * The zip built by zipExportDir, which is the only place it is assigned. The share path, the
     * clipboard path and the local-path label all read it.
     */
    private File outputFile;
    private String exportName;
    /**
     * Timestamped folder "<root>/exportdata/shape/<yyyyMMddHHmmss>/", set only when the shape type
     * is chosen.
     */
    private String shapeOutputDir;
    private EditText nameEditText;
    /**
     * Path from the ZDBPATH setting, read again in both initViews and onExportClick. Its file
     * length drives the disk-space checks, and it is the key for the GeoDatabase in ObjectStore.
     */
    private String zdbPath;
    /**
     * Timestamped folder "<root>/exportdata/zdb/<yyyyMMddHHmmss>/", set only when the ZDB type is
     * chosen.
     */
    private String zdbOutputDir;
    /**
     * Single listener shared by the export, share-mode, finish and cancel views, switching on the
     * view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.daochu_button) { // 点击导出
                onExportClick();
            } else if (viewId == R.id.daochu_app) { // 应用程序
                // Mode 0 makes shareExportResult open a system share chooser. The highlight colour
                // moves to the chosen button.
                exportType = 0;
                appButton.setBackgroundResource(R.color.dao_chu_shp_bgn_color);
                localButton.setBackgroundResource(R.color.white);
                filePathText.setVisibility(View.GONE);
            } else if (viewId == R.id.daochu_local) { // 本地
                // Mode 1 makes shareExportResult copy the zip's absolute path to the clipboard
                // instead.
                exportType = 1;
                appButton.setBackgroundResource(R.color.white);
                localButton.setBackgroundResource(R.color.dao_chu_shp_bgn_color);
                filePathText.setVisibility(View.VISIBLE);
                // Shows the absolute path of outputFile, the zip that zipExportDir produces.
                filePathText.setText("导出shp文件目录：" + outputFile.getAbsolutePath());
            } else if (viewId == R.id.tv_finish) { // 完成
                // Runs the chosen share mode on the finished zip and then closes the dialog.
                shareExportResult();
            } else if (viewId == R.id.tv_cancel) {
                dismiss();
            }
        }
    };

    /**
     * Keeps the given list and source tag as they are, and in the arguments. Both are read later by
     * initViews and the export methods.
     */
    public ExportDialog(ArrayList<SavedItemState> selectedStates, String exportSource) {
        this.layers = selectedStates;
        this.exportSource = exportSource;
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("layers", selectedStates);
        arguments.putString("exportSource", exportSource);
        setArguments(arguments);
    }

    /** For the fragment manager, which recreates the dialog with the arguments it was given. */
    public ExportDialog() {
    }

    /**
     * Creates "<outputDir>/<exportName>.zip" inside the folder being zipped. For example,
     * exportName "forest_<timestamp>" in the ZDB folder gives
     * ".../exportdata/zdb/<timestamp>/forest_<timestamp>.zip".
     */
    private void zipExportDir() {
        String fileName = exportName + ".zip";
        String outputDir = zdbTypeRadio.isChecked() ? this.zdbOutputDir : this.shapeOutputDir;
        this.outputFile = new File(outputDir + "/" + fileName);
        // An old zip with the same name is removed before zipping so it does not end up inside the
        // new archive.
        if (this.outputFile.exists()) {
            this.outputFile.delete();
        }
        try {
            File dir = new File(outputDir);
            File[] listFiles = dir.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                // Deletes every top-level file whose name contains ".zip", so no older archive
                // gets packed into the new one. Subfolders are not searched.
                for (int i = listFiles.length - 1; i >= 0; i--) {
                    File file = listFiles[i];
                    if (file.isFile() && file.getName().contains(".zip")) {
                        file.delete();
                    }
                }
            }
            //压缩
            ZipUtils.zipFile(outputDir, this.outputFile.getAbsolutePath());
        } catch (IOException e) {
            // Wraps the zip failure as an unchecked exception, which leaves zipExportDir and
            // propagates out of the callers' doingOperate.
            throw new RuntimeException(e);
        }
    }

    /**
     * Copies the FS_DOCUMENT attachment files of one row into "<outputDir>/<exportName>/附件/". It
     * also builds a label text and a name-template text from the row.
     */
    private void exportAttachments(DataProvider connection, String shapeName, SavedItemState layer, DataRow temp) {
        //获取标签字段
        String labelFields = DataManager.getInstance().getTableByName(layer.getSubtitle()).getLayerDef().getExportDir();
        //格式化
        boolean formatted = DataManager.getInstance().getTableByName(layer.getSubtitle()).getLayerDef().isTranslateExportDir();
        //树路径
        boolean treePath = DataManager.getInstance().getTableByName(layer.getSubtitle()).getLayerDef().isClassify();
        DataManager.getInstance().getTableByName(layer.getSubtitle()).getLayerDef().isGroupByDirectory();
        //附件命名模板
        String nameTemplate = DataManager.getInstance().getTableByName(layer.getSubtitle()).getLayerDef().getExportAttachNameFormat();
        String tableName = layer.getSubtitle();
        String labelText = "";
        // Joins the non-empty values of the "、"-separated label fields. The separator is "/" in
        // tree-path mode and "_" otherwise. For example, fields "A、B、C" with values "x", "" and
        // "y" give "x/y" or "x_y", because empty values are skipped and never leave a doubled
        // separator.
        if (!TextUtils.isEmpty(labelFields)) {
            String[] split = labelFields.split("、");
            for (int i = 0; i < split.length; i++) {
                String field = split[i];
                String value;
                if (formatted) {
                    value = temp.getFormattedValue(field);
                } else {
                    value = temp.getValue(field);
                }
                if (treePath) {
                    if (!TextUtils.isEmpty(value)) {
                        if (!TextUtils.isEmpty(labelText)) {
                            labelText += "/";
                            labelText += value;
                        } else {
                            labelText = value;
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(value)) {
                        //最后一个后面不加下划线
                        if (!TextUtils.isEmpty(labelText)) {
                            labelText += "_";
                            labelText += value;
                        } else {
                            labelText = value;
                        }
                    }
                }
            }
        }
        String nameTemplateText = "";

        // Scans the template one character at a time and collects the characters between "[" and
        // "]". Text outside the brackets is dropped, and a token equal to "number" (in any case)
        // adds nothing.
        if (!TextUtils.isEmpty(nameTemplate)) {
            StringBuilder stringBuilder = new StringBuilder();
            boolean started = false;
            for (int i = 0; i < nameTemplate.length(); i++) {
                String aa = nameTemplate.substring(i, i + 1);
                if ("[".equals(aa)) {
                    started = true;
                } else if ("]".equals(aa)) {
                    started = false;
                    if (!stringBuilder.toString().equalsIgnoreCase("number")) {
                        // For a token like "DL#1", only the part before "#" is used as the field
                        // key, and the field's alias wraps the value. If the alias is "地类" and the
                        // formatted value is "乔木", the text gets "地类(乔木)".
                        if (stringBuilder.toString().contains("#")) {
                            String[] split = stringBuilder.toString().split("#");
                            //字段
                            String key = split[0];
                            FieldDef fieldDef = DataManager.getInstance().getTableByName(tableName).getField(key);
                            String prefix = temp.getFormattedValue(key);
                            if (!TextUtils.isEmpty(prefix)) {
                                prefix = fieldDef.aliasName + "(" + prefix + ")";
                                nameTemplateText += prefix;
                            }
                        } else {
                            String prefix = temp.getFormattedValue(stringBuilder.toString());
                            if (!TextUtils.isEmpty(prefix)) {
                                nameTemplateText += prefix;
                            }
                        }
                    }
                    // The buffer is cleared at every closing bracket, so each bracketed token is
                    // read on its own.
                    stringBuilder.delete(0, stringBuilder.length());
                } else if (started) {
                    stringBuilder.append(aa);
                }
            }
        }

        //附件
        String targetFilePath = AppSettings.getInstance().getRootDir();
        String fjDirPath;
        if (zdbTypeRadio.isChecked()) {
            fjDirPath = zdbOutputDir + "/" + exportName + "/" + "附件" + "/";
        } else {
            fjDirPath = shapeOutputDir + "/" + exportName + "/" + "附件" + "/";
        }
        File fjDir = new File(fjDirPath);
        if (!fjDir.exists()) {
            // The attachment folder is created even when the row has no attachments.
            fjDir.mkdirs();
        }
        String mzguid = temp.getValue("mzguid");
        // Attachments are linked to the row through its mzguid, so a row without one, or a call
        // without a connection, copies nothing. Single quotes are doubled so the guid stays a
        // valid SQL string literal.
        if (!TextUtils.isEmpty(mzguid) && connection != null) {
            String sql = "SELECT PK_UID,ADJUNCT_TYPE,MZGUID,PROJECT_ID,PROJECT_NAME,MAIN_BODY_TABLE_ID,MAIN_BODY_GUID," +
                    "ADJUNCT_PATH,ADJUNCT_NAME_FORMAT,ADJUNCT_NAME,ADJUNCT_LON,ADJUNCT_LAT,ADJUNCT_TIME,ADJUNCT_UPLOAD_TIME," +
                    "ADJUNCT_ORDER,ADJUNCT_INFO,ADJUNCT_AUTH FROM FS_DOCUMENT where main_body_guid =  '" + mzguid.replace("'", "''") + "'";
            RowSet tabHeader = connection.queryAll(sql);
            if (tabHeader != null && tabHeader.getRowCount() > 0) {
                List<DataRow> tableHeaders = tabHeader.getRows();
                String mapid = AppSettings.getInstance().getMapKeyPrefix();
                int size = tableHeaders.size();
                for (int i = 0; i < size; i++) {
                    DataRow row = tableHeaders.get(i);
                    // Source type 0 reads from "<userAppDir>/附件/<adjunct_path>/<name>". Any other
                    // source type reads from "<root>/数据/<mapKeyPrefix>/附件/<adjunct_path>/<name>".
                    String suffixPath = mapid + "/" + "附件" + "/";

                    String path = row.getValue("adjunct_path") + "/";
                    String name = row.getValue("adjunct_name");
                    String fullname;
                    //区分app和pc
                    if (AppSettings.getInstance().getSourceType() == 0) {
                        Context context = getActivity();
                        targetFilePath = AppSettings.getInstanceWithContext(context).getUserAppDirByType(0);
                        fullname = targetFilePath + "/" + "附件" + "/" + path + name;
                    } else {
                        fullname = targetFilePath + "/" + "数据" + "/" + suffixPath + path + name;
                    }
                    File file = new File(fullname);
                    // Missing source files are skipped quietly. The relative adjunct_path is kept
                    // under the target, so "img" plus "a.jpg" lands at fjDirPath + "img/a.jpg",
                    // and copyFile creates "img" first.
                    if (file.exists()) {
                        String target = fjDirPath + path + name;
                        //复制
                        copyFile(fullname, target);
                    }
                }
            }
        }
    }

    /**
     * Hands one row to every registered ExportPlugin, together with the "测蓄积" folder inside the
     * export folder and the activity as context. It runs for every row whatever the attachment
     * switch says.
     */
    private void runExportPlugins(DataRow temp, String shapeName) {
        String exportDirPath;
        if (zdbTypeRadio.isChecked()) {
            exportDirPath = zdbOutputDir + "/" + exportName + "/" + "测蓄积" + "/";
        } else {
            exportDirPath = shapeOutputDir + "/" + exportName + "/" + "测蓄积" + "/";
        }
        // The folder is created before the plugins are checked, so it exists in the export even
        // when no plugin is registered.
        File file = new File(exportDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        Context context = getActivity();
        List<ExportPlugin> listeners = ListenerRegistry.getInstance().getListeners();
        if (listeners != null && listeners.size() > 0) {
            for (ExportPlugin exportPlugin : listeners) {
                exportPlugin.export(temp, shapeName, exportDirPath, context);
            }
        }
    }

    /**
     * Called only when doingOperate returned true. It hides the settings layout and shows the
     * finish layout with the share choices.
     */
    private void onExportSuccess() {
        settingLayout.setVisibility(View.GONE);
        //完成的布局
        finishLayout.setVisibility(View.VISIBLE);
        //上报统计
        UsageReporter.getInstance().reportUsage(72, 1);
        // Reads the EXPORT_TIME setting, passing 5, and writes it back one lower on every
        // successful export.
        int bytesRead = AppSettings.getInstance().getInt2("EXPORT_TIME", 5);
        AppSettings.getInstance().setInt("EXPORT_TIME", --bytesRead);
    }

    /**
     * Mode 0 shares outputFile through a content URI and needs a FileProvider declared with the
     * authority "<package>.fileProvider". Mode 1 puts the file path on the clipboard. Both modes
     * close the dialog.
     */
    private void shareExportResult() {
        if (exportType == 0) {
            Context context = getActivity();
            Uri contentUri = FileProvider.getUriForFile(context, getActivity().getPackageName() + ".fileProvider", outputFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            Intent chooser = Intent.createChooser(shareIntent, "导出");
            startActivity(chooser);
            dismiss();
        } else {
            Context context = getActivity();
            ClipboardManager clipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(outputFile.getAbsolutePath());
            Toast.makeText(getActivity(), "文件路径已复制", Toast.LENGTH_LONG).show();
            dismiss();
        }
    }

    /**
     * The background work creates the shape folder, checks free space, writes the layers and zips
     * them. It returns a Boolean that resultOperate casts.
     */
    private void exportShpAsync() {
        new ProgressTask(getActivity(), "正在生成导出数据...", new TaskCallback() {
            @Override
            public Object doingOperate() throws Exception {
                //初始化输出的文件夹
                Logger.log("");
                File file = new File(shapeOutputDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                //判断磁盘空间是否正常
                String availableSize = FileUtils2.getAvailableSize(shapeOutputDir);
                File zdbFile = new File(zdbPath);
                long zdbLength = zdbFile.length();
                if (TextUtils.isEmpty(availableSize)) {
                    Toast.makeText(getActivity(), "导出shp文件位置的剩余空间不足，请释放空间后导出！", Toast.LENGTH_LONG).show();
                    return false;
                }
                // Free space must be at least twice the database file's byte length. For a
                // 1,000-byte file, at least 2,000 must be reported. An empty size string counts as
                // not enough, and a non-numeric string makes parseLong throw.
                if (Long.parseLong(availableSize) < zdbLength * 2) {
                    Toast.makeText(getActivity(), "导出shp文件位置的剩余空间不足，请释放空间后导出！", Toast.LENGTH_LONG).show();
                    return false;
                }
                // A nonzero code means at least one layer failed. In that case no zip is made and
                // the finish layout is not shown.
                int ret = exportShpLayers();
                if (ret != 0) {
                    Toast.makeText(getActivity(), "shp导出失败！", Toast.LENGTH_LONG).show();
                    return false;
                }
                if (ret == 0) {
                    zipExportDir();
                }
                return true;
            }

            @Override
            public boolean resultOperate(Context context, Object ret) throws Exception {
                if ((Boolean) ret) {
                    onExportSuccess();
                }
                return false;
            }

            @Override
            public void resultCancel(Context context) throws Exception {
            }
        }).execute();
    }

    /**
     * Same flow as the shape export, but uses the ZDB folder and exportZdbFile. When that export
     * reports failure, its folder has already been deleted.
     */
    private void exportZdbAsync() {
        new ProgressTask(getActivity(), "正在生成导出数据...", new TaskCallback() {
            @Override
            public Object doingOperate() throws Exception {
                Logger.log("");
                File file = new File(zdbOutputDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                String availableSize = FileUtils2.getAvailableSize(zdbOutputDir);
                File zdbFile = new File(zdbPath);
                long zdbLength = zdbFile.length();
                if (TextUtils.isEmpty(availableSize)) {
                    Toast.makeText(getActivity(), "剩余空间不足，请释放空间后导出！", Toast.LENGTH_LONG).show();
                    return false;
                }
                // Needs twice the database's size in free space, as in the shape path, because the
                // trimmed copy and the exported file both sit in the folder for a while.
                if (Long.parseLong(availableSize) < zdbLength * 2) {
                    Toast.makeText(getActivity(), "剩余空间不足，请释放空间后导出！", Toast.LENGTH_LONG).show();
                    return false;
                }
                boolean ret = exportZdbFile();
                if (!ret) {
                    Toast.makeText(getActivity(), "zdb导出失败！", Toast.LENGTH_LONG).show();
                    return false;
                }
                // Zipping runs only after exportZdbFile succeeds, so the archive holds the
                // exported .zdb, the attachments and the plugin output.
                zipExportDir();
                return true;
            }

            @Override
            public boolean resultOperate(Context context, Object ret) throws Exception {
                if ((Boolean) ret) {
                    onExportSuccess();
                }
                return false;
            }

            @Override
            public void resultCancel(Context context) throws Exception {
            }
        }).execute();
    }

    /**
     * Writes each selected layer into its own "<shapeOutputDir>/<shapeName>/" folder and then
     * handles attachments and plugins per row. It returns 0 when every layer returned 0, and
     * otherwise the last nonzero code; a failing layer does not stop the later ones.
     */
    private int exportShpLayers() {
        int ret = 0;
        DataProvider connection = DataManager.getInstance().getActiveConnection();
        // The object stored in ObjectStore under zdbPath is cast to GeoDatabase, and its native
        // handle is passed to the layer writer.
        long nativeHandle = ((GeoDatabase) ObjectStore.getInstance().getObject(zdbPath)).getNativeHandle();
        for (int i = 0; i < layers.size(); i++) {
            SavedItemState item = layers.get(i);
            String tableName = item.getSubtitle();
            String shapeName = item.getName();
            String filterClause = DataManager.getInstance().getTableByName(item.getSubtitle()).getLayerDef().getExportCondition();
            String queryString = "";
            if (!TextUtils.isEmpty(filterClause)) {
                queryString = "where " + filterClause;
            }
            String shapeOutPutDir = shapeOutputDir + "/" + shapeName + "/";
            File shapeDir = new File(shapeOutPutDir);
            if (!shapeDir.exists()) {
                shapeDir.mkdirs();
            }
            int r = mzShapeIO.zdbPointerToShape(nativeHandle, tableName, shapeOutPutDir, shapeName, queryString, true);
            RowSet rowSet = DataManager.getInstance().getTableByName(item.getSubtitle()).queryRows("*", filterClause);
            if (rowSet.getRowCount() > 0) {
                List<DataRow> temps = rowSet.getRows();
                for (DataRow temp : temps) {
                    //附件
                    boolean checked = exportDocumentSwitch.isChecked();
                    if (checked) {
                        exportAttachments(connection, shapeName, layers.get(i), temp);
                    }
                    //插件
                    runExportPlugins(temp, shapeName);
                }
            }
            if (r != 0) {
                ret = r;
            }
        }
        return ret;
    }

    /**
     * Builds the exported database in steps. It copies the source to "copy.zdb", removes every
     * table that is not selected, adds the 测蓄积 tables, exports the trimmed copy to
     * "<exportName>.zdb" and deletes the copy. Then it fills the 测蓄积 tables and copies
     * attachments.
     */
    private boolean exportZdbFile() {
        File destFile = new File(this.zdbOutputDir + "/copy.zdb");
        FileUtils2.copyFile(this.zdbPath, destFile.getAbsolutePath());
        EncryptedDatabase database = new EncryptedDatabase(this.zdbOutputDir + "/copy.zdb", null, null, 0);
        // If the copy cannot be opened, the whole output folder is deleted and false tells
        // exportZdbAsync to stop.
        if (database.isClosed()) {
            FileUtils2.deleteDirectory(this.zdbOutputDir);
            return false;
        }
        // Builds a quoted list of the tables to keep. Subtitles T1 and T2 give
        // "'T1','T2','FS_DOCUMENT'", so the document table always survives.
        Iterator<SavedItemState> it = layers.iterator();
        String selectedTable = "";
        while (it.hasNext()) {
            String tableId = it.next().getSubtitle();
            selectedTable += "'" + tableId + "',";
        }
        selectedTable += "'FS_DOCUMENT'";
        // Selects the tables to drop: those registered in FL_SYS_TABLE whose id does not start
        // with "FL" and is not in the keep list.
        Cursor cursor2 = database.rawQuery("SELECT s_tableid FROM FL_SYS_TABLE where s_tableid not like 'FL%' and s_tableid not in (" + selectedTable + ");", null);
        List<String> tableIds = new ArrayList<>();
        while (cursor2.moveToNext()) {
            String s_tableid = cursor2.getString(0);
            tableIds.add(s_tableid);
        }
        // The rename has to come first, because every later statement refers to FL_SYS_GEODATASET.
        // Each stored table name then loses getSuffix().length() characters from its end; with a
        // 4-character suffix, "PARCELxxxx" becomes "PARCEL".
        database.execSql("ALTER TABLE [" + DataOpener.getMetadataTableName() + "] RENAME TO [FL_SYS_GEODATASET];");
        Cursor cursor1 = database.rawQuery("SELECT objectid,s_table_name FROM FL_SYS_GEODATASET", null);
        while (cursor1.moveToNext()) {
            String id = cursor1.getString(0);
            String tableName = cursor1.getString(1);
            tableName = tableName.substring(0, tableName.length() - DataOpener.getSuffix().length());
            database.execSql("UPDATE FL_SYS_GEODATASET SET S_TABLE_NAME='" + tableName + "' where objectId=" + id);
        }
        cursor1.close();
        String tableIdstr = "";
        Iterator<String> it1 = tableIds.iterator();
        while (it1.hasNext()) {
            tableIdstr += "'" + it1.next() + "',";
        }
        // Removes the trailing comma, so "'A','B'," becomes "'A','B'" for use inside IN (...).
        if (!TextUtils.isEmpty(tableIdstr) && tableIdstr.length() > 1) {
            tableIdstr = tableIdstr.substring(0, tableIdstr.length() - 1);
        }
        //创建测蓄积的表
        executeTableSchemas(database);
        //删除多余表
        database.execSql("delete FROM FL_SYS_DATAREG where s_tableid in (" + tableIdstr + ");");
        database.execSql("delete FROM FL_SYS_GEODATASET where s_table_name in (" + tableIdstr + ");");
        database.execSql("delete FROM FL_SYS_TABLE where s_tableid in (" + tableIdstr + ");");
        database.execSql("delete FROM FL_SYS_TABLEMETADATA where s_tableid in (" + tableIdstr + ");");
        database.execSql("delete FROM FS_DOCUMENT where MAIN_BODY_TABLE_ID in (" + tableIdstr + ");");
        for (String tableId : tableIds) {
            //删除多的表
            database.execSql("DROP TABLE " + tableId + ";");
            //删除没用的表
            database.execSql("DROP TABLE " + "idx_" + tableId + "_Geometry;");
            database.execSql("DROP TABLE " + "idx_" + tableId + "_Geometry_node;");
            database.execSql("DROP TABLE " + "idx_" + tableId + "_Geometry_parent;");
            database.execSql("DROP TABLE " + "idx_" + tableId + "_Geometry_rowid;");
        }
        //创建导出的zdb文件
        File zdbFile = new File(this.zdbOutputDir + "/" + exportName + ".zdb");
        try {
            // An empty target file is created for the ATTACH. A failure here is only printed.
            zdbFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // sqlcipher_export copies the schema and data of the trimmed main database into the
        // attached file. The exported .zdb therefore holds only the tables that were kept.
        database.execSql("ATTACH DATABASE '" + zdbFile.getAbsolutePath() + "' AS 'DAOCHU' KEY ''");
        database.execSql("SELECT sqlcipher_export('DAOCHU');");
        database.execSql("DETACH DATABASE 'DAOCHU'");
        //关闭数据库
        database.closeDatabase();
        //删除复制的zdb临时文件
        destFile.delete();
        //复制测蓄积的数据
        EncryptedDatabase dbExport = new EncryptedDatabase(this.zdbOutputDir + "/" + exportName + ".zdb", null, null, 0);
        String userID = LoginSet.userInfo.getUserID();
        String localSaveDbPath = AppSettings.getInstance().getUserDir() + File.separator + userID + File.separator + "数据" + File.separator + "本地应用" + File.separator + "测蓄积" + File.separator + userID + ".db";
        File localSaveDb = new File(localSaveDbPath);
        if (localSaveDb.exists()) {
            dbExport.execSql("ATTACH DATABASE '" + localSaveDbPath + "' AS 'zdb' KEY ''");
            for (String tableName : exportTables.keySet()) {
                // INSERT ... SELECT * copies columns by position, so each source table needs the
                // same column order as its CREATE statement in exportTables.
                dbExport.execSql("INSERT INTO " + tableName + " SELECT * FROM  zdb." + tableName);
            }
            dbExport.execSql("DETACH DATABASE 'zdb'");
        }
        //导出附件
        for (SavedItemState item : layers) {
            // Unlike the shape path, this query passes a null filter, so attachments and plugins
            // cover every row of each selected table.
            RowSet rows = DataManager.getInstance().getTableByName(item.getSubtitle()).queryRows("*", null);
            if (rows.getRowCount() > 0) {
                List<DataRow> temps = rows.getRows();
                for (DataRow temp : temps) {
                    //附件
                    boolean checked = exportDocumentSwitch.isChecked();
                    if (checked) {
                        exportAttachments(DataManager.getInstance().getActiveConnection(), item.getName(), item, temp);
                    }
                    //插件
                    runExportPlugins(temp, item.getName());
                }
            }
        }
        // Returns true whenever the copy could be opened. Failures after that point throw or are
        // only logged.
        return true;
    }

    /**
     * Hides the keyboard, fixes the final export name and a fresh timestamped output folder, then
     * starts the export that matches the selected radio button.
     */
    private void onExportClick() {
        //导出
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
        this.exportName = nameEditText.getText().toString();
        String format = DateFormatter.format("yyyyMMddHHmmss");
        zdbPath = AppSettings.getInstanceWithContext(getActivity()).getString3("ZDBPATH");
        // A blank name falls back to the database file name without its extension, plus "_" and
        // the timestamp; "forest.zdb" gives "forest_<yyyyMMddHHmmss>". Because index must be
        // greater than 0, a name like ".zdb" is kept whole.
        if (TextUtils.isEmpty(exportName)) {
            File file = new File(zdbPath);
            String name = file.getName();
            int index = name.lastIndexOf(".");
            if (index > 0) {
                name = name.substring(0, index);
            }
            this.exportName = name + "_" + format;
        }
        // The same timestamp is used for the folder name, so every export writes into a new
        // folder.
        if (zdbTypeRadio.isChecked()) {
            this.zdbOutputDir = AppSettings.getInstance().getRootDir() + "/" + "exportdata/zdb/" + format + "/";
            exportZdbAsync();
        } else {
            this.shapeOutputDir = AppSettings.getInstance().getRootDir() + "/" + "exportdata/shape/" + format + "/";
            exportShpAsync();
        }
    }

    /**
     * Runs from onStart, once the dialog's window exists. It centres the dialog on a transparent
     * background with a light dim.
     */
    private void initWindowParams() {
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setGravity(Gravity.CENTER); // 居中

        //设置背景
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 去掉内边距
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        //设置背景的透明度
        dialogWindow.setDimAmount(0.2f);

        // 设置点击外部不可以取消
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        //set dialog返回事件

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes both the key-down and key-up events for back.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //拦截返回键
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Looks up the views, builds the default name from exportSource and attaches clickListener to
     * the five clickable views. The radio buttons and the switch get no listeners; their state is
     * read when the export runs.
     */
    private void initViews(ViewGroup view) {
        String format = DateFormatter.format("yyyyMMddHHmmss");
        //名字
        this.nameEditText = view.findViewById(R.id.daochu_name_edittext);
        zdbPath = AppSettings.getInstanceWithContext(getActivity()).getString3("ZDBPATH");
        //默认名字，zdb文件名+日期
        String defaultExportName = "";
        // The data source uses the database file's name, while the layer source uses the data
        // source name. Either way the extension is stripped and "_" plus the timestamp is added.
        if (exportSource.equalsIgnoreCase("EXPORT_SHP_FROM_DATA")) {
            File file = new File(zdbPath);
            String name = file.getName();
            int index = name.lastIndexOf(".");
            if (index > 0) {
                name = name.substring(0, index);
            }
            defaultExportName = name;
        } else if (exportSource.equalsIgnoreCase("EXPORT_SHP_FROM_TUCENG")) {
            String datasrcName = AppSettings.getInstance().getDataSourceName();
            File file = new File(datasrcName);
            String name = file.getName();
            int index = name.lastIndexOf(".");
            if (index > 0) {
                name = name.substring(0, index);
            }
            defaultExportName = name;
        }
        this.exportName = defaultExportName + "_" + format;
        nameEditText.setText(this.exportName);
        //类型
        this.zdbTypeRadio = view.findViewById(R.id.daochu_type_zdb);
        this.shapeTypeRadio = view.findViewById(R.id.daochu_type_shape);
        //导出附件
        this.exportDocumentSwitch = view.findViewById(R.id.export_document_sw);
        //设置布局
        this.settingLayout = view.findViewById(R.id.daochu_setting_layout);
        this.finishLayout = view.findViewById(R.id.daochu_finish_layout);
        //导出方式
        this.appButton = view.findViewById(R.id.daochu_app);
        this.localButton = view.findViewById(R.id.daochu_local);
        this.filePathText = view.findViewById(R.id.tv_export_shp_filepath);
        //点击事件
        this.appButton.setOnClickListener(this.clickListener);
        this.localButton.setOnClickListener(this.clickListener);
        View exportButton = view.findViewById(R.id.daochu_button);
        exportButton.setOnClickListener(this.clickListener);
        View finishTextView = view.findViewById(R.id.tv_finish);
        finishTextView.setOnClickListener(this.clickListener);
        View cancelTextView = view.findViewById(R.id.tv_cancel);
        cancelTextView.setOnClickListener(this.clickListener);
    }

    /**
     * Fills exportTables with thirteen CREATE TABLE statements. put replaces an existing entry, so
     * repeated calls keep the map at thirteen entries, and none of the statements refers to
     * another table.
     */
    private void initTableSchemas() {
        exportTables.put("SIMPLE_TBPLOTRECORD", "CREATE TABLE `SIMPLE_TBPLOTRECORD` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT, `PLOT_ID` TEXT, `ADDRESS` TEXT, `GPS_X` REAL NOT NULL, `GPS_Y` REAL NOT NULL, `ZQCODE` TEXT, `M_ID` TEXT, `CREATE_TIME` TEXT, `CALC_TIME` TEXT, `TREES` INTEGER NOT NULL, `VOL_UNARY` TEXT, `VOL_BINARY` TEXT, `CARBON_STORAGE` TEXT, `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT, `USER_ID` INTEGER NOT NULL)");
        exportTables.put("SIMPLE_TBPLOTTREE", "CREATE TABLE `SIMPLE_TBPLOTTREE` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT, `PLOT_ID` TEXT, `SPECIES` TEXT, `SPECIES_NAME` TEXT, `DBH` TEXT, `TREES` INTEGER NOT NULL, `VOL_UNARY` TEXT, `VOL_BINARY` TEXT, `DBH_HEIGHT` TEXT, `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT, `USER_ID` INTEGER NOT NULL)");
        exportTables.put("T1_SUBCOMPARTMENT", "CREATE TABLE `T1_SUBCOMPARTMENT` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT, `SUBCOMPARTMENT_ID` TEXT, `NAME` TEXT, `TOTAL_AREA` TEXT, `ADDRESS` TEXT, `GPS_X` REAL NOT NULL, `GPS_Y` REAL NOT NULL, `REMARKS` TEXT, `ZQCODE` TEXT, `M_ID` TEXT, `SUVEY_TPYE` TEXT, `HEIGHT_TPYE` TEXT, `CREATE_TIME` TEXT, `CALC_TIME` TEXT, `SPCIES_COMPOSE` TEXT, `SPCIES_COMPOSE_ZS` TEXT, `AVG_DBH` REAL NOT NULL, `GQ_ZS` INTEGER NOT NULL DEFAULT 0, `GQ_XJ` REAL NOT NULL DEFAULT 0, `TREES` INTEGER NOT NULL, `CUT_TREES` INTEGER NOT NULL, `SAVE_TREES` INTEGER NOT NULL, `VOL` TEXT, `VOL_UNARY` TEXT, `VOL_BINARY` TEXT, `CARBON_STORAGE` TEXT, `AREA_UNIT` TEXT, `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT, `USER_ID` INTEGER NOT NULL, `INVESTIGATOR` TEXT, `INVESTIGATION_DATA` TEXT)");
        exportTables.put("T1_SUBCOMPARTMENT_GEOM", "CREATE TABLE `T1_SUBCOMPARTMENT_GEOM` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT, `SUBCOMPARTMENT_ID` TEXT, `CREATE_TIME` TEXT, `UPDATE_TIME` TEXT, `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `GEOM` TEXT, `GEOM_AREA` REAL NOT NULL, `GEOM_LENGTH` REAL NOT NULL, `USER_ID` INTEGER NOT NULL)");
        exportTables.put("T1_SUBCOMPARTMENT_PLOT", "CREATE TABLE `T1_SUBCOMPARTMENT_PLOT` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT, `SUBCOMPARTMENT_ID` TEXT, `PLOT_ID` TEXT, `PLOT_NAME` TEXT, `PLOT_FORM` TEXT, `PLOT_AREA` TEXT, `PLOT_LENGTH` TEXT, `PLOT_WIDTH` TEXT, `PLOT_SIDE_LENGTH` TEXT, `PLOT_RADIUS` TEXT, `GPS_X` REAL NOT NULL, `GPS_Y` REAL NOT NULL, `CREATE_TIME` TEXT, `CALC_TIME` TEXT, `SPCIES_COMPOSE` TEXT, `SPCIES_COMPOSE_ZS` TEXT, `AVG_DBH` REAL NOT NULL, `PLOT_TREES` INTEGER NOT NULL, `PLOT_VOL` REAL NOT NULL, `CUT_TREES` INTEGER NOT NULL, `SAVE_TREES` INTEGER NOT NULL, `PLOT_AREA_UNIT` TEXT, `DBH_RANGE` TEXT, `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT, `USER_ID` INTEGER NOT NULL, `PLOT_SET` TEXT)");
        exportTables.put("T1_SUBCOMPARTMENT_PLOTTREE", "CREATE TABLE `T1_SUBCOMPARTMENT_PLOTTREE` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT, `PLOT_ID` TEXT, `SPECIES` TEXT, `SPECIES_NAME` TEXT, `DBH` TEXT, `DBH_TYPE` TEXT, `CUT_TREES` INTEGER NOT NULL, `SAVE_TREES` INTEGER NOT NULL, `HEIGHT` TEXT, `VOL_UNARY_SINGLE` TEXT, `VOL_UNARY` TEXT, `VOL_BINARY_SINGLE` TEXT, `VOL_BINARY` TEXT, `DBH_HEIGHT` REAL NOT NULL, `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT, `USER_ID` INTEGER NOT NULL)");
        exportTables.put("T1_SUBCOMPARTMENT_PLOTTREEHIGH", "CREATE TABLE `T1_SUBCOMPARTMENT_PLOTTREEHIGH` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT, `SUBCOMPARTMENT_ID` TEXT, `PLOT_ID` TEXT, `SPECIES` TEXT, `SPECIES_NAME` TEXT, `DBH` TEXT, `HEIGHT` TEXT, `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT, `USER_ID` INTEGER NOT NULL)");
        exportTables.put("TBPLOTRECORD", "CREATE TABLE `TBPLOTRECORD` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `PLOT_ID` TEXT, `TOTAL_AREA` TEXT, `SUVEY_AREA` TEXT, `AREA_UNIT` TEXT, `ADDRESS` TEXT, `GPS_X` REAL NOT NULL, `GPS_Y` REAL NOT NULL, `REMARKS` TEXT, `M_ID` TEXT, `CREATE_TIME` TEXT, `CALC_TIME` TEXT, `SPCIES_COMPOSE` TEXT, `AVG_DBH` REAL NOT NULL, `TREES` INTEGER NOT NULL, `VOL_UNARY` TEXT, `VOL_BINARY` TEXT, `CARBON_STORAGE` TEXT, `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT, `USER_ID` TEXT, `DELETE_TIME` TEXT, `UPLOAD_STATUS` TEXT, `MZGUID` TEXT, `SUVEY_LENGTH` INTEGER NOT NULL DEFAULT 0, `SUVEY_WIDTH` INTEGER NOT NULL DEFAULT 0, `GQ_ZS` INTEGER NOT NULL DEFAULT 0, `GQ_XJ` REAL NOT NULL DEFAULT 0, `ZQCODE` TEXT, `SUVEY_TPYE` TEXT)");
        exportTables.put("TBPLOTRECORDGRAGH", "CREATE TABLE `TBPLOTRECORDGRAGH` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT, `PLOT_ID` TEXT, `CREATE_TIME` TEXT, `UPDATE_TIME` TEXT, `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `GEOM` TEXT, `GEOM_AREA` REAL NOT NULL, `GEOM_LENGTH` REAL NOT NULL, `USER_ID` TEXT)");
        exportTables.put("TBPLOTTREE", "CREATE TABLE `TBPLOTTREE` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT, `PLOT_ID` TEXT, `SPECIES` TEXT, `DBH` INTEGER NOT NULL, `TREES` INTEGER NOT NULL, `VOL_UNARY` TEXT, `VOL_BINARY` TEXT, `UPLOAD_STATUS` TEXT, `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT, `USER_ID` TEXT, `SPECIES_NAME` TEXT, `DBH_HEIGHT` REAL NOT NULL DEFAULT 0)");
        exportTables.put("TBSYSCONFIG", "CREATE TABLE `TBSYSCONFIG` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT, `AREA_UNIT` TEXT, `PLOT_AREA_UNIT` TEXT, `AREA_DIGITS` INTEGER NOT NULL, `VOL_DIGITS` INTEGER NOT NULL, `CAR_DIGITS` INTEGER NOT NULL, `DBH_RANGE` TEXT, `IS_VOICED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT, `USER_ID` TEXT)");
        exportTables.put("TBTREEHIGH", "CREATE TABLE `TBTREEHIGH` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `MZGUID` TEXT, `PLOT_ID` TEXT, `SPECIES` TEXT, `DBH` TEXT, `HEIGHT` TEXT, `UPLOAD_STATUS` TEXT, `IS_DELETED` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT, `USER_ID` TEXT, `SPECIES_NAME` TEXT)");
        exportTables.put("TBVOLCALMETHOD", "CREATE TABLE `TBVOLCALMETHOD` (`PK_UID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `M_ID` TEXT, `SPECIES_CAL_METHOD` TEXT, `ZQCODE` TEXT, `MZGUID` TEXT, `IS_MODIFIED` TEXT, `UPDATE_TIME` TEXT, `USER_ID` TEXT)");
    }

    /**
     * 复制单个文件
     *
     * @param oldPath$Name String 原文件路径+文件名
     * @param newPath$Name String 复制后路径+文件名
     */
    public void copyFile(String oldPath$Name, String newPath$Name) {
        // Creates the target's parent folders first, even if the source is missing, and returns
        // quietly when the source does not exist. Errors are logged and not rethrown, so the
        // caller cannot tell whether a copy failed.
        Logger.log("");
        try {
            File oldFile = new File(oldPath$Name);
            File newFile = new File(newPath$Name);
            File parentFile = newFile.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            if (!oldFile.exists()) {
                return;
            } else {
                FileInputStream fileInputStream = new FileInputStream(oldPath$Name);
                FileOutputStream fileOutputStream = new FileOutputStream(newPath$Name);
                byte[] buffer = new byte[1444];
                int byteRead;
                // Copies in fixed-size chunks and writes only the byteRead bytes filled by each
                // read.
                while ((byteRead = fileInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, byteRead);
                }
                fileInputStream.close();
                fileOutputStream.close();
            }
        } catch (Exception e) {
            app.log.Logger.error("", "复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    /**
     * Fills exportTables, then creates every table in the given database. HashMap iteration makes
     * the order unspecified, which is fine because no statement refers to another table.
     */
    public void executeTableSchemas(EncryptedDatabase database) {
        initTableSchemas();
        for (String key : exportTables.keySet()) {
            String sql = exportTables.get(key);
            database.execSql(sql);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container, since the fragment adds the view itself.
        // The cast gives initViews the ViewGroup it expects.
        ViewGroup inflate = (ViewGroup) inflater.inflate(R.layout.dialog_daochu_detail_layout, container, false);
        layers = getArguments().getParcelableArrayList("layers");
        exportSource = getArguments().getString("exportSource");
        initViews(inflate);
        return inflate;
    }

    @Override
    public void onStart() {
        // The dialog exists by this point, so its window and cancel behaviour can be configured.
        super.onStart();
        initWindowParams();
    }
}
