/*
 * Holds a context and name, plus an enabled flag starting false and a ratio starting at 2.0.
 */
package app.setting;

import android.content.Context;

public class ContextSetting {
	
	private final Context context;

	private String name;

	private boolean enabled;

	private double ratio;
	
	public ContextSetting(final Context context, final String name) {
		
		this.context = context;
		
		this.name = name;

		enabled = false;

		ratio = 2.0d;
		
	}
	
}
