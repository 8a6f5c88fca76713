/*
 * Date or date-time cell: it holds a start date and an optional end date, shows them through
 * displayFormat, and reports them through parseFormat. setCell picks both formats from the cell,
 * with defaults depending on type 10, so it must run before setValue or setRangeFromText. Tapping
 * the row, or confirming a forced edit on a hidden cell, opens a TimeSelectPanel for type 10 and a
 * DateSelectPanel otherwise, in range mode for type 11. The panel listeners update the dates,
 * refresh the text and push formatted values to cellViewListener under dataKey and dataKey2.
 */
package com.lorvetec.common.formview.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import app.form.FormCell;
import app.panel2.DateSelectPanel;
import app.panel2.TimeSelectPanel;

import com.lorvetec.common.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Cell视图-日期、时间；
 */
public class MzDateView extends MzCellView {

	/**
	 * A null startDate means the cell is empty; endDate is set only by range selections.
	 */
	private Date startDate;
	private Date endDate;
	/**
	 * Both formats stay null until setCell, so parsing or showing a date before then fails.
	 */
	private SimpleDateFormat parseFormat;
	private SimpleDateFormat displayFormat;
	private int dateType = 8;

	/**
	 * A hidden cell goes through the force-edit dialog, whose confirmation calls forceModify and
	 * so openEditor.
	 */
	private SafeViewClickListener clickListener = new SafeViewClickListener() {
		@Override
		public void onClick_try(View view) {
			if (cell.isHidden()) {
				showForceEditDialog(getContext());
			} else {
				openEditor();
			}
		}
	};


	private TimeSelectPanel.TimeSelectListener datePickerListener = new TimeSelectPanel.TimeSelectListener() {
		@Override
		public boolean saveTime(String dataKey, Date time) {
			// A single date: the value is formatted with parseFormat, and a null date reports "".
			startDate = time;
			refreshText();
			if (cellViewListener != null) {
				String value = time != null ? parseFormat.format(time) : "";
				cellViewListener.onValueChanged(dataKey, value);
			}
			return false;
		}

		@Override
		public boolean onAfterConfirm() {
			return presenter.isChecked();
		}

		@Override
		public void onBeforeConfirm() {
			presenter.setChecked(true);
		}
	};
	private DateSelectPanel.DateSelectListener rangePickerListener = new DateSelectPanel.DateSelectListener() {

		@Override
		public boolean saveRange(String dataKey, Date from, Date to) {
			// The start is always reported under dataKey, "" when null. The end is reported under
			// dataKey2 only when it is non-null.
			startDate = from;
			endDate = to;
			refreshText();
			if (cellViewListener != null) {
				String startValue = from != null ? parseFormat.format(from) : "";
				String endValue = to != null ? parseFormat.format(to) : "";
				cellViewListener.onValueChanged(dataKey, startValue);
				if (to != null) {
					cellViewListener.onValueChanged(cell.getDataKey2(), endValue);
				}
			}
			return false;
		}

		@Override
		public boolean clearRange(String datakey, Date from, Date to) {

			// Start and end are saved in order, stopping with true at the first saveValue that
			// returns true. The local dates and text are left unchanged.
			if (cellViewListener != null) {
				String startValue = from != null ? parseFormat.format(from) : "";
				String endValue = to != null ? parseFormat.format(to) : "";
				if (cellViewListener.saveValue(datakey, startValue)) {
					return true;
				}
				if (to != null) {
					if (cellViewListener.saveValue(cell.getDataKey2(), endValue)) {
						return true;
					}
				}
			}
			return false;
		}

		@Override
		public boolean onAfterConfirm() {
			return presenter.isChecked();
		}

		@Override
		public void onBeforeConfirm() {
			presenter.setChecked(true);
		}

	};

	// 显示日期，有结束日期时显示为"开始~结束"
	private void refreshText() {

		// A start alone shows one formatted date; with an end, the two are joined by "~".
		if (startDate != null) {
			String date = displayFormat.format(startDate);
			if (endDate != null) {
				date += "~" + displayFormat.format(endDate);
			}
			setText(date);
		} else {
			setText("");
		}
	}

	/**
	 * For custom view
	 *
	 */
	public MzDateView(Context context, int style, int customLayoutId) {
		super(context, style, customLayoutId);

		initView();
	}

