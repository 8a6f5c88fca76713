/*
 * Receives attachment re-upload progress for startIncrementUpload. It records the latest
 * UploadProgress on itself and the attachment percentage on the dialog, then hands the display
 * work to an IncrementProgressTask on the UI thread.
 */
package app.download;

import app.model.UploadProgress;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

class IncrementCallback implements DownloadCallback {
    final UploadDialog uploadDialog;

    @Override
    public void onSuccess(String message, Object t) {

    }

    @Override
    public void onFailure(String errorMessage, Object t) {
        // The dialog is dismissed before the error is posted, so messageHandler updates the views
        // of a closed dialog.
        uploadDialog.dialog.dismiss();
        Message msg = new Message();
        Bundle bundle = new Bundle();// 存放数据
        bundle.putString("message", errorMessage);
        msg.setData(bundle);
        msg.what = 2;
        uploadDialog.messageHandler.sendMessage(msg);
    }

    UploadProgress result;
    String resultHtml;

    IncrementCallback(UploadDialog uploadDialog) {
        this.uploadDialog = uploadDialog;
    }

    @Override
    public void onMessage(int progress,String content, Object t) {
        Activity activity = (Activity)uploadDialog.context;
        if (t != null) {
            // Non-null payloads must be UploadProgress; the cast throws otherwise.
            result = (UploadProgress) t;
        }

        // -1 carries no percentage, so photoPercent keeps its last value.
        if (progress != -1){
            uploadDialog.photoPercent = progress;
        }

        activity.runOnUiThread(new IncrementProgressTask(this, t,content));

    }
}
