/*
 * Shows a browsable, searchable list of services with a breadcrumb trail of levels and a count of
 * selected items. Each drill-down loads a new list, appends a breadcrumb view whose tag is its
 * child index, and stores the list in levelDataMap under that index. Clicking a breadcrumb
 * restores that level's list and drops deeper breadcrumbs and map entries. Typing filters only
 * currentServices, and selection changes from the main adapter or the bottom popup are copied into
 * selectedServices and both counters.
 */
package cn.dradavo.mapzone.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OnlineServiceAdapter;
import app.adapter.OnlineServiceBottomAdapter;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.OnlineServiceBean;
import pinyin.PinyinHelper;

import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnlineServiceActivity extends MzTitleBarActivity implements View.OnClickListener {

    /**
     * matches() is used with these, so the whole search term must be digits, or only ASCII
     * letters, to pick a branch in filterServices.
     */
    private static final Pattern DIGIT_PATTERN = Pattern.compile("[0-9]*");
    private static final Pattern LETTER_PATTERN = Pattern.compile("[a-zA-Z]*");

    private EditText searchEditText;
    private TextView searchTextView;
    private LinearLayout serviceDirectoryLayout;
    private RecyclerView serviceRecyclerView;
    private TextView bottomNumTextView;
    private ImageView clearImageView;
    private LinearLayout bottomLayout;
    private OnlineServiceAdapter serviceAdapter;
    /**
     * Keyed by breadcrumb child index: 0 is the first-level list, and each drill-down adds the
     * next index; entries deeper than a clicked breadcrumb are removed.
     */
    private Map<Integer, ArrayList<OnlineServiceBean>> levelDataMap = new HashMap<>();
    /**
     * Shared selection: replaced from the main adapter on select and from the popup adapter on
     * remove, and it drives both count labels.
     */
    private List<OnlineServiceBean> selectedServices = new ArrayList<>();
    /**
     * List of the level now shown; search filtering always starts from it, not from what the
     * adapter currently holds.
     */
    private ArrayList<OnlineServiceBean> currentServices = new ArrayList<>();

    public View.OnClickListener levelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the breadcrumb's child index, set in init for the first level and in
            // onSelect for later ones.
            int level = (int) view.getTag();
            ArrayList<OnlineServiceBean> data = levelDataMap.get(level);
            currentServices = data;
            serviceAdapter.setItems(currentServices);
            serviceAdapter.notifyDataSetChanged();

            // Walking backwards keeps lower indices stable while removing; children with index
            // above level are dropped, e.g. children 0,1,2 with level 1 removes only index 2.
            int childCount = serviceDirectoryLayout.getChildCount();
            for (int i = childCount - 1; i >= 0; i--) {
                if (i - 1 >= level) {
                    serviceDirectoryLayout.removeViewAt(i);
                }
            }
            // Removing through the iterator avoids a ConcurrentModificationException while pruning
            // map keys above the chosen level.
            Iterator<Integer> iterator = levelDataMap.keySet().iterator();
            while (iterator.hasNext()) {
                if (iterator.next() > level) {
                    iterator.remove();
                }
            }
        }
    };

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        setContentView(R.layout.activity_online_service);
        setTitle("云平台服务");
        initMenuButton();

        init();

        initRecyclerView();
    }

    private void initMenuButton() {
        this.addMenuButton("完成", new SafeViewClickListener() {
            @Override
            public void onClick_try(View v) throws Exception {

            }
        });
    }


    private void init() {
        searchEditText = findViewById(R.id.et_online_search);
        searchTextView = findViewById(R.id.tv_online_search);
        serviceDirectoryLayout = findViewById(R.id.ll_service_directory);
        serviceRecyclerView = findViewById(R.id.rl_online_service);
        bottomNumTextView = findViewById(R.id.tv_service_bottomnum);
        clearImageView = findViewById(R.id.iv_close);
        bottomLayout = findViewById(R.id.ll_bottom);

        bottomLayout.setOnClickListener(this);
        TextView levelTextView = findViewById(R.id.tv_first_level);
        // Tag 0 matches the key under which initRecyclerView stores the first-level list.
        levelTextView.setTag(0);
        levelTextView.setOnClickListener(levelClickListener);
        clearImageView.setOnClickListener(this);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while the box has text.
                if (TextUtils.isEmpty(editable.toString())) {
                    clearImageView.setVisibility(View.GONE);
                } else {
                    clearImageView.setVisibility(View.VISIBLE);
                }
                // An empty term makes filterServices return currentServices itself, so clearing
                // the box restores the full level list.
                List<OnlineServiceBean> filteredList = filterServices(currentServices, editable.toString());
                serviceAdapter.setItems(filteredList);
                serviceAdapter.notifyDataSetChanged();
            }
        });


    }


    /**
     * Builds two fixed four-item lists; an empty or null keyword returns the first, any other
     * keyword the second, so every drill-down gets the same list.
     */
    public ArrayList<OnlineServiceBean> loadServices(String keyword) {
        ArrayList<OnlineServiceBean> data = new ArrayList<>();
        OnlineServiceBean item0 = new OnlineServiceBean(true, "", "测试数据", 2, 3,
                "2023-12-20", "");
        OnlineServiceBean item1 = new OnlineServiceBean(true, "", "临时装配", 6, 1,
                "2023-12-20", "");
        OnlineServiceBean item2 = new OnlineServiceBean(true, "", "检验搜索", 8, 2,
                "2023-12-20", "");
        OnlineServiceBean item3 = new OnlineServiceBean(true, "", "变化图斑", 5, 8,
                "2023-12-20", "");
        data.add(item0);
        data.add(item1);
        data.add(item2);
        data.add(item3);
        ArrayList<OnlineServiceBean> data2 = new ArrayList<>();
        OnlineServiceBean item01 = new OnlineServiceBean(false, "测试数据", "二级变化图斑1", 2, 3,
                "2023-12-20", "");
        OnlineServiceBean item11 = new OnlineServiceBean(false, "临时装配", "二级变化图斑2", 6, 1,
                "2023-12-20", "");
        OnlineServiceBean item21 = new OnlineServiceBean(false, "检验搜索", "二级变化图斑3", 8, 2,
                "2023-12-20", "");
        OnlineServiceBean item31 = new OnlineServiceBean(false, "变化图斑", "二级变化图斑4", 5, 8,
                "2023-12-20", "");
        data2.add(item01);
        data2.add(item11);
        data2.add(item21);
        data2.add(item31);

        if (TextUtils.isEmpty(keyword)) {
            return data;
        } else {
            return data2;
        }
    }


    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        serviceRecyclerView.setLayoutManager(manager);
        // Must run after init, because the listeners set there use serviceAdapter and levelDataMap
        // filled here.
        currentServices = loadServices("");
        serviceAdapter = new OnlineServiceAdapter(this);
        serviceAdapter.setItems(currentServices);
        serviceRecyclerView.setAdapter(serviceAdapter);
        levelDataMap.put(0, currentServices);
        serviceAdapter.setSelectListener(new OnlineServiceAdapter.OnSelectListener() {
            @Override
            public void onSelect(View view, int position) {
                // position -1 means drill into an item; here the view's tag is read as an index
                // into the adapter's current items, not as a level.
                if (position == -1) {//进一层
                    int level = (int) view.getTag();
                    //将之前的字体变灰
                    int childCount = serviceDirectoryLayout.getChildCount();
                    // Every existing breadcrumb is greyed so only the new one stays black.
                    for (int i = 0; i < childCount; i++) {
                        TextView textView = (TextView) serviceDirectoryLayout.getChildAt(i);
                        textView.setTextColor(getResources().getColor(R.color.grey_8));
                    }
                    String serviceName = serviceAdapter.getItems().get(level).getServiceName();
                    TextView textView = new TextView(OnlineServiceActivity.this);
                    textView.setText(" > " + serviceName);
                    textView.setTextSize(12);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textView.setLayoutParams(layoutParams);
                    serviceDirectoryLayout.addView(textView);
                    // After addView the new breadcrumb is the last child, so childCount - 1 is
                    // both its map key and its tag, e.g. the second breadcrumb gets key 1.
                    childCount = serviceDirectoryLayout.getChildCount();
                    currentServices = loadServices("测试数据");
                    levelDataMap.put(childCount - 1, currentServices);
                    textView.setTag(childCount - 1);
                    textView.setOnClickListener(levelClickListener);
                    serviceAdapter.setItems(currentServices);
                    serviceAdapter.notifyDataSetChanged();
                } else {
                    // Any other position is a selection change; the adapter's selected items
                    // become the shared selection.
                    selectedServices = serviceAdapter.getSelectedItems();
                    //在这里更新底部
                    bottomNumTextView.setText(selectedServices.size() + "");
                }

            }
        });
    }

    private static List<OnlineServiceBean> filterServices(List<OnlineServiceBean> services, String searchTerm) {
        if (TextUtils.isEmpty(searchTerm)) {
            return services;
        }
        // The term is lowercased; names in the digit branch are compared as they are, and in the
        // other-character branch lowercased.
        String searchTermLinkedL = searchTerm.toLowerCase();//转为小写

        List<OnlineServiceBean> filteredServices = new ArrayList<>();
        char[] chars = searchTermLinkedL.toCharArray();
        int length = chars.length;
        Matcher digitMatcher = DIGIT_PATTERN.matcher(searchTermLinkedL);
        Matcher letterMatcher = LETTER_PATTERN.matcher(searchTermLinkedL);

        // Digit-only terms are matched against the raw name; letter-only terms against the
        // lowercased pinyin of the name; anything else against the lowercased name.
        if (digitMatcher.matches()) {//匹配数字
            for (OnlineServiceBean service : services) {
                String name = service.getServiceName();
                // A candidate shorter than the term cannot hold all its characters, so it is
                // skipped before scanning.
                if (name.length() < length) {
                    continue;
                }
                if (containsAllChars(chars, length, name)) {
                    filteredServices.add(service);
                }
            }
        } else if (letterMatcher.matches()) {//匹配字母
            for (OnlineServiceBean service : services) {
                //汉字转为拼音
                String string = PinyinHelper.toPinyin(service.getServiceName()).toLowerCase();
                if (string.length() < length) {
                    continue;
                }
                if (containsAllChars(chars, length, string)) {
                    filteredServices.add(service);
                }
            }
        } else {//其他字符
            for (OnlineServiceBean service : services) {
                String name = service.getServiceName();
                if (name.length() < length) {
                    continue;
                }
                if (containsAllChars(chars, length, name.toLowerCase())) {
                    filteredServices.add(service);
                }
            }
        }
        return filteredServices;
    }

    // 辅助方法：按顺序检查字符数组中的字符是否依次出现在字符串中
    private static boolean containsAllChars(char[] chars, int length, String string) {
        // Checks that the first length characters of chars occur in string in the same order, not
        // necessarily next to each other. j is shared across outer iterations, so each search
        // resumes just after the previous match: "bd" in "abcd" finds b at 1, then d at 3, giving
        // true, while "db" finds d at 3 and then no b from 4 on, giving false.
        char[] stringChars = string.toCharArray();
        int stringLength = stringChars.length;
        boolean result = true;
        int j = 0;
        for (int i = 0; i < length; i++) {
            boolean find = false;
            for (; j < stringLength; j++) {
                if (stringChars[j] == chars[i]) {
                    find = true;
                    j++;
                    break;
                }
            }
            // A miss leaves j at stringLength, so every later character also fails; the loop still
            // runs to the end before returning.
            if (!find) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // ll_bottom here is the activity's bottom bar; the popup's layout has its own ll_bottom,
        // which gets a separate listener.
        if (id == R.id.ll_bottom) {//弹出已选列表
            showFilterPopup();
        } else if (id == R.id.iv_close) {//清空搜索框
            // Clearing the text fires afterTextChanged, which hides the icon and restores the full
            // list.
            searchEditText.setText("");
        }
    }

    private void showFilterPopup() {
        // The popup height is 300 density-independent pixels converted to pixels, e.g. density 2.0
        // gives 600 px.
        float density = getResources().getDisplayMetrics().density;
        View contentView = View.inflate(this, R.layout.activity_online_service_dialog, null);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (300 * density));
        popupWindow.setFocusable(true);
        // The window is dimmed only after showing, and onDismiss sets it back to full opacity.
        popupWindow.showAtLocation(this.bottomLayout, Gravity.BOTTOM, 0, 0);
        this.setWindowAlpha(0.6f);


        TextView tv = contentView.findViewById(R.id.tv_service_top);
        tv.setText(selectedServices.size() + "");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        RecyclerView recyclerView = contentView.findViewById(R.id.rl_bottom_online_service);
        recyclerView.setLayoutManager(manager);
        OnlineServiceBottomAdapter bottomAdapter = new OnlineServiceBottomAdapter(this);
        // The popup adapter receives the same selectedServices list the activity holds.
        bottomAdapter.setItems(selectedServices);
        recyclerView.setAdapter(bottomAdapter);
        bottomAdapter.setRemoveListener(new OnlineServiceBottomAdapter.OnRemoveListener() {
            @Override
            public void onRemove(View view, int position) {
                // The popup adapter's list is read back as the new selection, then pushed to both
                // counters and to the main adapter so its checked state matches.
                selectedServices = bottomAdapter.getItems();
                bottomAdapter.setItems(selectedServices);
                bottomAdapter.notifyDataSetChanged();
                tv.setText(selectedServices.size() + "");
                bottomNumTextView.setText(selectedServices.size() + "");
                serviceAdapter.setSelectedItems(selectedServices);
                serviceAdapter.notifyDataSetChanged();
            }
        });
        // Tapping the popup's own bottom bar closes it, which triggers the dismiss listener below.
        contentView.findViewById(R.id.ll_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //关闭后恢复整个activity的背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                OnlineServiceActivity.this.setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * FLAG_DIM_BEHIND is set for any alpha other than exactly 1.0 and cleared at 1.0, so only 1.0f
     * fully restores the window.
     */
    public void setWindowAlpha(float alpha) {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        if (alpha == 1.0f) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Changes to the attributes object take effect only when passed back through
        // setAttributes.
        window.setAttributes(layoutParams);
    }


}
