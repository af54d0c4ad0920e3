/*
 * Runnable that asks its CompanionCardPanel to recompute its row gap when run; both case indexes
 * end in the same updateRowGap call.
 */
package app.lantaren.ui;

import kotlin.jvm.internal.Intrinsics;

public final class HandlerRunnable implements Runnable {
    public final int caseIndex;
    public final CompanionCardPanel owner;

    public HandlerRunnable(CompanionCardPanel companionCardPanel, int i) {
        this.caseIndex = i;
        this.owner = companionCardPanel;
    }

    @Override
    public final void run() {
        if (this.caseIndex == 0) {
            // Fails fast with a null-check error if the panel is null.
            Intrinsics.checkNotNullParameter(this.owner, "this$0");
            this.owner.updateRowGap();
            return;
        }
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        this.owner.updateRowGap();
    }
}
