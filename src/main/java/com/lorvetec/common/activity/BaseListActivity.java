/*
 * Provides a list screen: a RecyclerView inside a BounceLayout, with a filter bar, a floating menu
 * button and an add button. onCreate inflates the layout and initViews wires the widgets.
 * Subclasses attach a CardListAdapter through setListAdapter, choose pull header and footer
 * through setRefreshMode, and handle both buttons in onButtonClick.
 */
package com.lorvetec.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.form3.CardListAdapter;
import app.form3.PageItem;
import app.widget.FloatButton;

import com.lorvetec.common.R;
import com.lorvetec.common.listview.BounceLayout;
import com.lorvetec.common.listview.footer.DefaultFooter;
import com.lorvetec.common.listview.header.DefaultHeader;
import com.lorvetec.common.view.MzFilterBar;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;

import bounce.BounceHelper;
import bounce.BounceListener;
import bounce.EventForwardingHelper;

public abstract class BaseListActivity extends MzTitleBarActivity implements MzFilterBar.FilterBarListener, BounceListener {
    protected RecyclerView recyclerView;
    protected MzFilterBar filterBar;
    protected FloatButton menuHelper;
    private CardListAdapter listAdapter;
    private BounceLayout bounceLayout;
    private View addButton;
    private int lastPosition;
    /**
     * Shared by the floating menu and the add button, so onButtonClick must tell them apart by the
     * view it receives.
     */
    private SafeViewClickListener itemClickListener = new SafeViewClickListener() {

        @Override
        public void onClick_try(View view) {
            onButtonClick(view);
        }
    };

    /**
     * 初始化界面控件
     */
    protected void initViews(Context context) {
        lastPosition = -1;
        bounceLayout = findViewById(R.id.bl_bounce_layout_base_list_activity);
        recyclerView = findViewById(R.id.ls_list_view_base_list_activity);
        filterBar = findViewById(R.id.fb_filter_bar_base_list_activity);
        addButton = findViewById(R.id.fl_add_button_base_list_activity);
        bounceLayout.setEventForwardingHelper(new EventForwardingHelper() {
            @Override
            public boolean forward(float translationX, float translationY, float velocityX, float velocityY) {
                return true;
            }
        });
        bounceLayout.attachScrollView(new BounceHelper(), recyclerView);
        bounceLayout.setBounceCallBack(this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State 0 is RecyclerView's idle state, so any open item menu closes once
                // scrolling stops; the null check covers scrolling before setListAdapter is
                // called.
                if (listAdapter != null && newState == 0) {
                    listAdapter.hideMenu();
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        menuHelper = new FloatButton(this);
        menuHelper.setClickListener(itemClickListener);
        filterBar.setFilterBarListen(this);
        addButton.setOnClickListener(itemClickListener);
    }

    protected abstract void onButtonClick(View view);

    /**
     * Needs recyclerView from initViews, so call it only after onCreate has run.
     */
    public void setListAdapter(CardListAdapter adapter) {
        this.listAdapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    private int headerMode;

    protected PageItem deleteButton = new PageItem(Integer.MAX_VALUE, "删除", -1, 0xFFF60E01);

    /**
     * 0x01 adds a header, 0x02 a footer, 0x03 both, and any other value removes both; header and
     * footer attach to the base activity's content frame, and headerMode keeps the last value.
     */
    public void setRefreshMode(int header) {
        this.headerMode = header;
        FrameLayout contentView = findViewById(R.id.fl_content_view_base_activity);
        if (header == 0x01) {
            bounceLayout.setHeader(new DefaultHeader(this), contentView);
        } else if (header == 0x02) {
            bounceLayout.setFooter(new DefaultFooter(this), contentView);
        } else if (header == 0x03) {
            bounceLayout.setHeader(new DefaultHeader(this), contentView);
            bounceLayout.setFooter(new DefaultFooter(this), contentView);
        } else {
            bounceLayout.setHeader(null, null);
            bounceLayout.setFooter(null, null);
        }
    }

    @Override
    protected boolean keycodeBack() {
        return false;
    }

    @Override
    protected void onCreate_try(Bundle savedInstanceState) {
        super.onCreate_try(savedInstanceState);
        // The layout must be inflated before initViews looks up its views.
        setContentView(R.layout.activity_base_list);
        initViews(this);
    }
}
