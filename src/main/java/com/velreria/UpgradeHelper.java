/*
 * Provides a static helper that reads a whole text file into a string. It also holds a popup with
 * a progress bar that `messageHandler` dismisses when it receives message 4. After dismissal,
 * `readyToShow` is set back to true so the popup may be shown again.
 */
package com.velreria;

import android.os.Handler;
import android.os.Message;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class UpgradeHelper {

    private PopupWindow popupWindow;
    private boolean readyToShow = true;
    private ProgressBar progressBar;
    private boolean enabled = true;
    private static SimpleDateFormat timeFormat = new SimpleDateFormat(" hh:mm:ss");

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that
     * constructs `UpgradeHelper`. For `what == 4`, `readyToShow` flips to true only after a
     * one-second sleep on that same thread.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 4) {
                if (UpgradeHelper.this.progressBar != null) {
                    UpgradeHelper.this.progressBar.destroyDrawingCache();
                }
                if (UpgradeHelper.this.popupWindow != null) {
                    UpgradeHelper.this.popupWindow.dismiss();
                }
                try {
                    Thread.sleep(1000);
                    UpgradeHelper.this.readyToShow = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Reads a text file line by line; returns null if the file does not exist.
     */
    public static String readFile(String filePath) {
        // Each line is appended with "\n". The result therefore always ends in a newline when the
        // file has content, and any "\r\n" terminators become "\n".
        StringBuffer stringBuffer = new StringBuffer();
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuffer.append(readLine + "\n");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in `finally` releases the reader on both the success path and the error
            // path.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuffer.toString();
    }

}
