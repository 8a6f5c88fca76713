/*
 * Lets the user browse external storage and pick a file to import, in the mode given by the
 * openWith extra. loadDirectory rebuilds the shared entries list from one directory, filters it by
 * openWith, sorts it and hands it to a new adapter, so list positions always index into entries.
 * Tapping a folder reloads the list. Tapping a file either copies it into a project folder and
 * opens it (mode 1), or goes through importZdbFile, which may copy the database into a cache
 * folder and repair it on a background task before startImportActivity hands the path on and
 * closes this screen. The return view's text doubles as the "can go up" flag for both the return
 * button and the back key, with parentPath as the target.
 */
package cn.dradavo.mapzone.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.FileItemAdapter;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import constants.AppConstants;

import app.dialog.Dialogs;

import data.DictRepairer;

import app.backup2.FileUtils2;
import app.backup2.ProjectOpener;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import task.ProgressTask;
import task.TaskCallback;

import app.util.AppSettings;
import app.util.Logger;

/**
 * 文件导入界面：浏览目录，导入zdb文件或字典文件
 */
public class OpenZdbActivity extends MzTitleBarActivity {
    private TextView pathView;
    private TextView returnView;
    private ListView fileList;
    private View pathLine;
    /**
     * Set only when a non-root directory is shown; read by the return button and the back key,
     * which act only while the return view says "返回上一级".
     */
    private String parentPath = null;
    /**
     * Replaced on every loadDirectory call and sorted before it reaches the adapter, so an adapter
     * position is a valid index here.
     */
    private ArrayList<Map<String, Object>> entries = null;
    private FileItemAdapter adapter;
    // 打开方式，由 openWith 参数传入，默认 1（导入zdb）
    private int openWith = 1;
    /**
     * Shared by every directory load, since initView sets it on the ListView once.
     */
    private SafeItemClickListener itemClickListener = new SafeItemClickListener() {
        @Override
        public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
            File f = new File((String) entries.get(position).get("path"));
            if (f.isDirectory()) {
                String path = (String) entries.get(position).get("path");
                loadDirectory(path);
            } else {
                // Mode 1 copies the tapped .zdb into a project folder. Other modes import it: mode
                // 2 lists .zdb files and dradavo.zmd, and mode 3 lists only .xls/.xlsx files.
                if (openWith == 1) {
                    confirmCopyProject(position);
                } else {
                    importZdbFile(f.getAbsolutePath());
                }
            }
        }
    };

    /**
     * 将zdb文件所在文件夹下的zdb、zmd文件拷贝到{@link #getImportCacheDir()}
     * 
     * @return zdb文件拷贝到cache下的路径
     */
    private String copyZdbFilesToCache(String zdbFile) {
        // 创建缓存目录
        String cachePath = getImportCacheDir();
        // cachePath already ends with "/", so the file name is appended directly when each copy
        // target is built.
        File cacheFile = new File(cachePath);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        // 查询zdb文件所在文件夹下的所有zdb、zmd文件
        File zdbDir = new File(zdbFile);
        // Matches every .zdb in the folder plus a file named exactly dradavo.zmd,
        // case-insensitively; other .zmd files are left behind.
        File[] fileArray = zdbDir.getParentFile().listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (!file.isDirectory()) {
                    String fileName = file.getName();
                    // 筛选以.zdb结尾的文件和forestar.zmd文件，不区分大小写
                    if (fileName.trim().toLowerCase().endsWith(".zdb")
                            || fileName.trim().toLowerCase().equals("dradavo.zmd")) {
                        return true;
                    }
                }
                return false;
            }
        });
        // 拷贝zdb、zmd文件到指定目录
        String cacheZdbPath = "";
        // Files are copied under their own names, so a file already in the cache with the same
        // name is the copy target again.
        for (File file : fileArray) {
            String fileName = file.getName();
            String newFilePath = cachePath + file.getName();
            // The tapped .zdb's copy becomes the returned path; when another file was tapped, the
            // last .zdb in listFiles order does. If none match, the result stays "" and the repair
            // task reports code -1.
            if (fileName.trim().toLowerCase().endsWith(".zdb")
                    && !cacheZdbPath.equals(cachePath + zdbDir.getName())) {
                cacheZdbPath = newFilePath;
            }
            FileUtils2.copyFile(file.getAbsolutePath(), newFilePath);
        }
        return cacheZdbPath;
    }

    /**
     * Trailing slash is required by copyZdbFilesToCache, which appends file names to this path
     * directly.
     */
    public String getImportCacheDir() {
        return AppSettings.getInstance().getRootDir() + "/ImportDictionaryCache/";
    }

    /**
     * 获取文件所在父目录的路径，文件不存在时返回空字符串
     */
    private String getParentDirectory(String fullFilePath) {
        File file = new File(fullFilePath);
        if (file.exists()) {
            return file.getParentFile().getAbsolutePath();
        }
        // A missing file yields "", which is still passed to needsRebuild.
        return "";
    }

    /**
     * Only mode 1 gets the zdb title; any other value gets the dictionary title. Also reveals
     * ll_type in mode 3, so it must run after setContentView.
     */
    private String modeTitle() {
        String s = openWith == 1 ? "导入zdb" : "导入字典";
        if (openWith == 3) {
            findViewById(R.id.ll_type).setVisibility(View.VISIBLE);
        }
        return s;
    }

    /** 导入zdb */
    private void importZdbFile(String zdbFile) {
        Logger.log("zdbFile = " + zdbFile);

        // Case-insensitive suffix test without a dot: "a.xlsx", "a.xls" and "a.XLSX" all match.
        // Spreadsheets skip the repair path entirely.
        if (zdbFile.toLowerCase().endsWith("xlsx") || zdbFile.toLowerCase().endsWith("xls")) {
            startImportActivity(zdbFile);
            return;
        }

        String parentDir = getParentDirectory(zdbFile);
        // When the source folder needs no rebuild, the original file path is imported as is and
        // nothing is copied.
        if (!DictRepairer.getInstance().needsRebuild(parentDir)) {
            startImportActivity(zdbFile);
            return;
        }

        // 拷贝到缓存目录后异步整理数据
        final String[] zdbPath = new String[1];
        // Both the copy and the repair run in doingOperate; the repair works on the cached copy,
        // so the user's original files are not modified.
        new ProgressTask(context, R.string.load_data, false, new TaskCallback() {
            @Override
            public Object doingOperate() {
                zdbPath[0] = copyZdbFilesToCache(zdbFile);
                // An empty path means copyZdbFilesToCache found no .zdb, which maps to the "no
                // database found" message below.
                if (!TextUtils.isEmpty(zdbPath[0])) {
                    return DictRepairer.getInstance().repairDatabase(zdbPath[0]);
                } else {
                    return -1;
                }
            }

            @Override
            public boolean resultOperate(final Context context, Object result) {
                String msg = "";
                // A non-Integer result shows nothing and does not navigate.
                if (result instanceof Integer) {
                    int code = (Integer) result;
                    // Negative codes map to fixed messages (-3 to DictRepairer's last error text).
                    // Any other integer counts as success unless the repairer recorded stack
                    // traces.
                    switch (code) {
                        case -1:
                            msg = "没有找到可用的数据库文件。";
                            break;
                        case -2:
                            msg = "当前打开的工程目录内包含两个zdb文件，请处理后再打开";
                            break;
                        case -3:
                            msg = DictRepairer.getLastError();
                            break;
                        case -10:
                            msg = "整理表 FS_DATA_DATAREG 时出错，请检查数据后再打开";
                            break;
                        case -11:
                            msg = "整理表 FL_SYS_TABLE 时出错，请检查数据后再打开";
                            break;
                        case -12:
                            msg = "整理表 FL_SYS_TABLEMETADATA 时出错，请检查数据后再打开";
                            break;
                        default:
                            if (DictRepairer.getInstance().getStackTraces().size() > 0)
                                msg = "整理数据出现异常，无法导入字典";
                            break;
                    }
                    // An empty message means success, and the repaired cache copy, not the
                    // original, is what gets imported.
                    if (!TextUtils.isEmpty(msg)) {
                        Dialogs.getInstance();
                        Dialogs.showChoiceMessage(context, AppConstants.appName, msg, true,
                                new Dialogs.SafeClickListener() {
                                    @Override
                                    public void onClickListener_try(View view, Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                    } else {
                        startImportActivity(zdbPath[0]);
                    }
                }
                return false;
            }

            @Override
            public void resultCancel(Context context) {

            }
        }).execute();
    }

    /**
     * 弹窗提示用户导入文件到数据目录
     */
    private void confirmCopyProject(final int index) {
        // Index comes from the tapped list position and is read again inside the callbacks, which
        // relies on entries not being reloaded while the dialogs are open.
        String msg = "是否把" + entries.get(index).get("name") + "导入到当前数据目录下";

        Dialogs.getInstance();
        Dialogs.showChoiceMessage(this, AppConstants.appName, msg, false, new Dialogs.SafeClickListener() {
            @Override
            public void onClickListener_try(View view, final Dialog dialog1) {
                // Both buttons close this first dialog; the confirm path then keeps going.
                if (view.getId() == R.id.dialog_cancel) {
                    dialog1.dismiss();
                    return;
                }
                dialog1.dismiss();
                String zmdFileName = (String) entries.get(index).get("name");
                // Strips the last extension: "forest.zdb" becomes project name "forest". In mode 1
                // only files whose extension is .zdb are listed, so a dot is present.
                final String projectName = zmdFileName.substring(0, zmdFileName.lastIndexOf("."));

                final String zdbPath = (String) entries.get(index).get("path");
                // Free space is checked against the source path before anything is created or
                // copied.
                if (FileUtils2.hasEnoughSpace(zdbPath)) {
                    // Project folder name comes from the zdb name, so two .zdb files with the same
                    // base name from different folders land in the same project folder.
                    final File file = new File(AppSettings.getInstance().getUserAppDir() + "/" + projectName);
                    // A new folder is created here on the UI thread; copying and project loading
                    // happen in the task.
                    if (!file.exists()) {
                        file.mkdirs();
                        new ProgressTask(OpenZdbActivity.this, R.string.loading, false, new TaskCallback() {
                            @Override
                            public Object doingOperate() {
                                // The zdb keeps its original file name inside the project folder.
                                FileUtils2.copyFile(zdbPath, // zdb
                                        file.getAbsolutePath() + "/" + (String) entries.get(index).get("name"));

                                // 同时复制zmd文件
                                File[] zmdFileArray = new File(zdbPath).getParentFile().listFiles(new FilenameFilter() {
                                    @Override
                                    public boolean accept(File dir, String filename) {
                                        // 只筛选文件名以.zmd结尾的文件，不区分大小写
                                        if (FileUtils2.getFileExtension(filename).toLowerCase().equals(".zmd")) {
                                            return true;
                                        }
                                        return false;
                                    }
                                });
                                // Unlike the cache copy, any .zmd qualifies here, and only the
                                // first one in listFiles order is copied.
                                if (zmdFileArray != null && zmdFileArray.length > 0) {
                                    FileUtils2.copyFile(zmdFileArray[0].getAbsolutePath(),
                                            file.getAbsolutePath() + "/" + zmdFileArray[0].getName());
                                }
                                return null;
                            }

                            @Override
                            public boolean resultOperate(Context context, Object result) {
                                // 此时复制完毕
                                final String projectDir = file.getAbsolutePath();
                                Logger.log("OpenZdbActivity ：projectDir = " + projectDir);
                                // Runs in the task's result callback, so the project opens only
                                // after both copies have finished.
                                ProjectOpener.loadProject(context, projectDir);
                                return false;
                            }

                            @Override
                            public void resultCancel(Context context) {

                            }
                        }).execute();
                    } else {
                        // 同名工程文件夹，询问是否覆盖.
                        String msg = entries.get(index).get("name") + "在数据目录已存在，是否覆盖";

                        Dialogs.getInstance();
                        Dialogs.showChoiceMessage(OpenZdbActivity.this, AppConstants.appName, msg, false,
                                new Dialogs.SafeClickListener() {

                                    @Override
                                    public void onClickListener_try(View view1, Dialog dialog2) {
                                        // Dismissed before the button check so both buttons close
                                        // this dialog.
                                        dialog2.dismiss();
                                        if (view1.getId() == R.id.dialog_cancel) {
                                            return;
                                        }
                                        // 先删除同名文件夹。
                                        new ProgressTask(OpenZdbActivity.this, R.string.loading, false, new TaskCallback() {
                                            @Override
                                            public Object doingOperate() {
                                                // Deletes the whole existing project folder,
                                                // including anything else in it, before recreating
                                                // it and copying fresh files.
                                                FileUtils2.deleteDirectory(file.getAbsolutePath());
                                                file.mkdirs();
                                                FileUtils2.copyFile(zdbPath,
                                                        file.getAbsolutePath() + "/" + (String) entries.get(index).get("name"));

                                                // 同时复制字典文件
                                                File[] zmdFileArray = new File(zdbPath).getParentFile()
                                                        .listFiles(new FilenameFilter() {
                                                            @Override
                                                            public boolean accept(File dir, String filename) {
                                                                // 只筛选文件名以.zmd结尾的文件，不区分大小写
                                                                if (FileUtils2.getFileExtension(filename).toLowerCase()
                                                                        .equals(".zmd")) {
                                                                    return true;
                                                                }
                                                                return false;
                                                            }
                                                        });
                                                // Same single-.zmd rule as the first-copy path: the
                                                // first .zmd in listing order, if any.
                                                if (zmdFileArray != null && zmdFileArray.length > 0) {
                                                    FileUtils2.copyFile(zmdFileArray[0].getAbsolutePath(),
                                                            file.getAbsolutePath() + "/" + zmdFileArray[0].getName());
                                                }
                                                return null;
                                            }

                                            @Override
                                            public boolean resultOperate(Context context, Object result) {
                                                // 此时复制完毕
                                                final String projectDir = file.getAbsolutePath();
                                                Logger.log("OpenZdbActivity 覆盖 ：projectDir = " + projectDir);
                                                ProjectOpener.loadProject(context, projectDir);
                                                return false;
                                            }

                                            @Override
                                            public void resultCancel(Context context) {
                                            }
                                        }).execute();
                                    }
                                });

                    }

                } else {
                    Logger.log("存储空间不足");
                    // No folder is created or changed when space is short; only this message
                    // appears.
                    Toast.makeText(OpenZdbActivity.this, "存储空间不足", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * 显示指定文件夹下的文件夹及可导入的文件
     * 
     * @param rootDir 要显示的目录路径
     */
    private void loadDirectory(String rootDir) {
        File f = new File(rootDir);
        // listFiles returns null for an unreadable path; the loop below then throws inside the
        // try, the exception is caught, and the list is shown as built so far, possibly empty.
        File[] files = f.listFiles();
        entries = new ArrayList<Map<String, Object>>();
        Map<String, Object> item = null;
        // 是根目录：显示“根目录列表”，隐藏返回按钮和分隔线
        if (rootDir.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            // 定义图标
            Drawable dir = getResources().getDrawable(R.drawable.icon_dir);
            // 添加边界，否则图标不显示,获得图片最小的显示区域
            dir.setBounds(0, 0, dir.getMinimumWidth(), dir.getMinimumHeight());
            // At the storage root the return view is cleared and hidden; clearing its text is what
            // makes the back key and return button stop going up.
            pathView.setCompoundDrawablePadding(10);
            pathView.setCompoundDrawables(dir, null, null, null);
            pathView.setText("根目录列表");
            returnView.setText("");
            returnView.setVisibility(View.GONE);
            pathLine.setVisibility(View.GONE);
        } else {
            // 不是根目录：显示路径与返回
            Drawable drawable = getResources().getDrawable(R.drawable.icon_dir);
            // 添加边界，否则图标不显示,获得图片最小的显示区域
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            returnView.setCompoundDrawables(drawable, null, null, null);
            // This exact text is compared by keycodeBack and the return click handler, so changing
            // it here requires changing it there too.
            returnView.setText("返回上一级");
            // Moving up one level at a time ends at the storage root, where the root branch hides
            // the return view again.
            parentPath = f.getParent();
            pathView.setVisibility(View.VISIBLE);
            returnView.setVisibility(View.VISIBLE);
            pathLine.setVisibility(View.VISIBLE);
            pathView.setText(f.getPath());
        }
        try {
            for (int i = 0; i < files.length; i++) {
                // A map is created for every file, but skipped ones are simply dropped by continue
                // and never added.
                item = new HashMap<String, Object>();
                File file = files[i];
                if (file.isDirectory()) {
                    if (file.getName().startsWith(".")) {
                        // 隐藏的文件夹，跳过不显示，比如 .thumbnails 文件夹
                        continue;
                    }
                    // 标准的文件夹图标
                    item.put("icon", R.drawable.icon_dir);
                    item.put("name", file.getName());
                    item.put("path", file.getAbsolutePath());
                } else {
                    // Mode 3 lists folders plus .xls/.xlsx only; extension checks here are
                    // case-insensitive, unlike the suffix checks in importZdbFile.
                    if (openWith == 3) {
                        if (!(FileUtils2.getFileExtension(file.getName()).toLowerCase().equals(".xlsx")
                                || FileUtils2.getFileExtension(file.getName()).toLowerCase().equals(".xls"))) {
                            continue;
                        }
                        item.put("icon", R.drawable.icon_xml_map);
                        item.put("name", file.getName());
                        item.put("path", file.getAbsolutePath());
                    } else {
                        // 只筛选文件名以.zdb结尾的文件，不区分大小写
                        if (FileUtils2.getFileExtension(file.getName()).toLowerCase().equals(".zdb")) {
                            // 定义zdb文件的图标
                            item.put("icon", R.drawable.icon_xml_map);
                            item.put("name", file.getName());
                            item.put("path", file.getAbsolutePath());
                        } else {
                            // openWith 为 2 时显示文件名称是 dradavo.zmd的文件，不区分大小写
                            if (openWith != 2 || !file.getName().toLowerCase().equals("dradavo.zmd")) {
                                // A non-zdb file survives only in mode 2 and only when named
                                // dradavo.zmd in any case.
                                continue;
                            }
                            item.put("icon", R.drawable.icon_xml_map);
                            item.put("name", file.getName());
                            item.put("path", file.getAbsolutePath());
                        }
                    }
                }
                entries.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 文件列表排序规则
        Comparator<Map<String, Object>> cmp = new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> o1, Map<String, Object> o2) {
                // Folders and files are mixed in one case-insensitive name order, e.g. "b.zdb",
                // "A", "c" sorts as "A", "b.zdb", "c".
                String name1 = (String) o1.get("name");
                String name2 = (String) o2.get("name");
                return name1.toLowerCase().compareTo(name2.toLowerCase());
            }

            @Override
            public boolean equals(Object obj) {
                return false;
            }
        };
        // Sorts entries in place before it goes to the adapter, keeping entry indexes equal to
        // list positions.
        Collections.sort(entries, cmp);
        // A fresh adapter per directory, so no items carry over from the previous folder.
        adapter = new FileItemAdapter(OpenZdbActivity.this);
        adapter.addItems(entries);
        fileList.setAdapter(adapter);
    }

    private void startImportActivity(String zdbPath) {
        Intent intent = new Intent(this, ImportDictionaryActivity.class);
        // Same case-insensitive suffix rule as importZdbFile: spreadsheet paths go to
        // LdtImportDictionaryActivity, everything else to ImportDictionaryActivity.
        if (zdbPath.toLowerCase().endsWith("xlsx") || zdbPath.toLowerCase().endsWith("xls")) {
            intent = new Intent(this, LdtImportDictionaryActivity.class);
        }
        intent.putExtra("zdbPath", zdbPath);
        startActivity(intent);
        // Finishing here means back from the import screen does not return to this file browser.
        finish();
    }

    private void initView() {
        pathView = (TextView) findViewById(R.id.file_path);
        pathLine = findViewById(R.id.file_path_line);
        returnView = (TextView) findViewById(R.id.file_return);
        fileList = (ListView) findViewById(R.id.file_list);
        fileList.setOnItemClickListener(itemClickListener);

        // Go-up clicks are ignored while at the root, where the return view's text is empty.
        returnView.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                if (returnView.getText().toString().equals("返回上一级")) {
                    loadDirectory(parentPath);
                }
            }
        });
        // 加载sd卡目录
        loadDirectory(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    /**
     * Consumes back while a parent level exists; at the root it returns false and leaves the key
     * to the base class.
     */
    @Override
    protected boolean keycodeBack() {
        if (returnView.getText().toString().equals("返回上一级")) {
            loadDirectory(parentPath);
            return true;
        } else
            return false;
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.openzdb_list);
        Logger.log("OpenZdbActivity，执行导入字典");
        // Read before modeTitle and initView, since the title, ll_type visibility and the
        // directory filter all depend on it; a missing extra means mode 1.
        openWith = getIntent().getIntExtra("openWith", 1);
        String modeTitle = "执行导入字典";
        // The action info is the same in every mode; only the title set below varies.
        setActionInfo(modeTitle);
        setTitle(modeTitle());
        initView();
    }
}
