/*
 * ListView that always reports the full height of all its items, so it never scrolls on its own.
 */
package cn.dradavo.mapzone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class TrackRecordListView extends ListView {

	public TrackRecordListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 以最大高度测量，展开全部条目
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by two keeps the size clear of the two mode bits that MeasureSpec packs
		// into the top of the int.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}
}
