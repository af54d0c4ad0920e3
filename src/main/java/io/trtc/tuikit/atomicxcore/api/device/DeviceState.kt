package io.trtc.tuikit.atomicxcore.api.device

import kotlinx.coroutines.flow.StateFlow

/**
 * Every field is wrapped in StateFlow, and only networkInfo may hold null inside it. As a data class,
 * equals and copy cover all fourteen fields.
 */
data class DeviceState(
    // Microphone status.
    val microphoneStatus: StateFlow<DeviceStatus>,

    // Last error of microphone.
    val microphoneLastError: StateFlow<DeviceError>,

    // Microphone capture volume.
    val captureVolume: StateFlow<Int>,

    // Current microphone volume.
    val currentMicVolume: StateFlow<Int>,

    // Speaker output volume.
    val outputVolume: StateFlow<Int>,

    // Camera status.
    val cameraStatus: StateFlow<DeviceStatus>,

    // Last error of camera.
    val cameraLastError: StateFlow<DeviceError>,

    // Whether front camera is in use.
    val isFrontCamera: StateFlow<Boolean>,

    // Local video image mirror mode.
    val localMirrorType: StateFlow<MirrorType>,

    // Local video quality.
    val localVideoQuality: StateFlow<VideoQuality>,

    // Current audio route.
    val currentAudioRoute: StateFlow<AudioRoute>,

    // Screen sharing status.
    val screenStatus: StateFlow<DeviceStatus>,

    // Network information.
    val networkInfo: StateFlow<NetworkInfo?>,

    // Network type.
    val networkType: StateFlow<NetworkType>,
)
