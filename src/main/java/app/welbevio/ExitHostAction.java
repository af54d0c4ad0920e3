package app.welbevio;

import Ma.b_2;
import kotlin.jvm.internal.Intrinsics;
import Na.o_2;

import android.app.Dialog;

import com.callanex.uikit.livekit.lantaren.interaction.lanritor.InteractionManagerView;

public final class ExitHostAction extends o_2 implements b_2 {
    public final InteractionManagerView view;

    public ExitHostAction(InteractionManagerView interactionManagerView) {
        super(1);
        this.view = interactionManagerView;
    }

    /**
     * Asks to exit the host connection. The dialog closes only on success and stays open if the
     * call fails.
     */
    @Override
    public final Object invoke(Object obj) {
        Dialog dialog = (Dialog) obj;
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        this.view.d.exitHostConnection(new ExitCompletionHandler(dialog, 0));
        return za.o_2.a;
    }
}
