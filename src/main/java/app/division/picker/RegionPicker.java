/*
 * A tree-list selector that shows division nodes and expands a node when it is clicked. It fetches
 * the children in one of three ways chosen by the app mode: RegionService in a ProgressTask for
 * mode 1, ZoneRemoteService with a DataListener for mode 2, or the DivisionPresenter for mode 3,
 * which answers through the DivisionView methods here. All three paths end in applyChildren, which
 * attaches the list to the parent and redraws. Loading indicators are forwarded to the delegate
 * view.
 */
package app.division.picker;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.dialog.Dialogs;
import app.download.DataListener;
import app.filter.ZoneRemoteService;
import app.geometry.Geometry2;
import tree.TreeNode;
import app.presenter.DivisionPresenter;
import app.view.DivisionView;
import task.ProgressTask;
import task.TaskCallback;
import config.AppConfig;

public class RegionPicker extends BaseSelector implements DivisionView {
    private DivisionView delegate;
    private DivisionPresenter navigator;
    /**
     * Captures the app mode at construction and uses it only to choose the level range; click
     * handling reads the mode again each time.
     */
    private final int mode;

    /**
     * The node whose children the presenter is loading. onChildrenLoaded attaches results to it,
     * so it must be set before the request is sent.
     */
    private DivisionNode selected;

    /**
     * True while the presenter is loading children for selected.
     */
    private boolean navigatorLoading;

    /**
     * Routes every item click to onItemClicked. The item is cast to DivisionNode, so the list must
     * hold only DivisionNode items.
     */
    private TreeListAdapter.OnItemInterceptor itemListener = new TreeListAdapter.OnItemInterceptor() {
        @Override
        public boolean intercept(int i, DivisionItem item) {
            DivisionNode node = (DivisionNode)item;
            onItemClicked(node);
            return false;
        }
    };

    public RegionPicker(Context context, DivisionPresenter navigator, DivisionView delegate) {
        super(context);
        this.navigator = navigator;
        this.delegate = delegate;
        mode = AppConfig.getInstance().getAppMode();
        // Mode 1 shows levels 2 to 5, which matches the level-2 zones under RegionService's fixed
        // national root. Mode 2 takes its range from ZoneRemoteService's static counters and mode
        // 3 from the presenter; other modes set no range here.
        if (mode == 1) {
            setMinLevel(2);
            setEndLevel(5);
        } else if (mode == 2) {
            setMinLevel(ZoneRemoteService.pendingCount);
            setEndLevel(ZoneRemoteService.loadedCount);
        } else if (mode == 3) {
            setMinLevel(navigator.getStartLevel());
            setEndLevel(navigator.getEndLevel());
        }
        setInterceptor(this.itemListener);
    }

    @Override
    protected int getIndent(DivisionItem item) {
        // Depth times indentStep is a dp value converted to pixels, so a depth-0 item gets no
        // indent.
        return dpToPx(item.getDepth() * indentStep);
    }

    /**
     * The list is stored even when it is empty or null, and the view always refreshes. Only a
     * non-empty list expands the node. For a root node, the level is reset to one above its first
     * child's, so children at level 3 make the root level 2.
     */
    private void applyChildren(DivisionNode node, List<DivisionItem> children) {
        node.setChildren(children);
        if (children != null && children.size() > 0) {
            node.setExpanded(true);
            if (node.isRoot()) {
                if (children.size() > 0) {
                    node.setLevel(children.get(0).getLevel() - 1);
                }
            }
        }
        refresh();
    }

    private void fetchChildrenByApi(final DivisionNode node) {
        ProgressTask progressTask = new ProgressTask(context, "获取政区中……",
                new TaskCallback() {
                    @Override
                    public boolean resultOperate(Context cont, Object result2) {
                        Result2<ArrayList<DivisionNode>> result = (Result2<ArrayList<DivisionNode>>) result2;
                        // -1 is the failure code RegionService sets; an empty message falls back
                        // to a generic text.
                        if (result.getCode() == -1) {
                            String msg = result.getMessage();
                            if (TextUtils.isEmpty(msg)) {
                                msg = "获取政区失败";
                            }
                            RegionPicker.this.showMessage(msg);
                        } else {
                            ArrayList<DivisionNode> children = result.getData();
                            // Copied into a DivisionItem list because applyChildren takes the
                            // wider element type.
                            ArrayList<DivisionItem> list = new ArrayList<>(children.size());
                            list.addAll(children);
                            applyChildren(node, list);
                        }
                        return false;
                    }

                    @Override
                    public Object doingOperate() {
                        // loadChildren makes a blocking HTTP request, so it sits in the task's
                        // doingOperate step rather than the result step.
                        return RegionService.getInstance().loadChildren(node);
                    }

                    @Override
                    public void resultCancel(Context cont) {

                    }
                });
        progressTask.execute(new Void[0]);
    }

