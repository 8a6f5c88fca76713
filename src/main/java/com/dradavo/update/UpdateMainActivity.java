/*
 * Entry screen of the update module. init registers an app ID and code with the
 * RequestResultDispatcher singleton, makes a tap on one view open UpdateCheckActivity, and asks
 * for storage write permission. Lifecycle and activity-result events are forwarded to the same
 * dispatcher. Orientation requests are dropped on Android 8.0 when the window is translucent or
 * floating.
 */
package com.dradavo.update;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.util.Logger;

import com.calvira.dradavo.base.MzTitleBarActivity;

import java.lang.reflect.Method;

import updatecore.RequestResultDispatcher;

/**
 * 更新模块首页面
 */
public class UpdateMainActivity extends MzTitleBarActivity {

    private View.OnClickListener openCheckListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(UpdateMainActivity.this
                    , UpdateCheckActivity.class);
            startActivity(intent);
        }
    };

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Android 8.0 throws when a translucent or floating activity requests a fixed orientation.
        // On that exact SDK level the call is therefore logged and skipped; other levels pass it
        // on.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) {
            Logger.log("avoid calling setRequestedOrientation when Oreo.");
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * 判断是否为透明状态
     */
    private boolean isWindowTranslucent() {
        // Uses reflection to ask the platform's hidden ActivityInfo.isTranslucentOrFloating about
        // this activity's theme attributes. If the internal class, field or method can't be
        // reached, the exception is caught and false is returned, so the orientation request goes
        // ahead.
        boolean result = false;
        TypedArray typedArray = null;
        try {
            //获取声明的属性的id
            int[] R_styleable_Window = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            //获取TypedArray
            typedArray = this.obtainStyledAttributes(R_styleable_Window);
            //获取ActivityInfo的isTranslucentOrFloating方法
            Method isTranslucentOrFloating = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            //忽略私有访问权限检查
            isTranslucentOrFloating.setAccessible(true);
            //返回是否透明
            result = (boolean) isTranslucentOrFloating.invoke(null, typedArray);
            //恢复私有访问权限检查
            isTranslucentOrFloating.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        return result;
    }

    /**
     * Returns true when the permission is already granted. Otherwise it starts an asynchronous
     * request with request code 100 and returns false, so the user's answer arrives later through
     * the permission callback. context must be an Activity for the cast to succeed.
     */
    private boolean ensurePermission(Context context, String permission) {
        boolean havePerm = true;
        int permissionCode = androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
        if (permissionCode != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity) context), new String[]{permission}, 100);
            havePerm = false;
        }
        return havePerm;
    }


    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);

        setContentView(R.layout.activity_update_main);
        init();
    }

    private void init() {

        setTitle("更新模块");

        // Registration runs in init, before the user can open the check screen.
        RequestResultDispatcher.getInstance().register("YOUR_APP_ID", "YOUR_APP_CODE");

        findViewById(R.id.tv_update_page_activity).setOnClickListener(openCheckListener);

        ensurePermission(UpdateMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void onActivityResult_try(int requestCode
            , int resultCode, Intent data) throws Exception {

        super.onActivityResult_try(requestCode, resultCode, data);
        RequestResultDispatcher.getInstance().onActivityResult(this, requestCode);
    }

    @Override
    protected void onPause_try() throws Exception {

        super.onPause_try();
        RequestResultDispatcher.getInstance().onPause(this);
    }

    @Override
    protected void onResume_try() throws Exception {

        super.onResume_try();
        RequestResultDispatcher.getInstance().onResume(this);
    }
}
