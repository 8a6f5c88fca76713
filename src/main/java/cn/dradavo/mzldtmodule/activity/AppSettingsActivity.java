/*
 * Settings screen that reuses the base SettingActivity and only swaps in SJCJYSettingFragment as
 * the preference page it shows.
 */
package cn.dradavo.mzldtmodule.activity;

import android.preference.PreferenceFragment;

import cn.dradavo.mapzone.activity.SettingActivity;
import cn.dradavo.mzldtmodule.fragment.SJCJYSettingFragment;

/**
 * 系统设置
 */
public class AppSettingsActivity extends SettingActivity {
    /**
     * Called by the base SettingActivity to get the page to display; each call builds a new
     * fragment instance.
     */
    @Override
    public PreferenceFragment createSettingFragment() {
        return new SJCJYSettingFragment();
    }
}
