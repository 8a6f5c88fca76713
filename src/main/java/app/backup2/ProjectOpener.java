/*
 * Drives the opening of a project. loadProject hands preparation to DataOpener.openData, whose
 * callback calls openProject on the UI thread. openProject runs staged work in a background
 * ProgressTask, then either broadcasts the open intent or passes the errors to handleOpenErrors.
 * Stages 1 to 3 (external listener, closing the current project, open backup and data check) fall
 * through in order and record their progress in OpenStepState, so a user who accepts a warning
 * resumes at the stage after the one that failed. closeProject and closeWorkspace release the current project and are
 * also used by the error dialogs.
 */
package app.backup2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.dialog.Dialogs;
import app.mainpage.MainPageState;
import app.project.MapDocumentManager;
import app.store.ObjectStore;
import app.util.AppSettings;
import app.util.Logger;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.BaseMainActivity;
import cn.dradavo.mapzone.application.MapzoneApplication;
import com.calvira.dradavo.error.ContextTask;
import data.DataManager;
import geodb.SqliteGeoDatabase;
import listener.ProjectOperationListener;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;
import app.business.DataOpener;
import result.OperationResult;
import task.ProgressTask;

import java.util.ArrayList;
import java.util.List;

public class ProjectOpener {
    /**
     * Pause in milliseconds between saving the map document and tearing the project down in
     * closeProject; 0 or less skips the wait.
     */
    public static int sleepMillis = 0;

