/*
 * Scrolls the log to its end after IncrementProgressTask appends the packaging failure list.
 */
package app.download;

import android.view.View;

class ScrollDownB implements Runnable {
    final IncrementProgressTask task;

    @Override
    public void run() {
        task.callback.uploadDialog.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    ScrollDownB(IncrementProgressTask task) {
        this.task = task;
    }
}
