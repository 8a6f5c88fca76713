/*
 * Lists custom imagery services, filled here with three sample entries, and lets the user select
 * some of them while a bottom bar shows how many are selected. Tapping the bar opens a bottom
 * popup that lists only the selected services. An action there reads the popup adapter's items
 * back as the new selection and pushes it into the main list adapter, so both lists share one
 * selection. A search field shows a clear button only while it holds text, and the add icon opens
 * the screen for adding a service.
 */
package cn.dradavo.mapzone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.bean.CustomServiceBean;

import com.calvira.dradavo.base.MzTitleBarActivity;

import app.adapter.CustomServiceAdapter;
import layer.Projection;

import java.util.ArrayList;
import java.util.List;

public class CustomServiceActivity extends MzTitleBarActivity {
    /**
     * Backing list for the main adapter. It is filled in initData before initView attaches it.
     */
    private ArrayList<CustomServiceBean> services = new ArrayList<>();

    /**
     * The shared selection. The main adapter's action listener replaces it, and so does the
     * popup's, and its size drives both counters.
     */
    private List<CustomServiceBean> selectedServices = new ArrayList<>();

    private EditText searchEdit;
    private TextView searchButton;
    private ImageView filterButton;
    private ImageView addButton;
    private ImageView scanButton;
    private RecyclerView recyclerView;
    private LinearLayout bottomBar;
    private TextView bottomCount;
    private ImageView clearButton;
    private CustomServiceAdapter adapter;

    private void showServiceDialog() {
        // The popup height is 300 dp turned into pixels; at density 2.0 that is 600 px.
        float scale = getResources().getDisplayMetrics().density;
        View view = View.inflate(this, R.layout.activity_online_service_dialog, null);

        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, (int) (300 * scale));
        window.setFocusable(true);
        // The popup is anchored at the bottom of the screen through the bottom bar's window and
        // takes focus.
        window.showAtLocation(bottomBar, Gravity.BOTTOM, 0, 0);
        //设置背景为半透明灰色
        setWindowAlpha(0.6f);
        //Popupwindow中显示service弹出框
        TextView tv_up = (TextView) view.findViewById(R.id.tv_service_top);
        tv_up.setText(selectedServices.size() + "");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        RecyclerView tm_recyclerView = (RecyclerView) view.findViewById(R.id.rl_bottom_online_service);
        tm_recyclerView.setLayoutManager(manager);

        final CustomServiceAdapter serviceAdapter = new CustomServiceAdapter(this);
        serviceAdapter.setItems(selectedServices);
        // Mode 1 is passed to the popup adapter, while the main list adapter keeps its default
        // mode.
        serviceAdapter.setMode(1);
        tm_recyclerView.setAdapter(serviceAdapter);

        serviceAdapter.setActionListener(new CustomServiceAdapter.ActionListener() {
            @Override
            public void onAction(View view, int position) {
                // Takes the popup adapter's current items as the new selection. Then it updates
                // the popup counter, the bottom-bar counter and the main adapter's selected items,
                // so the main list shows the change.
                selectedServices = serviceAdapter.getItems();
                serviceAdapter.setItems(selectedServices);

                tv_up.setText(selectedServices.size() + "");
                bottomCount.setText(selectedServices.size() + "");
                adapter.setSelectedItems(selectedServices);
                adapter.notifyDataSetChanged();
            }
        });
        /**
         * 关闭PopupWindow
         */
        ((LinearLayout) view.findViewById(R.id.ll_bottom)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }


    private void initData() {
        Projection.newBeijing54();
        CustomServiceBean bjServiceBean = new CustomServiceBean("影像1", "地址1", "beijing1954", "4214", 1, 15, "JPG", 256, "北");
        services.add(bjServiceBean);

        Projection.newCgcs2000();
        CustomServiceBean cgcsServiceBean = new CustomServiceBean("影像2", "地址2", "cgcs2000", "4490", 1, 15, "JPG", 256, "北");
        services.add(cgcsServiceBean);

        Projection.newWgs84();
        CustomServiceBean wgsServiceBean = new CustomServiceBean("影像3", "地址3", "wgs84", "4326", 1, 15, "JPG", 256, "北");
        services.add(wgsServiceBean);


    }

    private void initView() {
        searchEdit = (EditText) this.findViewById(R.id.et_search_content);
        searchButton = (TextView) this.findViewById(R.id.tv_search_bt);
        filterButton = (ImageView) this.findViewById(R.id.iv_shaixuan);
        addButton = (ImageView) this.findViewById(R.id.iv_xinzeng);
        scanButton = (ImageView) this.findViewById(R.id.iv_saoyisao);
        recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        bottomBar = (LinearLayout) this.findViewById(R.id.ll_bottom);
        bottomCount = (TextView) this.findViewById(R.id.tv_service_bottomnum);
        clearButton = (ImageView) this.findViewById(R.id.iv_close);
        //bottomBar
        bottomBar.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);

        //设置recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);//初始化布局管理器
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CustomServiceAdapter(this);
        adapter.setItems(services);
        recyclerView.setAdapter(adapter);
        adapter.setActionListener(new CustomServiceAdapter.ActionListener() {
            @Override
            public void onAction(View view, int position) {
                // The view's tag is cast to int and used as an index into the adapter's items, so
                // every view that reports an action must carry an Integer tag. Only actions
                // reported with position 0 are handled.
                int tag = (int) view.getTag();
                int id = view.getId();
                if (position == 0) {
                    // The select control reloads the selection from the adapter. Any other view
                    // opens the property screen for the entry at the tagged index.
                    if (id == R.id.rb_select) {
                        selectedServices = adapter.getSelectedItems();
                        bottomCount.setText(selectedServices.size() + "");
                    } else {
                        CustomServiceBean dataBean = adapter.getItems().get(tag);
                        Intent intent = new Intent(CustomServiceActivity.this, CustomServicePropertiseActivity.class);
                        // The bean travels as an intent extra, so CustomServiceBean must be
                        // Serializable or Parcelable for this call to compile.
                        intent.putExtra("DataBean", dataBean);
                        startActivity(intent);
                    }
                }
            }
        });

        //监听edittext
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged always runs before afterTextChanged, so searchText is set by the
                // time afterTextChanged reads it.
                searchText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the field holds text, for example hidden
                // at length 0 and shown at length 1.
                if (searchText.length() == 0) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    private CharSequence searchText;

    /**
     * 点击事件监听
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_bottom) {
                showServiceDialog();
            } else if (id == R.id.iv_xinzeng) {
                startActivity(AddCustomServiceActivity.class);
            } else if (id == R.id.iv_close) {
                searchEdit.setText("");
            }
        }
    };


    /**
     * Only an alpha of exactly 1.0f clears the dim-behind flag; any other value sets it along with
     * the given alpha.
     */
    public void setWindowAlpha(float alpha) {
        Window window = getWindow();
        WindowManager.LayoutParams waManager = window.getAttributes();
        waManager.alpha = alpha;
        if (alpha == 1.0f) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(waManager);
    }

    @Override
    protected void onCreate_try(Bundle arg0) {
        super.onCreate_try(arg0);
        setContentView(R.layout.activity_custom_service_layout);
        setTitle("选择自定义服务");
        // The sample services are added before initView hands the list to the adapter, so the
        // first display shows all three entries.
        initData();
        initView();
    }

}
