/*
 * Process-wide registry of running and pending task entries, reached only through reset(), which
 * empties both lists and returns the shared instance.
 */
package app.form3;

import java.util.ArrayList;
import java.util.List;

public class TaskRegistry {

	/**
	 * The single shared instance; the class has no public accessor other than reset.
	 */
	private static TaskRegistry node = new TaskRegistry();

	private List<TaskInfo> running = new ArrayList<>();
	private List<TaskInfo> pending = new ArrayList<>();

	private void clearAll() {

		this.running.clear();
		this.pending.clear();
	}

	public static TaskRegistry reset() {

		node.clearAll();
		return node;
	}

	public List<TaskInfo> getAll() {

		// A new list holding running entries first, then pending ones; changing it leaves the
		// registry untouched.
		List<TaskInfo> list = new ArrayList<TaskInfo>();
		list.addAll(this.running);
		list.addAll(this.pending);
		return list;
	}

	public String getFirstMessage() {
		List<TaskInfo> list = getAll();
		// Returns the first running entry's message, otherwise the first pending one's, otherwise
		// "".
		return !list.isEmpty() ? list.get(0).getMessage() : "";
	}

	public void addRunning(String query, int code, String params) {
		this.running.add(new TaskInfo(query,code,params));
	}

	public void addPending(String query, int code, String params) {
		this.pending.add(new TaskInfo(query,code,params));
	}

	public boolean hasTasks() {

		return this.running.size() > 0 || this.pending.size() > 0;
	}

	/**
	 * A non-static inner class, so each entry keeps a reference to its registry.
	 */
	public class TaskInfo {
		private String name;
		private int    code;
		private String message;

		public TaskInfo(String query, int code, String message) {
			this.name = query;
			this.code = code;
			this.message = message;
		}

		public String getMessage() {
			return this.message;
		}

		@Override
		public String toString() {
			// E.g. name "sync", code 3, message "busy" gives "sync(3):busy".
			return this.name + "(" + this.code + "):" + this.message;
		}
	}
}
