/*
 * Flow collector that pushes emitted state into an AudienceBottomMenuView, with kind choosing the
 * reaction. Kinds 0 and 1 use the emitted value only for its type, then refresh the view from e()
 * and tell the optional callback g whether that status is REQUESTING. Any other kind enables or
 * dims the view's e child depending on whether the emitted list is empty. Each branch returns Unit
 * without suspending.
 */
package app.audience;

import android.view.View;

import J7.b_2;

import com.callanex.uikit.livekit.features.audienceview.view.menuview.AudienceBottomMenuView;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AudienceBottomMenuStateCollector implements FlowCollector {
    public final int kind;
    public final AudienceBottomMenuView menuView;

    public AudienceBottomMenuStateCollector(AudienceBottomMenuView audienceBottomMenuView, int kind) {
        this.kind = kind;
        this.menuView = audienceBottomMenuView;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        boolean requesting = false;
        Unit unit = Unit.INSTANCE;
        AudienceBottomMenuView audienceBottomMenuView = this.menuView;
        switch (this.kind) {
            case 0: {
                List list = (List) obj;
                int unused = AudienceBottomMenuView.h;
                // e() is called twice, once for g and again for the callback check, so the
                // callback sees the status as read after g runs.
                audienceBottomMenuView.g(audienceBottomMenuView.e());
                b_2 status = audienceBottomMenuView.e();
                Function1 callback = audienceBottomMenuView.g;
                if (callback != null) {
                    if (status == b_2.REQUESTING) {
                        requesting = true;
                    }
                    callback.invoke(Boolean.valueOf(requesting));
                }
                return unit;
            }
            case 1: {
                ((Boolean) obj).getClass();
                int unused = AudienceBottomMenuView.h;
                audienceBottomMenuView.g(audienceBottomMenuView.e());
                b_2 status2 = audienceBottomMenuView.e();
                Function1 callback2 = audienceBottomMenuView.g;
                if (callback2 != null) {
                    if (status2 == b_2.REQUESTING) {
                        requesting = true;
                    }
                    callback2.invoke(Boolean.valueOf(requesting));
                }
                return unit;
            }
            default: {
                List list = (List) obj;
                // An empty list enables e at full opacity; one or more items disable it at alpha
                // 0.5.
                boolean isEmpty = list.isEmpty();
                View view = audienceBottomMenuView.e;
                if (view != null) {
                    view.setEnabled(isEmpty);
                    view.setAlpha(isEmpty ? 1.0f : 0.5f);
                }
                return unit;
            }
        }
    }
}