    private void fetchChildrenByHttp(final DivisionNode parent) {
        DataListener dataListener = new DataListener() {
            @Override
            public void onDataLoaded(List<TreeNode> treeNodes) {
                List<DivisionItem> childList = new ArrayList<>();
                for (TreeNode treeNode : treeNodes) {
                    childList.add(toDivisionNode(treeNode));
                }
                if (childList.isEmpty()) {
                    Toast.makeText(RegionPicker.this.context, "当前项没有子级政区", Toast.LENGTH_LONG).show();
                }
                RegionPicker.this.applyChildren(parent, childList);
            }

            private DivisionNode toDivisionNode(TreeNode treeNode) {

                // TreeNode's name goes into the slot RegionService fills with a code, and its desc
                // goes into the name slot.
                return new DivisionNode(treeNode.get_id(), treeNode.getpId(), treeNode.getName(),
                        treeNode.getDesc(), treeNode.getLevel());
            }

            @Override
            public void onFailure(String msg) {
                RegionPicker.this.showMessage(msg);
            }
        };
        // Uses the parent's code and zone info; results come back through dataListener rather than
        // a return value.
        ZoneRemoteService.getInstance().queryChildrenAsync(context, parent.getCode(), parent.getName(), dataListener);
    }

    protected void openNavigator(DivisionNode node) {
        // Set first because the presenter's answer arrives in onChildrenLoaded, which reads
        // selected. Another node is not opened until the pending answer arrives.
        if (navigatorLoading) {
            return;
        }
        navigatorLoading = true;
        this.selected = node;
        this.navigator.loadChildren(this, node.getCode());
    }

    // 如果当前项尚未加载子级政区，则按当前模式获取子级政区；
    // 如果当前项已是最小级别，则给出提示。
    protected void onItemClicked(DivisionNode node) {
        if (!node.isChildrenLoaded()) {
            loadChildrenForMode(node);
        } else if (node.isLeaf()) {
            Toast.makeText(context, "当前项已是最小级别", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void runOnUi(Runnable runnable) {
        // With a context that is not an Activity, the runnable is dropped and never runs.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(runnable);
        }
    }

    protected void loadChildrenForMode(DivisionNode node) {
        // Reads the mode on each click rather than using the field; modes other than 1, 2 and 3 do
        // nothing.
        int mode = AppConfig.getInstance().getAppMode();
        if (mode == 1) {
            fetchChildrenByApi(node);
        } else if (mode == 2) {
            fetchChildrenByHttp(node);
        } else if (mode == 3) {
            openNavigator(node);
        }

    }

    @Override
    public void onChildrenLoaded(List<DivisionItem> items) {
        // The presenter's callback for mode 3. An empty list still reaches applyChildren after the
        // toast.
        navigatorLoading = false;
        if (items.isEmpty()) {
            Toast.makeText(context, "当前项没有子级政区", Toast.LENGTH_LONG).show();
        }
        applyChildren(selected, items);
    }

    @Override
    public void showMessage(String msg) {
        Dialogs.showMessage(context, msg);
    }

    @Override
    public void hideLoading() {
        navigatorLoading = false;
        delegate.hideLoading();
    }

    @Override
    public void onShapeLoaded(Geometry2 geometry2) {

    }

    @Override
    public void showLoading() {
        delegate.showLoading();
    }

    public DivisionNode getSelected() {
        return selected;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Changing selected changes where the next presenter result is attached.
     */
    public void setSelected(DivisionNode selected) {
        this.selected = selected;
    }

}
