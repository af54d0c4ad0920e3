/*
 * Configures the alert dialog an audience member sees when ending a link. It sets a title from
 * resources and adds three items: end link in red, then exit live and cancel in the primary color.
 * DialogConfirmCallback handles the selected item.
 */
package app.livekit.seat2;



import com.callanex.uikit.livekit.R;
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog;
import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialogKt;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.Unit;

public final class EndLinkDialogInit extends Lambda implements Function1 {
    public final AudienceOverlay owner;

    public EndLinkDialogInit(AudienceOverlay audienceOverlay) {
        super(1);
        this.owner = audienceOverlay;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        AtomicAlertDialog.DialogConfig dialogConfig = (AtomicAlertDialog.DialogConfig) obj;
        // The dialog config arrives as the lambda's receiver and must be non-null.
        Intrinsics.checkNotNullParameter(dialogConfig, "$this$init");
        String string = this.owner.getResources().getString(R.string.common_audience_end_link_tips);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        dialogConfig.setTitle(string);
        AudienceOverlay audienceOverlay = this.owner;
        // The order of these pairs fixes the indices DialogConfirmCallback switches on: 0 ends the
        // link, 1 exits the live room, 2 cancels. Reordering them without changing that callback
        // would make a tap run the wrong action.
        AtomicAlertDialogKt.items(dialogConfig, CollectionsKt.listOf((Object[]) new Pair[]{new Pair(audienceOverlay.getResources().getString(R.string.common_end_link), AtomicAlertDialog.TextColorPreset.RED), new Pair(audienceOverlay.getResources().getString(R.string.common_exit_live), AtomicAlertDialog.TextColorPreset.PRIMARY), new Pair(audienceOverlay.getResources().getString(R.string.common_cancel), AtomicAlertDialog.TextColorPreset.PRIMARY)}), false, new DialogConfirmCallback(this.owner));
        return Unit.INSTANCE;
    }
}
