/*
 * The query result on the main screen: one page per result row, paged by LocationPagerAdapter,
 * opening at the row that was picked. Turning to a page locates its feature on the map.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter.LocationPagerAdapter;
import cn.dradavo.mapzone.bean.QueryData;
import data.DataRow;

public class QueryResultFragment extends Fragment {
    private QueryData queryData;
    private LocationPagerAdapter adapter;

    /**
     * The type and the context are the caller's; the pages take theirs from the fragment once it
     * is attached.
     */
    public static QueryResultFragment newInstance(int type, Context context, QueryData queryData) {
        QueryResultFragment fragment = new QueryResultFragment();
        fragment.queryData = queryData;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ViewPager pager = new ViewPager(requireContext());
        pager.setId(View.generateViewId());
        if (queryData == null) {
            return pager;
        }
        adapter = new LocationPagerAdapter(requireContext(), queryData);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                queryData.position = position;
                adapter.setPageIndex(position);
                DataRow row = queryData.getDataRow(position);
                if (row != null) {
                    adapter.locateFeature(row);
                }
            }
        });
        int position = Math.max(queryData.position, 0);
        adapter.setPageIndex(position);
        pager.setCurrentItem(position, false);
        return pager;
    }
}
