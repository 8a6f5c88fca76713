/*
 * Manages the user's list of commonly used tree species for the current volume model. onCreate
 * loads the common species list, and SettingShuZhongAdapter displays that same list object. The
 * floating button and the add menu item open SettingShuZhongDialogFragment. Picking a species
 * there comes back through panelListener, which adds it to the list. Confirming a delete in the
 * adapter comes back through the ISelectListen callback, which removes it. Both paths flip
 * IS_COMMON, write it through CommonSpeciesManager and call refreshCount, which updates the menu
 * counter and reloads an open dialog.
 */
package com.dradavo.accumulation.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavo.accumulation.R;
import com.dradavo.accumulation.base.calc.biz.CalcManager;
import com.dradavo.accumulation.base.db.entity.Species;
import com.dradavo.accumulation.base.db.entity.VolModle;
import com.dradavo.accumulation.base.event.EventMessage;
import com.dradavo.accumulation.base.interfaces.ISelectListen;
import com.dradavo.accumulation.base.manager.CommonSpeciesManager;
import com.dradavo.accumulation.base.utils.UploadLogUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.List;

/**
 * 常用的树种Activity
 **/
public class SettingShuZhongActivity extends BaseActivity {

    private TextView tvCount;
    private FloatingActionButton ivFloatBtn;
    private SettingShuZhongAdapter recyViewAdapter;
    //树种数据
    private List<Species> treeList;
    private SettingShuZhongDialogFragment settingShuZhongDialogFragment;

    //初始化数据
    private void initView() {
        // The title defaults to the bare label; when a current volume model exists its NAME is put
        // in front, so a model named "X" gives "X常用树种".
        String toolBarTitle = "常用树种";
        VolModle volModel = CalcManager.getInstance().getCurrentVolModel();
        if (volModel != null) {
            toolBarTitle = volModel.getNAME() + toolBarTitle;
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar's own title is blanked to a space so that only the centred tv_title TextView
        // shows the heading.
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle = findViewById(R.id.tv_title);
        Toolbar.LayoutParams params = (Toolbar.LayoutParams) toolbarTitle.getLayoutParams();
        params.gravity = Gravity.CENTER;
        toolbarTitle.setText(toolBarTitle);

        //浮动按钮
        ivFloatBtn = findViewById(R.id.iv_floatBtn);
        ivFloatBtn.setOnClickListener(onClickListener);
        RecyclerView recycleView = findViewById(R.id.recycle_view);
        recycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // treeList has to be loaded before this line, which is why onCreate fetches it first. The
        // adapter keeps this list object, so adds and removes on treeList are what it shows after
        // notifyDataSetChanged.
        recyViewAdapter = new SettingShuZhongAdapter(this, treeList);

        recycleView.setAdapter(recyViewAdapter);

        recyViewAdapter.setSelectListen(new ISelectListen<Species>() {
            @Override
            public boolean onSelectItem(Context context, Species value) {
                // The adapter calls this after its delete confirmation. The contains check turns a
                // call for a species no longer in the list into a no-op. The boolean result is
                // false on every path.
                if (treeList.contains(value)) {
                    //删除树种
                    //将选中的树种设为非常用
                    value.setIS_COMMON("0");
                    updateSpeciesStatus(value);
                    treeList.remove(value);
                    recyViewAdapter.notifyDataSetChanged();
                    refreshCount();
                    UploadLogUtil.MZBehaviorLog(SettingShuZhongActivity.this, "常用树种", "常用树种-删除树种为" + value.getNAME());
                }
                return false;

            }
        });
    }

    //更新展示
    private void refreshCount() {
        // tvCount exists only after onCreateOptionsMenu, which can run after onResume. Both null
        // checks are needed for that reason, and onCreateOptionsMenu calls this again to fill the
        // counter.
        if (tvCount != null && treeList != null) {
            tvCount.setText(treeList.size() + "");
        }
        //更新指界面显示。
        if (settingShuZhongDialogFragment != null) {
            if (settingShuZhongDialogFragment.isVisible()) {
                settingShuZhongDialogFragment.onResume();
            }
        }
    }

    /**
     * 返回键刷新指界面
     */
    @Override
    public boolean onClickMenuItem(MenuItem item) {
        // On the up button, an EventMessage with code 1113 is passed to the call below before the
        // default menu handling runs.
        if (item.getItemId() == android.R.id.home) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(1113, "更新常用树种"));
        }

        return super.onClickMenuItem(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_shuzhong);
        //获取树种
        treeList = CommonSpeciesManager.getInstance().getCommonUsedSpeciesList();
        //初始化数据
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tree_add, menu);
        //获得ActionView对象
        tvCount = (TextView) menu.findItem(R.id.action_add_tree).getActionView().findViewById(R.id.tv_add_tree_counts);
        refreshCount();
        return super.onCreateOptionsMenu(menu);
    }


    //点击事件
    private SafeViewClickListener onClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) throws Exception {
            if (v.getId() == R.id.iv_floatBtn) {
                // The instance is stored in the field so that refreshCount can reload it while it
                // is visible.
                settingShuZhongDialogFragment = new SettingShuZhongDialogFragment();
                settingShuZhongDialogFragment.show(getSupportFragmentManager(), "SettingShuZhongDialogFragment");
                settingShuZhongDialogFragment.setPanelListener(panelListener);
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_add_tree) {
            // The instance is also stored in the field so that refreshCount can reload it while it
            // is visible.
            SettingShuZhongDialogFragment fragment = new SettingShuZhongDialogFragment();
            settingShuZhongDialogFragment = fragment;
            fragment.show(getSupportFragmentManager(), "SettingShuZhongDialogFragment");
            fragment.setPanelListener(panelListener);
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCount();
    }

    private SettingShuZhongDialogFragment.PanelListener panelListener = new SettingShuZhongDialogFragment.PanelListener() {
        @Override
        public void onSelectTree(Species species) {
            // A species already in the list, by Species.equals, is not added a second time and is
            // not written again.
            if (!treeList.contains(species)) {
                treeList.add(species);
                recyViewAdapter.notifyDataSetChanged();
                //将选中的设为常用
                species.setIS_COMMON("1");
                // The species is persisted with IS_COMMON "1" and refreshCount runs. That run
                // reloads the open dialog, whose list then no longer holds this species.
                updateSpeciesStatus(species);
                refreshCount();
                UploadLogUtil.MZBehaviorLog(SettingShuZhongActivity.this, "常用树种", "常用树种-添加树种为" + species.getNAME());
            }
        }
    };

    //修改常用状态
    private void updateSpeciesStatus(Species species) {
        // The add and delete paths both end here, writing the changed IS_COMMON value through
        // CommonSpeciesManager.
        CommonSpeciesManager.getInstance().updateSpecies(species);
    }

}
