/*
 * Animated fill gauge: a blue area with a wavy top edge rises from the bottom of the view, with a
 * white percentage label showing its height. onMeasure builds the wave control points from the
 * measured size, again whenever that size changes. A Timer task posts a message every 10 ms to the handler, which shifts
 * the points right, raises the water line and invalidates. onDraw joins the points with quadratic
 * curves and closes the shape along the bottom edge. The timer starts or restarts on every window
 * focus change.
 */
package cn.dradavo.mapzone.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WaveView extends View {
	private int height, width;//控件高宽
	/**
	 * Y of the water line in pixels from the top. It starts at the view height (empty) and moves
	 * toward 0.
	 */
	private float level;//水高
	private float amplitude = 80;//振幅
	private float wavelength = 200;//波长
	/**
	 * X of the bottom-left corner of the filled shape, kept equal to the first point's x.
	 */
	private float shift;//位移
	/**
	 * Distance moved since the last reset; once it reaches one wavelength the points are moved
	 * back.
	 */
	private float phase;//相位
	private Path path;//路径
	private Paint fillPaint, textPaint;//画笔
	private Timer timer;//定时器
	private RefreshTask timerTask;//定时任务
	private boolean initialized = false;
	private List<WavePoint> waves;
	class WavePoint {
		private float x, y;

		public WavePoint(float x, float y)
		{
			this.x = x;
			this.y = y;
		}

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}

		public void setX(float x) {
			this.x = x;
		}

		public void setY(float y) {
			this.y = y;
		}
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init()
	{
		waves = new ArrayList<>();
		timer = new Timer();

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.BLUE);

		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(30);

		path = new Path();
	}

	private void resetWaves() {
		// Puts every point back at its starting x, a quarter wavelength apart from minus one
		// wavelength, so the wave shape repeats seamlessly.
		shift = -wavelength;

		for (int i = 0; i < waves.size(); i++) {
			WavePoint wp = waves.get(i);
			wp.setX(i*wavelength/4 - wavelength);
		}
	}

	public void startTimer() {
		// Only the previous task is cancelled and the same Timer runs the new one, so repeated
		// focus changes do not stack tasks.
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer == null) {
			timer = new Timer();
		}
		timerTask = new RefreshTask(handler);
		timer.schedule(timerTask, 0, 10);
	}

	class RefreshTask extends TimerTask {
		Handler handler;

		public RefreshTask(Handler handler)
		{
			this.handler = handler;

		}

		@Override
		public void run() {
			// Runs on the timer thread; sending through the handler moves the update to the thread
			// that created the view.
			handler.sendMessage(handler.obtainMessage());
		}
	};

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			phase += 1.7f;//波的移动速度
			// Each 10 ms tick raises the water by 0.1 px, so filling a 500 px tall view takes 5000
			// ticks, about 50 s.
			level -= 0.1f;
			if (level < 0) {
				level = 0;
			}
			shift += 1.7f;

			//更新波的位置
			for (int i = 0; i < waves.size(); i++) {
				waves.get(i).setX(waves.get(i).getX() + 1.7f);
				// Points cycle through rest, below, rest, above, so every four points form one
				// full wave made of two quadratic segments.
				switch (i%4) {
					case 0:
					case 2:
						waves.get(i).setY(level);
						break;
					case 1:
						waves.get(i).setY(level + amplitude);
						break;
					case 3:
						waves.get(i).setY(level - amplitude);
						break;
				}
			}

			if (phase >=wavelength) {
				phase = 0;
				resetWaves();
			}

			invalidate();
		}
	};



	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		// Assumes onMeasure has already filled the point list.
		path.moveTo(waves.get(0).getX(), waves.get(0).getY());
		int i=0;
		// Each curve runs from point i to point i+2 with point i+1 as its control. With 9 points,
		// i ends at 8, the last point.
		for (; i<waves.size()-2;) {
			path.quadTo(waves.get(i+1).getX(), waves.get(i+1).getY(),
					waves.get(i+2).getX(), waves.get(i+2).getY());
			i= i+2;
		}
		path.lineTo(waves.get(i).getX(), height);
		path.lineTo(shift, height);
		path.close();

		canvas.drawPath(path, fillPaint);
		// Percentage filled: a level equal to the height gives 0%, and a level of 0 gives 100%.
		int s = (int) ((1-level/height)*100);
		String l = s + "%";
		// The label is centred between the wave troughs and the bottom edge.
		canvas.drawText(l, width/2, level+amplitude + ((height-level-amplitude)/2), textPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!initialized || height != getMeasuredHeight() || width != getMeasuredWidth()) {
			initialized = true;
			waves.clear();
			phase = 0;
			height = getMeasuredHeight();
			width = getMeasuredWidth();
			level = height;
			// For example, width 100 gives amplitude 40 and wavelength 400; nums = round(0.75) =
			// 1, so 9 points run from x = -400 to 400 in steps of 100.
			amplitude = width/2.5f;
			wavelength = width*4;
			shift = -wavelength;


			int nums = (int) Math.round(width/wavelength + 0.5);
			float wNum = 0;
			for (int i=0; i<(nums+1)*4+1; i++) {
				wNum = i*wavelength/4 - wavelength;
				float h = 0;
				switch (i%4) {
					case 0:
					case 2:
						h = level;
						break;
					case 1:
						h = level + amplitude;
						break;
					case 3:
						h = level - amplitude;
						break;
				}
				waves.add(new WavePoint(wNum, h));
			}

		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		startTimer();
	}

	@Override
	public Handler getHandler() {
		return handler;
	}
}
