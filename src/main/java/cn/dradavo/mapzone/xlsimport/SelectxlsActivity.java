/*
 * Lets the user browse external storage for spreadsheet files and hands the chosen one to
 * CreateLayerByExcelActivity. showDirectory rebuilds the list for one folder, keeping only
 * subfolders and .xls/.xlsx files sorted by name. It also sets the header to either the root
 * caption or the current path with a return control. Item clicks either descend into a folder by
 * calling showDirectory again or launch the import screen. The back key and the return control
 * share parentPath and the return control's text, which together mark whether the listing is below
 * the root.
 */
package cn.dradavo.mapzone.xlsimport;

import app.util.AppSettings;
import app.util.Logger;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.FileItemAdapter;
import app.backup2.FileUtils2;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeItemClickListener;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class SelectxlsActivity extends MzTitleBarActivity {
    private ListView fileList;
    private TextView pathText;
    private TextView returnButton;
    private View pathLine;
    private FileItemAdapter adapter;
    /**
     * Parent of the folder last shown below the root; it stays null until a non-root folder is
     * shown and is left unchanged when the root is shown.
     */
    private String parentPath = null;
    /**
     * Rows of the current listing, kept in the same sorted order that is given to the adapter, so
     * a clicked position indexes straight into it.
     */
    private ArrayList<Map<String, Object>> fileItems = null;

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.openzdb_list);
        Logger.log("SelectxlsActivity，执行导入图层");
        setActionInfo("执行导入图层");
        setTitle(getImportTitle());
        initView();
    }

    @Override
    protected boolean keycodeBack() {
        // The text doubles as the "below root" flag: showDirectory sets it only for non-root
        // folders and clears it at the root, where back falls through to the default handling.
        if (returnButton.getText().toString().equals("返回上一级")) {
            showDirectory(parentPath);
            return true;
        }
        return false;
    }

    private String getImportTitle() {
        return "导入图层";
    }

    private void initView() {
        pathText = (TextView) this.findViewById(R.id.file_path);
        pathLine = findViewById(R.id.file_path_line);
        returnButton = (TextView) this.findViewById(R.id.file_return);
        fileList = (ListView) this.findViewById(R.id.file_list);

        fileList.setOnItemClickListener(itemClickListener);
        returnButton.setOnClickListener(new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                if (returnButton.getText().toString().equals("返回上一级")) {
                    showDirectory(parentPath);
                }
            }
        });
        // Starting at the external storage root means the first listing shows the root caption and
        // no return control.
        showDirectory(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    //显示一个文件夹
    private void showDirectory(String path) {
        //把选中的当前路径设成现在的
        File file = new File(path);
        // listFiles returns null when the path cannot be listed; the loop below then throws inside
        // the try, the exception is caught, and an empty list is shown.
        File[] files = file.listFiles();
        //将所有的文件存入list中
        fileItems = new ArrayList<Map<String, Object>>();
        // 添加Item
        Map<String, Object> fileItem = new HashMap<String, Object>();
        //添加根目录标题
        if (path.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            Drawable img = getResources().getDrawable(R.drawable.icon_dir);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            pathText.setCompoundDrawablePadding(10);
            pathText.setCompoundDrawables(img, null, null, null);
            pathText.setText("根目录列表");
            // Clearing the text is what makes keycodeBack and the return control stop moving
            // upward.
            returnButton.setText("");
            returnButton.setVisibility(View.GONE);
            pathLine.setVisibility(View.GONE);
        } else {
            Drawable img = getResources().getDrawable(R.drawable.icon_dir);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            returnButton.setCompoundDrawables(img, null, null, null);
            returnButton.setText("返回上一级");
            // Going up one level at a time reaches the root branch only when this parent string
            // equals the storage root's absolute path exactly, e.g. the parent of
            // "/storage/emulated/0/docs" is "/storage/emulated/0".
            parentPath = file.getParent();
            pathText.setVisibility(View.VISIBLE);
            returnButton.setVisibility(View.VISIBLE);
            pathLine.setVisibility(View.VISIBLE);
            pathText.setText(file.getPath());
        }

        try {

            for (int i = 0; i < files.length; i++) {
                // 初始化
                fileItem = new HashMap<String, Object>();
                File f = files[i];
                if (f.isDirectory()) {
                    fileItem.put("icon", R.drawable.icon_dir);
                    fileItem.put("name", f.getName());
                    fileItem.put("path", f.getAbsolutePath());
                } else {
                    // Case is ignored, so "Plots.XLSX" is kept; any other file hits the continue
                    // and is never added.
                    if (FileUtils2.getFileExtension(f.getName()).toLowerCase().equals(".xls")
                            || FileUtils2.getFileExtension(f.getName()).toLowerCase().equals(".xlsx")) {
                        fileItem.put("icon", R.drawable.icon_xml_map);
                        fileItem.put("name", f.getName());
                        fileItem.put("path", f.getAbsolutePath());
                    } else
                        continue;
                }
                fileItems.add(fileItem);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Comparator<Map<String, Object>> comparator = new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> lhs, Map<String, Object> rhs) {
                // Folders and files are sorted together by lowercased name, so a file "b.xls"
                // comes before a folder "C".
                String na = (String) lhs.get("name");
                String nab = (String) rhs.get("name");
                return na.toLowerCase().compareTo(nab.toLowerCase());
            }

            @Override
            public boolean equals(Object object) {
                return false;
            }
        };
        Collections.sort(fileItems, comparator);

        // 创建适配器
        adapter = new FileItemAdapter(SelectxlsActivity.this);
        adapter.addItems(fileItems);

        // 绑定列表适配器
        fileList.setAdapter(adapter);
    }

    private SafeItemClickListener itemClickListener = new SafeItemClickListener() {
        @Override
        public void onItemClick_try(AdapterView<?> arg0, View arg1, final int position, long id) {
            // The position indexes fileItems directly, which holds because the adapter was filled
            // from this same sorted list.
            File file = new File((String) (fileItems.get(position).get("path")));
            if (file.isDirectory()) {
                String a = (String) (fileItems.get(position).get("path"));
                showDirectory(a);
            } else {
                // The target database is always the open project's, under the path it is held by;
                // only the spreadsheet path varies between imports.
                String zdbpath = AppSettings.getInstance().getOrgCode();
                String xlspath = file.getAbsolutePath();
                Intent intent = new Intent(SelectxlsActivity.this, CreateLayerByExcelActivity.class);
                intent.putExtra("zdbpath", zdbpath);
                intent.putExtra("xlspath", xlspath);
                startActivity(intent);
                // Finishing removes this picker from the back stack, so leaving the import screen
                // does not return here.
                finish();
            }
        }
    };
}
