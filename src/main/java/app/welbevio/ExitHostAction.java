/*
 * Dialog action that asks the view's d to exit the host connection. It passes an
 * ExitCompletionHandler of kind 0, so the dialog is dismissed only once that exit succeeds.
 */
package app.welbevio;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Dialog;

import com.callanex.uikit.livekit.lantaren.interaction.lanritor.InteractionManagerView;
import kotlin.Unit;

public final class ExitHostAction extends Lambda implements Function1 {
    public final InteractionManagerView view;

    public ExitHostAction(InteractionManagerView interactionManagerView) {
        super(1);
        this.view = interactionManagerView;
    }

    @Override
    public final Object invoke(Object obj) {
        Dialog dialog = (Dialog) obj;
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        this.view.d.exitHostConnection(new ExitCompletionHandler(dialog, 0));
        return Unit.INSTANCE;
    }
}
