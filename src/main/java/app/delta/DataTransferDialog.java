/*
 * Shows a progress dialog while a DataTransferTask runs a download or an upload inside a
 * ProgressTask, then reports the outcome in an alert. The task reports to the internal listener,
 * which moves the progress bar and, when the task ends, closes the dialog and posts a message to
 * uiHandler. A message with what 1 shows the result path and hands it to the caller's listener
 * once the user confirms. A message with what 2 shows an error text only. Both entry points assign
 * progressDialog before starting the task, because the listener and the handler both use it.
 */
package app.delta;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import task.ProgressTask;
import task.TaskCallback;

public class DataTransferDialog {
    DataTransferTask transferWorker;
    DeltaPackageBuilder transferClient;
    ProgressDialog progressDialog;

    private Lock lock = new ReentrantLock();
    /**
     * The caller's listener; it is also handed to DeltaPackageBuilder in the constructor, and here
     * it receives only the confirmed success path.
     */
    private TransferListener callback;

    /**
     * Receives reports from transferWorker. Success and failure post to uiHandler, which belongs
     * to the thread that created this object, instead of building alerts here.
     */
    private TransferListener listener = new TransferListener() {
        @Override
        public void onSuccess(String message, Object extra) {
            progressDialog.dismiss();

            // The text travels in the bundle under "message", and what 1 tells handleMessage to
            // show the success alert.
            Message uiMessage = new Message();
            Bundle data = new Bundle();
            data.putString("message", message);
            uiMessage.setData(data);
            uiMessage.what = 1;
            uiHandler.sendMessage(uiMessage);
        }

        @Override
        public void onProgress(int percent, String message, Object extra) {
            progressDialog.setMessage(message);
            progressDialog.setProgress(percent);
        }

        @Override
        public void onFailure(String message, Object extra) {
            progressDialog.dismiss();
            Message uiMessage = new Message();
            Bundle data = new Bundle();
            // A non-null extra is cast to a List of ServerError, and its messages are joined after
            // a fixed prefix, each followed by a carriage return; the message argument is then not
            // shown. An extra of another type throws ClassCastException.
            if (extra != null) {
                List<ServerError> result = (List<ServerError>) extra;
                StringBuffer sb = new StringBuffer();
                sb.append("服务器返回错误:");
                for (ServerError e : result) {
                    sb.append(e.message + "\r");
                }

                data.putString("message", sb.toString());
            } else {
                data.putString("message", message);
            }
            uiMessage.setData(data);
            uiMessage.what = 2;
            uiHandler.sendMessage(uiMessage);
        }
    };

    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final String fullPath;

            // Alerts are built with progressDialog's context, so a message handled before download
            // or upload has run would fail here.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(progressDialog.getContext());
            switch (msg.what) {
                case 1:
                    // For what 1 the message is a file path; the completion prefix is added only
                    // when that file exists, otherwise the bare path is shown.
                    fullPath = msg.getData().getString("message");
                    File file = new File(fullPath);
                    String displayText = fullPath;
                    if (file.exists()) {
                        displayText = "下载完成：" + fullPath;
                    }

                    alertDialogBuilder
                            .setCancelable(true)
                            .setMessage(displayText)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.dismiss();
                                    // The path reaches the caller only through this button;
                                    // dismissing the alert another way, which setCancelable(true)
                                    // allows, skips onSuccess.
                                    callback.onSuccess(fullPath, null);
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                    break;
                case 2:
                    // Failures show their text only and are never forwarded to the caller's
                    // listener.
                    alertDialogBuilder = new AlertDialog.Builder(progressDialog.getContext());
                    alertDialogBuilder
                            .setCancelable(true)
                            .setMessage(msg.getData().getString("message"))
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.dismiss();
                                }
                            });

                    alertDialog = alertDialogBuilder.create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * caps and callback go to the DeltaPackageBuilder, which the DataTransferTask wraps; the same
     * task object serves every later download and upload.
     */
    public DataTransferDialog(TransferListener callback, String caps) {
        transferClient = new DeltaPackageBuilder(caps, callback);
        transferWorker = new DataTransferTask(this.transferClient);

        this.callback = callback;
    }

    /**
     * doingOperate hands the internal listener to the worker and then runs the download. onError
     * turns an exception into a failure report, which closes the progress dialog and shows the
     * error text.
     */
    public void download(Context context, final String path) {
        ProgressTask task = new ProgressTask(context, "", false, new TaskCallback() {

            @Override
            public void resultCancel(Context context) throws Exception {
            }

            @Override
            public boolean resultOperate(Context context, Object result) throws Exception {
                return false;
            }

            @Override
            public Object doingOperate() throws Exception {
                transferWorker.setListener(listener);
                transferWorker.downloadData(path);
                return null;
            }

        }) {
            @Override
            public boolean onError(Exception e) throws Exception {
                DataTransferDialog.this.listener.onFailure("下载数据时遇到未知错误，导致下载失败:" + e.toString(), null);
                return true;
            }
        };

        // The dialog cannot be cancelled by the user, so only the listener's onSuccess or
        // onFailure closes it; progress is measured out of 100.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("数据下载");
        progressDialog.setMax(100);
        progressDialog.show();

        task.setShowDialog(false);
        task.execute();
    }

    /**
     * Same flow as download, with localDir, remoteCaps and now passed unchanged to uploadData.
     */
    public void upload(Context context, final String localDir, final String remoteCaps, final int now) {
        ProgressTask task = new ProgressTask(context, "", false, new TaskCallback() {

            @Override
            public void resultCancel(Context context) throws Exception {
            }

            @Override
            public boolean resultOperate(Context context, Object result) throws Exception {
                return false;
            }

            @Override
            public Object doingOperate() throws Exception {
                transferWorker.setListener(listener);
                transferWorker.uploadData(localDir, remoteCaps, now);
                return null;
            }

        }) {
            @Override
            public boolean onError(Exception e) throws Exception {
                DataTransferDialog.this.listener.onFailure("数据上传时遇到未知错误，导致上传失败:" + e.toString(), null);
                return true;
            }
        };

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("数据上传");
        progressDialog.setMax(100);
        progressDialog.show();

        task.setShowDialog(false);
        task.execute();
    }
}
