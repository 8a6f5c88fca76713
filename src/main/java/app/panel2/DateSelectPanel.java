/*
 * Bottom panel for choosing a date or date range on a CalendarList and handing it to a
 * DateSelectListener under the target key. A false result from saveRange closes the panel, while
 * true keeps it open. For select type 0 the clear button goes through the listener; other types
 * only reset the calendar.
 */
package app.panel2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.lorvetec.common.R;
import com.lorvetec.common.view.CalendarList;

import app.form3.FileRecord;
import app.widget.CalendarDates;

import java.util.Date;

public class DateSelectPanel extends BasePanelDialog {

    private CalendarList calendarList;

    private DateSelectListener listener;

    private String target;


    public DateSelectPanel(Context context, final String target,final int selectType,String title) {
        super(context);
        this.target = target;
        setTitleText(title);
        findViewById(R.id.tv_cancel_button_base_panel).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_confirm_button_base_panel).setVisibility(View.VISIBLE);
        setCancelText("关闭");
        calendarList = (CalendarList) findViewById(R.id.rv_calendar_list_date_select_panel);
        calendarList.setType(selectType);
        calendarList.setOnDateSelected(new CalendarList.OnDateSelectedListener() {

            @Override
            public void onRangeSelected(Date dateFrom, Date dateTo) {
            }

            @Override
            public void onStartSelected(Date date) {
                // Here this is the anonymous date listener, not the panel.
                CalendarDates.selectDate(this, date);
            }

        });
        findViewById(R.id.date_btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectType == 0){
                    if(listener != null){
                        // A true result from clearRange stops here. Otherwise empty bounds are
                        // saved, and a false save closes the panel.
                        if (listener.clearRange(target, null, null)) {
                            return;
                        }
                        if (!listener.saveRange(target, null, null)) {
                            dismiss();
                        }
                    }
                }else{
                    calendarList.reset();
                }


            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.panel_date_select_panel_layout;
    }

    @Override
    protected int getPanelHeight(DisplayMetrics metrics) {
        // Adds 56dp to the base clamped height, for example 520 + 112 = 632 at density 2.
        return (int) (super.getPanelHeight(metrics) + 56 * metrics.density);
    }


    @Override
    public boolean onConfirmClick() {
        if(listener != null){
            FileRecord startDate = calendarList.getStartDate();
            FileRecord endDate = calendarList.getEndDate();
            // With no start date there is nothing to save, so the panel closes and reports true. A
            // missing end date is passed on as null.
            if(startDate == null){
                dismiss();
                return true;
            }
            Date start = startDate.getDate();
            Date end = endDate == null ? null : endDate.getDate();
            if (!listener.saveRange(target, start, end)) {
                dismiss();
                return true;
            }
        }
        // Also reached when no listener is set, in which case the panel stays open.
        return false;
    }

    @Override
    public void onNextClick() {
        // Without a listener the panel stays open, as in onConfirmClick. onAfterConfirm runs only
        // when onConfirmClick returned true, which means the panel was dismissed.
        if (listener == null) {
            return;
        }
        listener.onBeforeConfirm();
        if (onConfirmClick()) {
            listener.onAfterConfirm();
        }
    }

    public void setDateRange(Date dateFrom, Date dateTo) {
        calendarList.applyRange(dateFrom, dateTo);
    }

    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    public interface DateSelectListener {

        boolean saveRange(String target, Date min, Date max);

        boolean clearRange(String target, Date min, Date max);

        void onBeforeConfirm();

        boolean onAfterConfirm();

    }

}
