package com.ss.android.melrevan.base;

import com.ss.android.melrevan.activity.StateSupplier;

import wallet.model.LazyValue;

/**
 * Holds the stack of currently open SDK activities.
 */
public abstract class ActivityStacks {
    public static final LazyValue ACTIVITY_STACK =
            com.bumptech.glide.e_2.N(StateSupplier.STACK_FACTORY);
}
