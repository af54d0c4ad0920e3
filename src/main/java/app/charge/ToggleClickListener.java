/*
 * Turns a fixed boolean into a click action whose target is chosen by switching_field. Case 0
 * passes the flag to a Function1, and case 1 calls a ProfileTabsView's onRetry only when the flag
 * is true. Case 2 passes the inverted flag to a form function held in a reference. Any other value
 * sends a mute or unmute action to a LantaRenUserCardActivity.
 */
package app.charge;

import android.view.View;

import com.brinobex.voice.lantaren.sheet.LantaRenUserCardActivity;

import app.profile2.ProfileTabsView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.functions.Function1;

public final class ToggleClickListener implements View.OnClickListener {
    public final int switching_field;

    public final Object target;

    /**
     * Captured at construction; taps never change it, so every click sends the same value.
     */
    public final boolean flag;

    public ToggleClickListener(Object obj, boolean z, int i) {
        this.switching_field = i;
        this.target = obj;
        this.flag = z;
    }

    /**
     * Fixes case 1 for a ProfileTabsView target.
     */
    public ToggleClickListener(boolean z, ProfileTabsView profileTabsView) {
        this.switching_field = 1;
        this.flag = z;
        this.target = profileTabsView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        boolean z = this.flag;
        Object obj = this.target;
        switch (this.switching_field) {
            case 0:
                ((kotlin.jvm.functions.Function1) obj).invoke(z);
                break;
            case 1: {
                ProfileTabsView profileTabsView = (ProfileTabsView) obj;
                Intrinsics.checkNotNullParameter(profileTabsView, "this$0");
                if (z) {
                    profileTabsView.getOnRetry().invoke();
                }
                break;
            }
            case 2: {
                ObjectRef formRef = (ObjectRef) obj;
                Intrinsics.checkNotNullParameter(formRef, "$form");
                Object form = formRef.element;
                // The form reference must be filled before the first click; otherwise the click
                // throws UninitializedPropertyAccessException.
                if (form == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("form");
                    throw null;
                }
                ((Function1) form).invoke(!z);
                break;
            }
            default: {
                int mode = LantaRenUserCardActivity.DEFAULT_MODE;
                LantaRenUserCardActivity activity = (LantaRenUserCardActivity) obj;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.dispatchAction(z ? "unmute_mic" : "mute_mic");
                break;
            }
        }
    }
}
