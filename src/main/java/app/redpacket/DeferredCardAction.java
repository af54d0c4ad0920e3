/*
 * Wraps one of several overlay operations as a no-argument Kotlin function, so card buttons and
 * timers can store it and run it later. The index fixed at construction picks the operation, and
 * invoke always returns Unit.
 */
package app.redpacket;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Card actions forwarded to the overlay, selected by index.
 */
public final class DeferredCardAction extends Lambda
        implements Function0 {

    public final RedPacketOverlay target;

    public DeferredCardAction(RedPacketOverlay target, int index) {
        super(0);
        this.index = index;
        this.target = target;
    }
    public final int index;

    @Override
    public Object invoke() {
        Unit unit = Unit.INSTANCE;
        RedPacketOverlay t = this.target;
        // Indexes 0, 2 and 5 close the overlay. Indexes 1, 3 and any unlisted value, such as the 8
        // used by the countdown, try to claim. Index 4 fetches detail, and 6 and 7 open the
        // records.
        switch (this.index) {
            case 0: { t.close(); break; }
            case 1: { RedPacketOverlay.tryClaim(t); break; }
            case 2: { t.close(); break; }
            case 3: { RedPacketOverlay.tryClaim(t); break; }
            case 4: { t.fetchDetail(); break; }
            case 5: { t.close(); break; }
            case 6: { RedPacketOverlay.openRecords(t); break; }
            case 7: { RedPacketOverlay.openRecords(t); break; }
            default: {  RedPacketOverlay.tryClaim(t); break; }
        }
        return unit;
    }
}
