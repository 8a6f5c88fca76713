package cn.dradavo.mapzone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.backup2.UserRights;
import app.fieldcheck.LoginHelper;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.databinding.ActivityMineBinding;
import cn.dradavo.mapzone.login.activity.EditInforActivity;
import cn.dradavo.mapzone.login.bean.LoginSet;
import cn.dradavo.mapzone.login.bean.LoginUserRights;

import com.calvira.dradavo.base.MzTryActivity;

import java.util.List;

/**
 * 我的：账号和会员信息，进入个人信息、会员开通、授权、更多设置、帮助、反馈、关于和分享，退出登录
 */
public class MineActivity extends MzTryActivity {

    private ActivityMineBinding binding;

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        binding = ActivityMineBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnBack.setOnClickListener(v -> finish());
        View.OnClickListener openUser = v -> {
            if (LoginSet.userInfo.isLogin()) {
                startActivity(new Intent(this, EditInforActivity.class));
            } else {
                LoginHelper.openLoginActivity(this, false);
            }
        };
        binding.linearHead.setOnClickListener(openUser);
        binding.linearEditUserinfo.setOnClickListener(openUser);
        binding.llVipDetail.setOnClickListener(v -> UserRights.startCommodityPage(this, 0));
        binding.llAuthorization.setOnClickListener(v -> startActivity(new Intent(this, AuthorizationActivity_new.class)));
        binding.llMyAuthorization.setOnClickListener(v -> startActivity(new Intent(this, AuthorizationActivity_new.class)));
        binding.llUsingSetting.setOnClickListener(v -> startActivity(new Intent(this, MoreSettingsActivity.class)));
        binding.llHelp.setOnClickListener(v -> startActivity(new Intent(this, HelpActivity.class)));
        binding.llUsingBoot.setOnClickListener(v -> startActivity(new Intent(this, HelpActivity.class)));
        binding.llFeedBack.setOnClickListener(v -> startActivity(new Intent(this, XhFeedBackActivity.class)));
        binding.llUploadLog.setOnClickListener(v -> startActivity(new Intent(this, XhFeedBackActivity.class)));
        binding.llAbout.setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
        binding.llShareapp.setOnClickListener(v -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
            startActivity(Intent.createChooser(share, "分享"));
        });
        binding.btnExitAccount.setOnClickListener(v -> MapzoneApplication.getInstance().exitLogin(this));
        binding.memberGroupRecyclerView.setVisibility(View.GONE);
        binding.llFeedBackRed.setVisibility(View.GONE);
        binding.llUploadLogRed.setVisibility(View.GONE);
        binding.viewRedPoint2.setVisibility(View.GONE);
    }

    @Override
    protected void onResume_try() throws Exception {
        super.onResume_try();
        boolean login = LoginSet.userInfo.isLogin();
        binding.tvAccount.setText(login ? LoginSet.userInfo.getUserName() : "未登录");
        binding.btnExitAccount.setVisibility(login ? View.VISIBLE : View.GONE);
        List<LoginUserRights> rights = LoginSet.userInfo.getLoginUserRights();
        if (login && rights != null && !rights.isEmpty()) {
            binding.tvUserright.setText(rights.get(0).getRightsName());
            String date = rights.get(0).getExpirationDate();
            binding.tvUserrightTime.setText(date == null || "null".equals(date) ? "" : date.split(" ")[0] + "到期");
        } else {
            binding.tvUserright.setText("还没有开通会员");
            binding.tvUserrightTime.setText("");
        }
    }
}
