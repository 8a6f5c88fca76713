/*
 * Keeps per-panel history lists, newest first, as line files in one directory, reached through a
 * single shared instance. setDirectory must first be given a non-empty path; until then every file
 * path is empty, so add and delete return false and load returns an empty list. A list keeps at
 * most getMaxSaveCount entries, and load gives at most getMaxShowCount of them.
 */
package app.panel2;

import android.text.TextUtils;

import app.backup2.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史列表存储工具，每个面板的历史记录按行保存到各自的文件中。读取时去除每条记录的首尾空格，
 * 文件不存在时返回空list。
 */
public class HistoryStore {
    private static HistoryStore instance = new HistoryStore();

    private String historyDir; // 保存历史文件的文件夹路径

    private int maxSize = 50; // 每个历史列表的最大条目数
    private int maxShowCount = Integer.MAX_VALUE; // loadHistory 返回的最大条目数
    private String separator = ",";

    /**
     * Relies on setDirectory having added a trailing separator: directory "/h/" and panel "tree"
     * give "/h/tree.history".
     */
    private String historyFile(String panelName) {
        if (TextUtils.isEmpty(historyDir)) return "";
        return historyDir + panelName + ".history";
    }

    /**
     * 向历史列表中添加历史记录，若存在直接放到最前
     */
    public boolean addHistory(String panelName, String option) {
        if (TextUtils.isEmpty(option)) return false;
        List<String> history = loadSavedHistory(panelName);

        // An existing entry moves to the front, so [a, b, c] plus b becomes [b, a, c]; the list is
        // then cut to maxSize by dropping the oldest entries.
        if (history.contains(option)) history.remove(option);
        history.add(0, option);

        // 截断历史记录到最大条数
        while (history.size() > maxSize) {
            history.remove(history.size() - 1);
        }

        String file = historyFile(panelName);
        // Checked after loading, so with no directory the entry is never written and false is
        // returned.
        if (TextUtils.isEmpty(file)) return false;

        try {
            FileUtils2.writeLines(file, history);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除指定名称的历史记录文件。
     *
     * @param panelName      历史记录文件名（不含扩展名）。
     * @return 是否删除成功。
     */
    public boolean deleteHistory(String panelName) {
        String file = historyFile(panelName);
        if (TextUtils.isEmpty(file)) return false;

        File historyFile = new File(file);
        if (historyFile.exists()) {
            return historyFile.delete(); // 删除文件，返回删除结果
        }
        // Also false when the file does not exist.
        return false;
    }

    /**
     * 从历史列表中删除一条记录。
     */
    public boolean removeHistory(String panelName, String option) {
        List<String> history = loadSavedHistory(panelName);
        String file = historyFile(panelName);
        if (TextUtils.isEmpty(file) || !history.remove(option)) return false;
        try {
            FileUtils2.writeLines(file, history);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * All saved entries, newest first, trimmed.
     */
    private ArrayList<String> loadSavedHistory(String panelName) {
        ArrayList<String> history = new ArrayList<>();
        String file = historyFile(panelName);
        if (TextUtils.isEmpty(file)) return history;
        File historyFile = new File(file);
        if (historyFile.exists()) {
            history = new ArrayList<>(FileUtils2.readLines(historyFile));
        }
        for (int i = 0; i < history.size(); i++) {
            history.set(i, history.get(i).trim());
        }
        return history;
    }

    /**
     * At most getMaxShowCount entries, newest first.
     */
    public ArrayList<String> loadHistory(String panelName) {
        ArrayList<String> history = new ArrayList<>();
        String file = historyFile(panelName);
        if (TextUtils.isEmpty(file)) return history;

        File historyFile = new File(file);

        if (historyFile.exists()) {
            history = new ArrayList<>(FileUtils2.readLines(historyFile));
        }
        while (history.size() > maxShowCount) {
            history.remove(history.size() - 1);
        }

        // 去除每行的空格
        for (int i = 0; i < history.size(); i++) {
            history.set(i, history.get(i).trim());
        }

        return history;
    }


    public void setDirectory(String dir) {
        historyDir = dir;
        if (TextUtils.isEmpty(dir)) return;

        try {
            File dirFile = new File(dir);

            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            // Adds a trailing separator so historyFile can append the panel name directly.
            if (!dir.endsWith("/") && !dir.endsWith("\\")) {
                dir += File.separator;
            }

            historyDir = dir;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static HistoryStore getInstance() {
        return instance;
    }

    public int getMaxSaveCount() {
        return maxSize;
    }

    public void setMaxSaveCount(int count) {
        this.maxSize = count;
    }

    public int getMaxShowCount() {
        return maxShowCount;
    }

    public void setMaxShowCount(int count) {
        this.maxShowCount = count;
    }

    public String getSeparator() {
        return separator;
    }
}
