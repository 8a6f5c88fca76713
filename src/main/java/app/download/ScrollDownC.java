/*
 * Scrolls the log to its end after DataProgressTask adds text.
 */
package app.download;

import android.view.View;

class ScrollDownC implements Runnable {
    final DataProgressTask task;

    @Override
    public void run() {
        task.callback.uploadDialog.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    ScrollDownC(DataProgressTask task) {
        this.task = task;
    }
}
