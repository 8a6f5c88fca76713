package cn.dradavo.mapzone.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 长按时按固定间隔重复触发 RepeatListener 的按钮（用于透明度加减）；短按仍是普通点击
 */
public class LongClickButton extends AppCompatButton {

    public interface RepeatListener {
        void onRepeat();
    }

    private long repeatInterval = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RepeatListener repeatListener;
    private boolean repeating = false;

    private final Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (repeating && repeatListener != null) {
                repeatListener.onRepeat();
                handler.postDelayed(this, repeatInterval);
            }
        }
    };

    public LongClickButton(Context context) {
        this(context, null);
    }

    public LongClickButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LongClickButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnLongClickListener(v -> {
            if (repeatListener == null) {
                return false;
            }
            repeating = true;
            handler.post(repeatRunnable);
            return true;
        });
    }

    /** interval: milliseconds between repeats while the button is held. */
    public void setRepeatListener(RepeatListener listener, long interval) {
        repeatListener = listener;
        repeatInterval = interval;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            repeating = false;
            handler.removeCallbacks(repeatRunnable);
        }
        return super.onTouchEvent(event);
    }
}
