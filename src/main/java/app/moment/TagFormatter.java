/*
 * Kotlin one-argument function objects that format tag text or, for the instance built from a
 * fragment, show the text as a toast. The variant fixed at construction picks the branch on each
 * invoke. The three shared static instances cover the prefix variants, so callers can reuse them
 * instead of allocating new ones.
 */
package app.moment;

import ui.home.DesignPageFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Variants 0 to 2 prefix "#", e.g. "music" becomes "#music". Variant 3 shows the text as a toast
 * and returns Unit.INSTANCE.
 */
public final class TagFormatter extends Lambda implements Function1 {
    public static final TagFormatter PREFIX_A;
    public static final TagFormatter PREFIX_B;
    public static final TagFormatter PREFIX_C;
    public final int variant;

    static {
        TagFormatter tagFormatter = new TagFormatter(1, 0);
        PREFIX_A = tagFormatter;
        PREFIX_B = new TagFormatter(1, 1);
        PREFIX_C = new TagFormatter(1, 2);
    }

    /**
     * The arity goes to Lambda, and the static instances pass 1.
     */
    public TagFormatter(int arity, int variant) {
        super(arity);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                String it = (String) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                return "#".concat(it);
            }
            case 1: {
                String it = (String) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                return "#".concat(it);
            }
            case 2: {
                String it = (String) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                return "#".concat(it);
            }
            default: {
                String it = (String) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                PageBinder.showToast(it);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The fragment argument is not stored. This constructor only fixes the variant at 3, the toast
     * branch.
     */
    public TagFormatter(DesignPageFragment fragment) {
        super(1);
        this.variant = 3;
    }
}
