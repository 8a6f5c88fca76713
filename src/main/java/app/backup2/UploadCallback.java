/*
 * Hooks that let a caller reshape the upload and download flow run by TransferManager: adding
 * request parameters, replacing the default download dialog, taking over dialog confirmation, and
 * reacting to finished, incremental or failed results.
 */
package app.backup2;

import android.app.AlertDialog;
import android.content.Context;

import app.download.RegionDownloadDialog;
import tree.TreeNode;

import java.util.List;
import java.util.Map;

/**
 * 上传下载流程的扩展回调。
 */
public interface UploadCallback {

    /**
     * TransferManager ignores the returned map and keeps the one it passed in, so extra parameters
     * must be put into parameters itself.
     */
    Map<String, Object> buildRequestParams(String regionCode, Map<String, Object> parameters);

    /**
     * 返回 null 时显示默认的下载对话框
     */
    Map<String, Object> buildTaskParams(RegionDownloadDialog regionDownloadDialog, boolean isShow);

    /**
     * 数据就绪后的回调
     *
     * @param regionCode 区域编码
     * @param selectedNodes 任务的节点列表
     * @param context Activity Context
     * @return true 表示已拦截（调用方需 return），false 表示继续正常流程
     */
    boolean onCheckLevels(String regionCode, List<TreeNode> selectedNodes, Context context);

    /**
     * 由任务对话框转交的处理
     *
     * @param dialog 对话框
     * @param regionDownloadDialog 对应的任务对象
     * @param parameters  参数
     * @param regionCode 区域编码
     * @param context Activity Context
     * @return true 表示自行处理
     */
    boolean onDialogConfirm(AlertDialog dialog, RegionDownloadDialog regionDownloadDialog, Map<String, Object> parameters, String regionCode, Context context);

    /**
     * 增量上传完成回调
     */
    void onUploadComplete(Context context);

    /**
     * 其他结果回调
     */
    void onDownloadFailed(Context context);
}
