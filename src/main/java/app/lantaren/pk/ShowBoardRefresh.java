/*
 * A zero-argument function reference that reruns PkManager.startBoardLoop with nine fixed captured
 * values: a dialog, a contribution card, two id strings, a title view, a flag and three shared Ref
 * holders. Each invoke passes the same objects, so whatever startBoardLoop writes into the Refs is
 * visible on the next invoke.
 */
package app.lantaren.pk;

import android.app.Dialog;
import android.widget.TextView;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics.Kotlin;

public final class ShowBoardRefresh extends FunctionReferenceImpl implements Function0 {

    public final PkContributionCardView card;
    public final String userId;
    public final Dialog dialog;
    public final String roomId;
    public final BooleanRef pkBoard;
    public final ObjectRef refBoard;
    public final ObjectRef refCard;
    public final TextView titleView;
    public final boolean flag;

    public ShowBoardRefresh(BooleanRef booleanRef, String str, Dialog dialog, String str2, ObjectRef objectRef, PkContributionCardView pkContributionCardView, TextView textView, boolean z, ObjectRef objectRef2) {
        // The name and signature strings given to the super constructor are what this reference
        // reports about itself; they do not change what invoke calls.
        super(0, Kotlin.class, "refreshBoard", "showBoard$refreshBoard(Lkotlin/jvm/internal/Ref$BooleanRef;Ljava/lang/String;Landroid/app/Dialog;Ljava/lang/String;Lkotlin/jvm/internal/Ref$ObjectRef;Lcom/brinobex/voice/lantaren/hud/PkContributionCard;Landroid/widget/TextView;ZLkotlin/jvm/internal/Ref$ObjectRef;)V", 0);
        this.pkBoard = booleanRef;
        this.userId = str;
        this.dialog = dialog;
        this.roomId = str2;
        this.refBoard = objectRef;
        this.card = pkContributionCardView;
        this.titleView = textView;
        this.flag = z;
        this.refCard = objectRef2;
    }

    @Override
    public final Object invoke() {
        boolean z = this.flag;
        ObjectRef objectRef = this.refCard;
        // Arguments follow constructor order, in which the second and fourth parameters became
        // userId and roomId.
        PkManager.startBoardLoop(this.pkBoard, this.userId, this.dialog, this.roomId, this.refBoard, this.card, this.titleView, z, objectRef);
        return Unit.INSTANCE;
    }
}
