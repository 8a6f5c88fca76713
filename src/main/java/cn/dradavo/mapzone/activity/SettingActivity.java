/*
 * Shows the general settings screen: it places a SettingFragmentPortrait preference fragment into
 * the layout's container and sets the title.
 */
package cn.dradavo.mapzone.activity;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.fragment.SettingFragmentPortrait;

import com.calvira.dradavo.base.MzTitleBarActivity;

public class SettingActivity extends MzTitleBarActivity {

	@Override
	protected void onCreate_try(Bundle savedInstanceState) {
		super.onCreate_try(savedInstanceState);

		setContentView(R.layout.setting_activity_view);

		// Uses the platform fragment manager, which matches the android.preference
		// PreferenceFragment that the factory returns.
		getFragmentManager().beginTransaction()
				.replace(R.id.setting_fragment_portrait, createSettingFragment()).commit();
		setTitle("通用设置");

		setActionInfo("设置界面初始化");

	}

	public PreferenceFragment createSettingFragment() {
		return new SettingFragmentPortrait();
	}

	@Override
	protected boolean keycodeBack() {
		return false;

	}

}
