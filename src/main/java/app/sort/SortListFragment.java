/*
 * Shows a ListView of sort levels backed by SortListAdapter, using the fields and items lists
 * passed in through newInstance or the setters.
 */
package app.sort;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.draderio.R;
import com.calvira.dradavo.base.BaseFragment2;

import java.util.ArrayList;

public class SortListFragment extends BaseFragment2 {

    private ArrayList<SortItem> fields;

    private ArrayList<SortItem> items;

    /**
     * Builds a new fragment and assigns both lists; because it is an instance method, it must be
     * called on an existing fragment.
     */
    public SortListFragment newInstance(ArrayList<SortItem> fields, ArrayList<SortItem> items) {
        SortListFragment fragment = new SortListFragment();
        fragment.setFields(fields);
        fragment.setItems(items);
        return fragment;
    }

    @Override
    public View onCreateView_try(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The layout's root must be a ListView because it is cast directly, and both lists should be
        // set before this runs; a list that is not set is shown as empty.
        View rootView = inflater.inflate(R.layout.fragment_sort_list, container, false);
        ListView listView = (ListView) rootView;
        if (fields == null) {
            fields = new ArrayList<>();
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        listView.setAdapter(new SortListAdapter(getContext(), fields, items));
        return rootView;
    }

    public void setFields(ArrayList<SortItem> fields) {
        this.fields = fields;
    }

    public void setItems(ArrayList<SortItem> items) {
        this.items = items;
    }

}
