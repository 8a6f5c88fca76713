/*
 * Shows the app's "about / upgrade" page by filling a layout with the installed package's version
 * and the newest version recorded in `AppSettings`. The installed label, version name and version
 * code come from `PackageManager`. `NEWVERSIONCODE` is compared with the installed code to decide
 * the "latest" text and whether the upgrade view is shown. A bundled `version.html` is loaded into
 * a WebView only when it sits at the asset root.
 */
package com.velreria;

import app.util.AppSettings;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeHandler;

import java.io.IOException;

public class GyFragment extends BaseFragment2 {
    private View currentLine;
    private TextView currentVersionView;
    private View historyLine;
    private TextView newVersionView;
    private View rootView;
    private WebView updateContentView;
    private TextView upgradeView;
    private WebView versionDescView;

    private String appLabel;
    private long endTime = 0;
    @SuppressLint({"HandlerLeak"})
    private SafeHandler updateHandler = new SafeHandler(null) {
        @Override
        public void handleMessage_try(Message message) throws Exception {
            this.setContext(GyFragment.this.getContext());
            this.setActionInfo("初始化更新页面handler");

            // This handler never completes normally; it always throws.
            throw new NullPointerException();

        }
    };
    private int retryCount = 0;
    private long startTime = 0;
    private String statusText = "";

    /**
     * Looks only at top-level asset entries, because `list("")` does not descend into subfolders.
     * The argument is trimmed but the entries are not. Returns false when nothing matches or when
     * the listing throws `IOException`.
     */
    private boolean hasAssetFile(String fileName) {
        AssetManager assets = getActivity().getAssets();
        try {
            String[] list = assets.list("");
            for (int i = 0; i < list.length; i++) {
                if (list[i].equals(fileName.trim())) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public View onCreateView_try(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        setActionInfo("初始化更新页面");
        this.rootView = layoutInflater.inflate(R.layout.fragment_gy, viewGroup, false);
        this.updateContentView = (WebView) this.rootView.findViewById(R.id.tvgengxinneirong);
        this.versionDescView = (WebView) this.rootView.findViewById(R.id.xh_about_version_describe);
        this.currentVersionView = (TextView) this.rootView.findViewById(R.id.about_version);
        this.newVersionView = (TextView) this.rootView.findViewById(R.id.about_newversion);
        this.upgradeView = (TextView) this.rootView.findViewById(R.id.tvshengji);
        this.currentLine = this.rootView.findViewById(R.id.dangqianline);
        this.historyLine = this.rootView.findViewById(R.id.lishixian);
        PackageManager packageManager = getActivity().getPackageManager();
        String packageName = getActivity().getPackageName();

        String versionName = null;
        int versionCode;
        ApplicationInfo applicationInfo;
        try {
            // If the package lookup fails, `versionCode` becomes 0 and `versionName` stays null. String
            // concatenation then renders the version as "null", for example "当前:vnull".
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            this.appLabel = (String) packageManager.getApplicationLabel(applicationInfo);
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = 0;
        }

        this.currentVersionView.setText("当前:v" + versionName);
        // Defaults the "latest" label to the installed name. It is replaced below only when a
        // newer code is stored.
        this.newVersionView.setText("最新:v" + versionName);
        // 0 means no newer version is recorded. With a stored code of 12 and an installed code of
        // 10, the label first reads "最新:v12" and is then replaced by `NEWVERSIONNAME` if that is
        // non-empty, for example "最新:v2.1". A nonzero stored code that is less than or equal to
        // the installed code leaves the label and the upgrade view unchanged.
        int newVersionCode = AppSettings.getInstance().getIntSetting("NEWVERSIONCODE", 0);
        if (newVersionCode == 0) {
            this.newVersionView.setText("最新:v" + versionName);
        } else if (newVersionCode > versionCode) {
            String newVersionName = AppSettings.getInstance().getString2("NEWVERSIONNAME", "");
             this.newVersionView.setText("最新:v" + newVersionCode);
            if (!TextUtils.isEmpty(newVersionName)) {
                this.newVersionView.setText("最新:v" + newVersionName);
            }
            // The upgrade view is revealed only when a strictly newer code is stored.
            this.upgradeView.setVisibility(View.VISIBLE);
        }
        if (hasAssetFile("version.html")) {
            this.versionDescView.setVisibility(View.VISIBLE);
            this.versionDescView.loadUrl("file:///android_asset/version.html");
        }
        return this.rootView;
    }
}
