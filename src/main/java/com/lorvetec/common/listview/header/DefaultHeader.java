/*
 * Pull-to-refresh header that inflates a fixed-height row with an arrow, a tip text and a progress
 * bar, and switches between three display states as its owner reports how far the list is pulled.
 * The owner first calls setParent to place the header above the list, then passes every pull
 * distance to onPull. startRefresh moves the header into the refreshing state once the pull has
 * reached the header height. isRefreshing reports that state only when the header sits at exactly
 * its full height.
 */
package com.lorvetec.common.listview.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvetec.common.R;

public class DefaultHeader extends BaseHeaderView {

    private ProgressBar mProgressBar;
    private ImageView mArrowImage;
    private TextView mTipText;
    /**
     * Last offset passed to onPull; startRefresh and isRefreshing compare it with mHeaderHeight.
     */
    private float mPullOffset;

    // 记录状态：
    // 1：下拉刷新
    // 2：释放立即刷新（此时箭头上指）
    // 3：正在刷新
    private int mState;
    private Context mContext;
    /**
     * Pixel height taken from the default_item_height dimension; it sizes the content row and the
     * hidden top margin, and it is the threshold for every state change.
     */
    private int mHeaderHeight;

    public DefaultHeader(Context context) {
        this(context, null);
    }

    public DefaultHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Turns the arrow half a turn about its centre in 120 ms. setFillAfter keeps the final angle
     * after the animation ends, so the arrow stays pointing up while state 2 lasts.
     */
    private void rotateArrowUp() {
        RotateAnimation anim = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(120);
        anim.setFillAfter(true);
        mArrowImage.startAnimation(anim);
    }

    /**
     * Mirror of rotateArrowUp: turns from 180 back to 0 degrees and keeps the arrow pointing down
     * afterwards.
     */
    private void rotateArrowDown() {
        RotateAnimation anim = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(120);
        anim.setFillAfter(true);
        mArrowImage.startAnimation(anim);
    }

    @Override
    public boolean isRefreshing() {
        // Both conditions must hold: state 3 alone is not enough, and the float offset has to
        // equal the integer height exactly.
        return mState == 3 && mPullOffset==mHeaderHeight;
    }

    @Override
    public boolean startRefresh() {
        // A refresh can only start from state 2 or 3, and only when the pull is at least the full
        // header height; otherwise the method returns false and nothing changes.
        if ((mState == 2 || mState == 3) && (mPullOffset >= mHeaderHeight)) {
            mState = 3;
            // The kept rotation is cleared before hiding, so the arrow does not come back already
            // turned when state 1 shows it again.
            mArrowImage.clearAnimation();
            mArrowImage.setVisibility(View.GONE);
            mTipText.setText(mContext.getResources().getString(R.string.refreshing));
            mProgressBar.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    @Override
    public void onPull(float offset) {
        mPullOffset=offset;
        // mTranslateOnPull is inherited; when it is set, the header slides down by the same offset
        // the list is pulled.
        if (mTranslateOnPull)
            setTranslationY(offset);
        // 如果已经到顶了
        if (offset <= 0 || mState == 3) {
            // Any offset of zero or less, and the first pull after a refresh has started (the
            // layout reports no more pulls once it is released), resets the header to state 1
            // with the down icon, so each new pull starts from the drag prompt.
            mState = 1;
            mArrowImage.setBackgroundResource(R.drawable.ic_down);
            mArrowImage.setVisibility(View.VISIBLE);
            mTipText.setText(mContext.getResources().getString(R.string.refresh_drag));
            mProgressBar.setVisibility(View.GONE);
        }
        // These checks run one after another in a single call. Example with a 100 px header: an
        // offset of 120 in state 1 switches to state 2 and turns the arrow up; a later offset of
        // 90 meets the next check and returns to state 1.
        if (mState == 1 && offset >= mHeaderHeight) {
            // 下拉并且超出头部后，改为释放刷新状态
            mState = 2;
            mArrowImage.setVisibility(View.VISIBLE);
            rotateArrowUp();
            mTipText.setText(mContext.getResources().getString(R.string.refresh_release));
            mProgressBar.setVisibility(View.GONE);
        }
        if (mState == 2 && offset < mHeaderHeight) {
            // 如果释放刷新状态下不完全松手，但是滑动距离已经没有完全滑出头部，改为下拉刷新状态
            mState = 1;
            mArrowImage.setVisibility(View.VISIBLE);
            rotateArrowDown();
            mTipText.setText(mContext.getResources().getString(R.string.refresh_drag));
            mProgressBar.setVisibility(View.GONE);
        }
    }

    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setBackgroundColor(Color.parseColor("#eeeeee"));
        mContext = context;
        mState = 1;
        // Read once here; the header row and every threshold use this value.
        mHeaderHeight = context.getResources().getDimensionPixelSize(R.dimen.default_item_height);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_header_default, this, false);
        // The content row is fixed to the header height, while the header itself wraps it in
        // setParent.
        FrameLayout.LayoutParams lpRoot = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mHeaderHeight);
        addView(contentView, lpRoot);
        mTipText = (TextView) contentView.findViewById(R.id.tv_tip);
        mProgressBar = (ProgressBar) contentView.findViewById(R.id.pb_refreshing);
        mArrowImage = (ImageView) contentView.findViewById(R.id.iv_tip);
    }

    @Override
    public void setParent(ViewGroup listView) {
        FrameLayout.LayoutParams lpHeader = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The negative top margin of one header height keeps the header above the visible top of
        // the parent until onPull translates it into view.
        lpHeader.topMargin = -mHeaderHeight;
        listView.addView(this, lpHeader);
    }

    @Override
    public int getHeaderHeight() {
        return mHeaderHeight;
    }
}