    /**
     * step selects the entry stage: 0 and 1 both start at the external listener, 2 skips it, and 3
     * runs only the data check. Any higher value matches no case, ends with an empty result list
     * and so opens the project directly.
     */
    public static void openProject(Context context, String projectPath, int step) {
        OpenStepState.getInstance().setStep(step);
        // Reset before the task starts, so a dialog raised by this attempt sees only the switching
        // flag set during it.
        OpenStepState.getInstance().setSwitching(false);
        Logger.log("projectPath = " + projectPath);
        // Chosen before anything is closed, so the label reflects whether a project is current at
        // call time.
        final String thing = DataManager.getInstance().hasCurrentPath() ? "切换工程" : "打开工程";
        LogUploader.uploadOperation(thing, "开始" + thing);
        new ProgressTask(context, thing + "中……") {
            @Override
            public Object doInBackground() {
                List<OperationResult> results = new ArrayList<>();
                try {
                    // Cases have no break except on failure, so each stage falls into the next. A
                    // break leaves the failing stage number in OpenStepState for a later resume.
                    switch (step) {
                        case 0:
                        case 1:
                            OpenStepState.getInstance().setStep(1);
                            // 外部监听返回错误时停止打开
                            ProjectOperationListener projectOperationListener = MapzoneApplication.getInstance().getProjectOperationListen();
                            if (projectOperationListener != null) {
                                List<OperationResult> list = projectOperationListener.handleOpen(projectPath, context);
                                // Any non-empty list from the listener stops the pipeline before
                                // the current project is touched.
                                if (list != null && list.size() > 0) {
                                    results.addAll(list);
                                    break;
                                }
                            }
                        case 2:
                            OpenStepState.getInstance().setStep(2);
                            if (DataManager.getInstance().hasCurrentPath()) {
                                // 关闭上次打开的工程
                                setMessage("关闭上次打开的工程");
                                // Read before closing, because closeProject tears the current
                                // project down; the key is remembered only if closing returns no
                                // errors.
                                String prevRegistSign = AppSettings.getInstance().getMapKeyPrefix();
                                List<OperationResult> list = closeProject(context, MapzoneApplication.getInstance().getMainMapControl());
                                if (list != null && list.size() > 0) {
                                    results.addAll(list);
                                    // Marks the failure as happening during a switch, which
                                    // changes the wording of the continue prompt. The step stays
                                    // 2, so continuing resumes at stage 3 without retrying the
                                    // close.
                                    OpenStepState.getInstance().setSwitching(true);
                                    break;
                                } else if (!TextUtils.isEmpty(prevRegistSign)) {
                                    // Stores a one-shot flag under the closed project's key in the
                                    // CHECKDATA preferences; stage 3 consumes it to skip the data
                                    // check.
                                    SharedPreferences sp = context.getSharedPreferences("CHECKDATA", Activity.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putBoolean(prevRegistSign, true);
                                    editor.commit();
                                }
                            }
                        case 3:
                            OpenStepState.getInstance().setSwitching(false);
                            OpenStepState.getInstance().setStep(3);
                            // 打开数据时备份 (autobackup_is_open_data): its errors join the data check's
                            String mzmapPath = ProjectDataChecker.findMzmapInProject(projectPath);
                            AutoBackupManager.getInstance().runAutoBackup(context, mzmapPath, mzmapPath, results, false);
                            // The flag is looked up by the last path segment, e.g. "a/b/proj"
                            // gives "proj", so the check is skipped only when a flag was stored
                            // under that same name.
                            String[] nodes = projectPath.split("/");
                            SharedPreferences sharedPreferences = context.getSharedPreferences("CHECKDATA", Activity.MODE_PRIVATE);//私有数据
                            boolean flag = sharedPreferences.getBoolean(nodes[nodes.length - 1], false);//读取flag
                            // 如果已经是本对应工程，则跳过数据检查
                            if (!TextUtils.isEmpty(ProjectDataChecker.findMzmapInProject(projectPath)) && flag) {
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putBoolean(nodes[nodes.length - 1], false);
                                editor.commit();
                            } else {
                                // Every finding, warnings included, goes into results and prevents
                                // the direct open in onPostExecute.
                                List<OperationResult> list = ProjectDataChecker.getInstance().checkProject(projectPath, this);
                                results.addAll(list);
                            }
                            break;
                    }
                } catch (Exception e) {
                    String err = android.util.Log.getStackTraceString(e);
                    // Any exception becomes one result with code 500, which handleOpenErrors
                    // answers by offering to close the workspace instead of continuing.
                    results.add(new OperationResult("", "打开工程失败：" + e.toString() + "\n" + err, 500));
                }
                return results;
            }

            @Override
            public boolean onResult(Context context, Object result) {
                List<OperationResult> results = (List<OperationResult>) result;
                // The step returns to 0 only on full success; with errors it keeps the failing
                // stage for a resume.
                if (results == null || results.size() == 0)
                    OpenStepState.getInstance().setStep(0);
                if (results != null && results.size() > 0) {
                    handleOpenErrors(context, results, projectPath);
                    return false;
                } else {
                    // On success the open intent is broadcast for the project's mzmap file; an
                    // empty mzmap path makes sendOpenIntent do nothing.
                    openProjectNoCreate(context, ProjectDataChecker.findMzmapInProject(projectPath));
                    LogUploader.uploadOperation("打开工程", "打开工程成功");
                    return false;
                }
            }
        }.execute();
    }

    /**
     * Called from the ProgressTask background thread when switching, so UI work is posted with
     * runOnUiThread and context must be an Activity. Returns an empty list when no project is
     * current. Otherwise it collects save and backup problems, and any entry makes openProject
     * stop.
     */
    public static List<OperationResult> closeProject(Context context, MapControl mapControl) {
        ArrayList<OperationResult> results = new ArrayList<>();
        if (!DataManager.getInstance().hasCurrentPath())
            return results;
        // 先保存mzmap文件
        MapDocumentManager.getInstance(context).saveMapToDefaultPath(mapControl, false, results);
        // 按设定的时长等待
        if (sleepMillis > 0)
            try {
                Thread.sleep(sleepMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        if (mapControl != null) {
            mapControl.getGeoMap().disposeDataLayers();
        }
        // Read before closeWorkspace clears DataManager and ObjectStore; orgCode is also the
        // ObjectStore key of the database.
        String orgCode = AppSettings.getInstance().getOrgCode();
        String mapName = AppSettings.getInstance().getDataSourceName();
        closeWorkspace(orgCode);
        //备份工程和mzmap文件
        AutoBackupManager.getInstance().runAutoBackup(context, orgCode, mapName, results, true);
        // 在界面线程中提示并清理页面
        ((Activity) context).runOnUiThread(new ContextTask(context) {
            @Override
            public void run_try(Context context) throws Exception {
                MainPageState.getInstance().dismissSketchWithMessage("切换工程后，会关闭正在进行的导航！");
                MapzoneApplication.getInstance().clearFragment();
            }
        });

        return results;
    }

    /**
     * Closes the SQLite database stored under orgCode. It then always closes DataManager and
     * clears ObjectStore, even when the lookup fails and only a log line is written.
     */
    public static void closeWorkspace(String orgCode) {
        Object object = ObjectStore.getInstance().getObject(orgCode);
        // 释放sqlite连接
        if (object != null && object instanceof SqliteGeoDatabase) {
            ((SqliteGeoDatabase) object).close();
        } else {
            Logger.log("关闭工程数据库连接出错，未获取到WorkSpace对象");
        }
        DataManager.getInstance().close();
        ObjectStore.getInstance().clear();
    }

    /**
     * An empty or null path returns without broadcasting. Otherwise the main activity's receiver
     * gets the mzmap path and the create flag. For an open rather than a create, the app also
     * returns to its home page.
     */
    public static void sendOpenIntent(Context context, String mzmapPath, boolean isCreateProject) {
        Logger.log("mzmapPath = " + mzmapPath + ", isCreateProject = " + isCreateProject);
        if (TextUtils.isEmpty(mzmapPath))
            return;
        Intent intent = new Intent(BaseMainActivity.broadcastAction);
        Bundle bundle = new Bundle();
        bundle.putString("xmlPath", mzmapPath);
        bundle.putBoolean("isCreateProject", isCreateProject);//代表打开还是创建
        intent.putExtras(bundle);
        intent.putExtra("intentFlag", 101);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.sendBroadcast(intent);
        if (!isCreateProject)
            MapzoneApplication.getInstance().returnHomePage();
    }

    private static void handleOpenErrors(Context context, List<OperationResult> list, String projectPath) {
        // Only a single result gets a special dialog, chosen by the absolute code, so -500 and 500
        // behave alike. Several results, or one with another code, go to the generic result list.
        if (list.size() == 1) {
            String projectName = AppSettings.getInstance().getBaseMapName();
            final OperationResult result = list.get(0);
            String message = result.getMessage();
            int code = Math.abs(result.getCode());
            // 500, which exceptions also produce, ends the attempt and closes whatever project is
            // still current once the user dismisses the dialog.
            if (code == 500) {
                Dialogs.getInstance().showChoiceMessage(context, projectName, message, true, new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View view, Dialog dialog) {
                        dialog.dismiss();
                        if (DataManager.getInstance().hasCurrentPath())
                            closeWorkspace(AppSettings.getInstance().getOrgCode());
                    }
                });
                return;
            }
            // 400 is fatal: the app closes after the dialog.
            if (code == 400) {
                Dialogs.getInstance().showChoiceMessage(context, projectName, message, true, new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View view, Dialog dialog) {
                        dialog.dismiss();
                        MapzoneApplication.getInstance().closeApp();
                    }
                });
                return;
            }
            // Codes below 200, 0 included, are warnings: cancel ends the attempt and confirm
            // resumes at the next stage. E.g. a data-check warning leaves step 3, so openProject
            // is called with 4, matches no case and opens directly.
            if (code < 200) {
                String open = OpenStepState.getInstance().switching?"切换":"打开";
                message += "\n错误提醒不影响工程的正常" + open + "，是否要继续" + open + "工程？";
                Dialogs.getInstance().showMessageWithSure(context, projectName, message, "继续" + open, false, new Dialogs.SafeClickListener() {
                    @Override
                    public void onClickListener_try(View view, Dialog dialog) {
                        dialog.dismiss();
                        if (view.getId() == R.id.dialog_cancel)
                            return;
                        int step = OpenStepState.getInstance().getStep() + 1;
                        ProjectOpener.openProject(context, projectPath, step);
                    }
                });
                return;
            }
        }
        ProjectDataChecker.showResults(context, list);
    }

    /**
     * Entry point: DataOpener.openData reports through OpenResultCallback, which starts openProject at
     * stage 0 on the UI thread when preparation succeeds.
     */
    public static void loadProject(Context context, String projectPath) {
        DataOpener.openData(context, projectPath, new OpenResultCallback(context, projectPath));
    }

    public static void openProjectNoCreate(Context context, String mzmapPath) {
        sendOpenIntent(context, mzmapPath, false);
    }
}
