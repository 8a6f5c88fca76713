/*
 * Settings row for the text size of forms and lists, stored under UiDimens.formTextSizeKey. The
 * stored value (-1 when unset) is loaded at construction. onBindView captures the summary and
 * title views, and a click opens a drop-down of sizes that fit the touch target. Every update
 * changes the title and summary and also pushes the size into the static defaults of UniFormView
 * and UniListView, so each bind reapplies the stored size to those widgets.
 */
package cn.dradavo.mapzone.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.preference.Preference;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.draderio.mapzone.mzform.view.UniFormView;
import com.draderio.mapzone.widget.listview.UniListView;
import com.calvira.dradavo.listen.SafeItemClickListener;

import java.util.ArrayList;

import constants.AppConstants;
import app.paths.UiDimens;
import app.util.AppSettings;

public class TextSizeSetPreference extends Preference implements Preference.OnPreferenceClickListener {
	private TextView summaryView;
	private View titleView;
	/**
	 * -1 selects the default; any other value is a size in sp.
	 */
	private int textSize = -1;
	private ViewGroup container;

	public TextSizeSetPreference(Context context) {
		this(context, null);
	}

	public TextSizeSetPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnPreferenceClickListener(this);
		int size = AppSettings.getInstance().getIntSetting(UiDimens.formTextSizeKey, -1);

		textSize = size;
	}

	private void showSizePicker(final View view) {

		final ArrayList<String> sizes = new ArrayList<String>();
		sizes.add("默认");
		// Requires an Activity context. Each candidate size must fit within the touch target
		// height.
		int maxSize = UiDimens.getTouchTargetSize((Activity) getContext());
		TextPaint textPaint = new TextPaint(summaryView.getPaint());
		float s = summaryView.getLineSpacingExtra();
		int topPad = summaryView.getPaddingTop();
		int bottomPad = summaryView.getPaddingBottom();
		// Candidates run from 10 to 20 sp. The first size that fails ends the list, since larger
		// sizes only need more room.
		for (int i = 10; i < 21; i++) {
			if (fitsTextSize(maxSize, i, textPaint, s, topPad, bottomPad)) {
				sizes.add("" + i);
			} else {
				break;
			}
		}

		DownPopup pop = new DownPopup(getContext(), 5, view, sizes, null, new SafeItemClickListener() {
			@Override
			public void onItemClick_try(AdapterView<?> arg0, View arg1, int index, long arg3) {
				String select = sizes.get(index);

				// Choosing the first entry, the default label, stores -1.
				textSize = TextUtils.isDigitsOnly(select) ? Integer.valueOf(select) : -1;
				AppSettings.getInstance().setInt(UiDimens.formTextSizeKey, textSize);
				updateText(textSize);
			}
		});
		pop.showDropDown();
	}

	private boolean fitsTextSize(int height, int textSize, Paint textPaint, float space, int topPad,
			int bottomPad) {
		// The tested size is set on the paint passed in, which is a copy of the summary view's paint.
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getContext().getResources().getDisplayMetrics()));
		Rect rect = new Rect();
		String text = "字体检查";
		textPaint.getTextBounds(text, 0, 1, rect);
		int textHeight = rect.height();

		double sin = height * 0.8;
		// Two text lines plus padding and extra spacing must fit within 80% of the height. With
		// height 100, a first glyph 35 px tall and 5 px padding on each side needs exactly 80, so
		// the size is accepted.
		float needHeight = textHeight * 2 + topPad + space + bottomPad;
		if (sin >= needHeight) {
			return true;
		} else {
			return false;
		}
	}

	private void updateText(int textSize) {
		String t = "";
		String summary = "";
		if (textSize == -1) {
			t = "字体大小：" + "默认";
			setSummary("");

			// Passing -1 and clearing the list format return forms and lists to their own
			// formatting.
			UniFormView.setDefaultValueFormatSize(-1);
			UniFormView.setDefaultLabekFormatSize(-1);
			UniListView.clearDefaultValueFormat();
		} else {
			t = "字体大小：" + textSize;
			summaryView.setTextSize(textSize);
			summary = AppConstants.textSizeSummary;
			setSummary(summary);

			// The chosen size applies to form labels, form values and list values.
			UniFormView.setDefaultLabekFormatSize(textSize);
			UniFormView.setDefaultValueFormatSize(textSize);
			UniListView.setDefaultValueFormatSize(textSize);
		}

		this.setTitle(t);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		container = (ViewGroup) view;
		summaryView = (TextView) view.findViewById(android.R.id.summary);
		titleView = view.findViewById(android.R.id.title);
		updateText(textSize);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		showSizePicker(titleView);
		// Returning false reports the click as not handled.
		return false;
	}

}
