package app.feature;

import app.obvaria.u_2;
import app.obvaria.y_2;

/**
 * All four flags start from Boolean.FALSE, each built the same way through u_2.c.
 */
public abstract class FeatureFlags {

    /** 功能开关 A，默认值 false（关闭） */
    public static final y_2 flagA =
        u_2.c(Boolean.FALSE);

    /** 功能开关 B */
    public static final y_2 flagB =
        u_2.c(Boolean.FALSE);

    /** 功能开关 C */
    public static final y_2 flagC =
        u_2.c(Boolean.FALSE);

    /** 功能开关 D */
    public static final y_2 flagD =
        u_2.c(Boolean.FALSE);
}
