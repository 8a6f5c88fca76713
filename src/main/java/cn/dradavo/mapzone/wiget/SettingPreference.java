/*
 * Wraps an ExtraSettingItem as a Preference whose row layout hosts the item's own view, created
 * once in the constructor and moved into whichever row view the list binds.
 */
package cn.dradavo.mapzone.wiget;

import android.content.Context;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;

import cn.dradavo.mapzone.R;

public class SettingPreference extends Preference{
	
	private View contentView;
	private ViewGroup container;
	public SettingPreference(Context context, ExtraSettingItem item) {
		super(context);
		setLayoutResource(R.layout.preference_category_new);
		contentView = item.createView(context);
		setTitle(item.title);
	}
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		// The one contentView can have only one parent, so it is detached from the previously
		// bound row before being added to the new one.
		if(container != null){
			container.removeView(contentView);
		}
		container = (ViewGroup) view;
		container.addView(contentView);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		return super.onCreateView(parent);
	}

}
