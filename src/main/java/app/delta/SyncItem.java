/*
 * Plain mutable record for one sync entry: root, name, path, kind and remark are fixed by the
 * constructor, and an integer state starts at 0.
 */
package app.delta;

public class SyncItem {
	public String root;
	public String name;
	public String path;
	public String remark;
	public String kind;
	public int state = 0;

	public SyncItem(String root, String name, String path, String kind,
			String remark) {
		this.root = root;
		this.name = name;
		this.path = path;
		this.kind = kind;
		this.remark = remark;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getRemark() {
		return remark;
	}

	public void setState(int state) {
		this.state = state;
	}

}
