package cn.dradavo.mapzone.wiget.offline.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.offline2.DownloadingFragment;
import app.offline2.FinishedFragment;
import cn.dradavo.mapzone.databinding.ActivityOfflineMapBinding;

import com.calvira.dradavo.base.MzTitleBarActivity;

/**
 * 离线地图管理：“下载中”和“已完成”两个页签，分别显示下载任务和已下载的离线影像
 */
public class OfflineMapActivity extends MzTitleBarActivity {

    private ActivityOfflineMapBinding binding;
    private final Fragment downloadingFragment = new DownloadingFragment();
    private final Fragment finishedFragment = new FinishedFragment();

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        binding = ActivityOfflineMapBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle("离线地图");
        binding.tvDownloadingOfflineTab.setOnClickListener(v -> showTab(true));
        binding.tvFinishedOfflineTab.setOnClickListener(v -> showTab(false));
        showTab(true);
    }

    private void showTab(boolean downloading) {
        binding.tvDownloadingOfflineTab.setTextColor(downloading ? Color.parseColor("#0288ce") : Color.DKGRAY);
        binding.tvFinishedOfflineTab.setTextColor(downloading ? Color.DKGRAY : Color.parseColor("#0288ce"));
        binding.downloadingSpliteLine.setVisibility(downloading ? View.VISIBLE : View.INVISIBLE);
        binding.finishedSpliteLine.setVisibility(downloading ? View.INVISIBLE : View.VISIBLE);
        replaceFragment(binding.flContentOfflineManagerActivity.getId(), downloading ? downloadingFragment : finishedFragment);
    }
}
