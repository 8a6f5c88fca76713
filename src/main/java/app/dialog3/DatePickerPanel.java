/*
 * Shows a date, time or date‑and‑time picker in a panel and writes the chosen moment back as
 * formatted text. A single Calendar holds the current choice: setHint can seed it from existing
 * text, initView copies it into the pickers, and each picker change writes into it before
 * refreshValue formats it and reports it through updateAndNotify. pickerMode (1 time, 2 date, 3 both)
 * picks which picker containers are visible and which pattern the static formatter uses. Because
 * the formatter is static, applyConfig changes the patterns for every panel.
 */
package app.dialog3;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.draderio.R;
import com.calvira.dradavo.error.SafeRunnable;
import com.calvira.dradavo.listen.SafeViewClickListener;

import app.ranking.DictItem;
import data.DataManager;
import data.FieldDef;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * datepicker弹出层
 */
public class DatePickerPanel extends PanelFragment {

    /**
     * 日期选择器
     */
    private DatePicker datePicker;
    /**
     * 时间选择器
     */
    private TimePicker timePicker;
    /**
     * 用于存储当前选中的值
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * 屏幕密度
     */
    private float density;
    /**
     * 日期面板
     */
    private View datePanel;
    /**
     * 时间面板
     */
    private View timePanel;
    /**
     * 日期格式化器
     */
    public static FormatProvider formatter = new DefaultFormatProvider();
    /**
     * 选择器的类型：1-时间 2-日期 3-日期时间
     */
    private int pickerMode = 2;

    /**
     * Copies the picked year, month and day into the shared calendar, then reformats the value.
     * DatePicker months are zero‑based, like Calendar.MONTH, so monthOfYear is stored as is. The
     * work runs inside a SafeRunnable with the panel's context.
     */
    private DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {

        @Override
        public void onDateChanged(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {

            new SafeRunnable(DatePickerPanel.this.getContext()) {

                @Override
                public void run_try(Context context) throws Exception {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    refreshValue();
                }
            };

        }
    };
    /**
     * Copies the picked hour and minute into the shared calendar and reformats the value.
     * hourOfDay is the 0–23 hour in either display mode, so HOUR_OF_DAY is always the right field
     * to set.
     */
    private TimePicker.OnTimeChangedListener timeChangedListener = new TimePicker.OnTimeChangedListener() {

        @Override
        public void onTimeChanged(TimePicker view, final int hourOfDay, final int minute) {

            new SafeRunnable(getContext()) {

                @Override
                public void run_try(Context context) throws Exception {
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    refreshValue();
                }
            };

        }
    };

    /**
     * <p>
     * Description: 用当前的值显示到输入框中
     * 
     */
    private void refreshValue() {
        // Only the fields in the current mode's pattern appear in the text. With the default
        // patterns, mode 1 gives a value like "14:05" and the date fields are dropped.
        Date date = calendar.getTime();
        updateAndNotify(formatter.formatDate(date, pickerMode));
    }

    private void initView() {
        // Scale factor from dp to pixels, used later by the compact layout code.
        density = getContext().getResources().getDisplayMetrics().density;
        // 设置确定按钮
        bindConfirmButton();
        // 设置清除按钮可见
        setClearVisibility(View.VISIBLE);

        datePicker = (DatePicker) findViewById(R.id.date_Picker_time_panel);
        timePicker = (TimePicker) findViewById(R.id.time_Picker_time_panel);
        // 获取日期picker和时间picker的外层容器
        datePanel = findViewById(R.id.fl_date_Picker_time_panel);
        timePanel = findViewById(R.id.fl_time_Picker_time_panel);

        // 阻止子视图获取焦点
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // Blocking focus inside both pickers keeps their inner number fields from taking focus, so
        // the wheels are the only way to change the value.
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);

        // 根据picker的类型显示视图
        switch (pickerMode) {
        // Mode 2 leaves the time picker hidden and unsynced. Modes 1 and 3 push the calendar's
        // time into it; mode 3 does so inside applyCompactLayout.
        case 2:
            datePanel.setVisibility(View.VISIBLE);
            timePanel.setVisibility(View.GONE);
            break;
        case 1:
            datePanel.setVisibility(View.GONE);
            timePanel.setVisibility(View.VISIBLE);
            syncTimePicker();
            break;
        case 3:
            datePanel.setVisibility(View.VISIBLE);
            timePanel.setVisibility(View.VISIBLE);
            applyCompactLayout();
            break;
        }
        // 初始化日期picker
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                dateChangedListener);
        // 监听时间变化
        timePicker.setOnTimeChangedListener(timeChangedListener);

