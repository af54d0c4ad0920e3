/*
 * Holds a parameter map and an enabled flag, plus a shared set of seven pay parameter key names;
 * the constructor's activity argument is not stored.
 */
package com.ss.android.melrevan.core;

import kotlin.collections.ArraysKt;

import android.app.Activity;

import java.util.Map;
import java.util.Set;

public final class PayParams {

    public static final Set PAY_PARAM_KEYS = ArraysKt.toSet(new String[]{"appid", "partnerid", "prepayid", "package", "pre_entrustweb_id", "payscore_apply_token", "evoke_url"});
    public final Map paramMap;
    public final boolean enabled;

    public PayParams(final Activity activity, Map paramMap, boolean enabled) {
        this.paramMap = paramMap;
        this.enabled = enabled;
    }
}
