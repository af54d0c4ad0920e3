/*
 * Opens the voice recording sheet for a room when invoked, but only if the captured room and user
 * are still current and the activity is not finishing. Any open sheet is closed and voice playback
 * is stopped first. A new VoiceSendPanel is then shown and stored as RoomSession.activeSheet, so
 * only one sheet is tracked at a time.
 */
package app.voice.send;

import androidx.fragment.app.FragmentActivity;

import app.barrage.ui2.VoicePlaybackManager;

import com.brinobex.voice.VoiceApplication;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class RecordStartAction extends Lambda implements Function0 {
    public final FragmentActivity activity;
    public final VoiceApplication application;
    public final String roomId;
    public final long roomNum;

    public RecordStartAction(VoiceApplication voiceApplication, String roomId, long roomNum, FragmentActivity activity) {
        super(0);
        this.application = voiceApplication;
        this.roomId = roomId;
        this.roomNum = roomNum;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        if (RoomSession.isCurrentRoom(this.application, this.roomId, this.roomNum)) {
            FragmentActivity activity = this.activity;
            // Passing false asks only the policy provider and skips the room's image ban; a
            // non-blank policy message is toasted and the open is aborted.
            if (activity.isFinishing() || !RoomSession.checkImageAllowed(false)) {
                return Unit.INSTANCE;
            }
            VoiceSheet voiceSheet = RoomSession.activeSheet;
            if (voiceSheet != null) {
                voiceSheet.close();
            }
            VoicePlaybackManager.stop(null);
            VoiceApplication voiceApplication = this.application;
            VoiceSendPanel voiceSendPanel = new VoiceSendPanel(activity, new RecordSessionCheck(voiceApplication, this.roomId, this.roomNum, 1), new RecordSessionCoroutine(voiceApplication, this.roomId, this.roomNum, null));
            voiceSendPanel.onDismiss = new com.ss.android.melrevan.activity.b_2(23, voiceSendPanel);
            voiceSendPanel.show();
            RoomSession.activeSheet = voiceSendPanel;
        }
        return Unit.INSTANCE;
    }
}
