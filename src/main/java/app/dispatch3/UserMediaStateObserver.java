/*
 * Turns the room engine's per-user audio and video callbacks into local mic and camera states.
 * Events are filtered to the component's own user, and the result is written into the matching
 * flow in the component's MediaStateStore. Events for other users are ignored.
 */
package app.dispatch3;

import android.text.TextUtils;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * 处理媒体设备状态变更回调
 *
 * 功能：
 * - 监听用户音频状态变化
 * - 监听用户视频状态变化
 * - 当前用户的状态变化时更新本地麦克风/摄像头状态
 */
public final class UserMediaStateObserver extends TUIRoomObserver {

    public final RoomComponent component;

    public UserMediaStateObserver(RoomComponent component) {
        this.component = component;
    }

    @Override
    public void onUserAudioStateChanged(String userId, boolean hasAudio, TUIRoomDefine.ChangeReason reason) {
        // TextUtils.equals accepts null on either side; when component.userId is the empty
        // fallback, only an empty incoming userId matches.
        if (TextUtils.equals(userId, component.userId)) {
            MutableStateFlow micState = (MutableStateFlow) component.stateStore.micState;
            // Mute wins over an audio-on event. For example, with the current value Mute and
            // hasAudio true, the state becomes Closed rather than Normal. With hasAudio false, it
            // is always Closed.
            ChangeBackgroundCallback newState = (hasAudio && micState.getValue() != ChangeBackgroundCallback.Mute) 
                ? ChangeBackgroundCallback.Normal 
                : ChangeBackgroundCallback.Closed;
            micState.setValue(newState);
        }
    }

    @Override
    public void onUserVideoStateChanged(String userId, TUIRoomDefine.VideoStreamType streamType, 
                                       boolean hasVideo, TUIRoomDefine.ChangeReason reason) {
        if (TextUtils.equals(userId, component.userId)) {
            MutableStateFlow cameraState = (MutableStateFlow) component.stateStore.cameraState;
            // The camera has no Mute case, and streamType and reason are not read, so any stream
            // type's event sets the one camera state.
            ChangeBackgroundCallback newState = hasVideo ? ChangeBackgroundCallback.Normal : ChangeBackgroundCallback.Closed;
            cameraState.setValue(newState);
        }
    }
}
