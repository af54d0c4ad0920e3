/*
 * Holds four process-wide boolean switches as static MutableStateFlow values, each starting at
 * false; any code can set one, and collectors of that flow receive the new value.
 */
package app.feature;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public abstract class FeatureFlags {

    /** 功能开关 A，默认值 false（关闭） */
    public static final MutableStateFlow flagA =
        StateFlowKt.MutableStateFlow(Boolean.FALSE);

    /** 功能开关 B */
    public static final MutableStateFlow flagB =
        StateFlowKt.MutableStateFlow(Boolean.FALSE);

    /** 功能开关 C */
    public static final MutableStateFlow flagC =
        StateFlowKt.MutableStateFlow(Boolean.FALSE);

    /** 功能开关 D */
    public static final MutableStateFlow flagD =
        StateFlowKt.MutableStateFlow(Boolean.FALSE);
}
