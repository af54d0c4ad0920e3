/*
 * Static helpers acting on a RoomParticipantView. They wire in its video view and a re-layout
 * runnable, and bind or stop camera and screen playback through DialogClickListener.getInstance().
 * They apply the fill mode as TRTC render params and handle pinch-zoom and drag on screen-share
 * streams. Playback paths read the login user from LoginStore.shared: the local user goes through
 * the engine's local view, other users through remote calls. Gesture state lives in the view's
 * pressed-point, distance and click fields, which handleTouchEvent carries across events and
 * resetTransform clears.
 */
package io.trtc.tuikit.atomicxcore.impl.view.room;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import loginext.LoginStoreExt;

import com.tencent.cloud.tuikit.engine.common.TUIVideoView;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.trtc.TRTCCloudDef;

import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;
import io.trtc.tuikit.atomicxcore.api.login.LoginStore;
import io.trtc.tuikit.atomicxcore.api.login.UserProfile;
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipant;
import io.trtc.tuikit.atomicxcore.api.view.FillMode;
import io.trtc.tuikit.atomicxcore.api.view.RoomParticipantView;
import io.trtc.tuikit.atomicxcore.api.view.VideoStreamType;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

public abstract class RoomParticipantViewHelper {

    /**
     * Stores a runnable that calls measureAndLayout on this same view, then adds the view's own
     * video view as a child.
     */
    public static final void initInternal(RoomParticipantView $this$initInternal) {
        Intrinsics.checkNotNullParameter($this$initInternal, "<this>");
        $this$initInternal.setMeasureLayoutRunnable$atomicxcore_release(() -> measureAndLayout($this$initInternal));
        $this$initInternal.addView($this$initInternal.getVideoView$atomicxcore_release());
    }

