/*
 * Adds drag-to-reorder to a ListView. A press on a row's handle view (isTouchOnDragHandle) starts
 * a drag, and the ACTION_DOWN branch records the row and finger offset before beginDrag copies the
 * row into a bitmap, shows it in a floating window through WindowManager and hides the row. Moves
 * slide that window vertically, and any other action calls endDrag, which reports the drop to the
 * listener and to the adapter, removes the window and shows the row again. The adapter, or the
 * adapter wrapped by a WrapperListAdapter, must implement ListItemListener, because both callbacks
 * cast to it without a check.
 */
package cn.dradavo.mapzone.wiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

public class DragDropListView extends ListView {

    // ELEMENT
    private ImageView dragView;
    /**
     * Adapter position of the row being dragged, or INVALID_POSITION (-1) when no drag is in
     * progress.
     */
    private int dragPosition = -1;
    /**
     * Offset from a view-space touch y to the floating window's screen y; see the ACTION_DOWN
     * branch for how it is built.
     */
    private int dragOffsetY;
    /**
     * Id of the handle view inside each row; 0 means no row can be dragged.
     */
    private int dragHandleId = 0;

    private WindowManager windowManager;

    private ListItemListener listener;
    private boolean dragging;

    public DragDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWindowManager();
    }

    private int cachedParamX = -1;

    /**
     * The list's screen x is read once, on the first move, and then reused, so later horizontal
     * movement of the list is not reflected.
     */
    private int getParamX() {
        if (cachedParamX < 0) {
            int[] invert = new int[]{0, 0};
            this.getLocationOnScreen(invert);
            cachedParamX = invert[0];
        }
        return cachedParamX;
    }

    private void moveDragView(int x, int y) {

        if (dragView == null) {
            return;
        }

        // The cast holds because beginDrag added this view with WindowManager.LayoutParams.
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) dragView.getLayoutParams();
        lp.x = this.getParamX();
        lp.y = y - this.dragOffsetY;
        windowManager.updateViewLayout(dragView, lp);

    }

    /**
     * position is a child index among the visible rows, while the callbacks receive the adapter
     * position held in dragPosition, which onTouchEvent sets before calling.
     */
    private void beginDrag(int position, int y) {
        View dragItem = getChildAt(position);
        if (dragItem == null) {
            return;
        }

        long itemID = getItemIdAtPosition(dragPosition);

        if (listener != null)

        {
            listener.onItemActivated(this, dragItem, dragPosition, itemID);
        }

        ListAdapter adapter = getAdapter();

        ListItemListener il;

        // Lists with headers or footers wrap the adapter, so the wrapped adapter is unwrapped to
        // reach ListItemListener. An adapter that does not implement it throws ClassCastException
        // here.
        if (adapter instanceof WrapperListAdapter) {
            il = (ListItemListener) (((WrapperListAdapter) adapter).getWrappedAdapter());
        } else {
            il = (ListItemListener) adapter;
        }

        il.onItemActivated(this, dragItem, dragPosition, itemID);

        dragItem.setDrawingCacheEnabled(true);

        // A separate copy, so the image survives when endDrag destroys the row's drawing cache.
        Bitmap b = Bitmap.createBitmap(dragItem.getDrawingCache());

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 0;
        layoutParams.y = y - this.dragOffsetY;

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

        // The floating image takes neither focus nor touches, so move and up events keep reaching
        // the list. It is laid out in screen coordinates.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        layoutParams.format = PixelFormat.TRANSLUCENT;

        layoutParams.windowAnimations = 0;
        Context context = getContext();
        ImageView iv = new ImageView(context);
        iv.setImageBitmap(b);
        iv.setBackgroundColor(Color.LTGRAY);

        try {
            // A failed addView is only logged. The reference is still stored below and the row is
            // still hidden.
            windowManager.addView(iv, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dragView = iv;

        // Hiding the original row makes the item look lifted out of the list.
        dragItem.setVisibility(View.INVISIBLE);
        dragItem.invalidate();
    }

    /**
     * dragItem is a child index; dropItem is an adapter position or INVALID_POSITION.
     */
    private void endDrag(int dragItem, int dropItem) {

        if (dragView == null) {
            return;
        }

        View listItem = getChildAt(dragItem);

        // A drop outside any row, or onto a footer, skips both notifications but still runs the
        // cleanup below.
        if (dropItem != INVALID_POSITION) {

            // Notify the drag and drop listener of the swap.
            long itemID = getItemIdAtPosition(dragPosition);

            ListItemListener il;

            if (listener != null) {
                listener.onItemSelectionChanged(this, listItem, dragPosition, dropItem,
                        itemID);
            }

            ListAdapter adapter = getAdapter();

            if (adapter instanceof WrapperListAdapter) {
                il = (ListItemListener) (((WrapperListAdapter) adapter).getWrappedAdapter());
            } else {
                il = (ListItemListener) adapter;
            }

            il.onItemSelectionChanged(this, listItem, dragPosition, dropItem, itemID);
        }

        this.dragView.setVisibility(View.GONE);
        // The floating window is removed before its drawable is dropped, and the reference is then
        // cleared so moveDragView and a repeated endDrag return early.
        windowManager.removeView(this.dragView);
        this.dragView.setImageDrawable(null);
        this.dragView = null;

        // Undoes what beginDrag did to the row: its drawing cache is turned off and freed, and it
        // is shown again.
        listItem.setDrawingCacheEnabled(false);
        listItem.destroyDrawingCache();
        listItem.setVisibility(View.VISIBLE);

        dragPosition = INVALID_POSITION;
        invalidateViews();
    }

    /**
     * 点击是否处于可拖动区域
     *
     * @param ev 按下事件
     * @return 是否作为拖动事件
     */
    public boolean isTouchOnDragHandle(MotionEvent ev) {
        // Once a drag has started, every event counts as part of it, wherever it lands.
        if (dragging) {
            return true;
        }
        // 无id不允许拖动
        if (dragHandleId == 0) {
            return false;
        }

        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // pointToPosition returns an adapter position; subtracting the first visible position
        // turns it into a child index.
        int position = DragDropListView.this.pointToPosition(x, y);
        if (position != INVALID_POSITION) {
            View parentView = DragDropListView.this.getChildAt(position
                    - DragDropListView.this.getFirstVisiblePosition());
            // 只在指定区域才能拖动
            View handler = parentView.findViewById(dragHandleId);
            if (handler == null) {
                return false;
            }

            int top, bottom, left, right;
            // The handle's top and left are relative to its parent, so adding the row's offset
            // gives list coordinates when that parent is the row itself. A row that is its own
            // handle uses its own bounds directly.
            if (parentView != handler) {
                top = parentView.getTop() + handler.getTop();
                bottom = top + handler.getHeight();

                left = parentView.getLeft() + handler.getLeft();
                right = left + handler.getWidth();
            } else {
                top = parentView.getTop();
                bottom = parentView.getBottom();

                left = parentView.getLeft();
                right = parentView.getRight();
            }

            // The bounds are inclusive on every edge.
            if (left <= x && x <= right) {
                if (top <= y && y <= bottom) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        final int action = ev.getAction();

        final int x = (int) ev.getX();
        final int y = (int) ev.getY();

        // Only ACTION_DOWN can start a drag.
        if (action == MotionEvent.ACTION_DOWN && this.isTouchOnDragHandle(ev)) {
            dragging = true;

        }

        if (!dragging) {
            return super.onTouchEvent(ev);// no drag event, give it to super
        }

        switch (action) {
            // Only the vertical position is used; the floating view keeps the list's screen x.
            case MotionEvent.ACTION_MOVE:
                moveDragView(0, y);
                break;
            // UP, CANCEL and every other action except DOWN and MOVE end the drag. ACTION_DOWN
            // still matches its own case below, even though this default comes first.
            default:
                // up, cancel and any other action end the drag
                dragging = false;
                if (dragPosition != INVALID_POSITION) {

                    int currentItem = pointToPosition(x, y);

                    // Rows at or after the footers do not count as drop targets: with 10 items and
                    // 1 footer, any position above 8 becomes INVALID_POSITION.
                    if (currentItem > getCount() - getFooterViewsCount() - 1) {
                        currentItem = INVALID_POSITION;
                    }

                    // endDrag expects a child index for the dragged row, so the first visible
                    // position is subtracted.
                    endDrag(dragPosition - getFirstVisiblePosition(), currentItem);

                }
                break;

            case MotionEvent.ACTION_DOWN:

                // try to get internal position
                dragPosition = pointToPosition(x, y);
                if (dragPosition != INVALID_POSITION) {

                    // remember the local y within the item
                    int currentPosition = dragPosition - getFirstVisiblePosition();
                    // Finger distance from the top of the touched row.
                    dragOffsetY = y - getChildAt(currentPosition).getTop();// top

                    // subtract the offset between screen and view coordinates
                    dragOffsetY -= (int) ev.getRawY() - y;

                    beginDrag(currentPosition, y);

                    moveDragView(0, y);
                }
                break;
        }

        // The event is consumed on every path of an active drag, so the ListView's own scrolling
        // does not react to it.
        return true;
    }

    public void setDragDropAdapter(BaseAdapter adapter) {
        if (adapter instanceof ListItemListener) {
            ListItemListener il = (ListItemListener) adapter;
            // The handle id is the value returned by the adapter's getItemCount(); adapters that
            // do not implement ListItemListener leave dragging disabled.
            this.dragHandleId = il.getItemCount();
        }
        setAdapter(adapter);
    }

    private void initWindowManager() {
        windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 获取当前拖动额View
     */
    public View getDragView() {
        return this.dragView;
    }

    public void setOnItemDragNDropListener(ListItemListener listener) {
        this.listener = listener;
    }
}
