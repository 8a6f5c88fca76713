/*
 * Builds an AlertDialog for picking a color in HSV form: a vertical hue strip and a
 * saturation/value panel both write into the shared hsv array, and each touch repaints the
 * new-color swatch from it. The constructor turns the starting color into hsv, wires both touch
 * listeners, builds OK and cancel buttons that report through ColorPickerListener, and waits for
 * the first layout pass to place the hue cursor and the saturation/value target, because sizes are
 * zero before it. Callers construct the object and then call show(); hsv is the only state shared
 * by listeners, position updaters and buttons.
 */
package cn.dradavo.mapzone.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dradavo.mapzone.R;

public class ColorPickerDialog {

	/**
	 * Created at the end of the constructor; show() only displays it, so the dialog must not be
	 * used before construction finishes.
	 */
	final AlertDialog dialog;
	/**
	 * May be null; every callback checks it before calling, so a null listener simply makes the
	 * buttons close the dialog.
	 */
	final ColorPickerListener listener;
	final View hueView, oldColorView, newColorView;
	final ColorPickerView satBriView;
	final ImageView cursor, target;
	final ViewGroup container;
	/**
	 * Holds hue in [0, 360) and saturation and value in [0, 1]; it is the single source of the
	 * picked color, and getColor converts it to RGB on demand.
	 */
	final float[] hsv = new float[3];

	/**
	 * onColorSelected receives the color computed from hsv at the moment of the click; onCancelled
	 * is reported by the negative button and by the dialog's cancel listener.
	 */
	public interface ColorPickerListener {
		void onColorSelected(ColorPickerDialog dialog, int color);
		void onCancelled(ColorPickerDialog dialog);
	}

