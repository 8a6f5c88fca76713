/*
 * Keeps the advanced query history as one string in SharedPreferences, each entry wrapped in
 * full-width bars and stored oldest first. loadHistory turns that string into a newest-first list
 * of CoordinatePair, and saveHistory writes such a list back in stored order, so the two
 * round-trip. One shared instance keeps the first context passed in. setHistoryName must run
 * before any read or write because it is what opens the preferences.
 */
package query.advanced;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import geo.coordinate.CoordinatePair;

import java.util.ArrayList;

/**
 * 高级查询历史纪录管理者
 */
public class HistoryManager {
	private String historyName = "";
	private SharedPreferences history_sp;
	private int maxHistory = 10;

	private static HistoryManager instance;
	private final Context context;

	private HistoryManager(Context context) {
		this.context = context;
	}

	/**
	 * Appends the value as the newest entry unless that bar-wrapped entry already exists; for
	 * example, stored "｜a｜" plus b gives "｜a｜b｜". Past maxHistory entries, the oldest ones are
	 * dropped from the end of the newest-first list. It returns true even for a duplicate.
	 */
	private boolean appendHistory(String key, String value) {
		String items = history_sp.getString(key, "");
		if (TextUtils.isEmpty(items)) {
			items = "｜" + value + "｜";

			putValue(key, items);
			return true;
		} else {
			if (!items.contains("｜" + value + "｜")) {
				items += value + "｜";
				putValue(key, items);
				ArrayList<CoordinatePair> group = loadHistory(key);
				if (group.size() > maxHistory) {
					// 去掉多余的历史纪录
					for (int i = group.size() - 1; i >= maxHistory; i--) {
						group.remove(i);
					}

					saveHistory(group);
				}
			}
			return true;
		}
	}

	public static HistoryManager getInstance(Context context) {
		if (instance == null) {
			instance = new HistoryManager(context);
		}
		return instance;

	}
	
	public void saveHistory(ArrayList<CoordinatePair> items) {
		StringBuffer sb = new StringBuffer();
		// Walks the newest-first list backwards so the string is written oldest first, the order
		// appendHistory adds to and loadHistory reverses.
		for (int i = items.size() - 1; i >= 0; i--) {
			CoordinatePair item = items.get(i);
			sb.append("｜");
			sb.append(item.encode());
		}
		// An empty list stores an empty string, which loadHistory reads as no history.
		if (items.size() > 0) {
			sb.append("｜");
		}
		putValue("advanced_history_key", sb.toString());
	}

	private ArrayList<CoordinatePair> loadHistory(String key) {
		String values = history_sp.getString(key, "");
		if (values.isEmpty()) {
			return new ArrayList<CoordinatePair>();
		}
		// Strips the outer bars before splitting, then fills the list from the last piece back, so
		// index 0 is the newest entry.
		values = values.substring(1, values.length() - 1);
		String[] items = values.split("｜");
		ArrayList<CoordinatePair> group = new ArrayList<CoordinatePair>(
				items.length);
		int count = items.length;
		for (int i = 0; i < count; i++) {
			group.add(new CoordinatePair(items[count - 1 - i]));
		}
		return group;
	}

	/*
	 * 设置历史纪录名称
	 */
	public void setHistoryName(String historyName) {
		this.historyName = historyName;
		String sp_name = TextUtils.isEmpty(this.historyName) ? "history_sp"
				: historyName;
		history_sp = context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
		ensureKey("fuzzy_history_key");
		ensureKey("advanced_history_key");
	}

	private void ensureKey(String key) {
	}

	private void clearKey(String key) {
		putValue(key, "");
	}

	/*
	 * 添加历史
	 */
	public boolean addHistory(String string) {
		return appendHistory("advanced_history_key", string);
	}

	/*
	 * 清除高级历史
	 */
	public void clearAdvancedHistory() {
		clearKey("advanced_history_key");
	}

	/*
	 * 加载高级历史
	 */
	public ArrayList<CoordinatePair> loadAdvancedHistory() {
		return loadHistory("advanced_history_key");
	}

	/*
	 * 存储键值
	 */
	public void putValue(String key, String items) {
		// commit writes synchronously, so a load right afterwards sees the new value.
		history_sp.edit().putString(key, items).commit();
	}


}
