/*
 * Holds the observable device state (microphone, camera, audio route, mirror, video quality,
 * screen share, network) and routes each device action to either the room engine or the call
 * engine, chosen by the current focusOwner. A public action logs, forwards the request to the
 * chosen engine, and writes the new value into the matching MutableStateFlow; DeviceState wraps
 * those same flow objects, so readers see each write. Room-engine opens complete through callback
 * objects that receive this store, while call-engine camera opens complete inline. setFocus
 * changes focusOwner and moves the DeviceTrtcListener registrations between the two engines' TRTC
 * instances. applyMirror reapplies the encoder mirror whenever the camera direction or the mirror
 * type changes.
 */
package io.trtc.tuikit.atomicxcore.impl.device;

import android.content.Context;

import com.tencent.cloud.tuikit.engine.call.TUICallEngine;
import com.tencent.cloud.tuikit.engine.extension.TUIRoomDeviceManager;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.liteav.base.ContextUtils;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.device.AudioRoute;
import io.trtc.tuikit.atomicxcore.api.device.DeviceError;
import io.trtc.tuikit.atomicxcore.api.device.DeviceFocusOwner;
import io.trtc.tuikit.atomicxcore.api.device.DeviceState;
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore;
import io.trtc.tuikit.atomicxcore.api.device.MirrorType;
import io.trtc.tuikit.atomicxcore.api.device.NetworkInfo;
import io.trtc.tuikit.atomicxcore.api.device.NetworkType;
import io.trtc.tuikit.atomicxcore.api.device.VideoQuality;
import io.trtc.tuikit.atomicxcore.api.view.CameraView;
import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Lazy;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.Locale;

import org.json.JSONObject;
import kotlin.LazyKt;

/**
 * One process-wide store, reached through shared and its aliases.
 */
public final class DeviceStoreImpl extends DeviceStore {

    // Lazily created shared instance
    public static final Lazy lazyInstance =
            LazyKt.lazy(DeviceStoreFactory.INSTANCE);

    // The shared store, made when this class is first used.
    public static final DeviceStoreImpl shared = (DeviceStoreImpl) lazyInstance.getValue();
    /**
     * instance and defaultInstance point at the same object as shared, so state written through
     * any of them is the same state.
     */
    public static final DeviceStoreImpl instance = shared;
    public static final DeviceStoreImpl defaultInstance = shared;

    // Observable values for each device state
    public final MutableStateFlow microphoneStatus;
    /**
     * Each flow starts at the value reset() restores later, except micLevel and the error and
     * network flows, which reset() either zeroes directly or leaves alone.
     */
    public final MutableStateFlow microphoneError;
    public final MutableStateFlow captureVolume;
    public final MutableStateFlow micLevel;
    public final MutableStateFlow outputVolume;
    public final MutableStateFlow cameraStatus;
    public final MutableStateFlow cameraError;
    public final MutableStateFlow isFrontCamera;
    public final MutableStateFlow mirrorType;
    public final MutableStateFlow videoQuality;
    public final MutableStateFlow audioRoute;
    public final MutableStateFlow screenShareStatus;
    public final MutableStateFlow networkInfo;
    public final MutableStateFlow networkType;

    /**
     * Built from the flow fields themselves, so every setValue below is visible to callers of
     * getDeviceState without copying.
     */
    public final DeviceState deviceState;

    public final RtcLogger logger;
    public final TUIRoomEngine roomEngine;
    /**
     * Starts as NONE and is changed in the shown code only by setFocus; every routing switch reads
     * it, and NONE takes the room-engine path.
     */
    public DeviceFocusOwner focusOwner;
    /**
     * Stays null when no application context can be found; every call-engine branch checks for
     * null before use.
     */
    public TUICallEngine callEngine;

    /**
     * Two separate listener objects, one per engine's TRTC instance, so removing one from its
     * instance leaves the other registered.
     */
    public final DeviceTrtcListener callTrtcListener;
    public final DeviceTrtcListener roomTrtcListener;

