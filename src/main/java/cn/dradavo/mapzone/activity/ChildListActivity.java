package cn.dradavo.mapzone.activity;

import android.os.Bundle;

import app.fragment.SidebarChildListFragment;
import cn.dradavo.mapzone.databinding.ActivityChildTableListDataBinding;

import com.calvira.dradavo.base.MzTitleBarActivity;

/**
 * 子表记录列表：显示子表（tableName）中关联字段（relationField）等于父记录值（relationValue）的记录
 */
public class ChildListActivity extends MzTitleBarActivity {

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        ActivityChildTableListDataBinding binding = ActivityChildTableListDataBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        int containerId = binding.flLayoutChildTableActivity.getId();
        replaceFragment(containerId, SidebarChildListFragment.newInstance(getIntent().getStringExtra("tableName"),
                getIntent().getStringExtra("relationField"), getIntent().getStringExtra("relationValue"), containerId));
    }
}
