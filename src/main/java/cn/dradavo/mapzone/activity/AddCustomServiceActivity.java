package cn.dradavo.mapzone.activity;

import android.os.Bundle;

import app.fragment.WmtsLayoutFragment;
import cn.dradavo.mapzone.databinding.ActivityAddCustomServiceLayoutBinding;

import com.calvira.dradavo.base.MzTitleBarActivity;

/**
 * 添加自定义地图服务：服务类型页签（WMTS），页签下显示该类型的服务参数
 */
public class AddCustomServiceActivity extends MzTitleBarActivity {

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        ActivityAddCustomServiceLayoutBinding binding = ActivityAddCustomServiceLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle("添加自定义服务");
        binding.tabhost.addTab(binding.tabhost.newTab().setText("WMTS"), true);
        replaceFragment(binding.flFragment.getId(), new WmtsLayoutFragment(this));
    }
}
