package io.trtc.tuikit.atomicxcore.impl.device

import com.brinobex.voice.testing.startAppStubServer
import com.brinobex.voice.testing.stopAppStubServer
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** The device store's volumes reach the engine's matching side. */
@RunWith(RobolectricTestRunner::class)
class DeviceStoreImplTest {

    @Test
    fun theOutputVolumeSetsThePlayoutVolumeAndLeavesTheMicrophoneAlone() {
        val trtc = TUIRoomEngine.sharedInstance().getTRTCCloud()
        fun volume(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)
        val microphone = volume(trtc.getAudioEffectManager(), "voiceCaptureVolume")
        DeviceStore.shared().setOutputVolume(40)
        assertEquals(40, DeviceStore.shared().deviceState.outputVolume.value)
        assertEquals(40, volume(trtc, "audioPlayoutVolume"))
        assertEquals(microphone, volume(trtc.getAudioEffectManager(), "voiceCaptureVolume"))
    }

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startAppStubServer() }

        @AfterClass @JvmStatic
        fun stop() = stopAppStubServer(server)
    }
}
