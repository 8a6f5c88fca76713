/*
 * Image view that can tint its drawable with a color read from the icon_color layout attribute,
 * applied once in the constructor as a color filter.
 */
package com.evvinor.basic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.evvinor.basic.R;

public class ColorImageView extends AppCompatImageView {

  public ColorImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ColorImageView(@NonNull Context context, @Nullable AttributeSet attrs,
                        int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorImageView);
    if (typedArray != null) {
      // The default of 1 marks the attribute as absent, so no filter is set when it is missing. A
      // color whose value is exactly 1 is treated the same way and is never applied.
      final int color = typedArray.getColor(R.styleable.ColorImageView_icon_color, 1);
      if (color != 1) {
        setColorFilter(color);
      }
      typedArray.recycle();
    }
  }

  @Override
  public void setImageDrawable(@Nullable Drawable drawable) {
    super.setImageDrawable(drawable);
  }

}
