/*
 * Scrollable month calendar built on a seven-column RecyclerView grid. Each month gets one
 * full-width header row, followed by day cells padded with blank cells so that every date falls in
 * its weekday column. It keeps a window of 25 months, from a year before the current month to a
 * year after. When the user scrolls to either end, the whole window moves by one year and the
 * current selection is applied again to the new records. Taps go to onDayClicked, which picks a
 * single day or a start and end range depending on mSelectType. It writes status values onto the
 * records for DayAdapter to paint and informs the OnDateSelectedListener.
 */
package com.lorvetec.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.form3.FileRecord;

import com.lorvetec.common.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarList extends FrameLayout {
    RecyclerView mRecyclerView;
    DayAdapter mAdapter;
    /**
     * First days of the last and first months in the window; loadPrevious and loadNext always move
     * both by a year together, so the window keeps its size.
     */
    private Calendar mMaxCalendar;
    private Calendar mMinCalendar;
    private SimpleDateFormat mDayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat mMonthFormat = new SimpleDateFormat("yyyy-MM");
    /**
     * Set while a window shift is pending and for 300 ms after it, so repeated scroll callbacks at
     * an edge do not queue more shifts.
     */
    private boolean mLoading = false;
    /**
     * 0 selects one day at a time; any other value selects a start and end range.
     */
    private int mSelectType = 0;

    /**
     * Records currently marked as start and end. They point into mAdapter.mItems, and
     * setSelectedDays replaces them with the matching records after a rebuild.
     */
    private FileRecord mStartDate;
    private FileRecord mEndDate;
    OnDateSelectedListener mListener;
    private GridLayoutManager mLayoutManager;

    public CalendarList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Moves the window a year back. The work is posted so that it runs after the current scroll
     * callback. The old first month is remembered so that, after the rebuild, the list scrolls to
     * that month and the view stays near where the user was.
     */
    private void loadPrevious() {
        if (mLoading)
            return;
        mLoading = true;
        post(new Runnable() {
            @Override
            public void run() {
                mAdapter.mItems.clear();
                Date dMax = mMinCalendar.getTime();

                mMinCalendar.add(Calendar.YEAR, -1);
                mMaxCalendar.add(Calendar.YEAR, -1);
                List<FileRecord> months = buildMonths(mMinCalendar, mMaxCalendar);

                mAdapter.mItems.addAll(months);
                // The rebuild creates new records, so the selection is found again by date and its
                // statuses are written onto the new objects.
                setSelectedDays(mStartDate, mEndDate);
                mAdapter.notifyDataSetChanged();
                int intervalCount = findPositionOfDate(months, dMax);
                mRecyclerView.scrollToPosition(intervalCount);

                // The flag is cleared only after a delay, which lets the scroll caused by
                // scrollToPosition settle without triggering another load.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoading = false;
                    }
                }, 300);
            }
        });
    }

    /**
     * Marks every named record strictly between the start and end indexes with MODE_BATCH; the
     * start and end keep their own statuses.
     */
    private void updateRangeStates() {
        if (mEndDate == null || mStartDate == null)
            return;
        int start = mAdapter.mItems.indexOf(mStartDate) + 1;
        int end = mAdapter.mItems.indexOf(mEndDate);
        while (start < end) {
            FileRecord bean = mAdapter.mItems.get(start);
            if (!TextUtils.isEmpty(bean.getName())) {
                bean.setStatus(FileRecord.MODE_BATCH);
            }
            start++;
        }
    }

    /**
     * Formatting and parsing back through yyyy-MM-dd drops the time of day, so the result is
     * midnight of today. If parsing fails, the current instant is returned unchanged.
     */
    private Date getToday() {
        Date today = new Date();
        try {
            String format = mDayFormat.format(new Date());
            today = mDayFormat.parse(format);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return today;
    }
    /**
     * Padding cells carry only the month title as their path; they get no name and no date.
     */
    private void addEmptyCells(List<FileRecord> items, int count, String monthTitle) {
        for (int i = 0; i < count; i++) {
            FileRecord empty = new FileRecord();
            empty.setPath(monthTitle);
            items.add(empty);
        }
    }

    /**
     * Mirror of loadPrevious: moves the window a year forward and scrolls to the month that used
     * to be last, so the view stays where the user was.
     */
    private void loadNext() {
        if (mLoading)
            return;
        mLoading = true;
        post(new Runnable() {
            @Override
            public void run() {
                mAdapter.mItems.clear();
                Date dMin = mMaxCalendar.getTime();

                mMinCalendar.add(Calendar.YEAR, 1);
                mMaxCalendar.add(Calendar.YEAR, 1);
                List<FileRecord> months = buildMonths(mMinCalendar, mMaxCalendar);
                mAdapter.mItems.addAll(months);
                setSelectedDays(mStartDate, mEndDate);

                mAdapter.notifyDataSetChanged();
                int intervalCount = findPositionOfDate(months, dMin);
                mRecyclerView.scrollToPosition(intervalCount);

                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoading = false;
                    }
                }, 300);
            }
        });
    }

    /**
     * Builds one flat list for every month from start to end inclusive: a header, blank cells
     * before day 1, one record per day, then blank cells after the last day. calendar steps
     * through months, and dayCalendar steps through the days of the current month. Any exception
     * stops the build and returns the items added so far.
     */
    private List<FileRecord> buildMonths(Calendar start, Calendar end) {
        List<FileRecord> items = new ArrayList<>();
        try {
            Date dMax = end.getTime();
            Calendar calendar = Calendar.getInstance();
            Calendar dayCalendar = Calendar.getInstance();
            calendar.setTime(start.getTime());
            while (calendar.getTimeInMillis() <= dMax.getTime()) {
                FileRecord monthBean = createMonthHeader(calendar);
                items.add(monthBean);

                // getMonthEnd leaves dayCalendar on the last day of the month. Setting the date back
                // to 1 rewinds it to the first of the same month and keeps the time of day, so the
                // equality check on the last day matches exactly.
                Date monthEnd = getMonthEnd(dayCalendar, calendar);
                dayCalendar.set(Calendar.DATE, 1);
                while (dayCalendar.getTimeInMillis() <= monthEnd.getTime()) {
                    //补齐1号之前的间隔格子
                    if (dayCalendar.get(Calendar.DATE) == 1) {
                        // DAY_OF_WEEK is 1 for Sunday, so weeks start on Sunday. A month whose
                        // first day is a Wednesday (4) gets 3 blank cells.
                        addEmptyCells(items, dayCalendar.get(Calendar.DAY_OF_WEEK) - 1, monthBean.getPath());
                    }
                    FileRecord day = createDay(dayCalendar, monthBean);
                    items.add(day);
                    //处理末尾的格子
                    if (dayCalendar.getTimeInMillis() == monthEnd.getTime()) {
                        // Fills the rest of the last row. A last day on a Friday (6) gets 1 blank
                        // cell; a last day on a Saturday (7) gets none.
                        addEmptyCells(items, 7 - dayCalendar.get(Calendar.DAY_OF_WEEK), monthBean.getPath());
                    }
                    dayCalendar.add(Calendar.DATE, 1);
                }
                calendar.add(Calendar.MONTH, 1);
            }
        } catch (Exception e) {

        }
        return items;
    }

    //找到对应月初开始的位置，设置初始位置定位用
    private int findPositionOfDate(List<FileRecord> items, Date dateOfNeed) {
        //找到传入月
        String title = mMonthFormat.format(dateOfNeed);
        // Stays 0 when no header title matches, so callers scroll to the top in that case.
        int intervalCount = 0;
        //找到这个position
        int i = Math.max(0, items.size() / 2 - 33 * 1);
        while (i < items.size()) {
            FileRecord data = items.get(i);
            if (data.getType() == FileRecord.TYPE_REMOTE) {
                if (data.getPath().equals(title)) {
                    intervalCount = i;
                    break;
                }
            }
            i++;
        }
        return intervalCount;
    }

    /**
     * The name is the day of the month without padding. The path copies the header's month title,
     * which ties the day to its section.
     */
    private FileRecord createDay(Calendar calendar, FileRecord hosterMonth) {
        FileRecord date = new FileRecord();
        date.setDate(calendar.getTime());
        String dayName = calendar.get(Calendar.DATE) + "";
        String yearAndMonth = hosterMonth.getPath();
        date.setName(dayName);
        date.setPath(yearAndMonth);
        return date;
    }

    /**
     * TYPE_REMOTE marks month headers throughout this class: they take a full-row span and a month
     * holder, and clicks and applyRange skip them.
     */
    private FileRecord createMonthHeader(Calendar calendar) {
        FileRecord monthBean = new FileRecord();
        monthBean.setDate(calendar.getTime());
        String title = mMonthFormat.format(monthBean.getDate());
        monthBean.setPath(title);
        monthBean.setType(FileRecord.TYPE_REMOTE);
        return monthBean;
    }

    /**
     * Builds the month text followed by the unpadded day, so day 5 and day 15 of the same month
     * end in 5 and 15. applyRange and isToday compare these keys with the records' getFullName.
     */
    private String toDateKey(Date date) {
        if (date == null)
            return "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String currentMonthKey = mMonthFormat.format(date);
        String currentDayKey = calendar.get(Calendar.DATE) + "";
        return currentMonthKey + currentDayKey;
    }

    /**
     * Sets the first of the month, adds one month, then goes back one day, which lands on the last
     * day of orig's month, e.g. the 30th in a 30-day month. It overwrites the calendar passed in,
     * and buildMonths reuses that calendar.
     */
    private Date getMonthEnd(Calendar calendar, Calendar orig) {
        calendar.setTime(orig.getTime());
        calendar.set(Calendar.DATE, 1);
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DATE, -1);
        return calendar.getTime();
    }

    private void init(final Context context) {
        addView(LayoutInflater.from(context).inflate(R.layout.item_calendar, this, false));
        mRecyclerView = findViewById(R.id.recyclerView);
        // The today key is taken once here and handed to the adapter for isToday.
        String key = toDateKey(new Date());
        mAdapter = new DayAdapter(key);
        mLayoutManager = new GridLayoutManager(context, 7);
        //跨度多少看条目类型
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (FileRecord.TYPE_REMOTE == mAdapter.mItems.get(position).getType()) {
                    //同一行只有一个
                    return 7;
                } else
                //默认只占一个
                    return 1;
            }
        });
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // initRange must run before buildMonths, because the bounds are still null until then.
        initRange();
        //最初先加载m个月的 items
        List<FileRecord> items = buildMonths(mMinCalendar, mMaxCalendar);
        mAdapter.mItems.addAll(items);

        // Starts the view at the current month, which sits in the middle of the 25-month window.
        mRecyclerView.scrollToPosition(findPositionOfDate(items,new Date()));

        SectionHeaderDecoration sectionHeaderDecoration = new SectionHeaderDecoration();
        mRecyclerView.addItemDecoration(sectionHeaderDecoration);

        mAdapter.setOnItemClickListener(new DayAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                onDayClicked(mAdapter.mItems.get(position));
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A downward scroll that reaches the last item loads the next year, and an upward
                // scroll that reaches the first item loads the previous year. The mLoading flag
                // stops repeats.
                if (dy > 0) {
                    int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItemPosition == mLayoutManager.getItemCount() - 1) {
                        loadNext();
                    }
                } else if (dy < 0) {
                    int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition == 0) {
                        //滑动到头部加载前面
                        loadPrevious();
                    }
                }
            }
        });
    }

    private void initRange() {
        mMinCalendar = Calendar.getInstance();
        mMinCalendar.setTime(getToday());
        //最小或最大范围前后N个月 个月数够 可以修改
        mMinCalendar.add(Calendar.MONTH, -12);
        // Day 1 turns both bounds into month starts, so the month loop in buildMonths includes the
        // upper month: 12 months back, the current month and 12 months forward give 25 months.
        mMinCalendar.set(Calendar.DATE, 1);
        mMaxCalendar = Calendar.getInstance();
        mMaxCalendar.setTime(getToday());
        mMaxCalendar.add(Calendar.MONTH, 12);
        mMaxCalendar.set(Calendar.DATE, 1);
    }

    /**
     * mItems is package-visible, and CalendarList changes it directly, so each change needs a
     * notify call to reach the grid.
     */
    public static class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<FileRecord> mItems = new ArrayList<>();
        //今年 今月 今天 标识
        private String mTodayKey;
        private OnItemClickListener2 mItemClickListener;

        public DayAdapter(String todayKey) {
            mTodayKey = todayKey;
        }

        public class MonthViewHolder extends RecyclerView.ViewHolder {
            public TextView mTitle;

            public MonthViewHolder(View itemView) {
                super(itemView);
                mTitle = itemView.findViewById(R.id.tv_month);
            }

        }

        public class DayViewHolder extends RecyclerView.ViewHolder {
            public TextView mDayText;
            public TextView mTagText;

            public DayViewHolder(View itemView) {
                super(itemView);
                mDayText = itemView.findViewById(R.id.tv_day);
                mTagText = itemView.findViewById(R.id.tv_check_in_check_out);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            // The view type comes from the record type: TYPE_LOCAL gets a day cell and TYPE_REMOTE
            // gets a month header.
            if (viewType == FileRecord.TYPE_LOCAL) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day, parent, false);
                final DayViewHolder holder = new DayViewHolder(view);
                holder.itemView.setOnClickListener(new SafeViewClickListener() {
                    @Override
                    public void onClick_try(View view) {
                        if (mItemClickListener != null) {
                            // getLayoutPosition is read at click time, so the position matches the
                            // current layout even after items have moved.
                            mItemClickListener.onItemClick(view, holder.getLayoutPosition());
                        }
                    }
                });
                return holder;
            }  else if (viewType == FileRecord.TYPE_REMOTE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_month, parent, false);
                final MonthViewHolder holder = new MonthViewHolder(view);
                holder.itemView.setOnClickListener(new SafeViewClickListener() {
                    @Override
                    public void onClick_try(View view) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(view, holder.getLayoutPosition());
                        }
                    }
                });
                return holder;
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MonthViewHolder) {
                //显示 xxxx-月
                ((MonthViewHolder) holder).mTitle.setText(mItems.get(position).getPath());
            } else {
                DayViewHolder dayVH = (DayViewHolder) holder;
                //日期
                dayVH.mDayText.setText(mItems.get(position).getName());
                //[开始]和[结束] 默认OFF
                dayVH.mTagText.setVisibility(View.GONE);
                FileRecord day = mItems.get(position);
                // Order of priority: start or end (MODE_SINGLE or MODE_MULTI) first, then inside
                // the range (MODE_BATCH), then today, then plain. The start or end label appears
                // only when mShowCheckInOut is set, and MODE_MULTI gets the end label.
                if (day.getStatus() == FileRecord.MODE_SINGLE || day.getStatus() == FileRecord.MODE_MULTI) {
                    dayVH.itemView.setBackgroundColor(Color.parseColor("#ff6600"));
                    dayVH.mDayText.setTextColor(Color.WHITE);
                    //[开始]和[结束] 显示和内容控制
                    if (mShowCheckInOut) {
                        dayVH.mTagText.setVisibility(View.VISIBLE);

                        if (day.getStatus() == FileRecord.MODE_MULTI) {
                            dayVH.mTagText.setText("结束");
                        } else {
                            dayVH.mTagText.setText("开始");
                        }
                    }
                } else if (day.getStatus() == FileRecord.MODE_BATCH) {
                    dayVH.itemView.setBackgroundColor(Color.parseColor("#ffa500"));
                    dayVH.mDayText.setTextColor(Color.WHITE);
                } else if (isToday(day)) {
                    //当前日期
                    dayVH.itemView.setBackgroundColor(Color.WHITE);
                    dayVH.mDayText.setTextColor(Color.parseColor("#ff6600"));

                    dayVH.mTagText.setVisibility(View.VISIBLE);
                    dayVH.mTagText.setTextColor(Color.parseColor("#ff6600"));
                    dayVH.mTagText.setText("今天");
                } else {
                    //非选中状态
                    dayVH.itemView.setBackgroundColor(Color.WHITE);
                    dayVH.mDayText.setTextColor(Color.BLACK);
                }
            }
        }

        private boolean isToday(FileRecord day) {
            // Compares the record's getFullName with the key built by toDateKey when the view was
            // created.
            return day.getFullName().equals(mTodayKey);
        }

        @Override
        public int getItemViewType(int position) {
            return mItems.get(position).getType();
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }



        public void setOnItemClickListener(OnItemClickListener2 listener) {
            this.mItemClickListener = listener;
        }

        /**
         * CalendarList sets this to true only while an end record exists.
         */
        private boolean mShowCheckInOut;

        public void setShowCheckInOut(boolean showCheckInOut) {
            mShowCheckInOut = showCheckInOut;
        }

        public interface OnItemClickListener2 {
            public void onItemClick(View view, int position);
        }
    }

    private void onDayClicked(FileRecord data) {
        // Month headers and cells with an empty name do nothing when tapped.
        if (data.getType() != FileRecord.TYPE_REMOTE && !TextUtils.isEmpty(data.getName())) {
            //1 or 0
            if (mSelectType == 0) {
                // 始终只选一个
                clearRangeHighlight();
                if (mStartDate != null) {
                    mStartDate.setStatus(FileRecord.STATUS_PENDING);
                }
                mStartDate = data;
                data.setStatus(FileRecord.MODE_SINGLE);
                if (mListener != null) {
                    mListener.onRangeSelected(mStartDate.getDate(), null);
                }
            } else {
                //如果是选择范围
                if (mStartDate == null) {
                    mStartDate = data;
                    if (mListener != null) {
                        mListener.onStartSelected(data.getDate());
                    }
                    data.setStatus(FileRecord.MODE_SINGLE);
                } else if (mEndDate == null) {
                    //防止重复点击
                    if (mStartDate == data) {
                    } else {
                        // An earlier date replaces the start, and no listener is called. A same or
                        // later date becomes the end, fills the days between and reports the
                        // range.
                        if (data.getDate().getTime() < mStartDate.getDate().getTime()) {
                            // 如果将要选择的结束时间 < 开始时间，改为重新选择开始时间
                            mStartDate.setStatus(FileRecord.STATUS_PENDING);
                            mStartDate = data;
                            data.setStatus(FileRecord.MODE_SINGLE);
                        } else {
                            mEndDate = data;
                            data.setStatus(FileRecord.MODE_MULTI);
                            updateRangeStates();
                            if (mListener != null) {
                                mListener.onRangeSelected(mStartDate.getDate(), mEndDate.getDate());
                            }
                        }
                    }
                } else if (mStartDate != null && mEndDate != null) {
                    //如果都有了,直接重置
                    clearRangeHighlight();
                    mStartDate.setStatus(FileRecord.STATUS_PENDING);
                    mEndDate.setStatus(FileRecord.STATUS_PENDING);
                    mEndDate = null;
                    mStartDate = data;
                    data.setStatus(FileRecord.MODE_SINGLE);
                }
            }
            // The start and end labels show only once a range is complete, and the whole grid is
            // redrawn to pick up the changed statuses.
            mAdapter.setShowCheckInOut(mEndDate != null);
            mAdapter.notifyDataSetChanged();
        }
    }

    public static interface OnDateSelectedListener {
        public void onRangeSelected(Date before, Date after);

        public void onStartSelected(Date before);
    }

    /**
     * Builds new records, so every status is dropped, while the window bounds stay as they are.
     */
    public void reset() {
        mEndDate = null;
        mStartDate = null;
        mAdapter.mItems.clear();
        mAdapter.mItems.addAll(buildMonths(mMinCalendar, mMaxCalendar));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Resets every record strictly between start and end, named or not; the start and end records
     * are left for the caller to reset.
     */
    public void clearRangeHighlight() {
        if (mEndDate == null || mStartDate == null) {
            return;
        }
        int start = mAdapter.mItems.indexOf(mStartDate) + 1;
        int end = mAdapter.mItems.indexOf(mEndDate);
        while (start < end) {
            FileRecord bean = mAdapter.mItems.get(start);
            bean.setStatus(FileRecord.STATUS_PENDING);
            start++;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Walks the day records in order. The record whose key matches before becomes the start. With
     * no after date, the walk stops there; otherwise each following record gets MODE_BATCH until
     * the record matching after becomes the end and the labels are turned on.
     */
    public void applyRange(Date before, Date after) {
        if (before == null) {
            return;
        }
        String start = toDateKey(before);
        String end = toDateKey(after);
        boolean inRange = false;
        for (FileRecord item : mAdapter.mItems) {
            if (item.getType() == FileRecord.TYPE_REMOTE) {
                continue;
            }
            if (inRange) {
                if (item.getFullName().equals(end)) {
                    item.setStatus(FileRecord.MODE_MULTI);
                    mEndDate = item;
                    mAdapter.setShowCheckInOut(true);
                    break;
                } else {
                    item.setStatus(FileRecord.MODE_BATCH);
                }
            } else {
                if (item.getFullName().equals(start)) {
                    mStartDate = item;
                    item.setStatus(FileRecord.MODE_SINGLE);
                    if (after != null) {
                        inRange = true;
                    } else {
                        break;
                    }
                }
            }
        }
    }

    public void setSelectedDays(FileRecord start, FileRecord end) {
        if (start == null)
            return;
        // Passes dates instead of records, so records from an older build can be matched by key in
        // the current list.
        applyRange(start.getDate(), end != null ? end.getDate() : null);
    }

    public CalendarList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both constructors end up here; init builds the whole grid.
        init(context);
    }

    public FileRecord getEndDate() {
        return mEndDate;
    }

    public FileRecord getStartDate() {
        return mStartDate;
    }

    public void setOnDateSelected(OnDateSelectedListener listener) {
        this.mListener = listener;
    }

    public void setType(int stateValue) {
        // Takes effect on the next tap and does not change the marks already shown.
        this.mSelectType = stateValue;
    }
}
