package cn.dradavo.mapzone.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.databinding.ActivityAboutBinding;
import cn.dradavo.mapzone.login.activity.WebViewMainActivity;

import com.calvira.dradavo.base.MzTryActivity;
import com.dradavo.update.UpdateCheckActivity;

/**
 * 关于：应用名称和版本，检查更新，用户协议和隐私政策
 */
public class AboutActivity extends MzTryActivity {

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        ActivityAboutBinding binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText("关于");
        binding.appName.setText(R.string.app_name);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            binding.appVersion.setText("版本 " + info.versionName);
        } catch (Exception e) {
            binding.appVersion.setText("");
        }
        binding.viewRed.setVisibility(View.GONE);
        binding.btnBack.setOnClickListener(v -> finish());
        binding.tvUpdateVersion.setOnClickListener(v -> startActivity(new Intent(this, UpdateCheckActivity.class)));
        binding.tvUserXieyi.setOnClickListener(v -> startActivity(WebViewMainActivity.newIntent(this,
                "file:///android_asset/web/user_protocol.html", "用户协议")));
        binding.tvYinsiXieyi.setOnClickListener(v -> startActivity(WebViewMainActivity.newIntent(this,
                "file:///android_asset/web/yinsizhengce.html", "隐私协议")));
    }
}
