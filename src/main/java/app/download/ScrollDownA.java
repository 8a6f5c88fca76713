/*
 * Scrolls the shared log to its end once IncrementProgressTask posts it.
 */
package app.download;

import android.view.View;

class ScrollDownA implements Runnable {
    final IncrementProgressTask task;

    @Override
    public void run() {
        task.callback.uploadDialog.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    ScrollDownA(IncrementProgressTask task) {
        this.task = task;
    }
}
