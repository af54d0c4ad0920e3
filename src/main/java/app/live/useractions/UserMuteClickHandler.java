/*
 * Holds two click actions for the member panel, picked by kind: 0 toggles whether the current user
 * may send messages, and any other value prepares and shows a kick confirmation dialog. Both read
 * currentUser from the panel. The kick branch builds its dialog lazily and stores it on the panel
 * for reuse.
 */
package app.live.useractions;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import io.trtc.tuikit.atomicx.widget.basicwidget.alertdialog.AtomicAlertDialog;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class UserMuteClickHandler extends Lambda implements Function1 {
    public final MemberListFragment panel;
    public final int kind;

    public UserMuteClickHandler(MemberListFragment memberListFragment, int i) {
        super(1);
        this.kind = i;
        this.panel = memberListFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter((View) obj, "it");
                MemberListFragment memberListFragment = this.panel;
                LiveUserInfo liveUserInfo = memberListFragment.currentUser;
                // With no current user there is no toggle, no request and no dismiss.
                if (liveUserInfo != null) {
                    // The flag flips before the request, so false becomes true and the first click
                    // disables messages; the new value is what gets sent.
                    memberListFragment.messageDisabled ^= true;
                    boolean disabled = memberListFragment.messageDisabled;
                    memberListFragment.viewModel.audienceStore.disableSendMessage(liveUserInfo.getUserID(), disabled, new FragmentResultCallback(memberListFragment, 0));
                    memberListFragment.dismiss();
                }
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter((View) obj, "it");
                MemberListFragment memberListFragment2 = this.panel;
                String displayName = null;
                // The dialog is created on first use and reused by later clicks.
                if (memberListFragment2.kickConfirmDialog == null) {
                    Context context = memberListFragment2.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    memberListFragment2.kickConfirmDialog = new AtomicAlertDialog(context, null, 2, null);
                }
                LiveUserInfo liveUserInfo2 = memberListFragment2.currentUser;
                // Names the user by user name and falls back to the user ID when the name is null
                // or empty; with no current user the name stays null.
                if (TextUtils.isEmpty(liveUserInfo2 != null ? liveUserInfo2.getUserName() : null)) {
                    if (liveUserInfo2 != null) {
                        displayName = liveUserInfo2.getUserID();
                    }
                } else {
                    if (liveUserInfo2 != null) {
                        displayName = liveUserInfo2.getUserName();
                    }
                }
                AtomicAlertDialog atomicAlertDialog = memberListFragment2.kickConfirmDialog;
                if (atomicAlertDialog != null) {
                    // Re-initialized on every click, so the dialog shows the user selected now
                    // rather than the one from its first use.
                    atomicAlertDialog.init(new KickDialogInit(memberListFragment2, displayName));
                }
                AtomicAlertDialog atomicAlertDialog2 = memberListFragment2.kickConfirmDialog;
                if (atomicAlertDialog2 != null) {
                    atomicAlertDialog2.show();
                }
                return Unit.INSTANCE;
        }
    }
}
