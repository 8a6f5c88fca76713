/*
 * Full-screen data management screen with three tabs (vector layers, online tile layers and local
 * imagery), each backed by its own fragment in a ViewPager. onCreate_try finds the views, builds
 * tab titles that carry layer counts, creates the pager, ties the tabs to it and registers with
 * EventBus. currentIndex follows the selected tab and drives getCurrentListView and
 * clearCurrentQuery. resetCurrentPage uses those two to leave list management mode, hide the
 * cancel button and empty the search box. An IntValueWrapper event with value 0 or 1 recounts the
 * online layers and updates that tab's title.
 */
package cn.dradavo.mapzone.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.backup2.LayerLoader;
import app.fragment.LayerListFragment2;
import app.fragment.LocalLayerFragment2;
import app.fragment.OnlineLayerFragment;
import app.geomap.render.GeoMapView;
import app.map.tile.ServiceTileLayer;
import app.map.tile.TileSourceConfig2;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.login.bean.LoginSet;

import com.evvinor.basic.view.list.MzListView;
import com.google.android.material.tabs.TabLayout;
import com.calvira.dradavo.base.MzTryActivity;

import entries.LayerEntry;
import entries.LayerItemLoader;

import java.util.ArrayList;
import java.util.List;

import layer.Projection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import valuenodes.IntValueWrapper;

public class DataManageActivity extends MzTryActivity {

    /**
     * Index of the selected tab and of its fragment in fragments: 0 is vector, 1 is online, 2 is
     * imagery.
     */
    private int currentIndex = 0;
    /**
     * Rewritten by setupTabTitles to carry counts, then read back by the pager adapter's
     * getPageTitle.
     */
    private String[] tabTitles = {"矢量图层", "在线图层", "本地影像"};
    private List<Fragment> fragments = new ArrayList<>();


    private FrameLayout backButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView cancelText;

    /**
     * Only the vector and imagery fragments expose a list view. For the online tab, or when the
     * fragment is missing, the result is null.
     */
    private MzListView getCurrentListView() {


        Fragment fragment = fragments.get(currentIndex);

        MzListView listView = null;

        if (currentIndex == 0) {
            LayerListFragment2 listFragment2 = (LayerListFragment2) fragment;
            if (listFragment2 != null) {
                listView = listFragment2.getListView();
            }
        } else if (currentIndex == 1) {

            OnlineLayerFragment onlineLayerFragment = (OnlineLayerFragment) fragment;

        } else if (currentIndex == 2) {

            LocalLayerFragment2 listFragment2 = (LocalLayerFragment2) fragment;

            if (listFragment2 != null) {
                listView = listFragment2.getListView();
            }
        }

        return listView;
    }

    /**
     * 获取影像图层
     */
    private ArrayList<LayerEntry> getImageLayers() {
        // Reads the map from the main map control, unlike getOnlineLayers. Returns null when that
        // map is absent, and otherwise the imagery entries loaded for its projection.
        GeoMapView geoMapView = MapzoneApplication.getInstance().getMainMapControl().getGeoMap();

        if (geoMapView == null) {
            return null;
        }
        Projection projection = geoMapView.getProjection();

        LayerItemLoader layerItemLoader = new LayerItemLoader();

        return layerItemLoader.loadLayers(projection, this);
    }

    /**
     * When the tile login is active, every service tile layer counts. Otherwise layers of the
     * TieServiceForestIntelligentPlatform type are left out, so five layers with one of that type
     * give four.
     */
    private static List<ServiceTileLayer> getOnlineLayers() {
        GeoMapView geoMapView = MapzoneApplication.getInstance().getGeoMap();
        if (LoginSet.tileLogin.isLogin()) {
            return geoMapView.getTileLayers();
        }
        List<ServiceTileLayer> serviceTileLayers = new ArrayList<>();
        List<ServiceTileLayer> serviceTileLayers1 = geoMapView.getTileLayers();
        for (ServiceTileLayer tileLayer : serviceTileLayers1) {

            TileSourceConfig2.ServiceType serviceType = tileLayer.getConfig().getServiceType();
            if (TileSourceConfig2.ServiceType.TieServiceForestIntelligentPlatform == serviceType) {
                continue;
            }
            serviceTileLayers.add(tileLayer);
        }
        return serviceTileLayers;
    }

