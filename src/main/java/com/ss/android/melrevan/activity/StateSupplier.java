/*
 * Kotlin no-argument function object whose caseIndex picks what invoke returns. Case 0 returns a
 * Boolean derived from the current DyCallState's SDK config, case 1 a fresh Stack that
 * ActivityStacks uses as its lazy activity stack, and the RouteCallback constructor's case returns
 * Unit.
 */
package com.ss.android.melrevan.activity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.SharedPreferences;

import com.ss.android.melrevan.route.RouteCallback;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import pay.sdkconfig.SdkConfig;
import pay.sdkconfig.SdkConfigLoader;

import dycall.DyCallState;

import java.util.Stack;

public final class StateSupplier extends Lambda implements Function0 {
    public static final StateSupplier DISABLED_CHECK = new StateSupplier(0, 0);
    public static final StateSupplier STACK_FACTORY = new StateSupplier(0, 1);

    public final int caseIndex;

    public StateSupplier(int arity, int caseIndex) {
        super(arity);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: 
                // The result stays true when there is no current state or no loaded config; it is
                // false only when a config exists and its enableFallback is false or null.
                boolean z = true;
                DyCallState state = DyCallState.current;
                if (state != null) {
                    SharedPreferences prefs = SdkConfigLoader.prefs;
                    SdkConfig sdkConfig = SdkConfigLoader.loadConfig(state.merchantId, state.appId);
                    if (sdkConfig != null && !Intrinsics.areEqual(sdkConfig.getSettings().enableFallback, Boolean.TRUE)) {
                        z = false;
                    }
                }
                return z;
            case 1: 
                // Each call builds a new Stack; ActivityStacks wraps this supplier in lazy, so it
                // creates only one.
                return new Stack<>();
            default: 
                return Unit.INSTANCE;
        }
    }

    public StateSupplier(RouteCallback callback) {
        super(0);
        this.caseIndex = 2;
    }

}