    public DeviceStoreImpl() {
        this.microphoneStatus = StateFlowKt.MutableStateFlow(DeviceStatus.OFF);
        this.microphoneError = StateFlowKt.MutableStateFlow(DeviceError.NO_ERROR);
        this.captureVolume = StateFlowKt.MutableStateFlow(100);
        this.micLevel = StateFlowKt.MutableStateFlow(0);
        this.outputVolume = StateFlowKt.MutableStateFlow(100);

        this.cameraStatus = StateFlowKt.MutableStateFlow(DeviceStatus.OFF);
        this.cameraError = StateFlowKt.MutableStateFlow(DeviceError.NO_ERROR);
        this.isFrontCamera = StateFlowKt.MutableStateFlow(Boolean.TRUE);
        this.mirrorType = StateFlowKt.MutableStateFlow(MirrorType.AUTO);
        this.videoQuality = StateFlowKt.MutableStateFlow(VideoQuality.QUALITY_720P);

        this.audioRoute = StateFlowKt.MutableStateFlow(AudioRoute.SPEAKERPHONE);

        this.screenShareStatus = StateFlowKt.MutableStateFlow(DeviceStatus.OFF);

        this.networkInfo = StateFlowKt.MutableStateFlow(new NetworkInfo());
        this.networkType = StateFlowKt.MutableStateFlow(NetworkType.UNKNOWN);

        this.logger = ViewHandleFactory.createHandle(
                "DeviceStoreImpl", "file", "AtomicXCore-Live", "DeviceStoreImpl");
        this.roomEngine = TUIRoomEngine.sharedInstance();
        // The observer gets this store but is only registered with the room engine at the end of
        // the constructor, after deviceState and the listeners are assigned.
        DeviceRoomObserver roomObserver = new DeviceRoomObserver(this);
        this.focusOwner = DeviceFocusOwner.NONE;
        this.callTrtcListener = new DeviceTrtcListener(this);
        this.roomTrtcListener = new DeviceTrtcListener(this);
        RtcLogger logger = this.logger;
        this.deviceState = new DeviceState(
                this.microphoneStatus,
                this.microphoneError,
                this.captureVolume,
                this.micLevel,
                this.outputVolume,
                this.cameraStatus,
                this.cameraError,
                this.isFrontCamera,
                this.mirrorType,
                this.videoQuality,
                this.audioRoute,
                this.screenShareStatus,
                this.networkInfo,
                this.networkType
        );
        roomEngine.addObserver(roomObserver);

        // If the context is not yet known, it is initialised from the native side and read a
        // second time; only a second null leaves callEngine unset.
        Context androidContext = ContextUtils.getApplicationContext();
        if (androidContext == null) {
            ContextUtils.initContextFromNative("liteav");
            androidContext = ContextUtils.getApplicationContext();
        }
        if (androidContext == null) {
            logger.log(2, "init callEngine fail, invalid context.");
        } else {
            this.callEngine = TUICallEngine.createInstance(androidContext);
        }
    }

    @Override
    public DeviceState getDeviceState() {
        return deviceState;
    }

    @Override
    public void openLocalMicrophone(CompletionHandler handler) {
        logger.log(0, "API: openLocalMicrophone called with focus=" + focusOwner);
        io.trtc.tuikit.atomicxcore.impl.common.DataReport.reportAtomicMetrics(
                io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics.DEVICE);
        // Audio quality follows the focus: LIVE opens with MUSIC, Room with SPEECH, NONE or any
        // other non-CALL owner with DEFAULT, and CALL goes to the call engine with no quality
        // argument.
        switch (focusOwner) {
            case LIVE:
            case Room:
                TUIRoomDefine.AudioQuality audioQuality;
                if (focusOwner == DeviceFocusOwner.LIVE) {
                    audioQuality = TUIRoomDefine.AudioQuality.MUSIC;
                } else {
                    audioQuality = TUIRoomDefine.AudioQuality.SPEECH;
                }
                // microphoneStatus is not set here; OpenLocalMicrophoneCallback receives the
                // result and this store.
                roomEngine.openLocalMicrophone(audioQuality,
                        new OpenLocalMicrophoneCallback(this, handler));
                break;
            case CALL:
                if (callEngine != null) {
                    callEngine.openMicrophone(new OpenMicrophoneCallback(this, handler));
                }
                break;
            default:
                roomEngine.openLocalMicrophone(TUIRoomDefine.AudioQuality.DEFAULT,
                        new OpenLocalMicrophoneCallback(this, handler));
                break;
        }
    }

    @Override
    public void closeLocalMicrophone() {
        logger.log(0, "API: closeLocalMicrophone called with focus=" + focusOwner);
        // Whichever engine is used, the status flow is set to OFF and the error to NO_ERROR after
        // the close call, without waiting for any engine confirmation.
        switch (focusOwner) {
            case LIVE:
            case Room:
                roomEngine.closeLocalMicrophone();
                break;
            case CALL:
                if (callEngine != null) {
                    callEngine.closeMicrophone();
                }
                break;
            default:
                roomEngine.closeLocalMicrophone();
                break;
        }
        ((MutableStateFlow) microphoneStatus).setValue(DeviceStatus.OFF);
        ((MutableStateFlow) microphoneError).setValue(DeviceError.NO_ERROR);
    }

