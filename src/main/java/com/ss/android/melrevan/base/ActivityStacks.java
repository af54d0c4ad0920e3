package com.ss.android.melrevan.base;

import com.ss.android.melrevan.activity.StateSupplier;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Holds the stack of currently open SDK activities.
 */
public abstract class ActivityStacks {
    public static final Lazy ACTIVITY_STACK =
            LazyKt.lazy(StateSupplier.STACK_FACTORY);
}
