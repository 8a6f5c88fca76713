/*
 * Drives a data-upload progress dialog and also starts several project download jobs. Each job is
 * a ProgressTask whose background step gives a progress callback to the shared ProjectDataSync and
 * then calls one of its operations. Download variants only open the shared DownloadDialog and send
 * messages to it through downloadListener. Upload variants set context, reset dataPercent and
 * photoPercent, inflate a layout, bind every view field and show an AlertDialog, and only then
 * execute the task, because DataCallback, IncrementCallback and messageHandler read those fields
 * and views as progress arrives. Errors come back through messageHandler with what 2, which
 * appends the text to the log and switches the dialog to its error state.
 */
package app.download;

import app.util.AppSettings;
import app.fileutil.FileUtils;
import app.charset.SyncConstants;
import app.delta.SyncItem;
import app.dialog.Dialogs;
import app.model.SyncRecord;
import app.model.TagSet;
import task.ProgressTask;
import task.TaskCallback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mzdatatransmission.R;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据上传
 */
public class UploadDialog {
    private Lock lock = new ReentrantLock();
    /**
     * One ProjectDataSync is reused by every start method. Each task replaces its progress
     * callback before running, so the last job started decides where messages go. The exit buttons
     * stop that job through setCancelled(true).
     */
    private ProjectDataSync uploader;

    private String scope = "";

    /**
     * Only the upload methods set this. The callback classes cast it to Activity to reach
     * runOnUiThread, so it must be an Activity before an upload task runs.
     */
    Context context;

    /**
     * DataCallback and IncrementCallback write these percentages and the progress tasks display
     * them. totalPercent maps data progress to 0–50 and attachment progress to 50–100.
     */
    int photoPercent;
    int dataPercent;
    int totalPercent;
    /**
     * Holds the dialog of the most recent upload call. Each upload method replaces it along with
     * every bound view field.
     */
    AlertDialog dialog;
    TextView messageText;
    TextView dataProgressText;
    TextView photoProgressText;
    TextView totalProgressText;
    ScrollView scrollView;
    TextView exitButton;
    ProgressBar adjunctProgressBar;
    ProgressBar dataProgressBar;
    private TextView adjunctTitle;
    ProgressBar totalProgressBar;

    private ImageView expandArrow;
    private boolean expanded = false;

    private LinearLayout dataProgressLayout;
    LinearLayout photoResultLayout;
    private boolean detailExpanded = false;

    private LinearLayout expandLayout;
    private LinearLayout progressLayout;
    private LinearLayout dataStateLayout;
    private ImageView stateIcon;
    private TextView statusText;
    TextView copyButton;
    TextView feedbackButton;
    private Class<? extends Activity> feedbackActivity;

    TextView scopeText;

    private TextView dataResultText;
    TextView photoResultText;
    /**
     * The caller's listener. It receives onSuccess from the exit buttons and from
     * DataProgressTask, and it is handed to DownloadDialog.begin for downloads.
     */
    DownloadCallback callback;

    private LinearLayout dataResultLayout;

    /**
     * The scope argument is passed only to the ProjectDataSync constructor.
     */
    public UploadDialog(DownloadCallback callback, String scope){
        this.callback = callback;
        uploader = new ProjectDataSync(scope);
    }