    /**
     * Measures the view at its current width and height, with both passed as MeasureSpec EXACTLY
     * (1073741824). It then lays it out at its current bounds, so children are sized by a direct
     * call rather than by a scheduled layout pass.
     */
    public static final void measureAndLayout(RoomParticipantView this_initInternal) {
        Intrinsics.checkNotNullParameter(this_initInternal, "$this_initInternal");
        int width = this_initInternal.getWidth();
        int height = this_initInternal.getHeight();
        this_initInternal.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(height, 1073741824));
        this_initInternal.layout(this_initInternal.getLeft(), this_initInternal.getTop(), this_initInternal.getRight(), this_initInternal.getBottom());
    }

    /**
     * True only when a stream type and a participant are both set and the view's active flag is
     * true.
     */
    public static final boolean isParticipantActive(RoomParticipantView $this$isParticipantActive) {
        return $this$isParticipantActive.getStreamType$atomicxcore_release() != null && $this$isParticipantActive.getParticipant$atomicxcore_release() != null && $this$isParticipantActive.isActive$atomicxcore_release();
    }

    /**
     * Returns the view to its unzoomed state: scale 1, pivot at the top-left origin, pressed
     * points and pinch distances at zero, and no pending click. It also lets the parent intercept
     * touches again, undoing the requestDisallowInterceptTouchEvent(true) made during a drag or
     * pinch.
     */
    public static final void resetTransform(RoomParticipantView $this$resetTransform) {
        Intrinsics.checkNotNullParameter($this$resetTransform, "<this>");
        $this$resetTransform.setScaleX(1.0f);
        $this$resetTransform.setScaleY(1.0f);
        $this$resetTransform.setPivotX(0.0f);
        $this$resetTransform.setPivotY(0.0f);
        $this$resetTransform.setPressedPoint1X$atomicxcore_release(0.0f);
        $this$resetTransform.setPressedPoint1Y$atomicxcore_release(0.0f);
        $this$resetTransform.setPressedPoint2X$atomicxcore_release(0.0f);
        $this$resetTransform.setPressedPoint2Y$atomicxcore_release(0.0f);
        $this$resetTransform.setDistBeforeMove$atomicxcore_release(0.0d);
        $this$resetTransform.setDistAfterMove$atomicxcore_release(0.0d);
        $this$resetTransform.setClickAction$atomicxcore_release(false);
        ViewParent parent = $this$resetTransform.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Only stops output and never starts it. For the login user the local video view is cleared.
     * For anyone else the camera or screen stream on this view is stopped, chosen by the stream
     * type. Nothing happens when either user ID is null or empty, or when the stream type is null.
     */
    public static final void updateVideoStream(RoomParticipantView $this$updateVideoStream) {
        Intrinsics.checkNotNullParameter($this$updateVideoStream, "<this>");
        RoomParticipant participant = $this$updateVideoStream.getParticipant$atomicxcore_release();
        String userId = participant != null ? participant.getUserID() : null;
        UserProfile profile = (UserProfile) LoginStoreExt.getLoginUser(LoginStore.shared);
        String loginUserId = profile != null ? profile.getUserID() : null;
        if (!(loginUserId == null || loginUserId.length() == 0) && userId != null && userId.length() != 0) {
            if (userId.equals(loginUserId)) {
                DialogClickListener.getInstance().videoEngine.setLocalVideoView(null);
            } else {
                VideoStreamType streamType = $this$updateVideoStream.getStreamType$atomicxcore_release();
                if (streamType != null) {
                    switch (streamType) {
                        case CAMERA:
                            DialogClickListener.getInstance().stopPlayCamera(userId, $this$updateVideoStream.getVideoView$atomicxcore_release(), true);
                            break;
                        case SCREEN:
                            DialogClickListener.getInstance().stopPlayScreen(userId, $this$updateVideoStream.getVideoView$atomicxcore_release(), true);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Sends the fill mode to the TRTC cloud: FILL becomes 0 and any other mode becomes 1. The
     * login user's own video gets local render params. A remote camera gets the same params on
     * stream types 0 and 1, and a remote screen share on type 2. With no login user ID nothing is
     * applied and a line is logged instead.
     */
    public static final void applyRenderParams(VideoStreamType streamType, RoomParticipant participant, FillMode fillMode) {
        AgreementView instance = DialogClickListener.getInstance();
        String userId = participant.getUserID();
        // participant.getUserID() runs before this check, so a null participant fails at that call
        // and a null user ID fails here.
        Intrinsics.checkNotNullParameter(userId, "userID");
        Intrinsics.checkNotNullParameter(streamType, "streamType");
        Intrinsics.checkNotNullParameter(fillMode, "fillMode");
        UserProfile profile = (UserProfile) LoginStoreExt.getLoginUser(LoginStore.shared);
        String loginUserId = profile != null ? profile.getUserID() : null;
        if (!(loginUserId == null || loginUserId.length() == 0)) {
            TRTCCloudDef.TRTCRenderParams params = new TRTCCloudDef.TRTCRenderParams();
            params.fillMode = fillMode == FillMode.FILL ? 0 : 1;
            if (userId.equals(loginUserId)) {
                instance.videoEngine.getTRTCCloud().setLocalRenderParams(params);
                return;
            }
            switch (streamType) {
                case CAMERA:
                    instance.videoEngine.getTRTCCloud().setRemoteRenderParams(userId, 0, params);
                    instance.videoEngine.getTRTCCloud().setRemoteRenderParams(userId, 1, params);
                    return;
                case SCREEN:
                    instance.videoEngine.getTRTCCloud().setRemoteRenderParams(userId, 2, params);
                    return;
                default:
                    return;
            }
        }
        instance.logger.sendLog(2, "Invalid login userId");
    }

    /**
     * Binds this view to the participant's video. Render params are applied first, only when a
     * fill mode is set. The login user's own video then goes to the local video view, whatever the
     * stream type. For a remote user, the stream type picks camera or screen share, played when
     * its status is ON and otherwise stopped on this view with false, where updateVideoStream
     * passes true.
     */
    public static final void startPlayVideo(RoomParticipantView $this$startPlayVideo, VideoStreamType streamType, RoomParticipant participant) {
        UserProfile profile = (UserProfile) LoginStoreExt.getLoginUser(LoginStore.shared);
        String loginUserId = profile != null ? profile.getUserID() : null;
        if (loginUserId == null || loginUserId.length() == 0) {
            RtcLogger log = $this$startPlayVideo.getLog$atomicxcore_release();
            log.sendLog(2, "Invalid login userId");
            return;
        }
        FillMode fillMode = $this$startPlayVideo.getFillMode$atomicxcore_release();
        if (fillMode != null) {
            applyRenderParams(streamType, participant, fillMode);
        }
        if (Intrinsics.areEqual(participant.getUserID(), loginUserId)) {
            DialogClickListener.getInstance().videoEngine.setLocalVideoView($this$startPlayVideo.getVideoView$atomicxcore_release());
            return;
        }
        switch (streamType) {
            case CAMERA:
                if (participant.getCameraStatus() == DeviceStatus.ON) {
                    DialogClickListener.getInstance().startPlayCamera(participant.getUserID(), $this$startPlayVideo.getVideoView$atomicxcore_release());
                    return;
                } else {
                    DialogClickListener.getInstance().stopPlayCamera(participant.getUserID(), $this$startPlayVideo.getVideoView$atomicxcore_release(), false);
                    return;
                }
            case SCREEN:
                if (participant.getScreenShareStatus() == DeviceStatus.ON) {
                    AgreementView instance = DialogClickListener.getInstance();
                    String userId = participant.getUserID();
                    TUIVideoView videoView = $this$startPlayVideo.getVideoView$atomicxcore_release();
                    instance.logger.sendLog(0, "startPlayScreenShareStream,userId:" + userId + " ,view:" + videoView.hashCode());
                    // An empty user ID ends the screen path after the log line, with no engine
                    // call and no change to lastPlayOperation.
                    if (userId.length() == 0) {
                        return;
                    }
                    TUIRoomDefine.VideoStreamType screenType = TUIRoomDefine.VideoStreamType.SCREEN_STREAM;
                    PlayOperation operation = new PlayOperation(userId, screenType, videoView.hashCode());
                    // Skip a repeated request for the same user, stream type and view
                    if (operation.equals(instance.lastPlayOperation)) {
                        instance.logger.sendLog(0, "same user operation, ignore");
                        return;
                    }
                    // The view is set on the engine before remote playback is requested.
                    // lastPlayOperation is recorded only after both calls, so a later matching
                    // request is dropped until a different operation replaces it.
                    instance.videoEngine.setRemoteVideoView(userId, screenType, videoView);
                    instance.videoEngine.startPlayRemoteVideo(userId, screenType, new PlayRemoteVideoCallback(instance));
                    instance.lastPlayOperation = operation;
                    return;
                } else {
                    DialogClickListener.getInstance().stopPlayScreen(participant.getUserID(), $this$startPlayVideo.getVideoView$atomicxcore_release(), false);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Consumes touches only for screen-share streams, returning true; other stream types get
     * false, leaving the event to normal handling. The masked action selects among MotionEvent
     * DOWN (0), UP (1), MOVE (2), CANCEL (3), POINTER_DOWN (5) and POINTER_UP (6).
     */
    public static final boolean handleTouchEvent(RoomParticipantView $this$handleTouchEvent, View view, MotionEvent event) {
        Intrinsics.checkNotNullParameter($this$handleTouchEvent, "<this>");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(event, "event");
        if ($this$handleTouchEvent.getStreamType$atomicxcore_release() != VideoStreamType.SCREEN) {
            return false;
        }
        int pointerCount = event.getPointerCount();
        switch (event.getAction() & 255) {
            // A one-finger down records the touch-down point for the click test and the first
            // pressed point for dragging. It treats the gesture as a click until a move disproves
            // it.
            case 0:
                if (pointerCount == 1) {
                    $this$handleTouchEvent.setTouchDownPointX$atomicxcore_release(event.getX());
                    $this$handleTouchEvent.setTouchDownPointY$atomicxcore_release(event.getY());
                    $this$handleTouchEvent.setClickAction$atomicxcore_release(true);
                    $this$handleTouchEvent.setPressedPoint1X$atomicxcore_release(event.getX());
                    $this$handleTouchEvent.setPressedPoint1Y$atomicxcore_release(event.getY());
                    break;
                }
                break;
            // The click fires on lift only if no move of 10 px or more happened since the down;
            // the listener receives the participant view, not the touched view. The pressed points
            // are zeroed when two pointers are counted, and the parent may intercept again.
            case 1:
                if ($this$handleTouchEvent.isClickAction$atomicxcore_release()) {
                    if ($this$handleTouchEvent.getClickListener$atomicxcore_release() != null) {
                        View.OnClickListener clickListener = $this$handleTouchEvent.getClickListener$atomicxcore_release();
                        if (clickListener != null) {
                            clickListener.onClick($this$handleTouchEvent);
                        }
                    }
                }
                if (pointerCount == 2) {
                    $this$handleTouchEvent.setPressedPoint1X$atomicxcore_release(0.0f);
                    $this$handleTouchEvent.setPressedPoint1Y$atomicxcore_release(0.0f);
                    $this$handleTouchEvent.setPressedPoint2X$atomicxcore_release(0.0f);
                    $this$handleTouchEvent.setPressedPoint2Y$atomicxcore_release(0.0f);
                }
                ViewParent parent = $this$handleTouchEvent.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
                }
                break;
            case 2:
                // One finger: a drift of 10 px or more on either axis from the touch-down point
                // cancels the click. For example, down at (100,100) then a move to (105,112) gives
                // offsetY 12. Dragging pans only while zoomed beyond 1, and the parent is told not
                // to intercept so it cannot take the drag.
                if (pointerCount == 1) {
                    float offsetX = Math.abs(event.getX() - $this$handleTouchEvent.getTouchDownPointX$atomicxcore_release());
                    float offsetY = Math.abs(event.getY() - $this$handleTouchEvent.getTouchDownPointY$atomicxcore_release());
                    if (offsetX >= 10.0f || offsetY >= 10.0f) {
                        $this$handleTouchEvent.setClickAction$atomicxcore_release(false);
                    }
                    if ($this$handleTouchEvent.getScaleX() > 1.0f) {
                        ViewParent parent2 = $this$handleTouchEvent.getParent();
                        if (parent2 != null) {
                            parent2.requestDisallowInterceptTouchEvent(true);
                        }
                        // The pivot moves opposite to the finger by the step since the last event;
                        // a finger moving 20 px right shifts the pivot 20 px left. The pressed
                        // point is then advanced, so each move adds only its own step.
                        float movePx = -(event.getX() - $this$handleTouchEvent.getPressedPoint1X$atomicxcore_release());
                        float movePy = -(event.getY() - $this$handleTouchEvent.getPressedPoint1Y$atomicxcore_release());
                        clampPivot($this$handleTouchEvent, movePx, movePy);
                        $this$handleTouchEvent.setPressedPoint1X$atomicxcore_release(event.getX());
                        $this$handleTouchEvent.setPressedPoint1Y$atomicxcore_release(event.getY());
                    }
                }
                // Two fingers: the pan step is the average of both pointers' displacements,
                // applied only while zoomed. For example, x displacements of +10 and +30 give a
                // focus shift of 20 and a pivot move of -20.
                if (pointerCount == 2) {
                    float x1 = event.getX(0);
                    float x2 = event.getX(1);
                    float y1 = event.getY(0);
                    float y2 = event.getY(1);
                    double dispX1 = x1 - $this$handleTouchEvent.getPressedPoint1X$atomicxcore_release();
                    double dispX2 = x2 - $this$handleTouchEvent.getPressedPoint2X$atomicxcore_release();
                    double dispY1 = y1 - $this$handleTouchEvent.getPressedPoint1Y$atomicxcore_release();
                    double dispY2 = y2 - $this$handleTouchEvent.getPressedPoint2Y$atomicxcore_release();
                    if ($this$handleTouchEvent.getScaleX() > 1.0f) {
                        float focusDx = (float) (dispX1 / 2 + dispX2 / 2);
                        float focusDy = (float) (dispY1 / 2 + dispY2 / 2);
                        clampPivot($this$handleTouchEvent, -focusDx, -focusDy);
                    }
                    $this$handleTouchEvent.setPressedPoint1X$atomicxcore_release(x1);
                    $this$handleTouchEvent.setPressedPoint1Y$atomicxcore_release(y1);
                    $this$handleTouchEvent.setPressedPoint2X$atomicxcore_release(x2);
                    $this$handleTouchEvent.setPressedPoint2Y$atomicxcore_release(y2);
                    // The pinch changes the scale by the change in finger distance divided by the
                    // touched view's width. distBeforeMove then takes the new distance, so the
                    // next move adds only its own change. Example: width 1000 and distance 200
                    // then 300 give +0.1, so scale 1.0 becomes 1.1.
                    double afterDist = 0.0d;
                    if (event.getPointerCount() == 2) {
                        float dx = event.getX(0) - event.getX(1);
                        float dy = event.getY(0) - event.getY(1);
                        afterDist = Math.sqrt((dx * dx) + (dy * dy));
                    }
                    $this$handleTouchEvent.setDistAfterMove$atomicxcore_release(afterDist);
                    double scaleDelta = ($this$handleTouchEvent.getDistAfterMove$atomicxcore_release() - $this$handleTouchEvent.getDistBeforeMove$atomicxcore_release()) / view.getWidth();
                    $this$handleTouchEvent.setDistBeforeMove$atomicxcore_release(afterDist);
                    float newScale = (float) ($this$handleTouchEvent.getScaleX() + scaleDelta);
                    // The new scale is clamped to the range 1 to 5 and applied to both axes alike.
                    if (newScale < 1.0f) {
                        $this$handleTouchEvent.setScaleX(1.0f);
                        $this$handleTouchEvent.setScaleY(1.0f);
                    } else if (newScale > 5.0f) {
                        $this$handleTouchEvent.setScaleX(5.0f);
                        $this$handleTouchEvent.setScaleY(5.0f);
                    } else {
                        $this$handleTouchEvent.setScaleX(newScale);
                        $this$handleTouchEvent.setScaleY(newScale);
                    }
                    break;
                }
                break;
            // Cancel releases the parent and zeroes the pressed points when two pointers were
            // counted. It keeps the current scale and pivot.
            case 3:
                ViewParent parent3 = $this$handleTouchEvent.getParent();
                if (parent3 != null) {
                    parent3.requestDisallowInterceptTouchEvent(false);
                }
                if (pointerCount == 2) {
                    $this$handleTouchEvent.setPressedPoint1X$atomicxcore_release(0.0f);
                    $this$handleTouchEvent.setPressedPoint1Y$atomicxcore_release(0.0f);
                    $this$handleTouchEvent.setPressedPoint2X$atomicxcore_release(0.0f);
                    $this$handleTouchEvent.setPressedPoint2Y$atomicxcore_release(0.0f);
                    break;
                }
                break;
            // Only the second finger starts a pinch: both points and the starting distance are
            // captured and the parent stops intercepting. A third finger changes nothing here.
            case 5:
                if (pointerCount == 2) {
                    ViewParent parent4 = $this$handleTouchEvent.getParent();
                    if (parent4 != null) {
                        parent4.requestDisallowInterceptTouchEvent(true);
                    }
                    $this$handleTouchEvent.setPressedPoint1X$atomicxcore_release(event.getX(0));
                    $this$handleTouchEvent.setPressedPoint2X$atomicxcore_release(event.getX(1));
                    $this$handleTouchEvent.setPressedPoint1Y$atomicxcore_release(event.getY(0));
                    $this$handleTouchEvent.setPressedPoint2Y$atomicxcore_release(event.getY(1));
                    double beforeDist = 0.0d;
                    if (event.getPointerCount() == 2) {
                        float dx = event.getX(0) - event.getX(1);
                        float dy = event.getY(0) - event.getY(1);
                        beforeDist = Math.sqrt((dx * dx) + (dy * dy));
                    }
                    $this$handleTouchEvent.setDistBeforeMove$atomicxcore_release(beforeDist);
                    break;
                }
                break;
            // Lifting one of two fingers lets the parent intercept again, while scale and pivot
            // stay as they are.
            case 6:
                if (pointerCount == 2) {
                    ViewParent parent5 = $this$handleTouchEvent.getParent();
                    if (parent5 != null) {
                        parent5.requestDisallowInterceptTouchEvent(false);
                        break;
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Shifts the pivot by (movePx, movePy) and keeps it within the view. When one axis goes
     * negative while the other is positive, the negative one is reset to 0. A positive result is
     * capped at the view's width or height. Example: width 1000, height 500, pivot (900,100) and
     * move (200,-150) give (1100,-50), which becomes (1000,0).
     */
    public static final void clampPivot(RoomParticipantView view, float movePx, float movePy) {
        float newPivotX = view.getPivotX() + movePx;
        float newPivotY = view.getPivotY() + movePy;
        float finalX = 0.0f;
        float finalY = 0.0f;
        if (newPivotX < 0.0f && newPivotY < 0.0f) {
            // both below zero: pivot goes back to the origin
        } else if (newPivotX > 0.0f && newPivotY < 0.0f) {
            finalX = RangesKt.coerceAtMost(newPivotX, view.getWidth());
        } else if (newPivotX < 0.0f && newPivotY > 0.0f) {
            finalY = RangesKt.coerceAtMost(newPivotY, view.getHeight());
        } else {
            finalX = RangesKt.coerceAtMost(newPivotX, view.getWidth());
            finalY = RangesKt.coerceAtMost(newPivotY, view.getHeight());
        }
        view.setPivotX(finalX);
        view.setPivotY(finalY);
    }
}
