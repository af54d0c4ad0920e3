package app.live.useractions;

import kotlin.jvm.internal.Intrinsics;
import Na.o_2;

import android.app.Dialog;

import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;

/**
 * Runs from the kick dialog's confirm action. With no current user it passes a null ID. The panel
 * closes before the kick result arrives.
 */
public final class KickUserClickHandler extends o_2 implements Ma.b_2 {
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
        liveAudienceStore.kickUserOutOfRoom(liveUserInfo != null ? liveUserInfo.getUserID() : null, new FragmentResultCallback(memberListFragment, 1));
        memberListFragment.dismiss();
        return za.o_2.a;
    }
}
