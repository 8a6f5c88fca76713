/*
 * A tree-list node whose children are fetched on demand: getChild records that they have been
 * fetched, so a node is asked for only once.
 */
package tree;

public class TreeNode extends TreeItem {
    private boolean getChild;

    public TreeNode(long id, long pId, String name, String desc, int level) {
        super(id, pId, name, desc, level);
    }

    public long get_id() {
        return id;
    }

    public void setExpandTree(boolean expand) {
        setExpand(expand);
    }

    public boolean isGetChild() {
        return getChild;
    }

    public void setGetChild(boolean getChild) {
        this.getChild = getChild;
    }
}
