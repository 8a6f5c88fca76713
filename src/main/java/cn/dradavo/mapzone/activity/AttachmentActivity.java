/*
 * Shows a two-page tabbed settings screen, attachment naming and photo watermark, for the table
 * named in the intent, plus a confirm button that validates, saves and closes. tabTitles and
 * tabFragments are parallel lists: the pager adapter and the confirm handler both depend on index
 * 0 being the naming fragment and index 1 the watermark fragment. Intent extras are read before
 * the title is set, and views are bound before the tabs are built.
 */
package cn.dradavo.mapzone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.backup2.FileUtils2;
import app.fragment.AttachmentNameFragment;
import app.fragment.WatermarkSettingFragment;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.LayerBean;
import cn.dradavo.mapzone.bussiness.Databasetojson.DatabaseToJson;

import com.google.android.material.tabs.TabLayout;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import data.DataManager;

import java.util.ArrayList;
import java.util.List;

public class AttachmentActivity extends MzTitleBarActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LayerBean layerBean;

    private List<String> tabTitles = new ArrayList<String>();
    private List<Fragment> tabFragments = new ArrayList<Fragment>();

    private String featureLayerName;
    private String tableName;

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_layer_properties);

        // The extras must be read before setTitle, because the title includes featureLayerName.
        readIntentExtras();
        setTitle("附件设置("+featureLayerName+")");
        initView();
        initData();
        addConfirmButton();
    }

    private void readIntentExtras()
    {
        Intent intent = getIntent();
        // getExtras() must not be null here. A missing key yields "", so the title would read
        // "附件设置()".
        featureLayerName = intent.getExtras().getString("FeatureLayerName", "");
        tableName =intent.getExtras().getString("TableName", "");
    }

    private void initData() {
        // The "FeatureLayer" extra is cast to LayerBean.
        layerBean = (LayerBean) getIntent().getSerializableExtra("FeatureLayer");

        // Titles and fragments are appended in the same order, so position i in one list matches
        // position i in the other.
        tabTitles.add("附件命名");
        tabTitles.add("照片水印");

        tabFragments.add(AttachmentNameFragment.newInstance());
        tabFragments.add(WatermarkSettingFragment.newInstance());

        setupTabs();
    }

    @SuppressWarnings("deprecation")
    private void setupTabs() {
        for (int i = 0; i < tabTitles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
        }

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
        // state. getItem returns the fragments that were built in advance, and instantiateItem
        // records the instance the pager actually shows, which the confirm handler later casts.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return tabFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return tabFragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                tabFragments.set(position, fragment);
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        });

        // The tabs take their labels from getPageTitle. The false argument stops the tabs from
        // being repopulated when the adapter's data changes.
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

        tabLayout.getTabAt(0).select();
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    private void addConfirmButton() {
        addMenuButton("确定", new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {
                // If the naming fragment rejects its input, nothing is saved and the screen stays
                // open. Otherwise the watermark is saved, stack entry 0 is removed, the table's
                // layer definition is written to the advanced-settings path, the forms are updated
                // and the screen finishes. Both casts depend on the order in tabFragments.
                if(!((AttachmentNameFragment) tabFragments.get(0)).confirmName()) return;
                ((WatermarkSettingFragment) tabFragments.get(1)).saveWatermarkSettings(); //保存水印设置的参数
                MapzoneApplication.getInstance().removeStack(0);
                // Requires getTableByName to find the table named by the "TableName" extra; the
                // result is dereferenced directly.
                DataManager.getInstance().getTableByName(tableName).getLayerDef().saveTableFile(FileUtils2.getAdvancedSettingsPath());
                DatabaseToJson.updateForms(AttachmentActivity.this);
                finish();
            }

        });
    }
    /**
     * Returns the "TableName" extra, or "" when it was absent.
     */
    public String getTableName(){
        return tableName;
    }
}
