/*
 * The letter index bar of the contact list: a SideBar read from its own attributes, which also
 * set extra spacing between the letters.
 */
package com.lorvetec.common.view.contacts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.lorvetec.common.R;

public class IndexBar extends SideBar {
    public interface LetterTouchListener extends SideBar.LetterTouchListener {
    }

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndexBar);
            focusLetterColor = a.getColor(R.styleable.IndexBar_focusLetterColor, focusLetterColor);
            letterColor = a.getColor(R.styleable.IndexBar_letterColor, letterColor);
            letterSize = a.getDimension(R.styleable.IndexBar_letterSize, letterSize);
            letterSpacingExtra = a.getDimension(R.styleable.IndexBar_letterSpacingExtra, 0);
            a.recycle();
        }
    }
}
