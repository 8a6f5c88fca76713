/*
 * Runs on the UI thread to show one attachment re-upload update. It appends the message to the
 * log, rebuilds the coloured summary from the callback's latest UploadProgress and moves the
 * attachment bar. At 100 it reveals the close button and the result row, and lists any attachments
 * that failed to package.
 */
package app.download;

import app.fileutil.FileUtils;

import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

class IncrementProgressTask implements Runnable {
    final IncrementCallback callback;
    private final Object data;
    private final String message;

    @Override
    public void run() {
        // Without a payload the message is appended even when empty, which adds a blank line; a
        // null message is appended as the text null.
        if(data == null) {
            callback.uploadDialog.messageText.setText(callback.uploadDialog.messageText.getText().toString() + message + "\n");

        } else {
            if (!TextUtils.isEmpty(message)){
                callback.uploadDialog.messageText.setText(callback.uploadDialog.messageText.getText().toString() + message + "\n");
            }

            // callback.result may come from an earlier update, since only non-null payloads
            // replace it.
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
                        callback.uploadDialog.copyButton.setVisibility(View.VISIBLE);
                        callback.uploadDialog.feedbackButton.setVisibility(View.VISIBLE);

                    }
                }

                callback.uploadDialog.photoResultText.setText(Html.fromHtml(callback.resultHtml));
            }

            // The scroll is posted rather than done immediately, so it runs after this update
            // finishes.
            new Handler().post(new ScrollDownA(this));
        }

        callback.uploadDialog.adjunctProgressBar.setProgress(callback.uploadDialog.photoPercent);
        callback.uploadDialog.photoProgressText.setText(callback.uploadDialog.photoPercent + "%");

        if (callback.uploadDialog.photoPercent == 100) {

            callback.uploadDialog.exitButton.setVisibility(View.VISIBLE);

            // FileUtils.emptyPath is static text shared across the app. When it is non-empty, some
            // attachments failed during packaging.
            if (!TextUtils.isEmpty(FileUtils.emptyPath)
                    && !callback.uploadDialog.messageText.getText().toString().contains("以下附件在生成附件增量包时出错:")){
                callback.uploadDialog.messageText.setText(callback.uploadDialog.messageText.getText().toString()
                        + "\n" + "以下附件在生成附件增量包时出错:" + "\n" + FileUtils.emptyPath);
                new Handler().post(new ScrollDownB(this));
            }
            callback.uploadDialog.photoResultLayout.setVisibility(View.VISIBLE);
            callback.uploadDialog.exitButton.setText("关 闭");
        }
    }

    IncrementProgressTask(IncrementCallback callback, Object t, String content) {
        this.callback = callback;
        this.data = t;
        this.message = content;
    }
}
