/*
 * Settings row for choosing the text size of photo watermarks, stored under
 * AppRequestCodes.photoWmTextSize. The constructor that takes attributes loads the stored size (12
 * when unset) and registers the row as its own click handler. onBindView captures the summary and
 * title views and shows the current value. A click opens a drop-down of sizes that fit the touch
 * target, and choosing one saves it and refreshes the title and summary. onBindView must run
 * before any click, because the picker measures text with the summary view's paint.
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

import com.calvira.dradavo.listen.SafeItemClickListener;

import java.util.ArrayList;

import constants.AppConstants;
import app.paths.UiDimens;
import constants.AppRequestCodes;
import app.util.AppSettings;

public class PhotoWMTextSizePreference extends Preference implements Preference.OnPreferenceClickListener {
	private TextView summaryView;
	private View titleView;
	/**
	 * -1 means the default; any other value is a size in sp, from 10 to 20 when chosen in the
	 * picker.
	 */
	private int textSize = -1;
	private ViewGroup container;

	public PhotoWMTextSizePreference(Context context) {
		super(context);
	}

	public PhotoWMTextSizePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnPreferenceClickListener(this);
		int size = AppSettings.getInstance().getIntSetting(AppRequestCodes.photoWmTextSize, 12);
		textSize = size;
	}

	private void showSizePicker(final View view) {

		final ArrayList<String> sizes = new ArrayList<String>();
		sizes.add("默认");
		// The cast requires the preference's context to be an Activity.
		int maxSize = UiDimens.getTouchTargetSize((Activity) getContext());
		TextPaint textPaint = new TextPaint(summaryView.getPaint());
		float s = summaryView.getLineSpacingExtra();
		int topPad = summaryView.getPaddingTop();
		int bottomPad = summaryView.getPaddingBottom();
		// Larger sizes only need more room, so the loop stops at the first size that does not fit.
		// The list then holds an unbroken run of sizes starting at 10.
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

				// Index 0 is the default label, which is not all digits and so maps to -1; every
				// other entry parses to its number.
				textSize = TextUtils.isDigitsOnly(select) ? Integer.valueOf(select) : -1;
				AppSettings.getInstance().setInt(AppRequestCodes.photoWmTextSize, textSize);
				updateText(textSize);
			}

		});
		pop.showDropDown();
	}

	private boolean fitsTextSize(int height, int textSize, Paint textPaint, float space, int topPad,
			int bottomPad) {
		// Converts the sp size to pixels and writes it into the paint passed in, which here is a
		// copy of the summary view's paint.
		textPaint.setTextSize(
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getContext().getResources().getDisplayMetrics()));
		Rect rect = new Rect();
		String text = "字体检查";
		// Only the first character of the sample string is measured.
		textPaint.getTextBounds(text, 0, 1, rect);
		int textHeight = rect.height();

		double sin = height * 0.8;
		// A size fits when two text heights plus padding and spacing are at most 80% of the
		// height. With height 96 the limit is 76.8; a text height of 30 with 8 px padding on each
		// side and no spacing needs 76, so it fits.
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
		} else {
			t = "字体大小：" + textSize;
			summaryView.setTextSize(textSize);
			summary = AppConstants.textSizeSummary;
			setSummary(summary);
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
		// Returning false marks the click as not handled, so the default Preference click handling
		// still runs.
		return false;
	}
}
