/*
 * One click listener class serves several buttons of an AudienceBottomMenuView, with kind choosing
 * the action. Kind 0 opens E_2 only after a chain of checks: the store exists, the k.f.a and k.f.e
 * states read false, and the current user is not among the connected co-guests. Kinds 1 and 2 show
 * w_2 or y_2 built from the store, while kind 3 and every other value call the view's f(). Every
 * branch reads the store from the view's a field at click time rather than holding it.
 */
package app.audience;

import D7.E_2;
import D7.w_2;
import D7.y_2;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;

import com.callanex.uikit.livekit.features.audienceview.view.menuview.AudienceBottomMenuView;

import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;
import io.trtc.tuikit.atomicxcore.api.login.LoginStore;
import io.trtc.tuikit.atomicxcore.api.login.UserProfile;

import java.util.Collection;
import java.util.Iterator;

public final class AudienceBottomMenuClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values above 3 behave like 3.
     */
    public final int kind;
    public final AudienceBottomMenuView menuView;

    public AudienceBottomMenuClickListener(AudienceBottomMenuView audienceBottomMenuView, int kind) {
        this.kind = kind;
        this.menuView = audienceBottomMenuView;
    }

    @Override
    public final void onClick(View view) {
        AudienceBottomMenuView menuView = this.menuView;
        switch (this.kind) {
            case 0: {
                int unused = AudienceBottomMenuView.h;
                Intrinsics.checkNotNullParameter(menuView, "");
                z7.g audienceStore = menuView.a;
                // A missing store or a true k.f.a value ends the click with no action.
                if (audienceStore == null || ((Boolean) audienceStore.k.f.a.getValue()).booleanValue()) {
                    return;
                }
                // The a field is reread before each use; the throwing branches run only if it
                // turns null after the check above.
                z7.g audienceStore2 = menuView.a;
                if (audienceStore2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("audienceStore");
                    throw null;
                }
                Iterable iterable = (Iterable) audienceStore2.f.getCoGuestState().getConnected().getValue();
                // Nothing to do when the current user is already connected as a co-guest
                if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        String userID = ((SeatUserInfo) it.next()).getUserID();
                        // The profile read from LoginStore.shared may be null, in which case each
                        // seat ID is compared with null and only a seat with a null user ID
                        // matches.
                        UserProfile userProfile = (UserProfile) p0.b_2.c(LoginStore.shared);
                        if (Intrinsics.areEqual(userID, userProfile != null ? userProfile.getUserID() : null)) {
                            return;
                        }
                    }
                }
                z7.g audienceStore3 = menuView.a;
                if (audienceStore3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("audienceStore");
                    throw null;
                } else if (((Boolean) audienceStore3.k.f.e.getValue()).booleanValue()) {
                    return;
                } else {
                    z7.g audienceStore4 = menuView.a;
                    if (audienceStore4 != null) {
                        // Passes TRUE to the g method of the k.f.e state, the same state whose
                        // true value makes this branch return early. If g stores that value,
                        // further taps return early until it is cleared.
                        audienceStore4.k.f.e.g(null, Boolean.TRUE);
                        Object companion = E_2.f;
                        Context context = menuView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                        z7.g audienceStore5 = menuView.a;
                        if (audienceStore5 != null) {
                            // Built from the view's context, the store and -1; the dismiss
                            // listener is built from the code 1 and the menu view.
                            E_2 dialog = new E_2(context, audienceStore5, -1);
                            dialog.setOnDismissListener(new H7.a_2(1, menuView));
                            dialog.show();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("audienceStore");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("audienceStore");
                    throw null;
                }
            }
            case 1: {
                int unused = AudienceBottomMenuView.h;
                Intrinsics.checkNotNullParameter(menuView, "");
                // Unlike the throwing paths in kind 0, a missing store here simply returns before
                // any view work.
                if (menuView.a == null) {
                    return;
                }
                Context context2 = menuView.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                z7.g audienceStore6 = menuView.a;
                if (audienceStore6 != null) {
                    new w_2(context2, audienceStore6).show();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("audienceStore");
                    throw null;
                }
            }
            case 2: {
                int unused = AudienceBottomMenuView.h;
                Intrinsics.checkNotNullParameter(menuView, "");
                if (menuView.a == null) {
                    return;
                }
                Context context3 = menuView.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                z7.g audienceStore7 = menuView.a;
                if (audienceStore7 != null) {
                    new y_2(context3, audienceStore7).show();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("audienceStore");
                    throw null;
                }
            }
            case 3: {
                int unused = AudienceBottomMenuView.h;
                Intrinsics.checkNotNullParameter(menuView, "");
                // Kind 3 and the default branch are identical: both only call f() on the view.
                menuView.f();
                return;
            }
            default: {
                int unused = AudienceBottomMenuView.h;
                Intrinsics.checkNotNullParameter(menuView, "");
                menuView.f();
                return;
            }
        }
    }
}
