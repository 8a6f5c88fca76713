package cn.dradavo.mapzone.activity;

import android.os.Bundle;

import app.backup2.ServerConfig;
import app.backup2.TransferManager;
import app.fragment.LoginCodeFragment;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.login.bean.LoginSet;

import com.calvira.dradavo.base.MzTitleBarActivity;

/**
 * 国家森林资源智慧管理平台（瓦片服务）账号登录：显示 LoginCodeFragment，登录成功时它设置结果 6522 并关闭本界面。
 * 打开时按 LoginInfoAdapter 的方式给瓦片服务登录模块设置服务地址
 */
public class TileLoginActivity extends MzTitleBarActivity {

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setTitle("平台账号登录");
        LoginSet.tileLogin.init(ServerConfig.getMspUrl(), "1001", 1001, 1001, TransferManager.buildMapzoneId(this));
        repaceFragment(R.id.content_view_activity_base, new LoginCodeFragment());
    }
}