        // 默认使用当前时间
        if (TextUtils.isEmpty(getValue())) {
            // An empty field is filled right away from the calendar, which holds either the
            // current time or a parsed hint. Because the pickers read the calendar here, a hint
            // set after initView does not move them.
            refreshValue();
        }
    }

    /**
     * Depth‑first search of the view tree that collects every NumberPicker at any depth, in child
     * order. A null parent gives an empty list.
     */
    private List<NumberPicker> findNumberPickers(ViewGroup parent) {
        List<NumberPicker> numberPickers = new ArrayList<>();
        if (parent == null) {
            return numberPickers;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view instanceof NumberPicker) {
                numberPickers.add((NumberPicker) view);
            } else if (view instanceof ViewGroup) {
                List<NumberPicker> childPickers = findNumberPickers((ViewGroup) view);
                if (childPickers.size() > 0) {
                    numberPickers.addAll(childPickers);
                }
            }
        }
        return numberPickers;
    }

    private void applyCompactLayout() {
        syncTimePicker();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        Point ps = new Point();
        d.getSize(ps);
        float w = ps.x;
        // Wide screens keep the stock picker layout. At density 2 the limit is 840 px: a 1080 px
        // wide screen returns here, while a 720 px wide screen gets the narrowed wheels.
        if (w > 420 * density) {
            return;
        }

        // In date‑and‑time mode, both pickers' wheels are narrowed (54 dp for the date wheels, 48
        // dp for the time wheels, 3 dp side margins) so they fit side by side.
        setPickerLayouts(datePicker, 54, 3);
        setPickerLayouts(timePicker, 48, 3);
    }

    private void bindConfirmButton() {
        // 设置确定按钮
        TextView confirm = (TextView) findViewById(R.id.btn_next_time_panel);
        // In finish mode (no host, or a host with no next field, as in DictionaryPanel.canFinish)
        // the button reads "完成" and closes the panel. Otherwise it advances with goNext. Both vibrate.
        if (callback == null || callback.hasRecords()) {
            confirm.setText("完成");
            confirm.setOnClickListener(new SafeViewClickListener() {

                @Override
                public void onClick_try(View v) {
                    vibrate();
                    dismiss();
                }
            });
        } else {
            confirm.setOnClickListener(new SafeViewClickListener() {
                @Override
                public void onClick_try(View v) {
                    vibrate();
                    goNext();
                }
            });
        }
    }

    /**
     * <p>
     * Description: 同步时间选择器
     */
    private void syncTimePicker() {
        // 同步时间APP的设置和选择器
        boolean f = formatter.is24Hour();
        // The default provider always returns true. When it returns false, Calendar.HOUR supplies
        // the 0–11 hour that a 12‑hour picker expects.
        timePicker.setIs24HourView(f);

        // 设置初始时间
        int h = calendar.get(f ? Calendar.HOUR_OF_DAY : Calendar.HOUR);
        timePicker.setCurrentHour(h);
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    /**
     * <p>
     * Description: 设置选择器布局
     * 
     * @param picker
     *            选择器
     * @param width
     *            宽度参数
     * @param marginDp
     *            外边距
     */
    private void setPickerLayout(NumberPicker picker, int width, int marginDp) {
        // 特殊处理轮盘，使其紧凑
        LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams((int) (width * density),
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Widths and margins are given in dp and converted to pixels. At density 2, a width of 54
        // becomes 108 px and a margin of 3 becomes 6 px on the left and right. Padding is removed
        // so the wheels sit closer together.
        lparam.setMargins((int) (marginDp * density), 0, (int) (marginDp * density), 0);
        picker.setPadding(0, 0, 0, 0);

        picker.setLayoutParams(lparam);
    }

    private void setPickerLayouts(FrameLayout frame, int width, int marginDp) {
        // Applies the same width and margin to every wheel found inside the picker.
        List<NumberPicker> pickers = findNumberPickers(frame);
        for (NumberPicker p : pickers) {
            setPickerLayout(p, width, marginDp);
        }
    }

    /**
     * Stores the text as the field value and reports it to listeners, using the same string for
     * both the value and the display text.
     */
    private void updateAndNotify(String value) {
        updateValue(value);
        notifyChoice(value, value);
    }

    @Override
    public void setHint(String value) {
        super.setHint(value);
        if (!TextUtils.isEmpty(value)) {
            // Parsing uses the current pickerMode's pattern, so setPickerMode must run before
            // setHint for the hint to be read with the right pattern. The default provider returns
            // the current time when parsing fails, so a bad hint resets the calendar to now.
            Date date = formatter.parseDate(value, pickerMode);
            if (date != null) {
                calendar.setTime(date);
            }
        }
    }

    @Override
    void initContent(ViewGroup content) {
        inflateContent(R.layout.panel_layout_time_fragment_layout);
        initView();
    }

    @Override
    protected void onClear() {
        // Clearing reports an empty string. The calendar is not touched, so the pickers keep their
        // last position.
        updateAndNotify("");
    }

    public void applyConfig(FieldDef field) {
        // Replaces the patterns on the shared static formatter, so every date panel uses them from
        // then on.
        formatter.loadConfig(field);
    }

    public void setPickerMode(int pickerMode) {
        this.pickerMode = pickerMode;
    }

    /**
     * Formatting strategy behind the panel: decides whether time pickers show 24‑hour mode, loads
     * patterns for a field, and converts between Date and text for a given picker mode.
     */
    public interface FormatProvider {
        boolean is24Hour();

        void loadConfig(FieldDef field);

        String formatDate(Date date, int mode);

        Date parseDate(String value, int mode);
    }

    /**
     * Holds one SimpleDateFormat for each picker mode, built from default patterns that loadConfig
     * can replace per field.
     */
    public static class DefaultFormatProvider implements FormatProvider {
        private String datetimePattern = "yyyy-MM-dd HH:mm";
        private String datePattern = "yyyy-MM-dd";
        private String timePattern = "HH:mm";

        private SimpleDateFormat datetimeFormat = new SimpleDateFormat(datetimePattern);
        private SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
        private SimpleDateFormat timeFormat = new SimpleDateFormat(timePattern);

        /**
         * Mode 2 selects the date format and mode 1 the time format. Mode 3 and any unknown mode
         * fall through to the date‑time format.
         */
        private SimpleDateFormat formatterFor(int mode) {
            switch (mode) {
            case 2:
                return dateFormat;
            case 1:
                return timeFormat;
            case 3:
            default:
                return datetimeFormat;
            }
        }

        @Override
        public boolean is24Hour() {
            return true;
        }

        public void loadConfig(FieldDef field) {

            // Patterns are reset to the defaults on every call, so a custom pattern from an
            // earlier field does not carry over. A null field keeps the defaults.
            datetimePattern = "yyyy-MM-dd HH:mm";
            datePattern = "yyyy-MM-dd";
            timePattern = "HH:mm";

            datetimeFormat = new SimpleDateFormat(datetimePattern);
            dateFormat = new SimpleDateFormat(datePattern);
            timeFormat = new SimpleDateFormat(timePattern);

            if (field == null) {
                return;
            }

            DataManager dm = DataManager.getInstance();
            // Format items are matched to the field by name, ignoring case, and the item's type
            // chooses which pattern to replace. If several items match with the same type, the
            // last one wins. Items with other types are ignored.
            List<DictItem> items = dm.getTableByName(field.tableName).getLayerDef().getTimeFormatFields();
            for (DictItem item : items) {
                if (field.fieldName.toLowerCase().equals(item.getFieldName().toLowerCase())) {
                    switch (item.getFieldType().toLowerCase()) {
                    case "date":
                        datePattern = item.getFormatRule();
                        dateFormat = new SimpleDateFormat(datePattern);
                        break;
                    case "time":
                        timePattern = item.getFormatRule();
                        timeFormat = new SimpleDateFormat(timePattern);
                        break;
                    case "datetime":
                        datetimePattern = item.getFormatRule();
                        datetimeFormat = new SimpleDateFormat(datetimePattern);
                        break;
                    }
                }
            }
        }

        @Override
        public String formatDate(Date date, int mode) {
            return formatterFor(mode).format(date);
        }

        @Override
        public Date parseDate(String value, int mode) {
            // Starts from the current time, so a ParseException yields "now" rather than null once
            // its stack trace is printed.
            Date date = new Date();
            try {
                date = formatterFor(mode).parse(value);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return date;
        }
    }
}
