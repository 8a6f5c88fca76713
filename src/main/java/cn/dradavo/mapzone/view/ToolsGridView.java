/*
 * GridView that always reports the full height of all its rows, so it never scrolls on its own.
 */
package cn.dradavo.mapzone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ToolsGridView extends GridView {

	public ToolsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 以最大高度测量，展开全部条目
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits next to the two mode bits of a
		// MeasureSpec.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}
}
