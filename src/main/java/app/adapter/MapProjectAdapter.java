/*
 * Lists map projects, each with a checkbox showing whether it is open, and drives the per-project
 * actions. It builds on SelectableListAdapter, which supplies context, inflater, items,
 * lastClickPosition and the onItemClick and onItemAction hooks. A row tap records the position and
 * pops up an action menu. The item action either reports that the project is already open, opens
 * it directly, or asks before switching to it. The menu's increment action runs the delta build on
 * a new thread and returns the result code through a handler, which shows a message and closes a
 * loading dialog.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.backup2.ProjectOpener;
import app.backup2.ServerConfig;
import app.charset.SyncConstants;
import constants.AppConstants;
import app.delta.DeltaPackageBuilder;
import app.dialog.Dialogs;
import app.util.AppSettings;
import app.util.Logger;
import app.widget.ProgressDialog2;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.DictionaryManagerActivity;
import cn.dradavo.mapzone.activity.ExportShapeActivity;
import cn.dradavo.mapzone.activity.ImportShapeAcvity;
import cn.dradavo.mapzone.activity.LayerManagerActivity;
import cn.dradavo.mapzone.activity.MapPropertyActivity;
import cn.dradavo.mapzone.bean.MapProjectBean;
import cn.dradavo.mapzone.view.ListAdapterPopup;

import com.calvira.dradavo.error.ContextTask;
import com.calvira.dradavo.listen.SafeHandler;
import com.calvira.dradavo.listen.SafeItemClickListener;

import data.DataManager;

import java.util.ArrayList;
import java.util.List;

public class MapProjectAdapter extends SelectableListAdapter<MapProjectBean> {
    private final String tag = "MapProgectsAdapter";
    class MapProjectViewHolder {
        ImageView icon;
        TextView nameView;
        CheckBox openCheck;
    }


    public MapProjectAdapter(Context pContext, List<MapProjectBean> pItems) {
        super(pContext, pItems);
        showDetailButton = true;
    }

    private void showActionMenu(View v, final MapProjectBean map) {
        ArrayList<Integer> icons = new ArrayList<>();
        // The property entry exists only for an open project. Icons and titles are therefore added
        // in the same order, so each icon stays beside its title.
        if(map.isOpen) {
            icons.add(R.drawable.ic_map_property_pressed);
        }

        icons.add(R.drawable.ic_data_upload_normal);
        icons.add(R.drawable.ic_layer_manage_pressed);
        icons.add(R.drawable.ic_dictionary_manager_normal);
        icons.add(R.drawable.ic_export_shape_normal);
        icons.add(R.drawable.ic_import_data_normal);
        icons.add(R.drawable.ic_increment_normal);

        // The titles also serve as action keys in the click switch below, so a label change must
        // be made in both places.
        final ArrayList<String> titles = new ArrayList<>();

        if(map.isOpen) {
            titles.add("工 程 属 性");
        }

        titles.add("上 传");
        titles.add("图 层 管 理");
        titles.add("字 典 管 理");
        titles.add("导 出 shp");
        titles.add("导 入 shp");
        titles.add("生 成 增 量");

        new ListAdapterPopup(context, v, icons, titles, true, new SafeItemClickListener() {
            @Override
            public void onItemClick_try(AdapterView<?> parent, View view, int position, long id) {
                // The action is chosen by title text, not by index, because the index shifts by
                // one when the property entry is absent. For example, position 0 is "工 程 属 性" for
                // an open project but "上 传" otherwise.
                String title = titles.get(position);
                switch (title) {
                    case "工 程 属 性":
                        setActionInfo("打开工程属性");
                        Intent intent = new Intent(context, MapPropertyActivity.class);
                        // The property screen receives both the map file path and the database
                        // path of this project.
                        intent.putExtra("XMLPATH", map.getProjectMzmapPath());
                        intent.putExtra("ZDBPATH", map.getProjectZdbPath());
                        context.startActivity(intent);
                        break;

                    case "图 层 管 理":
                        setActionInfo("打开图层管理");
                        // Open state is read through lastClickPosition, which onItemClick set to
                        // this same project just before showing the menu.
                        if(!items.get(lastClickPosition).isOpen) {
                            Toast.makeText(context, "只有打开的数据才能进行图层管理", Toast.LENGTH_LONG).show();
                        } else {
                            Intent layerIntent = new Intent(context, LayerManagerActivity.class);
                            context.startActivity(layerIntent);
                        }
                        break;

                    case "字 典 管 理":
                        setActionInfo("打开字典管理");
                        if(!items.get(lastClickPosition).isOpen) {
                            Toast.makeText(context, "只有打开的数据才能进字段管理", Toast.LENGTH_LONG).show();
                        } else {
                            context.startActivity(new Intent(context, DictionaryManagerActivity.class));
                        }
                        break;

                    case "导 入 shp":
                        setActionInfo("打开导入shp");
                        if(!items.get(lastClickPosition).isOpen) {
                            Toast.makeText(context, "只有打开的数据才能导入shp", Toast.LENGTH_LONG).show();
                        } else {
                            Intent importShp = new Intent(context, ImportShapeAcvity.class);
                            context.startActivity(importShp);
                        }
                        break;

                    case "导 出 shp":
                        setActionInfo("打开导出Shape");
                        if(!items.get(lastClickPosition).isOpen) {
                            Toast.makeText(context, "只有打开的数据才能导出shp", Toast.LENGTH_LONG).show();
                        } else {
                            Intent exportShpIntent = new Intent(context, ExportShapeActivity.class);
                            context.startActivity(exportShpIntent);
                        }
                        break;

                    case "生 成 增 量":
                        setActionInfo("执行生成增量");
                        if(!items.get(lastClickPosition).isOpen) {
                            Toast.makeText(context, "只有打开的数据才能生成增量", Toast.LENGTH_LONG).show();
                        } else {
                            // The dialog is shown before the worker thread starts and dismissed
                            // only in the handler, so every result code that reaches the handler
                            // closes it.
                            final ProgressDialog2 loadingDialog = new ProgressDialog2(context, "等待...");
                            loadingDialog.show();

                            // The worker thread sends its result code here, and the toast and
                            // dialog dismissal happen in this callback, not on the worker thread.
                            final SafeHandler handler = new SafeHandler(context) {
                                @Override
                                public void handleMessage_try(Message msg) throws Exception {
                                    String message = "";
                                    // Maps the builder's result code to text: 0 means success, and
                                    // each listed negative code has its own SyncConstants message.
                                    // A code with no branch keeps the initial message.
                                    if(msg.what == 0)
                                    {
                                        message = "增量生成成功!";
                                    }
                                    else if(msg.what == -1)
                                    {
                                        message = SyncConstants.dbMissingMsg;
                                    }
                                    else if(msg.what == -2)
                                    {
                                        message = SyncConstants.dbOpenFailedMsg;
                                    }
                                    else if(msg.what == -3)
                                    {
                                        message = SyncConstants.noChangeMsg;
                                    }
                                    else if(msg.what == -4)
                                    {
                                        message = SyncConstants.deltaBuildFailedMsg;
                                    }
                                    else if(msg.what == -6)
                                    {
                                        message = SyncConstants.deltaUnsupportedMsg;
                                    }

                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                    loadingDialog.dismiss();
                                }
                            };

                            // The build runs on a new thread; the handler message is its only way
                            // of reporting back.
                            new Thread(new ContextTask(context) {
                                @Override
                                public void run_try(Context context) throws Exception {
                                    setActionInfo("生成增量");
                                    // The builder works from the app's data root directory, while
                                    // the project database path is passed to each call.
                                    DeltaPackageBuilder generator = new DeltaPackageBuilder(AppSettings.getInstance().getDataDir());
                                    // 获取选择的图层名称
                                    String layerNames = DataManager.getInstance().getAdvancedSettings().getGenerateDeltaTable();
                                    String[] settingTablesList = null;
                                    if (!TextUtils.isEmpty(layerNames)) {
                                        settingTablesList = layerNames.split(";");
                                    }
                                    // The returned code is sent unchanged as the message's what
                                    // field.
                                    int result;
                                    try {
                                        result = generator.generateForTables(map.getProjectZdbPath(), settingTablesList, ServerConfig.loginRetryCount);
                                    } catch (Exception e) {
                                        handler.sendEmptyMessage(-4);
                                        throw e;
                                    }
                                    handler.sendEmptyMessage(result);
                                }
                            }).start();
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected View bindItemView(int position, View convertView, ViewGroup parent) {
        MapProjectViewHolder holder;
        // Row views are reused through the holder stored in the view tag, so lookups happen only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mlist_item_container, parent, false);
            holder = new MapProjectViewHolder();
            holder.icon = convertView.findViewById(R.id.project_img);
            holder.nameView = convertView.findViewById(R.id.project_name);
            holder.openCheck = convertView.findViewById(R.id.project_show);

            convertView.setTag(holder);
        } else {
            holder = (MapProjectViewHolder) convertView.getTag();
        }

        MapProjectBean item = items.get(position);
        // The checkbox mirrors isOpen on every bind and has no listener here, so it only displays
        // the state.
        holder.openCheck.setChecked(item.isOpen);
        holder.nameView.setText(item.getProjectName());

        return convertView;
    }

    @Override
    protected void onItemClick(View v, int position) {
        // Stored before the menu opens because the menu actions read the open state through this
        // index.
        lastClickPosition = position;
        showActionMenu(v, items.get(position));
    }

    @Override
    protected void onItemAction(View v, int position) {
        final MapProjectBean map = items.get(position);
        String title = AppConstants.appName;
        // An already open project is not loaded again; only a message is shown.
        if(map.isOpen) {
            Dialogs.getInstance().showTitledText(context, title, "工程已经被打开" );
        } else {
            // With no login name or no current data path, the project loads at once. Otherwise the
            // user must confirm the switch first.
            if(TextUtils.isEmpty(AppSettings.getInstance().getLoginName()) || !DataManager.getInstance().hasCurrentPath()) {
                Logger.log("打开工程");
                ProjectOpener.loadProject(context, map.getParentPath());
            } else {
                String msg = "是否切换到工程: " + map.getProjectName();
                Dialogs.getInstance().showChoiceMessage(context, title, msg,  false, new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View v, Dialog dialog) {
                        // The dialog is closed before the choice is acted on, whichever button was
                        // pressed.
                        dialog.dismiss();
                        // Cancel only closes the dialog; any other button in it loads the chosen
                        // project.
                        if(v.getId() == R.id.dialog_cancel) {
                            ;
                        } else {
                            Logger.log("切换工程");
                            ProjectOpener.loadProject(context, map.getParentPath());
                        }
                    }
                });
            }
        }
    }
}