    /**
     * Shared handler for the copy, feedback and expand views. startUpload and
     * startUploadWithPackage attach it only to the copy button and the expand row;
     * startIncrementUpload installs its own listeners.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.download_bottom_copy_btn) {
                //复制错误日志
                FileUtils.shareText(context, messageText.getText().toString());

            } else if (v.getId() == R.id.download_bottom_question_feedback_btn) {
                //跳转到app反馈界面
                feedbackActivity = ActivityHolder.getInstance().getTargetClass();
                // The target activity is read from ActivityHolder at click time, so a class
                // registered there after the dialog opened is the one used.
                Intent intent = new Intent(context, feedbackActivity);
                context.startActivity(intent);
            }else if (v.getId() == R.id.linear_up_progress) {
                //点击展开下载详细
                expanded = !expanded;
                // The upload methods never reset expanded, so its value carries over from an
                // earlier dialog on this instance.
                if (expanded) {
                    scrollView.setVisibility(View.VISIBLE);
                    expandArrow.setImageResource(R.drawable.ic_showlog_shousuo);
                }else {
                    scrollView.setVisibility(View.GONE);
                    expandArrow.setImageResource(R.drawable.ic_showlog_xianshi);
                }
            }
        }
    };

    /**
     * 保持屏幕开启状态
     */
    private void keepScreenOn() {
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Pulls a scope name out of download messages and forwards it to DownloadDialog. Any parse
     * failure is printed and ignored, so a malformed payload never interrupts progress reporting.
     */
    private void handleScopeMessage(Object param){
        try {
            if (param.toString().contains("下载数据弹框数据范围=")){
                // Only the text between the first and second '=' is kept and parsed as a JSON
                // array. scopeName is read from the first element, which must be a JSONObject.
                String scope = param.toString().split("=")[1];
                JSONArray jsonArray = new JSONArray(scope);
                JSONObject array = (JSONObject) jsonArray.get(0);
                scope = array.getString("scopeName");
                DownloadDialog.getInstance().setScopeMessage(scope);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * DataCallback uses this for code-2 messages. It returns the segment after the first '-' and
     * before any second one, so a payload like 'x-y' gives 'y'. Without the upload-scope marker it
     * returns null. If the marker is present but there is no '-', it throws
     * ArrayIndexOutOfBoundsException.
     */
    final String extractScopeName(Object param) {
        if (param.toString().contains("上传数据弹框数据范围,")) {
            return param.toString().split("-")[1];
        }
        return null;
    }

    private void releaseScreenOn() {
        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Switches to the error state: hides the progress rows, shows the copy button, the close
     * button and the status row with the error icon, opens the log and stops keeping the screen
     * on. messageHandler and DataProgressTask call it, so it must run on the UI thread after an
     * upload method has bound the views.
     */
    final void showUploadError() {
        progressLayout.setVisibility(View.GONE);
        copyButton.setVisibility(View.VISIBLE);
        exitButton.setVisibility(View.VISIBLE);
        dataStateLayout.setVisibility(View.VISIBLE);
        stateIcon.setImageResource(R.drawable.img_chucuo);
        statusText.setText("数据上传出错");
        scrollView.setVisibility(View.VISIBLE);
        exitButton.setText("关 闭");
        releaseScreenOn();
    }

    /**
     * The success state mirrors the error state, but it hides the log and leaves the copy button
     * as it was. It also releases the screen-on flag.
     */
    final void showUploadSuccess() {
        progressLayout.setVisibility(View.GONE);
        dataStateLayout.setVisibility(View.VISIBLE);
        stateIcon.setImageResource(R.drawable.img_wancheng);
        statusText.setText("数据上传完成");
        scrollView.setVisibility(View.GONE);
        exitButton.setText("关 闭");
        releaseScreenOn();
    }

    /**
     * Download-side listener. It never touches this dialog's views; it only uses DownloadDialog's
     * singleton and the app settings.
     */
    private DownloadCallback downloadListener = new DownloadCallback(){

        @Override
        public void onSuccess(String message, Object t) {

        }

        @Override
        public void onFailure(String errorMessage, Object t) {
            // The newline is added only to non-empty text, so a null or empty error is passed on
            // unchanged.
            if (!TextUtils.isEmpty(errorMessage)) {
                errorMessage += "\n";
            }
            // Progress 0 is passed to DownloadDialog together with the error text.
            DownloadDialog.getInstance().onProgressUpdate(0, errorMessage);
            // Clears the stored delete-project path setting on every download failure.
            AppSettings.getInstance().setString(SyncConstants.deleteProjectPathKey, "");
        }

        @Override
        public void onMessage(int progressCode, String content, Object t) {

            // Any non-null payload is checked for the download-scope marker; other payloads are
            // ignored at this step.
            if(t != null) {
                handleScopeMessage(t);
            }

            // Text that carries the project-path marker is forwarded without a trailing newline.
            // All other non-empty text gets one.
            if (!TextUtils.isEmpty(content) && !content.contains("工程路径")){
                content += "\n";
            }
            DownloadDialog.getInstance().onProgressUpdate(progressCode, content);
        }
    };

    /**
     * Delivers error text from DataCallback and IncrementCallback. Only what 2 is handled: the
     * bundle's message is appended on its own line, the log scrolls to the end and the error state
     * is shown.
     */
    public Handler messageHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        /**当有消息发送出来的时候就执行Handler的这个方法**/
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                String bundle = msg.getData().getString("message");
                messageText.setText(messageText.getText().toString() + "\n" + bundle);
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);

                showUploadError();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Routes upload progress into this instance's fields and views. It is created with this, so it
     * shares the same dialog state.
     */
    private DownloadCallback dataCallback = new DataCallback(this);

    /**
     * Starts a project download from a SyncRecord. DownloadDialog opens first with the caller's
     * callback, then the task runs createProjectByMission with downloadListener. this.context is
     * left unchanged.
     */
    public void startDownload(final String projectPath, final String orgCode, final String userId, Context context, final SyncRecord record) {
        ProgressTask task = new ProgressTask(context, "", false, new TaskCallback() {
            @Override
            public Object doingOperate() throws Exception {
                uploader.setProgressCallback(downloadListener);
                uploader.createProjectByMission(projectPath, orgCode, record);
                return null;
            }

            @Override
            public void resultCancel(Context arg0) throws Exception {

            }

            @Override
            public boolean resultOperate(Context context, Object arg1) throws Exception {
                return false;
            }
        }) {

            @Override
            public boolean onError(Exception e) throws Exception {
                // The exception's toString is appended to the failure text sent through
                // downloadListener.
                String errorMessage = "下载数据时遇到未知错误，导致下载失败:" + e.toString();
                downloadListener.onFailure(errorMessage, null);
                return true;
            }
        };

        // context must be an Activity here because of the cast.
        DownloadDialog.getInstance().begin((Activity) context, callback);

        // ProgressTask's own dialog is turned off, since DownloadDialog shows the progress
        // instead.
        task.setShowDialog(false);
        task.execute();
    }

    /**
     * Same flow as startDownload, except the task calls createProjectByScheme with the project
     * code, name, user name, path, organisation code and ypid.
     */
    public void startDownloadWithParams(final String projectName, Context context, final String userName, final String projectPath, final String orgCode, final String ypid, final String projectCode) {
        ProgressTask task = new ProgressTask(context, "", false, new TaskCallback() {
            @Override
            public Object doingOperate() throws Exception {
                uploader.setProgressCallback(downloadListener);
                uploader.createProjectByScheme(projectCode, projectName, userName, projectPath, orgCode, ypid);
                return null;
            }

            @Override
            public void resultCancel(Context arg0) throws Exception {

            }

            @Override
            public boolean resultOperate(Context context, Object arg1) throws Exception {
                return false;
            }
        }) {

            @Override
            public boolean onError(Exception e) throws Exception {
                String errorMessage = "下载数据时遇到未知错误，导致下载失败:" + e.toString();
                downloadListener.onFailure(errorMessage, null);
                return true;
            }
        };

        DownloadDialog.getInstance().begin((Activity) context, callback);

        task.setShowDialog(false);
        task.execute();
    }

    /**
     * Uploads a project's data and attachments and shows the progress dialog built from
     * dialog_up_data_new. Every call passes a fresh random UUID, with null in the slot that
     * startUploadWithPackage fills with its id.
     */
    public void startUpload(final String scopePath, final String projectName, final String projectCode, Context context, final String userIglist, final SyncItem orgCode, List<TagSet> validatedTagSets) {
        // This must be set before the task runs, because DataCallback casts this context to
        // Activity for runOnUiThread.
        this.context = context;
        // Resetting to 0 returns DataCallback to the data phase. It writes to photoPercent only
        // after dataPercent reaches 100.
        dataPercent = 0;
        photoPercent = 0;

        ProgressTask task = new ProgressTask(context, "", false, new TaskCallback() {
            @Override
            public Object doingOperate() throws Exception {
                uploader.setProgressCallback(dataCallback);
                String id = UUID.randomUUID().toString();
                uploader.uploadData(scopePath, projectName, projectCode, id, userIglist, orgCode, null,validatedTagSets);
                return null;
            }

            @Override
            public void resultCancel(Context arg0) throws Exception {

            }

            @Override
            public boolean resultOperate(Context context, Object arg1) throws Exception {
                return false;
            }
        }) {

            @Override
            public boolean onError(Exception e) throws Exception {
                // Failures go through dataCallback, so the text reaches this dialog's log via
                // messageHandler and the error state is shown.
                String errorMessage = "数据上传时遇到未知错误，导致上传失败:" + e.toString();
                dataCallback.onFailure(errorMessage, null);
                return true;
            }
        };

        // Every view field is rebound from the freshly inflated layout before the task starts,
        // because the callbacks find the views through this instance.
        View dataView = LayoutInflater.from(context).inflate(R.layout.dialog_up_data_new, null);
        messageText = (TextView) dataView.findViewById(R.id.up_message);
        adjunctTitle = (TextView) dataView.findViewById(R.id.dialog_adjunct_title);
        dataProgressBar = (ProgressBar) dataView.findViewById(R.id.dialog_data_progress);
        dataProgressText = (TextView) dataView.findViewById(R.id.upload_data_progress_tv);

        adjunctProgressBar = (ProgressBar) dataView.findViewById(R.id.dialog_adjunct_progress);
        photoProgressText = (TextView) dataView.findViewById(R.id.upload_photo_progress_tv);
        scrollView = (ScrollView) dataView.findViewById(R.id.up_message_scrollView);
        totalProgressText = dataView.findViewById(R.id.upload_total_progress_tv);
        totalProgressBar = dataView.findViewById(R.id.dialog_total_progress);

        expandArrow = dataView.findViewById(R.id.iv_jiantou);
        scopeText = dataView.findViewById(R.id.upload_scope_message);

        progressLayout = dataView.findViewById(R.id.ll_upload_progress);
        dataStateLayout = dataView.findViewById(R.id.ll_upload_data_state);
        stateIcon = dataView.findViewById(R.id.iv_up_state);
        statusText = dataView.findViewById(R.id.upload_status_message);

        dataResultLayout = dataView.findViewById(R.id.ll_upload_data_result);
        photoResultLayout = dataView.findViewById(R.id.ll_upload_photo_result);
        dataResultText = dataView.findViewById(R.id.tv_upload_data_result);
        photoResultText = dataView.findViewById(R.id.tv_upload_photo_result);

        exitButton = (TextView) dataView.findViewById(R.id.dialog_exit);

        copyButton = dataView.findViewById(R.id.download_bottom_copy_btn);
        feedbackButton = dataView.findViewById(R.id.download_bottom_question_feedback_btn);
        expandLayout = dataView.findViewById(R.id.linear_up_progress);

        copyButton.setOnClickListener(clickListener);
        expandLayout.setOnClickListener(clickListener);

        // Closing cancels the running job as well as dismissing the dialog.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploader.setCancelled(true);
                dialog.dismiss();

                // The caller is told of success only when both phases reached 100. onSuccess is
                // then skipped only if the log holds both the no-data-increment marker and the
                // zero-attachments marker; if either marker is absent, onSuccess is still called.
                if (dataPercent == 100 && photoPercent == 100){
                    String msg = messageText.getText().toString();
                    if (!msg.contains("没有需要上传的数据增量") || !msg.contains("共上传附件0个")) {
                        callback.onSuccess("上传成功",null);
                    }
                }
            }
        });

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setView(dataView).setCancelable(false).setTitle("数据上传");
        dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // A transparent window background lets the layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The screen stays on until showUploadSuccess or showUploadError clears the flag.
        keepScreenOn();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Integer division runs before the multiply. A width of 1080 pixels gives 1080/5 = 216,
        // times 4 = 864; a width of 1079 gives 215 × 4 = 860.
        int screenWidth = dm.widthPixels / 5 * 4;
        dialog.getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The task runs last so the dialog and its views exist before any callback can touch them.
        task.setShowDialog(false);
        task.execute();
    }

    /**
     * Like startUpload, but it forwards the given id to uploadData alongside a new UUID, shows no
     * title and does not set the keep-screen-on flag.
     */
    public void startUploadWithPackage(final String scopePath, final String projectName, final String projectCode, Context context, final String userIglist, final SyncItem orgCode, final String id, List<TagSet> validatedTagSets) {
        this.context = context;
        dataPercent = 0;
        photoPercent = 0;

        ProgressTask task = new ProgressTask(context, "", false, new TaskCallback() {
            @Override
            public Object doingOperate() throws Exception {
                uploader.setProgressCallback(dataCallback);
                String uuid = UUID.randomUUID().toString();
                uploader.uploadData(scopePath, projectName, projectCode, uuid, userIglist, orgCode, id,validatedTagSets);
                return null;
            }

            @Override
            public void resultCancel(Context arg0) throws Exception {

            }

            @Override
            public boolean resultOperate(Context context, Object arg1) throws Exception {
                return false;
            }
        }) {

            @Override
            public boolean onError(Exception e) throws Exception {
                String errorMessage = "数据上传时遇到未知错误，导致上传失败:" + e.toString();
                // As in startUpload, an exception here is reported through dataCallback,
                // which sends it to this dialog's log.
                dataCallback.onFailure(errorMessage, null);
                return true;
            }
        };

        View dataView = LayoutInflater.from(context).inflate(R.layout.dialog_up_data_new, null);
        messageText = dataView.findViewById(R.id.up_message);
        adjunctTitle = dataView.findViewById(R.id.dialog_adjunct_title);
        dataProgressBar = dataView.findViewById(R.id.dialog_data_progress);

        dataResultLayout = dataView.findViewById(R.id.ll_upload_data_result);
        photoResultLayout = dataView.findViewById(R.id.ll_upload_photo_result);
        dataResultText = dataView.findViewById(R.id.tv_upload_data_result);
        photoResultText = dataView.findViewById(R.id.tv_upload_photo_result);

        dataProgressText = dataView.findViewById(R.id.upload_data_progress_tv);
        adjunctProgressBar = dataView.findViewById(R.id.dialog_adjunct_progress);
        photoProgressText = dataView.findViewById(R.id.upload_photo_progress_tv);
        scrollView = dataView.findViewById(R.id.up_message_scrollView);

        exitButton = (TextView) dataView.findViewById(R.id.dialog_exit);

        totalProgressText = dataView.findViewById(R.id.upload_total_progress_tv);
        totalProgressBar = dataView.findViewById(R.id.dialog_total_progress);

        expandArrow = dataView.findViewById(R.id.iv_jiantou);
        scopeText = dataView.findViewById(R.id.upload_scope_message);

        progressLayout = dataView.findViewById(R.id.ll_upload_progress);
        dataStateLayout = dataView.findViewById(R.id.ll_upload_data_state);
        stateIcon = dataView.findViewById(R.id.iv_up_state);
        statusText = dataView.findViewById(R.id.upload_status_message);

        copyButton = dataView.findViewById(R.id.download_bottom_copy_btn);
        feedbackButton = dataView.findViewById(R.id.download_bottom_question_feedback_btn);
        expandLayout = dataView.findViewById(R.id.linear_up_progress);

        copyButton.setOnClickListener(clickListener);
        expandLayout.setOnClickListener(clickListener);

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploader.setCancelled(true);
                dialog.dismiss();
                if (dataPercent == 100 && photoPercent == 100){
                    String msg = messageText.getText().toString();
                    if (!msg.contains("没有需要上传的数据增量") || !msg.contains("共上传附件0个")) {
                        callback.onSuccess("上传成功",null);
                    }
                }
            }
        });

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setView(dataView).setCancelable(false);
        dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels / 5 * 4;
        dialog.getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        task.setShowDialog(false);
        task.execute();
    }

    /**
     * Re-uploads attachments only, using the dialog_up_data layout. The data progress row and its
     * label are hidden, and IncrementCallback reports progress into photoPercent. This method does
     * not bind totalProgressBar or scopeText, so those fields keep their earlier values, and it
     * does not set the screen-on flag.
     */
    public void startIncrementUpload(Context context, final String scopePath, final SyncItem orgCode, final String userIglist) {
        this.context = context;
        dataPercent = 0;
        photoPercent = 0;

        ProgressTask task = new ProgressTask(context, "", false, new TaskCallback() {
            @Override
            public Object doingOperate() throws Exception {
                uploader.setProgressCallback(incrementListener);
                UUID.randomUUID().toString();
                uploader.reuploadAttachments(scopePath, orgCode, userIglist);
                return null;
            }

            @Override
            public void resultCancel(Context arg0) throws Exception {

            }

            @Override
            public boolean resultOperate(Context context, Object arg1) throws Exception {
                return false;
            }
        }) {

            @Override
            public boolean onError(Exception e) throws Exception {
                String errorMessage = "数据上传时遇到未知错误，导致上传失败:" + e.toString();
                incrementListener.onFailure(errorMessage, null);

                return true;
            }
        };

        View dataView = LayoutInflater.from(context).inflate(R.layout.dialog_up_data, null);
        messageText = dataView.findViewById(R.id.up_message);
        adjunctTitle = dataView.findViewById(R.id.dialog_adjunct_title);
        dataProgressText = dataView.findViewById(R.id.upload_data_progress_tv);
        dataProgressBar = dataView.findViewById((R.id.dialog_data_progress));

        dataResultLayout = dataView.findViewById(R.id.ll_upload_data_result);
        photoResultLayout = dataView.findViewById(R.id.ll_upload_photo_result);
        dataResultText = dataView.findViewById(R.id.tv_upload_data_result);
        photoResultText = dataView.findViewById(R.id.tv_upload_photo_result);

        dataProgressLayout = dataView.findViewById(R.id.layout_upload_data_progress);
        // Data progress is hidden because this path has no data phase.
        dataProgressBar.setVisibility(View.GONE);
        dataProgressLayout.setVisibility(View.GONE);

        photoProgressText = dataView.findViewById(R.id.upload_photo_progress_tv);
        adjunctProgressBar = dataView.findViewById(R.id.dialog_adjunct_progress);
        scrollView = dataView.findViewById(R.id.up_message_scrollView);

        progressLayout = dataView.findViewById(R.id.ll_upload_progress);
        dataStateLayout = dataView.findViewById(R.id.ll_upload_data_state);
        stateIcon = dataView.findViewById(R.id.iv_up_state);
        statusText = dataView.findViewById(R.id.upload_status_message);

        dataView.findViewById(R.id.shuju_text).setVisibility(View.GONE);

        exitButton = (TextView) dataView.findViewById(R.id.dialog_exit);
        copyButton = dataView.findViewById(R.id.download_bottom_copy_btn);
        feedbackButton = dataView.findViewById(R.id.download_bottom_question_feedback_btn);
        expandLayout = dataView.findViewById(R.id.linear_up_progress);

        final TextView progressLabel = dataView.findViewById(R.id.tv_up_progress);

        // Here the log goes straight to the clipboard and a short notice is shown, instead of
        // using FileUtils.shareText as the shared listener does.
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制错误日志
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Data", messageText.getText().toString());
                cm.setPrimaryClip(clipData);
                Dialogs.showAppMessage(context,"已拷贝错误日志！");
            }
        });

        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到app反馈界面
                feedbackActivity = ActivityHolder.getInstance().getTargetClass();
                Intent intent = new Intent(context, feedbackActivity);
                context.startActivity(intent);
            }
        });

        // Unlike the full uploads, closing always reports success to the caller, whatever the
        // attachment result.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploader.setCancelled(true);
                dialog.dismiss();
                messageText.getText().toString();
                callback.onSuccess("上传成功", null);

            }
        });

        // Uses detailExpanded and a text label instead of expanded and the arrow icon, so its
        // state is separate from that of the other dialogs.
        expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailExpanded = !detailExpanded;
                if (detailExpanded) {
                    scrollView.setVisibility(View.VISIBLE);
                    progressLabel.setText("收起");
                }else {
                    scrollView.setVisibility(View.GONE);
                    progressLabel.setText("展开");
                }
            }
        });

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setView(dataView).setCancelable(false);
        dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Started after the dialog is shown, as in the other upload methods.
        task.setShowDialog(false);
        task.execute();
    }

    /**
     * Listener for startIncrementUpload. It is declared after that method, but field initialisers
     * run at construction, so it already exists when the method is called.
     */
    private DownloadCallback incrementListener = new IncrementCallback(this);

    /**
     * Download variant that passes a new UUID and the caller's map to createProjectRemote. It is
     * otherwise identical to startDownload.
     */
    public void startDownloadWithMap(final String projectPath, final String orgCode, final String userId, final Map<String, Object> dataMap, Context context) {
        ProgressTask task = new ProgressTask(context, "", false, new TaskCallback() {
            @Override
            public Object doingOperate() throws Exception {
                uploader.setProgressCallback(downloadListener);
                String id = UUID.randomUUID().toString();
                uploader.createProjectRemote(projectPath, orgCode, userId, id, dataMap);
                return null;
            }

            @Override
            public void resultCancel(Context arg0) throws Exception {

            }

            @Override
            public boolean resultOperate(Context context, Object arg1) throws Exception {
                return false;
            }
        }) {

            @Override
            public boolean onError(Exception e) throws Exception {
                String errorMessage = "下载数据时遇到未知错误，导致下载失败:" + e.toString();
                downloadListener.onFailure(errorMessage, null);
                return true;
            }
        };

        DownloadDialog.getInstance().begin((Activity) context, callback);

        task.setShowDialog(false);
        task.execute();
    }
}
