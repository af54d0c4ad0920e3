/*
 * Immutable bundle of the calling activity, a parameter map and a PayInfoBean, plus a shared set
 * of three key names: noncestr, sign and epccdata.
 */
package com.ss.android.melrevan.core;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

import java.util.Map;
import java.util.Set;

import pay.PayInfoBean;

public final class PayContext {
    public static final Set SIGN_EXCLUDED_KEYS = ArraysKt.toSet(new String[]{"noncestr", "sign", "epccdata"});

    public final Activity activity;
    public final Map params;
    public final PayInfoBean payInfo;

    public PayContext(Activity activity, Map params,
            PayInfoBean payInfoBean) {
        // Only payInfoBean is null-checked; activity and params may be null.
        Intrinsics.checkNotNullParameter(payInfoBean, "payInfoBean");
        this.activity = activity;
        this.params = params;
        this.payInfo = payInfoBean;
    }
}
