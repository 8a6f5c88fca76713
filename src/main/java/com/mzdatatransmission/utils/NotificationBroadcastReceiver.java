/*
 * Brings a download that was sent to the background back on screen: DownloadDialog aims both the
 * notification's tap and its end-of-work broadcast at this receiver, which shows the download
 * dialog again with the current progress and log, so a finished download can be closed there.
 */
package com.mzdatatransmission.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.download.DownloadDialog;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra("try")) {
            return;
        }
        DownloadDialog downloadDialog = DownloadDialog.getInstance();
        // No activity means no session is running (reset dropped it), so there is nothing to show.
        if (downloadDialog.getActivity() == null || downloadDialog.getActivity().isFinishing()) {
            return;
        }
        downloadDialog.showDialog();
        downloadDialog.updateView();
    }
}
