/*
 * Hosts InvertFragment on a titled screen. onCreate_try sets the layout and title, then places a
 * new fragment in the container through the platform FragmentManager.
 */
package cn.dradavo.mapzone.activity;

import android.os.Bundle;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.fragment.InvertFragment;

import com.calvira.dradavo.base.MzTitleBarActivity;

public class InvertSettingActivity extends MzTitleBarActivity {
    @Override
    protected boolean keycodeBack() {
        return false;
    }

    @Override
    protected void onStop_try() throws Exception {
        super.onStop_try();
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_invert_setting);
        setTitle("反显设置");
        setActionInfo("反显设置");
        android.app.FragmentManager fragmentManager = getFragmentManager();
        // replace removes any fragment already in that container, so a recreated activity shows
        // only the new instance.
        fragmentManager.beginTransaction().replace(R.id.fragment_view_invert_setting,
                new InvertFragment()).commit();
    }
}
