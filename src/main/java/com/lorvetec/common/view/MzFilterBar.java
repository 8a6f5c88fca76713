/*
 * Builds a horizontal filter bar with a search box, one MzFilterView chip per ExportJob, and an
 * all-data button that clears every filter. setType and setFilterItems both call refreshFilters,
 * which shows or hides these parts for the current type and rebuilds the chips once items exist.
 * Tapping a chip opens a code dialog or a date-range panel, flips a two-value toggle, or hands the
 * tap to the listener, depending on the item's type. Dialog callbacks return the item's title as a
 * key, which finds the chip in filterViews; the choice is stored on the ExportJob and reported to
 * FilterBarListener along with the items that are set.
 */
package com.lorvetec.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvetec.common.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.form3.ExportJob;
import app.form3.ToggleOption;

import app.panel2.CodeSelectDialog;
import app.panel2.DateSelectPanel;
import app.panel2.PanelUtils;

import dictionary.ChoiceOption;
import dictionary.Dictionary2;

/**
 * 过滤筛选条
 */
public class MzFilterBar extends FrameLayout implements TextWatcher, CodeSelectDialog.DictionaryDialogListener
        , DateSelectPanel.DateSelectListener {
    /**
     * Display mode: -1 means not yet set, and refreshFilters then does nothing; 0 is search only,
     * 1 shows filters and the all-data button without search, and 2 shows all three.
     */
    private int type = -1;

    private ViewGroup filterLayout;
    private EditText searchInput;
    private ViewGroup searchLayout;
    private TextView allDataButton;
    private SimpleDateFormat dateFormat;

    /**
     * The caller's own list; its ExportJob objects are changed in place as values are picked, and
     * resetFilters clears them.
     */
    private List<ExportJob> filterItems;
    /**
     * Chip views keyed by ExportJob title, which is also the key the dialogs pass back; if two
     * items share a title, only the last chip can be reached from callbacks.
     */
    private HashMap<String, MzFilterView> filterViews;
    private FilterBarListener listener;

    public MzFilterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MzFilterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Default pattern for the date ranges shown on chips; setDateFormat replaces it for ranges
        // saved after that call.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        filterViews = new HashMap<>();

        ViewGroup layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.view_filter_bar_layout, this, true);
        filterLayout = (ViewGroup) findViewById(R.id.ll_filter_top_layout_filter_view);
        allDataButton = (TextView) findViewById(R.id.btn_all_data_filter_bar);
        allDataButton.setOnClickListener(allDataClickListener);
    }

    /**
     * Returns a new list of only the items that currently hold a value, built by filterInputItems.
     */
    public List<ExportJob> getInputFilterItems() {
        return filterInputItems(this.filterItems);
    }

    public int getType() {
        return this.type;
    }

    public void setFilterItems(List<ExportJob> items) {
        this.filterItems = items;
        this.refreshFilters();
    }

    public void setDateFormat(String format) {
        dateFormat = new SimpleDateFormat(format);
    }

    public void setSearchLayoutWidth(int widthDp) {
        // Converts dp to px with the screen density, e.g. 120 dp at density 2 gives 240 px, and
        // sets the weight to zero so the fixed width applies. searchLayout is only looked up in
        // applyFilterType, so a type must be set first.
        int widthPx = (int) (widthDp * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchLayout.getLayoutParams();
        params.width = widthPx;
        params.weight = 0;
    }

    public void setFilterLayoutWidth(int widthDp) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filterLayout.getLayoutParams();
        // Zero or negative values are stored as raw widths, so MATCH_PARENT (-1) and WRAP_CONTENT
        // (-2) pass through unscaled; positive values are treated as dp and scaled.
        if (widthDp <= 0) {
            params.width = widthDp;
            params.weight = 0;
        } else {
            int widthPx = (int) (widthDp * getResources().getDisplayMetrics().density);
            params.width = widthPx;
            params.weight = 0;
        }
    }

    public void setType(int type) {
        this.type = type;
        this.refreshFilters();
    }

    private void refreshFilters() {
        // Both setType and setFilterItems end up here, so it runs again after each call; nothing
        // happens until a type exists.
        if (this.type == -1) {
            return;
        }
        // Search-only mode needs no items. The filter modes wait for a non-empty item list, so
        // their visibility change is also held back until then.
        if (type == 0) {
            applyFilterType(this.type);
        } else {
            if (filterItems == null || filterItems.isEmpty()) {
                return;
            }
            applyFilterType(this.type);
            rebuildFilterViews();
        }
    }

    /**
     * For modes 0 and 2 this also caches searchLayout and searchInput and registers this bar as
     * the text watcher, so search callbacks start only after one of those modes is applied.
     */
    private void applyFilterType(int type) {
        switch (type) {
            case 2:
                allDataButton.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);
                searchLayout = (ViewGroup) this.findViewById(R.id.ll_search_top_layout_filter_view);
                searchInput = (EditText) findViewById(R.id.et_input_top_filter_bar);
                searchLayout.setVisibility(View.VISIBLE);
                searchInput.removeTextChangedListener(this);
                searchInput.addTextChangedListener(this);
                break;
            case 1:
                searchLayout = (ViewGroup) this.findViewById(R.id.ll_search_top_layout_filter_view);
                searchLayout.setVisibility(View.GONE);
                allDataButton.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);
                break;
            case 0:
                allDataButton.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                searchLayout = (ViewGroup) this.findViewById(R.id.ll_search_top_layout_filter_view);
                searchLayout.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchLayout.getLayoutParams();
                float density = this.getResources().getDisplayMetrics().density;
                // With filters hidden, the search box gets 16 dp side margins and 8 dp top and
                // bottom margins, e.g. 48 px and 24 px at density 3.
                layoutParams.setMargins((int) (density * 16), (int) (density * 8), (int) (density * 16), (int) (density * 8));
                searchInput = (EditText) findViewById(R.id.et_input_top_filter_bar);
                searchInput.removeTextChangedListener(this);
                searchInput.addTextChangedListener(this);
                break;
        }
    }


    private void rebuildFilterViews() {
        // Drops the old chips and the title map, then adds one chip per item in list order, each
        // with 8 dp left, top and bottom margins.
        filterLayout.removeAllViewsInLayout();
        if (filterItems == null || filterItems.size() < 0) {
            return;
        }

        filterViews.clear();
        float density = this.getContext().getResources().getDisplayMetrics().density;
        int dPx = (int) (8 * density);
        for (ExportJob job : filterItems) {
            MzFilterView view = createFilterView(job);
            view.setOnClickListener(filterClickListener);

            LinearLayout.LayoutParams params;
            // getCount sets the width. A positive value is a fixed dp width (80 at density 2 gives
            // 160 px), zero wraps the text, and a negative value becomes a weight equal to its
            // size, so -2 takes twice the spare space of -1.
            if (job.getCount() > 0) {
                params = new LinearLayout.LayoutParams((int) (job.getCount() * density), ViewGroup.LayoutParams.MATCH_PARENT);
            } else if (job.getCount() == 0) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = -1 * job.getCount();
            }
            params.setMargins(dPx, dPx, 0, dPx);
            filterViews.put(job.getTitle(), view);
            filterLayout.addView(view, params);
        }
    }

    /**
     * 创建一个筛选项视图
     *
     * @param exportJob 筛选项
     * @return 筛选项视图
     */
    private MzFilterView createFilterView(ExportJob exportJob) {
        MzFilterView view = new MzFilterView(this.getContext());
        view.setFilterItem(exportJob);
        return view;
    }

    private SafeViewClickListener allDataClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View view) {
            // Clears every chip and item before notifying the listener, so the listener sees no
            // active filters.
            resetFilters();
            if (listener != null) {
                listener.onAllDataClick();
            }
        }
    };

    private SafeViewClickListener filterClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View view) {
            MzFilterView filterView = (MzFilterView) view;
            ExportJob item = filterView.getFilterItem();
            // The item type picks the action: 0 opens a multi-select code dialog, 2 a date-range
            // panel, 1 flips a two-value toggle in place, and 3 is passed to the listener; other
            // types do nothing.
            switch (item.getType()) {
                case 0:
                    showCodeDialog(filterView.getContext(), item);
                    break;
                case 2:
                    showSelectDialog(filterView.getContext(), item);
                    break;
                case 1:
                    cycleValue(filterView, item);
                    break;
                case 3:
                    if (listener != null) {
                        listener.onCustomFilterClick(filterView, item);
                    }
                    break;
            }
        }
    };

    private void cycleValue(MzFilterView view, ExportJob item) {
        // Builds the toggle from the dictionary on the first tap and caches it on the item through
        // setOwner, so later taps only toggle. Each tap stores the current option as the item's
        // single value and shows it on the chip.
        ToggleOption toggle = item.getOwner();
        if (null == toggle) {
            toggle = createRangeFilter(item);
            // If there is no dictionary or it has fewer than two options, a long toast is shown
            // and the item is left unchanged.
            if (null == toggle) {
                Toast.makeText(view.getContext(), "没有获取到 " + item.getSummary() + " 的字典", Toast.LENGTH_LONG)
                        .show();
                return;
            }
            item.setOwner(toggle);
        }
        toggle.toggle();

        ChoiceOption option = toggle.current();
        List<ChoiceOption> options = new ArrayList<>();
        options.add(option);
        item.setItems(options);
        view.setValue(option.toString());
        view.setSelected(true);

        if (null != listener) {
            listener.onFilterValueChanged(item, filterInputItems(this.filterItems));
        }
    }

    private ToggleOption createRangeFilter(ExportJob item) {
        // Uses only the first two dictionary options and passes them to ToggleOption in the order
        // second, then first. Returns null when the listener supplies no dictionary or fewer than
        // two options.
        Dictionary2 code = findDictionary(item);
        if (code == null) {
            return null;
        }
        List<ChoiceOption> options = code.getOptions();
        if (options == null || options.size() < 2) {
            return null;
        }

        ChoiceOption opt1 = options.get(0);
        ChoiceOption opt2 = options.get(1);
        return new ToggleOption(true, opt2, opt1);
    }

    private List<ExportJob> filterInputItems(List<ExportJob> allItems) {
        // Keeps, in order, the items whose isEmpty is false. Always returns a new list, which is
        // empty when the input is null or nothing is set.
        List<ExportJob> items = new ArrayList<>();
        if (allItems != null) {
            for (ExportJob item : allItems) {
                if (!item.isEmpty()) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    private Dictionary2 findDictionary(ExportJob item) {
        // Dictionaries come only from the listener, which receives the set items and the item's
        // title. With no listener, both the code dialog and the toggle report a missing
        // dictionary.
        if (listener != null) {
            return listener.loadDictionary(filterInputItems(this.filterItems), item.getTitle());
        }
        return null;
    }

    //region DateSelectListen 回调方法

    @Override
    public void onBeforeConfirm() {
        PanelUtils.bindListener(this);
    }

    @Override
    public boolean onAfterConfirm() {
        return false;
    }

    @Override
    public boolean saveRange(String key, Date min, Date max) {
        // The key is the title given to DateSelectPanel and must belong to a current chip, because
        // the view is used without a null check.
        MzFilterView view = this.filterViews.get(key);
        ExportJob item = view.getFilterItem();
        item.setRange(min, max);
        // A lone start date shows on one line at 16 sp; a start and an end show on two lines at 14
        // sp. A null start puts the summary back on the chip, even when an end is given.
        if (min != null) {
            String value = dateFormat.format(min);
            if (max != null) {
                value += "\n" + dateFormat.format(max);
                view.setMaxLines(2);
                view.setTextSize(14f);
            } else {
                view.setMaxLines(1);
                view.setTextSize(16f);
            }
            view.setValue(value);
            view.setSelected(true);
        } else {
            view.setSelected(false);
            view.setValue(item.getSummary());
        }
        if (listener != null) {
            listener.onFilterValueChanged(item, filterInputItems(this.filterItems));
        }
        // Always returns false, as the other dialog callbacks here do.
        return false;
    }

    @Override
    public boolean clearRange(String target, Date min, Date max) {
        return false;
    }

    //region TextWatcher 回调方法
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit reports the full text together with the items that are set, so the listener
        // receives both at once.
        if (this.listener != null) {
            listener.onSearchTextChanged(filterInputItems(this.filterItems), s.toString());
        }
    }

    //endregion

    //region DictionaryDialog 回调方法

    @Override
    public boolean onValuesSelected(String key, List<ChoiceOption> options) {
        // Uses the same title lookup as saveRange; the chosen list replaces the item's values.
        MzFilterView view = this.filterViews.get(key);
        ExportJob item = view.getFilterItem();
        item.setItems(options);
        if (options == null || options.isEmpty()) {
            view.setValue(item.getSummary());
            view.setSelected(false);
        } else {
            // Joins the option strings with commas and no spaces, e.g. options A and B show as
            // "A,B".
            String value = "";
            int count = 0;
            for (ChoiceOption option : options) {
                if (count++ != 0) {
                    value += ",";
                }
                value += option.toString();
            }
            view.setValue(value);
            view.setSelected(true);
        }
        if (this.listener != null) {
            listener.onFilterValueChanged(item, filterInputItems(this.filterItems));
        }
        return false;
    }

    @Override
    public boolean onSelectionChecked(String s, List<ChoiceOption> list) {
        return false;
    }

    //endregion

    private List<String> extractNames(List<ChoiceOption> options) {
        List<String> names = new ArrayList<>();
        if (options != null) {
            for (ChoiceOption option : options) {
                names.add(option.getLabel());
            }
        }
        return names;
    }

    private void showCodeDialog(Context context, ExportJob exportJob) {
        Dictionary2 dict = findDictionary(exportJob);
        if (dict == null) {
            Toast.makeText(context, "没有获取到 " + exportJob.getSummary() + " 的字典。", Toast.LENGTH_LONG).show();
            return;
        }

        CodeSelectDialog dialog = new CodeSelectDialog(context, exportJob.getTitle(), exportJob.getSummary());
        // Pre-checks the dialog with the names of the item's current values.
        dialog.setDictionary(dict, extractNames(exportJob.getItems()));
        dialog.setListener(this);
        dialog.show();
    }

    private void showSelectDialog(Context context, ExportJob exportJob) {
        // The title passed here is the key that saveRange later receives.
        DateSelectPanel dialog = new DateSelectPanel(context, exportJob.getTitle(), 1, exportJob.getSummary());
        dialog.setListener(this);
        dialog.show();
    }

    /**
     * 设置筛选项条的监听器
     * @param listener 筛选项监听器
     */
    public void setFilterBarListen(FilterBarListener listener) {
        this.listener = listener;
    }

    public void resetFilters() {
        // Resets the chip text and highlight first, then each ExportJob's own values;
        // setFilterItems must have been called before this.
        for (MzFilterView view : this.filterViews.values()) {
            view.resetValue();
        }
        for (ExportJob item : this.filterItems) {
            item.reset();
        }
    }

    /**
     * Supplies dictionaries and receives every change. Each filterItems list passed in is the
     * subset of items that hold a value, built by filterInputItems.
     */
    public interface FilterBarListener {
        void onSearchTextChanged(List<ExportJob> filterItems, String text);

        void onCustomFilterClick(MzFilterView filterView, ExportJob filterItem);

        void onAllDataClick();

        Dictionary2 loadDictionary(List<ExportJob> filterItems, String filterTitle);

        void onFilterValueChanged(ExportJob filterItem, List<ExportJob> filterItems);
    }
}
