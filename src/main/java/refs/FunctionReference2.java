package refs;

import app.luckywheel.LuckyWheelDialog;

import com.brinobex.voice.core.network.LuckyWheelCatalogDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound two-argument function reference. Index 4 is the lucky wheel's draw,
 * LuckyWheelDialog.draw(count, catalog), which callbacks2.SwitchLambda kind 11 hands the wheel
 * view as its onDraw.
 */
public final class FunctionReference2 extends FunctionReferenceImpl implements Function2 {
    public final int index;

    public FunctionReference2(int arity, Object boundReceiver, Class owner, String name, String signature, int flags, int index) {
        super(arity, boundReceiver, owner, name, signature, flags);
        this.index = index;
    }

    @Override
    public Object invoke(Object count, Object catalog) {
        ((LuckyWheelDialog) this.receiver).draw(((Number) count).intValue(), (LuckyWheelCatalogDto) catalog);
        return Unit.INSTANCE;
    }
}