    /**
     * Undoes the search state of the current tab by hiding its edit bar and emptying its search
     * text. Nothing is cleared for the online tab.
     */
    private void clearCurrentQuery() {
        Fragment fragment = fragments.get(currentIndex);

        if (currentIndex == 0) {
            LayerListFragment2 listFragment2 = (LayerListFragment2) fragment;
            if (listFragment2 != null) {
                listFragment2.setSelectionMode(View.GONE);
                listFragment2.getSearchEdit().setText("");
            }
        } else if (currentIndex == 1) {

            OnlineLayerFragment onlineLayerFragment = (OnlineLayerFragment) fragment;

        } else if (currentIndex == 2) {

            LocalLayerFragment2 listFragment2 = (LocalLayerFragment2) fragment;

            if (listFragment2 != null) {
                listFragment2.setListMode(View.GONE);
                listFragment2.setSearchText("");
            }
        }
    }

    // 创建适配器初始化ViewPager和TabLayout
    private void setupPager() {
        // The fragments are created once and kept in fragments, so the adapter always hands out
        // these same instances. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page
        // reach the resumed state.
        fragments.add(LayerListFragment2.newInstance(1));
        fragments.add(OnlineLayerFragment.newInstance(2));
        fragments.add(LocalLayerFragment2.newInstance(3));
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });

        // 配置TabLayout和ViewPager
        tabLayout.setupWithViewPager(viewPager, false);
        // setupWithViewPager above rebuilds the tabs from the adapter's page titles, which is how
        // the counted titles in tabTitles reach the tabs. Switching to any tab except the online
        // one resets the page, so neither manager mode nor a search carries over.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentIndex = tab.getPosition();

                if (currentIndex != 1) {
                    resetCurrentPage();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Selects the first tab once the listener is attached.
        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
        firstTab.select();
    }

    /**
     * Cancel resets the current page; the toolbar back button closes the screen.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int viewId = v.getId();

            if (viewId == R.id.tv_cancel) {
                resetCurrentPage();
            } else if (viewId == R.id.tool_bar_back) {
                finish();
            }
        }
    };

    // 在布局中根据需要显示取消按钮
    public void showCancelButton() {
        // resetCurrentPage hides this button again.
        cancelText.setVisibility(View.VISIBLE);
    }


    /**
     * Counts the vector, online and imagery layers and puts each count in brackets after the tab
     * name, for example "在线图层(3)" for three online layers. Without a map, nothing changes and the
     * plain names remain. Must run before setupPager, which builds the tabs from these titles.
     */
    private void setupTabTitles() {

        GeoMapView geoMapView = MapzoneApplication.getInstance().getGeoMap();

        if (geoMapView != null) {

            ArrayList<?> mapFeatureLayers = LayerLoader.loadLdtLayers();

            List<ServiceTileLayer> onlineLayers = getOnlineLayers();

            ArrayList<LayerEntry> imageLayers = getImageLayers();

            tabTitles[0] = "矢量图层(" + mapFeatureLayers.size() + ")";
            tabTitles[1] = "在线图层(" + onlineLayers.size() + ")";
            tabTitles[2] = "本地影像(" + imageLayers.size() + ")";

            for (int i = 0; i < tabTitles.length; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
            }
        }
    }

    private void initView() {
        backButton = (FrameLayout) this.findViewById(R.id.tool_bar_back);
        cancelText = (TextView) this.findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
    }

    /**
     * Leaves the current list's manager mode if that tab has a list, hides cancel and clears the
     * search. It runs on a tab change to a list tab and when cancel is pressed.
     */
    public void resetCurrentPage() {
        MzListView mzListView = getCurrentListView();

        if (mzListView != null) {
            mzListView.exitManagerMode();
        }

        cancelText.setVisibility(View.GONE);

        clearCurrentQuery();
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_data_manage_layout);

        setTitle("数据");
        setActionInfo("数据");
        initView();
        // 设置TabLayout的标签
        setupTabTitles();
        setupPager();

        // Registered here and unregistered in onDestroy_try, so events arrive only while the
        // screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy_try() throws Exception {
        super.onDestroy_try();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * Delivered on the main thread, so the tab text can be set directly. Only values 0 and 1
     * trigger a recount; all other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final IntValueWrapper intValueWrapper) {
        int flag = intValueWrapper.level;
        if (flag == 0 || flag == 1) { // 更新标题
            List<ServiceTileLayer> onlineLayers = getOnlineLayers();
            TabLayout.Tab onlineTab = tabLayout.getTabAt(1);
            onlineTab.setText("在线图层(" + onlineLayers.size() + ")");
        }
    }
}
