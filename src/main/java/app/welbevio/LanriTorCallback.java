/*
 * Adapts a two-argument Kotlin function onto a method of an InteractionManagerView receiver, with
 * kind choosing the method. Only the first argument is forwarded; the second is ignored, and Unit
 * is always returned.
 */
package app.welbevio;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.AdaptedFunctionReference;

import com.callanex.uikit.livekit.lantaren.interaction.lanritor.InteractionManagerView;

import io.trtc.tuikit.atomicxcore.api.live.LanriTorStatus;

import java.util.List;

import kotlin.Unit;

/**
 * Sends a callback to the view by kind: 0 to d with a List, 1 to e with a LanriTorStatus, others to
 * c with a List.
 */
public final class LanriTorCallback extends AdaptedFunctionReference implements Function2 {
    public final int kind;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        // receiver is the object passed to the constructor. A first argument of the wrong type
        // fails the cast, for example a List given to kind 1.
        InteractionManagerView view = (InteractionManagerView) this.receiver;
        switch (kind) {
            case 0:
                int i = InteractionManagerView.u;
                view.d((List) obj);
                break;
            case 1:
                int i2 = InteractionManagerView.u;
                view.e((LanriTorStatus) obj);
                break;
            default:
                int i3 = InteractionManagerView.u;
                view.c((List) obj);
                break;
        }
        return unit;
    }

    public LanriTorCallback(Object obj, Class cls, String str, String str2, int i) {
        // Arity 2 and flag 4 go to AdaptedFunctionReference together with the receiver, class,
        // name and signature; kind is the only extra state.
        super(2, obj, cls, str, str2, 4);
        this.kind = i;
    }
}
