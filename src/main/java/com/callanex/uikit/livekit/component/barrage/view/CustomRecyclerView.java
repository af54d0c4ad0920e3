package com.callanex.uikit.livekit.component.barrage.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The barrage list's recycler that remembers a long press: MultiViewGestureListener (field 5)
 * marks longPressed on a long press while longPressEnabled is set.
 */
public class CustomRecyclerView extends RecyclerView {
    /** Set once a long press has been seen while longPressEnabled is on. */
    public boolean longPressed;
    /** Whether a long press is recorded at all. */
    public boolean longPressEnabled;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
