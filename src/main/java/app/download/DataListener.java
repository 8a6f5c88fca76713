/*
 * Base ActionListener that ignores raw responses and leaves subclasses to handle a loaded list of
 * TreeNode items.
 */
package app.download;

import java.io.IOException;
import java.util.List;

import app.http.ActionListener;
import tree.TreeNode;

public abstract class DataListener implements ActionListener {

    @Override
    public void onActionResponse(String s) throws IOException {

    }

    public abstract void onDataLoaded(List<TreeNode> list);
}
