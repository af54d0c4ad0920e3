/*
 * Kotlin one-argument function object that turns a start-activity failure message into an
 * exception report, with caseIndex choosing the message suffix. The two shared instances cover
 * case 0 and case 1, and the DateFormHost constructor makes case 2.
 */
package com.ss.android.melrevan.activity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.lantaren.pk.DateFormHost;

import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;

import app.melrevan.events.MelreVanEventReporter;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import org.json.JSONObject;

public final class StartActivityFailureHandler extends Lambda implements Function1 {

    public static final StartActivityFailureHandler FOR_UNINSTALLED = new StartActivityFailureHandler(1, 0);
    public static final StartActivityFailureHandler FOR_CONTINUE_PAY = new StartActivityFailureHandler(1, 1);

    public final int caseIndex;

    public StartActivityFailureHandler(int arity, int caseIndex) {
        super(arity);
        this.caseIndex = caseIndex;
    }
    
    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        // Case 0 with "no handler" reports "start_activity_exception: no handler with h5 intent by
        // default", and case 1 ends in "by continue pay" instead; both return Unit.
        switch (caseIndex) {
            case 0: 
                {
                    String desc = (String) value;
                    // Rejects a null message before the report is built.
                    Intrinsics.checkNotNullParameter(desc, "failMsg");
                    JSONObject disAvailability = MelreVanEventReporter.dyAvailability;
                    MelreVanEventReporter.reportException("start_activity_exception: " + desc + " with h5 intent by default");
                    return unit;
                }
            case 1: 
                {
                    String desc = (String) value;
                    Intrinsics.checkNotNullParameter(desc, "failMsg");
                    JSONObject disAvailability = MelreVanEventReporter.dyAvailability;
                    MelreVanEventReporter.reportException("start_activity_exception: " + desc + " with h5 intent by continue pay");
                    return unit;
                }
            default: 
                {
                    ((KotlinTypeRefiner) value).getClass();
                    return null;
                }
        }
    }

    /**
     * The formHost argument is not kept; it only selects case 2 with arity 1.
     */
    public StartActivityFailureHandler(DateFormHost formHost) {
        super(1);
        this.caseIndex = 2;
    }

}
