/*
 * Portrait settings page that loads R.xml.setting_preferences and routes taps on four preference
 * keys to their screens or map tools. Every other key is passed to the base class.
 */
package cn.dradavo.mzldtmodule.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.TextUtils;

import app.backup2.MapToolUtils;
import cn.dradavo.mapzone.fragment.SettingFragmentPortrait;
import cn.dradavo.mzldtmodule.R;
import cn.dradavo.mzldtmodule.activity.SettingLocationActivity;

public class SJCJYSettingFragment extends SettingFragmentPortrait {
    @Override
    public int getPreferencesResId() {
        return R.xml.setting_preferences;
    }

    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen prefsScreen, Preference preference) {
        String key = preference.getKey();
        // A preference without a key is not consumed, so false is returned without reaching the
        // switch.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // handled stays true for the four keys handled here. For any other key the base class's
        // own result is returned instead.
        boolean handled = true;
        switch (key) {
            case "center_gnss_setting":
                // Opens SettingLocationActivity, whose saved choices are read by LocationView.
                this.startActivity(new Intent(getActivity(), SettingLocationActivity.class));
                break;
            case "gnss_param_setting":
                MapToolUtils.openCoordinateParameter(getActivity());
                break;
            case "offline_map_manager":
                MapToolUtils.openOfflineMap(getActivity());
                break;
            case "clear_map_cache":
                MapToolUtils.clearMapCache(getActivity());
                break;

            default:
                handled = super.onPreferenceTreeClick(prefsScreen, preference);
                break;
        }
        return handled;
    }
}
