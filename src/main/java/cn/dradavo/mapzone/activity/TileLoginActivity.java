package cn.dradavo.mapzone.activity;

import android.os.Bundle;

import app.fragment.LoginCodeFragment;
import cn.dradavo.mapzone.R;

import com.calvira.dradavo.base.MzTitleBarActivity;

/**
 * 国家森林资源智慧管理平台（瓦片服务）账号登录：显示 LoginCodeFragment，登录成功时它设置结果 6522 并关闭本界面
 */
public class TileLoginActivity extends MzTitleBarActivity {

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setTitle("平台账号登录");
        repaceFragment(R.id.content_view_activity_base, new LoginCodeFragment());
    }
}
