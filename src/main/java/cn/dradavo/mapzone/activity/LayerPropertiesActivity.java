/*
 * Shows a tabbed properties page for one layer. The LayerBean and a FeatureSource string are read
 * from the launching intent. Two tabs, basic info and fields, are always built, and a
 * display-settings tab is added only when FeatureSource is "SpecificLayer" in any case. Titles and
 * fragments are kept in two parallel lists that back a FragmentPagerAdapter, and the bean is
 * exposed through a public getter.
 */
package cn.dradavo.mapzone.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.fragment.LayerAlphaFragment;
import app.fragment.LayerBaseInfoFragment;
import app.fragment.LayerFieldFragment;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.LayerBean;

import com.google.android.material.tabs.TabLayout;
import com.calvira.dradavo.base.MzTitleBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图层属性
 */
public class LayerPropertiesActivity extends MzTitleBarActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private LayerBean layerBean;

    /**
     * Parallel lists: tabTitles[i] labels tabFragments[i], so entries must always be added to both
     * in the same order, and both must be complete before setupTabs runs.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();
    /**
     * The default is replaced by the intent extra in initData, and becomes null if that extra is
     * missing.
     */
    private String featureSource = "allLayers";

    private void setupTabs() {
        for (int i = 0; i < tabTitles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));  //在TabLayout添加tab
        }
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state. getItem returns the instances built in initData instead of creating new ones.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return tabFragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return tabFragments.get(i);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        });


        // Ties the tab strip to the pager, whose page titles come from getPageTitle below.
        tabLayout.setupWithViewPager(viewPager, false);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Index 0 always exists, because initData adds at least two tabs before calling setupTabs.
        tabLayout.getTabAt(0).select();

    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_layer_properties);

        setTitle("图层属性");

        // initView must come first, because setupTabs, called at the end of initData, uses
        // tabLayout and viewPager.
        initView();

        initData();

    }

    private void initData() {

        Intent intent = getIntent();
        layerBean = (LayerBean) intent.getSerializableExtra("FeatureLayer");
        featureSource = intent.getStringExtra("FeatureSource");

        tabTitles.add("基本信息");
        tabTitles.add("字段信息");
        tabFragments.add(LayerBaseInfoFragment.newInstance());
        tabFragments.add(LayerFieldFragment.newInstance());

        // Calling equalsIgnoreCase on the literal keeps a missing FeatureSource extra (null) safe;
        // it simply yields two tabs.
        if ("SpecificLayer".equalsIgnoreCase(featureSource)) {
            tabTitles.add("显示设置");
            tabFragments.add(LayerAlphaFragment.newInstance());
        }

        setupTabs();
    }

    private void initView() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

    }

    /**
     * Returns the bean from the intent, or null if the "FeatureLayer" extra was absent.
     */
    public LayerBean getLayerBean() {
        return layerBean;
    }
}
