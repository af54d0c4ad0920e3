/*
 * Callback run with a Barrage. When showTip is set, it stamps the barrage and appends it to the
 * store as a local tip. Independently, it parses the captured raw string and forwards any arrival
 * event to onEvent.
 */
package app.lantaren.content;

import app.report.AppUtils2;
import app.lantaren.ui.LantaRenLambda;

import io.trtc.tuikit.atomicxcore.api.barrage.Barrage;
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BarrageAppender extends Lambda implements Function1 {
    public final boolean showTip;
    public final BarrageStore store;
    public final String rawEvent;
    public final LantaRenLambda onEvent;

    public BarrageAppender(boolean z, BarrageStore barrageStore, String str, LantaRenLambda function1) {
        super(1);
        this.showTip = z;
        this.store = barrageStore;
        this.rawEvent = str;
        this.onEvent = function1;
    }

    @Override
    public final Object invoke(Object p1) {
        Barrage barrage = (Barrage) p1;
        Intrinsics.checkNotNullParameter(barrage, "it");
        if (this.showTip) {
            AppUtils2.addTimestamp(barrage);
            this.store.appendLocalTip(barrage);
        }
        // Parsing runs on every call, whether or not a tip was appended; a non-arrival or
        // malformed payload yields null and nothing is forwarded.
        ArrivalEvent event = BarrageEventParser.parse(this.rawEvent);
        if (event != null) {
            this.onEvent.invoke(event);
        }
        return Unit.INSTANCE;
    }
}
