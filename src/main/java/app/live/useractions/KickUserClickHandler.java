/*
 * Handles the kick confirmation for the member panel: given the dialog, it asks the audience store
 * to remove the panel's current user from the room and then closes the panel.
 */
package app.live.useractions;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Dialog;

import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class KickUserClickHandler extends Lambda implements Function1 {
    public final MemberListFragment panel;

    public KickUserClickHandler(MemberListFragment memberListFragment) {
        super(1);
        this.panel = memberListFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((Dialog) obj, "it");
        MemberListFragment memberListFragment = this.panel;
        LiveAudienceStore liveAudienceStore = memberListFragment.viewModel.audienceStore;
        LiveUserInfo liveUserInfo = memberListFragment.currentUser;
        // With no current user, a null ID is still passed to kickUserOutOfRoom; the panel is
        // dismissed right after the request, without waiting for FragmentResultCallback.
        liveAudienceStore.kickUserOutOfRoom(liveUserInfo != null ? liveUserInfo.getUserID() : null, new FragmentResultCallback(memberListFragment, 1));
        memberListFragment.dismiss();
        return Unit.INSTANCE;
    }
}
