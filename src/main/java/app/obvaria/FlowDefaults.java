package app.obvaria;

import kotlinx.coroutines.internal.SystemPropsKt;

public abstract class FlowDefaults {
    /**
     * Always 0, whatever value the system property holds.
     */
    public static final int DEFAULT_CONCURRENCY;

    static {
        DEFAULT_CONCURRENCY = 0;
        // the property value is read but not stored
        SystemPropsKt.systemProp("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Integer.MAX_VALUE);
    }
}
