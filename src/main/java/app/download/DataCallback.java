/*
 * Turns ProjectDataSync progress for the full uploads into UploadDialog state. Code-2 payloads set
 * the scope label, and other payloads become the current UploadProgress. Each code is then routed
 * to the data or attachment percentage, and a DataProgressTask redraws the dialog on the UI
 * thread. Failures go to messageHandler as what 2.
 */
package app.download;

import app.model.UploadProgress;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

class DataCallback implements DownloadCallback {
    final UploadDialog uploadDialog;

    @Override
    public void onSuccess(String message, Object t) {

    }

    @Override
    public void onFailure(String errorMessage, Object t) {
        Message msg = new Message();
        Bundle bundle = new Bundle();// 存放数据
        bundle.putString("message", errorMessage);
        msg.setData(bundle);
        msg.what = 2;
        uploadDialog.messageHandler.sendMessage(msg);
    }

    UploadProgress result;

    String resultHtml;

    DataCallback(UploadDialog uploadDialog) {
        this.uploadDialog = uploadDialog;
        result = null;
    }

    @Override
    public void onMessage(int code,String message, Object t) {
        Activity activity = (Activity) uploadDialog.context;
        if (t != null) {
            // A code-2 message with a payload is treated as scope text, and the same code 2 is
            // still stored as a percentage below.
            if (code == 2){//传递范围数据过来
                String scope = uploadDialog.extractScopeName(t);
                activity.runOnUiThread(new SetScopeTask(this, scope));
            }else {
                result = (UploadProgress) t;
            }
        }

        if (code >= 0) {
            // Codes go to the data percentage until dataPercent reaches 100, then to the
            // attachment percentage. Example: code 60 in the data phase gives total 30; after data
            // reaches 100, code 40 gives photoPercent 40 and total 70.
            if (uploadDialog.dataPercent != 100) {
                uploadDialog.dataPercent = code;
                uploadDialog.totalPercent = uploadDialog.dataPercent / 2;
            } else {
                uploadDialog.photoPercent = code;
                uploadDialog.totalPercent = uploadDialog.photoPercent / 2 + 50;
            }
        } else {
            // Negative codes are stored as they are, and totalPercent is not changed.
            if (uploadDialog.dataPercent != 100) {
                uploadDialog.dataPercent = code;
            } else {
                uploadDialog.photoPercent = code;
            }
        }

        activity.runOnUiThread(new DataProgressTask(this,t,message));
    }
}