    @Override
    public void setCaptureVolume(int volume) {
        logger.log(0, "API: setCaptureVolume called with volume=" + volume);
        // The volume is passed to TRTC unchanged and stored as given; no range check happens here.
        roomEngine.getTRTCCloud().setAudioCaptureVolume(volume);
        ((MutableStateFlow) this.captureVolume).setValue(volume);
    }

    @Override
    public void setOutputVolume(int volume) {
        logger.log(0, "API: setOutputVolume called with volume=" + volume);
        roomEngine.getTRTCCloud().setAudioPlayoutVolume(volume);
        ((MutableStateFlow) this.outputVolume).setValue(volume);
    }

    @Override
    public void setAudioRoute(AudioRoute audioRoute) {
        logger.log(0, "API: setAudioRoute called with audioRoute=" + audioRoute);
        TUIRoomDeviceManager.AudioRoute route;
        // Only EARPIECE and SPEAKERPHONE map to an engine route; a null argument throws from the
        // switch before any engine call or state change.
        switch (audioRoute) {
            case EARPIECE:
                route = TUIRoomDeviceManager.AudioRoute.EARPIECE;
                break;
            case SPEAKERPHONE:
                route = TUIRoomDeviceManager.AudioRoute.SPEAKERPHONE;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        roomEngine.getMediaDeviceManager().setAudioRoute(route);
        ((MutableStateFlow) this.audioRoute).setValue(audioRoute);
    }

    @Override
    public void openLocalCamera(boolean isFront, CompletionHandler handler) {
        logger.log(0, "API: openLocalCamera called with isFront=" + isFront + ", focus=" + focusOwner);
        io.trtc.tuikit.atomicxcore.impl.common.DataReport.reportAtomicMetrics(
                io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics.DEVICE);
        // The default label comes first, but it still covers every owner except CALL, including
        // NONE.
        switch (focusOwner) {
            default:
                // Capture resolution comes from the current videoQuality flow, so calling
                // updateVideoQuality beforehand sets the quality this open uses.
                roomEngine.openLocalCamera(isFront,
                        DeviceErrorMapper.toRoomVideoQuality((VideoQuality) ((MutableStateFlow) videoQuality).getValue()),
                        new OpenLocalCameraCallback(this, isFront, handler));
                break;
            // In CALL focus the status, error and facing flows are written before the request is
            // sent, and the catch below leaves them as written.
            case CALL:
                ((MutableStateFlow) cameraStatus).setValue(DeviceStatus.ON);
                ((MutableStateFlow) cameraError).setValue(DeviceError.NO_ERROR);
                ((MutableStateFlow) isFrontCamera).setValue(isFront);
                try {
                    // The request sent is {"api":"openCamera","params":{"isFront":<isFront>}},
                    // passed to the call engine as a string.
                    JSONObject params = new JSONObject();
                    params.put("isFront", isFront);
                    JSONObject request = new JSONObject();
                    request.put("api", "openCamera");
                    request.put("params", params);
                    if (callEngine != null) {
                        callEngine.callExperimentalAPI(request.toString());
                    }
                    // Under CALL focus applyMirror always turns encoder mirroring off, whatever
                    // the mirror type.
                    applyMirror((MirrorType) ((MutableStateFlow) mirrorType).getValue(), isFront);
                    if (handler != null) handler.onSuccess();
                } catch (Exception e) {
                    if (handler != null) handler.onFailure(-1, "callEngine openLocalCamera fail");
                    logger.log(2, "callEngine openLocalCamera fail, e: " + e.getMessage());
                }
                break;
        }
    }

    @Override
    public void closeLocalCamera() {
        logger.log(0, "API: closeLocalCamera called with focus=" + focusOwner);
        // Same routing as closeLocalMicrophone; the camera flows are then set to OFF and NO_ERROR
        // in every branch.
        switch (focusOwner) {
            case LIVE:
            case Room:
                roomEngine.closeLocalCamera();
                break;
            case CALL:
                if (callEngine != null) {
                    callEngine.closeCamera();
                }
                break;
            default:
                roomEngine.closeLocalCamera();
                break;
        }
        ((MutableStateFlow) cameraStatus).setValue(DeviceStatus.OFF);
        ((MutableStateFlow) cameraError).setValue(DeviceError.NO_ERROR);
    }

    @Override
    public void switchCamera(boolean isFront) {
        logger.log(0, "API: switchCamera called with isFront=" + isFront);
        // Always goes to the room engine's device manager, even when the call engine holds focus.
        roomEngine.getMediaDeviceManager().switchCamera(isFront);
        // Mirror is applied with the new direction before isFrontCamera is updated, so AUTO
        // follows the camera being switched to.
        applyMirror((MirrorType) ((MutableStateFlow) mirrorType).getValue(), isFront);
        ((MutableStateFlow) this.isFrontCamera).setValue(isFront);
    }

    @Override
    public void startCameraTest(CameraView cameraView, CompletionHandler handler) {
        logger.log(0, "API: startCameraTest called with cameraView=" + cameraView + ", focus=" + focusOwner);
        // The preview view is always attached to the room engine, whatever the focus.
        roomEngine.setLocalVideoView(cameraView);
        switch (focusOwner) {
            default:
                // The test always opens the front camera; cameraStatus and isFrontCamera are not
                // changed on this path.
                roomEngine.openLocalCamera(true,
                         DeviceErrorMapper.toRoomVideoQuality((VideoQuality) ((MutableStateFlow) videoQuality).getValue()),
                        new StartCameraTestCallback(this, handler));
                break;
            case CALL:
                try {
                    JSONObject params = new JSONObject();
                    params.put("isFront", true);
                    JSONObject request = new JSONObject();
                    request.put("api", "openCamera");
                    request.put("params", params);
                    if (callEngine != null) {
                        callEngine.callExperimentalAPI(request.toString());
                    }
                    applyMirror((MirrorType) ((MutableStateFlow) mirrorType).getValue(), true);
                    if (handler != null) handler.onSuccess();
                } catch (Exception e) {
                    if (handler != null) handler.onFailure(-1, "callEngine startCameraTest fail");
                    logger.log(2, "callEngine startCameraTest fail, e: " + e.getMessage());
                }
                break;
        }
    }

    @Override
    public void stopCameraTest() {
        logger.log(0, "API: stopCameraTest called with focus=" + focusOwner);
        // Closes the camera but, unlike closeLocalCamera, leaves the camera status and error flows
        // untouched.
        switch (focusOwner) {
            default:
                roomEngine.closeLocalCamera();
                break;
            case CALL:
                if (callEngine != null) {
                    callEngine.closeCamera();
                }
                break;
        }
    }

    @Override
    public void switchMirror(MirrorType mirrorType) {
        logger.log(0, "API: switchMirror called with mirrorType=" + mirrorType);
        TRTCCloudDef.TRTCRenderParams param = new TRTCCloudDef.TRTCRenderParams();
        // AUTO, ENABLE and DISABLE become render mirrorType 0, 1 and 2 for the local preview.
        switch (mirrorType) {
            case AUTO:
                param.mirrorType = 0;
                break;
            case ENABLE:
                param.mirrorType = 1;
                break;
            case DISABLE:
                param.mirrorType = 2;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        roomEngine.getTRTCCloud().setLocalRenderParams(param);
        // The preview uses the render params above, while the encoded stream is set through
        // applyMirror using the stored camera direction.
        applyMirror(mirrorType, ((Boolean) ((MutableStateFlow) this.isFrontCamera).getValue()).booleanValue());
        ((MutableStateFlow) this.mirrorType).setValue(mirrorType);
    }

    @Override
    public void updateVideoQuality(VideoQuality quality) {
        logger.log(0, "API: updateVideoQuality called with quality=" + quality);
        // The engine quality comes from DeviceErrorMapper, and the public value is stored
        // unchanged for later camera opens.
        roomEngine.updateVideoQuality(DeviceErrorMapper.toRoomVideoQuality(quality));
        ((MutableStateFlow) this.videoQuality).setValue(quality);
    }

    @Override
    public void startScreenShare() {
        TranscriberEventHelper.forwardToClient(logger, "API: startScreenShare called", "message", 0,
                "API: startScreenShare called");
        io.trtc.tuikit.atomicxcore.impl.common.DataReport.reportAtomicMetrics(
                io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics.DEVICE);
        // screenShareStatus becomes ON as soon as the request is made; no engine result is awaited
        // here.
        roomEngine.startScreenSharing();
        ((MutableStateFlow) screenShareStatus).setValue(DeviceStatus.ON);
    }

    @Override
    public void stopScreenShare() {
        TranscriberEventHelper.forwardToClient(logger, "API: stopScreenShare called", "message", 0,
                "API: stopScreenShare called");
        roomEngine.stopScreenSharing();
        ((MutableStateFlow) screenShareStatus).setValue(DeviceStatus.OFF);
    }

    @Override
    public void reset() {
        TranscriberEventHelper.forwardToClient(logger, "API: reset called", "message", 0, "API: reset called");
        setCaptureVolume(100);
        setOutputVolume(100);
        setAudioRoute(AudioRoute.SPEAKERPHONE);
        switchMirror(MirrorType.AUTO);
        updateVideoQuality(VideoQuality.QUALITY_720P);
        closeLocalMicrophone();
        closeLocalCamera();
        stopScreenShare();
        ((MutableStateFlow) this.micLevel).setValue(0);
        ((MutableStateFlow) this.isFrontCamera).setValue(Boolean.TRUE);
    }

    /**
     * Works out the encoder mirror: ENABLE gives true, DISABLE false, and AUTO copies isFront, so
     * AUTO with the rear camera gives false. Under CALL focus it is always false.
     */
    public void applyMirror(MirrorType mirrorType, boolean isFront) {
        switch (focusOwner) {
            default:
                boolean mirror = false;
                switch (mirrorType) {
                    case ENABLE:
                        mirror = true;
                        break;
                    case DISABLE:
                        mirror = false;
                        break;
                    case AUTO:
                        mirror = isFront;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                roomEngine.getTRTCCloud().setVideoEncoderMirror(mirror);
                break;
            case CALL:
                roomEngine.getTRTCCloud().setVideoEncoderMirror(false);
                break;
        }
    }

    @Override
    public void setFocus$atomicxcore_release(DeviceFocusOwner newFocus) {
        logger.log(0, "API: setFocus called with owner=" + newFocus);
        // Assigned before the listener swap, so the new owner holds even if the swap below throws.
        focusOwner = newFocus;
        // Move the TRTC listeners between the call engine and the room engine
        try {
            // CALL adds callTrtcListener to the call engine's TRTC instance and removes
            // roomTrtcListener from the room's; every other owner does the reverse.
            switch (newFocus) {
                case CALL:
                    if (callEngine != null) {
                        TRTCCloud trtcCloudInstance = callEngine.getTRTCCloudInstance();
                        if (trtcCloudInstance != null) {
                            trtcCloudInstance.addListener(callTrtcListener);
                        }
                    }
                    TRTCCloud roomtrtCloud = roomEngine.getTRTCCloud();
                    roomtrtCloud.removeListener(roomTrtcListener);
                    break;
                default:
                    roomtrtCloud = roomEngine.getTRTCCloud();
                    roomtrtCloud.addListener(roomTrtcListener);
                    if (callEngine != null) {
                        TRTCCloud trtcCloudInstance = callEngine.getTRTCCloudInstance();
                        if (trtcCloudInstance != null) {
                            trtcCloudInstance.removeListener(callTrtcListener);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // Registration failures are logged and not rethrown, so the audio-quality step below
            // still runs.
            logger.log(2, "registerObserver failed: " + e.getMessage());
        }

        // Applies only when the microphone is already on and the new focus is LIVE or Room. It
        // applies the same quality openLocalMicrophone would choose (LIVE gives MUSIC, Room gives
        // SPEECH), so moving between them changes quality without reopening the microphone.
        if (((MutableStateFlow) this.microphoneStatus).getValue() == DeviceStatus.ON
                && (this.focusOwner == DeviceFocusOwner.LIVE || this.focusOwner == DeviceFocusOwner.Room)) {
            TUIRoomDefine.AudioQuality quality;
            if (this.focusOwner == DeviceFocusOwner.LIVE) {
                quality = TUIRoomDefine.AudioQuality.MUSIC;
            } else {
                quality = TUIRoomDefine.AudioQuality.SPEECH;
            }
            roomEngine.updateAudioQuality(quality);
        }
    }

    /**
     * The match ignores case and uses Locale.ROOT so the device language cannot change it: "WiFi"
     * gives WIFI, "Cellular" gives CELLULAR, and anything else, including an empty string, gives
     * UNKNOWN.
     */
    public static NetworkType parseNetworkType(DeviceStoreImpl store, String value) {
        String lowercase = value.toLowerCase(Locale.ROOT);
        if (lowercase.equals("wifi")) {
            return NetworkType.WIFI;
        } else if (lowercase.equals("cellular")) {
            return NetworkType.CELLULAR;
        } else {
            return NetworkType.UNKNOWN;
        }
    }
}
