/*
 * Applies one full-upload update on the UI thread. It appends the message to the log, rebuilds the
 * attachment summary, sets all three bars and percentage labels from the dialog fields, then
 * chooses the dialog's state. The checks run in order, so a later one can override an earlier view
 * change. Data at 100 with the completion marker notifies the caller, both phases at 100 show
 * success, and dataPercent 0 shows the error view.
 */
package app.download;

import app.fileutil.FileUtils;

import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

class DataProgressTask implements Runnable {
    final DataCallback callback;
    private final Object data;
    private final String message;

    @Override
    public void run() {

        // message must not be null, because contains is called on it further down.
        if (data == null) {
            callback.uploadDialog.messageText.setText(callback.uploadDialog.messageText.getText().toString() + message + "\n");

        } else {
            if (!TextUtils.isEmpty(message)){
                callback.uploadDialog.messageText.setText(callback.uploadDialog.messageText.getText().toString() + message + "\n");
            }

            if (callback.result != null){
                int total = callback.result.getTotalCount();
                int success = callback.result.getSuccessCount();
                int failure = callback.result.getFailureCount();

                if (total == 0){
                    callback.resultHtml = "<font color='#0886ED'>附件上传完成:没有检测到需要上传的附件</font>";
                }else {
                    if (success == total){
                        callback.resultHtml = "<font color='#0886ED'>附件上传完成:总数 "+total+" 个,成功 "+success+" 个</font>";
                    }else {
                        callback.resultHtml = "<font color='red'>附件上传完成:总数 "+total+" 个,成功 "+success+" 个,失败 "+failure+" 个</font>";
                        // A count mismatch with zero failures still shows the red summary but
                        // keeps the progress view.
                        if (failure > 0){
                            callback.uploadDialog.showUploadError();
                        }
                    }
                }

                callback.uploadDialog.photoResultText.setText(Html.fromHtml(callback.resultHtml));
            }

            new Handler().post(new ScrollDownC(this));
        }

        callback.uploadDialog.dataProgressBar.setProgress(callback.uploadDialog.dataPercent);
        callback.uploadDialog.adjunctProgressBar.setProgress(callback.uploadDialog.photoPercent);
        callback.uploadDialog.totalProgressBar.setProgress(callback.uploadDialog.totalPercent);

        callback.uploadDialog.totalProgressText.setText(callback.uploadDialog.totalPercent + "%");
        callback.uploadDialog.dataProgressText.setText(callback.uploadDialog.dataPercent + "%");
        callback.uploadDialog.photoProgressText.setText(callback.uploadDialog.photoPercent + "%");

        // The close button appears once the attachment-package stage is reported.
        if (message.contains("正在上传附件包")){
            callback.uploadDialog.exitButton.setVisibility(View.VISIBLE);
        }

        // onSuccess fires on every update that meets this condition, not just the first.
        if (callback.uploadDialog.dataPercent == 100 && message.contains("数据增量上传完成")) {
            callback.uploadDialog.callback.onSuccess("数据增量上传完成",null);
        }

        // Attachment packaging failures from FileUtils.emptyPath are added to the log before the
        // success view is shown.
        if (callback.uploadDialog.dataPercent == 100 && callback.uploadDialog.photoPercent == 100) {
            if (!TextUtils.isEmpty(FileUtils.emptyPath)
                    && !callback.uploadDialog.messageText.getText().toString().contains("以下附件在生成附件增量包时出错:")){
                callback.uploadDialog.messageText.setText(callback.uploadDialog.messageText.getText().toString()
                        + "\n" + "以下附件在生成附件增量包时出错:" + "\n" + FileUtils.emptyPath);
                new Handler().post(new ScrollDownD(this));
            }

            callback.uploadDialog.showUploadSuccess();
        }
        // Any update that leaves dataPercent at 0, including a first code of 0, switches to the
        // error view.
        if (callback.uploadDialog.dataPercent == 0) {//数据上传出错
            callback.uploadDialog.showUploadError();
        }

        //数据增量为空
        if (message.contains("没有检测到增量数据")){
        }

        if (message.contains("没有需要生成的数据增量")){
        }
    }

    DataProgressTask(DataCallback callback, Object t, String content) {
        this.callback = callback;
        this.data = t;
        this.message = content;
    }
}
