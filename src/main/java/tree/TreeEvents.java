/*
 * Listeners of a TreeAdapter.
 */
package tree;

public class TreeEvents {
    /** Told when a row is tapped, with its node and its position among the shown rows. */
    public interface ExpandListener {
        void onExpand(TreeItem item, int position);
    }
}
