/*
 * Applies a loaded dictionary on the UI thread. It hides the progress bar, resets the group's load
 * count, prepares non-empty dictionaries and passes the result to onDictLoaded.
 */
package app.panel2;

import android.view.View;

import dictionary.Dictionary2;

class SuccessTask implements Runnable {

    final Dictionary2 dict;

    final QueryCallback outer;

    @Override
    public void run() {
        // 隐藏进度条
        outer.panel.progressBar.setVisibility(View.GONE);
        // 重置加载次数
        outer.group.setLoadCount(0);
        // An empty dictionary shows an error naming the group but still reaches onDictLoaded.
        if (dict.isEmpty()) {
            outer.panel.showError("未获取到 " + outer.group.getTitle() + " 相关的字典项");
        } else {
            // 对字典进行处理
            dict.prepareItems();
        }
        outer.panel.onDictLoaded(dict, outer.group);
    }

    SuccessTask(QueryCallback outer, Dictionary2 dict) {
        this.outer = outer;
        this.dict = dict;
    }
}
