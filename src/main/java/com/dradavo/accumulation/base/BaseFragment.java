/*
 * Fragment base built on BaseFragment2's _try lifecycle methods. It inflates the layout named by
 * getFragmentLayoutId, which subclasses override, and calls the initResume_try hook on every
 * resume.
 */
package com.dradavo.accumulation.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradavo.accumulation.R;
import com.calvira.dradavo.base.BaseFragment2;

public class BaseFragment extends BaseFragment2 {

    public String tag = "tag";
    private View contentView;

    public void initResume_try() {
    }

    public int getFragmentLayoutId() {
        return R.layout.fragment_base;
    }

    @Override
    public void onAttach_try(Context context) {
        super.onAttach_try(context);
    }

    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
    }

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container; it is not added here.
        contentView = inflater.inflate(getFragmentLayoutId(), container, false);
        return contentView;
    }

    @Override
    public void onPause_try() throws Exception {
        super.onPause_try();
    }

    @Override
    public void onResume_try() throws Exception {
        super.onResume_try();
        // Runs after the parent's resume work, so subclasses can refresh here each time the
        // fragment comes back.
        initResume_try();
    }


    @Override
    public void onDestroyView_try() throws Exception {
        super.onDestroyView_try();
    }

    @Override
    public void onDestroy_try() throws Exception {
        super.onDestroy_try();
    }
}
