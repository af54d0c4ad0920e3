/*
 * Seat click callback for LanriTorBackgroundWidgetsView that opens one of two panels. It compares
 * the logged-in user with the user on the captured seat. For another user it opens a
 * LanriTorOperatePanel filled from the view's seat info; for oneself it opens a ClickListener
 * panel, but only when that user also owns the current live. Neither panel opens when the view has
 * no anchor store.
 */
package app.livekit.lanritor;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.callanex.uikit.livekit.R;

import io.trtc.tuikit.atomicx.widget.basicwidget.avatar.AtomicAvatar;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;
import io.trtc.tuikit.atomicxcore.api.login.LoginStore;
import io.trtc.tuikit.atomicxcore.api.login.UserProfile;

import app.livekit.seat.LanriTorOperatePanel;

import app.live2.LiveStreamManager;

import app.misc.AppUtil;

import panel.ClickListener;

import common.StringFormatter;

import com.tencent.qcloud.tuikit.tuicontact.model.LogMessageBuilder;

import kotlin.Unit;

public final class SeatClickHandler extends Lambda implements Function1 {
    public final SeatInfo seatInfo;
    public final LanriTorBackgroundWidgetsView fragment;

    public SeatClickHandler(SeatInfo seatInfo, LanriTorBackgroundWidgetsView view) {
        super(1);
        this.seatInfo = seatInfo;
        this.fragment = view;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is the clicked View; it is null-checked but not otherwise used.
        Intrinsics.checkNotNullParameter((View) obj, "it");
        LoginStore loginStore = LoginStore.shared;
        UserProfile userProfile = (UserProfile) StringFormatter.loginProfile(loginStore);
        String noUserId = null;
        // areEqual is null-safe, so with no login profile the user counts as self only if the
        // seat's user ID is also null.
        boolean isSelf = Intrinsics.areEqual(userProfile != null ? userProfile.getUserID() : null, this.seatInfo.getUserInfo().getUserID());
        LanriTorBackgroundWidgetsView view = this.fragment;
        if (!isSelf) {
            LiveStreamManager roomState = view.getAnchorStore();
            if (roomState != null) {
                // The panel takes its seat from the view's own seatInfo field, and its user state
                // is updated to that seat's user ID before the header is filled.
                LanriTorOperatePanel lanriTorOperatePanel = new LanriTorOperatePanel(view.getBaseContext(), roomState);
                SeatInfo userInfo = view.seatInfo;
                Intrinsics.checkNotNullParameter(userInfo, "userInfo");
                lanriTorOperatePanel.seatInfo = userInfo;
                lanriTorOperatePanel.liveState.userState.update(userInfo.getUserInfo().getUserID());
                SeatInfo seatInfo2 = lanriTorOperatePanel.seatInfo;
                // The avatar, name and ID views are filled only when the seat has a non-empty user
                // ID; otherwise the panel is shown with those views untouched.
                if (seatInfo2 != null && !TextUtils.isEmpty(seatInfo2.getUserInfo().getUserID())) {
                    AtomicAvatar atomicAvatar = lanriTorOperatePanel.avatarView;
                    // These views must have been set when the panel was built; an unset one throws
                    // UninitializedPropertyAccessException naming the missing property.
                    if (atomicAvatar == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imageHeadView");
                        throw null;
                    }
                    atomicAvatar.setContent(new AtomicAvatar.AvatarContent.URL(seatInfo2.getUserInfo().getAvatarURL(), R.drawable.livekit_ic_avatar));
                    TextView textView = lanriTorOperatePanel.userNameView;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userNameText");
                        throw null;
                    }
                    textView.setText(AppUtil.displayName(seatInfo2.getUserInfo()));
                    TextView textView2 = lanriTorOperatePanel.userIdView;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("userIdText");
                        throw null;
                    }
                    // The ID line is the common_user_id string formatted with the seat's user ID.
                    textView2.setText(lanriTorOperatePanel.context.getString(R.string.common_user_id, seatInfo2.getUserInfo().getUserID()));
                }
                lanriTorOperatePanel.show();
            }
        } else {
            UserProfile currentProfile = (UserProfile) StringFormatter.loginProfile(loginStore);
            // A click on one's own seat acts only for the live owner: the user ID is compared
            // again with the owner of the current live taken from LiveListStore.
            if (Intrinsics.areEqual(currentProfile != null ? currentProfile.getUserID() : noUserId, ((LiveInfo) LogMessageBuilder.currentLive(LiveListStore.Companion)).getLiveOwner().getUserID())) {
                LiveStreamManager liveStreamManager = view.getAnchorStore();
                if (liveStreamManager != null) {
                    ClickListener clickListener = new ClickListener(view.getBaseContext(), liveStreamManager);
                    // Seat info is bound before show, the same order used for the operate panel
                    // above.
                    clickListener.bindSeatInfo(view.seatInfo);
                    clickListener.show();
                }
            }
        }
        // Returns Unit whichever branch ran, including when no panel opened.
        return Unit.INSTANCE;
    }
}
