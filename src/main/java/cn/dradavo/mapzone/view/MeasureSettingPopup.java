/*
 * Lets the user pick the length unit (codes 0 and 1) and the area unit (codes 0 to 2) for
 * measuring. It opens with the current choices checked, reports a new choice through
 * OnUnitSelectedListener as a type plus unit code, and closes itself. Tapping the radio button
 * that is already checked does nothing.
 */
package cn.dradavo.mapzone.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import cn.dradavo.mapzone.R;

public class MeasureSettingPopup extends PopupWindow{
    private Context context;
    private View anchorView;
	private int width;
	private int height;
	private float density;

	private int areaUnit;
	private int lengthUnit;

	/**
	 * Radio ids of the currently checked buttons, used to ignore a repeat of the same choice.
	 */
	private int selectedArea;
	private int selectedLength;
	private OnUnitSelectedListener listener;

	public MeasureSettingPopup(Context context, View anchor, int areaUnit, int lengthUnit) {
		this.context = context;
		this.anchorView = anchor;
		this.density = context.getResources().getDisplayMetrics().density;
		this.width = context.getResources().getDimensionPixelSize(R.dimen.measure_setting_container_width);
		this.height = (int) (240 * density);
		this.areaUnit = areaUnit;
		this.lengthUnit = lengthUnit;
		setWidth(width);
		setHeight(height);
		setFocusable(true);
		setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());

        setContentView(createContentView());
	}

    public interface OnUnitSelectedListener {
        /**
         * type is 0 for length and 1 for area; unit is the code for that type.
         */
        void onUnitSelected(int type, int unit);
    }

    private View createContentView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.measure_setting,null);
		initRadioGroups(view);
		return view;
    }

	private void initRadioGroups(View view) {
		// Maps the unit codes to radio ids: area 0, 1 and 2, and length 0 and 1.
		switch (areaUnit) {
			case 0:
				selectedArea = R.id.measure_setting_mm;
				break;
			case 1:
				selectedArea = R.id.measure_setting_mu;
				break;
			case 2:
				selectedArea = R.id.measure_setting_g;
				break;
		}

		switch (lengthUnit) {
			case 0:
				selectedLength = R.id.measure_setting_m;
				break;
			case 1:
				selectedLength = R.id.measure_setting_k;
				break;
		}

		RadioGroup lengthGroup = view.findViewById(R.id.measure_setting_length);
		// check runs before the change listener is attached, so showing the current unit never
		// reports a selection.
		lengthGroup.check(selectedLength);

		lengthGroup.setOnCheckedChangeListener(lengthChangeListener);

		RadioGroup areaGroup = view.findViewById(R.id.measure_setting_area);
		areaGroup.check(selectedArea);
		areaGroup.setOnCheckedChangeListener(areaChangeListener);
	}
	private RadioGroup.OnCheckedChangeListener lengthChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Re-checking the current choice is ignored, so nothing is reported and the popup
			// stays open.
			if (checkedId == selectedLength) {
				return;
			}
			int lengthUnit = 0;
			if(checkedId == R.id.measure_setting_m) {
				lengthUnit = 0;
			} else if(checkedId == R.id.measure_setting_k) {
				lengthUnit = 1;
			}
			selectedLength = checkedId;
			if(listener!= null) {
				// 0 表示长度单位
				listener.onUnitSelected(0, lengthUnit);
			}
			// Closes after any new choice, even when no listener has been set.
			dismiss();
		}
	};

	private RadioGroup.OnCheckedChangeListener areaChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == selectedArea) {
				return;
			}
			int areaUnit = 0;
			if(checkedId == R.id.measure_setting_mm) {
				areaUnit = 0;
			} else if(checkedId == R.id.measure_setting_mu) {
				areaUnit = 1;
			} else if(checkedId == R.id.measure_setting_g) {
				areaUnit = 2;
			}
			selectedArea = checkedId;
			if(listener!= null) {
				// 1 表示面积单位
				listener.onUnitSelected(1, areaUnit);
			}
			dismiss();
		}
	};

    public void show() {
		// The negative x offset lines up the popup's right edge with the anchor's. For example, a
		// 200px anchor and a 600px popup give -400.
		showAsDropDown(anchorView,anchorView.getWidth() - width,0);
	}

	public void setOnUnitSelectedListener(OnUnitSelectedListener listener) {
		this.listener = listener;
	}
}