	public ColorPickerDialog(final Context context, int color, String alertTitle, String positiveButtonText, String negativeButtonText, ColorPickerListener listener) {
		this.listener = listener;
		// Seeding hsv from the incoming color makes the cursor, the target and the hue of
		// satBriView start at that color.
		Color.colorToHSV(color, hsv);

		LayoutInflater inflater = LayoutInflater.from(context);
		final View contentView = inflater.inflate(R.layout.color_picker_dialog, null);

		// Initialize the views
		hueView = contentView.findViewById(R.id.color_picker_viewHue);
		satBriView = (ColorPickerView) contentView.findViewById(R.id.color_picker_viewSatBri);
		cursor = (ImageView) contentView.findViewById(R.id.color_picker_cursor);
		oldColorView = contentView.findViewById(R.id.color_picker_warnaLama);
		newColorView = contentView.findViewById(R.id.color_picker_warnaBaru);
		target = (ImageView) contentView.findViewById(R.id.color_picker_target);
		container = (ViewGroup) contentView.findViewById(R.id.color_picker_viewContainer);

		// Set the view values
		satBriView.setHue(getHue());
		// Both swatches start equal; oldColorView is never changed afterwards, so it keeps showing
		// the starting color for comparison.
		oldColorView.setBackgroundColor(color);
		newColorView.setBackgroundColor(color);

		// Set the hue touch listener
		hueView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only DOWN, MOVE and UP move the hue; any other action returns false and leaves
				// the color alone.
				if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
					float y = event.getY();
					if (y < 0.f) {
						y = 0.f;
					}
					if (y > hueView.getMeasuredHeight()) {
						y = hueView.getMeasuredHeight() - 0.001f; // to avoid looping from end to start.
					}
					// Hue runs from 360 at the top down to 0 at the bottom: with a 360 px strip, y
					// = 90 gives 360 - 1 * 90 = 270.
					float hue = 360.f - 360.f / hueView.getMeasuredHeight() * y;
					// A touch at y = 0 gives 360, which is the same hue as 0, so it is folded to
					// keep hsv[0] below 360.
					if (hue == 360.f) {
						hue = 0.f;
					}
					setHue(hue);

					// Update the hue of the saturation and value panel
					satBriView.setHue(getHue());

					// Update the cursor and the new color view
					updateHueCursor();
					// The new swatch is repainted from hsv after every move, so it always matches
					// what the positive button would report.
					newColorView.setBackgroundColor(getColor());
					return true;
				}
				return false;
			}
		});

		// Set the saturation and value touch listener
		satBriView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
					float x = event.getX();
					float y = event.getY();

					if (x < 0.f) {
						x = 0.f;
					}
					// Clamping to the panel bounds keeps saturation and value inside [0, 1] even
					// when the finger slides off the panel.
					if (x > satBriView.getMeasuredWidth()) {
						x = satBriView.getMeasuredWidth();
					}
					if (y < 0.f) {
						y = 0.f;
					}
					if (y > satBriView.getMeasuredHeight()) {
						y = satBriView.getMeasuredHeight();
					}

					// Saturation grows left to right and value falls top to bottom: on a 200 x 200
					// panel, x = 50 gives saturation 0.25 and y = 50 gives value 1 - 0.25 = 0.75.
					setSaturation(1.f / satBriView.getMeasuredWidth() * x);
					setValue(1.f - (1.f / satBriView.getMeasuredHeight() * y));

					// Update the target position.
					updateSatBriTarget();
					newColorView.setBackgroundColor(getColor());
					return true;
				}
				return false;
			}
		});

		// Create the alert dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A null title leaves the dialog without one.
		if (alertTitle != null) {
			builder.setTitle(alertTitle);
		}
		// A null label falls back to the platform OK text; both branches report the same callback.
		if (positiveButtonText != null) {
			builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (ColorPickerDialog.this.listener != null) {
						// The color is read from hsv at click time, so it reflects the last touch.
						ColorPickerDialog.this.listener.onColorSelected(ColorPickerDialog.this, getColor());
					}
				}
			});
		} else {
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (ColorPickerDialog.this.listener != null) {
						ColorPickerDialog.this.listener.onColorSelected(ColorPickerDialog.this, getColor());
					}
				}
			});
		}
		// A null label falls back to the platform cancel text; both branches report onCancelled.
		if (negativeButtonText != null) {
			builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (ColorPickerDialog.this.listener != null) {
						ColorPickerDialog.this.listener.onCancelled(ColorPickerDialog.this);
					}
				}
			});
		} else {
			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (ColorPickerDialog.this.listener != null) {
						ColorPickerDialog.this.listener.onCancelled(ColorPickerDialog.this);
					}
				}
			});
		}
		// Cancelling without a button, such as with the back key, also reaches onCancelled, so the
		// listener hears of every way the dialog closes without a choice.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (ColorPickerDialog.this.listener != null) {
					ColorPickerDialog.this.listener.onCancelled(ColorPickerDialog.this);
				}
			}
		});
		dialog = builder.create();
		// Zero spacing lets the inflated layout fill the dialog's content area.
		dialog.setView(contentView, 0, 0, 0, 0);

		// Handler mewait sehingga pandangan diukur.
		// Ini adalah bagaimana mendapatkan tinggi view.
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Measured sizes are zero until the first layout, so placing the markers here puts
				// them at the starting color; the listener then removes itself so later layouts
				// don't move them again.
				updateHueCursor();
				updateSatBriTarget();

				// Remove OnGlobalLayoutListener
				contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	/**
	 * Update the position of the hue cursor.
	 */
	protected void updateHueCursor() {
		// Inverse of the hue touch mapping: on a 360 px strip, hue 270 gives y = 360 - 270 = 90;
		// hue 0 gives y = 360, which is folded to the top to match the touch rule.
		float y = hueView.getMeasuredHeight() - ((getHue() * hueView.getMeasuredHeight()) / 360.f);
		if(y == hueView.getMeasuredHeight()) {
			y = 0.f;
		}

		// Configure the cursor layout
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cursor.getLayoutParams();
		// hueView.getLeft() is measured from the container's edge while margins start inside its
		// padding, so the padding is subtracted; half the cursor size is subtracted to center it
		// on the strip edge and on y.
		layoutParams.leftMargin = (int) (hueView.getLeft() - Math.floor(cursor.getMeasuredWidth() / 2) - container.getPaddingLeft());
		layoutParams.topMargin = (int) (hueView.getTop() + y - Math.floor(cursor.getMeasuredHeight() / 2) - container.getPaddingTop());
		cursor.setLayoutParams(layoutParams);
	}

	/**
	 * Update the position of the saturation and value target.
	 */
	protected void updateSatBriTarget() {
		// Inverse of the panel touch mapping: on a 200 x 200 panel, saturation 0.25 gives x = 50
		// and value 0.75 gives y = 50.
		float x = getSaturation() * satBriView.getMeasuredWidth();
		float y = (1.f - getValue()) * satBriView.getMeasuredHeight();

		// Configure the target layout
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) target.getLayoutParams();
		layoutParams.leftMargin = (int) (satBriView.getLeft() + x - Math.floor(target.getMeasuredWidth() / 2) - container.getPaddingLeft());
		layoutParams.topMargin = (int) (satBriView.getTop() + y - Math.floor(target.getMeasuredHeight() / 2) - container.getPaddingTop());
		target.setLayoutParams(layoutParams);
	}

	/**
	 * @return the rgb color.
	 */
	private int getColor() {
		// Converts the current hsv into an opaque ARGB int.
		return Color.HSVToColor(hsv);
	}

	/**
	 * @return the hue.
	 */
	private float getHue() {
		return hsv[0];
	}

	/**
	 * @return the saturation.
	 */
	private float getSaturation() {
		return hsv[1];
	}

	/**
	 * @return the value.
	 */
	private float getValue() {
		return hsv[2];
	}

	/**
	 * Set the hue
	 *
	 * @param hue the hue.
	 */
	private void setHue(float hue) {
		hsv[0] = hue;
	}

	/**
	 * Set the saturation
	 *
	 * @param sat the saturation.
	 */
	private void setSaturation(float sat) {
		hsv[1] = sat;
	}

	/**
	 * Set the value
	 *
	 * @param val the value.
	 */
	private void setValue(float val) {
		hsv[2] = val;
	}

	public void show() {
		dialog.show();
	}
}
