/*
 * Handles a failed dictionary load on the UI thread after hiding the progress bar.
 */
package app.panel2;

import android.view.View;

class ErrorTask implements Runnable {

    final String error;

    final QueryCallback outer;

    @Override
    public void run() {
        outer.panel.progressBar.setVisibility(View.GONE);
        // 判断重新加载的次数
        if (outer.group.getLoadCount() >= 3) {
            outer.panel.showError(outer.group.getTitle() + "获取字典失败：" + error);
        } else {
            outer.panel.loadDictionary(outer.group, outer.request);
        }
    }

    ErrorTask(QueryCallback outer, String error) {
        this.outer = outer;
        this.error = error;
    }
}
