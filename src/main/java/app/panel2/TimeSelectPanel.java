/*
 * Bottom panel with a date picker and a 24-hour time picker for choosing one moment, saved to a
 * TimeSelectListener under the target key. setSelectedDate seeds both pickers, and onConfirmClick
 * reads them back into a Date. A false result from saveTime closes the panel.
 */
package app.panel2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.lorvetec.common.R;

import java.util.Calendar;
import java.util.Date;

public class TimeSelectPanel extends BasePanelDialog {

    private TimeSelectListener listener;

    private final DatePicker datePicker;

    private final TimePicker timePicker;

    private String target;

    private Date selectedDate;

    public TimeSelectPanel(Context context, String target,String title) {
        super(context);
        this.target = target;
        setTitleText(title);
        datePicker = (DatePicker) findViewById(R.id.date_Picker_time_panel);
        timePicker = (TimePicker) findViewById(R.id.time_Picker_time_panel);
        timePicker.setIs24HourView(true);
        findViewById(R.id.tv_cancel_button_base_panel).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_confirm_button_base_panel).setVisibility(View.VISIBLE);
        setCancelText("关闭");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.panel_select_date_time_layout;
    }

    @Override
    protected int getPanelHeight(DisplayMetrics metrics) {
        return (int) (super.getPanelHeight(metrics) + 56 * metrics.density);
    }

    /**
     * Only called from setSelectedDate, which guarantees that selectedDate is not null.
     */
    private void updatePickers() {
        Calendar time = Calendar.getInstance();
        time.setTime(selectedDate);
        if (datePicker != null) {
            // Calendar months count from 0, as DatePicker expects, so the month passes through
            // unchanged. The null argument installs no change listener.
            datePicker.init(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH), null);
        }
        if (timePicker != null) {
            timePicker.setCurrentHour(time.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(time.get(Calendar.MINUTE));
        }
    }

    /**
     * Starts from the current time and replaces year, month, day, hour and minute, then sets
     * seconds to zero.
     */
    private Date readPickerDate() {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.YEAR, datePicker.getYear());
        time.set(Calendar.MONTH, datePicker.getMonth());
        time.set(Calendar.DATE, datePicker.getDayOfMonth());
        // HOUR_OF_DAY matches the 24-hour view, so a picker hour of 15 stays 15.
        time.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
        time.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        time.set(Calendar.SECOND, 0);
        return time.getTime();
    }

    @Override
    public boolean onConfirmClick() {
        if(listener != null){
            Date date = readPickerDate();
            if (!listener.saveTime(target, date)) {
                dismiss();
                // Returning true tells onNextClick that the panel closed. With no listener, or
                // when saveTime returns true, the panel stays open and false is returned.
                return true;
            }
        }
        return false;
    }

    @Override
    public void onNextClick() {
        // A listener is required here; it is not null-checked.
        listener.onBeforeConfirm();
        if (onConfirmClick()) {
            listener.onAfterConfirm();
        }
    }

    public void setSelectedDate(Date now) {
        selectedDate = now;
        if (selectedDate == null) {
            selectedDate = new Date();
        }
        updatePickers();
    }

    public void setListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    public interface TimeSelectListener {

        boolean saveTime(String target, Date date);

        void onBeforeConfirm();

        boolean onAfterConfirm();

    }
}
