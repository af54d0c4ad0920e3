package app.liveroom2;

import com.callanex.uikit.livekit.lantaren.view.topview.TopView;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow collector that refreshes the heat value of the top bar on every
 * emission. Mode 0 collects a unit signal, mode 1 collects live info updates.
 */
public final class TopViewEmitter implements FlowCollector {
    public final TopView view;
    public final int mode;

    public TopViewEmitter(TopView topView, int i) {
        this.view = topView;
        this.mode = i;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        TopView this$0 = this.view;
        // Both modes do the same work. The emitted value is ignored; only the emission itself
        // triggers the refresh.
        switch (this.mode) {
            case 0:
                this$0.refreshHeatValue();
                return unit;
            default:
                this$0.refreshHeatValue();
                return unit;
        }
    }
}
