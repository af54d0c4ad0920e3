/*
 * A single androidx Observer class shared by many room and call views: kind, fixed at
 * construction, selects which static update method receives each emitted value, and target is the
 * view or model passed along with it. onChanged casts the value to the type its branch expects, so
 * the kind, the target's class and the observed data's type must agree or a ClassCastException is
 * thrown. Branches that unbox a Boolean or Long throw a NullPointerException when null is emitted.
 */
package seltario.listener;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.roomkit.state.UserState;
import com.tencent.cloud.tuikit.roomkit.view.main.aisssistant.AIAssistantDialog;
import com.tencent.cloud.tuikit.roomkit.view.main.conferenceinvitation.InvitationReceivedView;
import com.tencent.cloud.tuikit.roomkit.view.main.floatchat.TUIFloatChatDisplayView;
import com.tencent.cloud.tuikit.roomkit.view.main.floatchat.model.TUIFloatChat;
import com.tencent.cloud.tuikit.roomkit.view.main.localaudioindicator.LocalAudioToggleViewModel;
import com.tencent.cloud.tuikit.roomkit.view.main.raisehandcontrolpanel.RaiseHandApplicationListPanel;
import com.tencent.cloud.tuikit.roomkit.view.main.raisehandcontrolpanel.RaiseHandApplicationPanelUiState;
import com.tencent.cloud.tuikit.roomkit.view.main.share.ShareRoomDialog;
import com.tencent.cloud.tuikit.roomkit.view.main.topnavigationbar.AudioRouteSwitchView;
import com.tencent.cloud.tuikit.roomkit.view.main.topnavigationbar.CameraSwitchView;
import com.tencent.cloud.tuikit.roomkit.view.main.topnavigationbar.ConferenceDurationView;
import com.tencent.cloud.tuikit.roomkit.view.main.topnavigationbar.ConferenceNameView;
import com.tencent.cloud.tuikit.roomkit.view.main.topnavigationbar.ReportView;
import com.tencent.cloud.tuikit.roomkit.view.main.usercontrolpanel.userlistitem.CameraIconUiState;
import com.tencent.cloud.tuikit.roomkit.view.main.usercontrolpanel.userlistitem.CameraIconView;
import com.tencent.cloud.tuikit.roomkit.view.main.usercontrolpanel.userlistitem.InviteSeatButton;
import com.tencent.cloud.tuikit.roomkit.view.main.usercontrolpanel.userlistitem.InviteSeatButtonUiState;
import com.tencent.cloud.tuikit.roomkit.view.main.usercontrolpanel.userlistitem.MicIconUiState;
import com.tencent.cloud.tuikit.roomkit.view.main.usercontrolpanel.userlistitem.MicIconView;
import com.tencent.cloud.tuikit.roomkit.view.main.usercontrolpanel.userlistitem.ScreenIconView;
import com.tencent.cloud.tuikit.roomkit.view.main.videodisplay.UserRoleView;
import com.tencent.cloud.tuikit.roomkit.view.main.videodisplay.VolumeIndicatorBorder;
import com.tencent.cloud.tuikit.roomkit.view.main.videodisplay.VolumeIndicatorEnergyBar;
import com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.SetConferenceDetailUiState;
import com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.SetConferenceDetailView;
import com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.SetConferenceDeviceUiState;
import com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.SetConferenceDeviceView;
import com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.SetConferenceDurationView;
import com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.SetConferenceEncryptView;
import com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.SetConferenceEncryptViewUiState;
import com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.SetConferenceStartTimeView;
import com.tencent.qcloud.tuikit.tuicallkit.state.ViewState;
import com.tencent.qcloud.tuikit.tuicallkit.view.component.incomingbanner.IncomingFloatBanner;

import androidx.lifecycle.Observer;

public final class RoomStateDispatcher implements Observer {
    /**
     * Codes 0 to 22 each have their own branch; any other value, including negatives, falls to the
     * banner branch.
     */
    public final int kind;
    /**
     * Held for the observer's lifetime and cast on every change without a type check.
     */
    public final Object target;

