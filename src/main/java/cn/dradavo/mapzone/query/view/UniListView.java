/*
 * An empty LinearLayout subclass with a single protected constructor that takes no arguments.
 */
package cn.dradavo.mapzone.query.view;

import android.widget.LinearLayout;

public class UniListView extends LinearLayout {
	
	protected UniListView() {
		super(null);
	}

}
