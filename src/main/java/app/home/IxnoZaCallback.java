/*
 * Callback given to IxnoZaView's RefreshController. Kinds 0 and 1 each show a fixed status text in
 * the view, which also clears its cover. Any other kind re-checks whether the view's refresher
 * should be active. It always returns Unit.
 */
package app.home;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class IxnoZaCallback extends Lambda implements Function0 {
    public IxnoZaCallback(IxnoZaView ixnoZaView, int kind) {
        super(0);
        view = ixnoZaView;
        this.kind = kind;
    }
    public final int kind;
    public final IxnoZaView view;

    @Override public final Object invoke() {
        switch (kind) {
            case 0:
                view.showStatus("\u67e5\u770b\u699c\u5355");
                return Unit.INSTANCE;
            case 1:
                view.showStatus("\u52a0\u8f7d\u4e2d\u2026");
                return Unit.INSTANCE;
            default:
                view.updateActive();
                return Unit.INSTANCE;
        }
    }
}