    /**
     * Neither argument is checked here, so a mismatch only shows up at the first emitted change.
     */
    public RoomStateDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        // Each branch returns right after its call, so exactly one handler runs per change.
        switch (this.kind) {
            // Kinds 0 to 3 feed the assistant dialog, float chat, invitation view and local audio
            // toggle; 0, 2 and 3 unbox a Boolean, while 1 passes a TUIFloatChat through.
            case 0:
                boolean visible = (Boolean) obj;
                AIAssistantDialog.f((AIAssistantDialog) this.target, visible);
                return;
            case 1:
                TUIFloatChatDisplayView.a((TUIFloatChatDisplayView) this.target, (TUIFloatChat) obj);
                return;
            case 2:
                boolean isShow = (Boolean) obj;
                InvitationReceivedView.a((InvitationReceivedView) this.target, isShow);
                return;
            case 3:
                boolean isStopLocal = (Boolean) obj;
                LocalAudioToggleViewModel.a((LocalAudioToggleViewModel) this.target, isStopLocal);
                return;
            // Kind 4 passes the raise-hand panel UI state through unchanged; 5 passes a String
            // title to the share dialog.
            case 4:
                RaiseHandApplicationListPanel.f((RaiseHandApplicationListPanel) this.target, (RaiseHandApplicationPanelUiState) obj);
                return;
            case 5:
                String title = (String) obj;
                ShareRoomDialog.f((ShareRoomDialog) this.target, title);
                return;
            // Kinds 6 to 10 feed the top navigation bar: flags for the audio route and camera
            // switch, a Long duration, the room name and the local role.
            case 6:
                boolean hasEarpiece = (Boolean) obj;
                AudioRouteSwitchView.c((AudioRouteSwitchView) this.target, hasEarpiece);
                return;
            case 7:
                boolean visibility = (Boolean) obj;
                CameraSwitchView.c((CameraSwitchView) this.target, visibility);
                return;
            case 8:
                // The Long is unboxed before the call, so an emitted 90L reaches
                // ConferenceDurationView.e as the primitive 90.
                long duration = (Long) obj;
                ConferenceDurationView.e((ConferenceDurationView) this.target, duration);
                return;
            case 9:
                // Kind 9 is the only branch that calls an instance method on the target directly,
                // setting the name as its text.
                String name = (String) obj;
                ((ConferenceNameView) this.target).setText(name);
                return;
            case 10:
                TUIRoomDefine.Role myRole = (TUIRoomDefine.Role) obj;
                ReportView.c((ReportView) this.target, myRole);
                return;
            // Kinds 11 to 14 update one user list row: camera, invite-seat and mic UI states, then
            // a String for the screen icon.
            case 11:
                CameraIconUiState state = (CameraIconUiState) obj;
                CameraIconView.a((CameraIconView) this.target, state);
                return;
            case 12:
                InviteSeatButtonUiState uiState = (InviteSeatButtonUiState) obj;
                InviteSeatButton.a((InviteSeatButton) this.target, uiState);
                return;
            case 13:
                MicIconUiState state2 = (MicIconUiState) obj;
                MicIconView.a((MicIconView) this.target, state2);
                return;
            case 14:
                String sReady = (String) obj;
                ScreenIconView.a((ScreenIconView) this.target, sReady);
                return;
            // Kinds 15 to 17 update a video tile; 16 and 17 both take a UserVolumeInfo and differ
            // only in whether the border or the energy bar is updated.
            case 15:
                TUIRoomDefine.Role role = (TUIRoomDefine.Role) obj;
                UserRoleView.f((UserRoleView) this.target, role);
                return;
            case 16:
                UserState.UserVolumeInfo info = (UserState.UserVolumeInfo) obj;
                VolumeIndicatorBorder.b((VolumeIndicatorBorder) this.target, info);
                return;
            case 17:
                UserState.UserVolumeInfo volumeInfo = (UserState.UserVolumeInfo) obj;
                VolumeIndicatorEnergyBar.b((VolumeIndicatorEnergyBar) this.target, volumeInfo);
                return;
            // Kinds 18, 20 and 22 all expect SetConferenceDetailUiState and differ only in the
            // view and static method they call; 19 and 21 take the device and encrypt UI states.
            case 18:
                SetConferenceDetailUiState setConferenceDetailUiState = (SetConferenceDetailUiState) obj;
                SetConferenceDetailView.a((SetConferenceDetailView) this.target, setConferenceDetailUiState);
                return;
            case 19:
                SetConferenceDeviceUiState setConferenceDeviceUiState = (SetConferenceDeviceUiState) obj;
                SetConferenceDeviceView.a((SetConferenceDeviceView) this.target, setConferenceDeviceUiState);
                return;
            case 20:
                SetConferenceDetailUiState uiState2 = (SetConferenceDetailUiState) obj;
                SetConferenceDurationView.f((SetConferenceDurationView) this.target, uiState2);
                return;
            case 21:
                SetConferenceEncryptViewUiState setConferenceEncryptViewUiState = (SetConferenceEncryptViewUiState) obj;
                SetConferenceEncryptView.a((SetConferenceEncryptView) this.target, setConferenceEncryptViewUiState);
                return;
            case 22:
                SetConferenceDetailUiState uiState3 = (SetConferenceDetailUiState) obj;
                SetConferenceStartTimeView.f((SetConferenceStartTimeView) this.target, uiState3);
                return;
            // Reached by any kind not listed above; the value must be a ViewRouter and target an
            // IncomingFloatBanner.
            default:
                ViewState.ViewRouter router = (ViewState.ViewRouter) obj;
                IncomingFloatBanner.c((IncomingFloatBanner) this.target, router);
                return;
        }
    }
}
