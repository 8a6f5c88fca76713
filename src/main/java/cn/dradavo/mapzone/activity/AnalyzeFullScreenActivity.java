package cn.dradavo.mapzone.activity;

import android.os.Bundle;
import android.text.TextUtils;

import app.backup2.AnalyzeHistoryCache;
import app.fragment.AnalyzeContentFragment;
import cn.dradavo.mapzone.bean.TemplateAnalyzeBean;
import cn.dradavo.mapzone.databinding.LiebiaoAnalyzeContentFullScreenFgBinding;

import com.calvira.dradavo.base.MzTryActivity;

/**
 * 叠加分析结果全屏显示：按 ANALYZE_FILTER（分析记录串）还原分析模板，整屏显示分析内容
 */
public class AnalyzeFullScreenActivity extends MzTryActivity {

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        LiebiaoAnalyzeContentFullScreenFgBinding binding = LiebiaoAnalyzeContentFullScreenFgBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.analyzeFullScreenBack.setOnClickListener(v -> finish());
        TemplateAnalyzeBean template = AnalyzeHistoryCache.getInstance().parseAnalyzeBean(getIntent().getStringExtra("ANALYZE_FILTER"));
        binding.analyzeFullScreenTitle.setText(template == null || TextUtils.isEmpty(template.getAnalyzeName()) ? "分析结果" : template.getAnalyzeName());
        AnalyzeContentFragment fragment = template == null ? new AnalyzeContentFragment(this) : new AnalyzeContentFragment(this, template);
        getSupportFragmentManager().beginTransaction().replace(binding.analyzeFullScreenContent.getId(), fragment).commitAllowingStateLoss();
    }
}
