/*
 * Describes one remote-video play request and compares requests by value.
 * AgreementView.stopPlayScreen builds one for a screen stream and clears the player's last request
 * when it equals it; PlayRemoteVideoCallback clears that request after a failed play for its user.
 */
package io.trtc.tuikit.atomicxcore.impl.view.room;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import java.util.Objects;

/** One play request: the user, the stream type and the hash code of the view it plays in. */
public final class PlayOperation {
    public final String userId;
    public final TUIRoomDefine.VideoStreamType streamType;
    /**
     * The view is kept only as its hash code, so two views with the same hash code count as the
     * same view.
     */
    public final int viewHash;

    public PlayOperation(String userId, TUIRoomDefine.VideoStreamType streamType, int viewHash) {
        this.userId = userId;
        this.streamType = streamType;
        this.viewHash = viewHash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayOperation)) {
            return false;
        }
        PlayOperation other = (PlayOperation) o;
        // Objects.equals lets two null user IDs match instead of throwing.
        return viewHash == other.viewHash && streamType == other.streamType && Objects.equals(userId, other.userId);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal requests get equal hashes.
        return Objects.hash(userId, streamType, viewHash);
    }

    @Override
    public String toString() {
        return "PlayOperation(userId=" + userId + ", streamType=" + streamType + ", viewHash=" + viewHash + ")";
    }
}