	private void initView() {
		setValueIcon(R.drawable.ic_calendar_blue);
		findViewById(R.id.ll_content_cell_view_layout).setOnClickListener(clickListener);
		// Ellipsizing at the start keeps the end of a long range visible.
		valueView.setEllipsize(TextUtils.TruncateAt.START);
	}

	public void setRangeFromText(String from, String to) {

		Date dateFrom = null;
		Date dateTo = null;
		// If from fails to parse, to is never parsed and both stay null, which clears the cell. If
		// only to fails, the start is kept.
		try {

			if (!TextUtils.isEmpty(from)) {
				dateFrom = parseFormat.parse(from);
			}
			if (!TextUtils.isEmpty(to)) {
				dateTo = parseFormat.parse(to);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		setRange(dateFrom, dateTo);
	}

	public void setRange(Date from, Date to) {
		startDate = from;
		endDate = to;
		refreshText();
	}

	@Override
	public void setCell(FormCell cell) {
		super.setCell(cell);
		// The display format comes from the cell, else "yyyy-MM-dd HH:mm" for type 10, else a
		// year-month-day pattern. The text is not refreshed here.
		String format = cell.getShowFormat();
		if (!TextUtils.isEmpty(format)) {
			displayFormat = new SimpleDateFormat(format);
		} else {
			if (cell.getType() == 10) {
				displayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			} else {
				displayFormat = new SimpleDateFormat("yyyy年M月d日");
			}
		}
		format = cell.getSaveFormat();
		if (!TextUtils.isEmpty(format)) {
			parseFormat = new SimpleDateFormat(format);
		} else {
			if (cell.getType() == 10) {
				parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			} else {
				parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			}
		}
	}

	/**
	 * 设置显示格式
	 *
	 * @see SimpleDateFormat
	 */
	public void setDateFormat(String pattern) {

		// The current dates are re-rendered at once; a later setCell replaces this format.
		displayFormat = new SimpleDateFormat(pattern);
		refreshText();
	}

	@Override public void setValue(String text) {
		// The text is parsed as a start date only; unparseable text clears the cell.
		setRangeFromText(text, null);
	}

	@Override
	public boolean openEditor() {

		// If the listener consumes the click, no panel opens and false is returned.
		if (cellViewListener != null) {
			boolean consumed = cellViewListener.onCellClicked(MzDateView.this);
			if (consumed) {
				return false;
			}
		}
		int type = getType();
		if (type == 10) {
			TimeSelectPanel picker = new TimeSelectPanel(getContext(), getDataKey(), getTitle());
			picker.setSelectedDate(startDate);
			picker.setListener(datePickerListener);
			picker.show();

			picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (cellViewListener != null) {
						cellViewListener.isReadOnly();
					}
				}
			});
		} else {
			// Type 11 selects range mode 1; every other type uses 0.
			int rangeType = (type == 11 ? 1 : 0);
			DateSelectPanel picker = new DateSelectPanel(getContext(), getDataKey(), rangeType, getTitle());
			// An empty type-8 cell gets startDate set to the start of today before the panel
			// opens. Milliseconds are not reset, and the text changes only when a value is saved.
			if (getType() == 8 && startDate == null) {
				Date start = null;
				//日期时间控件，值为空时，默认值为当天的开始时间
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(new Date(System.currentTimeMillis()));
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				start = calendar.getTime();

				startDate = start;
				picker.setDateRange(start, null);
			} else {
				picker.setDateRange(startDate, endDate);
			}
			picker.setListener(rangePickerListener);
			picker.show();

			picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (cellViewListener != null) {
						cellViewListener.isReadOnly();
					}

				}
			});
		}
		return true;
	}

	public void setValue(Date date) {
		setRange(date, null);
	}

	@Override
	public void clear() {
		// Clearing goes through saveRange with nulls: both dates become null, the text becomes "",
		// and "" is reported under dataKey only. onCleared is not called.
		rangePickerListener.saveRange(getDataKey(), null, null);
	}

	@Override
	protected void forceModify() {
		// A confirmed forced edit opens the editor directly, skipping the hidden check in the
		// click listener.
		openEditor();
	}

	@Override
	protected int getDefaultHintRes(FormCell cell) {
		return R.string.cell_hint_date;
	}


	public void setDateType(int type) {
		this.dateType = type;
	}
}
