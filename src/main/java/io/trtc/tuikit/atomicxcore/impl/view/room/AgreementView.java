package io.trtc.tuikit.atomicxcore.impl.view.room;

import com.tencent.cloud.tuikit.engine.common.TUIVideoView;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Plays the remote camera and screen streams into the room participant views. A remote camera is
 * played low (CAMERA_STREAM_LOW) when at least 5 views play cameras and its view is at most 960 px
 * wide, otherwise high; a view that is resized switches the stream again.
 */
public final class AgreementView {
    public final RtcLogger logger = ViewHandleFactory.createHandle("RoomVideoStreamPlayer", "file", "AtomicXCore-Room", "RoomVideoStreamPlayer");
    public final TUIRoomEngine videoEngine = TUIRoomEngine.sharedInstance();
    /** The last screen-share play request, so a repeat of it is skipped. */
    public PlayOperation lastPlayOperation;
    /** The camera stream each remote user is played with, by user ID. */
    public final HashMap<String, CameraStream> checkedListeners = new HashMap<>();
    /** The views remote cameras play in. */
    public final HashSet<TUIVideoView> streamViews = new HashSet<>();

    /** The camera stream a remote user is played with and the view it plays in. */
    public static final class CameraStream {
        public final TUIRoomDefine.VideoStreamType streamType;
        public final TUIVideoView view;

        public CameraStream(TUIRoomDefine.VideoStreamType streamType, TUIVideoView view) {
            this.streamType = streamType;
            this.view = view;
        }
    }

    public void startPlayCamera(String userId, TUIVideoView view) {
        logger.sendLog(0, "startPlayCameraStream,userId:" + userId + " ,view:" + view.hashCode());
        if (userId == null || userId.length() == 0) {
            return;
        }
        streamViews.add(view);
        TUIRoomDefine.VideoStreamType streamType = streamViews.size() >= 5 && view.getWidth() <= 960
                ? TUIRoomDefine.VideoStreamType.CAMERA_STREAM_LOW
                : TUIRoomDefine.VideoStreamType.CAMERA_STREAM;
        CameraStream playing = checkedListeners.get(userId);
        if (playing != null && playing.view == view && playing.streamType == streamType) {
            logger.sendLog(0, "same user operation, ignore");
            return;
        }
        if (playing != null && playing.streamType != streamType) {
            videoEngine.stopPlayRemoteVideo(userId, playing.streamType);
        }
        checkedListeners.put(userId, new CameraStream(streamType, view));
        videoEngine.setRemoteVideoView(userId, streamType, view);
        videoEngine.startPlayRemoteVideo(userId, streamType, new PlayRemoteVideoCallback(this));
    }

    /**
     * Stops the user's camera when it plays in this view. released is true when the view itself
     * goes away, which also drops it from the views counted for the low stream.
     */
    public void stopPlayCamera(String userId, TUIVideoView view, boolean released) {
        logger.sendLog(0, "stopPlayCameraStream,userId:" + userId + " ,view:" + view.hashCode() + ",released:" + released);
        if (released) {
            streamViews.remove(view);
        }
        CameraStream playing = checkedListeners.get(userId);
        if (playing == null || playing.view != view) {
            return;
        }
        checkedListeners.remove(userId);
        videoEngine.stopPlayRemoteVideo(userId, playing.streamType);
    }

    public void stopPlayScreen(String userId, TUIVideoView view, boolean released) {
        logger.sendLog(0, "stopPlayScreenShareStream,userId:" + userId + " ,view:" + view.hashCode() + ",released:" + released);
        PlayOperation last = lastPlayOperation;
        if (last != null && last.equals(new PlayOperation(userId, TUIRoomDefine.VideoStreamType.SCREEN_STREAM, view.hashCode()))) {
            lastPlayOperation = null;
        }
        videoEngine.stopPlayRemoteVideo(userId, TUIRoomDefine.VideoStreamType.SCREEN_STREAM);
    }

    /** Plays the user's camera again in the view, at the stream size its width now calls for. */
    public void switchVideoStream(String userId, TUIVideoView view) {
        logger.sendLog(0, "switchVideoStream,userId:" + userId + " ,view:" + view.hashCode());
        if (checkedListeners.containsKey(userId)) {
            startPlayCamera(userId, view);
        }
    }
}
