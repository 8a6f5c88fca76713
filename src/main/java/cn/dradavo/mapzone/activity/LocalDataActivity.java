/*
 * Hosts three layer-source pages (local vector layers, online layers and local imagery) in a
 * ViewPager linked to a TabLayout. onCreate_try must call initView, createFragments and setupTabs
 * in that order, because the pager adapter reads the fragments list and the tab listener indexes
 * into it by tab position. Switching to the first or the third tab clears that page's search box.
 */
package cn.dradavo.mapzone.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.fragment.LocalLayerFragment;
import app.fragment.LocalVectorFragment;
import app.fragment.OnlineLayerFragment2;

import cn.dradavo.mapzone.R;

import com.google.android.material.tabs.TabLayout;
import com.calvira.dradavo.base.MzTryActivity;

import java.util.ArrayList;
import java.util.List;

public class LocalDataActivity extends MzTryActivity {
    /**
     * Position of the last selected tab, used directly as an index into fragments.
     */
    private int selectedTab = 0;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView cancelView;
    private FrameLayout backView;
    /**
     * The order must match the fragment order in createFragments, because getPageTitle and the tab
     * listener both index by position.
     */
    private String[] tabTitles = new String[]{"本地矢量图层", "在线图层", "本地影像"};
    private List<Fragment> fragments = new ArrayList<>();

    private void setupTabs() {
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the labels shown
        // come from getPageTitle.
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        // Behavior value 1 is FragmentPagerAdapter's resume-only-current-fragment mode: only the
        // visible page reaches the resumed state.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), 1) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager, false);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab.getPosition();
                Fragment fragment = fragments.get(selectedTab);
                // The casts assume LocalVectorFragment sits at index 0 and LocalLayerFragment at
                // index 2. The first page's search box is used without a null check, while the
                // third page's is checked. The online page has no search reset.
                if (selectedTab == 0) {
                    LocalVectorFragment localCoverageFragment = (LocalVectorFragment) fragment;
                    localCoverageFragment.getSearchEdit().setText("");
                } else if (selectedTab == 2) {
                    LocalLayerFragment localLayerFragment = (LocalLayerFragment) fragment;
                    if (localLayerFragment == null) {
                        return;
                    } else {
                        if (localLayerFragment.getSearchEdit() != null) {
                            localLayerFragment.getSearchEdit().setText("");
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.getTabAt(0).select();
    }

    private void createFragments() {
        // Each fragment gets a distinct argument of 1, 2 or 3 through its factory.
        fragments.add(LocalVectorFragment.newInstance(1));
        fragments.add(OnlineLayerFragment2.newInstance(2));
        fragments.add(LocalLayerFragment.newInstance(3));
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_cancel) {

            } else if (id == R.id.tool_bar_back) {
                finish();
            }
        }
    };

    private void initView() {
        backView = findViewById(R.id.tool_bar_back);
        cancelView = findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_localdata_layout);
        setActionInfo("图层选择");
        initView();
        createFragments();
        setupTabs();
    }

    /**
     * 沉浸式
     */
    @Override
    public boolean isFullScreen() {
        return true;
    }
}
