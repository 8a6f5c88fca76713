/*
 * Shows the invert display settings stored in the MAPZONE_3_SETTING preference file and keeps each
 * style preview in step with its colour picker. Three ColorPickerPreference items share one change
 * listener. It maps the changed key to the matching InvertStylePreference key and passes that
 * preference the new colour.
 */
package cn.dradavo.mapzone.fragment;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.view.ColorPickerPreference;
import cn.dradavo.mapzone.view.InvertStylePreference;

import com.calvira.dradavo.base.MzPreferenceFragment;
import com.calvira.dradavo.error.SafeRunnable;

public class InvertFragment extends MzPreferenceFragment {
    @Override
    public void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);

        PreferenceManager preferenceManager = getPreferenceManager();
        // Set before inflating the XML so that the preferences read and write this file.
        preferenceManager.setSharedPreferencesName("MAPZONE_3_SETTING");

        addPreferencesFromResource(R.xml.fragment_invert_preference);

        //颜色修改后同步更新对应的样式预览
        ColorPickerPreference set_color_i = (ColorPickerPreference) preferenceManager.findPreference("invert_set_color_i");
        ColorPickerPreference set_color_editing = (ColorPickerPreference) preferenceManager.findPreference("invert_set_color_editing");
        ColorPickerPreference set_color_mainly = (ColorPickerPreference) preferenceManager.findPreference("invert_set_color_mainly");
        set_color_i.setOnPreferenceChangeListener(colorChangeListener);
        set_color_editing.setOnPreferenceChangeListener(colorChangeListener);
        set_color_mainly.setOnPreferenceChangeListener(colorChangeListener);
    }

    private Preference.OnPreferenceChangeListener colorChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // A one-element array lets the anonymous SafeRunnable assign the target key, because a
            // captured local must be effectively final.
            final String[] target_key = {""};
            new SafeRunnable(getActivity()) {
                @Override
                public void run_try(Context context) throws Exception {
                    // Maps each colour key to its preview key, for example
                    // invert_set_color_editing to invert_set_style_editing. An unknown key leaves
                    // the empty string, and no preview is touched.
                    switch (preference.getKey()) {
                        case "invert_set_color_i":
                            target_key[0] = "invert_set_style_i";
                            break;
                        case "invert_set_color_editing":
                            target_key[0] = "invert_set_style_editing";
                            break;
                        case "invert_set_color_mainly":
                            target_key[0] = "invert_set_style_mainly";
                            break;
                    }
                    // newValue is cast to Integer, so the picker must report its colour as an
                    // Integer.
                    if (!TextUtils.isEmpty(target_key[0])) {
                        ((InvertStylePreference) getPreferenceManager().findPreference(target_key[0])).setColor((Integer) newValue);
                    }
                }
            };
            // Returns true, so the new colour is always accepted and saved whatever the preview
            // update did.
            return true;
        }
    };
}
