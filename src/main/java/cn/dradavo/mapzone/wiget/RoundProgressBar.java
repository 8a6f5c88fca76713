/*
 * Circular progress view drawn entirely in onDraw: a full ring in the circle colour, an optional
 * status icon in the middle, and over these the progress in the progress colour. The progress is
 * shown either as an arc along the ring or as a filled wedge. Colours, sizes, max, style and
 * status come from XML attributes. progress and max are guarded by the object's lock, so
 * setProgress can be called from a worker thread and redraws through postInvalidate. The other
 * setters only store values, which show on the next draw.
 */
package cn.dradavo.mapzone.wiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.dradavo.mapzone.R;

@SuppressWarnings("unused")
public class RoundProgressBar extends View {
    private Paint paint;
    //圆圈外层颜色
    private int cricleColor;
    //圆圈进度层颜色
    private int cricleProgressColor;
    private int textColor;
    //当前进度
    private int progress;
    //最大进度
    private int max;
    //圆圈的宽度
    private float roundWidth;
    //进度显示字体大小
    private float textSize;
    //圆圈状态：1、2、3 分别在中心显示下载、暂停、开始图标
    private int status;
    //进度样式：圆弧 - 0；充满 - 1
    private int progressStyle;
    Context context;

    /**
     * Attributes not set in XML fall back to a red ring, green progress, red text, text size 15,
     * ring width 20, max 100, arc style and status 1; the TypedArray is recycled once read.
     */
    @SuppressLint("NewApi")
    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        this.context = context;
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        //获取自定义属性和默认值
        cricleColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.RED);
        cricleProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundTextColor, Color.RED);
        textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundTextSize, 15);
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 20);
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
        progressStyle = mTypedArray.getInt(R.styleable.RoundProgressBar_roundStyle, 0);
        status = mTypedArray.getInt(R.styleable.RoundProgressBar_roundStatus, 1);
        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centre = getWidth() / 2;//获取圆环中间中心点x的坐标
        // The radius is pulled in by half the stroke so the ring fits the width: a width of 200
        // and ring width 20 give centre 100 and radius 90, so the stroke covers 80 to 100. Both
        // coordinates use centre, so the view should be at least as tall as it is wide.
        int radius = (int) (centre - roundWidth / 2);//圆环的半径
        paint.setColor(cricleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centre, centre, radius, paint);
        Log.e("log", centre + "");
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        int progress, max;
        synchronized (this) {
            progress = this.progress;
            max = this.max;
        }
        int percent = (int) (((float) progress / (float) max) * 100);
        paint.measureText(percent + "%");
        // Status 1, 2 and 3 select the download, pause and start icon, decoded on each draw and
        // centred on the ring; any other value shows no icon.
        if (status == 1) {
            Bitmap mBitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.ic_download_normal);
            canvas.drawBitmap(mBitmap, centre - (mBitmap.getWidth() / 2), centre - (mBitmap.getHeight() / 2), paint);

        } else if (status == 2) {
            Bitmap mBitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.icon_pause);
            canvas.drawBitmap(mBitmap, centre - (mBitmap.getWidth() / 2), centre - (mBitmap.getHeight() / 2), paint);

        } else if (status == 3) {
            Bitmap mBitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), R.drawable.icon_start);
            canvas.drawBitmap(mBitmap, centre - (mBitmap.getWidth() / 2), centre - (mBitmap.getHeight() / 2), paint);
        }
        paint.setStrokeWidth(roundWidth);
        paint.setColor(cricleProgressColor);
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);  // 用于定义的圆弧的形状和大小的界限
        switch (progressStyle) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                // The sweep uses integer arithmetic and starts at 3 o'clock going clockwise:
                // progress 25 of 100 gives 90 degrees, and progress 1 of 400 gives 0.
                canvas.drawArc(oval, 0, max == 0 ? 0 : 360 * progress / max, false, paint);  //根据进度画圆弧
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // useCenter true turns the arc into a pie wedge; nothing is drawn at zero
                // progress.
                if (progress != 0 && max != 0)
                    canvas.drawArc(oval, 0, 360 * progress / max, true, paint);  //根据进度画圆弧
                break;
            default:
                break;
        }
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置最大进度
     */
    public synchronized void setMax(int max) {
        // Zero is accepted; only negative values throw.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        // Negative progress throws and values above max are clamped, so with max 100
        // setProgress(150) stores 100; after the clamp the following check always holds.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public int getCricleColor() {
        return cricleColor;
    }

    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return cricleProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }


    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
