/*
 * One node of a tree list: its id, its parent's id (a node whose parent is not in the list is a
 * root), its name (a code), the text it shows, its depth and whether its children are shown.
 */
package tree;

public class TreeItem {
    protected long id;
    protected long pId;
    protected String name;
    protected String desc;
    protected int level;
    protected boolean expand;

    public TreeItem(long id, long pId, String name, String desc, int level) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.desc = desc;
        this.level = level;
    }

    public long getId() {
        return id;
    }

    public long getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
