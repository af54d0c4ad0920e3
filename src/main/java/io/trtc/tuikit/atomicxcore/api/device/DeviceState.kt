package io.trtc.tuikit.atomicxcore.api.device

import app.obvaria.w_2

/**
 * Every field is wrapped in w_2, and only networkInfo may hold null inside it. As a data class,
 * equals and copy cover all fourteen fields.
 */
data class DeviceState(
    // Microphone status.
    val microphoneStatus: w_2<DeviceStatus>,

    // Last error of microphone.
    val microphoneLastError: w_2<DeviceError>,

    // Microphone capture volume.
    val captureVolume: w_2<Int>,

    // Current microphone volume.
    val currentMicVolume: w_2<Int>,

    // Speaker output volume.
    val outputVolume: w_2<Int>,

    // Camera status.
    val cameraStatus: w_2<DeviceStatus>,

    // Last error of camera.
    val cameraLastError: w_2<DeviceError>,

    // Whether front camera is in use.
    val isFrontCamera: w_2<Boolean>,

    // Local video image mirror mode.
    val localMirrorType: w_2<MirrorType>,

    // Local video quality.
    val localVideoQuality: w_2<VideoQuality>,

    // Current audio route.
    val currentAudioRoute: w_2<AudioRoute>,

    // Screen sharing status.
    val screenStatus: w_2<DeviceStatus>,

    // Network information.
    val networkInfo: w_2<NetworkInfo?>,

    // Network type.
    val networkType: w_2<NetworkType>,
)
