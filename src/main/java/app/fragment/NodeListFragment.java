/*
 * Shows the parts and vertices of a geometry being edited as an expandable list, one group per
 * part and one child row per vertex, kept in step with a GeometryEditor. The fragment registers
 * itself as the editor's parts listener in setPresenter and unregisters in onDestroy_try. Between
 * those calls the editor pushes part and point changes, which refresh the adapter, select the
 * current vertex and scroll to it. Tapping a vertex sends the selection back to the editor, and
 * the back button or the editor's onClose removes the fragment.
 */
package app.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentActivity;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.base.BaseFragment2;

import app.adapter.NodeListEditAdapter;
import app.cyrobex.GeometryEditor;

import app.edit.EditPart;
import app.edit.EditVertex;

import layer.Projection;

import java.util.ArrayList;
import java.util.List;

public class NodeListFragment extends BaseFragment2 implements GeometryEditor.PartsListener {

    private GeometryEditor presenter;
    private NodeListEditAdapter adapter;
    private ExpandableListView listView;
    private double width;

    /**
     * The presenter has to be set before the view is created, because initView and reloadNodes
     * both read it; a fragment built without this factory would reach a null presenter there.
     */
    public static NodeListFragment newInstance(GeometryEditor presenter) {
        NodeListFragment fragment = new NodeListFragment();
        fragment.setPresenter(presenter);
        return fragment;
    }

    private void reloadNodes() {
        showNodes(presenter.getParts());
    }

    /**
     * Order matters: the data is replaced before the selection is applied, and the list is
     * notified before scrolling. Every group is then expanded so each vertex shows as its own row.
     */
    private void showNodes(List<EditPart> parts) {
        adapter.setData(parts);
        adapter.select(presenter.getSelectedPartIndex(), presenter.getSelectedPointIndex());
        adapter.notifyDataSetChanged();
        scrollToNode(presenter.getSelectedPartIndex(), presenter.getSelectedPointIndex());

        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    private void initView(View rootView) {
        View btnBack = rootView.findViewById(R.id.btn_back_node_list_fragment);
        listView = (ExpandableListView) rootView.findViewById(R.id.lv_list_node_list);

        btnBack.setOnClickListener(backClickListener);

        // The adapter starts empty and is given the editor's projection; reloadNodes fills it
        // right after initView.
        Projection projection = presenter.getSpatialReference();
        adapter = new NodeListEditAdapter(new ArrayList<EditPart>(), getContext(), projection);

        listView.setAdapter(adapter);
        listView.setOnChildClickListener(childClickListener);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // share of the screen width taken by this panel, once it has been laid out
        rootView.post(new Runnable() {
            @Override
            public void run() {
                width = rootView.getMeasuredWidth();
                presenter.getSession().setPanelWidthRatio(width / dm.widthPixels);
            }
        });
    }

    private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        // groupPosition is the part index and childPosition is the vertex
        // index. Both go to the session and to updateSelection, and returning false leaves the
        // list's default click handling in place.
        @Override
        public boolean onChildClick(ExpandableListView arg0, View arg1, int groupPosition, int childPosition,
                long arg4) {
            adapter.notifyDataSetChanged();
            presenter.getSession().selectVertex(groupPosition, childPosition, true);
            presenter.updateSelection(groupPosition, childPosition);
            return false;
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            close();
        }
    };

    /**
     * Does nothing when the fragment is detached. commitAllowingStateLoss lets the removal go
     * through even after the activity's state has been saved.
     */
    public void close() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * An index of -1 means nothing is selected, so there is no scroll. Example: part 0 expanded
     * with 3 vertices, part 1 expanded with 4, target part 2, vertex 1. The loop gives 1+3+1+4 =
     * 9, part 2's header adds 1 to make 10, and the vertex offset gives row 11.
     */
    public void scrollToNode(int partIndex, int pointIndex) {
        if (partIndex == -1 || pointIndex == -1) {
            return;
        }
        // flat list position: one row per group header plus the children of expanded groups
        int position = 0;
        for (int i = 0; i < partIndex; i++) {
            position++;
            if (listView.isGroupExpanded(i) && i < listView.getExpandableListAdapter().getGroupCount()) {
                position += listView.getExpandableListAdapter().getChildrenCount(i);
            }
        }
        position++;
        listView.smoothScrollToPosition(position + pointIndex);
    }

    public void setPresenter(GeometryEditor presenter) {
        this.presenter = presenter;
        presenter.addListener(this);
    }

    @Override
    public void onPartsChanged(List<EditPart> parts) {
        showNodes(parts);
    }

    @Override
    public void onPointChanged(int partIndex, int pointIndex, EditVertex point) {
        if (adapter.select(partIndex, pointIndex)) {
            adapter.notifyDataSetChanged();
            scrollToNode(partIndex, pointIndex);
        }
    }

    @Override
    public void onClose() {
        close();
    }

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_node_list_edit_layout, container, false);
        initView(rootView);
        reloadNodes();
        return rootView;
    }

    @Override
    public void onDestroy_try() throws Exception {
        // Unregistering stops the editor from calling back into a destroyed fragment whose views
        // are gone.
        presenter.removeListener(this);
        super.onDestroy_try();
    }
}
