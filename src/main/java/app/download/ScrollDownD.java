/*
 * Scrolls the log to its end once the packaging failure list is appended.
 */
package app.download;

import android.view.View;

class ScrollDownD implements Runnable {
    final DataProgressTask task;

    @Override
    public void run() {
        task.callback.uploadDialog.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    ScrollDownD(DataProgressTask task) {
        this.task = task;
    }
}
