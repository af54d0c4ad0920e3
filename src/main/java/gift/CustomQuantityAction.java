/*
 * Opens a dialog for typing a custom gift quantity, but only while the Activity held by task is
 * neither finishing nor destroyed and the anchor view is still attached. It prefills the field
 * with the current count and bundles the shared panel state into three helpers: a unit-price
 * lookup for the gift, a recipient counter and a SeatSelectAction that receives the same refs as
 * the panel. The confirm button gets its real handler only after the dialog is shown, through
 * DialogShowListener. Invoking it always returns Unit, whether or not a dialog appeared.
 */
package gift;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.n1_2;

import android.app.Activity;
import app.dispatch.CrashReporter;
import app.ui.DialogHelper;
import app.util.AnalyticsHolder;

import java.util.LinkedHashSet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.ResultKt;

public final class CustomQuantityAction extends Lambda implements Function0 {
    public final n1_2 task;
    public final View anchor;
    /**
     * Current quantity; read once to prefill the input and also passed to SeatSelectAction.
     */
    public final IntRef count;
    /**
     * Passed inverted to the DialogHelper factory calls as their boolean argument.
     */
    public final boolean fn;
    public final ObjectRef gift;
    public final boolean isGroup;
    public final LinkedHashSet recipients;
    public final String value;
    public final boolean isGift;
    public final View panel;
    public final TextView quantityView;
    public final ObjectRef giftPrice;
    public final ObjectRef giftRef;
    public final IntRef recipient;
    public final ObjectRef selection;
    public final String giftName;
    public final TextView summaryView;
    public final BooleanRef closing;
    public final IntRef roundRef;
    public final LongRef timeRef;

    public CustomQuantityAction(n1_2 task, View view, IntRef intRef, boolean z, ObjectRef objectRef, boolean z2, LinkedHashSet linkedHashSet, String str, boolean z3, View view2, TextView textView, ObjectRef objectRef2, ObjectRef objectRef3, IntRef intRef2, ObjectRef objectRef4, String str2, TextView textView2, BooleanRef booleanRef, IntRef intRef3, LongRef longRef) {
        super(0);
        this.task = task;
        this.anchor = view;
        this.count = intRef;
        this.fn = z;
        this.gift = objectRef;
        this.isGroup = z2;
        this.recipients = linkedHashSet;
        this.value = str;
        this.isGift = z3;
        this.panel = view2;
        this.quantityView = textView;
        this.giftPrice = objectRef2;
        this.giftRef = objectRef3;
        this.recipient = intRef2;
        this.selection = objectRef4;
        this.giftName = str2;
        this.summaryView = textView2;
        this.closing = booleanRef;
        this.roundRef = intRef3;
        this.timeRef = longRef;
    }

    @Override
    public final Object invoke() {
        // All three checks must pass; otherwise nothing is built and Unit is returned, so no
        // dialog is attached to a window that is gone.
        if (!((Activity) this.task.b).isFinishing() && !((Activity) this.task.b).isDestroyed() && this.anchor.isAttachedToWindow()) {
            Activity activity = (Activity) this.task.b;
            // The count is read once here, so the field shows the quantity as it stood when the
            // action ran, e.g. 10 is shown as "10".
            int i = this.count.element;
            GiftUnitPriceFunction giftUnitPriceFunction = new GiftUnitPriceFunction(this.gift);
            RecipientCountFunction recipientCountFunction = new RecipientCountFunction(this.isGroup, this.recipients, this.value);
            boolean z = this.fn;
            // SeatSelectAction gets the same Ref holders the panel listeners share, so any value
            // it writes is visible to them.
            SeatSelectAction seatSelectAction = new SeatSelectAction(this.count, this.isGift, this.panel, this.quantityView, this.gift, this.giftPrice, this.giftRef, this.recipient, this.selection, this.giftName, this.summaryView, this.closing, this.task, this.roundRef, this.timeRef, this.isGroup, this.recipients, this.value, 1);
            Intrinsics.checkNotNullParameter(activity, "activity");
            // Recording the breadcrumb is best effort: any Throwable is caught and wrapped in a
            // failure result that is discarded, so a reporting problem cannot stop the dialog.
            try {
                CrashReporter crashReporter = AnalyticsHolder.reporter;
                if (crashReporter != null) {
                    crashReporter.addBreadcrumb("gift.custom_quantity");
                }
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
            // Activity state is checked again just before any view is built, after the breadcrumb
            // step.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                boolean z2 = !z;
                com.google.android.material.dialog.MaterialAlertDialogBuilder alertDialogBuilder = DialogHelper.createDialogContext(activity, z2);
                EditText createInputField = DialogHelper.createInputField(alertDialogBuilder.getContext(), z2);
                // Input type 2 is the number class, so the keyboard offers digits; selectAll makes
                // the first keystroke replace the prefilled count.
                createInputField.setInputType(2);
                createInputField.setText(String.valueOf(i));
                createInputField.selectAll();
                createInputField.setHint("请输入赠送数量");
                alertDialogBuilder.setTitle("自定义数量");
                LinearLayout createInputContainer = DialogHelper.createInputContainer(createInputField, null);
                alertDialogBuilder.setView(createInputContainer);
                // Both buttons get null listeners here, because AlertDialog's default button
                // handling dismisses the dialog at once; the positive button is rewired after show
                // so an entry can be checked first.
                alertDialogBuilder.setNegativeButton("取消", null);
                alertDialogBuilder.setPositiveButton("确定", null);
                androidx.appcompat.app.AlertDialog dialog = alertDialogBuilder.create();
                // The show listener is set before show() so it runs when the dialog appears, once
                // its buttons exist.
                dialog.setOnShowListener(new DialogShowListener(dialog, createInputField, giftUnitPriceFunction, recipientCountFunction, seatSelectAction));
                dialog.show();
            }
        }
        return Unit.INSTANCE;
    }
}
