/*
 * Shows the GNSS satellite view by placing a SatelliteFragment in the layout. Its updates start
 * each time the activity resumes, but only while location services report as enabled.
 */
package cn.dradavo.mapzone.activity;

import android.content.Context;
import android.os.Bundle;

import app.paths.ScreenOrientation;
import app.fragment.SatelliteFragment;

import cn.dradavo.mapzone.R;

import com.calvira.dradavo.base.MzTitleBarActivity;

public class GpsControlActivity extends MzTitleBarActivity {


    private SatelliteFragment satelliteFragment;

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_gps_control);
        setTitle("GNSS");
        setActionInfo("GNSS界面初始化");
        satelliteFragment = new SatelliteFragment();
        repaceFragment(R.id.fragment_satellite, satelliteFragment);
    }

    @Override
    protected void onResume_try() throws Exception {
        super.onResume_try();
        // context comes from the base activity. Checking on every resume lets updates begin after
        // the user turns location on and comes back.
        if (isGpsEnabled(context)) {
            satelliteFragment.startUpdates();
        }
    }

    public boolean isGpsEnabled(Context context) {
        return ScreenOrientation.isLocationEnabled(context);
    }
}
