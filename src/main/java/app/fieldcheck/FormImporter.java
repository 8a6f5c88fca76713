/*
 * Imports form definitions for a project: it resolves the form folder, updates the form database
 * through AssetUpdater, loads the folder's forms through FormConfigManager, then turns each .xls
 * file there into a domain table or value format held by DataManager. Form names come from the
 * FormNameProvider when one is set, else from formNames.
 */
package app.fieldcheck;

import app.util.AppSettings;
import app.util.Logger;

import android.content.Context;
import android.text.TextUtils;

import app.cell.SheetModel;

import java.io.File;

import app.domain.RowStore;
import app.domain.SheetLoader;
import app.importer.SheetParser;
import app.importer.TableParser;
import form.config.FormConfigManager;
import app.form3.TaskRegistry;
import app.sync.AssetUpdater;
import data.DataManager;
import app.backup2.ServerConfig;

import com.calvira.dradavo.error.SafeRunnable;

/**
 * 表单导入管理器
 * 负责从 Excel 文件导入表单、解析表单配置、管理表单名称列表
 */
public class FormImporter extends ServerConfig {

    /** 表单名称列表 */
    public String[] formNames = new String[0];

    private FormNameProvider provider;
    private Context context;

    public FormImporter(Context context) {
        this.context = context;
    }

    private void updateFormDatabase(String dirPath) {
        AssetUpdater.getInstance(context).prepareAndUpdate(dirPath, getFormNames());
    }

    public String getFormDirectory(String projectPath) {
        // With no project path the configured form folder is used; otherwise a 表单 folder beside
        // the project file: /a/b/p.db gives /a/b/表单/.
        if (TextUtils.isEmpty(projectPath)) {
            return AppSettings.getInstance().getFormDir();
        } else {
            String parentPath = new File(projectPath).getParent();
            return parentPath + File.separator + "表单" + File.separator;
        }
    }

    public String[] getFormNames() {
        if (provider != null) {
            return provider.getNames();
        }
        return formNames;
    }

    /**
     * 从 Excel 文件导入表单
     */
    public void importForms(String projectPath, TaskRegistry mctr) {
        Logger.info("path = " + projectPath);

        String formDirPath = getFormDirectory(projectPath);
        // The database update runs first and receives the current form names.
        updateFormDatabase(formDirPath);
        FormConfigManager.getInstance().loadDirForms(context, formDirPath, mctr);
        parseExcelFiles(formDirPath);
        refresh();
    }


    public void refresh() {
        if (provider != null) {
            // isReady is called for its effect on the provider; the returned flag is ignored.
            provider.isReady();
        }
    }

    private void parseExcelFiles(final String dirPath) {
        new SafeRunnable(context) {
            @Override
            public void run_try(Context context) throws Exception {
                setActionInfo("excel解析成form");

                File dir = new File(dirPath);
                // A missing or empty folder ends the parse without error; subfolders are not
                // searched.
                if (!dir.exists())
                    return;

                File[] files = dir.listFiles();
                if (files == null || files.length == 0)
                    return;

                TableParser parser = new SheetParser();
                SheetLoader loader = new SheetLoader();
                for (File file : files) {
                    String filePath = file.getAbsolutePath();
                    // The extension match ignores case, so .xls and .XLS both qualify while .xlsx
                    // does not.
                    if (filePath.toUpperCase().endsWith(".XLS")) {
                        String fileName = file.getName();
                        int idx = fileName.lastIndexOf(".");
                        // The upper-cased name without extension becomes the table key:
                        // landList.xls gives LANDLIST, which ends in LIST and loads as a domain;
                        // plot.xls gives PLOT and is parsed as a value format.
                        String tableName = fileName.substring(0, idx).toUpperCase();
                        if (tableName.endsWith("LIST")) {
                            RowStore domain = loader.loadSheet(filePath);
                            DataManager.getInstance().putDomainDef(tableName, domain);
                        } else {
                            SheetModel model = parser.parse(filePath);
                            DataManager.getInstance().putValueFormat(tableName, model);
                        }
                    }
                }
            }
        };
    }


    public interface FormNameProvider {
        boolean isReady();

        String[] getNames();
    }
}
