/*
 * RecyclerView for the list whose rows are wiped to the left; the layouts name it in place of a
 * plain RecyclerView and set it up through the RecyclerView members.
 */
package com.dradavo.accumulation.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class LeftWipeRecyclerView extends RecyclerView {

    public LeftWipeRecyclerView(@NonNull Context context) {
        super(context);
    }

    public LeftWipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftWipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
