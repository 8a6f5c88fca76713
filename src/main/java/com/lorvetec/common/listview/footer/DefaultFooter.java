/*
 * Load-more footer: a row of the default_footer height below the list with a tip and a progress
 * bar. Pulled up by its full height it tells "load more"; released there it shows "loading".
 */
package com.lorvetec.common.listview.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvetec.common.R;

public class DefaultFooter extends BaseFooterView {
    private ProgressBar mProgressBar;
    private TextView mTipText;
    private float mPullOffset;
    private int mFooterHeight;

    public DefaultFooter(Context context) {
        this(context, null, 0);
    }

    public DefaultFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.parseColor("#eeeeee"));
        mFooterHeight = context.getResources().getDimensionPixelSize(R.dimen.default_footer);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_footer_default, this, false);
        addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mFooterHeight));
        mTipText = (TextView) contentView.findViewById(R.id.tv_tip);
        mProgressBar = (ProgressBar) contentView.findViewById(R.id.pb_loading);
    }

    @Override
    public boolean startLoad() {
        if (mPullOffset >= mFooterHeight) {
            mTipText.setText(getResources().getString(R.string.loading));
            mProgressBar.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    @Override
    public void onPull(float offset) {
        mPullOffset = offset;
        setTranslationY(-offset);
        mTipText.setText(getResources().getString(R.string.load_more));
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void setParent(ViewGroup parent) {
        // Hangs just below the parent's bottom edge until a pull moves it up into view.
        FrameLayout.LayoutParams lpFooter = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lpFooter.gravity = Gravity.BOTTOM;
        lpFooter.bottomMargin = -mFooterHeight;
        parent.addView(this, lpFooter);
    }

    @Override
    public int getFooterHeight() {
        return mFooterHeight;
    }
}
