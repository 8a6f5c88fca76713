/*
 * Draws a rotating compass dial that follows headings from CompassManager: onOrientationChanged
 * picks the shortest turn toward the new heading and starts a 200 ms Scroller run, computeScroll
 * copies the scroller's x into currentAngle on each frame, and onDraw rotates the ticks, degree
 * numbers and direction labels by that angle under a fixed marker. onSizeChanged must run before
 * the first useful draw, because it sets radius, scale, tickLength and ringTop. Colours are read
 * from AppSettings in the constructor and can later be replaced through the setters, which redraw
 * only when the value changes.
 */
package cn.dradavo.mapzone.wiget;

import app.location.CompassManager;
import sensor.AzimuthData;
import app.util.AppSettings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Scroller;

import cn.dradavo.mapzone.R;

public class CompassView extends View implements CompassManager.OrientationListener {
	// data
	private AppSettings settings;
	private CompassManager compass;
	/**
	 * Set during field initialisation, which runs after the View constructor, so getContext()
	 * already returns the constructor's context here.
	 */
	private Context context = getContext();
	private Scroller scroller;
	private float centerX, centerY;
	/**
	 * The dial's shown heading in whole degrees. It is not wrapped, so it can leave 0–359 (for
	 * example 370 after turning from 350 to 10); the rotation in onDraw gives the same picture
	 * either way.
	 */
	private int currentAngle = 0;
	private int targetAngle;
	private int radius;
	private boolean scrolling;
	// density
	private float density;
	/**
	 * -1 as an ARGB int is 0xFFFFFFFF, opaque white; initPaints reads this value before the
	 * settings colours are applied.
	 */
	private int numberColor = -1, backGroundColor = 0xff000000;

	// draw tools
	private float tickLength;
	private float ringTop = 0f, initialOffset;
	String direction = "";

	// text bounds
	private int zeroHalfWidth, eastHalfWidth;
	/**
	 * Integer radius / 150, so every length scaled by it moves in steps. A radius of 300 gives 2,
	 * and any radius under 150 gives 0, which collapses those lengths to zero.
	 */
	private int scale;
	private Paint labelPaint, largeTextPaint, tickPaint, fillPaint;

	public CompassView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CompassView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		density = context.getResources().getDisplayMetrics().density;
		initPaints();
		// text bounds
		Rect bounds = new Rect();
		// Half the widths of "0" and "东" are used to centre degree numbers and direction labels on
		// the tick line.
		labelPaint.getTextBounds("0", 0, 1, bounds);
		zeroHalfWidth = bounds.width() / 2;
		largeTextPaint.getTextBounds("东", 0, 1, bounds);
		eastHalfWidth = bounds.width() / 2;

		new Path().addArc(new RectF(0, 0, 150, 150), -180, 180);
		compass = CompassManager.getInstance(context);
		// The view stays registered for heading updates from construction until it is detached;
		// setVisibility registers it again whenever it becomes visible.
		compass.addListener(this);
		scroller = new Scroller(context, new AccelerateInterpolator());

		settings = AppSettings.getInstance();
		applyBackColor(settings.getCompassBackgroundColor());
		applyNumberColor(settings.getViewColor());
	}

	private String[] directionLabels = { "北", "东", "南", "西" };

	private void drawTicks(Canvas canvas, int r) {
		// draw ticks
		canvas.save();
		labelPaint.setAlpha(255);
		labelPaint.setTextSize(context.getResources().getDimension(R.dimen.text_size12));
		tickPaint.setAlpha(255);
		largeTextPaint.setAlpha(255);
		// Every tick is drawn at the top position (x = r), then the canvas turns 2° about the dial
		// centre (r, r). After 180 passes the canvas has made one full turn, and restore()
		// discards it.
		for (int i = 0; i < 360; i += 2) {
			// Every 30° gets a thick tick and its number. The text is shifted left by half a
			// digit's width per character, so "120" moves 3 × zeroHalfWidth, about half its own
			// width.
			int gradient = i % 30;
			if (gradient == 0) {
				// turnTickWidth
				tickPaint.setStrokeWidth(3 * density);
				// drawTickText
				canvas.drawLine(r, ringTop - 8 * scale, r, ringTop + tickLength, tickPaint);
				String text = i + "";
				canvas.drawText(text, r - zeroHalfWidth * text.length(), ringTop - tickLength, labelPaint);
				// The four cardinal degrees also get a thin inner line from ringTop + 60·scale to
				// ringTop + 120·scale.
				if (i == 180 || i == 90 || i == 0 || i == 270) {
					tickPaint.setStrokeWidth(1 * density);
					canvas.drawLine(r, ringTop + 60 * scale, r, ringTop + 120 * scale, tickPaint);
				}
			}
			// 2度 小刻度
			else if ((i % 2) == 0 && gradient != 0) {
				// turnTickWidth
				tickPaint.setStrokeWidth(1 * density);
				canvas.drawLine(r, ringTop - 8 * scale, r, ringTop + tickLength, tickPaint);
			}
			canvas.rotate(2f, r, r);
		}
		canvas.restore();
		// draw Direction
		canvas.save();
		// Each label is drawn at the top and the canvas then turns 90° clockwise, so 北, 东, 南 and 西
		// land at top, right, bottom and left.
		for (int j = 0; j < 4; j++) {
			tickPaint.setStrokeWidth(1 * density);
			float l = eastHalfWidth;
			largeTextPaint.setTextSize(context.getResources().getDimension(R.dimen.text_size20));
			canvas.drawText(directionLabels[j], r - l, ringTop + tickLength * 2 + 25 * scale, largeTextPaint);
			canvas.rotate(90, r, r);
		}

		canvas.restore();
	}

	/**
	 * Draws the fixed heading marker at the top of the dial.
	 */
	private void drawCenterMarker(Canvas canvas) {
		float markerWidth = 50;
		labelPaint.setTextSize(16 * density);
		labelPaint.setColor(Color.WHITE);
		labelPaint.setStrokeWidth(5 * density);
		// The marker height uses density rather than scale, so its length does not follow the dial
		// size.
		canvas.drawLine(radius, ringTop - markerWidth * density, radius, ringTop + tickLength, labelPaint);
		labelPaint.setTextSize(10 * density);
		// Restores the label colour after the white marker. drawTicks sets its own text size, so
		// the size set here does not carry into the next frame.
		labelPaint.setColor(getNumberColor());
	}

	/**
	 * Stores the background colour and applies it translucently to the dial fill.
	 */
	private void applyBackColor(int color) {
		backGroundColor = color;
		int fillColor = color;
		// Subtracting 0x1000000 changes only the top byte and leaves the RGB as it was; 0x00FF0000
		// becomes 0xFFFF0000. The alpha is then replaced by 55 in any case, so the dial fill is
		// always translucent.
		if (fillColor < 0x1000000) {
			fillColor = fillColor - 0x1000000;
		}
		fillPaint.setColor(fillColor);
		fillPaint.setAlpha(55);
	}

	/**
	 * Stores the number colour and applies it opaque to the scale paints.
	 */
	private void applyNumberColor(int lableColor) {
		numberColor = lableColor;
		if (numberColor < 0x1000000) {
			numberColor = numberColor - 0x1000000;
		}
		labelPaint.setColor(numberColor);
		tickPaint.setColor(numberColor);
		largeTextPaint.setColor(numberColor);
		// Alpha is forced to 255 after setColor, so a colour stored without an alpha byte still
		// draws opaque.
		labelPaint.setAlpha(255);
		tickPaint.setAlpha(255);
		largeTextPaint.setAlpha(255);
	}

	/**
	 * defaultPaint
	 */
	private void initPaints() {
		labelPaint = new Paint();
		labelPaint.setColor(getNumberColor());
		labelPaint.setTextSize(10 * density);
		labelPaint.setAntiAlias(true);
		largeTextPaint = new Paint(labelPaint);
		largeTextPaint.setTextSize(18 * density);
		tickPaint = new Paint();
		tickPaint.setColor(getNumberColor());
		tickPaint.setStrokeWidth(1 * density);
		tickPaint.setAntiAlias(true);
		tickPaint.setStyle(Paint.Style.STROKE);
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void onOrientationChanged(float orientation, AzimuthData data) {
		int angle = (int) orientation;
		// During an animation, headings within 3° of the current target are ignored, so small
		// sensor jitter does not restart the scroll.
		if (scrolling && Math.abs(targetAngle - angle) <= 3) {
			return;
		}
		// Chooses the shorter way round: going from 350 to 10 gives move = -340, which becomes
		// +20.
		int move = angle - currentAngle;
		while (Math.abs(move) > 180) {
			move = move < 0 ? move + 360 : move - 360;
		}
		targetAngle = angle;
		// The scroller's x axis carries the angle: it runs from currentAngle to currentAngle +
		// move over 200 ms.
		scroller.startScroll(currentAngle, 0, move, 0, 200);
		// A redraw is requested only when idle, because computeScroll keeps requesting redraws
		// while an animation runs.
		if (!scrolling) {
			postInvalidate();
		}
		scrolling = true;
	}

	@Override
	public void computeScroll() {
		// The View calls this during drawing. Each call moves currentAngle to the next
		// interpolated value and asks for another frame until the scroller finishes.
		if (scroller.computeScrollOffset()) {
			currentAngle = scroller.getCurrX();
			postInvalidate();
		} else {
			scrolling = false;
		}
		super.computeScroll();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The fill circle uses view coordinates. The translate then moves the origin to the
		// top-left of the 2r square, so drawTicks can use (r, r) as the centre.
		canvas.drawCircle(centerX, centerY, radius, fillPaint);
		canvas.translate(centerX - radius, centerY - radius);
		canvas.save();
		// Rotating by 360 − heading brings the heading's tick to the top. At heading 90 the canvas
		// turns 270° clockwise, which equals −90°, so the "90" tick (drawn 90° clockwise) ends up
		// under the marker.
		canvas.rotate(360 - currentAngle, radius, radius);
		drawTicks(canvas, radius);
		canvas.restore();
		// Drawn after restore(), so the marker stays fixed while the dial turns.
		drawCenterMarker(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// w / 2 is integer division done before the float is stored: a width of 301 gives 150.
		centerX = w / 2;
		centerY = h / 2;
		radius = (int) Math.min(centerX, centerY);

		// With radius 300: scale 2, initialOffset 60, tickLength 20, ringTop 60.
		scale = radius / 150;
		initialOffset = 30 * scale;
		tickLength = 10 * scale;
		ringTop = initialOffset;
	}

	public void setBackGroundColor(int background) {
		// Compares against the stored raw value, so setting the same colour twice does not trigger
		// a redraw.
		if (background == backGroundColor) {
			return;
		}
		applyBackColor(background);
		invalidate();
	}

	public void setNumberColor(int lableColor) {
		if (numberColor == lableColor) {
			return;
		}
		applyNumberColor(lableColor);
		invalidate();
	}

	/**
	 * Re-registers with the compass when the view becomes visible.
	 */
	@Override
	public void setVisibility(int v) {
		super.setVisibility(v);
		if (v == VISIBLE) {
			compass.addListener(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The popup's window goes when it is dismissed, so the shared compass no longer keeps
		// this view after that.
		compass.removeListener(this);
		super.onDetachedFromWindow();
	}

	public int getBackGroundColor() {
		return backGroundColor;
	}

	public CompassManager getCompass() {
		return compass;
	}

	public String getDirection() {
		return direction;
	}

	public int getNumberColor() {
		return numberColor;
	}
}
